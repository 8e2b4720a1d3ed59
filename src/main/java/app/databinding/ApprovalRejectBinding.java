/*
 * Connects the approval reject dialog to SubmitFormBinding, with an included toolbar binding
 * nested inside it. The constructor maps ten slots, registers the toolbar as a child and schedules
 * a first pass. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass
 * through to the toolbar binding, so the toolbar refreshes whenever this binding does. No variable
 * is accepted here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds dialog_approval_reject. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ApprovalRejectBinding extends SubmitFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include hangs under the root (slot 0) and its binding is stored in slot 7, the one
        // slot with no id entry; the constructor casts it to ContactsToolbarBinding.
        sIncludes.setIncludes(0, new String[] {"toolbar_dialog_fragment"}, new int[] {7}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_dialog_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.submit_button, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.form_section, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.field_section, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bottom_section, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.input_field, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.hint_text, 9);
    }

    private long mDirtyFlags = -1;

    public ApprovalRejectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ApprovalRejectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (Button) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (EditText) bindings[6]
                , (ContactsToolbarBinding) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]);
        // Makes this binding the toolbar's parent, so a rebind the toolbar requests runs through
        // this binding's pass.
        setContainedBinding(this.inputBar);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        inputBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's own pending work counts too, so an idle parent still reports true while
        // the toolbar is dirty.
        if (inputBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inputBar.setLifecycleOwner(lifecycleOwner);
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
        // This binding has nothing of its own to set, so its pass only runs the toolbar's pending
        // bindings.
        executeBindingsOn(inputBar);
    }
}
