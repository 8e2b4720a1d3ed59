/*
 * Binds a reminder-selection screen to its view model: a switch and a header follow one Boolean
 * LiveData, the included toolbar's loading state follows another, and the recycler view gets a
 * divider. The constructor fills nine slots, passes the coordinator root, header, toolbar binding
 * and other views to the parent, and treats the toolbar as a child whose invalidation, pending
 * state and lifecycle owner follow this binding. Dirty bits 0x1 and 0x4 mark the two LiveData
 * values, 0x2 the toolbar, 0x8 a new view model and 0x10 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class ReminderEditBinding extends RecyclerLayoutBinding  {

    /**
     * Slot 1, the inner container, includes toolbar_event_edit_dialog, whose binding lands in slot
     * 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout mboundView0;

    static {
        sIncludes.setIncludes(1, new String[]{"toolbar_event_edit_dialog"}, new int[]{5},
                new int[]{R.layout.toolbar_event_edit_dialog});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_reminder_root, 6);
        sViewsWithIds.put(R.id.cl_reminder_all, 7);
        sViewsWithIds.put(R.id.tv_reminder_label, 8);
    }

    public ReminderEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ReminderEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable fields: 0 the LiveData from getCanSave, 1 the toolbar binding, 2 the
        // LiveData from getAllDay.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (ToolbarBinding6) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (TextView) bindings[8]
            );
        this.coordinator.setTag(null);
        this.headerLayout.setTag(null);
        // The toolbar binding is registered as contained in this one.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is in both masks 0x19 and 0x1c and alone triggers the divider, so a full
            // invalidation redoes every step.
            this.mDirtyFlags = 0x10L;
        }
        this.toolbar.invalidateAll();

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings on the toolbar also count as pending here.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReminderData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                // Local field 1 carries the toolbar binding; the bit 0x2 it sets is in none of the
                // masks executeBindings tests, and the toolbar is brought up to date by
                // executeBindingsOn at the end of each pass.
                return onChangeToolbar((ToolbarBinding6) object, fieldId);
            case 2 :
                return onChangeReminderEnabled((app.ui.base.NonNullLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding6 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReminderData(androidx.lifecycle.LiveData<Boolean> ReminderData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReminderEnabled(app.ui.base.NonNullLiveData<Boolean> ReminderEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // 59 is the view-model variable id; any other id returns false.
        if (59 == variableId) {

            setViewModel((calendar.reminder.ReminderSelectionViewModel) variable);
        }
        else {

            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable calendar.reminder.ReminderSelectionViewModel ViewModel) {

        this.viewModel = ViewModel;

        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1c, so both LiveData values are looked up and
            // registered again on the new view model.
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        synchronized(this) {
            DirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving during binding mark a fresh
            // pass.
            this.mDirtyFlags = 0;
        }
        boolean ViewModelReminderEnabled = false;
        calendar.reminder.ReminderSelectionViewModel ViewModel = this.viewModel;
        app.ui.base.NonNullLiveData<Boolean> ViewModelReminderEnabled_Nonnull = null;
        boolean ViewModelReminderDataEnabled = false;
        androidx.lifecycle.LiveData<Boolean> ViewModelReminderData_Nonnull = null;

        // 0x1d is every bit except the toolbar's 0x2.
        if ((DirtyFlags & 0x1dL) != 0) {


            if ((DirtyFlags & 0x19L) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.reminderData
                        ViewModelReminderData_Nonnull = ViewModel.getCanSave();
                    }
                    // Registering slot 0 even with a null LiveData detaches the observer from an
                    // earlier one.
                    this.updateLiveDataRegistration(0, ViewModelReminderData_Nonnull);


                    // safeUnbox turns a null value into false, and a null LiveData leaves the
                    // default false, so the toolbar is then not loading.
                    if (ViewModelReminderData_Nonnull != null) {
                        // read viewModel.reminderData.getValue()
                        ViewModelReminderDataEnabled = ViewDataBinding.safeUnbox(ViewModelReminderData_Nonnull.getValue());
                    }
            }
            if ((DirtyFlags & 0x1cL) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.reminderEnabled
                        ViewModelReminderEnabled_Nonnull = ViewModel.getAllDay();
                    }
                    this.updateLiveDataRegistration(2, ViewModelReminderEnabled_Nonnull);


                    // A null LiveData or a null value both end as false, leaving the switch
                    // unchecked.
                    ViewModelReminderEnabled = ViewDataBinding.safeUnbox((ViewModelReminderEnabled_Nonnull != null) ? ViewModelReminderEnabled_Nonnull.getValue() : null);
            }
        }
        // batch finished
        if ((DirtyFlags & 0x1cL) != 0) {
            // The header's enabled-alpha state and the switch's checked state come from the same
            // Boolean, so they always agree.
            app.view.ViewExtKt.setEnabledAlpha(this.headerLayout, ViewModelReminderEnabled);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, ViewModelReminderEnabled);
        }
        if ((DirtyFlags & 0x19L) != 0) {
            // The value read from getCanSave is what the toolbar receives as its loading flag.
            this.toolbar.setLoading(ViewModelReminderDataEnabled);
        }
        if ((DirtyFlags & 0x10L) != 0) {
            // Runs only on a full invalidation, so the divider is added per invalidateAll rather
            // than per data change; it is sized from md_1 and coloured cool_gray_200.
            app.view.RecyclerViewExtKt.addDivider(this.recyclerView, this.recyclerView.getResources().getDimension(R.dimen.md_1), null, getColorFromResource(this.recyclerView, R.color.cool_gray_200));
        }
        // Flushes the toolbar's pending bindings after its loading flag is set, so the new value
        // shows in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.reminderData
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): viewModel.reminderEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
