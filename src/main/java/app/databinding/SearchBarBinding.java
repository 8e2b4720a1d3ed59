/*
 * Holds the views of a search bar layout: an app bar, a Toolbar, an EditText with a clear icon,
 * and title and action TextViews inside two ConstraintLayouts, all stored once by the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchBarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final EditText etContent;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ImageView clearIcon;
    public final TextView tvComplete;
    public final Toolbar toolbar;
    public final TextView titleText;

  /**
   * Two parameters are stored under other names: searchInput goes to etContent and actionText goes
   * to tvComplete. Callers must therefore match arguments by position, not by field name.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
      EditText searchInput, ImageView clearIcon, Toolbar toolbar, TextView titleText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.etContent = searchInput;
    this.clearIcon = clearIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tvComplete = actionText;
  }
}
