/*
 * Binds a settings row layout by mapping eleven id-tagged views into the fields of
 * SettingLayoutBinding. The public constructor builds a twelve-slot array with mapBindings, and
 * the private one casts each slot to the superclass parameter type in order, clears the root's
 * layout tag and registers itself on the root. invalidateAll marks the binding dirty and requests
 * a rebind, and executeBindings only clears that flag. Reading the switch or setting text and
 * icons is left to the code holding the binding, since no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dallanor.aeolos2.R;

/**
 * Binds setting_layout. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class SettingLayoutBinding2 extends SettingLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eleven ids take slots 1 to 11, one per id, and slot 0 is the root, which gives the array
        // size 12 passed to mapBindings.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.constraint_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.constraint_layout2, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.image_view, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.image_view2, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.image_view3, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.image_view4, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.switch_compat, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.text_view, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.text_view2, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.text_view3, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.view2, 11);
    }

    /**
     * Starts with all bits set so the binding is dirty until its first pass; invalidateAll later
     * stores only 1.
     */
    private long mDirtyFlags = -1;

    public SettingLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must stay equal to the highest slot in the id table plus one; adding an id
        // without raising it would leave its slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SettingLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order and slot numbers together: ConstraintLayouts
        // 1 and 2, ImageViews 3 to 6, the SwitchCompat 7, TextViews 8 to 10 and the plain View 11.
        // A view of another type at one of these ids fails here with a ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (SwitchCompat) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // The layout tag on the root is cleared first, then this binding is stored on the root for
        // later lookup from the view.
        setRootTag(root);
        // Schedules the first pass, which only clears the flag because there is nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that hasPendingBindings and executeBindings use, so the
            // flag reads and writes do not interleave.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction until the first pass, and again after each invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable id, so any call returns false and stores nothing.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
