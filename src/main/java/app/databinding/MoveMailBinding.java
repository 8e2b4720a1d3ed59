/*
 * Binds a mail move panel: an app bar holding an included toolbar binding, two RecyclerViews and
 * two labeled sections, plus a folder-list view model variable. The toolbar include is a nested
 * binding that this class invalidates, checks for pending work, hands the lifecycle owner to and
 * executes after its own work. A change the toolbar reports under local field 0 marks this binding
 * dirty. Its own rebind adds a divider to each list when the full-refresh bit is set, which the
 * constructor's invalidateAll ensures for the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class MoveMailBinding extends PanelListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table covers 10 slots and places toolbar_mail_move at slot 4, inside the app
        // bar at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[] {"toolbar_mail_move"},
                new int[] {4},
                new int[] {com.dallanor.aeolos2.R.layout.toolbar_mail_move});
        // Slots 2 and 3 are the two lists, so the ids fill slots 5 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_move_mail_root, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_move_mail_basic, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_mail_basic_label, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_move_mail_my, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_mail_my_label, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public MoveMailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MoveMailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed-field count for the toolbar include. The root at slot 0 is kept
        // here as mRoot, apart from cl_move_mail_root at slot 5, which goes to the parent.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (ContentToolbarBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.appBar.setTag(null);
        // Registers the toolbar as contained in this binding, so its rebind requests go through
        // this one.
        setContainedBinding(headerToolbar);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.primaryList.setTag(null);
        this.secondaryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 is the full-rebind bit. Only this bit makes n() add the dividers, and the headerToolbar
     * binding is marked too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so a full refresh also rebinds it.
        headerToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, since it runs only from this
        // binding's executeBindings.
        if (headerToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this binding.
        headerToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 59 goes to setViewModel; any other id returns false, and a value of another type
            // fails at the cast.
            if (59 == variableId) {
                
                setViewModel((folderlist.FolderListViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

        @Override
        public void setViewModel(@Nullable folderlist.FolderListViewModel ViewModel) {
            this.viewModel = ViewModel;
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included toolbar binding.
            case 0 :
                return onChangeToolbarViewModel((ContentToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A headerToolbar change with fieldId 0 sets 0x1 and asks for a rebind. n() has no branch for this
     * bit.
     */
    private boolean onChangeToolbarViewModel(ContentToolbarBinding ToolbarViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock before any view work.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Each list gets a divider whose size is read from md_0 and whose color is read from
            // material_white through that list's own resources, with null as the third argument.
            app.view.RecyclerViewExtKt.addDivider(this.primaryList, this.primaryList.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_0), null, getColorFromResource(this.primaryList, com.dallanor.aeolos2.R.color.material_white));
            app.view.RecyclerViewExtKt.addDivider(this.secondaryList, this.secondaryList.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_0), null, getColorFromResource(this.secondaryList, com.dallanor.aeolos2.R.color.material_white));
        }
        // The toolbar runs after the dividers, once this binding's flags are already clear.
        executeBindingsOn(this.headerToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
