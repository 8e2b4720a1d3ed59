/*
 * Binds an empty-state layout whose title text is computed by the bound view holder from the bound
 * string pair. The title is the only bound view; btn_empty is located by id and passed to the
 * parent with no expression. Each setter stores a value, sets a dirty bit and requests a rebind,
 * and executeBindings recomputes the text when any bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallanor.aeolos2.R;

public class EmptyStateBinding extends SummaryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_empty, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    private final android.widget.TextView emptyTitle;

    public EmptyStateBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots hold the root at 0, the title at 1 and the button at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.emptyTitle = (android.widget.TextView) bindings[1];
        this.emptyTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass sets the title.
                mDirtyFlags = 0x4L;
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
        // 8 and 58 are the generated ids for entry and item. Any other id returns false.
        if (8 == variableId) {
            setEntry((kotlin.Pair<java.lang.String,java.lang.String>) variable);
        }
        else if (58 == variableId) {
            setItem((inbox.HeaderAdapter.HeaderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable kotlin.Pair<java.lang.String,java.lang.String> Entry) {
        this.entry = Entry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable inbox.HeaderAdapter.HeaderViewHolder Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes are never handled here.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlin.Pair<java.lang.String,java.lang.String> entry = this.entry;
        java.lang.CharSequence entryFirstEntrySecond = null;
        inbox.HeaderAdapter.HeaderViewHolder item = this.item;

        // Mask 0x7 covers entry, item and a full rebind. If item is null the text is null whatever
        // entry holds. Otherwise entry is passed to formatDays unchanged, even when it is null.
        if ((dirtyFlags & 0x7L) != 0) {
                // read item != null ? item.formatDays(entry) : null
                entryFirstEntrySecond = ((item != null) ? (item.formatDays(entry)) : (null));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null value here replaces any previous title text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyTitle, entryFirstEntrySecond);
        }
    }
    // dirty flag: 0x1 entry, 0x2 item, 0x4 full rebind
    private  long mDirtyFlags = -1L;
}
