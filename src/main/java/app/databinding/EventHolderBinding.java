package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.dallanor.aeolos2.R;

/**
 * Binding for a layout with more than one root view, hence the View array in place of a single
 * root.
 */
public class EventHolderBinding extends ExpandableLayoutBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public EventHolderBinding(DataBindingComponent bindingComponent, View[] root) {

        // 3 slots: the scroll view at 0 and the icon at 1, both found by binding tag, and
        // ev_holder at 2.
        this(
            bindingComponent,
            root,
            EventHolderBinding.mapBindings(
                bindingComponent,
                root,
                3,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ev_holder, 2);
    }

    private EventHolderBinding(DataBindingComponent bindingComponent, View[] root, Object[] objects) {

        // The first root view serves as this binding's root.
        super(
            bindingComponent,
            root[0],
            0,
            (LinearLayout) objects[2],
            (AppCompatImageView) objects[1],
            (NestedScrollView) objects[0]
        );

        // The tags used to locate these views are cleared once resolved.
        expandIcon.setTag(null);
        scrollView.setTag(null);
        // Every root is tagged with this binding, not only the first.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        return false;
    }
}
