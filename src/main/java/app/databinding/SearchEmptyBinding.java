/*
 * Concrete binding for an empty search result layout: a root ConstraintLayout, an image and a
 * text, all handed to the parent constructor. With no variables, its rebind cycle only marks and
 * clears a dirty flag.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class SearchEmptyBinding extends ItemBinding  {
    /** The rootLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout clSearchEmpty;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the image and text take slots 1 and 2, matching the three slots
        // requested below.
        sViewsWithIds.put(R.id.iv_search_empty, 1);
        sViewsWithIds.put(R.id.tv_search_empty, 2);
    }

    private long mDirtyFlags = -1L;


    public SearchEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: root, image, text.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // This must come after super, because only the parent constructor sets rootLayout. The
        // alias is then used to clear the root's tag.
        this.clSearchEmpty = this.rootLayout;
        this.clSearchEmpty.setTag(null);

        // Attaches this binding to the root so it can be found from the view later. invalidateAll
        // then marks it dirty and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
