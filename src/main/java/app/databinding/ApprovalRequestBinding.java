/*
 * Connects the approval request list layout to MailListBinding, with the no-mail view included as
 * a nested binding. The constructor maps four slots, registers the include as a child and
 * schedules a pass. The list and email view models come in only through their setters, which store
 * them and request a rebind. executeBindings reads neither one; it clears the flag and runs the
 * child's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import approval.request.SnippetApprovalViewModel;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;

/**
 * Binds fragment_appr_request. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ApprovalRequestBinding extends MailListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The no-mail include sits under the root and its binding fills slot 1, which the
        // constructor passes up as the header.
        sIncludes.setIncludes(0, new String[] {"layout_no_mail"}, new int[] {1}, new int[] {com.dallanor.aeolos2.R.layout.layout_no_mail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.recycler_view, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.refresh_layout, 3);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private SnippetApprovalViewModel mListViewModel;
    @Nullable
    private MailboxListViewModel mEmailViewModel;

    public ApprovalRequestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ApprovalRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (NoMailLayoutBinding) bindings[1]
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[3]);
        setContainedBinding(this.header);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both view models are refused here, so only a direct call to their setters stores them.
        return false;
    }

    @Override
    public void setListViewModel(@Nullable SnippetApprovalViewModel listViewModel) {
        this.mListViewModel = listViewModel;
        synchronized (this) {
            // Both setters set the same bit, and executeBindings resets the whole flag without
            // reading it, so the bit only makes a pass happen.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setEmailViewModel(@Nullable MailboxListViewModel emailViewModel) {
        this.mEmailViewModel = emailViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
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
        // Only the header binding has work to do; the stored view models are not applied to any
        // view.
        executeBindingsOn(header);
    }
}
