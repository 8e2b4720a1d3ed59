/*
 * Binds the support inquiry form layout of twenty-seven views with three nested layouts: a
 * progress layout in the root, a toolbar in the app bar, and an actions bar in the slot 2
 * container. The view model is stored through setVariable or setViewModel. On qualifying passes,
 * executeBindings reads the view model's flag state LiveData and registers it as observed field 1,
 * so later value changes set bit 0x2, then passes the current value to the progress layout's
 * setLoading. The three nested bindings are invalidated, checked, given the lifecycle owner and
 * executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class SupportBinding extends ComposeFormBinding {
    /** Value of the bindable variable viewModel, kept here because the parent binding has no field for it. */
    private app.support.SupportInquiryViewModel viewModel;
    /** The progressInclude view of the parent binding, under the name this class's bindings use. */
    private final ToolbarIconsBinding supportActions;

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * The included progress layout binding from slot 5, which the parent constructor is not given.
     */
    private final ProgressBinding progressLayout;

    private long mDirtyFlags = -1L;

    static {
        // 27 slots: layout_progress sits in the root (slot 0) with its binding in slot 5,
        // toolbar_support in the app bar (slot 1) with its binding in slot 3, and
        // layout_support_actions in slot 2 with its binding in slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(27);
        INCLUDES.setIncludes(0, new String[]{"layout_progress"}, new int[]{5}, new int[]{com.dallanor.aeolos2.R.layout.layout_progress});
        INCLUDES.setIncludes(1, new String[]{"toolbar_support"}, new int[]{3}, new int[]{com.dallanor.aeolos2.R.layout.toolbar_support});
        INCLUDES.setIncludes(2, new String[]{"layout_support_actions"}, new int[]{4}, new int[]{com.dallanor.aeolos2.R.layout.layout_support_actions});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.sv_container, 6);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_root, 7);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_info, 8);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_support_info_title, 9);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_support_info_label, 10);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_contents, 11);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.et_support_contents, 12);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_attach_list, 13);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.rv_attach_list, 14);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_name, 15);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.et_support_name, 16);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_contact_address, 17);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.et_support_contact_address, 18);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_contact_not_valid, 19);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.iv_not_valid, 20);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_support_contact_address_error, 21);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_phone, 22);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.et_support_phone, 23);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_support_privacy_info, 24);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_support_privacy, 25);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.vw_split, 26);
    }

    public SupportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDES, VIEWS_WITH_IDS));
    }
    private SupportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, numbered as onFieldChange uses them: 0 the
        // toolbar, 1 the flag state LiveData and 2 the actions bar.
        super(bindingComponent, root, 3,
            (com.google.android.material.appbar.AppBarLayout) bindings[1],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[13],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[17],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[19],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[8],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[15],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[22],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[24],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
            (android.widget.EditText) bindings[18],
            (android.widget.EditText) bindings[12],
            (android.widget.EditText) bindings[16],
            (android.widget.EditText) bindings[23],
            (app.databinding.IconTextBinding) bindings[4],
            (app.databinding.ToolbarIconsBinding) bindings[3],
            (android.widget.ImageView) bindings[20],
            (androidx.recyclerview.widget.RecyclerView) bindings[14],
            (android.widget.ScrollView) bindings[6],
            (android.widget.TextView) bindings[21],
            (android.widget.TextView) bindings[10],
            (android.widget.TextView) bindings[9],
            (android.widget.TextView) bindings[25],
            (android.view.View) bindings[26]
        );
        // Assigned first because the calls below use this field.
        this.supportActions = this.progressInclude;
        this.appBar.setTag(null);
        this.rootContainer.setTag(null);
        this.emailContainer.setTag(null);
        setContainedBinding(supportActions);
        setContainedBinding(toolbarInclude);
        this.progressLayout = (app.databinding.ProgressBinding) bindings[5];
        setContainedBinding(progressLayout);
        setRootTag(root);
        // Sets bit 0x10 and invalidates all three nested bindings, so the first pass reads the
        // view model even before one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 & 0x1a = 0x10, so a full invalidation always re-reads the flag state.
            mDirtyFlags = 0x10L;
        }
        toolbarInclude.invalidateAll();
        supportActions.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (supportActions.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        supportActions.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.databinding.ToolbarIconsBinding) object, fieldId);
            case 1 :
                // Local field 1 is the LiveData registered in executeBindings; its value changes
                // arrive here and set bit 0x2.
                return onChangeViewModelValid((app.ui.base.NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSupportActions((app.databinding.IconTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ToolbarIconsBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValid(app.ui.base.NonNullLiveData<java.lang.Boolean> ViewModelValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportActions(app.databinding.IconTextBinding SupportActions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 59 is handled; any other id returns false and leaves the view model unchanged.
        if (59 == variableId) {
            setViewModel((app.support.SupportInquiryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(app.support.SupportInquiryViewModel viewModel) {
        // The view model may be null; the next pass then drops the registration of field 1 and
        // passes null to setLoading.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in mask 0x1a, so a new view model makes the next pass fetch its flag
            // state again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        app.ui.base.BaseViewModel viewModel = this.viewModel;
        java.lang.Boolean currentValue = null;
        // Mask 0x1a combines 0x2 (flag state value), 0x8 (view model) and 0x10 (invalidate all); a
        // toolbar change alone gives 0x1 & 0x1a = 0, skips both blocks and leaves the loading
        // state as last set.
        if ((dirtyFlags & 0x1aL) != 0) {
            app.ui.base.NonNullLiveData viewModelValid = null;
            if (viewModel != null) {
                viewModelValid = viewModel.getFlagState();
            }
            // Registering on each qualifying pass moves the observer from an older LiveData to the
            // current view model's one, or drops it when that is null.
            this.updateLiveDataRegistration(1, viewModelValid);
            if (viewModelValid != null) {
                // currentValue stays null when there is no view model or it returns no LiveData.
                currentValue = (java.lang.Boolean) viewModelValid.getValue();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressLayout.setLoading(currentValue);
        }
        // The nested bindings run after setLoading, so the progress layout applies the new value
        // in this same pass.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.supportActions);
        ViewDataBinding.executeBindingsOn(this.progressLayout);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.flagState
        flag 2 (0x4L): supportActions
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
