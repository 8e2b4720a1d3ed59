/*
 * Holds a mail list row with a title area, an icon area, a description line and a comment counter.
 * Its nineteen id'd views are located by mapBindings and handed to ProfileBinding. Nothing is
 * bound to them, so the dirty flags only record whether invalidateAll has run since the last
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class MailListItemBinding extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Ids take slots 1 to 19, listed area by area: title, icon, description, comment. Slot 0
        // is the root.
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(R.id.cl_title, 1);

        viewsWithIds.put(R.id.tv_delimiter, 2);

        viewsWithIds.put(R.id.tv_title, 3);

        viewsWithIds.put(R.id.cl_icon, 4);

        viewsWithIds.put(
                R.id.iv_attach,
                5);

        viewsWithIds.put(R.id.iv_image, 6);

        viewsWithIds.put(R.id.iv_mail, 7);

        viewsWithIds.put(R.id.iv_new, 8);

        viewsWithIds.put(R.id.cl_description, 9);

        viewsWithIds.put(
                R.id.tv_writer,
                10);

        viewsWithIds.put(
                R.id.tv_dot1,
                11);

        viewsWithIds.put(R.id.tv_date, 12);

        viewsWithIds.put(R.id.tv_dot2, 13);

        viewsWithIds.put(
                R.id.iv_count,
                14);

        viewsWithIds.put(
                R.id.tv_count,
                15);

        viewsWithIds.put(
                R.id.tv_board_name,
                16);

        viewsWithIds.put(
                R.id.cl_comment,
                17);

        viewsWithIds.put(
                R.id.iv_comment,
                18);

        viewsWithIds.put(
                R.id.tv_comment_count,
                19);

    }

    private final ConstraintLayout root;

    public MailListItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView) {

        // 20 slots: the root plus the nineteen id'd views.
        this(
                root,
                rootView,
                ViewDataBinding.mapBindings(
                        root,
                        rootView,
                        20,
                        includes,
                        viewsWithIds));

    }

    private MailListItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView,
            Object[] bindings) {

        // Arguments follow the base constructor's parameter order, grouped by type (layouts, then
        // image views, then text views), so slot numbers are not in sequence. A wrong index here
        // casts the wrong view or throws ClassCastException.
        super(
                root,
                rootView,
                0,
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[5],
                (ImageView) bindings[18],
                (ImageView) bindings[14],
                (ImageView) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (TextView) bindings[16],
                (TextView) bindings[19],
                (TextView) bindings[15],
                (TextView) bindings[12],
                (TextView) bindings[2],
                (TextView) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[3],
                (TextView) bindings[10]);

        this.root = (ConstraintLayout) bindings[0];

        // Clears the root's mapping tag, then stores this binding on the root view.
        this.root.setTag(null);
        this.setRootTag(rootView);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 1 is the only flag this binding uses.
            dirtyFlags = 1L;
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
        // No variable fields exist, so any id is reported as set and then ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int index,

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
     * All bits are set until the constructor's invalidateAll replaces them with 1.
     */
    private long dirtyFlags = -1L;

}
