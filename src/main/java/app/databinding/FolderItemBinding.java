/*
 * Binds a folder list item: a root ConstraintLayout, a split view, a checkbox image, a folder-name
 * text and an expand image, each handed to the parent binding by slot. It declares no variables
 * and observes no fields. invalidateAll therefore only sets one dirty bit, and executeBindings
 * only clears it; no view is ever updated here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class FolderItemBinding extends BoardSelectItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four child views take slots 1 to 4 of a five-slot array; slot 0 is the root.
        sViewsWithIds.put(R.id.vw_split, 1);
        sViewsWithIds.put(R.id.iv_checkbox, 2);
        sViewsWithIds.put(R.id.tv_folder_name, 3);
        sViewsWithIds.put(R.id.iv_board_expend, 4);
    }

    public FolderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FolderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own argument order, not slot order: root 0, expand
        // image 4, checkbox 2, name 3, split 1.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (View) bindings[1]
        );
        // rootLayout is the parent's field, filled from slot 0 through the constructor above.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId , @Nullable Object variable) {
        // Every variable id is reported as set although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag, and it is cleared without any view update.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId
        , Object object
        , int fieldId) {
        return false ;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, clearing the bits is the whole binding pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
