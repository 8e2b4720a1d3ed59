/*
 * Binds an alarm-settings layout with two setting rows. Each row's switch shows one LiveData
 * Boolean flag of a BoardSelectionViewModel. Clicking a row calls applyFilterOption with 1 or 2.
 * Setters and LiveData callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, updates only the views whose inputs changed, and
 * then runs the included toolbar binding. Bit 0x1 tracks the getFlagTwoEnabled LiveData, 0x2 the
 * toolbar, 0x4 the getFlagOneEnabled LiveData, 0x8 the view model and 0x10 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;
import com.dallanor.aeolos2.R;

import app.board2.BoardSelectionViewModel;

/**
 * The class is its own click listener target: both ClickHandler instances call back into
 * _internalCallbackOnClick with the source id they were built with.
 */
public class AlarmSettingsBinding2 extends AbstractContactSettingBinding implements callbacks.ClickHandler.Listener {
    /** The contactSettingLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout contactAddredd;
    /** The addressSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView sbFolderFirstSelect;
    /** The syncAddressSetting view of the parent binding, under the name this class's bindings use. */
    private final BasicSettingItemView sbFolderSecondSelect;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no binding expression, so mapBindings can still put them into
     * the slots given here.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Built once in the constructor and attached to the first row only when the full-invalidation
     * bit 0x10 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    static {
        // Eight slots: 0 is the root, 1 the app bar holding the included includedToolbar at 4, 2 and 3 the
        // two setting rows, 5 to 7 views mapped by id only.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"toolbar_settings"}, new int[]{4},
                new int[]{R.layout.toolbar_settings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_container, 5);
        sViewsWithIds.put(R.id.cl_board_my_alarms_root, 6);
        sViewsWithIds.put(R.id.cl_board_my_alarms_all, 7);
    }

    /**
     * mapBindings walks the inflated tree once and returns an eight-slot array; the private
     * constructor then casts each slot to its view type.
     */
    public AlarmSettingsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AlarmSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, as registered in executeBindings: 0 is getFlagTwoEnabled, 1
        // the includedToolbar, 2 getFlagOneEnabled.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[6]
                , (app.databinding.ToolbarSettingsBinding) bindings[4]
                , (BasicSettingItemView) bindings[2]
                , (BasicSettingItemView) bindings[3]
                , (ScrollView) bindings[5]
        );
        // These aliases must be assigned before the setTag calls below, which go through them.
        this.contactAddredd = this.contactSettingLayout;
        this.sbFolderFirstSelect = this.addressSetting;
        this.sbFolderSecondSelect = this.syncAddressSetting;
        // Clears the tags the layout used to locate these views, now that they are held in fields.
        this.appBar.setTag(null);
        this.contactAddredd.setTag(null);
        // Links the included toolbar binding to this one so it follows this binding's rebinds.
        this.setContainedBinding(includedToolbar);
        this.sbFolderFirstSelect.setTag(null);
        this.sbFolderSecondSelect.setTag(null);
        this.setRootTag(root);
        // The ids 1 and 2 are what _internalCallbackOnClick receives as sourceId to tell the rows
        // apart.
        firstClickListener = new callbacks.ClickHandler(this, 1);
        secondClickListener = new callbacks.ClickHandler(this, 2);
        // Sets 0x10 so the first executeBindings attaches the listeners and reads both flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x10 alone passes every mask tested in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so callers do not skip its rebind.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the updateLiveDataRegistration slots in executeBindings: 0 for
        // getFlagTwoEnabled, 2 for getFlagOneEnabled, and 1 for the toolbar binding.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstData((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeItemModel((app.databinding.ToolbarSettingsBinding) object, fieldId);
            case 2 :
                return onChangeSecondData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstData(LiveData<Boolean> FirstData, int fieldId) {
        // Only fieldId 0 marks the value dirty; returning true lets the base class schedule a
        // rebind, and false leaves the change ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemModel(app.databinding.ToolbarSettingsBinding ItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondData(LiveData<Boolean> SecondData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 59 is accepted, the same id setViewModel notifies; any other id returns
        // false and nothing is stored.
        if (59 == variableId) {
            setViewModel((BoardSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BoardSelectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in both masks 0x19 and 0x1c, so a new view model re-reads both flags and
            // moves both LiveData observers to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackView) {
        // A click with no view model set does nothing; otherwise the row's source id becomes the
        // filter option passed on.
        switch(sourceId) {
            case 1: {
                BoardSelectionViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.applyFilterOption(1);
                }
                break;
            }
            case 2: {
                BoardSelectionViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.applyFilterOption(2);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during binding
        // set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BoardSelectionViewModel viewModel = this.viewModel;
        // viewModel.getFlagTwoEnabled.getValue()
        boolean viewModelGetFlagTwoEnabledGetValue = false;
        // viewModel.getFlagOneEnabled.getValue()
        boolean viewModelGetFlagOneEnabledGetValue = false;

        // 0x1d is 0x1, 0x4, 0x8 or 0x10. A includedToolbar-only change (0x2) skips reading both flags,
        // which then stay false, but the setters below are skipped as well.
        if ((dirtyFlags & 0x1dL) != 0) {
            // 0x19 covers 0x1, 0x8 and 0x10. Example: after only setViewModel, dirtyFlags is 0x8,
            // which passes both 0x19 and 0x1c, so both flags are re-read while the 0x10 listener
            // block is skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetFlagTwoEnabled = null;
                if (viewModel != null) {
                    viewModelGetFlagTwoEnabled = viewModel.getFlagTwoEnabled();
                }
                // Registering null when there is no view model drops the observer held in slot 0.
                updateLiveDataRegistration(0, viewModelGetFlagTwoEnabled);
                // safeUnbox turns a null LiveData value into false, so an unset flag shows an
                // unchecked switch.
                viewModelGetFlagTwoEnabledGetValue = ViewDataBinding.safeUnbox(viewModelGetFlagTwoEnabled!=null?viewModelGetFlagTwoEnabled.getValue():null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetFlagOneEnabled = null;
                if (viewModel != null) {
                    viewModelGetFlagOneEnabled = viewModel.getFlagOneEnabled();
                }
                updateLiveDataRegistration(2, viewModelGetFlagOneEnabled);
                viewModelGetFlagOneEnabledGetValue = ViewDataBinding.safeUnbox(viewModelGetFlagOneEnabled!=null?viewModelGetFlagOneEnabled.getValue():null);
            }
        }
        // Listeners are attached and the switches made non-clickable only on a full invalidation,
        // so row clicks go through the listeners rather than toggling the switch.
        if ((dirtyFlags & 0x10L) != 0) {
            this.sbFolderFirstSelect.setOnClickListener(firstClickListener);
            this.sbFolderFirstSelect.setMenuSwitchClickable(false);
            this.sbFolderSecondSelect.setOnClickListener(secondClickListener);
            this.sbFolderSecondSelect.setMenuSwitchClickable(false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The first row shows getFlagOneEnabled (bit 0x4) and the second row getFlagTwoEnabled
            // (bit 0x1).
            this.sbFolderFirstSelect.setMenuSwitchChecked(viewModelGetFlagOneEnabledGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.sbFolderSecondSelect.setMenuSwitchChecked(viewModelGetFlagTwoEnabledGetValue);
        }
        // The includedToolbar's pending bindings run after this layout's own.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
