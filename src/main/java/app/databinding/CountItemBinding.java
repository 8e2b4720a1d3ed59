/*
 * Shows a nullable Integer count in one TextView of a two-slot layout. setCount stores the value
 * in the parent's count field, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings applies the count whenever either bit is present. No observable fields are
 * registered, so updates come only through setCount or setVariable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.TextViewExtKt;

public class CountItemBinding extends CountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INTS;

    static {
        INCLUDES = null;
        SPARSE_INTS = null;
    }

    /**
     * Bit 0x1 marks a new count and 0x2 a full invalidation. The initial -1 is replaced by 0x2 in
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    public CountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots and no include or id tables: slot 0 is the root and slot 1 the tagged
        // TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_INTS));

    }

    private CountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (TextView) bindings[1]);

        this.rootLayout.setTag(null);
        this.countText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 54 is the count id, matching setCount's notification. Other ids return false, and a
        // non-Integer value fails the cast.
        if (54 == variableId) {
            setCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCount(@Nullable Integer Count) {
        this.count = Count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were declared (the super call passes 0), so no change callback ever
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer count = this.count;
        int countUnbox = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null count unboxes to 0; for example, setCount(null) ends with 0 passed to
            // setTextFromResource.
            countUnbox = ViewDataBinding.safeUnbox(count);
        }
        // Uses the same 0x3 mask as the block above, so countUnbox has always been computed before
        // it is applied.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewExtKt.setTextFromResource(this.countText, countUnbox);
        }
    }
}
