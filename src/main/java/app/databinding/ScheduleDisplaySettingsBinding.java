/*
 * Binds a schedule display settings layout of ten views: an app bar with an included settings
 * toolbar, an info label, start and end setting items, and two time picker views. With no
 * variables of its own, its only binding work is keeping the toolbar in step. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each act on this binding and then on the toolbar, and
 * executeBindings clears the flags and runs the toolbar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ScheduleDisplaySettingsBinding extends TimePickerSettingBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Slot 0, the root ConstraintLayout, is held here because the parent constructor is not given
     * it.
     */
    private final ConstraintLayout layoutRoot;

    private long mDirtyFlags = -1L;

    static {
        // The settings toolbar is included in slot 1 (the app bar), with its binding in slot 2;
        // slots 3 to 9 are looked up by view id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(1, new String[]{"toolbar_settings"}, new int[]{2}, new int[]{com.dallanor.aeolos2.R.layout.toolbar_settings});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_schedule_display_root, 3);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_schedule_display_info_label, 4);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_default_screen_time, 5);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.setv_start, 6);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.mptv_start, 7);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.setv_end, 8);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.mptv_end, 9);
    }

    public ScheduleDisplaySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }
    private ScheduleDisplaySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pickers and items are passed in reverse slot order (9 before 7, 8 before 6),
        // matching the parent's parameter list rather than the layout order.
        super(bindingComponent, root, 1,
            (com.google.android.material.appbar.AppBarLayout) bindings[1],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
            (app.databinding.ToolbarSettingsBinding) bindings[2],
            (com.dallanor.aeolos.ui.picker.MpTimePickerView) bindings[9],
            (com.dallanor.aeolos.ui.picker.MpTimePickerView) bindings[7],
            (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[8],
            (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[6],
            (android.widget.TextView) bindings[4]
        );
        this.appBar.setTag(null);
        setContainedBinding(toolbarInclude);
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Runs last, after the toolbar is linked and the root tagged, since it touches
        // toolbarInclude and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the -1 start value, so only the invalidate-all bit remains.
            mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when only the toolbar has pending work, even when this binding's own flags
        // are clear.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so any LiveData it observes follows this screen's
        // lifecycle.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.databinding.ToolbarSettingsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ToolbarSettingsBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Bit 0x1 from a toolbar change is cleared without being read; running the toolbar
            // below covers it.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
