/*
 * Fills a search-option row from two inputs. An OptionsAdapter supplies the label text, a LiveData
 * keyword and the selection action, and a SearchTarget names the option. Either setter marks bit 2
 * and schedules a rebind. executeBindings then re-registers the keyword as observed field 0,
 * writes the title and subtitle, and sets or clears the click listener. When the keyword LiveData
 * changes later, onFieldChange marks the binding dirty and the same pass rewrites the row.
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
import app.mail.ui.OptionsAdapter;
import com.dallanor.aeolos.ui.email.SearchTarget;
import com.dallanor.aeolos2.R;

/**
 * Binds list_search_option. The views are looked up by the ids and include tags below; the row shows the
 * option's target label and the adapter's keyword, and a tap on it picks that option.
 */
public class ListSearchOptionBinding extends SearchOptionListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 3);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private OptionsAdapter mSearchOption;
    @Nullable
    private SearchTarget mSearchFilter;

    public ListSearchOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListSearchOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot that executeBindings uses for
        // the keyword. Slot 0, the root itself, is passed as the container that receives the click
        // listener.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    public void setSearchOption(@Nullable OptionsAdapter searchOption) {
        // Bit 2 is shared with setSearchFilter. setVariable accepts no id, so both values arrive
        // only through these setters.
        this.mSearchOption = searchOption;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setSearchFilter(@Nullable SearchTarget searchFilter) {
        this.mSearchFilter = searchFilter;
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
        // Field 0 is the adapter's keyword: a new keyword rebinds the subtitle.
        if (localFieldId == 0) {
            synchronized (this) {
                // Returning true asks the library to rebind, and the keyword's new value is read
                // in the next executeBindings.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        // No other field id is watched, so nothing is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before anything is read, so a change made during the pass
            // leaves new bits set. Every pass rewrites all three outputs whichever bit was set.
            mDirtyFlags = 0;
        }
        // The row reads "<target> : " and the typed keyword; a tap runs the search on that target.
        final OptionsAdapter option = mSearchOption;
        final SearchTarget filter = mSearchFilter;
        // Without an adapter there is no keyword. Passing null to updateLiveDataRegistration drops
        // any observer left from an earlier adapter, so an old keyword no longer triggers rebinds.
        final androidx.lifecycle.LiveData<String> keyword = option != null ? option.getSearchKeyword() : null;
        updateLiveDataRegistration(0, keyword);
        // Both inputs are needed for the label, and if either is missing the title is cleared. For
        // example, an adapter set without a filter gives a null title and no click listener, while
        // the subtitle still shows the keyword.
        titleText.setText(option != null && filter != null ? option.labelFor(getRoot().getContext(), filter) : null);
        // getValue is null until the LiveData holds a value, and in that case the subtitle is
        // cleared.
        subtitleText.setText(keyword != null ? keyword.getValue() : null);
        // The lambda captures the local copies, so a tap uses the adapter, target and keyword as
        // they were in this pass even if the setters change them later. A null listener leaves the
        // row with no click action.
        container.setOnClickListener(option != null && filter != null ? v -> option.selectOption(filter, keyword) : null);
    }
}
