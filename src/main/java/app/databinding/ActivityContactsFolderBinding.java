/*
 * Holds the contact folder screen's app bar, fast-scroll list and toolbar include, and stores a
 * folder view model without binding any view to it. mapBindings fills 4 slots, with the toolbar
 * found through its tag inside the app bar. setVariable and setContactListModel only store the
 * model. invalidateAll, hasPendingBindings and executeBindings deal with one dirty flag and the
 * toolbar include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;
import com.dallanor.aeolos2.R;
import com.google.android.material.appbar.AppBarLayout;
import contacts.folder.ContactFolderViewModel;

/**
 * Binds activity_contacts_folder: the app bar with the folder toolbar include and the fast-scroll
 * contact list. The folder view model is kept for the screen; no view reads it here.
 */
public class ActivityContactsFolderBinding extends ContactListBinding2 {

    /**
     * Records that slot 1 contains the included toolbar in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include's parent is the app bar (slot 1), and the include fills slot 2.
        sIncludes.setIncludes(1, new String[] {"toolbar_contacts_folder"}, new int[] {2}, new int[] {R.layout.toolbar_contacts_folder});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.contact_list, 3);
    }

    /**
     * Every bit set, so a pass is pending until invalidateAll sets bit 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityContactsFolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityContactsFolderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order: the list (slot 3)
        // comes before the toolbar (slot 2).
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FastScrollRecyclerView) bindings[3]
                , (ToolbarTitleBinding2) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Makes the toolbar a child binding, so this binding's passes drive it.
        setContainedBinding(this.inContactsFolderToolbar);
        // Stores this binding as the root's tag for DataBindingUtil.getBinding(root).
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only stores the model. No dirty bit is set and no rebind is requested, since executeBindings
     * reads nothing from it.
     */
    public void setContactListModel(@Nullable ContactFolderViewModel contactListModel) {
        this.mContactListModel = contactListModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 59: the view model's BR id, as BaseActivity sets it.
        if (variableId == 59) {
            // A value of another type makes this cast throw ClassCastException, and a null clears
            // the stored model.
            setContactListModel((ContactFolderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated along with this binding, because its views are the only ones
        // any pass updates.
        inContactsFolderToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With this binding's own flag clear, the answer is the toolbar's.
        return inContactsFolderToolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the work, so an invalidation during the pass survives it.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, within this pass.
        executeBindingsOn(inContactsFolderToolbar);
    }
}
