/*
 * Binds the range-picker screen, mapping sixteen id-tagged views and one included layout into an
 * 18-slot array and passing them to RangePickerBinding. The included layout gets its own binding
 * in slot 11, which is attached as a child so the outer binding can drive it. Each lifecycle call
 * is forwarded to that child: invalidateAll also invalidates the child, hasPendingBindings asks
 * it, setLifecycleOwner passes the owner on, and executeBindings runs its pending pass. The outer
 * pass has no variables of its own to apply.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dallanor.aeolos.ui.eas.rangePicker.RangePicker;
import com.dallanor.aeolos2.R;

/**
 * Binds activity_range_picker. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class RangePickerBinding2 extends RangePickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 18 is the total slot count, the same number handed to mapBindings, so the include
        // table covers every slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include sits in the root (slot 0) and is assigned slot 11. That is why the id table
        // below skips 11 and jumps from 10 to 12; mapping an id to 11 as well would clash with the
        // included binding.
        sIncludes.setIncludes(0, new String[] {"layout_range_picker_week"}, new int[] {11}, new int[] {com.dallanor.aeolos2.R.layout.layout_range_picker_week});
        sViewsWithIds = new SparseIntArray();
        // Id-to-slot map: ids fill slots 1 to 10 and 12 to 17, and the root keeps slot 0, giving
        // the 18 slots in total.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.start_label, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.end_label, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.start_date, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.end_date, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.start_end_layout, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.presets_layout, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.day_layout, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.content_layout, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.button_layout, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.close_icon, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.range_icon, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.range_picker, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 16);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.helper_text, 17);
    }

    /**
     * Starts with every bit set so the binding is dirty before its first pass; invalidateAll later
     * stores only 1.
     */
    private long mDirtyFlags = -1;

    public RangePickerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private RangePickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the superclass parameters, not the slot numbers: the root
        // from slot 0 is passed after slot 10, and the included binding from slot 11 comes before
        // the image views in slots 12 and 13.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[0]
                , (EmptyBinding) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (RangePicker) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]);
        // Makes this binding the container of the included binding, which it needs before its
        // passes can be driven from here through executeBindingsOn.
        setContainedBinding(this.includedHeader);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks both this binding and the child dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The child is invalidated too, so a full refresh of the screen also refreshes the
        // included layout.
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so callers waiting for a
        // clean state also wait for the child.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; the screen's state reaches these views through the view
        // fields, not through variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle as this one.
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The own flag is cleared before the child runs; the child keeps its own dirty state
            // and runs only if it has pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedHeader);
    }
}
