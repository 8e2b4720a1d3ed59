/*
 * Concrete binding for a toolbar with a close icon and a title, handing its mapped views to
 * ContactsToolbarBinding and binding one variable, the title text. setTitle and setVariable mark
 * bit 1 of dirtyFlags, and invalidateAll sets bit 2. executeBindings takes and clears the flags
 * and writes the title when either bit is set. Slot 0 is the root Toolbar and slot 1 the title
 * view, and VIEW_IDS places the inner layout and the close icon in slots 2 and 3.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ToolbarCloseBinding extends ContactsToolbarBinding {

    // region Fields
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.cl_toolbar, 2);
        VIEW_IDS.put(R.id.iv_close, 3);
    }

    private long dirtyFlags = -1;
    // endregion
    // region Constructor

    public ToolbarCloseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ToolbarCloseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root, 0,
                (ConstraintLayout) bindings[2],
                (ImageView) bindings[3],
                (Toolbar) bindings[0],
                (TextView) bindings[1]
        );
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion
    // region LifeCycle

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced with the full-refresh bit, which mask 3 in executeBindings
            // also covers, so the title is written even if setTitle was never called.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object obj) {
        boolean flag = true;
        if (54 == id) {
            setTitle((CharSequence) obj);
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // endregion
    // region Setters

    public void setTitle(CharSequence title) {
        // The field is inherited. The view is not written here, only scheduled through
        // requestRebind after observers of id 54 are notified.
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    //endregion
    // region Overriding executeBindings

    @Override
    protected void executeBindings() {
        long flag = 0;
        CharSequence title = null;

        // A setTitle during this pass sets its bit again and requests another rebind. For example,
        // after only setTitle the flag is 1, and 1 & 3 is nonzero.
        synchronized (this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        title = this.title;
        if ((flag & 3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    //endregion
}
