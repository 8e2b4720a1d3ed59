/*
 * Binds a date picker dialog layout: a top bar with cancel and confirm images, a splitter view and
 * a picker view inside a root ConstraintLayout, all found by id and handed to the base binding.
 * There are no variables or observed fields. The constructor marks the binding dirty and requests
 * a rebind, and executeBindings only clears mDirtyFlags, so later calls to hasPendingBindings
 * return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class DatePickerBindingImpl extends DatePickerDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * -1 sets every bit, so the binding is pending from construction until executeBindings first
     * clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings fills slot 0 with the root, so the five views take slots 1 to 5; mpv_picker,
        // for example, becomes bindings[5].
        sViewsWithIds.put(R.id.cl_spinner_top, 1);
        sViewsWithIds.put(R.id.iv_cancel, 2);
        sViewsWithIds.put(R.id.iv_confirm, 3);
        sViewsWithIds.put(R.id.vw_splitter, 4);
        sViewsWithIds.put(R.id.mpv_picker, 5);
    }

    public DatePickerBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 6 is the root plus five views with ids; adding an id to sViewsWithIds needs this count
        // raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DatePickerBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Zero observed local fields; the casts must match each view's type in the layout, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.dallanor.aeolos.ui.picker.MpDatePickerView) bindings[5]
            , (android.view.View) bindings[4]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the layout tag used during mapping so setRootTag can attach this binding to the
        // root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it stands for "rebind everything."
                this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

}
