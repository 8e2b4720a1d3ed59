package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.board.bodies.PostBodyViewModel;
import com.dallanor.aeolos.ui.custom.MpProfileView;
import com.dallanor.aeolos2.R;

import app.ui.base.MutableNonNullLiveData;
import app.ui.base.NonNullLiveData;
import callbacks.ClickHandler;
import app.view.ViewExtKt;

/**
 * Binds a post body view model to the post layout with five includes. Dirty bits 0x1 and 0x20 are
 * LiveData slots 0 and 5, 0x40 is a new view model and 0x80 a full invalidation. Bits 0x2 to 0x10
 * are set only by onFieldChange cases 1 to 4.
 */
public class BoardBodiesBinding extends ProfileBinding2 implements ClickHandler.Listener {
    /** Value of the bindable variable bodiesViewModel, kept here because the parent binding has no field for it. */
    private PostBodyViewModel bodiesViewModel;
    /** The footerInclude view of the parent binding, under the name this class's bindings use. */
    private final SearchBarBinding3 commentBinding;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INTS;

    static {
        // There are 24 slots. Indexes 0, 1, 2, 4 and 5 host includes 7, 6, 8, 9 and 10, and 11 to
        // 23 are plain views located by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        INCLUDES.setIncludes(
                0,
                new String[] {"layout_board_comment"},
                new int[] {7},
                new int[] {R.layout.layout_board_comment});
        INCLUDES.setIncludes(
                1,
                new String[] {"toolbar_board_bodies"},
                new int[] {6},
                new int[] {R.layout.toolbar_board_bodies});
        INCLUDES.setIncludes(
                2,
                new String[] {"layout_attachment"},
                new int[] {8},
                new int[] {R.layout.layout_attachment});
        INCLUDES.setIncludes(
                4,
                new String[] {"layout_board_no_comment"},
                new int[] {9},
                new int[] {R.layout.layout_board_no_comment});
        INCLUDES.setIncludes(
                5,
                new String[] {"layout_progress"},
                new int[] {10},
                new int[] {R.layout.layout_progress});
        SPARSE_INTS = new SparseIntArray();
        SPARSE_INTS.put(R.id.sv_board_bodies, 11);
        SPARSE_INTS.put(R.id.tv_display_name, 12);
        SPARSE_INTS.put(R.id.tv_title, 13);
        SPARSE_INTS.put(R.id.cv_writer, 14);
        SPARSE_INTS.put(R.id.v_split, 15);
        SPARSE_INTS.put(R.id.wb_contents, 16);
        SPARSE_INTS.put(R.id.v_split3, 17);
        SPARSE_INTS.put(R.id.tv_comment_count, 18);
        SPARSE_INTS.put(R.id.iv_comment_sort, 19);
        SPARSE_INTS.put(R.id.rv_comments, 20);
        SPARSE_INTS.put(R.id.cl_comment_more_box, 21);
        SPARSE_INTS.put(R.id.tv_comment_more, 22);
        SPARSE_INTS.put(R.id.pb_comments_more, 23);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout headerLayout2;
    private final ProgressBinding layoutProgress;
    @Nullable
    private final View.OnClickListener mCallback;

