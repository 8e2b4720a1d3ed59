/*
 * Binds a contact-chip popup row: the constructor resolves the root layout, two images, the list
 * and the name text through the id table, passes them to ContactChipPopupBinding and queues a
 * first pass. setContactChip stores the chip, marks bit 2 in mDirtyFlags and requests a rebind,
 * while invalidateAll resets the flags to 1; executeBindings clears every bit without writing any
 * view, so hasPendingBindings is true only between a change and the next pass.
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
import androidx.recyclerview.widget.RecyclerView;
import com.dallanor.aeolos.model.MpContactChip;
import com.dallanor.aeolos2.R;

/**
 * Binds item_popup. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ItemPopupBinding extends ContactChipPopupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the root at slot 0, which is why mapBindings is asked for 5
        // bindings; the root itself goes to the superclass as the ConstraintLayout.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.badge, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.chip_list, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.name_text, 4);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private MpContactChip mContactChip;

    public ItemPopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // No variable id is accepted here, so a chip given through the generic setter is not
        // stored; only setContactChip updates mContactChip.
        return false;
    }

    @Override
    public void setContactChip(@Nullable MpContactChip contactChip) {
        this.mContactChip = contactChip;
        synchronized (this) {
            // ORs instead of assigning so an earlier invalidateAll bit survives: flags 1 after
            // construction become 3, and executeBindings takes them back to 0.
            mDirtyFlags |= 2L;
        }
        requestRebind();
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
