/*
 * Binds a contact chip detail layout: five boxes, an included profile layout, an image, three text
 * views and one plain view. Five setters store a contact, a label, selected and expanded flags and
 * a handler. Each setter sets dirty bit 2 and requests a rebind, but executeBindings reads none of
 * these values; it clears the flags and runs the included binding. The included binding is
 * registered as a child and receives every invalidation, pending check, lifecycle owner and rebind
 * this binding gets.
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
import com.dallanor.aeolos.model.MpContactChip;
import contacts.item.ProfileBindItem;
import contacts.item.SearchContactsItem;

/**
 * Binds item_chip_detail. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ContactChipBinding extends ContactChipDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots. The profile layout is included under the root at slot 6, which is why the
        // id table skips 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"layout_profile"}, new int[] {6}, new int[] {com.dallanor.aeolos2.R.layout.layout_profile});
        // Ids map to slots 1 to 5 and 7 to 11, in the order the constructor casts them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_profile_root, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_profile_top, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_profile_middle, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_profile_bottom, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_profile_bttom2, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_profile, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_profile, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_email, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contact_number, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.vw_chip_detail_email, 11);
    }

    /**
     * Bit 1 marks a full rebind from invalidateAll, and bit 2 a variable change. The starting -1
     * marks everything dirty.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private MpContactChip mContact;
    @Nullable
    private String mLabel;
    @Nullable
    private Boolean mSelected;
    @Nullable
    private Boolean mExpanded;
    @Nullable
    private SearchContactsItem mHandler;

    public ContactChipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContactChipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (LayoutProfileBinding) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[11]);
        // Makes the included profile binding a child of this one, so its rebinds are driven from
        // here.
        setContainedBinding(this.layoutNocontact);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidating the child too keeps the included profile in step with a full rebind of this
        // chip.
        layoutNocontact.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child rebind counts as pending here even when this binding's own flags are 0.
        if (layoutNocontact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the five variables can be set only through their typed
        // setters.
        return false;
    }

    @Override
    public void setContact(@Nullable MpContactChip contact) {
        this.mContact = contact;
        synchronized (this) {
            // All five setters share bit 2, so the flags cannot tell which variable changed. The
            // field is stored before the lock and the flag is set under it.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setExpanded(@Nullable Boolean expanded) {
        this.mExpanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setHandler(@Nullable SearchContactsItem handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout observes with the same lifecycle.
        layoutNocontact.setLifecycleOwner(lifecycleOwner);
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
        // Runs only after the flags are reset to 0, and lets the included profile binding run its
        // own pending bindings.
        executeBindingsOn(layoutNocontact);
    }
}
