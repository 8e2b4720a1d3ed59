/*
 * Concrete binding for a tabbed contacts screen that adds no variables of its own. It wires two
 * included layouts, a header toolbar and an empty-state layout, into TabbedListBinding's views.
 * mapBindings finds ten views by tag, include and id. The private constructor hands them to the
 * parent, registers both includes as contained bindings and schedules a first pass. A change in
 * either include sets a bit in mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each act on this binding and then on both includes, so parent and children
 * stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class ContactsFragmentBinding extends TabbedListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private static final int LAYOUT_HEADER = 2;
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Bit 0x1: empty-state include changed; 0x2: header include changed; 0x4: set by
     * invalidateAll. The initial -1 is overwritten with 0x4 by the constructor's invalidateAll
     * call.
     */
    private long mDirtyFlags = -1L;

    static {
        // Ten slots: 0 root, 1 inner ConstraintLayout, 2 header include, 3 empty-state include, 4
        // to 9 views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The empty-state layout is included inside view 0 and its binding lands in slot 3.
        sIncludes.setIncludes(0, new String[] {"layout_search_no_contact_data"}, new int[] {3}, new int[] {R.layout.layout_search_no_contact_data});
        // The header layout is included inside view 1 and its binding lands in slot 2
        // (LAYOUT_HEADER).
        sIncludes.setIncludes(1, new String[] {"toolbar_contacts_ref"}, new int[] {LAYOUT_HEADER}, new int[] {R.layout.toolbar_contacts_ref});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abl_contacts, 4);
        sViewsWithIds.put(R.id.lv_search_history, 5);
        sViewsWithIds.put(R.id.fl_search_contacts, 6);
        sViewsWithIds.put(R.id.tl_contact_group, 7);
        sViewsWithIds.put(R.id.vp_contacts_list, 8);
        sViewsWithIds.put(R.id.vw_shadow, 9);
    }

    public ContactsFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContactsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two cases of onFieldChange: id 0 for the empty-state
        // include, id 1 for the header. Each cast must match the slot filled in the static block,
        // or it throws ClassCastException.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (ToolbarTitleBinding4) bindings[2]
            , (android.widget.ListView) bindings[5]
            , (SearchNoContactDataLayoutBinding) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Clears the data binding tag that mapBindings used to find the view; mboundView1 gets the
        // same treatment below.
        this.container.setTag(null);
        // Registers the include as a child of this binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.header);
        setContainedBinding(this.emptyState);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass and also invalidates both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x4 alone makes
            // hasPendingBindings true.
            mDirtyFlags = 0x4L;
        }
        // The includes are invalidated too, so the next pass refreshes header and empty state even
        // if nothing in them changed.
        header.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the includes are asked outside it, each guarding
            // its own state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 or 1 reports no change and triggers no rebind.
        switch (localFieldId) {
        case 0 :
            return onNoContactDataChanged((SearchNoContactDataLayoutBinding) object, fieldId);
        case 1 :
            return onToolbarChanged((ToolbarTitleBinding4) object, fieldId);
        }
        return false;
    }
    private boolean onNoContactDataChanged(SearchNoContactDataLayoutBinding ContactsFragmentEmptyState, int fieldId) {
        // Only fieldId 0 dirties this binding; returning true tells the framework a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarTitleBinding4 ContactsFragmentHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions of its own are evaluated, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings inside this pass, header first.
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared: every id is reported as set and the value is not stored.
        return true;
    }
}
