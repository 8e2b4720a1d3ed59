/*
 * Binds a contacts list row whose root ConstraintLayout includes a header layout as a nested
 * binding, along with eleven views found by id. The header binding is registered as contained and
 * observed as local field 0, so its changes set a bit in mDirtyFlags. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each handle this binding's own state
 * and then forward to the header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class ContactItemBindingImpl extends ContactsFolderSnippetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x2 marks a full invalidate and bit 0x1 marks a change reported by the header; -1 sets
     * every bit so a new binding is pending at once.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots: the root at 0, the included header binding at 1, and the views with ids
        // at 2 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include sits inside the view at slot 0, the root; its one item_contacts_header
        // binding is stored in slot 1.
        sIncludes.setIncludes(0, new String[] {"item_contacts_header"}, new int[] {1}, new int[] {R.layout.item_contacts_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_contacts_item, 2);
        sViewsWithIds.put(R.id.v_background, 3);
        sViewsWithIds.put(R.id.cl_item_desc, 4);
        sViewsWithIds.put(R.id.cl_icon_profile, 5);
        sViewsWithIds.put(R.id.iv_profile, 6);
        sViewsWithIds.put(R.id.iv_folder_icon, 7);
        sViewsWithIds.put(R.id.iv_checked_profile, 8);
        sViewsWithIds.put(R.id.cl_profile_label, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_folder, 11);
        sViewsWithIds.put(R.id.vw_split, 12);
    }

    public ContactItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ContactItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 1 tells the base class there is one observed local field, the header binding, which
        // onFieldChange receives as localFieldId 0; the root from slot 0 is kept in the base field
        // leftLayout rather than in an mRoot field.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (ItemContactsHeaderBinding) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[12]
        );
        this.leftLayout.setTag(null);
        // A contained binding routes its rebind requests through this binding instead of
        // scheduling them on its own.
        setContainedBinding(this.inHeader);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after this line the flags are 2; a header change then ORs in 0x1 to
                // give 3, and executeBindings resets them to 0.
                this.mDirtyFlags = 2;
        }
        // The header keeps its own dirty flags, so it has to be invalidated separately.
        this.inHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because the header holds its own state; a pending header makes
        // this binding pending even when its own flags are 0.
        if (this.inHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemHeader((ItemContactsHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks this binding dirty and returns true; any other field id returns false
     * and leaves the flags unchanged.
     */
    private boolean onChangeItemHeader(@Nullable final ItemContactsHeaderBinding ItemHeader, final int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of all fields
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        // Runs after this binding's flags are cleared, so the header applies its pending bindings
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.inHeader);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the included header so both bindings observe against
        // it.
        this.inHeader.setLifecycleOwner(lifecycleOwner);
    }
}
