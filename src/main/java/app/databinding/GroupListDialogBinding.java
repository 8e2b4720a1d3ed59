/*
 * Binds a dialog layout made of an included dialog toolbar, a container and a list, and pushes the
 * query variable into the toolbar's title. setVariable or setQuery stores the query and sets its
 * dirty bit. executeBindings then copies and clears the flags under the lock and passes the stored
 * query to the toolbar only when the query bit or the full-invalidation bit is set. After that it
 * runs the toolbar's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class GroupListDialogBinding extends RecyclerSearchBinding {
    /** Value of the bindable variable query, kept here because the parent binding has no field for it. */
    private String query;

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Slot 0, the root ConstraintLayout, is held here because the parent constructor is not given
     * it.
     */
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // The dialog_toolbar layout is included in the root (slot 0), and its binding lands in
        // slot 1.
        INCLUDES.setIncludes(0, new String[]{"dialog_toolbar"}, new int[]{1}, new int[]{com.dallanor.aeolos2.R.layout.dialog_toolbar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_group_all, 2);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.rv_bottom, 3);
    }

    public GroupListDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private GroupListDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the container, slot 1 the included toolbar binding and slot 3 the list, in the
        // parent's parameter order.
        super(bindingComponent, root, 1,
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
            (app.databinding.ImageTextBinding3) bindings[1],
            (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
        setContainedBinding(searchBarInclude);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x4 is set, but the next pass still pushes the query because its mask 0x6
            // covers 0x4.
            mDirtyFlags = 0x4L;
        }
        searchBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchBarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDialogToolbar((app.databinding.ImageTextBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogToolbar(app.databinding.ImageTextBinding3 DialogToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 54 is handled; any other id returns false and leaves the query unchanged.
        if (54 == variableId) {
            setQuery((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuery(String query) {
        // The value is stored before the bit is set, so a pass that sees bit 0x2 reads the new
        // query; a null query is stored and later passed on unchanged.
        this.query = query;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that property 54 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a concurrent setQuery either lands in this
            // copy or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String query = this.query;

        // Mask 0x6 is the query bit (0x2) plus invalidate-all (0x4); flags of 0x1 from a toolbar
        // change give 0x1 & 0x6 = 0, so the title is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            this.searchBarInclude.setTitle(query);
        }
        ViewDataBinding.executeBindingsOn(this.searchBarInclude);
    }
    /* flag mapping
        flag 0 (0x1L): dialogToolbar
        flag 1 (0x2L): query
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
