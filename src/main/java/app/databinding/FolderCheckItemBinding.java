/*
 * Holds a checkable folder row: a checkbox, a kind icon, the folder name and a check mark. These
 * are mapped by id and handed to FolderCheckItemBase together with the root. No values are bound.
 * The static inflate inflates the layout and returns this binding type.
 */
package app.databinding;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class FolderCheckItemBinding extends FolderCheckItemBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Ids take slots 1 to 4; slot 0 is the root.
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(R.id.iv_checkbox, 1);

        viewsWithIds.put(
                R.id.iv_kind,
                2);

        viewsWithIds.put(R.id.tv_folder_name,
                3);

        viewsWithIds.put(R.id.iv_check, 4);

    }

    public FolderCheckItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView) {

        this(
                root,
                rootView,
                ViewDataBinding.mapBindings(
                        root,
                        rootView,
                        5,
                        includes,
                        viewsWithIds));

    }

    private FolderCheckItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView,
            Object[] bindings) {

        // bindings[0] is the root ConstraintLayout, stored by the base class and read back below
        // as this.root.
        super(
                root,
                rootView,
                0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[4],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3]);

        // Clears the root's mapping tag, then stores this binding on the root view for later
        // lookup.
        this.root.setTag(null);
        this.setRootTag(rootView);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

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
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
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

    @NonNull
    public static FolderCheckItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate takes its generic result type from this return type.
        // attachToRoot decides whether the inflated row is added to root, which may be null.
        return androidx.databinding.DataBindingUtil.inflate(inflater,
                com.dallanor.aeolos2.R.layout.item_calendar_select_child_list, root, attachToRoot);
    }
}
