/*
 * Binds a list screen to two view models. The email model's flag state drives a horizontal
 * progress include, and five LiveData values from the SpamViewModel drive three empty-state
 * includes plus the SwipeRefreshLayout's enabled and refreshing state. Each setter or LiveData
 * change ORs a bit into mDirtyFlags and requests a rebind. executeBindings snapshots the bits,
 * re-reads and re-registers only the LiveData whose mask matches, applies the values, then runs
 * the four included bindings.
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mail.SpamViewModel;
import app.ui.base.BaseViewModel;
import app.ui.base.NonNullLiveData;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;
import com.dallanor.aeolos2.R;

public class SnippetListBinding extends ContactListBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INTS;

    static {
        // The root in slot 0 includes the horizontal progress layout at slot 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(
                0,
                new String[] {"layout_progress_horizontal"},
                new int[] {6},
                new int[] {R.layout.layout_progress_horizontal});
        // Slot 2, kept as rootLayout6, hosts three empty-state includes whose bindings fill slots
        // 3, 4 and 5 in the listed order.
        INCLUDES.setIncludes(
                2,
                new String[] {"layout_no_mail", "layout_search_no_data", "layout_mail_empty_trash"},
                new int[] {3, 4, 5},
                new int[] {
                        R.layout.layout_no_mail,
                        R.layout.layout_search_no_data,
                        R.layout.layout_mail_empty_trash
                });
        SPARSE_INTS = new SparseIntArray();
        SPARSE_INTS.put(R.id.rv_snippet_list, 7);
    }

    /**
     * Bits 0x1 to 0x20 are LiveData slots 0 to 5, 0x40 is a new email view model, 0x80 a new
     * contact view model and 0x100 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    private final FlagBinding layoutProgressHorizontal;
    private final ConstraintLayout rootLayout6;
    private final CheckableImageLabelBinding layoutNoMail;
    private final ToggleItemBinding layoutSearchNoData;
    private final BooleanItemBinding2 layoutMailEmptyTrash;

    public SnippetListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots. Slot 1 is the SwipeRefreshLayout and slot 7 the RecyclerView found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_INTS));

    }

    private SnippetListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable LiveData slots, ids 0 to 5.
        super(
                bindingComponent,
                root,
                6,
                (ConstraintLayout) bindings[0],
                (RecyclerView) bindings[7],
                (SwipeRefreshLayout) bindings[1]);

        this.rootLayout.setTag(null);

        this.layoutProgressHorizontal = (FlagBinding) bindings[6];
        setContainedBinding(layoutProgressHorizontal);
        this.rootLayout6 = (ConstraintLayout) bindings[2];
        rootLayout6.setTag(null);

        this.layoutNoMail = (CheckableImageLabelBinding) bindings[3];
        setContainedBinding(layoutNoMail);
        this.layoutSearchNoData = (ToggleItemBinding) bindings[4];
        setContainedBinding(layoutSearchNoData);
        this.layoutMailEmptyTrash = (BooleanItemBinding2) bindings[5];
        setContainedBinding(layoutMailEmptyTrash);
        this.refreshLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 0x100 lies in every mask executeBindings tests, so a full invalidation re-reads all
            // six LiveData values.
            mDirtyFlags = 0x100L;
        }
        layoutNoMail.invalidateAll();
        layoutSearchNoData.invalidateAll();
        layoutMailEmptyTrash.invalidateAll();
        layoutProgressHorizontal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        if (layoutMailEmptyTrash.hasPendingBindings()) {
            return true;
        }
        if (layoutProgressHorizontal.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 selects the email view model and 59 the contact view model; other ids return false.
        if (11 == variableId) {
            setEmailViewModel((MailboxListViewModel) variable);
        }
        else if (59 == variableId) {
            setContactViewModel((SpamViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmailViewModel(@Nullable MailboxListViewModel EmailViewModel) {
        this.emailViewModel = EmailViewModel;
        synchronized (this) {
            // 0x40 only appears in mask 0x144, so a new email model re-reads just the progress
            // flag.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setContactViewModel(@Nullable SpamViewModel ContactViewModel) {
        this.contactViewModel = ContactViewModel;
        synchronized (this) {
            // 0x80 appears in the other five masks, so every contact-driven value is re-read and
            // re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutNoMail.setLifecycleOwner(lifecycleOwner);
        this.layoutSearchNoData.setLifecycleOwner(lifecycleOwner);
        this.layoutMailEmptyTrash.setLifecycleOwner(lifecycleOwner);
        this.layoutProgressHorizontal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot sets bit 1 << slot, but only for fieldId 0. Slot 0 is refresh-enabled, 1
        // no-mail, 2 the email flag state, 3 no-search, 4 refreshing and 5 trash no-mail, as
        // registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeListEmpty((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeRefreshing((NonNullLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSearchLoading((NonNullLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeEmptyState((NonNullLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeDeleted((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeLoading((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListEmpty(LiveData<Boolean> EmailViewModelListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(NonNullLiveData<Boolean> EmailViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchLoading(NonNullLiveData<Boolean> EmailViewModelSearchLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(NonNullLiveData<Boolean> EmailViewModelEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeleted(LiveData<Boolean> EmailViewModelDeleted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(NonNullLiveData<Boolean> EmailViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a change that arrives during the pass
        // sets bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel emailViewModel = this.emailViewModel;
        SpamViewModel contactViewModel = this.contactViewModel;
        boolean contactViewModelSubmittedLiveData = false;
        boolean contactViewModelRefreshing = false;
        Boolean contactViewModelNoMailFlag = null;
        Boolean contactViewModelNoSearchFlag = null;
        Boolean emailViewModelRefreshing = null;
        Boolean contactViewModelTrashNoMailFlag = null;
        LiveData<Boolean> contactViewModelSubmittedLiveDataGet = null;
        NonNullLiveData<Boolean> contactViewModelNoMailFlagGet = null;
        NonNullLiveData<Boolean> contactViewModelNoSearchFlagGet = null;
        NonNullLiveData<Boolean> emailViewModelRefreshingLive = null;
        LiveData<Boolean> contactViewModelRefreshingGet = null;
        NonNullLiveData<Boolean> contactViewModelTrashNoMailFlagGet = null;

        // Worked case: a change in slot 2 sets 0x4, and 0x4 & 0x144 is nonzero while every other
        // mask gives 0, so only the progress flag is re-read and reapplied.
        if ((dirtyFlags & 0x144L) != 0) {



                if (emailViewModel != null) {
                    emailViewModelRefreshingLive = emailViewModel.getFlagState();
                }
                // Registering a new LiveData drops the observer on the previous one in slot 2;
                // null removes it.
                updateLiveDataRegistration(2, emailViewModelRefreshingLive);


                if (emailViewModelRefreshingLive != null) {
                    emailViewModelRefreshing = emailViewModelRefreshingLive.getValue();
                }
        }
        // The refresh-enabled value is unboxed at once, so a null model or null value disables
        // refresh.
        if ((dirtyFlags & 0x181L) != 0) {
                if (contactViewModel != null) {
                    contactViewModelSubmittedLiveDataGet = contactViewModel.getRefreshEnabledLive();
                }
                updateLiveDataRegistration(0, contactViewModelSubmittedLiveDataGet);


                if (contactViewModelSubmittedLiveDataGet != null) {
                    contactViewModelSubmittedLiveData = ViewDataBinding.safeUnbox(contactViewModelSubmittedLiveDataGet.getValue());
                }
        }
        // This value stays boxed and is passed as-is, so a null model hands null to the include's
        // setChecked.
        if ((dirtyFlags & 0x182L) != 0) {



                if (contactViewModel != null) {
                    contactViewModelNoMailFlagGet = contactViewModel.getNoMailFlag();
                }
                updateLiveDataRegistration(1, contactViewModelNoMailFlagGet);


                if (contactViewModelNoMailFlagGet != null) {
                    contactViewModelNoMailFlag = contactViewModelNoMailFlagGet.getValue();
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {



                if (contactViewModel != null) {
                    contactViewModelNoSearchFlagGet = contactViewModel.getNoSearchFlag();
                }
                updateLiveDataRegistration(3, contactViewModelNoSearchFlagGet);


                if (contactViewModelNoSearchFlagGet != null) {
                    contactViewModelNoSearchFlag = contactViewModelNoSearchFlagGet.getValue();
                }
        }
        // Refreshing is unboxed too, so null stops the refresh indicator.
        if ((dirtyFlags & 0x190L) != 0) {
                if (contactViewModel != null) {
                    contactViewModelRefreshingGet = contactViewModel.getRefreshingLive();
                }
                updateLiveDataRegistration(4, contactViewModelRefreshingGet);


                if (contactViewModelRefreshingGet != null) {
                    contactViewModelRefreshing = ViewDataBinding.safeUnbox(contactViewModelRefreshingGet.getValue());
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {



                if (contactViewModel != null) {
                    contactViewModelTrashNoMailFlagGet = contactViewModel.getTrashNoMailFlag();
                }
                updateLiveDataRegistration(5, contactViewModelTrashNoMailFlagGet);


                if (contactViewModelTrashNoMailFlagGet != null) {
                    contactViewModelTrashNoMailFlag = contactViewModelTrashNoMailFlagGet.getValue();
                }
        }
        // Each update repeats its read mask. For example, after setContactViewModel (0x80) the
        // progress include keeps its last flag while all five contact-driven updates run.
        if ((dirtyFlags & 0x144L) != 0) {
            this.layoutProgressHorizontal.setFlag(emailViewModelRefreshing);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.layoutNoMail.setChecked(contactViewModelNoMailFlag);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.layoutSearchNoData.setFlag(contactViewModelNoSearchFlag);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.layoutMailEmptyTrash.setEnabled(contactViewModelTrashNoMailFlag);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Enabled state is applied before refreshing state, and both come from the contact
            // model.
            this.refreshLayout.setEnabled(contactViewModelSubmittedLiveData);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.refreshLayout.setRefreshing(contactViewModelRefreshing);
        }
        // The includes run after this binding's views, each using only its own dirty bits.
        executeBindingsOn(layoutNoMail);
        executeBindingsOn(layoutSearchNoData);
        executeBindingsOn(layoutMailEmptyTrash);
        executeBindingsOn(layoutProgressHorizontal);
    }
}
