/*
 * Binds a search screen: its app bar, frame container and list view come from the id table, and
 * its toolbar and empty-history views come from two included layouts with their own bindings. Both
 * child bindings are registered with setContainedBinding so that they follow this parent.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding first and then pass the call to listViewModel and inToolbarSearch. This binding has no
 * expressions of its own, so its dirty flag only records that a pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds activity_base_search. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActivityBaseSearchBinding extends ListPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots in all; toolbar_search is included inside the root (slot 0) and bound at
        // slot 4, and list_search_history_empty is included inside the ConstraintLayout at slot 6
        // and bound at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"toolbar_search"}, new int[] {4}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_search});
        sIncludes.setIncludes(6, new String[] {"list_search_history_empty"}, new int[] {3}, new int[] {com.dallanor.aeolos2.R.layout.list_search_history_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.frame_container, 2);
        // Slots 0, 3, 4 and 6 are filled by the root, the two includes and their container, so
        // only slots 1, 2 and 5 come from ids.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.list_view, 5);
    }

    private long mDirtyFlags = -1;

    public ActivityBaseSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityBaseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[6]
                , (FrameLayout) bindings[2]
                , (ItemBinding) bindings[3]
                , (ContactSearchBinding) bindings[4]
                , (ListView) bindings[5]);
        // Registered before invalidateAll below runs, so that both children are already attached
        // to this parent when the first pass is requested.
        setContainedBinding(this.listViewModel);
        setContainedBinding(this.inToolbarSearch);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[6]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Children are marked dirty too, so the first pass also binds the toolbar and
        // empty-history views.
        listViewModel.invalidateAll();
        inToolbarSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so a child with pending work keeps this true even when this
        // binding's own flag is 0.
        if (listViewModel.hasPendingBindings()) {
            return true;
        }
        if (inToolbarSearch.hasPendingBindings()) {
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
        // Passed on so that observers in the included layouts follow the same lifecycle as this
        // screen.
        listViewModel.setLifecycleOwner(lifecycleOwner);
        inToolbarSearch.setLifecycleOwner(lifecycleOwner);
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
        // Children run after this binding's flag is cleared, in the same order as in
        // invalidateAll: the list view model first, then the toolbar.
        executeBindingsOn(listViewModel);
        executeBindingsOn(inToolbarSearch);
    }
}
