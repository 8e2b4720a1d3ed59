/*
 * Wires the views of one open-source license row into the fields of ItemOpenSourceLicenseBinding
 * and runs the data-binding dirty cycle with nothing to bind. The public constructor maps the
 * inflated tree into a four-slot array, and the private one hands the slots to the superclass,
 * clears the root's layout tag and registers itself on the root. invalidateAll then marks the
 * binding dirty and schedules a rebind. executeBindings only clears the flag, so a binding pass
 * never changes a view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dallanor.aeolos2.R;

/**
 * Binds item_open_source_license. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class OpenSourceItemBinding extends ItemOpenSourceLicenseBinding {

    /**
     * Null because the row includes no other layout, so mapBindings has no include slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // 1 to 3, and the array size 4 passed to mapBindings is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.name_view, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_description, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_expand, 3);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as dirty from construction; after
     * that only the value 1 is ever written.
     */
    private long mDirtyFlags = -1;

    public OpenSourceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OpenSourceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the superclass parameter order; slot 0 is the root
        // ConstraintLayout, and a view id mapped to the wrong slot would fail here with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view; the layout tag is cleared first because it was only needed while mapping.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock because hasPendingBindings and executeBindings read and clear the
            // flag under the same monitor.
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
        // Accepts no variable id, so every call reports that the variable was not handled.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
