/*
 * Holds the views of a screen with a progress indicator as final fields: four constraint layouts,
 * a circular progress indicator, a frame, a recycler view and two text views. It also holds a
 * bindable LoginPresenter reference.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.login4.LoginPresenter;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Protected and bindable, so only subclasses assign it, and it can feed the layout's binding
   * expressions.
   */
  @Bindable
  protected LoginPresenter viewModel;

  /**
   * Parameter order differs from field order: root is the fourth parameter but is assigned last.
   * Subclasses must pass views in parameter order.
   */
  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ConstraintLayout actionLayout, ConstraintLayout footerLayout,
      ConstraintLayout root, CircularProgressIndicator progressIndicator, FrameLayout frame,
      RecyclerView recyclerView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.progressIndicator = progressIndicator;
    this.frame = frame;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.root = root;
  }
}
