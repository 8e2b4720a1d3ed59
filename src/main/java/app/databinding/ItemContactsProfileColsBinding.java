/*
 * Holds the views of one contact-profile row, found by id through mapBindings, as public fields.
 * The screen fills these fields and attaches listeners to them. There are no variables, so the
 * binding cycle only tracks its dirty flag. The constructor sets bit 1 and requests a rebind, and
 * executeBindings clears the flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

/**
 * Binds item_contacts_profile_cols, one row of the contact profile: a label, a value and, for phone
 * numbers, the call and SMS buttons. No variables.
 */
public class ItemContactsProfileColsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.tv_value, 2);
        sViewsWithIds.put(R.id.ll_phone_action, 3);
        sViewsWithIds.put(R.id.iv_call, 4);
        sViewsWithIds.put(R.id.iv_sms, 5);
    }

    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final LinearLayout llPhoneAction;
    @NonNull
    public final ImageView ivCall;
    @NonNull
    public final ImageView ivSms;

    private long mDirtyFlags = -1L;

    public ItemContactsProfileColsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0, plus the five ids above at indexes 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemContactsProfileColsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvLabel = (TextView) bindings[1];
        this.tvValue = (TextView) bindings[2];
        this.llPhoneAction = (LinearLayout) bindings[3];
        this.ivCall = (ImageView) bindings[4];
        this.ivSms = (ImageView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a field change reported here never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
