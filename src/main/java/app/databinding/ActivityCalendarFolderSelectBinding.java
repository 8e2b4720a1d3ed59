/*
 * Holds the views of the calendar folder selection screen and drives one toolbar include placed
 * under the root. mapBindings fills 15 slots from the binding tags and the id table. The private
 * constructor casts those slots for the superclass and adopts the toolbar as a child binding. A
 * single dirty flag holds the only state. Invalidation, the pending check, the lifecycle owner and
 * each executeBindings pass are all forwarded to the toolbar, which is the only binding any pass
 * updates.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds activity_calendar_folder_select. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActivityCalendarFolderSelectBinding extends MainContentBinding2 {

    /**
     * Tells mapBindings where each included layout's binding belongs.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views reached by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits under the root (slot 0) and fills slot 7, which is why 7 is absent from
        // the id table below.
        sIncludes.setIncludes(0, new String[] {"toolbar_settings"}, new int[] {7}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_settings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bottom_panel, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.top_panel, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.middle_panel, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.content_panel, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_panel, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.contact_list, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.group_list, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.scroll_container, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.status_text, 14);
    }

    /**
     * All bits set, so the binding reads as pending until invalidateAll sets bit 1.
     */
    private long mDirtyFlags = -1;

    public ActivityCalendarFolderSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indices 0 to 14, the highest being status_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityCalendarFolderSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange can answer false. A slot whose
        // object has another type throws ClassCastException at its cast.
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
                , (NestedScrollView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]);
        // Adopts the toolbar include, so this binding drives its rebinds.
        setContainedBinding(this.toolbar);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit used, and any nonzero value means a pass is pending.
            mDirtyFlags = 1L;
        }
        // The toolbar is invalidated too, because its views are the only ones any pass updates.
        toolbar.invalidateAll();
        // Queues executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id is refused, so setVariable stores nothing and returns false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's LiveData observation uses the same owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing was registered for observation, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the work, so an invalidation during the pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings immediately, as part of this pass.
        executeBindingsOn(toolbar);
    }
}
