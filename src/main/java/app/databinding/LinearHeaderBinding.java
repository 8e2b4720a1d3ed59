package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.eas2.EasApprovalHeaderBindItem;

/**
 * Holds the container and label views of a linear header row. mModel carries the header item for a
 * subclass to bind, since this class neither sets nor reads it.
 */
public abstract class LinearHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  protected EasApprovalHeaderBindItem mModel;

  protected LinearHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.label = label;
  }
}
