/*
 * Shows a title in a TextView inside a Toolbar, using the title and subtitle fields of
 * ToolbarTitleBinding2. setTitle, also reached through setVariable with id 54, sets dirty bit 0x1,
 * notifies observers and requests a rebind. executeBindings pushes the title into the text view
 * when that bit or the invalidate-all bit 0x4 is set. setTitleValue, id 7, only stores the
 * subtitle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ToolbarTitleBinding3 extends ToolbarTitleBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1;
    static {
        // No view is looked up by id. Both the Toolbar in slot 0 and the title text in slot 1 come
        // from the layout's binding tags, which the constructor clears afterwards.
        sViewsWithIds = null;
    }

    public ToolbarTitleBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToolbarTitleBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
            , (TextView) bindings[1]
        );
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4 ;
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
            if (54 == variableId) {
                setTitle((java.lang.CharSequence) variable);
            }
            else if (7 == variableId) {
                setTitleValue((java.lang.CharSequence) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setTitleValue(java.lang.CharSequence TitleValue) {
        // No dirty bit, notification or rebind request follows this assignment, and
        // executeBindings here never reads subtitle, so this value alone changes no view.
        this.subtitle = TitleValue;
    }
    public void setTitle(java.lang.CharSequence Title) {
        this.title = Title;
        synchronized(this) {
            // ORed in so that a pending 0x4 from invalidateAll is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing together under the lock means a setTitle that arrives during
            // the update sets a fresh bit for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence title = this.title;

        // Mask 0x5 combines the title bit 0x1 with the invalidate-all bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null title is passed through to TextViewBindingAdapter unchanged.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
