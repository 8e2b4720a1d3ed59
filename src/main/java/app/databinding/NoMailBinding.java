/*
 * Applies one Boolean, checked, to a no-mail layout. setChecked stores the value and sets flag
 * 0x1, and invalidateAll sets 0x2. executeBindings passes the unboxed value to
 * ViewExtKt.setEnabledAlpha on the root layout. The icon and text are found by id and handed to
 * NoMailLayoutBinding, while the root is kept in a private field of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.ViewExtKt;

import com.dallanor.aeolos2.R;

public class NoMailBinding extends NoMailLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map the icon to slot 1 and the text to slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_no_mail, 1);
        sViewsWithIds.put(R.id.tv_no_mail, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public NoMailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NoMailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is not one of the parent's views, so it is cast from slot 0 and kept here for
        // executeBindings to use.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2, so the first pass applies whatever
        // checked holds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 30 is accepted; any other id returns false. A value that is not a Boolean fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30: binding variable id of "checked"
        if (30 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The parent declares this setter. Here the value goes into the inherited checked field, flag
     * 0x1 is raised and a pass is scheduled. null is allowed.
     */
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setChecked during this pass raises 0x1
        // again and is applied next time.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean checked = this.checked;
        boolean checkedSafeUnbox = false;

        // 0x3 runs this on a new value (0x1) or a full invalidation (0x2). The constructor raises
        // 0x2, so the first pass always applies the value.
        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns a null Boolean into false instead of throwing, so a null checked
                // reaches setEnabledAlpha as false.
                checkedSafeUnbox = ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                ViewExtKt.setEnabledAlpha(this.rootLayout, checkedSafeUnbox);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): null
    flag mapping end*/
}
