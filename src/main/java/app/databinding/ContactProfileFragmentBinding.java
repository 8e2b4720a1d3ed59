package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.spam.SpamBlockedViewModel;
import app.ui.base.BaseViewModel;
import app.ui.base.NonNullLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dallanor.aeolos2.R;

/**
 * Binding for the contact profile screen. It reuses the ScreenContentBinding fields and adds a
 * root layout, a progress include and a collapsing toolbar.
 */
public class ContactProfileFragmentBinding extends ScreenContentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBinding progressBinding;
    @NonNull
    private final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Starts with every bit set. invalidateAll in the constructor then replaces this with 0x20.
     */
    private long mDirtyFlags = -1L;

    static {
        // 18 is the size of the bindings array and must equal the count passed to mapBindings.
        // Slots 0 to 3 are include hosts, 4 to 7 are included bindings, and 8 to 17 are views
        // found by id.
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"layout_progress"}, new int[]{7}, new int[]{R.layout.layout_progress});
        sIncludes.setIncludes(1, new String[]{"toolbar_contacts_profile"}, new int[]{4}, new int[]{R.layout.toolbar_contacts_profile});
        sIncludes.setIncludes(2, new String[]{"layout_contact_profile_action"}, new int[]{6}, new int[]{R.layout.layout_contact_profile_action});
        sIncludes.setIncludes(3, new String[]{"layout_contact_profile_header"}, new int[]{5}, new int[]{R.layout.layout_contact_profile_header});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_app_bar_divider, 8);
        sViewsWithIds.put(R.id.nsv_profile, 9);
        sViewsWithIds.put(R.id.cv_mail_box, 10);
        sViewsWithIds.put(R.id.ll_mail_box, 11);
        sViewsWithIds.put(R.id.cv_number_box, 12);
        sViewsWithIds.put(R.id.ll_number_box, 13);
        sViewsWithIds.put(R.id.cv_company_box, 14);
        sViewsWithIds.put(R.id.ll_company_box, 15);
        sViewsWithIds.put(R.id.cv_detail_box, 16);
        sViewsWithIds.put(R.id.ll_detail_box, 17);
    }

    public ContactProfileFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array by slot number, so every index used in the private
        // constructor depends on the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ContactProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 4 matches the four cases in onFieldChange. The casts depend on each slot
        // holding the type set up in the static tables.
        super(bindingComponent, root, 4
            , (AppBarLayout) bindings[1], (AppBarLayout) bindings[2],
            (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[16],
            (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[12],
            (ContactDetailBinding2) bindings[6], (MainToolbarBinding) bindings[4],
            (GuidelineLayoutBinding) bindings[5], (LinearLayout) bindings[15]
            , (LinearLayout) bindings[17], (LinearLayout) bindings[11], (LinearLayout) bindings[13],
            (NestedScrollView) bindings[9], (View) bindings[8]);
        // Tags used to locate views while mapping are cleared after lookup.
        this.appBarMain.setTag(null);
        this.appBarSub.setTag(null);
        // Registering the included bindings ties their rebinds and pending state to this binding.
        this.setContainedBinding(inContactsProfileAction);
        this.setContainedBinding(inContactsProfileToolbar);
        this.setContainedBinding(inProfileHeader);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBinding = (ProgressBinding) bindings[7];
        this.setContainedBinding(progressBinding);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        this.collapsingToolbar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeCompany(ContactDetailBinding2 ContactDetailBinding2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNumber(MainToolbarBinding MainToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMail(GuidelineLayoutBinding GuidelineLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlag(NonNullLiveData<Boolean> NonNullLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        inContactsProfileToolbar.invalidateAll();
        inProfileHeader.invalidateAll();
        inContactsProfileAction.invalidateAll();
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMail((GuidelineLayoutBinding) object, fieldId);
            case 1:
                return onChangeFlag((NonNullLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeNumber((MainToolbarBinding) object, fieldId);
            case 3:
                return onChangeCompany((ContactDetailBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inContactsProfileToolbar.setLifecycleOwner(lifecycleOwner);
        inProfileHeader.setLifecycleOwner(lifecycleOwner);
        inContactsProfileAction.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // 59 is the only variable id accepted here. It must match the id passed to
        // notifyPropertyChanged in setViewModel.
        if (59 == variableId) {
            setViewModel((SpamBlockedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x10 so the next pass reads flagState again from the new model.
     */
    public void setViewModel(@Nullable SpamBlockedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change that arrives during binding sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Boolean flag = null;
        BaseViewModel viewModel = this.viewModel;

        // 0x32 is 0x20 | 0x10 | 0x02: a full invalidate, a new view model, or a flagState change.
        if ((dirtyFlags & 0x32L) != 0) {

            // read viewModel.flagState.getValue()
            NonNullLiveData<Boolean> flagState = null;
            if (viewModel != null) {
                flagState = viewModel.getFlagState();
            }
            // Local field 1 routes to onChangeFlag. Passing null when there is no model drops the
            // previous observer.
            updateLiveDataRegistration(1, flagState);

            if (flagState != null) {
                flag = flagState.getValue();
            }
        }
        // flag stays null when there is no model or no LiveData, and null is passed to the
        // progress binding as is.
        if ((dirtyFlags & 0x32L) != 0) {
            this.progressBinding.setLoading(flag);
        }
        executeBindingsOn(inContactsProfileToolbar);
        executeBindingsOn(inProfileHeader);
        executeBindingsOn(inContactsProfileAction);
        executeBindingsOn(progressBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inContactsProfileToolbar.hasPendingBindings()) {
            return true;
        }
        if (inProfileHeader.hasPendingBindings()) {
            return true;
        }
        if (inContactsProfileAction.hasPendingBindings()) {
            return true;
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
