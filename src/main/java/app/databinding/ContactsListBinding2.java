/*
 * Binds a list screen layout, passing its root and its fast-scroll list to the parent constructor,
 * and holds one contacts view model variable. The model can be set through setViewModel or through
 * setVariable with id 59. Either way it is stored, dirty bit 2 is set, property 59 is notified and
 * a rebind is queued. executeBindings reads none of this and only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.contacts3.ContactsViewModel;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

/**
 * Binds fragment_slash_type. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ContactsListBinding2 extends ContactsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list has an id. The root needs none because it is always slot 0.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.list, 1);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private ContactsViewModel mViewModel;

    public ContactsListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContactsListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root itself, is also handed to the parent as its constraint layout field.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (FastScrollRecyclerView) bindings[1]);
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
        // Only variable id 59 is accepted. The cast throws ClassCastException if the value is not
        // a ContactsViewModel, while null passes through to setViewModel.
        if (59 == variableId) {
            setViewModel((ContactsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ContactsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 records a model change, separate from bit 1, which invalidateAll sets.
            mDirtyFlags |= 2L;
        }
        // Lets listeners registered on this binding learn that the model changed, in addition to
        // the rebind queued next.
        notifyPropertyChanged(59);
        requestRebind();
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
