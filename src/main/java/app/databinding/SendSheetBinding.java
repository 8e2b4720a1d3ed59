/*
 * Binds a send sheet layout rooted at a Toolbar to the fields of FourCardToolbarBinding: a close
 * icon, nested containers, name and email texts, and send icons. It declares no variables. After
 * the constructor looks up the views and requests the first rebind, executeBindings only clears
 * the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class SendSheetBinding extends FourCardToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 9 in the order listed. Slot 0 is the Toolbar root, hence the array size
     * of 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_toolbar, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.cl_send_root, 3);
        sViewsWithIds.put(R.id.cl_send, 4);
        sViewsWithIds.put(R.id.cl_send_box, 5);
        sViewsWithIds.put(R.id.tv_send_name, 6);
        sViewsWithIds.put(R.id.iv_send_name, 7);
        sViewsWithIds.put(R.id.tv_send_email, 8);
        sViewsWithIds.put(R.id.iv_send, 9);
    }

    private long dirtyFlags = -1;
    public SendSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SendSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order groups views by type: containers, image views, the Toolbar,
        // then the texts. For example, bindings[0], the root, is passed eighth, and bindings[8]
        // (tv_send_email) comes before bindings[6] (tv_send_name).
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (Toolbar) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
        );
        // The toolbar field is the root view itself, taken from slot 0.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because this single bit already means the whole binding
            // needs a rebind.
            dirtyFlags = 0x1 ;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a rebind only resets the flag read by
            // hasPendingBindings.
            this.dirtyFlags = 0;
        }
    }
}
