/*
 * Drives a two-row frequency picker from a RecurrenceViewModel: one row selects yearly and the
 * other selects none. setItem stores the model and requests a rebind. executeBindings reads two
 * LiveData sources, registers them as observed fields 0 and 1, and writes only the views whose
 * dirty bits are set. A later change to either LiveData comes back through onFieldChange, which
 * sets the matching bit so the next pass refreshes just those views. Row clicks arrive through
 * ClickHandler as _internalCallbackOnClick with id 1 or 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.base.NonNullLiveData;

import calendar.model.RecurrenceFrequency;
import calendar.recurrence.RecurrenceSettings;
import calendar.recurrence.RecurrenceViewModel;
import calendar.recurrence.YearlySettings;

import callbacks.ClickHandler;

import com.dallanor.aeolos.ui.picker.MpSinglePickerView;
import com.dallanor.aeolos2.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.view.TextViewExtKt;
import app.view.ViewExtKt;

public class FrequencyPickerBindingImpl extends PickerBinding implements ClickHandler.Listener {
    /** The labelText view of the parent binding, under the name this class's bindings use. */
    private final TextView valueText;

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final View.OnClickListener noneClickListener;

    /**
     * Bit 1 marks the yearly settings LiveData, bit 2 the frequency selection, bit 4 a new item
     * and bit 8 a full rebind. Mask 13 (8|4|1) drives the texts, mask 14 (8|4|2) drives the
     * styling, and 8 alone attaches the click listeners.
     */
    private long dirtyFlags = -1;

    private final View.OnClickListener yearlyClickListener;

    private final ConstraintLayout rootLayout;

    public FrequencyPickerBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots: the root in 0, the five views whose tags the constructor clears in 1 to 5,
        // and the two ids from the static block in 6 and 7.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private boolean onFrequencyChanged(LiveData<RecurrenceFrequency> liveData, int i) {
        // Only change id 0 is acted on, by setting bit 2 so that the next pass restyles the rows;
        // any other id is reported as not handled.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onYearInfoChanged(NonNullLiveData<YearlySettings> nonNullLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 8 is set, but every mask in executeBindings contains 8, so one pass
            // rebuilds the listeners, the styling and the texts.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Field 0 is the yearly LiveData and field 1 the frequency LiveData, the same indexes that
        // executeBindings gives to updateLiveDataRegistration.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onFrequencyChanged((LiveData) obj, i2);
        }
        return onYearInfoChanged((NonNullLiveData) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 59 is accepted, and its value must be a RecurrenceViewModel or the cast
        // fails; any other id returns false.
        if (59 != i) {
            return false;
        }
        setItem((RecurrenceViewModel) obj);
        return true;
    }

    static {
        sViewsWithIds.put(R.id.tv_component2, 6);
        sViewsWithIds.put(R.id.vw_split_bot, 7);
    }

    @Override
    public void setItem(RecurrenceViewModel recurrenceViewModel) {
        this.item = recurrenceViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        // Runs even when the same model is set again; bit 4 makes the next pass re-read and
        // re-register both LiveData sources from the stored model.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // Id 1 is the listener on bottomLayout and id 2 the one on topLayout. With no item set, a
        // click does nothing.
        boolean z = false;
        if (i != 1) {
            if (i == 2) {
                RecurrenceViewModel recurrenceViewModel = this.item;
                if (recurrenceViewModel != null) {
                    z = true;
                }
                if (z) {
                    recurrenceViewModel.selectFrequency(RecurrenceFrequency.FREQ_YEARLY);
                }
            }
        } else {
            RecurrenceViewModel recurrenceViewModel2 = this.item;
            if (recurrenceViewModel2 != null) {
                z = true;
            }
            if (z) {
                recurrenceViewModel2.selectFrequency(RecurrenceFrequency.FREQ_NONE);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        int i;
        String str;
        String str2 = null;
        int i2;
        boolean z = false;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets bits for the next pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecurrenceViewModel recurrenceViewModel = this.item;
        if ((j & 15) != 0) {
            if ((j & 13) != 0) {
                NonNullLiveData<YearlySettings> yearlyState = recurrenceViewModel != null ? recurrenceViewModel.getYearly() : null;
                // Registering field 0 routes later changes of this LiveData to onFieldChange; a
                // null argument drops the earlier registration, so a null item stops observation.
                updateLiveDataRegistration(0, yearlyState);
                RecurrenceSettings value = yearlyState != null ? yearlyState.getValue() : null;
                // A missing model, LiveData or value gives interval 0. Interval 3, for example,
                // puts "3 " in hintText and the quantity-3 form of calendar_year2 in valueText, so
                // the number and the word agree.
                int interval = value != null ? value.getInterval() : 0;
                String intervalText = Integer.toString(interval);
                str2 = this.valueText.getResources().getQuantityString(R.plurals.calendar_year2, interval);
                str = intervalText + " ";
            } else {
                str = null;
            }
            long j2 = j & 14;
            if (j2 != 0) {
                LiveData<RecurrenceFrequency> frequencySelection = recurrenceViewModel != null ? recurrenceViewModel.getFrequencySelection() : null;
                updateLiveDataRegistration(1, frequencySelection);
                RecurrenceFrequency value2 = frequencySelection != null ? frequencySelection.getValue() : null;
                z = value2 == RecurrenceFrequency.FREQ_YEARLY;
                if (j2 != 0) {
                    if (z) {
                        j = j | 32 | 128;
                    } else {
                        j = j | 16 | 64;
                    }
                }
                // Yearly uses color_dallanor with bold text; anything else uses chocolate_700
                // without bold.
                if (z) {
                    i2 = ViewDataBinding.getColorFromResource(this.valueText, R.color.color_dallanor);
                } else {
                    i2 = ViewDataBinding.getColorFromResource(this.valueText, R.color.chocolate_700);
                }
                if (z) {
                    i = ViewDataBinding.getColorFromResource(this.hintText, R.color.color_dallanor);
                } else {
                    i = ViewDataBinding.getColorFromResource(this.hintText, R.color.chocolate_700);
                }
            } else {
                i = 0;
                i2 = 0;
            }
        } else {
            i = 0;
            i2 = 0;
            str = null;
        }
        if ((j & 8) != 0) {
            // The listeners never change, so they are attached only on a full rebind: topLayout
            // selects yearly and bottomLayout selects none.
            this.topLayout.setOnClickListener(this.yearlyClickListener);
            this.bottomLayout.setOnClickListener(this.noneClickListener);
        }
        if ((j & 14) != 0) {
            // This mask always implies that the frequency block above ran, so z is set here; the
            // picker and both texts follow whether yearly is selected.
            ViewExtKt.setEnabledAlpha(this.picker, z);
            this.valueText.setTextColor(i2);
            TextViewExtKt.setBoldTheme(this.valueText, z);
            this.hintText.setTextColor(i);
            TextViewExtKt.setBoldTheme(this.hintText, z);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText(this.valueText, str2);
            TextViewBindingAdapter.setText(this.hintText, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private FrequencyPickerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 2, (ConstraintLayout) objArr[2], (ConstraintLayout) objArr[1], (MpSinglePickerView) objArr[5], (TextView) objArr[6], (TextView) objArr[4], (TextView) objArr[3], (View) objArr[7]);
        // valueText is an alias of the parent's labelText and must be assigned before the tag
        // resets below, which go through it.
        this.valueText = this.labelText;
        this.topLayout.setTag((Object) null);
        this.bottomLayout.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        this.picker.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.hintText.setTag((Object) null);
        setRootTag(view);
        // Each ClickHandler carries this binding and the id that _internalCallbackOnClick switches
        // on; both are final fields, so they are created before invalidateAll schedules the first
        // pass.
        this.noneClickListener = new ClickHandler(this, 1);
        this.yearlyClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }
}
