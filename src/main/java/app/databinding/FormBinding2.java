/*
 * Abstract binding for a form with a comment field and a confirm text, driven by a
 * DocumentActionType value given through setViewModel. Two views each have two field names:
 * editText is the same EditText as etApprovalComment, and textFirst is the same TextView as
 * tvApprovalConfirm, both set from one constructor argument.
 */
package app.databinding;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.enums.DocumentActionType;

public abstract class FormBinding2 extends ViewDataBinding {

    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final ConstraintLayout layoutThird;
    public final EditText etApprovalComment;

    /** The view of etApprovalComment, under the name some screens use. */
    @NonNull
    public final EditText editText;
    public final ImageView imageView;
    public final TextView tvApprovalConfirm;

    /** The view of tvApprovalConfirm, under the name some screens use. */
    @NonNull
    public final TextView textFirst;
    public final TextView textSecond;

    /**
     * This class never assigns it, so it stays null until a subclass stores the value.
     */
    protected DocumentActionType viewModel;

    /**
     * Three ConstraintLayouts share a type, so their order in the call decides which field each
     * one lands in.
     */
    protected FormBinding2(final Object o, final View view, final int n, final ConstraintLayout layoutFirst, final ConstraintLayout layoutSecond, final ConstraintLayout layoutThird, final EditText etApprovalComment, final ImageView imageView, final TextView tvApprovalConfirm, final TextView textSecond) {
        super(o, view, n);
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.etApprovalComment = etApprovalComment;
        this.editText = etApprovalComment;
        this.imageView = imageView;
        this.tvApprovalConfirm = tvApprovalConfirm;
        this.textFirst = tvApprovalConfirm;
        this.textSecond = textSecond;
    }

    /**
     * Declared abstract, so each concrete binding decides how the value reaches viewModel and the
     * views.
     */
    public abstract void setViewModel(final DocumentActionType p0);
}
