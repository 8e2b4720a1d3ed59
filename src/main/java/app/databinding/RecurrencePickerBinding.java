/*
 * Drives a recurrence picker from a RecurrenceViewModel: clicking the root layout selects
 * FREQ_DAILY and clicking the content layout selects FREQ_NONE. The view model supplies two
 * LiveData values, daily settings holding the interval and the current frequency selection, each
 * observed in its own slot and marking its own dirty bit on change. executeBindings recomputes
 * only the values whose inputs are dirty: the interval text on actionView and its plural unit on
 * unitView from the daily settings, and the picker's enabled alpha plus both texts' color and bold
 * theme from whether the selection is FREQ_DAILY. The view model itself and full invalidation
 * refresh both groups.
 */
package app.databinding;

import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.base.NonNullLiveData;
import calendar.model.RecurrenceFrequency;
import calendar.recurrence.DailySettings;
import calendar.recurrence.RecurrenceSettings;
import calendar.recurrence.RecurrenceViewModel;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;
import com.dallanor.aeolos2.R;
import app.view.TextViewExtKt;
import app.view.ViewExtKt;

public class RecurrencePickerBinding extends SinglePickerBinding implements callbacks.ClickHandler.Listener {
    /** The subtitleView view of the parent binding, under the name this class's bindings use. */
    private final TextView unitView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only tv_component2 is found by id; slots 0 to 5 are found by their binding tags.
        sViewsWithIds.put(R.id.tv_component2, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    private final android.view.View.OnClickListener mClickCallback1;
    private final android.view.View.OnClickListener mClickCallback2;

    public RecurrencePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots, with 0 the outer root held as mRoot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecurrencePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for daily settings and 1 for frequency selection.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (MpSinglePickerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Must follow the super call, because subtitleView is only set there.
        this.unitView = this.subtitleView;
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.picker.setTag(null);
        this.unitView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback1 = new callbacks.ClickHandler(this, 2);
        // Source ids choose the action in _internalCallbackOnClick: id 2, on rootLayout, selects
        // FREQ_DAILY, and id 1, on contentLayout, selects FREQ_NONE.
        mClickCallback2 = new callbacks.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask executeBindings tests (0xf, 0xd, 0xe and 0x8), so a
                // full invalidate recomputes all values and reattaches both listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (59 == variableId) {
            setPickerItem((calendar.recurrence.RecurrenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPickerItem(calendar.recurrence.RecurrenceViewModel PickerItem) {
        this.pickerItem = PickerItem;
        synchronized(this) {
            // 0x4 lies inside both 0xd and 0xe, so a new view model refreshes the interval text
            // and the daily styling together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the daily settings LiveData and slot 1 the frequency selection, as registered
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeEvents((NonNullLiveData<DailySettings>) object, fieldId);
            case 1 :
                return onChangeFrequency((LiveData<RecurrenceFrequency>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvents(NonNullLiveData<DailySettings> Events, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFrequency(LiveData<RecurrenceFrequency> Frequency, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean pickerItemGetValueIsDaily = false;
        RecurrenceFrequency pickerItemGetValue = null;
        int androidxDatabindingViewDataBindingCompatGetColorFromResourceUnitViewAndroidColorDallanorUnitViewChocolate700 = 0;
        int androidxDatabindingViewDataBindingCompatGetColorFromResourceActionViewAndroidColorDallanorActionViewChocolate700 = 0;
        int pickerItemGetValueInterval = 0;
        java.lang.String stringValueOfPickerItemGetValueInterval = null;
        // Read outside the lock; a setPickerItem racing this pass sets bit 0x4 again afterwards,
        // so its value is applied in the next pass.
        calendar.recurrence.RecurrenceViewModel pickerItem = this.pickerItem;
        NonNullLiveData<DailySettings> pickerItemDailySettings = null;
        RecurrenceSettings PickerItemGetValue = null;
        LiveData<RecurrenceFrequency> pickerItemGetValueIsDailyPickerItemGetValueFrequencySelection = null;
        java.lang.String UnitViewResourcesGetQuantityStringPluralsCalendarDay2PickerItemGetValueInterval = null;

        // Any of the four real bits (0x1, 0x2, 0x4, 0x8) enters the compute block.
        if ((dirtyFlags & 0xfL) != 0) {


            // The interval part runs for dailySettings, pickerItem or invalidate (0xd), not for a
            // frequency-only change (0x2).
            if ((dirtyFlags & 0xdL) != 0) {
                    if (pickerItem != null) {
                        // read pickerItem.dailySettings
                        pickerItemDailySettings = pickerItem.getDaily();
                    }
                    // Called even with null, so a new or cleared view model moves or drops the
                    // slot-0 observer.
                    updateLiveDataRegistration(0, pickerItemDailySettings);
                    if (pickerItemDailySettings != null) {
                        // read pickerItem.dailySettings.value
                        PickerItemGetValue = pickerItemDailySettings.getValue();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(PickerItemGetValue!=null) {
                        // read pickerItem.dailySettings.value.interval
                        pickerItemGetValueInterval = PickerItemGetValue.getInterval();
                    }
                }


                    // With no view model, settings or value the interval stays 0, giving "0 " here
                    // and the zero-count plural below; an interval of 3 gives "3 " for actionView
                    // and the count-3 form of calendar_day2 for unitView.
                    stringValueOfPickerItemGetValueInterval = (Integer.toString(pickerItemGetValueInterval) + " ");
                    UnitViewResourcesGetQuantityStringPluralsCalendarDay2PickerItemGetValueInterval = this.unitView.getResources().getQuantityString(R.plurals.calendar_day2, pickerItemGetValueInterval);
            }
                // The styling part runs for frequencySelection, pickerItem or invalidate (0xe),
                // not for a dailySettings-only change (0x1).
                if((dirtyFlags & 0xeL)!= 0) {

                        if (pickerItem != null) {
                            // read pickerItem.frequencySelection
                            pickerItemGetValueIsDailyPickerItemGetValueFrequencySelection = pickerItem.getFrequencySelection();
                        }
                        // Called even with null, so the slot-1 observer follows the current view
                        // model.
                        updateLiveDataRegistration(1, pickerItemGetValueIsDailyPickerItemGetValueFrequencySelection);


                        // A missing view model, LiveData or value leaves pickerItemGetValue null,
                        // so the daily flag computed next is false.
                        if (pickerItemGetValueIsDailyPickerItemGetValueFrequencySelection != null) {
                            // read pickerItem.frequencySelection.value
                            pickerItemGetValue = pickerItemGetValueIsDailyPickerItemGetValueFrequencySelection.getValue();
                        }
                    // read (pickerItem.frequencySelection.value) == (FREQ_DAILY)
                    pickerItemGetValueIsDaily = (pickerItemGetValue) == (RecurrenceFrequency.FREQ_DAILY);
                if((dirtyFlags & 0xeL) != 0) {
                    if(pickerItemGetValueIsDaily) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // Daily uses the color_dallanor color, anything else uses chocolate_700. The
                    // same choice is made for actionView.
                    androidxDatabindingViewDataBindingCompatGetColorFromResourceUnitViewAndroidColorDallanorUnitViewChocolate700 = pickerItemGetValueIsDaily ? getColorFromResource(this.unitView, R.color.color_dallanor) : getColorFromResource(this.unitView, R.color.chocolate_700);
                    androidxDatabindingViewDataBindingCompatGetColorFromResourceActionViewAndroidColorDallanorActionViewChocolate700 = pickerItemGetValueIsDaily ? getColorFromResource(this.actionView, R.color.color_dallanor) : getColorFromResource(this.actionView, R.color.chocolate_700);
            }
        }
        // Listeners are set only on full invalidate, since both callbacks never change and read
        // pickerItem at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mClickCallback1);
            this.contentLayout.setOnClickListener(mClickCallback2);
        }
        // For a FREQ_DAILY selection the picker gets enabled alpha true, both texts get
        // color_dallanor and setBoldTheme true; any other selection gives false, chocolate_700 and
        // false.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewExtKt.setEnabledAlpha(this.picker, pickerItemGetValueIsDaily);
            this.unitView.setTextColor(androidxDatabindingViewDataBindingCompatGetColorFromResourceUnitViewAndroidColorDallanorUnitViewChocolate700);
            TextViewExtKt.setBoldTheme(this.unitView, pickerItemGetValueIsDaily);
            this.actionView.setTextColor(androidxDatabindingViewDataBindingCompatGetColorFromResourceActionViewAndroidColorDallanorActionViewChocolate700);
            TextViewExtKt.setBoldTheme(this.actionView, pickerItemGetValueIsDaily);
        }
        // Text is rewritten only under 0xd, so switching frequency keeps the current interval
        // text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitView, UnitViewResourcesGetQuantityStringPluralsCalendarDay2PickerItemGetValueInterval);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, stringValueOfPickerItemGetValueInterval);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
                // pickerItem != null
        boolean pickerItemJavaLangObjectNull = false;
                // pickerItem
        calendar.recurrence.RecurrenceViewModel pickerItem = this.pickerItem;


        // Each case rereads pickerItem and does nothing when none is set; a source id other than 1
        // or 2 takes no action.
        switch(sourceId) {
            case 2: {
                // pickerItem
                pickerItem = this.pickerItem;
                // pickerItem != null
                pickerItemJavaLangObjectNull = (pickerItem) != (null);
                if (pickerItemJavaLangObjectNull) {



                    pickerItem.selectFrequency(RecurrenceFrequency.FREQ_DAILY);
                }
                break;
            }
            case 1: {
                // pickerItem
                pickerItem = this.pickerItem;
                // pickerItem != null
                pickerItemJavaLangObjectNull = (pickerItem) != (null);
                if (pickerItemJavaLangObjectNull) {



                    pickerItem.selectFrequency(RecurrenceFrequency.FREQ_NONE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickerItem.dailySettings
        flag 1 (0x2L): pickerItem.frequencySelection
        flag 2 (0x4L): pickerItem
        flag 3 (0x8L): null
        flag 4 (0x10L): pickerItem.frequencySelection
        flag 5 (0x20L): pickerItem.frequencySelection
        flag 6 (0x40L): pickerItem.frequencySelection
        flag 7 (0x80L): pickerItem.frequencySelection
    flag mapping end*/
}
