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
import com.dallanor.aeolos2.R;

/**
 * Binds layout_secure_mail, the secure-mail password sheet: the sender toolbar (include), a title
 * and icon, two option check boxes, the password field and its visibility toggle. The one variable,
 * enabled, says whether the password field takes input.
 */
public class LayoutSecureMailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"toolbar_mail_sender"}, new int[] {1}, new int[] {R.layout.toolbar_mail_sender});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.icon_view, 3);
        sViewsWithIds.put(R.id.check_one, 4);
        sViewsWithIds.put(R.id.check_two, 5);
        sViewsWithIds.put(R.id.tiet_password, 6);
        sViewsWithIds.put(R.id.v_password_visibility_ext, 7);
    }

    @NonNull
    public final ToolbarBinding3 inMailSenderToolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CheckBox checkOne;
    @NonNull
    public final CheckBox checkTwo;
    @NonNull
    public final TextInputEditText tietPassword;
    @NonNull
    public final View vPasswordVisibilityExt;

    private boolean mEnabled = true;
    private long mDirtyFlags = -1L;

    public LayoutSecureMailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutSecureMailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.inMailSenderToolbar = (ToolbarBinding3) bindings[1];
        setContainedBinding(this.inMailSenderToolbar);
        this.titleText = (TextView) bindings[2];
        this.iconView = (ImageView) bindings[3];
        this.checkOne = (CheckBox) bindings[4];
        this.checkTwo = (CheckBox) bindings[5];
        this.tietPassword = (TextInputEditText) bindings[6];
        this.vPasswordVisibilityExt = (View) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** While false the password field takes no input. */
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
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
        return inMailSenderToolbar.hasPendingBindings();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tietPassword.setEnabled(mEnabled);
        }
        executeBindingsOn(inMailSenderToolbar);
    }
}
