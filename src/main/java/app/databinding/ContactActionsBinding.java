/*
 * Binds a contact action layout: five action boxes, each with an icon and a label, plus an inner
 * root box. All of them are found by id and passed to the parent constructor in slot order. The
 * binding declares no variables and observes no fields, so its state is a single dirty flag.
 * invalidateAll sets the flag to 1, executeBindings clears it, and hasPendingBindings reads it.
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
 * Binds layout_contact_profile_action. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ContactActionsBinding extends ContactDetailBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 is the inner root box, 2 to 5 are action boxes, 6 to 10 icons and 11 to 15
        // labels, and the call box sits last at 16. Adding an id needs a new slot, a larger count
        // in mapBindings and a matching constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_root, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_mailfirst, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_mailsecond, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_sms, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_kakao, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_contacts_mailfirst, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_contacts_mailsecond, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_contacts_call, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_contacts_sms, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_contacts_kakao, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contacts_mailfirst, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contacts_mailsecond, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contacts_call, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contacts_sms, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contacts_kakao, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contacts_call, 16);
    }

    private long mDirtyFlags = -1;

    public ContactActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: index 0 for the layout root plus ids up to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ContactActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slot order 1 to 16, so the call box arrives last even though its icon
        // and label sit at slots 8 and 13.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (ConstraintLayout) bindings[16]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Queued only after the root tag is set, so the scheduled rebind runs on a complete
        // binding.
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
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
