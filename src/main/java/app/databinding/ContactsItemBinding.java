/*
 * Binds a contact list item that includes a header layout as a nested binding. The parent receives
 * the included header binding and the item's views, and this class ties the header to its own
 * lifecycle. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass
 * through to inHeader. The item binds no variables of its own, so its rebind clears its flags and
 * then runs the header's bindings. A change that the header reports under local field 0 marks this
 * binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ContactsItemBinding extends ContactsSnippetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table covers 14 slots and puts the header layout in slot 1, inside the view
        // at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[] {"item_contacts_header"},
                new int[] {1},
                new int[] {com.dallanor.aeolos2.R.layout.item_contacts_header});
        // The ids fill slots 2 to 13 after the root and the header include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_item, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.v_background, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_item_desc, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_icon_profile, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_profile, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_first_text, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_checked_profile, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_profile_label, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_name, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_email, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_group_count, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.vw_split, 13);
    }

    public ContactsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ContactsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the count of observed local fields; local field 0 is the
        // included header, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (ItemContactsHeaderBinding) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[13]
            );
        this.contactLayout.setTag(null);
        // Registers inHeader as contained in this binding, so its rebind requests go through this
        // one.
        setContainedBinding(inHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; it does no view work here but keeps hasPendingBindings
                // true until executeBindings runs. The header is invalidated too, so a full
                // refresh reaches both.
                mDirtyFlags = 0x2L;
        }
        inHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, since the header is executed only
        // from this binding's executeBindings.
        if (inHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner as this binding.
        inHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included header binding.
            case 0 :
                return onChangeHeaderViewModel((ItemContactsHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderViewModel(ItemContactsHeaderBinding HeaderViewModel, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true tells the framework a rebind is needed. Any
        // other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // This binding's flags are cleared before the header runs, so a change raised during the
        // header's pass marks this binding again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.inHeader);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
