/*
 * Binds a contacts-list layout, which holds four included sub-layouts and two lists, to a
 * ContactSnippetViewModel. Setting the view model, or a change in one of its four Boolean LiveData
 * values, sets a bit in a dirty mask and requests a rebind. executeBindings then reads only the
 * LiveData whose bits are set, re-registers them for observation and pushes their values into the
 * included bindings. Each included binding is invalidated, given the lifecycle owner and executed
 * together with this one, so all four are assigned in the constructor before its first
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.NonNullLiveData;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;
import com.dallanor.aeolos2.R;
import contacts.snippet.ContactSnippetViewModel;

/**
@brief ContactsList 항목 셋에 대한 DataBinding 클래스
*/
public class ContactsListBinding extends ContactListBinding  {
    /** Value of the bindable variable viewModel, kept here because the parent binding has no field for it. */
    private ContactSnippetViewModel viewModel;

    /**
     * Include table shared by every instance; mapBindings reads it to create the included bindings
     * and place them in the slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root at 0, the four includes at 1 to 4 in the order listed below, and
        // the four id-only views at 5 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_no_contact_data", "layout_contacts_empty", "layout_empty_recent", "layout_progress"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_search_no_contact_data, R.layout.layout_contacts_empty,
                R.layout.layout_empty_recent, R.layout.layout_progress});
        // Views that need no binding expressions but must be found by id, mapped to slots 5 to 8
        // so the constructor can hand them to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_contacts_list_basic, 5);
        sViewsWithIds.put(R.id.fsrv_contacts, 6);
        sViewsWithIds.put(R.id.cl_contacts_list_filtered, 7);
        sViewsWithIds.put(R.id.rv_list_filtered, 8);
    }

    @NonNull
    private final SearchNoContactDataLayoutBinding mSearchNoContactData;
    @NonNull
    private final LayoutContactsEmptyBinding mContactsEmpty;
    @NonNull
    private final EmptySearchBinding mEmptyRecent;
    @NonNull
    private final app.databinding.LayoutProgressBinding mProgress;
    /**
     * Dirty bits: 0x1 to 0x8 are the four observed LiveData slots 0 to 3, 0x10 is the view model
     * and 0x20 is set by invalidateAll. It starts at -1 (all bits) until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;

    public ContactsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and fills a nine-element array indexed as laid out in sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContactsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, matching the four cases of onFieldChange;
        // slots 7, 5, 0, 6 and 8 are passed in the order the parent constructor takes them.
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (FastScrollRecyclerView) bindings[6]
                , (RecyclerView) bindings[8]
        );
        // Clears the tag used to locate this view during mapping, before setRootTag attaches this
        // binding to the root.
        this.topLayout.setTag(null);
        this.mSearchNoContactData = (app.databinding.SearchNoContactDataLayoutBinding) bindings[1];
        // Registers each include as a child of this binding, so its rebinds are driven from here.
        setContainedBinding(this.mSearchNoContactData);
        this.mContactsEmpty = (app.databinding.LayoutContactsEmptyBinding) bindings[2];
        setContainedBinding(this.mContactsEmpty);
        this.mEmptyRecent = (app.databinding.EmptySearchBinding) bindings[3];
        setContainedBinding(this.mEmptyRecent);
        this.mProgress = (app.databinding.LayoutProgressBinding) bindings[4];
        setContainedBinding(this.mProgress);
        setRootTag(root);
        // Runs after all four includes are assigned, because invalidateAll calls into each of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is enough because every mask tested in
                // executeBindings contains it, so each LiveData is read again.
                mDirtyFlags = 0x20L;
        }
        mSearchNoContactData.invalidateAll();
        mContactsEmpty.invalidateAll();
        mEmptyRecent.invalidateAll();
        mProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits under the lock first, then each include; any pending
            // work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mSearchNoContactData.hasPendingBindings()) {
            return true;
        }
        if (mContactsEmpty.hasPendingBindings()) {
            return true;
        }
        if (mEmptyRecent.hasPendingBindings()) {
            return true;
        }
        if (mProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is also the id this binding reports through notifyPropertyChanged. Any other id
        // leaves everything unchanged and returns false.
        if (59 == variableId) {
            setViewModel((ContactSnippetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContactSnippetViewModel ViewModel) {
        // The field is set before the bit is raised, so the bind that the bit triggers reads the
        // new value.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner as this binding, so the LiveData it observes follows
        // that lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.mSearchNoContactData.setLifecycleOwner(lifecycleOwner);
        this.mContactsEmpty.setLifecycleOwner(lifecycleOwner);
        this.mEmptyRecent.setLifecycleOwner(lifecycleOwner);
        this.mProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change from a registered LiveData by its local slot; slots 0 to 3 are the
        // registration ids used in executeBindings. A true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable0((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeObservable1((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeObservable2((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeObservable3((NonNullLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservable0(NonNullLiveData<java.lang.Boolean> Observable0, int fieldId) {
        // Only field id 0 marks the slot dirty; any other field id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable1(NonNullLiveData<java.lang.Boolean> Observable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable2(NonNullLiveData<java.lang.Boolean> Observable2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable3(NonNullLiveData<java.lang.Boolean> Observable3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so changes that arrive during the bind set
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NonNullLiveData<java.lang.Boolean> viewModelFilteredResults = null;
        java.lang.Boolean viewModelFilteredResultsJavaLangObjectNullGet = null;
        NonNullLiveData<java.lang.Boolean> viewModelKeywordTrigger = null;
        ContactSnippetViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelLoadingJavaLangObjectNullGet = null;
        java.lang.Boolean viewModelKeywordTriggerJavaLangObjectNullGet = null;
        NonNullLiveData<java.lang.Boolean> viewModelEmptyState = null;
        NonNullLiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelEmptyStateJavaLangObjectNullGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 means a slot 0 change, a new view model or invalidateAll. For example, if only
            // setViewModel was called, dirtyFlags is 0x10 and all four blocks run, because every
            // mask contains 0x10.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelFilteredResults = viewModel.getEditModeLive();
                }
                // Registration happens even when the view model is null, so slot 0 tracks whatever
                // the current view model provides. With no view model the value passed on stays
                // null.
                updateLiveDataRegistration(0, viewModelFilteredResults);
                if (viewModelFilteredResults != null) {
                    viewModelFilteredResultsJavaLangObjectNullGet = viewModelFilteredResults.getValue();
                }
            }
            // 0x32, 0x34 and 0x38 follow the same pattern for slots 1 to 3. A change in slot 2
            // alone (0x4) only re-reads getFlagState and only updates mProgress.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelKeywordTrigger = viewModel.getAllCheckedLive();
                }
                updateLiveDataRegistration(1, viewModelKeywordTrigger);
                if (viewModelKeywordTrigger != null) {
                    viewModelKeywordTriggerJavaLangObjectNullGet = viewModelKeywordTrigger.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.getFlagState();
                }
                updateLiveDataRegistration(2, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingJavaLangObjectNullGet = viewModelLoading.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelEmptyState = viewModel.getRefreshingLive();
                }
                updateLiveDataRegistration(3, viewModelEmptyState);
                if (viewModelEmptyState != null) {
                    viewModelEmptyStateJavaLangObjectNullGet = viewModelEmptyState.getValue();
                }
            }
        }
        // Each include is updated only under the mask that produced its value, so a value that did
        // not change is not pushed again; null is passed through as is.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mSearchNoContactData.setVariable(com.dallanor.aeolos2.BR.value, viewModelFilteredResultsJavaLangObjectNullGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mContactsEmpty.setValue(viewModelKeywordTriggerJavaLangObjectNullGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.mProgress.setVariable(com.dallanor.aeolos2.BR.loading, viewModelLoadingJavaLangObjectNullGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mEmptyRecent.setEnabledState(viewModelEmptyStateJavaLangObjectNullGet);
        }
        // Runs the includes' pending bindings in this same pass, so they show the values just set.
        executeBindingsOn(mSearchNoContactData);
        executeBindingsOn(mContactsEmpty);
        executeBindingsOn(mEmptyRecent);
        executeBindingsOn(mProgress);
    }
}
