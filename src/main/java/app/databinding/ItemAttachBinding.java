/*
 * Binds the sixteen views of item_attach and hands them to ProgressBinding2 in one fixed order:
 * the root ConstraintLayout, three inner layouts, a guideline, five icons, two progress bars,
 * three texts and a divider. The public constructor has mapBindings walk the view tree into a
 * sixteen-slot array. The private constructor then casts each slot to its view type, so the id
 * table and the cast order must change together. One dirty flag tracks pending work: the
 * constructor sets it through invalidateAll and executeBindings clears it. Because no variables or
 * observed fields exist, a binding pass writes nothing into the views.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Binds item_attach. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ItemAttachBinding extends ProgressBinding2 {

    /**
     * The layout has no include tags, so the include table stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids use
        // slots 1 to 15, one below the count of 16 given to mapBindings.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.first_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.second_layout, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.third_layout, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.guideline, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.first_icon, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.second_icon, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.third_icon, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.fourth_icon, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.fifth_icon, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.first_progress_bar, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.second_progress_bar, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.percent_text, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_text, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider, 15);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 1; any non-zero
     * value means a binding pass is still pending.
     */
    private long mDirtyFlags = -1;

    public ItemAttachBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 covers the root in slot 0 plus the fifteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ItemAttachBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (Guideline) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (ProgressBar) bindings[10]
                , (ProgressBar) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (View) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // This runs after the root's layout tag has been cleared, so the root's tag now leads back
        // to this binding object.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so a new instance always reports
        // pending bindings until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the instance lock so that hasPendingBindings and
            // executeBindings on other threads see a consistent value; 1 is the only bit this
            // class uses.
            mDirtyFlags = 1L;
        }
        // This call is outside the lock because requestRebind only schedules a pass, which later
        // calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the flag is 1, so this returns true; after
            // executeBindings has set it to 0, the method returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled here, so every call returns false and stores nothing.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // There is no included binding to pass the owner on to, so only the base class records it.
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because nothing here feeds values into the
            // views.
            mDirtyFlags = 0;
        }
    }
}
