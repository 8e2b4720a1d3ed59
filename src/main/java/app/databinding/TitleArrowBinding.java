/*
 * Holds a title text and an arrow image inside a ConstraintLayout root. The views are mapped by id
 * into three slots and passed to TitleArrowBase. No data is bound: invalidateAll sets bit 0x1 and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class TitleArrowBinding extends TitleArrowBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The two ids take slots 1 and 2; slot 0 is the root.
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(R.id.tv_title, 1);

        viewsWithIds.put(R.id.iv_arrow, 2);

    }

    public TitleArrowBinding(

            androidx.databinding.DataBindingComponent root,

            View rootView) {

        this(

                root,

                rootView,

                ViewDataBinding.mapBindings(

                        root,

                        rootView,

                        3,

                        includes,

                        viewsWithIds));

    }

    private TitleArrowBinding(

            androidx.databinding.DataBindingComponent root,

            View rootView,

            Object[] bindings) {

        // Slot 0 is the root, slot 2 the arrow and slot 1 the title, passed in the base
        // constructor's order.
        super(

                root,

                rootView,

                0,

                (ConstraintLayout) bindings[0],

                (ImageView) bindings[2],

                (TextView) bindings[1]);

        // The root field belongs to the base class. Its mapping tag is cleared before the binding
        // is stored on the root view.
        this.root.setTag(null);

        setRootTag(rootView);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 0x1L;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return dirtyFlags != 0;

        }

    }

    @Override
    public boolean setVariable(

            int variableId,

            Object obj) {

        // No variable fields exist, so any id is reported as set and then ignored.
        return true;

    }

    @Override
    protected boolean onFieldChange(

            int index,

            Object obj,

            int fieldId) {

        return false;

    }

    @Override
    protected void executeBindings() {

        synchronized (this) {

            // No view depends on data, so the pass only clears the flags.
            dirtyFlags = 0L;

        }

    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long dirtyFlags = -1L;

}
