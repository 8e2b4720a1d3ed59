/*
 * Shows the title string variable in the label TextView and exposes the title container and close
 * icon as plain views. setTitle sets bit 0x1 and requests a rebind; executeBindings copies the
 * title into the label whenever that bit or the full-invalidate bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class ListTitleBinding extends ImageTextBinding3
     {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_list_title, 2);
        sViewsWithIds.put(R.id.iv_list_close, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public ListTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 slots: 0 is the root, 1 the label found by its binding tag, 2 and 3 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the container, close icon and label in that order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 54 maps to the title; a non-String value fails the cast with ClassCastException, and
        // any other id returns false.
        if (54 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 54 changed.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String TitleGetValue = null;
        // Read outside the lock; a setTitle that races this pass sets bit 0x1 again afterwards, so
        // its value is applied in the next pass.
        java.lang.String titleGetValue = this.title;

        // Mask 0x3 is title (0x1) or full invalidate (0x2); for example, setTitle("Inbox") leaves
        // the flags at 0x1, so this pass writes "Inbox" to the label.
        if ((dirtyFlags & 0x3L) != 0) {



                // read title
                TitleGetValue = titleGetValue;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, TitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