    public BoardBodiesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, SPARSE_INTS));

    }

    private BoardBodiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 must match cases 0 to 5 in onFieldChange. The casts follow the superclass
        // parameter order, not slot order.
        super(
                bindingComponent,
                root,
                6,
                (AppBarLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[21],
                (ConstraintLayout) bindings[5],
                (MpProfileView) bindings[14],
                (EmailBodyItemBinding) bindings[8],
                (ToolbarGuidelineBinding) bindings[6],
                (ImageOnlyBinding) bindings[9],
                (SearchBarBinding3) bindings[7],
                (ImageView) bindings[19],
                (ProgressBar) bindings[23],
                (RecyclerView) bindings[20],
                (NestedScrollView) bindings[11],
                (TextView) bindings[18],
                (TextView) bindings[22],
                (TextView) bindings[12],
                (TextView) bindings[3],
                (TextView) bindings[13],
                (View) bindings[15],
                (View) bindings[17],
                (WebView) bindings[16]);
        this.commentBinding = this.footerInclude;

        this.appBar.setTag(null);

        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);

        setContainedBinding(inAttachment);
        setContainedBinding(commentBinding);
        setContainedBinding(inNoComments);
        setContainedBinding(inBoardBodiesToolbar);

        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        this.headerLayout2 = (ConstraintLayout) bindings[4];
        headerLayout2.setTag(null);

        this.layoutProgress = (ProgressBinding) bindings[10];
        setContainedBinding(layoutProgress);
        this.toText.setTag(null);

        setRootTag(root);

        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 0x80 is in every mask of executeBindings, so a full invalidation recomputes all
            // values.
            mDirtyFlags = 0x80L;
        }
        commentBinding.invalidateAll();
        inBoardBodiesToolbar.invalidateAll();
        inAttachment.invalidateAll();
        inNoComments.invalidateAll();
        layoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        if (inBoardBodiesToolbar.hasPendingBindings()) {
            return true;
        }
        if (inAttachment.hasPendingBindings()) {
            return true;
        }
        if (inNoComments.hasPendingBindings()) {
            return true;
        }
        if (layoutProgress.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setBodiesViewModel((PostBodyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBodiesViewModel(@Nullable PostBodyViewModel BodiesViewModel) {
        this.bodiesViewModel = BodiesViewModel;
        synchronized (this) {
            // 0x40 is in both 0xc1 and 0xe0, so a new view model re-reads both LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.commentBinding.setLifecycleOwner(lifecycleOwner);
        this.inBoardBodiesToolbar.setLifecycleOwner(lifecycleOwner);
        this.inAttachment.setLifecycleOwner(lifecycleOwner);
        this.inNoComments.setLifecycleOwner(lifecycleOwner);
        this.layoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowBody((MutableNonNullLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbar((ImageOnlyBinding) object, fieldId);
            case 2 :
                return onChangeCommentLayout((EmailBodyItemBinding) object, fieldId);
            case 3 :
                return onChangeAttachment((ToolbarGuidelineBinding) object, fieldId);
            case 4 :
                return onChangeNoComment((SearchBarBinding3) object, fieldId);
            case 5 :
                return onChangeCommentLoading((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowBody(MutableNonNullLiveData<Boolean> bodiesViewModelShowBody, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentLayout(EmailBodyItemBinding CommentLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAttachment(ToolbarGuidelineBinding Attachment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ImageOnlyBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoComment(SearchBarBinding3 NoComment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentLoading(NonNullLiveData<Boolean> bodiesViewModelCommentLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {



        PostBodyViewModel bodiesViewModel = this.bodiesViewModel;
        // A click before a view model is set, or after it is cleared, does nothing. sourceId needs
        // no check because 1 is the only callback.
        if ((bodiesViewModel != null)) {

            bodiesViewModel.updateTitleBody();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostBodyViewModel bodiesViewModel = this.bodiesViewModel;
        Boolean bodiesViewModelCommentLoading = null;
        Boolean bodiesViewModelShowBody = null;
        boolean bodiesViewModelCommentLoadingUnbox = false;
        boolean bodiesViewModelShowBodyGet = false;
        NonNullLiveData<Boolean> bodiesViewModelCommentLoadingGet = null;
        NonNullLiveData<Boolean> bodiesViewModelShowBodyLive = null;

        // 0xe1 is the union of the inner masks 0xc1 and 0xe0, so both reads are skipped together
        // when neither applies.
        if ((dirtyFlags & 0xe1L) != 0) {



            // 0xc1 = 0x80 full invalidation | 0x40 view model replaced | 0x1 slot 0 value changed.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (bodiesViewModel != null) {
                        bodiesViewModelCommentLoadingGet = bodiesViewModel.getBigFileWarning();
                    }
                    updateLiveDataRegistration(0, bodiesViewModelCommentLoadingGet);


                    if (bodiesViewModelCommentLoadingGet != null) {
                        bodiesViewModelCommentLoading = bodiesViewModelCommentLoadingGet.getValue();
                    }
                    // A null value unboxes to false.
                    bodiesViewModelCommentLoadingUnbox = ViewDataBinding.safeUnbox(bodiesViewModelCommentLoading);
            }
            // 0xe0 = 0x80 | 0x40 | 0x20 slot 5 value changed.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (bodiesViewModel != null) {
                        bodiesViewModelShowBodyLive = bodiesViewModel.getFlagState();
                    }
                    updateLiveDataRegistration(5, bodiesViewModelShowBodyLive);


                    if (bodiesViewModelShowBodyLive != null) {
                        bodiesViewModelShowBody = bodiesViewModelShowBodyLive.getValue();
                    }
                    bodiesViewModelShowBodyGet = ViewDataBinding.safeUnbox(bodiesViewModelShowBody);
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            ViewExtKt.setEnabledAlpha(this.footerLayout, bodiesViewModelShowBodyGet);
        }
        // This runs only on full invalidation, so the listener is attached and loading set once,
        // not on every view model change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.layoutProgress.setLoading(true);

            this.toText.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ViewExtKt.setEnabledAlpha(this.toText, bodiesViewModelCommentLoadingUnbox);
        }
        // The includes are flushed after this binding's own writes.
        executeBindingsOn(commentBinding);
        executeBindingsOn(inBoardBodiesToolbar);
        executeBindingsOn(inAttachment);
        executeBindingsOn(inNoComments);
        executeBindingsOn(layoutProgress);
    }
}
