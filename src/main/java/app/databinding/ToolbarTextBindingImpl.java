/*
 * Implements ToolbarTitleBinding for a toolbar whose title and subtitle text views are bound to
 * two CharSequence variables. setTitle and setSubtitle store the value, mark one dirty bit and
 * request a rebind. executeBindings then reads and clears the bits under the lock and writes only
 * the texts whose bits are set. Bit 0x1 is the subtitle, 0x2 the title and 0x4 a full
 * invalidation.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.ViewExtKt;

public class ToolbarTextBindingImpl extends ToolbarTitleBinding {
    /** Value of the bindable variable titleValue, kept here because the parent binding has no field for it. */
    private java.lang.CharSequence titleValue;

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // No plain ids are mapped; all three views are found through their data binding tags,
        // which the constructor then clears.
        viewsWithIds = null;
    }

    public ToolbarTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ToolbarTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.toolbar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit that both masks in executeBindings include, so a full pass
                // rewrites both the title and the subtitle.
                dirtyFlags = 0x4L;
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
        // Routes each id to the setter that notifies with that same id; any other id returns
        // false.
        switch (variableId) {
            case 54 : {
                setSubtitle((java.lang.CharSequence) variable);
                return true;
            }
            case 7 : {
                setTitle((java.lang.CharSequence) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setTitle(java.lang.CharSequence Title) {
        this.titleValue = Title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.CharSequence Subtitle) {
        // The subtitle is kept in the inherited field title, which executeBindings writes to
        // subtitleView.
        this.title = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and clearing the field inside the lock means a setter called during
        // this pass sets its bit for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence title = this.title;
        java.lang.CharSequence titleValue = this.titleValue;
        boolean hasTitle = false;

        // For example, after only setTitle the flags are 0x2, so 0x6 matches and 0x5 does not; the
        // title text and its alpha state are updated and the subtitle is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            // Null and empty titles both give false, which is then passed to setEnabledAlpha.
            hasTitle = !TextUtils.isEmpty(titleValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleValue);
            ViewExtKt.setEnabledAlpha(this.titleView, hasTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}
