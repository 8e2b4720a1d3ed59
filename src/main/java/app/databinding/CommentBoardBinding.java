/*
 * Binds a comment dialog layout whose root holds three included layouts and six views with ids,
 * and passes all nine to the parent constructor by slot. Two of the included bindings, read back
 * from the parent's emptyState and errorState, are registered as contained bindings. Every
 * invalidation, pending check, lifecycle change and rebind on this binding is passed on to both of
 * them. With no variables or observed fields, executeBindings only clears its own flag and then
 * runs the two child bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dallanor.aeolos2.R;

/**
 * Binds dialog_board_bodies_comments. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class CommentBoardBinding extends BoardCommentsDialogBinding {
    /** The emptyState view of the parent binding, under the name this class's bindings use. */
    private final SearchBarBinding3 paramProgressBinding;
    /** The errorState view of the parent binding, under the name this class's bindings use. */
    private final ProgressBinding paramImageOnlyBinding;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The progress, empty-list and comment input layouts are included in the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Includes hang off slot 0, the root. The tag names, slot indexes 2, 3 and 6, and layout
        // ids are parallel arrays, so entry i of each describes one include.
        sIncludes.setIncludes(0,
                new String[] {"layout_progress", "layout_board_no_comment", "layout_board_comment"},
                new int[] {2, 3, 6},
                new int[] {R.layout.layout_progress, R.layout.layout_board_no_comment, R.layout.layout_board_comment});
        // Maps each view id to its slot in the bindings array. Slots 1, 4, 5, 7, 8 and 9 fill the
        // gaps left by the root and the three includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.param_constraint_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.param_image_view1, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.param_image_view2, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.param_recycler_view, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.param_swipe_refresh_layout, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.param_text_view, 9);
    }

    private long mDirtyFlags = -1;

    public CommentBoardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus indexes up to 9 from the include and id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CommentBoardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ProgressBinding) bindings[2]
                , (ImageOnlyBinding) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (SearchBarBinding3) bindings[6]
                , (RecyclerView) bindings[7]
                , (SwipeRefreshLayout) bindings[8]
                , (TextView) bindings[9]);
        // Read only after super(...) has run, because a constructor cannot touch inherited fields
        // before that call.
        this.paramProgressBinding = this.emptyState;
        this.paramImageOnlyBinding = this.errorState;
        // Marks both as children of this binding, before the invalidateAll below reaches them.
        setContainedBinding(this.paramProgressBinding);
        setContainedBinding(this.paramImageOnlyBinding);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The children are invalidated too, so a full rebind here also rebinds both included
        // layouts.
        paramProgressBinding.invalidateAll();
        paramImageOnlyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending if either child still has work, even when this binding's own flag is
        // 0.
        if (paramProgressBinding.hasPendingBindings()) {
            return true;
        }
        if (paramImageOnlyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so any LiveData they observe follows this screen's
        // lifecycle.
        paramProgressBinding.setLifecycleOwner(lifecycleOwner);
        paramImageOnlyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The children run after this binding's flag is reset. executeBindingsOn runs each child's
        // pending bindings.
        executeBindingsOn(paramProgressBinding);
        executeBindingsOn(paramImageOnlyBinding);
    }
}
