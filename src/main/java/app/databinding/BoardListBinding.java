/*
 * Binds a list screen, with an included horizontal progress layout, to a board-posts view model so
 * that the included layout's flag follows the view model's flag-state LiveData. The public
 * constructor maps the inflated view tree into eight slots, hands the container, refresh, list and
 * empty-state views to the parent binding, and keeps the included progress binding as a child.
 * Changes reach executeBindings through a dirty-flag word: 0x1 when the observed LiveData emits,
 * 0x2 when a new view model is set, 0x4 on full invalidation. Any of these passes the current
 * Boolean to the progress binding, which is then executed in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class BoardListBinding extends SwipeListBinding  {

    /**
     * Eight slots; the root in slot 0 includes layout_progress_horizontal, whose binding lands in
     * slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    /**
     * Views with no bound values get fixed slots 2 to 7 here, and the private constructor reads
     * them back by those indexes.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    private final HorizontalProgressBinding mLayoutProgress;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_progress_horizontal"}, new int[]{1},
                new int[]{R.layout.layout_progress_horizontal});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_board_list, 2);
        sViewsWithIds.put(R.id.srl_board_list, 3);
        sViewsWithIds.put(R.id.rv_board_item, 4);
        sViewsWithIds.put(R.id.cl_board_empty, 5);
        sViewsWithIds.put(R.id.iv_no_list, 6);
        sViewsWithIds.put(R.id.tv_no_list, 7);
    }

    public BoardListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BoardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks: only local field 0, the
        // flag-state LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[7]
            );
        this.mLayoutProgress = (HorizontalProgressBinding) bindings[1];
        // Registers the included progress binding as contained in this one, so it is driven
        // together with this binding.
        setContainedBinding(this.mLayoutProgress);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag on the root view now that mapBindings has resolved it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: a full invalidation replaces any pending bits with 0x4,
            // which still falls inside the 0x7 mask that executeBindings tests.
            this.mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so the included layout is rebound in the same full pass.
        this.mLayoutProgress.invalidateAll();

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work on the included child also counts, so callers that flush bindings see the
        // child as well.
        if (this.mLayoutProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mLayoutProgress.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((app.ui.base.NonNullLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(app.ui.base.NonNullLiveData<Boolean> ViewModelLoading, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, sets bit 0x1 and returns true so
        // a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // 59 is the id this binding accepts for its view model; any other id is reported back as
        // not set.
        if (59 == variableId) {

            setViewModel((app.calmeno.BoardPostsViewModel) variable);
        }
        else {

            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable app.calmeno.BoardPostsViewModel ViewModel) {

        this.viewModel = ViewModel;

        synchronized(this) {
            // Bit 0x2 records that the view model was replaced, so the LiveData must be looked up
            // and registered again.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during binding sets bits for
            // a fresh pass instead of being lost.
            DirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        app.ui.base.NonNullLiveData<Boolean> ViewModelLoading = null;
        app.ui.base.BaseViewModel ViewModel = this.viewModel;
        java.lang.Boolean ViewModelLoadingValue = null;

        if ((DirtyFlags & 0x7L) != 0) {


                    if (ViewModel != null) {
                        // read viewModel.flagState
                        ViewModelLoading = ViewModel.getFlagState();
                    }
                    // Registering even a null LiveData detaches the observer from an earlier one;
                    // with no view model the flag passed on is null.
                    this.updateLiveDataRegistration(0, ViewModelLoading);


                    if (ViewModelLoading != null) {
                        // read viewModel.flagState.getValue()
                        ViewModelLoadingValue = ViewModelLoading.getValue();
                    }
        }
        // batch finished
        if ((DirtyFlags & 0x7L) != 0) {
            // The Boolean can be null when there is no view model or no value yet; it is passed on
            // unchanged.
            this.mLayoutProgress.setFlag(ViewModelLoadingValue);
        }
        // Runs the child's pending bindings now, so the progress layout updates in the same pass.
        ViewDataBinding.executeBindingsOn(this.mLayoutProgress);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.flagState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
