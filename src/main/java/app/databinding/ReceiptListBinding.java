/*
 * Binds a layout with a swipe-refresh list, a horizontal progress bar and two included empty-state
 * layouts to two view models. The mailbox view model supplies a flag value that is pushed into the
 * progress include. The list view model supplies two Boolean LiveData, one that enables the
 * refresh layout and one that drives its spinner. Setting either view model, or a change in an
 * observed LiveData, raises a bit in the dirty mask, and executeBindings re-reads and re-registers
 * only what those bits cover. The three includes are invalidated, given the lifecycle owner and
 * executed together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mail.SnippetViewModel;
import app.ui.base.BaseViewModel;
import app.ui.base.NonNullLiveData;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;
import com.dallanor.aeolos2.R;

/**
@brief ReceiptList 항목 셋에 대한 DataBinding 클래스
*/
public class ReceiptListBinding extends EmailListBinding  {
    /** Value of the bindable variable viewModel, kept here because the parent binding has no field for it. */
    private MailboxListViewModel viewModel;
    /** Value of the bindable variable listViewModel, kept here because the parent binding has no field for it. */
    private app.snippet.SnippetViewModel listViewModel;
    /** The headerLayout view of the parent binding, under the name this class's bindings use. */
    private final NoMailLayoutBinding layoutNoMail;
    /** The noDataLayout view of the parent binding, under the name this class's bindings use. */
    private final BottomBarBinding layoutSearchNoData;

