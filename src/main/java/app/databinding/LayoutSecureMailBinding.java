/*
 * Collects the secure-mail sheet's views into public final fields and nests the toolbar's own
 * binding inside this one. The constructor fills the fields from the mapped slots, registers the
 * toolbar with setContainedBinding and then invalidates. After that, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the toolbar binding,
 * so the two stay in step. isEnabled is changed only through its own setter, because setVariable
 * accepts no id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds layout_secure_mail: the secure-mail password sheet with its toolbar (included
 * toolbar_mail_secure), the expiration and visibility check boxes, the password field and its
 * status title and icon. The one variable, isEnabled, is the sheet's loading flag; no view reads it.
 */
public class LayoutSecureMailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight slots: 0 is the root, 1 is the included toolbar, and 2 to 7 come from
        // the id map below. The include is declared on slot 0, so the toolbar sits under the root
        // and its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"toolbar_mail_secure"}, new int[] {1}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_mail_secure});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.check_one, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.check_two, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tiet_password, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.v_password_visibility_ext, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_view, 7);
    }

    /**
     * Holds the object that mapBindings puts in slot 1 for the toolbar_mail_secure include. The
     * constructor's cast depends on that object being a SearchFieldModel.
     */
    @NonNull
    public final SearchFieldModel inMailSenderToolbar;
    @NonNull
    public final CheckBox checkOne;
    @NonNull
    public final CheckBox checkTwo;
    @NonNull
    public final TextInputEditText tietPassword;
    @NonNull
    public final View vPasswordVisibilityExt;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;

    /**
     * getIsEnabled returns this as last set, and it is null until setIsEnabled is called.
     */
    @Nullable
    private Boolean mIsEnabled;
    /**
     * Bit 1 marks a changed isEnabled and bit 2 a full refresh, the reverse of the other bindings
     * in this package. executeBindings clears both without testing either.
     */
    private long mDirtyFlags = -1;

    public LayoutSecureMailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutSecureMailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.inMailSenderToolbar = (SearchFieldModel) bindings[1];
        this.checkOne = (CheckBox) bindings[2];
        this.checkTwo = (CheckBox) bindings[3];
        this.tietPassword = (TextInputEditText) bindings[4];
        this.vPasswordVisibilityExt = (View) bindings[5];
        this.titleText = (TextView) bindings[6];
        this.iconView = (ImageView) bindings[7];
        // Registers the toolbar as a child binding, so rebind requests from the toolbar are routed
        // through this binding.
        setContainedBinding(this.inMailSenderToolbar);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public Boolean getIsEnabled() {
        return mIsEnabled;
    }

    /**
     * This is the only way to change the value. It does not call notifyPropertyChanged, so
     * property observers are not told of the change.
     */
    public void setIsEnabled(@Nullable Boolean isEnabled) {
        this.mIsEnabled = isEnabled;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The toolbar is invalidated as well; otherwise a full refresh of the sheet would leave
        // the toolbar's contents out of date.
        inMailSenderToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, so a caller that waits for bindings
        // to settle also waits for the toolbar.
        return inMailSenderToolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that the toolbar binding uses the same lifecycle owner as the sheet.
        inMailSenderToolbar.setLifecycleOwner(lifecycleOwner);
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
        // Runs the toolbar's pending bindings as part of this pass; nothing is written to the
        // sheet's own views.
        executeBindingsOn(inMailSenderToolbar);
    }
}
