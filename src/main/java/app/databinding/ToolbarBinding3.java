package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding3 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivClose;

  /** The view of ivClose, under the name some screens use. */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  /** The view of menuIcon (the send/complete button), under the name the screens use. */
  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final Toolbar toolbar;

  /**
   * ivClose and menuIcon are both ImageViews. Reversing them compiles and gives each field the
   * other icon.
   */
  protected ToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivClose, ImageView menuIcon, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.backIcon = ivClose;
    this.menuIcon = menuIcon;
    this.ivSend = menuIcon;
    this.toolbar = toolbar;
  }

  private boolean mEnabled = true;

  /** Whether the send button (ivSend) takes taps. */
  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
    ivSend.setEnabled(enabled);
  }
}
