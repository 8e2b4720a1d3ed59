/*
 * Holds the views of the board alarm setting screen and drives a single toolbar include. The
 * public constructor has mapBindings fill 15 slots from the root's tags and the id table, and the
 * private one hands those slots to the superclass and adopts the include as a child binding. A
 * single dirty flag is the only state. invalidateAll sets it and cascades to the include, and
 * executeBindings clears it and runs the include's pending work. hasPendingBindings and
 * setLifecycleOwner also reach down to the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import app.board2.BoardSelectionViewModel;

/**
 * Binds activity_board_alarm_setting. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActivityBoardAlarmSettingBinding extends DetailBinding {

    /**
     * Tells mapBindings which slot each included layout's binding goes into.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot index, for views found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The toolbar include fills slot 7 inside the app bar (slot 1, tagged binding_1).
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"toolbar_settings"}, new int[] {7}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_settings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.content_layout, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_layout, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.header_layout, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.main_layout, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.side_layout, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar_image, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.history_view, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.list_view, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.scroll_view, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.status_text, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 14);
    }

    /**
     * -1 sets every bit, so a bind counts as pending until the constructor's invalidateAll narrows
     * the flags to bit 1.
     */
    private long mDirtyFlags = -1;

    public ActivityBoardAlarmSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 15 must exceed the highest slot used (14), or the casts in the private
        // constructor would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityBoardAlarmSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no local fields are observed, which is why onFieldChange can answer false. A
        // view whose type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ToolbarSettingsBinding) bindings[7]
                , (ImageView) bindings[8]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[10]
                , (ScrollView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]);
        setContainedBinding(this.accountHeader);
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding(root) returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The include is invalidated too, because its views are the only ones any pass here
        // touches.
        accountHeader.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending for this binding.
        if (accountHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, so nothing is stored and the caller gets false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that the include's LiveData observation follows the same owner.
        accountHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the pass, so an invalidateAll that lands mid-pass sets
            // the flag again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now, inside this pass.
        executeBindingsOn(accountHeader);
    }
}
