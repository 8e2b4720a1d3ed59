/*
 * Binds the attach-info layout: mapBindings finds its four id'd views and hands them to
 * ComposeHeaderModel. The binding holds no variables, so its only state is a dirty-flag word.
 * invalidateAll sets that word and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class AttachInfoBinding extends ComposeHeaderModel {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns, slots 1 to 4; slot 0 holds
     * the root layout.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(R.id.cl_attach_info_box, 1);

        viewsWithIds.put(R.id.iv_attach, 2);

        viewsWithIds.put(
                R.id.tv_attach_count,
                3);

        viewsWithIds.put(
                R.id.iv_secure_mail,
                4);

    }

    private final ConstraintLayout root;

    public AttachInfoBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView) {

        // Allocates 5 slots: the root plus the four ids registered in the static block.
        this(root,

                rootView,

                ViewDataBinding.mapBindings(root,

                        rootView,

                        5,

                        includes,

                        viewsWithIds));

    }

    private AttachInfoBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView,
            Object[] bindings) {

        // The 0 tells the base that no observable fields are tracked, which matches onFieldChange
        // never reporting a change. Slots 4 and 3 are passed in the base constructor's parameter
        // order, not in slot order.
        super(root,

                rootView,

                0,

                (ConstraintLayout) bindings[1],

                (ImageView) bindings[2],

                (ImageView) bindings[4],

                (TextView) bindings[3]);

        this.root =

                (ConstraintLayout)

                        bindings[0];

        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on the root view.
        this.root.setTag(null);

        this.setRootTag(rootView);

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
    public boolean setVariable(int variableId, Object obj) {

        // No variables are held, so every id is reported as handled and the value is dropped.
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

            dirtyFlags = 0L;

        }

    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x1, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

}
