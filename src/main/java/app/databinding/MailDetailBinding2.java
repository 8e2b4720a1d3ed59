/*
 * Holds the views of a layout with a NestedScrollView, a body TextView, an included binding held
 * as toolbarLayout, an attachment RecyclerView and a WebView. The item view model supplies a
 * progressState LiveData whose Boolean value is passed to setEnabledAlpha on the body view, which
 * this class holds as publishButton. A click on that view calls the item's publishTitleAndBody.
 * Item changes, LiveData changes and full invalidation set bits in mDirtyFlags; executeBindings
 * takes and clears them under the lock, applies only what they call for, then runs toolbarLayout's
 * bindings.
 */
package app.databinding;

import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos2.R;

import app.view.ViewExtKt;

public class MailDetailBinding2 extends WebContentBinding implements callbacks.ClickHandler.Listener {
    /** The bodyText view of the parent binding, under the name this class's bindings use. */
    private final TextView publishButton;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The included layout_attachment lives in the view at slot 1 (mRoot) and fills slot 3.
        sIncludes.setIncludes(1
            , new String[] {"layout_attachment"}
            , new int[] {3}
            , new int[] {R.layout.layout_attachment});
    }
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_attach_document, 4);
        sViewsWithIds.put(R.id.rv_attach_document, 5);
        sViewsWithIds.put(R.id.vw_split, 6);
        sViewsWithIds.put(R.id.wv_contents, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    private final android.view.View.OnClickListener mClickCallback;

    public MailDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: 0 is the scroll view, 1 the inner root, 2 the body text, 3 the include, 4 to 7
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MailDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for progressState and 1 for toolbarLayout, as dispatched in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (app.databinding.EmailBodyItemBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.webkit.WebView) bindings[7]
            );
        // Must follow the super call, because bodyText is only set there; the tag clearing and the
        // click listener below go through this alias.
        this.publishButton = this.bodyText;
        setContainedBinding(this.toolbarLayout);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mRoot.setTag(null);
        this.scrollView.setTag(null);
        this.publishButton.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new callbacks.ClickHandler(this, 1);
        // Comes after mClickCallback is built, so the callback exists when a pass with bit 0x8
        // attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidates the included binding too, so its views are rebound when executeBindingsOn
        // runs it.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (59 == variableId) {
            // Id 59 maps to the item; any other id returns false.
            setItem((approval3.AppViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(approval3.AppViewModel Item) {
        // Stored in listItem, the field that both executeBindings and the click callback read.
        this.listItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((app.ui.base.MutableNonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAttachments((app.databinding.EmailBodyItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(app.ui.base.MutableNonNullLiveData<java.lang.Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAttachments(app.databinding.EmailBodyItemBinding Attachments, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.Boolean loadingGetValue = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        approval3.AppViewModel item = this.listItem;
        app.ui.base.NonNullLiveData<java.lang.Boolean> loading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue = false;

        // Mask 0xd covers progressState (0x1), item (0x4) and full invalidate (0x8); a change only
        // in toolbarLayout (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {


                if (item != null) {
                    // read item.progressState
                    loading = item.getProgressState();
                }
                // Called even with null, so a new or cleared item moves or drops the slot-0
                // observer.
                updateLiveDataRegistration(0, loading);

                if (loading != null) {
                    // read item.progressState.value
                    loadingGetValue = loading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.progressState.value)
                androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(loadingGetValue);
        }
        // The listener is attached only on full invalidate, since mClickCallback never changes and
        // reads the current item at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.publishButton.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null item, LiveData or value unboxes to false; a progressState holding true gives
            // setEnabledAlpha(publishButton, true).
            ViewExtKt.setEnabledAlpha(this.publishButton, androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue);
        }
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
                // Item != null
        boolean itemJavaLangObjectNull = false;
                // Item
        approval3.AppViewModel item = this.listItem;


        // sourceId is not checked, since only one callback exists; a click with no item set does
        // nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.publishTitleAndBody();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.progressState
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
