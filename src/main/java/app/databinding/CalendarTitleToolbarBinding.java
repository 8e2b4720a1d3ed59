/*
 * Binds a CalendarDay, pickedDate, to the toolbar title by formatting the year and month of its
 * DateTime with the calendar_toolbar_title string resource. setPickedDate, setToolbarModel and
 * setVariable with id 41 all store the day, set dirty bit 0x1 and request a rebind.
 * executeBindings takes and clears the bits under the lock and writes the formatted text.
 * invalidateAll sets bit 0x2, so the first pass after construction formats a title even with no
 * date.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.calendar6.CalendarDay;

import com.dallanor.aeolos2.R;

public class CalendarTitleToolbarBinding extends ToolbarItemBinding {
    /** Value of the bindable variable pickedDate, kept here because the parent binding has no field for it. */
    private CalendarDay pickedDate;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // cl_toolbar_box fills slot 2 and iv_expand fills slot 3. Slots 0 and 1 are the toolbar
        // and titleText, which the constructor reads back through the parent's fields.
        sViewsWithIds.put(R.id.cl_toolbar_box, 2);
        sViewsWithIds.put(R.id.iv_expand, 3);
    }

    private long mDirtyFlags = -1L;

    public CalendarTitleToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private CalendarTitleToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.widget.ImageView) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[0],
                (android.widget.TextView) bindings[1]);
        this.toolbar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 41 is the binding variable id of pickedDate
        if (41 == variableId) {
            setPickedDate((CalendarDay) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

        /**
         * Not an override; callers typed as the parent reach it through setToolbarModel.
         */
        public void setPickedDate(CalendarDay pickedDate) {
        this.pickedDate = pickedDate;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarDay pickedDate = this.pickedDate;
        // These are the defaults when the date or its DateTime is null. Both numbers then stay 0,
        // so the title is formatted with 0 and 0 rather than left unset.
        org.joda.time.DateTime pickedDateDateTime = null;
        int pickedDateDateTimeHourOfDay = 0;
        int pickedDateDateTimeMinuteOfHour = 0;
        java.lang.String pickedDateHourAndMin = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (pickedDate != null) {
                pickedDateDateTime = pickedDate.getDateTime();
            }


            if (pickedDateDateTime != null) {
                // The first format argument is the year and the second is the month of year, from
                // 1 to 12.
                pickedDateDateTimeHourOfDay = pickedDateDateTime.getYear();
                pickedDateDateTimeMinuteOfHour = pickedDateDateTime.getMonthOfYear();
            }
            // Resources come from the title view itself, and the text is recomputed on every due
            // bind, not cached.
            pickedDateHourAndMin = this.titleText.getResources().getString(R.string.calendar_toolbar_title, pickedDateDateTimeHourOfDay, pickedDateDateTimeMinuteOfHour);
        }
        // This is the same mask as above, so the text is set exactly when it was computed.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, pickedDateHourAndMin);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /** The parent's name for setPickedDate. */
    @Override
    public void setToolbarModel(@androidx.annotation.Nullable CalendarDay value) {
        // Routes the parent's setter to setPickedDate, so both names share one dirty bit and
        // property id 41.
        setPickedDate(value);
    }
}
