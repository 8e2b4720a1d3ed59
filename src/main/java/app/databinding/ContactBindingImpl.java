/*
 * Binds a contact row layout: a root ConstraintLayout with a split view, an inner container, a
 * background view and a name text, each found by id and passed to the base binding. No variables
 * or observed fields are declared. The constructor marks the binding dirty and requests a rebind,
 * and executeBindings only resets mDirtyFlags to 0.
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

public class ContactBindingImpl extends ItemRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Starts at -1 so every bit is set and the binding counts as pending even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 because mapBindings puts the root at 0; for example, tv_name maps to 4
        // and reaches the base class as bindings[4].
        sViewsWithIds.put(R.id.vw_split, 1);
        sViewsWithIds.put(R.id.cl_contacts, 2);
        sViewsWithIds.put(R.id.vw_background, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    public ContactBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 5 is the root plus the four views with ids, one more than the highest slot used above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Zero observed local fields; the views are passed in the base constructor's parameter
        // order, so slot 2 comes first and slot 1 last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's layout tag was only needed while mapping, so it is cleared here before
        // setRootTag stores this binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flags are read and written under the instance lock because hasPendingBindings,
                // invalidateAll and executeBindings may run on different threads.
                this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

}
