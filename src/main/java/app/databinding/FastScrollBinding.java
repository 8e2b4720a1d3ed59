/*
 * Concrete binding for a fast scroll list screen: an app bar, an included toolbar and a
 * FastScrollRecyclerView, with no variables of its own. mapBindings fills four slots; the private
 * constructor passes three to ContactsListBinding3, keeps the root and schedules the first pass. A
 * toolbar change sets bit 0x1 and invalidateAll sets 0x2. executeBindings clears both and runs the
 * toolbar's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class FastScrollBinding extends ContactsListBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private static final int LAYOUT_TOOLBAR = 2;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Four slots: 0 root, 1 app bar, 2 toolbar include (LAYOUT_TOOLBAR), 3 the list found by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The toolbar layout is included inside view 1, the app bar.
        sIncludes.setIncludes(1, new String[] {"toolbar_fs"}, new int[] {LAYOUT_TOOLBAR}, new int[] {R.layout.toolbar_fs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_fs, 3);
    }

    public FastScrollBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FastScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: id 0 watches the toolbar include, the only case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (ToolbarTitleBinding8) bindings[2]
            , (com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView) bindings[3]
            );
        // Clears the data binding tag on the app bar; the root's tag is cleared below.
        this.appBar.setTag(null);
        // Routes the toolbar's rebind requests through this binding.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits with 0x2; the toolbar is then invalidated so it
            // refreshes as well.
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onToolbarChanged((ToolbarTitleBinding8) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarTitleBinding8 FastScrollToolbar, int fieldId) {
        // Only fieldId 0 dirties this binding; any other field id of the toolbar returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings run inside this pass rather than on their own.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared: every id is reported as set and nothing is stored.
        return true;
    }
}
