package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the approval-line layout (fragment_eas_approval_line): the container, its label and
 * the list of approval steps. ApproveLineBinding implements it.
 */
public abstract class FragmentEasApprovalLineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clApproveLine;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView tvApproveLine;

  protected FragmentEasApprovalLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clApproveLine, RecyclerView listView, TextView tvApproveLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clApproveLine = clApproveLine;
    this.listView = listView;
    this.tvApproveLine = tvApproveLine;
  }
}