    /**
     * Two include groups: the root (index 0) holds the horizontal progress at slot 5, and the view
     * at slot 2 holds the two empty-state layouts at slots 3 and 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_progress_horizontal"},
            new int[] {5},
            new int[] {R.layout.layout_progress_horizontal});
        sIncludes.setIncludes(2, 
            new String[] {"layout_no_mail", "layout_search_no_data"},
            new int[] {3,4},
            new int[] {R.layout.layout_no_mail,
                R.layout.layout_search_no_data});
        // Only the list is found by id, at slot 6; slot 1 is the refresh layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_receipt_list, 6);
    }

    @NonNull
    private final HorizontalProgressBinding mProgressHorizontal;
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final ConstraintLayout mContentLayout;
    /**
     * Dirty bits: 0x1 is the refresh-enabled LiveData (slot 0), 0x2 and 0x4 are the two includes
     * handed to the parent (slots 1 and 2), 0x8 is the flag state (slot 3), 0x10 is the refreshing
     * LiveData (slot 4), 0x20 is viewModel, 0x40 is listViewModel and 0x80 is invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ReceiptListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReceiptListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching cases 0 to 4 of onFieldChange.
        super(bindingComponent, root, 5
                , (app.databinding.NoMailLayoutBinding) bindings[3]
                , (app.databinding.BottomBarBinding) bindings[4]
                , (RecyclerView) bindings[6]
                , (SwipeRefreshLayout) bindings[1]
        );
        this.layoutNoMail = this.headerLayout;
        this.layoutSearchNoData = this.noDataLayout;
        // Registers both parent-held includes, and below the progress include, as children, so
        // their rebinds are driven from this binding.
        setContainedBinding(this.layoutNoMail);
        setContainedBinding(this.layoutSearchNoData);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mProgressHorizontal = (app.databinding.HorizontalProgressBinding) bindings[5];
        setContainedBinding(this.mProgressHorizontal);
        this.mContentLayout = (ConstraintLayout) bindings[2];
        this.mContentLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask used by executeBindings, so every group is read and
                // applied again.
                mDirtyFlags = 0x80L;
        }
        layoutNoMail.invalidateAll();
        layoutSearchNoData.invalidateAll();
        mProgressHorizontal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNoMail.hasPendingBindings()) {
            return true;
        }
        if (layoutSearchNoData.hasPendingBindings()) {
            return true;
        }
        if (mProgressHorizontal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 and 59 are also the ids notified by the matching setters. Any other id returns false.
        if (11 == variableId) {
            setViewModel((MailboxListViewModel) variable);
        }
        else if (59 == variableId) {
            setListViewModel((app.snippet.SnippetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MailboxListViewModel ViewModel) {
        // A new mailbox view model (0x20) re-reads only the flag state; a new list view model
        // (0x40) re-reads both refresh LiveData.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(@Nullable app.snippet.SnippetViewModel ListViewModel) {
        this.listViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The includes share this binding's owner, so the LiveData they observe follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutNoMail.setLifecycleOwner(lifecycleOwner);
        this.layoutSearchNoData.setLifecycleOwner(lifecycleOwner);
        this.mProgressHorizontal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 3 and 4 are the LiveData registered in executeBindings; slots 1 and 2 carry the
        // included bindings passed to the parent.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable0((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeObservable1((app.databinding.BottomBarBinding) object, fieldId);
            case 2 :
                return onChangeObservable2((app.databinding.NoMailLayoutBinding) object, fieldId);
            case 3 :
                return onChangeObservable3((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeObservable4((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservable0(LiveData<java.lang.Boolean> Observable0, int fieldId) {
        // Only field id 0 raises the bit; any other field id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable1(app.databinding.BottomBarBinding Observable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservable2(app.databinding.NoMailLayoutBinding Observable2, int fieldId) {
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
    private boolean onChangeObservable4(LiveData<java.lang.Boolean> Observable4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so changes during the bind are kept for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NonNullLiveData viewModelFlagState = null;
        // The flag state is held as a raw NonNullLiveData, hence the Boolean cast when its value
        // is read.
        BaseViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelFlagStateJavaLangObjectNullGet = null;
        boolean listViewModelJavaLangObjectNullViewModelRefreshLayoutEnabled = false;
        app.snippet.SnippetViewModel listViewModel = this.listViewModel;
        boolean listViewModelRefreshingViewModelRefreshLayoutRefreshing = false;
        LiveData<java.lang.Boolean> listViewModelRefreshEnabled = null;
        LiveData<java.lang.Boolean> listViewModelRefreshing = null;

        // 0xa8 means invalidateAll, a new viewModel or a flag-state change.
        if ((dirtyFlags & 0xa8L) != 0) {
            if (viewModel != null) {
                viewModelFlagState = viewModel.getFlagState();
            }
            updateLiveDataRegistration(3, viewModelFlagState);
            if (viewModelFlagState != null) {
                viewModelFlagStateJavaLangObjectNullGet = (java.lang.Boolean) viewModelFlagState.getValue();
            }
        }
        // 0xd1 is the union of the two inner masks: 0xc1 adds the refresh-enabled slot and 0xd0
        // adds the refreshing slot, each combined with listViewModel and invalidateAll. For
        // example, a change in refreshing alone (0x10) runs only the 0xd0 block and calls only
        // setRefreshing.
        if ((dirtyFlags & 0xd1L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (listViewModel != null) {
                    listViewModelRefreshEnabled = listViewModel.getRefreshEnabledLive();
                }
                updateLiveDataRegistration(0, listViewModelRefreshEnabled);
                // safeUnbox turns a missing list view model, or a null value, into false, which
                // leaves the refresh layout disabled.
                listViewModelJavaLangObjectNullViewModelRefreshLayoutEnabled = ViewDataBinding.safeUnbox(
                        listViewModelRefreshEnabled != null ? listViewModelRefreshEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (listViewModel != null) {
                    listViewModelRefreshing = listViewModel.getRefreshingLive();
                }
                updateLiveDataRegistration(4, listViewModelRefreshing);
                // In the same way, a missing list view model or a null value makes the spinner
                // stop.
                listViewModelRefreshingViewModelRefreshLayoutRefreshing = ViewDataBinding.safeUnbox(
                        listViewModelRefreshing != null ? listViewModelRefreshing.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // A null value is passed to the include unchanged.
            this.mProgressHorizontal.setFlag(viewModelFlagStateJavaLangObjectNullGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.refreshLayout.setEnabled(listViewModelJavaLangObjectNullViewModelRefreshLayoutEnabled);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.refreshLayout.setRefreshing(listViewModelRefreshingViewModelRefreshLayoutRefreshing);
        }
        // Runs the includes' pending bindings in this same pass, so the new flag value shows at
        // once.
        executeBindingsOn(layoutNoMail);
        executeBindingsOn(layoutSearchNoData);
        executeBindingsOn(mProgressHorizontal);
    }
}
