/*
 * Binds a dialog layout with a ConstraintLayout root, three ConstraintLayout rows and a close
 * ImageView, and no variables. mapBindings fills a five-slot array from the static table, and the
 * constructor casts each slot into its field. invalidateAll then schedules a rebind whose
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The dialog on leaving compose: save a draft, leave without one, or keep writing.
 */
public class DialogComposeFinishBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The number beside each id is the slot the constructor casts. Slot 0 is reserved for the
        // root, so the ids start at 1 and the count passed to mapBindings is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_compose_finish_draft, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_compose_finish_no_draft, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_compose_finish_continue, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_list_close, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout clComposeFinishDraft;
    @NonNull
    public final ConstraintLayout clComposeFinishNoDraft;
    @NonNull
    public final ConstraintLayout clComposeFinishContinue;
    @NonNull
    public final ImageView ivListClose;

    /**
     * Non-zero from the start, so a pending rebind is reported until executeBindings has run once.
     */
    private long mDirtyFlags = -1;

    public DialogComposeFinishBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogComposeFinishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.clComposeFinishDraft = (ConstraintLayout) bindings[1];
        this.clComposeFinishNoDraft = (ConstraintLayout) bindings[2];
        this.clComposeFinishContinue = (ConstraintLayout) bindings[3];
        this.ivListClose = (ImageView) bindings[4];
        // Removes the layout tag that marked the root for mapBindings, before setRootTag puts this
        // binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it, so repeated calls before the next frame
        // cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
