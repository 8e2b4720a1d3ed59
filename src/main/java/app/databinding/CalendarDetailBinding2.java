/*
 * Binds the calendar-detail screen: a root layout holding two included child bindings, a header
 * toolbar and a progress layout, plus many detail views mapped by id. A CalendarDetailViewModel
 * set through setPresenter or setVariable supplies a LiveData flag whose value is applied to the
 * progress container through setEnabledAlpha. The dirty bits are 0x1 when the header reports a
 * change, 0x2 when the observed LiveData changes, 0x4 when the view model is replaced and 0x8 on
 * invalidateAll. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to both children, so the children stay in step with this binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.view.ViewExtKt;
import com.dallanor.aeolos2.R;
import app.ui.base.BaseViewModel;
import app.ui.base.NonNullLiveData;

public class CalendarDetailBinding2 extends CalendarDetailBinding {

    /**
     * Slot 1 contains the included layout bound into slot 3, and slot 2 contains the one bound
     * into slot 4; 47 is the total slot count.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(47);
        INCLUDES.setIncludes(1, new String[] {"toolbar_calendar_detail"}, new int[] {3}, new int[] {R.layout.toolbar_calendar_detail});
        INCLUDES.setIncludes(2, new String[] {"layout_progress"}, new int[] {4}, new int[] {R.layout.layout_progress});
        // Views found by id fill slots 5 to 46; slots 0 to 4 come from tags and from the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_calendar_detail, 5);
        sViewsWithIds.put(R.id.cl_title, 6);
        sViewsWithIds.put(R.id.cb_title, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.cl_date, 9);
        sViewsWithIds.put(R.id.iv_date, 10);
        sViewsWithIds.put(R.id.tv_date, 11);
        sViewsWithIds.put(R.id.cl_recurrence, 12);
        sViewsWithIds.put(R.id.iv_recurrence, 13);
        sViewsWithIds.put(R.id.tv_recurrence, 14);
        sViewsWithIds.put(R.id.cl_options, 15);
        sViewsWithIds.put(R.id.cl_calendar, 16);
        sViewsWithIds.put(R.id.tv_calendar_title, 17);
        sViewsWithIds.put(R.id.iv_calendar_color, 18);
        sViewsWithIds.put(R.id.tv_calendar_name, 19);
        sViewsWithIds.put(R.id.cl_location, 20);
        sViewsWithIds.put(R.id.tv_location_title, 21);
        sViewsWithIds.put(R.id.tv_location, 22);
        sViewsWithIds.put(R.id.cl_description, 23);
        sViewsWithIds.put(R.id.tv_meno_title, 24);
        sViewsWithIds.put(R.id.tv_description, 25);
        sViewsWithIds.put(R.id.cl_attach, 26);
        sViewsWithIds.put(R.id.tv_attach_title, 27);
        sViewsWithIds.put(R.id.tv_attach_count, 28);
        sViewsWithIds.put(R.id.tv_attach_sum, 29);
        sViewsWithIds.put(R.id.rv_attach_list, 30);
        sViewsWithIds.put(R.id.cl_alarm, 31);
        sViewsWithIds.put(R.id.tv_alarm_title, 32);
        sViewsWithIds.put(R.id.tv_alarm, 33);
        sViewsWithIds.put(R.id.cl_modify_box, 34);
        sViewsWithIds.put(R.id.cl_modifier, 35);
        sViewsWithIds.put(R.id.iv_modifier_avatar, 36);
        sViewsWithIds.put(R.id.tv_modifier_title, 37);
        sViewsWithIds.put(R.id.tv_modifier_name, 38);
        sViewsWithIds.put(R.id.tv_modifier_id, 39);
        sViewsWithIds.put(R.id.tv_modified_day, 40);
        sViewsWithIds.put(R.id.cl_register, 41);
        sViewsWithIds.put(R.id.tv_register_title, 42);
        sViewsWithIds.put(R.id.tv_register_day, 43);
        sViewsWithIds.put(R.id.iv_register_avatar, 44);
        sViewsWithIds.put(R.id.tv_register_name, 45);
        sViewsWithIds.put(R.id.tv_register_id, 46);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout progressContainer;
    private final app.databinding.ProgressBinding progressBinding;

    public CalendarDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, INCLUDES, sViewsWithIds));
    }
    private CalendarDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed here is the number of observable local fields, matching the two cases in
        // onFieldChange: 0 for the header binding and 1 for the LiveData.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (app.databinding.ToolbarGuideBinding) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[42]
            , (com.dallanor.aeolos.ui.custom.strikeThrough.StrikeThroughTextView) bindings[8]
            );
        this.appBar.setTag(null);
        // Makes the header a contained child, so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.headerInclude);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.progressContainer.setTag(null);
        this.progressBinding = (app.databinding.ProgressBinding) bindings[4];
        setContainedBinding(this.progressBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so a full rebind redraws the toolbar and progress
        // layouts and not just this level.
        headerInclude.invalidateAll();
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, so a caller checking for pending bindings sees the
        // whole screen as one unit.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast relies on that local field id having been registered with an object of
                // that type.
                return onToolbarChanged((app.databinding.ToolbarGuideBinding) object, fieldId);
            case 1 :
                return onLoadingChanged((NonNullLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(app.databinding.ToolbarGuideBinding Toolbar, int fieldId) {
        // Field id 0 is the notification that every property changed; other property ids are
        // ignored and return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(NonNullLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is inside mask 0xe, so a LiveData change alone is enough to
                    // recompute the progress container.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding keeps LiveData observed by this binding and by both children tied to the same
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 59 is accepted; the cast fails if the object is not a CalendarDetailViewModel.
        if (59 == variableId) {
            setPresenter((com.dallanor.aeolos.ui.calendar.detail.CalendarDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(com.dallanor.aeolos.ui.calendar.detail.CalendarDetailViewModel Presenter) {
        // Stored in the superclass viewModel field, which executeBindings reads back as a
        // BaseViewModel.
        this.viewModel = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        BaseViewModel viewModel = this.viewModel;
        boolean viewModelFlagStateValue = false;

        // Example: after only a header change dirtyFlags is 0x1, and 0x1 & 0xe is 0, so the view
        // model is not read and only the children are executed below.
        if ((dirtyFlags & 0xeL) != 0) {
                NonNullLiveData<java.lang.Boolean> viewModelGetFlagState = null;
                if (viewModel != null) {
                    // read viewModel.flagState
                    viewModelGetFlagState = viewModel.getFlagState();
                }
                // Points local field 1 at the current LiveData and drops any earlier one, so later
                // value changes arrive through onLoadingChanged; a null view model leaves nothing
                // observed.
                updateLiveDataRegistration(1, viewModelGetFlagState);
                // read viewModel.flagState.getValue(), false when missing
                viewModelFlagStateValue = ViewDataBinding.safeUnbox(viewModelGetFlagState != null ? viewModelGetFlagState.getValue() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewExtKt.setEnabledAlpha(this.progressContainer, viewModelFlagStateValue);
        }
        // Only a full rebind sets the child's loading variable, and it always sets it to TRUE.
        if ((dirtyFlags & 0x8L) != 0) {
            this.progressBinding.setLoading(java.lang.Boolean.TRUE);
        }
        // The children run their own pending bindings after this level, within the same pass.
        executeBindingsOn(this.headerInclude);
        executeBindingsOn(this.progressBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
