package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class SearchBindingImpl extends AppBarRecyclerBinding  {
    /** The listSection view of the parent binding, under the name this class's bindings use. */
    private final ContactSearchBinding searchToolbar;
    /** The bottomBar view of the parent binding, under the name this class's bindings use. */
    private final ItemBinding historyEmptyLayout;
    /** The headerSection view of the parent binding, under the name this class's bindings use. */
    private final ToggleItemBinding noDataLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Six slots: 0 root, 1 app bar, 2 toolbar include, 3 no-data include, 4 history-empty
        // include, 5 the list found by id. Slot 0 holds includes 3 and 4, and slot 1 holds include
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_search_no_data", "list_search_history_empty"}, new int[] {3, 4}, new int[] {R.layout.layout_search_no_data, R.layout.list_search_history_empty});
        sIncludes.setIncludes(1, new String[] {"toolbar_search"}, new int[] {2}, new int[] {R.layout.toolbar_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_compose_search, 5);
    }
    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the six-slot array once, and the private constructor casts each slot
        // to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed nested bindings and must match onFieldChange cases 0 to
        // 2.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (app.databinding.ContactSearchBinding) bindings[2]
            , (app.databinding.ItemBinding) bindings[4]
            , (app.databinding.ToggleItemBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.searchToolbar = this.listSection;
        this.historyEmptyLayout = this.headerSection;
        this.noDataLayout = this.bottomBar;
        this.appBar.setTag(null);
        // Each nested binding is linked so its changes reach this binding's flags.
        this.setContainedBinding(this.searchToolbar);
        this.setContainedBinding(this.historyEmptyLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.noDataLayout);
        this.setRootTag(root);
        // Marks everything dirty once so the first pass binds every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which maps to no field. It only makes hasPendingBindings() report pending work
                // before the nested bindings are invalidated.
                this.mDirtyFlags = 0x8L;
        }
        this.searchToolbar.invalidateAll();
        this.noDataLayout.invalidateAll();
        this.historyEmptyLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.noDataLayout.hasPendingBindings()) {
            return true;
        }
        if (this.historyEmptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchToolbar.setLifecycleOwner(lifecycleOwner);
        this.noDataLayout.setLifecycleOwner(lifecycleOwner);
        this.historyEmptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is history-empty, 1 is no-data and 2 is toolbar. Any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHistoryEmpty((app.databinding.ItemBinding) object, fieldId);
            case 1 :
                return onChangeNoData((app.databinding.ToggleItemBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((app.databinding.ContactSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHistoryEmpty(app.databinding.ItemBinding HistoryEmpty, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Other ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoData(app.databinding.ToggleItemBinding NoData, int fieldId) {
        // Only fieldId 0 sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ContactSearchBinding Toolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested passes so that a change arriving during them
            // marks this binding dirty again and is not lost.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.searchToolbar);
        ViewDataBinding.executeBindingsOn(this.noDataLayout);
        ViewDataBinding.executeBindingsOn(this.historyEmptyLayout);
    }
    /* flag mapping
        flag 0 (0x1L): HistoryEmpty
        flag 1 (0x2L): NoData
        flag 2 (0x4L): Toolbar
        flag 3 (0x8L): null
    flag mapping end*/
}
