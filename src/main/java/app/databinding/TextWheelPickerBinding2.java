/*
 * Wraps a layout holding a single TextWheelPickerView inside a ConstraintLayout. It hands the
 * picker to TextWheelPickerBinding and keeps the root in its own field. There are no variables:
 * construction maps the two views, clears the root's tag and requests one rebind, which only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.TextWheelPickerView;
import com.dallanor.aeolos2.R;

public class TextWheelPickerBinding2 extends TextWheelPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.single_picker, 1);
    }

    /**
     * Held here because the parent constructor takes only the picker.
     */
    private final ConstraintLayout layoutRoot;

    private long dirtyFlags = -1;
    public TextWheelPickerBinding2(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root in slot 0 and the picker with id single_picker in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextWheelPickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextWheelPickerView) bindings[1]
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough, since no variable has a bit of its own.
            dirtyFlags = 0x1 ;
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
        boolean variableSet = true;
        return variableSet;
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
}
