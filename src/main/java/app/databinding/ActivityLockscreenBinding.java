/*
 * Wires the lock screen layout to a LockScreenViewModel. The constructor maps 21 slots, hands
 * slots 1 to 10 to EditFormBinding2, keeps slots 11 to 20 as keypad keys and schedules a first
 * pass. setVariable stores the view model and marks the binding dirty. executeBindings later
 * clears the flag, labels each key from the view model's keypad digits and sends key and delete
 * clicks back to it. One dirty bit covers all state, so every pass redraws all ten keys.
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
import androidx.gridlayout.widget.GridLayout;
import com.google.android.material.textfield.TextInputEditText;
import app.lockscreen2.LockScreenViewModel;

/**
 * Binds activity_lockscreen. The views are looked up by the ids and include tags below; the view model
 * (BR.viewModel) drives the keypad: its keys and the delete icon call onDigitClick and onDeleteClick.
 */
public class ActivityLockscreenBinding extends EditFormBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array that mapBindings returns, and the private constructor
        // casts that slot to the view type the base class expects, so a number here and its cast
        // must change together.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.form_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.pin_grid, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.delete_icon, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.check_icon, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.pin_input1, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.pin_input2, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.pin_input3, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.pin_input4, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.error_text, 10);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings; after that only bit 1 is ever set.
     */
    private long mDirtyFlags = -1;

    /** The keypad's ten keys (slots 11 to 20), in keypad order. */
    private final TextView[] keys = new TextView[10];

    public ActivityLockscreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Holds 21 slots: the root at 0, the ten id-mapped views at 1 to 10 and the keys at 11 to
        // 20. The keys have no entry in sViewsWithIds, so only the layout's binding tags can fill
        // them; an empty key slot fails at setTag with a NullPointerException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityLockscreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (GridLayout) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (TextView) bindings[11 + i];
            keys[i].setTag(null);
        }
        setRootTag(root);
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
        if (com.dallanor.aeolos2.BR.viewModel != variableId) return false;
        this.viewModel = (LockScreenViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before any view is touched, so a setVariable call made while
            // this pass runs sets it again and is not lost.
            mDirtyFlags = 0;
        }
        final LockScreenViewModel vm = viewModel;
        // Without a view model the flag is still cleared, and the keys keep their earlier text and
        // listeners until the next rebind request.
        if (vm == null) return;
        // Each key shows its keypad character (the keypad may be shuffled) and types its index.
        for (int i = 0; i < keys.length; i++) {
            // The lambda needs an effectively final copy of the loop counter, so the fifth key
            // always reports index 4 whatever character it shows.
            final int index = i;
            keys[i].setText(vm.getPinChar(vm.getKeypadDigits().getValue(), i));
            keys[i].setOnClickListener(v -> vm.onDigitClick(index));
        }
        deleteIcon.setOnClickListener(v -> vm.onDeleteClick());
    }
}
