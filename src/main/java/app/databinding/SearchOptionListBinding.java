/*
 * Holds the views of one search option row and two variables, a search option adapter and a search
 * target. Subclasses implement the abstract setters. The getters return whatever those setters
 * last stored, and null before any call. The inflate methods build the row from list_search_option
 * under an optional parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.mail.ui.OptionsAdapter;

import com.dallanor.aeolos.ui.email.SearchTarget;
import com.dallanor.aeolos2.R;

public abstract class SearchOptionListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Field for the searchOption variable. It is assigned only by a subclass's setSearchOption.
   */
  protected OptionsAdapter mSearchOption;

  /**
   * Field for the searchFilter variable. It is assigned only by a subclass's setSearchFilter.
   */
  protected SearchTarget mSearchFilter;

  protected SearchOptionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView icon, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setSearchOption(@Nullable OptionsAdapter searchOption);

  public abstract void setSearchFilter(@Nullable SearchTarget searchFilter);

  @NonNull
  public static SearchOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. root may be null, and attachToRoot decides
    // whether the inflated row is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false but root is given, root still supplies layout params, which suits
    // adapter rows.
    return inflateInternal(inflater, R.layout.list_search_option, root, attachToRoot, component);
  }

  @androidx.annotation.Nullable
  public OptionsAdapter getSearchOption() {
    return mSearchOption;
  }

  @androidx.annotation.Nullable
  public SearchTarget getSearchFilter() {
    return mSearchFilter;
  }
}
