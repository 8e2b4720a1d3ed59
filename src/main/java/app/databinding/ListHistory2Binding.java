/*
 * Maps the history row's inner container, delete and star icons, title and subtitle into the base
 * class's fields. It also stores a listener and a search parameter handed in by the screen. Both
 * setters mark bit 2 and schedule a rebind, but executeBindings only clears the flags, so neither
 * value reaches a view or a click handler from here. setVariable accepts no id, so the two values
 * can be set only through their typed setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import history.SearchParamListener;
import com.dallanor.aeolos.model.v2.MpSearchParam;
import com.dallanor.aeolos2.R;

/**
 * Binds list_history2. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ListHistory2Binding extends HistoryListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // root2 is a child container in slot 1, separate from the layout root in slot 0. The
        // constructor passes slot 1, not the root, as the ConstraintLayout.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.root2, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.delete_icon, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.star_icon, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 5);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private SearchParamListener mHandler;
    @Nullable
    private MpSearchParam mSearchParam;

    public ListHistory2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids. The array must reach index 5 for the
        // subtitle cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListHistory2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks bit 1 and schedules the first pass even if the setters are never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a handler or searchParam set by variable id is not
        // applied; callers must use the typed setters.
        return false;
    }

    @Override
    public void setHandler(@Nullable SearchParamListener handler) {
        this.mHandler = handler;
        synchronized (this) {
            // Shares bit 2 with setSearchParam, so the flags cannot tell which of the two values
            // changed.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setSearchParam(@Nullable MpSearchParam searchParam) {
        // The value is stored outside the lock and no property observers are notified; only the
        // flag update is synchronized.
        this.mSearchParam = searchParam;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears bits 1 and 2 together. No view is updated, so a rebind here only ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
}
