/*
 * Binds a post-composing screen: views found by id and three included layouts (toolbar, attachment
 * area and progress overlay) are handed to the parent binding or kept here. The only data flowing
 * through it is a Boolean LiveData from the view model's getFlagState. That LiveData is observed
 * under local field 2 and forwarded to the progress layout's loading variable. Child changes, a
 * new view model or a full invalidate set bits in mDirtyFlags, and executeBindings consumes them
 * under the lock before running the children's own passes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.board.posting.PostViewModel;
import com.dallanor.aeolos2.R;
import app.ui.base.NonNullLiveData;
import app.ui.base.BaseViewModel;

public class ComposePostBinding extends PostingBinding {
    /** The layoutTwo view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout body;
    /** The inPostingToolbar view of the parent binding, under the name this class's bindings use. */
    private final ProfileToolbarBinding toolbarPosting;

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 toolbar changed, 0x2 attachment changed, 0x4 flag LiveData changed, 0x8 view model
     * set, 0x10 full invalidate; every bit is set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * The included progress overlay, held only here; its loading variable follows the view model's
     * flag state.
     */
    private final ProgressBinding progressLayout;
    private final ConstraintLayout rootLayout;

    public ComposePostBinding(DataBindingComponent bindingComponent, View root) {

        // Twenty-six slots: 3, 4 and 5 hold the included toolbar, attachment and progress
        // bindings, and 6 to 25 hold the views with the ids listed in sViewsWithIds.
        this(
            bindingComponent,
            root,
            ComposePostBinding.mapBindings(
                bindingComponent,
                root,
                26,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // View slot 0 hosts the progress include, slot 1 the toolbar and slot 2 the attachment
        // layout; each child binding is stored at the index given in its int array.
        sIncludes.setIncludes(0, new String[]{"layout_progress"}, new int[]{5},
                new int[]{R.layout.layout_progress});
        sIncludes.setIncludes(1, new String[]{"toolbar_posting"}, new int[]{3},
                new int[]{R.layout.toolbar_posting});
        sIncludes.setIncludes(2, new String[]{"layout_attachment"}, new int[]{4},
                new int[]{R.layout.layout_attachment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_compose_post, 6);
        sViewsWithIds.put(R.id.cl_select_board_info, 7);
        sViewsWithIds.put(R.id.iv_board_select, 8);
        sViewsWithIds.put(R.id.tv_select_board_info, 9);
        sViewsWithIds.put(R.id.iv_select_board_info, 10);
        sViewsWithIds.put(R.id.tiet_post_title, 11);
        sViewsWithIds.put(R.id.tiet_post_password, 12);
        sViewsWithIds.put(R.id.cb_password_visibility, 13);
        sViewsWithIds.put(R.id.v_password_visibility_ext, 14);
        sViewsWithIds.put(R.id.tv_password_description, 15);
        sViewsWithIds.put(R.id.group_password, 16);
        sViewsWithIds.put(R.id.cl_body, 17);
        sViewsWithIds.put(R.id.wv_contents, 18);
        sViewsWithIds.put(R.id.cl_bottom_toolbar, 19);
        sViewsWithIds.put(R.id.cl_notice, 20);
        sViewsWithIds.put(R.id.iv_notice, 21);
        sViewsWithIds.put(R.id.tv_notice, 22);
        sViewsWithIds.put(R.id.cl_attach_add, 23);
        sViewsWithIds.put(R.id.iv_attach, 24);
        sViewsWithIds.put(R.id.tv_attach_count, 25);
    }

    private ComposePostBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {

        // The 3 is the count of observed fields, which matches local ids 0 to 2 in onFieldChange.
        super(
            bindingComponent,
            root,
            3,
            (AppBarLayout) objects[1],
            (CheckBox) objects[13],
            (ConstraintLayout) objects[23],
            (ConstraintLayout) objects[17],
            (ConstraintLayout) objects[19],
            (ConstraintLayout) objects[20],
            (ConstraintLayout) objects[0],
            (ConstraintLayout) objects[7],
            (Group) objects[16],
            (EmailBodyItemBinding) objects[4],
            (ProfileToolbarBinding) objects[3],
            (ImageView) objects[24],
            (ImageView) objects[8],
            (ImageView) objects[21],
            (ImageView) objects[10],
            (ScrollView) objects[6],
            (EditText) objects[12],
            (EditText) objects[11],
            (TextView) objects[25],
            (TextView) objects[22],
            (TextView) objects[15],
            (TextView) objects[9],
            (View) objects[14],
            (WebView) objects[18]
        );
        this.body = this.layoutTwo;
        this.toolbarPosting = this.inPostingToolbar;

        appBar.setTag(null);
        body.setTag(null);
        // Makes the toolbar, attachment and progress bindings send their rebind requests through
        // this binding.
        setContainedBinding(inAttachment);
        setContainedBinding(toolbarPosting);
        progressLayout = (ProgressBinding) objects[5];
        setContainedBinding(progressLayout);
        rootLayout = (ConstraintLayout) objects[2];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner value) {
        // LiveData observed by this binding and by each child needs this owner before any change
        // is delivered.
        super.setLifecycleOwner(value);
        toolbarPosting.setLifecycleOwner(value);
        inAttachment.setLifecycleOwner(value);
        progressLayout.setLifecycleOwner(value);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        // 0 is the toolbar, 1 the attachment binding and 2 the flag LiveData registered in
        // executeBindings; an unknown id yields false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarState((ProfileToolbarBinding) any, fieldId);
            case 1:
                return onChangeAttachmentState((EmailBodyItemBinding) any, fieldId);
            case 2:
                return onChangePasswordVisible((NonNullLiveData<Boolean>) any, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarState(ProfileToolbarBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttachmentState(EmailBodyItemBinding attachment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordVisible(NonNullLiveData<Boolean> passwordVisible, int fieldId) {
        // Only field id 0, the whole-value change that LiveData reports, sets 0x4 and returns
        // true, so that a rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone makes executeBindings re-read and re-register the flag LiveData, so the
            // other bits can be dropped.
            mDirtyFlags = 0x10L;
        }
        toolbarPosting.invalidateAll();
        inAttachment.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return (toolbarPosting.hasPendingBindings()
                || inAttachment.hasPendingBindings()
                || progressLayout.hasPendingBindings());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 59 is the id announced by setViewModel; a value of another type throws
        // ClassCastException.
        if (59 == variableId) {
            setViewModel((PostViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(PostViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x8L;
        }
        // Informs property listeners of variable 59, then schedules a pass in which bit 0x8
        // re-reads the flag state.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together keeps a change that arrives mid-pass for the
            // next pass.
            currentDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseViewModel postViewModel = viewModel;
        NonNullLiveData<Boolean> passwordVisible;
        Boolean passwordVisibleGet = null;
        // 28 = the flag LiveData changed (0x4), a new view model (0x8) or a full invalidate (0x10)
        boolean dirtyFlags = (currentDirtyFlags & 28) != 0;
        if (dirtyFlags) {
            // With no view model the LiveData is null, which drops any earlier registration and
            // sends a null loading value.
            if (postViewModel != null) {
                passwordVisible = postViewModel.getFlagState();
            } else {
                passwordVisible = null;
            }
            // Registers the LiveData under local id 2, replacing any previous one, so its value
            // changes come back through onChangePasswordVisible.
            updateLiveDataRegistration(2, passwordVisible);
            if (passwordVisible != null) {
                passwordVisibleGet = passwordVisible.getValue();
            }
        }
        if ((currentDirtyFlags & 28) != 0) {

            // Example: setting a view model whose flag state holds true raises 0x8, so 0x8 & 28 is
            // non-zero and loading becomes true. When the value later turns false, 0x4 is raised
            // and the next pass writes false.
            progressLayout.setVariable(com.dallanor.aeolos2.BR.loading, passwordVisibleGet);
        }
        // Children run their own pending passes after the loading value has been pushed into the
        // progress binding.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbarPosting);
        androidx.databinding.ViewDataBinding.executeBindingsOn(inAttachment);
        androidx.databinding.ViewDataBinding.executeBindingsOn(progressLayout);
    }
}
