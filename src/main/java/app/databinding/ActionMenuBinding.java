/*
 * Wires a dialog layout of eight ConstraintLayout sections, three ImageViews and three TextViews
 * into the fields of DashboardGridBinding. The public constructor has mapBindings walk the root
 * view and fill a 15-slot array: slots 1 to 14 come from the id table, and slot 0 is the root. The
 * private constructor then casts those slots and hands them to the superclass. The dirty flag is
 * the only instance state; invalidateAll sets it, executeBindings clears it, and no view value is
 * ever written.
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

/**
 * Binds dialog_mail_snippet_more_action. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActionMenuBinding extends DashboardGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot that the private constructor reads it from, and the slot
     * numbers must match the casts there; for example, R.id.icon_one goes to slot 9, which is cast
     * as the first ImageView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because this layout includes no other layouts, so there are no child bindings to
        // create or forward calls to.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.top_section, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.middle_section, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bottom_section, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.left_section, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.right_section, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.header_section, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_section, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.overlay_section, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_one, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_two, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_three, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_one, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_two, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_three, 14);
    }

    /**
     * Starts at -1 with every bit set, and the constructor's invalidateAll then narrows it to 1,
     * the only bit this class uses.
     */
    private long mDirtyFlags = -1;

    public ActionMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot in sViewsWithIds, because slot 0 holds the root
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActionMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are accepted, so every call reports false and stores nothing.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, under the same lock that invalidateAll uses; there are no
        // expressions, so no view is touched.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
