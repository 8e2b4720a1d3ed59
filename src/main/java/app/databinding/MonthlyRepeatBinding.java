/*
 * Drives a monthly-repeat picker from a recurrence view model: it watches two LiveData values, the
 * monthly settings and the repeat frequency, and turns them into button activation, texts, colours
 * and the picker's enabled state. Six ClickHandler listeners, each carrying a source id, route
 * clicks to _internalCallbackOnClick, which writes the choice into the view model; when its
 * LiveData then emits, the change comes back through onFieldChange. Dirty bits 0x1 (settings), 0x2
 * (frequency), 0x4 (view model) and 0x8 (full invalidation) decide which half of executeBindings
 * runs, so a frequency change does not recompute the interval text and a settings change does not
 * recompute the colours.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

import callbacks.ClickHandler;

public class MonthlyRepeatBinding extends PickerLayoutBinding implements ClickHandler.Listener {
    /** The backButton view of the parent binding, under the name this class's bindings use. */
    private final ImageButton dateButton;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views with no bound values get fixed slots here; the bound views in slots 1 to 9 are
     * found by mapBindings through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.tv_component2, 10);
        sViewsWithIds.put(R.id.cl_week_select_box, 11);
        sViewsWithIds.put(R.id.cl_week_select_box_options, 12);
    }

    public MonthlyRepeatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: 0 is the root, 1 to 9 carry bound values or listeners, 10 to 12 come
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MonthlyRepeatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields: local field 0 is the monthly-settings LiveData, local field 1 the
        // frequency LiveData.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[8]
            , (com.dallanor.aeolos.ui.picker.MpSinglePickerView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        // The alias is set before the tags are cleared, so the by-date listener and activation
        // below go to the parent's backButton.
        this.dateButton = this.backButton;
        // Each bound view's tag is cleared once resolved; these are the views executeBindings
        // writes to or attaches listeners on.
        this.rootLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.dateButton.setTag(null);
        this.nextButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picker.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 6);
        // Each handler carries the source id that _internalCallbackOnClick switches on; that
        // number is all that pairs a view with its action, e.g. handler 5 goes on nextButton and
        // selects the nth-day-of-week mode.
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback5 = new ClickHandler(this, 5);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        // Invalidating here sets bit 0x8, so the first pass attaches the listeners, which only a
        // full invalidation does.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone is enough: both inner masks, 0xd and 0xe, include it, so a full
            // invalidation also recomputes both data halves.
            this.mDirtyFlags = 0x8L;
        }

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These ids match the updateLiveDataRegistration slots in executeBindings: 0 for
                // the settings, 1 for the frequency.
                return onChangeViewModelFrequency((app.ui.base.NonNullLiveData<calendar.recurrence.MonthlySettings>) object, fieldId);
            case 1 :
                return onChangeViewModelData((androidx.lifecycle.LiveData<calendar.model.RecurrenceFrequency>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFrequency(app.ui.base.NonNullLiveData<calendar.recurrence.MonthlySettings> ViewModelFrequency, int fieldId) {
        // Only a whole-value change (field id 0) sets the bit; other ids return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<calendar.model.RecurrenceFrequency> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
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

            setViewModel((calendar.recurrence.RecurrenceViewModel) variable);
        }
        else {

            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable calendar.recurrence.RecurrenceViewModel ViewModel) {

        this.viewModel = ViewModel;

        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model makes both LiveData values be
            // looked up, registered and read again.
            this.mDirtyFlags |= 0x4L;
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
        java.lang.String ViewModelFrequencyCount = null;
        app.ui.base.NonNullLiveData<calendar.recurrence.MonthlySettings> ViewModelFrequency = null;
        calendar.recurrence.RecurrenceViewModel ViewModel = this.viewModel;
        boolean viewModelFrequencyMonthlyType = false;
        androidx.lifecycle.LiveData<calendar.model.RecurrenceFrequency> ViewModelData = null;
        calendar.model.RecurrenceFrequency ViewModelDataEquals_Nonnull = null;
        boolean ViewModelDataEquals2 = false;
        java.lang.String unitTextStringPluralMonthViewModelFrequencyCount = null;
        boolean changeMonth = false;
        int subtitleTextAndroidColorGetColorEmptyResourceInt0 = 0;
        int valueTextAndroidColorGetColorEmptyResourceInt0 = 0;
        calendar.model.MonthlyType ViewModelFrequencyMonthlyType_Nonnull = null;
        int ViewModelFrequencyCount2 = 0;
        java.lang.String ViewModelFrequencyDateCountToString = null;
        calendar.recurrence.MonthlySettings ViewModelFrequencyDate_Nonnull = null;

        // 0xf covers bits 0x1 to 0x8; the inner masks then split the work, 0xd for settings, view
        // model or full, 0xe for frequency, view model or full.
        if ((DirtyFlags & 0xfL) != 0) {


            if ((DirtyFlags & 0xdL) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.monthlySettings
                        ViewModelFrequency = ViewModel.getMonthly();
                    }
                    // Registering slot 0 even with a null LiveData detaches the observer from any
                    // earlier one.
                    this.updateLiveDataRegistration(0, ViewModelFrequency);


                    if (ViewModelFrequency != null) {
                        // read viewModel.monthlySettings.getValue()
                        ViewModelFrequencyDate_Nonnull = ViewModelFrequency.getValue();
                    }


                    // With no settings value the type stays null and the interval stays 0, so
                    // neither button is activated and both texts are built from 0.
                    if (ViewModelFrequencyDate_Nonnull != null) {
                        // read viewModel.monthlySettings.getValue().getMonthlyType()
                        ViewModelFrequencyMonthlyType_Nonnull = ViewModelFrequencyDate_Nonnull.getMonthlyBy();
                        // read viewModel.monthlySettings.getValue().getInterval()
                        ViewModelFrequencyCount2 = ViewModelFrequencyDate_Nonnull.getInterval();
                    }


                    // At most one of the two flags is true; a null type leaves both date and next
                    // buttons inactive.
                    changeMonth = (ViewModelFrequencyMonthlyType_Nonnull == calendar.model.MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK);
                    viewModelFrequencyMonthlyType = (ViewModelFrequencyMonthlyType_Nonnull == calendar.model.MonthlyType.MONTHLY_BY_DATE);
                    ViewModelFrequencyDateCountToString = Integer.toString(ViewModelFrequencyCount2);


                    // Example: an interval of 3 gives the value text "3 " with its trailing space.
                    ViewModelFrequencyCount = (ViewModelFrequencyDateCountToString) + (" ");
                    // The interval is the quantity that picks the plural form of the month unit,
                    // e.g. 1 and 3 can select different forms; the subtitle view only supplies the
                    // resources.
                    unitTextStringPluralMonthViewModelFrequencyCount = this.subtitleText.getResources().getQuantityString(R.plurals.calendar_month2, ViewModelFrequencyCount2);
            }
            if ((DirtyFlags & 0xeL) != 0) {
                    if (ViewModel != null) {
                        // read viewModel.frequency
                        ViewModelData = ViewModel.getFrequency();
                    }
                    // Same as slot 0: registering a null frequency LiveData detaches any earlier
                    // observer.
                    this.updateLiveDataRegistration(1, ViewModelData);


                    if (ViewModelData != null) {
                        // read viewModel.frequency.getValue()
                        ViewModelDataEquals_Nonnull = ViewModelData.getValue();
                    }


                    // Reference comparison suffices for enum constants; a null frequency counts as
                    // not monthly.
                    ViewModelDataEquals2 = (ViewModelDataEquals_Nonnull == calendar.model.RecurrenceFrequency.FREQ_MONTHLY);
                if((DirtyFlags & 0xeL) != 0) {
                    if(ViewModelDataEquals2) {
                            DirtyFlags |= 0x20L;
                            DirtyFlags |= 0x80L;
                    }
                    else {
                            DirtyFlags |= 0x10L;
                            DirtyFlags |= 0x40L;
                    }
                }


                    // A monthly frequency gives subtitle and value one colour; any other
                    // frequency, including none, gives both the other colour.
                    subtitleTextAndroidColorGetColorEmptyResourceInt0 = ViewModelDataEquals2 ? getColorFromResource(this.subtitleText, R.color.color_dallanor) : getColorFromResource(this.subtitleText, R.color.chocolate_700);
                    valueTextAndroidColorGetColorEmptyResourceInt0 = ViewModelDataEquals2 ? getColorFromResource(this.valueText, R.color.color_dallanor) : getColorFromResource(this.valueText, R.color.chocolate_700);
            }
        }
        // batch finished
        if ((DirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full invalidation, since the handlers are fixed at
            // construction.
            this.rootLayout.setOnClickListener(mCallback1);
            this.headerLayout.setOnClickListener(mCallback2);
            this.dateButton.setOnClickListener(mCallback3);
            this.nextButton.setOnClickListener(mCallback5);
            this.hintText.setOnClickListener(mCallback4);
            this.unitText.setOnClickListener(mCallback6);
        }
        if ((DirtyFlags & 0xdL) != 0) {
            // setActivated exists from API 11 on, so activation is skipped on older builds while
            // the texts below are still set.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.dateButton.setActivated(viewModelFrequencyMonthlyType);
                this.nextButton.setActivated(changeMonth);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, unitTextStringPluralMonthViewModelFrequencyCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, ViewModelFrequencyCount);
        }
        if ((DirtyFlags & 0xeL) != 0) {
            // The same monthly flag drives the picker's enabled-alpha state and the bold theme of
            // both texts, so they always switch together.
            app.view.ViewExtKt.setEnabledAlpha(this.picker, ViewModelDataEquals2);
            this.subtitleText.setTextColor(subtitleTextAndroidColorGetColorEmptyResourceInt0);
            app.view.TextViewExtKt.setBoldTheme(this.subtitleText, ViewModelDataEquals2);
            this.valueText.setTextColor(valueTextAndroidColorGetColorEmptyResourceInt0);
            app.view.TextViewExtKt.setBoldTheme(this.valueText, ViewModelDataEquals2);
        }
    }
    // callbacks
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
            // localize variables for thread safety
            // viewModel
            calendar.recurrence.RecurrenceViewModel viewModel = this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Ids 1 and 2 set the frequency, none from the root and monthly from the header; 3 and
            // 4 select by-date from the date button and hint text; 5 and 6 select nth-day-of-week
            // from the next button and unit text.
            switch(sourceId) {
                case 1: {
                    // With no view model set, the click does nothing.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.setFrequency(RecurrenceFrequency.FREQ_NONE)
                        viewModel.setFrequency(calendar.model.RecurrenceFrequency.FREQ_NONE);
                    }
                    break;
                }
                case 2: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.setFrequency(RecurrenceFrequency.FREQ_MONTHLY)
                        viewModel.setFrequency(calendar.model.RecurrenceFrequency.FREQ_MONTHLY);
                    }
                    break;
                }
                case 3: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.setMonthlyType(MonthlyType.MONTHLY_BY_DATE)
                        viewModel.setMonthlyBy(calendar.model.MonthlyType.MONTHLY_BY_DATE);
                    }
                    break;
                }
                case 4: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.setMonthlyType(MonthlyType.MONTHLY_BY_DATE)
                        viewModel.setMonthlyBy(calendar.model.MonthlyType.MONTHLY_BY_DATE);
                    }
                    break;
                }
                case 5: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.setMonthlyType(MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK)
                        viewModel.setMonthlyBy(calendar.model.MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK);
                    }
                    break;
                }
                case 6: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // viewModel.setMonthlyType(MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK)
                        viewModel.setMonthlyBy(calendar.model.MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK);
                    }
                    break;
                }
            }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.monthlySettings
        flag 1 (0x2L): viewModel.frequency
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.frequency.getValue() != RecurrenceFrequency.FREQ_MONTHLY
        flag 5 (0x20L): viewModel.frequency.getValue() == RecurrenceFrequency.FREQ_MONTHLY
        flag 6 (0x40L): viewModel.frequency.getValue() != RecurrenceFrequency.FREQ_MONTHLY
        flag 7 (0x80L): viewModel.frequency.getValue() == RecurrenceFrequency.FREQ_MONTHLY
    flag mapping end*/
}
