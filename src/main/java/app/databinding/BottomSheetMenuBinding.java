/*
 * Wires a bottom sheet's three item views into the parent binding. The public constructor maps the
 * tree into a four-slot array, with slot 0 the root layout and slots 1 to 3 the ids in
 * sViewsWithIds. The private constructor passes them up in the order slot 2, 1, 3. There are no
 * variables or observed fields, so each pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;
import com.dallanor.aeolos2.R;

public class BottomSheetMenuBinding extends BottomSheetBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public BottomSheetMenuBinding(DataBindingComponent bindingComponent, View root) {

        this(
            bindingComponent,
            root,
            BottomSheetMenuBinding.mapBindings(
                bindingComponent,
                root,
                4,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bsiv_re_download, 1);
        sViewsWithIds.put(R.id.bsiv_export, 2);
        sViewsWithIds.put(R.id.bsiv_share, 3);
    }

    private BottomSheetMenuBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {

        super(
            bindingComponent,
            root,
            0,
            (MpBottomSheetItemView) objects[2],
            (MpBottomSheetItemView) objects[1],
            (MpBottomSheetItemView) objects[3]
        );

        // The root comes from slot 0 of the mapped array, and its tag is cleared; setRootTag then
        // stores this binding on the root view.
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so hasPendingBindings reports true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and value without storing anything, so callers always see true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        return false;
    }
}
