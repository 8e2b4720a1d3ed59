/*
 * Renders one folder tree row from an MpFolderNode and a LeafFolderViewHolder listener. The node
 * sets bit 0x1, the listener 0x2 and invalidateAll 0x4. executeBindings takes the folder name from
 * the node, and asks the listener, for the current node, for an icon resource, an enabled state
 * and a start indent. Icon, arrow and divider update on any of the three bits. The name text
 * updates only on the node or full-rebind bits, mask 0x5.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import com.dallanor.aeolos.model.MpFolderNode;
import androidx.databinding.adapters.TextViewBindingAdapter;
import folderlist.FolderTreeAdapter;

public class FolderNodeItemBinding extends FolderNodeItemBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * mapBindings fills the root and the four child views into five slots without an id table.
     */
    private static final SparseIntArray viewsWithIds = null;

    public FolderNodeItemBinding(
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

    private FolderNodeItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView,
            Object[] bindings) {

        // The base takes the root, icon, arrow and divider; the name TextView at slot 3 goes into
        // this class's own field.
        super(
                root,
                rootView,
                0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (View) bindings[1]);

        this.root.setTag(null);
        icon.setTag(null);
        arrow.setTag(null);
        this.folderName =
                (TextView) bindings[3];

        this.folderName.setTag(null);
        divider.setTag(null);
        setRootTag(rootView);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 0x4L;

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

        boolean variableSet = true;

        // 13 and 58 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (13 == variableId) {

            setFolderNode(
                    (MpFolderNode) obj);

        }

        else if (58 == variableId) {

            setListener(

                    (FolderTreeAdapter

                            .LeafFolderViewHolder)

                            obj);

        }

        else {

            variableSet = false;

        }

        return variableSet;

    }

    @Override
    public void setFolderNode(

            MpFolderNode FolderNode) {

        this.folderNode = FolderNode;

        synchronized (this) {

            // Separate bits for node and listener let executeBindings tell which of the two
            // changed.
            dirtyFlags |= 0x1L;

        }

        notifyPropertyChanged(13);

        super.requestRebind();

    }

    @Override
    public void setListener(

            FolderTreeAdapter

                    .LeafFolderViewHolder Listener) {

        this.listener = Listener;

        synchronized (this) {

            dirtyFlags |= 0x2L;

        }

        notifyPropertyChanged(58);

        super.requestRebind();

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

        long dirtyFlags;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        MpFolderNode folderNode =

                this.folderNode;

        FolderTreeAdapter
                .LeafFolderViewHolder
                listener = this.listener;

        String folderNodeName = null;

        boolean listenerEnabled = false;

        int listenerIndentPx = 0;

        int iconResFromListener = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // 0x5 is the node bit plus the full-rebind bit, so a listener-only change skips
            // reading the name.
            if ((dirtyFlags & 0x5L) != 0) {

                if (folderNode != null) {

                    folderNodeName = folderNode.getName();
                }
            }

            // The listener is called even when the node is null and then receives null. With a
            // null listener, the icon resource and indent stay 0 and the row counts as disabled.
            if (listener != null) {

                iconResFromListener =
                        listener.getIconRes(folderNode);

                listenerEnabled =
                        listener.isEnabled(folderNode);

                listenerIndentPx =
                        listener.getIndentPx(folderNode);

            }
        }

        // Example: setListener alone leaves the flags at 0x2. 0x2 & 0x7 is non-zero, so icon,
        // arrow and divider refresh, but 0x2 & 0x5 is zero, so the name is untouched.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewExtKt.setMarginStart(
                    icon, listenerIndentPx);

            // Without a listener, resource 0 is what reaches setImageResourceIfSet.
            ImageViewExtKt.setImageResourceIfSet(
                    icon, iconResFromListener);

            ViewExtKt.setEnabledAlpha(
                    arrow, listenerEnabled);

            ViewExtKt.setEnabledAlpha(
                    divider, listenerEnabled);

        }

        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(
                    folderName, folderNodeName);

        }

    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1L;

    /**
     * Final, and assigned once in the constructor from slot 3.
     */
    private final TextView folderName;

}
