/*
 * Binds the EAS list layout to an EasViewModel and feeds the model's flag state LiveData into the
 * included horizontal progress layout. Setters and LiveData change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then reads and clears those bits under the
 * lock and pushes only the values those bits cover. The nested progress binding is invalidated,
 * given the lifecycle owner and executed together with this binding, so both move through the same
 * steps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.enums.FilterMode;
import app.ui.base.NonNullLiveData;
import eas.EasViewModel;

public class EasListBinding extends RefreshListBinding {
    /** Value of the bindable variable mAdapterListener, kept here because the parent binding has no field for it. */
    private FilterMode mAdapterListener;
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    /**
     * Bit set of pending changes: 1 means the flag-state LiveData fired, 2 means the list
     * presenter was replaced, and 8 means a full invalidation. Starting at -1 marks every bit
     * dirty before the first bind.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;
    private final HorizontalProgressBinding progressLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here because bit 8 alone falls inside the mask
            // executeBindings checks, so every value is recomputed.
            this.mDirtyFlags = 8;
        }
        this.progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the flag-state LiveData registered in
        // executeBindings. Changes arriving on any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFlagState((androidx.lifecycle.LiveData) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 selects the list presenter and id 36 the adapter listener. Any other id
        // returns false, which tells the caller this binding does not use that variable.
        if (2 == variableId) {
            setListPresenter((EasViewModel) variable);
        } else if (36 != variableId) {
            return false;
        } else {
            setAdapterListener((FilterMode) variable);
        }
        return true;
    }

    @Override
    public void setListPresenter(EasViewModel easViewModel) {
        this.mListPresenter = easViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stores the value; no dirty bit is set and no rebind is requested, so no view changes as
     * a result of this call.
     */
    public void setAdapterListener(FilterMode filterMode) {
        this.mAdapterListener = filterMode;
    }

    private boolean onChangeFlagState(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EasViewModel easViewModel = this.mListPresenter;
        // 11 = 1|2|8, so the progress flag is recomputed when the LiveData fired, when the
        // presenter changed, or on a full invalidation.
        long flagDirty = dirtyFlags & 11;
        Boolean flagState = null;
        if (flagDirty != 0) {
            androidx.lifecycle.LiveData liveData;
            if (easViewModel != null) {
                liveData = easViewModel.getFlagState();
            } else {
                liveData = null;
            }
            // Re-registering slot 0 moves the observer to the current presenter's LiveData. It
            // drops the observer when the presenter is null, so later changes keep reaching
            // onChangeFlagState for the right model only.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                flagState = (Boolean) liveData.getValue();
            }
        }
        if (flagDirty != 0) {
            this.progressLayout.setFlag(flagState);
        }
        // Runs on every pass so the nested progress binding applies its own pending changes even
        // when no bit of this binding was set.
        ViewDataBinding.executeBindingsOn(this.progressLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    static {
        // Eight views in total: index 1 hosts the layout_progress_horizontal include, whose
        // binding lands at index 2. Indices 3 to 7 are plain views looked up by the ids registered
        // below.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includes;
        includes.setIncludes(1, new String[]{"layout_progress_horizontal"}, new int[]{2}, new int[]{com.dallanor.aeolos2.R.layout.layout_progress_horizontal});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(com.dallanor.aeolos2.R.id.cl_no_result, 3);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.iv_no_result, 4);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.tv_no_result, 5);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.srl_eas_list, 6);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.rv_eas_list, 7);
    }

    public EasListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEW_IDS));
    }

    private EasListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 passed here is the number of observable field slots, matching the single slot that
        // onFieldChange handles.
        super(bindingComponent, view, 1, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[3], (ImageView) bindings[4], (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[6], (TextView) bindings[5]);
        this.rootLayout.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        HorizontalProgressBinding flagBinding = (HorizontalProgressBinding) bindings[2];
        this.progressLayout = flagBinding;
        setContainedBinding(flagBinding);
        setRootTag(view);
        // Sets bit 8 so the first executeBindings fills every value and registers the LiveData
        // observer.
        invalidateAll();
    }
}
