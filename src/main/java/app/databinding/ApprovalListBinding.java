/*
 * Holds the views of a layout with a SwipeRefreshLayout, a RecyclerView and an included
 * layout_no_mail binding, and keeps the refresh indicator in step with the view model's refreshing
 * LiveData. Setting the view model, or a change in that LiveData, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock,
 * reads the LiveData and calls setRefreshing. Invalidation, pending checks, the lifecycle owner
 * and binding execution are each passed on to the included emptyLayout as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos2.R;

public class ApprovalListBinding extends MailListBinding2
     {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The included layout_no_mail sits inside the view at slot 2 (mContainer), and its binding
        // fills slot 3 of the bindings array.
        sIncludes.setIncludes(2
            , new String[] {"layout_no_mail"}
            , new int[] {3}
            , new int[] {R.layout.layout_no_mail});
    }
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_approval_wait, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private final androidx.constraintlayout.widget.ConstraintLayout mContainer;

    public ApprovalListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns 5 entries, indexed as sIncludes and
        // sViewsWithIds lay out, which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ApprovalListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the refreshing LiveData and slot 1
        // for emptyLayout, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (app.databinding.NoMailLayoutBinding) bindings[3]
            , (RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        setContainedBinding(this.emptyLayout);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mContainer.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with bit 0x10, which lies inside executeBindings'
        // 0x15 mask, so the first pass runs every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout counts too, so callers waiting for settled views
        // also wait on emptyLayout.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData bindings in the included layout observe under the same owner.
        emptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (59 == variableId) {
            setViewModel((app.approval.wait.ApprovalWaitViewModel) variable);
        }
        else if (11 == variableId) {
            setMailItem((com.dallanor.aeolos.ui.email.MailboxListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.approval.wait.ApprovalWaitViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setMailItem(com.dallanor.aeolos.ui.email.MailboxListViewModel MailItem) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mailItem = MailItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSwipeState((app.databinding.NoMailLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> Refreshing, int fieldId) {
        // Marking bit 0x1 and returning true makes the base class schedule a rebind; any other
        // fieldId is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSwipeState(app.databinding.NoMailLayoutBinding SwipeState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        java.lang.Boolean RefreshingGetValue = null;
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while bindings run sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.mail.SnippetViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> refreshing = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxRefreshingGetValue = false;

        // Mask 0x15 covers refreshing (0x1), viewModel (0x4) and full invalidate (0x10); a change
        // only in emptyLayout (0x2) skips this block.
        if ((dirtyFlags & 0x15L) != 0) {


                if (viewModel != null) {
                    // read viewModel.refreshing
                    refreshing = viewModel.getRefreshingLive();
                }
                // Called even with null, so replacing or clearing the view model moves the slot-0
                // observer to the new LiveData or drops it.
                updateLiveDataRegistration(0, refreshing);




                if (refreshing != null) {
                    // read viewModel.refreshing.value
                    RefreshingGetValue = refreshing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.value)
                androidxDatabindingViewDataBindingSafeUnboxRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(RefreshingGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // safeUnbox turns a null value (no view model, no LiveData or no value yet) into
            // false, so the indicator is off in those cases.
            this.refreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxRefreshingGetValue);
        }
        executeBindingsOn(emptyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshing
        flag 1 (0x2L): emptyLayout
        flag 2 (0x4L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
