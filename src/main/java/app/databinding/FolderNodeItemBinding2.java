/*
 * Binds one folder-tree row, showing a folder node's name and icon and toggling the node when the
 * row is clicked. Clicks go through mCallback1, a ClickHandler with source id 1, which calls back
 * into _internalCallbackOnClick. That method reads the folder, node and depth at click time. Depth
 * is used only by the click. Its bit 0x2 is in no mask of executeBindings, so setDepth schedules a
 * pass that updates no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallanor.aeolos2.R;

public class FolderNodeItemBinding2 extends FolderRootItemBinding implements callbacks.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // vw_split has no binding expression and is located by id into slot 3.
        sViewsWithIds.put(R.id.vw_split, 3);
    }

    public FolderNodeItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots hold the root layout at 0, the name at 1, the icon at 2 and the split
        // view at 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FolderNodeItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // The handler must exist before invalidateAll, because the full-rebind pass attaches it to
        // the root layout.
        mCallback1 = new callbacks.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setFolderNode((com.dallanor.aeolos.model.MpFolderNode) variable);
        }
        else if (42 == variableId) {
            // The cast unboxes an Integer, so a null variable throws NullPointerException here.
            setDepth((int) variable);
        }
        else if (58 == variableId) {
            setFolder((folderlist.FolderTreeAdapter.ParentFolderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolderNode(@Nullable com.dallanor.aeolos.model.MpFolderNode FolderNode) {
        this.folderNode = FolderNode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setDepth(int Depth) {
        this.depth = Depth;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setFolder(@Nullable folderlist.FolderTreeAdapter.ParentFolderViewHolder Folder) {
        this.folder = Folder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // These are the current field values, not the values from the last binding pass, so a
        // click uses the latest setters even before a rebind runs.
        com.dallanor.aeolos.model.MpFolderNode folderNode = this.folderNode;
        int depth = this.depth;
        folderlist.FolderTreeAdapter.ParentFolderViewHolder folder = this.folder;

        boolean folderJavaLangObjectNull = false;

        // Without a folder view holder the click does nothing.
        folderJavaLangObjectNull = (folder) != (null);
        if (folderJavaLangObjectNull) {
            folder.toggle(folderNode, depth);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallanor.aeolos.model.MpFolderNode folderNode = this.folderNode;
        folderlist.FolderTreeAdapter.ParentFolderViewHolder folder = this.folder;
        // folder != null ? folder.getIconRes(folderNode) : 0
        int folderGetIconRes1 = 0;
        // folderNode != null ? folderNode.getName() : null
        java.lang.String folderNodeName = null;

        // 0xd covers folderNode, folder and a full rebind, which are the inputs of the icon.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0 && folderNode != null) {
                folderNodeName = folderNode.getName();
            }
            if (folder != null) {
                // folderNode is passed through even when it is null. The icon resource stays 0
                // when there is no folder.
                folderGetIconRes1 = folder.getIconRes(folderNode);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on a full rebind, since mCallback1 never changes.
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            app.view.ImageViewExtKt.setImageResourceIfSet(this.iconView, folderGetIconRes1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, folderNodeName);
        }
    }
    // dirty flag: 0x1 folderNode, 0x2 depth, 0x4 folder, 0x8 full rebind
    private  long mDirtyFlags = -1L;

    /**
     * A single click listener created in the constructor. It forwards to _internalCallbackOnClick
     * with source id 1.
     */
    private final View.OnClickListener mCallback1;
}
