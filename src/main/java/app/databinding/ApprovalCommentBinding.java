/*
 * Wires a comment screen's views into the parent binding. The public constructor maps the inflated
 * tree into an eight-slot array, and the private constructor hands the cast views up and requests
 * a first pass. A DocumentActionType can be set as variable 1, but executeBindings writes nothing
 * to the views, so the dirty flags only record whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dallanor.aeolos2.R;
import app.common.enums.DocumentActionType;

public class ApprovalCommentBinding extends FormBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ApprovalCommentBinding(DataBindingComponent bindingComponent, View root) {

        // Slot 0 holds the root layout, read back in the private constructor, and slots 1 to 7
        // hold the views whose ids are listed in sViewsWithIds, which is why the array size is 8.
        this(
            bindingComponent,
            root,
            ApprovalCommentBinding.mapBindings(
                bindingComponent,
                root,
                8,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            // A value of another type throws ClassCastException here, and any id other than 1 is
            // refused with false.
            setViewModel((DocumentActionType) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DocumentActionType viewModel) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_header, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_approval_type, 3);
        sViewsWithIds.put(R.id.cl_content_input, 4);
        sViewsWithIds.put(R.id.et_approval_comment, 5);
        sViewsWithIds.put(R.id.tv_approval_confirm, 6);
        sViewsWithIds.put(R.id.cl_progress_box, 7);
    }

    private ApprovalCommentBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {

        // The 0 is the count of observed fields, which matches onFieldChange never reporting a
        // change.
        super(
            bindingComponent,
            root,
            0,
            (ConstraintLayout) objects[4],
            (ConstraintLayout) objects[1],
            (ConstraintLayout) objects[7],
            (EditText) objects[5],
            (ImageView) objects[2],
            (TextView) objects[6],
            (TextView) objects[3]
        );

        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        return false;
    }
}
