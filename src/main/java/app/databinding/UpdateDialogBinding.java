/*
 * Wires an update dialog's views into the parent binding. The public constructor maps the tree
 * into an eleven-slot array whose slot 0 is the root CardView and whose slots 1 to 10 hold the
 * views with the ids in sViewsWithIds. The private constructor passes those views up in the
 * parent's argument order rather than slot order. Nothing is bound, so a pass only clears the
 * pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dallanor.aeolos2.R;

public class UpdateDialogBinding extends AppUpdateDialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first; invalidateAll narrows the value to 0x1, and executeBindings sets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    private final CardView rootCard;

    public UpdateDialogBinding(DataBindingComponent bindingComponent, View root) {

        this(
            bindingComponent,
            root,
            UpdateDialogBinding.mapBindings(
                bindingComponent,
                root,
                11,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_update_root, 1);
        sViewsWithIds.put(R.id.cl_update_contents, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.tv_update_notes, 5);
        sViewsWithIds.put(R.id.cl_update_buttons, 6);
        sViewsWithIds.put(R.id.vw_line, 7);
        sViewsWithIds.put(R.id.cl_update_buttons_controller, 8);
        sViewsWithIds.put(R.id.tv_negative, 9);
        sViewsWithIds.put(R.id.tv_positive, 10);
    }

    private UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {

        // The 0 is the count of observed fields, consistent with onFieldChange never reporting a
        // change; slots 9 and 10 are cast to Button.
        super(
            bindingComponent,
            root,
            0,
            (ConstraintLayout) objects[6],
            (ConstraintLayout) objects[8],
            (ConstraintLayout) objects[2],
            (ConstraintLayout) objects[1],
            (TextView) objects[4],
            (Button) objects[9],
            (Button) objects[10],
            (TextView) objects[3],
            (TextView) objects[5],
            (View) objects[7]
        );

        rootCard = (CardView) objects[0];
        // The card's tag is cleared, and setRootTag then stores this binding on the root view.
        rootCard.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        return false;
    }
}
