package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Nine slots: the root in 0, the app bar in 1 (it holds the toolbar_settings_dialog_fragment
 * include, whose binding is in 3), the list in 2, and views found by id in 4 to 8.
 */
public class SettingsReminderBinding extends SettingsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits inside slot 1, the AppBarLayout, not inside the root.
        sIncludes.setIncludes(1,
                new String[] {"toolbar_settings_dialog_fragment"},
                new int[] {3},
                new int[] {com.dallanor.aeolos2.R.layout.toolbar_settings_dialog_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.sv_container, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_reminder_root, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_reminder_all, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_calendar_alarm, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_reminder_items, 8);
    }

    public SettingsReminderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingsReminderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (SubtitleToolbarBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[7]
            , (android.widget.ScrollView) bindings[4]
            );
        this.appBar.setTag(null);
        this.headerLayout.setTag(null);
        setContainedBinding(subtitleToolbar);
        this.settingList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to exactly 0x2, the bit n() tests before adding the list divider, and marks
     * the toolbar binding the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        subtitleToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (subtitleToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        subtitleToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarViewModel((SubtitleToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A toolbar change with fieldId 0 sets 0x1. n() has no branch on 0x1, so such a change only
     * records the flag.
     */
    private boolean onChangeToolbarViewModel(SubtitleToolbarBinding ToolbarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshot and clear the flags under the lock, so a flag set while views update is kept for
     * the next pass and not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 is set only by invalidateAll(), so the divider is added on each full rebind and never on a
        // toolbar change. It uses md_1 thickness and cool_gray_200 color.
        if ((dirtyFlags & 0x2L) != 0) {
            app.view.RecyclerViewExtKt.addDivider(this.settingList, this.settingList.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), null, getColorFromResource(this.settingList, com.dallanor.aeolos2.R.color.cool_gray_200));
        }
        executeBindingsOn(this.subtitleToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
