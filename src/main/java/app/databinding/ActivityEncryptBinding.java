package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import compose.viewmodel.ComposeViewModel;

/**
 * Binds activity_encrypt. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActivityEncryptBinding extends SettingsFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.action_button, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.check_box, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_one, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_two, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_three, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_four, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_five, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_six, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_seven, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.value_text, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_text, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider, 15);
    }

    private long mDirtyFlags = -1;

    public ActivityEncryptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityEncryptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (CheckBox) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (View) bindings[15]);
        ((View) bindings[0]).setTag(null);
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
        return false;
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
            mDirtyFlags = 0;
        }
    }
}
