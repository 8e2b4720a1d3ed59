/*
 * Binds a settings screen's views to a DbStatusViewModel. A setter or a LiveData change sets a bit
 * in mDirtyFlags and requests a rebind, and executeBindings later reads only the sources whose
 * bits are set. The status LiveData drives the content layout's alpha and clickability and the
 * setting item's switch, while the flag-state LiveData drives the included progress layout. The
 * two included layouts are contained bindings, so invalidation, pending-binding checks, the
 * lifecycle owner and each binding pass reach them too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;
import com.dallanor.aeolos2.R;

import app.status.DbStatusViewModel;
import app.ui.base.NonNullLiveData;

public class DbEncryptionSettingsBinding extends SettingsScreenBinding {
    /** The itemHtmlSignature view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView settingItem;

    /**
     * Sized 12, the same count passed to mapBindings, because binding slots 0 through 11 are used.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(12);

    static {
        // Each call gives the slot of the view that hosts the include (0 or 1), the included
        // layout, and the slot where its binding is stored (5 or 4).
        sIncludes.setIncludes(0, new String[]{"layout_progress"}, new int[]{5},
                new int[]{R.layout.layout_progress});
        sIncludes.setIncludes(1, new String[]{"toolbar_settings"}, new int[]{4},
                new int[]{R.layout.toolbar_settings});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id rather than by binding tag take slots 6 through 11; the constructor
        // casts each slot to a fixed view type, so these numbers and those casts must change
        // together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_container, 6);

        sViewsWithIds.put(R.id.cl_db_encryption_root, 7);

        sViewsWithIds.put(R.id.cl_db_encryption_info, 8);

        sViewsWithIds.put(R.id.iv_warning, 9);

        sViewsWithIds.put(R.id.tv_warning, 10);

        sViewsWithIds.put(R.id.tv_description, 11);
    }

    /**
     * Binding for the included progress layout from slot 5, held here rather than by the parent;
     * executeBindings feeds it the flag-state value.
     */
    private final ProgressBinding mLayoutProgress;
    /**
     * Pending-work bits, read and written only under synchronized(this): 0x1 flag-state LiveData,
     * 0x2 status LiveData, 0x4 toolbar binding, 0x8 view model replaced, 0x10 full invalidation.
     */
    private     long mDirtyFlags;

    public DbEncryptionSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes,
                                                                     sViewsWithIds));
    }

    private DbEncryptionSettingsBinding(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // 3 is the number of observable slots, matching localFieldId cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3,
                (AppBarLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[7],
                (ToolbarSettingsBinding) bindings[4],
                (ImageView) bindings[9],
                (BasicSettingItemView) bindings[3],
                (ScrollView) bindings[6],
                (TextView) bindings[11],
                (TextView) bindings[10]);
        this.settingItem = this.itemHtmlSignature;
        // -1 sets every bit until invalidateAll below narrows the field to 0x10.
        this.mDirtyFlags = -1;
        // Null tags remove the markers that mapBindings used to locate these views.
        this.appBar.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        setContainedBinding(this.itemList);
        this.mLayoutProgress = (ProgressBinding) bindings[5];
        // Registers the include as a child binding, so rebind requests from it are routed through
        // this binding.
        setContainedBinding(this.mLayoutProgress);
        this.settingItem.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views show the state of a not-yet-set view model.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 59 is the only variable id this layout accepts; any other id returns false so the caller
        // knows it was not used.
        if (59 == variableId) {
            setViewModel(((DbStatusViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DbStatusViewModel ViewModel) {
        // The model is stored before the flag is set, so the next executeBindings reads the new
        // one; requestRebind schedules that pass.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x10 is part of every mask tested in executeBindings, so
            // this one bit refreshes all views.
            this.mDirtyFlags = 0x10L;
        }
        this.itemList.invalidateAll();
        this.mLayoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then each include; pending work in any of them counts.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemList.hasPendingBindings()) {
            return true;
        }
        if (this.mLayoutProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration, and slot n maps to bit 1<<n (0 to 0x1, 1
        // to 0x2, 2 to 0x4). Unknown slots return false and request no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeChecked(
                        ((NonNullLiveData<Boolean>) object), fieldId);
            case 1:
                return onChangeEnabledData(((LiveData<Boolean>) object), fieldId);
            case 2:
                return onChangeToolbarModel(((ToolbarSettingsBinding) object), fieldId);
        }
        return false;
    }

    private boolean onChangeChecked(NonNullLiveData<Boolean> Checked, int fieldId) {
        // fieldId 0 means the whole observed value changed; only then is the bit set and true
        // returned so that a rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledData(LiveData<Boolean> EnabledData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarModel(ToolbarSettingsBinding ToolbarModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the includes observe their LiveData with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.itemList.setLifecycleOwner(lifecycleOwner);
        this.mLayoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while views are updated sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE = null;
        float statusController4 = 0;
        DbStatusViewModel viewModel = this.viewModel;
        Boolean viewModelGetChecked = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxStatusController = false;

        // 0x1b covers flag state, status, view model and full invalidation; a toolbar change alone
        // (0x4) skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19: re-read the flag state when its LiveData fired, the model was replaced or
            // everything is invalid.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.flagState
                    NonNullLiveData<Boolean> viewModelChecked =
                            null;
                    if (viewModel != null) {
                        // read viewModel.getFlagState()
                        viewModelChecked = viewModel.getFlagState();
                    }
                // Moves slot 0's observer to the current LiveData; with no model null is passed,
                // which drops the previous observation.
                updateLiveDataRegistration(0, viewModelChecked);


                if (viewModelChecked != null) {
                    // read viewModel.getFlagState().getValue()
                    viewModelGetChecked = viewModelChecked.getValue();
                }
            }
            // 0x1a: same pattern for the status LiveData on slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.status
                    LiveData<Boolean> viewModelStatus =
                            null;
                    if (viewModel != null) {
                        // read viewModel.getStatus()
                        viewModelStatus = viewModel.getStatus();
                    }
                updateLiveDataRegistration(1, viewModelStatus);


                if (viewModelStatus != null) {
                    // read viewModel.getStatus().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE =
                                viewModelStatus.getValue();
                }
                    // read ViewDataBinding.safeUnbox(viewModel.getStatus().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE1 =
                            ViewDataBinding.safeUnbox(
                                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (ViewDataBinding.safeUnbox(
                            androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE)) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // read ViewDataBinding.safeUnbox(viewModel.getStatus().getValue()) ? 0.5f : 1f
                statusController4 = ViewDataBinding.safeUnbox(
                        androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE1) ?
                        0.5f : 1f;
                // read !ViewDataBinding.safeUnbox(viewModel.getStatus().getValue())
                androidxDatabindingViewDataBindingSafeUnboxStatusController =
                             ViewDataBinding.safeUnbox(
                                     !androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE1);
            }
        }
        // Worked case: status true gives alpha 0.5, clickable false and the switch checked; status
        // false or null (safeUnbox turns null into false) gives alpha 1, clickable true and the
        // switch unchecked.
        if ((dirtyFlags & 0x1aL) != 0) {

            // setAlpha exists only from API 11, hence the SDK check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.contentLayout.setAlpha(statusController4);
            }
            this.contentLayout
                .setClickable(androidxDatabindingViewDataBindingSafeUnboxStatusController);
            this.settingItem.setMenuSwitchChecked(
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetStatusE1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The boxed value is passed as-is, so null reaches setLoading when there is no model
            // or no value yet.
            this.mLayoutProgress.setLoading(viewModelGetChecked);
        }
        // Only full invalidation sets 0x10, so the switch is made non-clickable once per
        // invalidateAll, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.settingItem.setMenuSwitchClickable(false);
        }
        // Includes are bound last, after this layout's own views.
        executeBindingsOn(this.itemList);
        executeBindingsOn(this.mLayoutProgress);
    }
}
