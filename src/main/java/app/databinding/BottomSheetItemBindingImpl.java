/*
 * Binds a bottom-sheet item layout: a root ConstraintLayout holding two item views that are found
 * by id and handed to the base binding. The layout declares no variables and no observed fields,
 * so mDirtyFlags is the only state. The constructor maps the views and marks everything dirty,
 * invalidateAll sets the flag and requests a rebind, and executeBindings only clears it, after
 * which hasPendingBindings reports false.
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

public class BottomSheetItemBindingImpl extends BottomSheetBinding  {

    /**
     * Stays null because this layout includes no other layouts; it is passed to mapBindings as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns, and slot 0 is reserved for the
        // root, so bsiv_edit lands in bindings[1] and bsiv_delete in bindings[2].
        sViewsWithIds.put(R.id.bsiv_edit, 1);
        sViewsWithIds.put(R.id.bsiv_delete, 2);
    }

    public BottomSheetItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 3 sizes the array for the root plus the two views with ids, so it must stay
        // one above the highest slot in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 0 tells the base class this binding observes no local fields; slot 2 is passed ahead
        // of slot 1 here.
        super(bindingComponent, root, 0
            , (com.dallanor.aeolos.ui.custom.MpBottomSheetItemView) bindings[2]
            , (com.dallanor.aeolos.ui.custom.MpBottomSheetItemView) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read, before setRootTag records this binding on
        // the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 means "rebind everything"; any nonzero value makes
                // hasPendingBindings return true.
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
