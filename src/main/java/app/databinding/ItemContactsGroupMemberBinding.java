/*
 * Binds one contact-group member row: it maps the root layout, a text view found by id, and one
 * more text view that it fills from the chip's name. Both setters store their value, set dirty bit
 * 2 and request a rebind. executeBindings takes a snapshot of the flags and clears them under the
 * lock, then rewrites the name when bit 1 (full invalidate) or bit 2 is set. The view model is
 * stored and returned by its getter, but no view reads it here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dallanor.aeolos.model.MpContactChip;
import contacts.item.ProfileBindItem;

/**
 * One member of a contact group: the member's chip and profile, and the position/department line.
 */
public class ItemContactsGroupMemberBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.text_view, 1);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView textView;
    /** The member's name, set from contactChip. */
    @NonNull
    private final TextView mboundView2;
    @Nullable
    protected MpContactChip mContactChip;
    @Nullable
    protected ProfileBindItem mContactViewModel;

    private long mDirtyFlags = -1;

    public ItemContactsGroupMemberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: index 0 is the root and index 1 is the text_view id. Index 2 has no id entry, so
        // mapBindings finds that view by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemContactsGroupMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.textView = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        // Clears the tags the binding used to find these views, which leaves the tags free for app
        // code.
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setContactChip(@Nullable MpContactChip contactChip) {
        this.mContactChip = contactChip;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Nullable
    public MpContactChip getContactChip() {
        return mContactChip;
    }

    public void setContactViewModel(@Nullable ProfileBindItem contactViewModel) {
        this.mContactViewModel = contactViewModel;
        synchronized (this) {
            // Uses the same bit 2 as setContactChip, so setting only the view model also reapplies
            // the chip's name.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Nullable
    public ProfileBindItem getContactViewModel() {
        return mContactViewModel;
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and then clears the flags under the lock. A setter that runs during this pass
            // sets a new bit and queues another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MpContactChip contactChip = mContactChip;
        // Mask 3 covers both bits. Right after construction the flags are 1, and 1 & 3 = 1, so the
        // name is bound. After setContactChip the flags are 2, and 2 & 3 = 2, so it is bound
        // again. A null chip passes null text.
        if ((dirtyFlags & 3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2,
                    contactChip != null ? contactChip.getName() : null);
        }
    }
}
