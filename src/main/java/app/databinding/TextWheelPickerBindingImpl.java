/*
 * Implements TimePickerBinding for a row of three wheel pickers with a text view between them.
 * mapBindings fills five slots, with the root at 0 and the four ids at 1 to 4. The constructor
 * passes these to the parent, which stores the root as layoutRoot. The binding has no variables,
 * so binding only sets and clears one dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class TextWheelPickerBindingImpl extends TimePickerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.dallanor.aeolos2.R.id.left_picker, 1);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_dot, 2);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.mid_picker, 3);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.right_picker, 4);
    }

    public TextWheelPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private TextWheelPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the parent: the pickers in slots 1, 3 and 4 (left, mid, right)
        // come before the text view in slot 2, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dallanor.aeolos.ui.picker.TextWheelPickerView) bindings[1]
            , (com.dallanor.aeolos.ui.picker.TextWheelPickerView) bindings[3]
            , (com.dallanor.aeolos.ui.picker.TextWheelPickerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // layoutRoot is the parent's field for slot 0; its layout tag is cleared now that the view
        // is bound.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Replaces the all-ones dirtyFlags start value with 0x1, so hasPendingBindings returns
        // true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}
