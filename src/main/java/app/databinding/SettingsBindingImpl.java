/*
 * Binds a settings screen whose app bar includes a toolbar layout as a nested binding, next to a
 * settings view found by id. The toolbar binding is registered as contained and observed as local
 * field 0, so its changes mark this binding dirty. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each handle this binding's own flags and then forward to
 * the toolbar.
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

public class SettingsBindingImpl extends SettingViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Bit 0x2 marks a full invalidate and bit 0x1 marks a change from the toolbar; -1 starts with
     * both set.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four slots: the root at 0, the app bar at 1, the included toolbar binding at 2, and
        // setv_auto_shrink at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include lives inside the view at slot 1, the app bar, not inside the root, so the
        // toolbar binding is stored at slot 2.
        sIncludes.setIncludes(1, new String[] {"toolbar_settings"}, new int[] {2}, new int[] {R.layout.toolbar_settings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setv_auto_shrink, 3);
    }

    public SettingsBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 1 declares one observed local field, the toolbar binding, which reaches
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (ToolbarSettingsBinding) bindings[2]
            , (com.dallanor.aeolos.ui.setting.v2.SettingView) bindings[3]
        );
        // The app bar has no id entry and was found through its tag while mapping, so that tag is
        // cleared like the root's.
        this.appBar.setTag(null);
        // Routes the toolbar's rebind requests through this binding.
        setContainedBinding(this.toolbar);

        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: flags become 2 here; a toolbar change ORs in 0x1 to give 3;
                // executeBindings returns them to 0.
                this.mDirtyFlags = 2;
        }
        // The toolbar's flags are separate from these, so it is invalidated on its own.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar makes the screen pending even when this binding's own flags are 0.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSettingsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change with fieldId 0 sets bit 0x1 and returns true; other field ids return false
     * without touching the flags.
     */
    private boolean onChangeToolbar(@Nullable final ToolbarSettingsBinding Toolbar, final int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of all fields
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        // Runs after this binding's flags are cleared, so the toolbar's pending bindings apply in
        // the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner so both bindings observe against it.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
