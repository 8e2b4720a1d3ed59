/*
 * Binds one folder row of a drawer list to a folder node and to a presenter that answers questions
 * about that node. executeBindings turns the node's name, open state and level, plus the
 * presenter's answers, into text, drawables, visibility, margin and enabled alpha on the row's
 * views. Five click listeners created in the constructor route taps on the row and on four of its
 * views back through _internalCallbackOnClick to the presenter. The presenter is read at tap time,
 * so a later setPresenter takes effect without a rebind. No observable fields are tracked, so
 * updates happen only when a variable is set or everything is invalidated.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.MpFolderNode;
import com.dallanor.aeolos2.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;

/**
@brief 폴더 뷰 DataBinding 클래스
*/
public class FolderNodeBinding extends DrawerFolderItemBinding implements callbacks.ClickHandler.Listener {
    /** Value of the bindable variable folderNode, kept here because the parent binding has no field for it. */
    private com.dallanor.aeolos.model.MpFolderNode folderNode;
    /** Value of the bindable variable presenter, kept here because the parent binding has no field for it. */
    private inbox.FolderListAdapter.FolderViewHolder presenter;
    /** The stateIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView indentIcon;

    /**
     * Null tells mapBindings that this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two views only need to be found by id; they take slots 12 and 13 of the 14-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vw_background_folder, 12);
        sViewsWithIds.put(R.id.cl_image_wrapper, 13);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * The icon at slot 7, kept here rather than passed to the parent; it is bound to the
     * presenter's hasApprovalCount answer.
     */
    @NonNull
    private final ImageView mIconView;
    // 0x1: folderNode, 0x2: presenter, 0x4: invalidateAll
    private long mDirtyFlags = -1;
    /**
     * Each listener is a ClickHandler that carries a source id (mCallbackN uses id N);
     * _internalCallbackOnClick switches on that id.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public FolderNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FolderNodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[1]
        );
        // Assigned before the setTag calls below, which reach stateIcon through this name.
        this.indentIcon = this.stateIcon;
        // Clears the mapping tags on every bound view; setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.folderIcon.setTag(null);
        this.indentIcon.setTag(null);
        this.lockIcon.setTag(null);
        this.badgeIcon.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mIconView = (android.widget.ImageView) bindings[7];
        this.mIconView.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.sizeText.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new callbacks.ClickHandler(this, 4);
        mCallback2 = new callbacks.ClickHandler(this, 2);
        mCallback5 = new callbacks.ClickHandler(this, 5);
        mCallback3 = new callbacks.ClickHandler(this, 3);
        mCallback1 = new callbacks.ClickHandler(this, 1);
        // The listeners are created before invalidateAll because the first bind is what installs
        // them on the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is the invalidateAll bit. It overwrites any pending bits, and it is the only
                // bit that installs click listeners.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nothing is included, so only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 and 58 are also the ids reported by the matching setters. Any other id returns false.
        if (37 == variableId) {
            setFolderNode((com.dallanor.aeolos.model.MpFolderNode) variable);
        }
        else if (58 == variableId) {
            setPresenter((inbox.FolderListAdapter.FolderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolderNode(@Nullable com.dallanor.aeolos.model.MpFolderNode FolderNode) {
        // Raising 0x1 recomputes the name, the drawables and the indent visibility, as well as
        // every presenter answer.
        this.folderNode = FolderNode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable inbox.FolderListAdapter.FolderViewHolder Presenter) {
        // Raising 0x2 recomputes the presenter answers and the margin, but not the name, the
        // drawables or the indent visibility.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no outside change can trigger a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        inbox.FolderListAdapter.FolderViewHolder presenter;

        // Source id to action: 1 is the root layout and calls onClick with the tapped view; 2 is
        // the badge icon and calls handleIcon(0); 3 is the lock icon and calls handleIcon(3); 4 is
        // the count text and calls handleIcon(1); 5 is the folder icon and calls handleIcon(2). A
        // tap while no presenter is set does nothing.
        switch(sourceId) {
            case 1: {
                // Read from the field at tap time rather than captured at bind time.
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.handleIcon(1);
                }
                break;
            }
            case 2: {
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.handleIcon(0);
                }
                break;
            }
            case 5: {
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.handleIcon(2);
                }
                break;
            }
            case 3: {
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.handleIcon(3);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter called during the bind raises
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallanor.aeolos.model.MpFolderNode folderNode = this.folderNode;
        inbox.FolderListAdapter.FolderViewHolder presenter = this.presenter;
        boolean presenterIsIconEnabledFolderNode = false;
        boolean presenterShouldShowBottomDividerFolderNode = false;
        int indentIconVisibility = 0;
        java.lang.String folderNodeName = null;
        java.lang.String presenterGetSizeTextFolderNode = null;
        boolean presenterIsFolderEnabledFolderNode = false;
        boolean presenterIsLockEnabledFolderNode = false;
        boolean presenterIsBadgeEnabledFolderNode = false;
        int presenterGetIndentMarginFolderNodeLevel = 0;
        Drawable badgeIconDrawable = null;
        boolean presenterIsContentEnabledFolderNode = false;
        boolean presenterIsCountEnabledFolderNode = false;
        Drawable lockIconDrawable = null;
        boolean presenterIsSizeEnabledFolderNode = false;

        // 0x7 means a new folderNode, a new presenter or invalidateAll; every computation below is
        // nested under it.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 means a new node or invalidateAll. A change of presenter alone skips this block
            // and keeps the name and drawables already shown.
            if ((dirtyFlags & 0x5L) != 0) {
                com.dallanor.aeolos.model.MpFolderNode.STATE folderNodeState = null;
                if (folderNode != null) {
                    folderNodeState = folderNode.getState();
                    folderNodeName = folderNode.getName();
                }
                // A null node gives a null state, which counts as not opened. For example, OPENED
                // gives a down caret on the badge and an up caret on the lock icon; any other
                // state gives a right caret on the badge and a down caret on the lock icon.
                boolean folderNodeStateOpened = folderNodeState == MpFolderNode.STATE.OPENED;
                if (folderNodeStateOpened) {
                    dirtyFlags |= 0x10L | 0x100L;
                } else {
                    dirtyFlags |= 0x8L | 0x80L;
                }
                // Each drawable is resolved with the context of the view that shows it.
                Context badgeIconContext = this.badgeIcon.getContext();
                if (folderNodeStateOpened) {
                    badgeIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(badgeIconContext, R.drawable.ic_caret_drawer_to_down);
                } else {
                    badgeIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(badgeIconContext, R.drawable.ic_caret_drawer_to_right);
                }
                lockIconDrawable = folderNodeStateOpened
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.lockIcon.getContext(), R.drawable.ic_caret_drawer_to_up)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.lockIcon.getContext(), R.drawable.ic_caret_drawer_to_down);
            }
            // The level defaults to 0 without a node. It is read on every pass because both the
            // indent check and the presenter's margin use it.
            int folderNodeLevel = 0;
            if (folderNode != null) {
                folderNodeLevel = folderNode.getLevel();
            }
            // Without a presenter every enabled flag stays false, the margin stays 0 and the size
            // text stays null. The presenter is not asked without a node.
            if (presenter != null && folderNode != null) {
                presenterShouldShowBottomDividerFolderNode = presenter.isMailFolder(folderNode);
                presenterIsFolderEnabledFolderNode = presenter.isTrashSpamWithMessages(folderNode);
                presenterIsSizeEnabledFolderNode = presenter.showsUnreadCount(folderNode);
                presenterGetSizeTextFolderNode = presenter.countText(folderNode);
                presenterIsContentEnabledFolderNode = presenter.hasAnyIndicator(folderNode);
                presenterIsLockEnabledFolderNode = presenter.isMyMailWithChildren(folderNode);
                presenterIsBadgeEnabledFolderNode = presenter.isToMeWithChildren(folderNode);
                presenterIsCountEnabledFolderNode = presenter.isSentFolder(folderNode);
                presenterIsIconEnabledFolderNode = presenter.hasApprovalCount(folderNode);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // the indent icon is only shown below the first level
                boolean folderNodeLevelGreaterThan1 = folderNodeLevel > 1;
                dirtyFlags |= folderNodeLevelGreaterThan1 ? 0x40L : 0x20L;
                // For example, level 2 gives VISIBLE, while level 1, or a missing node (level 0),
                // gives GONE.
                indentIconVisibility = folderNodeLevelGreaterThan1 ? View.VISIBLE : View.GONE;
            }
            if (presenter != null) {
                // The presenter is asked even without a node, with level 0. Without a presenter
                // the margin stays 0.
                presenterGetIndentMarginFolderNodeLevel = presenter.indentFor(folderNodeLevel);
            }
        }

        // Uses the same mask as the compute block, so every view receives its value again on any
        // change. With no presenter or no node, every alpha flag is false and the size text is set
        // to null.
        if ((dirtyFlags & 0x7L) != 0) {
            // The start margin goes on rootLayout (slot 2), not on the root view held in
            // mRootLayout.
            ViewExtKt.setMarginStart(this.rootLayout, presenterGetIndentMarginFolderNodeLevel);
            ViewExtKt.setEnabledAlpha(this.contentLayout, presenterIsContentEnabledFolderNode);
            ViewExtKt.setEnabledAlpha(this.folderIcon, presenterIsFolderEnabledFolderNode);
            ViewExtKt.setEnabledAlpha(this.lockIcon, presenterIsLockEnabledFolderNode);
            ViewExtKt.setEnabledAlpha(this.badgeIcon, presenterIsBadgeEnabledFolderNode);
            ViewExtKt.setEnabledAlpha(this.mIconView, presenterIsIconEnabledFolderNode);
            ViewExtKt.setEnabledAlpha(this.countText, presenterIsCountEnabledFolderNode);
            ViewExtKt.setEnabledAlpha(this.sizeText, presenterIsSizeEnabledFolderNode);
            TextViewBindingAdapter.setText(this.sizeText, presenterGetSizeTextFolderNode);
            ViewExtKt.setEnabledAlpha(this.bottomDivider, presenterShouldShowBottomDividerFolderNode);
        }
        // Listeners are attached only here, so a rebind caused by a variable change leaves them in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.folderIcon.setOnClickListener(mCallback5);
            this.lockIcon.setOnClickListener(mCallback3);
            this.badgeIcon.setOnClickListener(mCallback2);
            this.mRootLayout.setOnClickListener(mCallback1);
            this.countText.setOnClickListener(mCallback4);
        }
        // These outputs depend only on the node and are guarded by 0x5, like their computation, so
        // a change of presenter alone does not reset them to the null and GONE defaults.
        if ((dirtyFlags & 0x5L) != 0) {
            this.indentIcon.setVisibility(indentIconVisibility);
            ImageViewExtKt.setDrawable(this.lockIcon, lockIconDrawable);
            ImageViewExtKt.setDrawable(this.badgeIcon, badgeIconDrawable);
            TextViewBindingAdapter.setText(this.nameText, folderNodeName);
        }
    }
}
