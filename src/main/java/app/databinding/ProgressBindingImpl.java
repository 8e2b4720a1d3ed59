/*
 * Shows or hides a content layout from a Boolean LiveData on a view model set through
 * setActionHandler. executeBindings reads getFlagState, registers it as observed field 0, and
 * makes contentLayout VISIBLE when the value is true and GONE otherwise. A later change of that
 * LiveData comes back through onFieldChange, sets bit 1 and takes the same path. The other mapped
 * views are handed to LoadingBinding and are never written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseViewModel;
import app.ui.base.NonNullLiveData;

import app.login4.LoginPresenter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dallanor.aeolos2.R;

public class ProgressBindingImpl extends LoadingBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 marks a change of the flag LiveData, bit 2 a new handler and bit 4 a full rebind; mask
     * 7 covers all three.
     */
    private long dirtyFlags = -1;

    public ProgressBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Nine slots: the root in 0, one view found through its binding tag in 1, and the seven
        // ids from the static block in 2 to 8.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private boolean onLoadingStateChanged(NonNullLiveData<Boolean> nonNullLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onLoadingStateChanged((NonNullLiveData) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 59 is accepted, and its value must be a LoginPresenter; other ids
        // return false.
        if (59 != i) {
            return false;
        }
        setActionHandler((LoginPresenter) obj);
        return true;
    }

    static {
        sViewsWithIds.put(R.id.fl_login, 2);
        sViewsWithIds.put(R.id.cl_progress, 3);
        sViewsWithIds.put(R.id.cpi_loading, 4);
        sViewsWithIds.put(R.id.tv_percentage, 5);
        sViewsWithIds.put(R.id.tv_loading_info, 6);
        sViewsWithIds.put(R.id.cl_steps, 7);
        sViewsWithIds.put(R.id.rv_steps, 8);
    }

    public void setActionHandler(LoginPresenter loginPresenter) {
        // The presenter is stored in the viewModel field and read back as a BaseViewModel, and
        // getFlagState is the only call this binding makes on it.
        this.viewModel = loginPresenter;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseViewModel baseViewModel = this.viewModel;
        long j2 = j & 7;
        if (j2 != 0) {
            NonNullLiveData<Boolean> flagState = baseViewModel != null ? baseViewModel.getFlagState() : null;
            // Registering field 0 routes later flag changes to onFieldChange; a null LiveData
            // drops the registration, so a null handler stops updates.
            updateLiveDataRegistration(0, flagState);
            // safeUnbox turns a missing view model, LiveData or value into false, which hides the
            // content.
            boolean safeUnbox = ViewDataBinding.safeUnbox(flagState != null ? flagState.getValue() : null);
            if (j2 != 0) {
                if (safeUnbox) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE: a flag of true shows contentLayout, and false
            // removes it from the layout.
            i = safeUnbox ? 0 : 8;
        } else {
            i = 0;
        }
        if ((j & 7) != 0) {
            this.contentLayout.setVisibility(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private ProgressBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (ConstraintLayout) objArr[1], (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[3], (ConstraintLayout) objArr[7], (CircularProgressIndicator) objArr[4], (FrameLayout) objArr[2], (RecyclerView) objArr[8], (TextView) objArr[6], (TextView) objArr[5]);
        // Both tagged views have their plain tags cleared before setRootTag attaches this binding
        // to the root view.
        this.root.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
