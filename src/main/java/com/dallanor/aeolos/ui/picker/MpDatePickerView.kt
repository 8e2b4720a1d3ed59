/*
 * Shows three wheels for year, month and day, reusing the time layout's hour, minute and period
 * wheels, and reports the selected indices to a DateSelectListener. refreshAdapters fills the
 * wheels. After that, each wheel change runs onWheelValueChanged, which trims the day list to the
 * chosen month's length and builds the matching date. Reports stay silent until the view is
 * initialized, which happens when the wheels reach initialDate, when the user drags a wheel, or
 * through setInitialized.
 */
package com.dallanor.aeolos.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.calendar6.CalendarDay
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import com.dallanor.aeolos2.R
import app.databinding.TimePickerBinding
import org.joda.time.DateTime
import util.setVisible

class MpDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    WheelAdapterBase.WheelPickerListener {

    /**
     * Receives zero-based indices: the year's position in CalendarDefaults.defaultRange, the month
     * (0 is January) and the day of month (0 is the 1st).
     */
    interface DateSelectListener {
        fun onDateSelected(firstIndex: Int, secondIndex: Int, thirdIndex: Int)
    }

    private val firstAdapter = TextWheelAdapter()
    private val secondAdapter = TextWheelAdapter()
    private val thirdAdapter = TextWheelAdapter()

    private val binding: TimePickerBinding

    private val leftPicker: TextWheelPickerView
    private val midPicker: TextWheelPickerView
    private val rightPicker: TextWheelPickerView

    /**
     * Compared with the selected date at start of day, so it only matches if it holds such an
     * instant.
     */
    var initialDate : DateTime
    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.triple_picker_view,
            this,
            true
        )

        leftPicker = binding.hourPicker
        leftPicker.setAdapter(firstAdapter)

        midPicker = binding.minutePicker
        midPicker.setAdapter(secondAdapter)

        rightPicker = binding.periodPicker
        rightPicker.setAdapter(thirdAdapter)

        leftPicker.setWheelListener(this)
        midPicker.setWheelListener(this)
        rightPicker.setWheelListener(this)
        initialDate = CalendarDay().dateTime

    }

    /**
     * Starts one above the month index selected at construction, so the first value change counts
     * as a month change and rebuilds the day list.
     */
    var prevValue = second + 1
    /** Year index of the last day list, as February's length depends on it. */
    private var prevYear = -1
    /**
     * Day index to apply on the next month change instead of rebuilding the list; -1 means none,
     * and it returns to -1 once used.
     */
    var initialDay = -1

    private var dateListener: DateSelectListener? = null

    private fun populateAdapters() {
        setVisible(binding.label, false)
        // Years
        firstAdapter.setItems(CalendarDefaults.defaultRange.map {
            TextWheelPickerView.Item(it.toString(), true)
        })

        // Months
        secondAdapter.setItems((1..12).map {
            TextWheelPickerView.Item(
                if (it.toString().length == 1) {
                    "0$it"
                } else {
                    it.toString()
                }, true
            )
        })

        // Days
        thirdAdapter.setItems((1..31).map {
            TextWheelPickerView.Item(
                if (it.toString().length == 1) {
                    "0$it"
                } else {
                    it.toString()
                }, true
            )
        })
    }
    private var circular = false
    private var changedValue = 0
    private var initialized = false

    private var wheelState = 0
    override fun onWheelStateChanged(state: Int) {
        wheelState = state
    }

    /**
     * The day list is rebuilt only when the month index changed, or when February is selected and
     * the year index changed, because only February depends on the year; prevYear is updated only
     * here.
     */
    override fun onWheelValueChanged(picker: WheelAdapterBase, oldVal: Int) {
        if (second != prevValue || (second == 1 && first != prevYear)) {
            prevValue = second
            prevYear = first
            // Month index 1 gets 28 days, or 29 in a leap year, and indices 3, 5, 8 and 10 (April,
            // June, September, November) get 30.
            val year = CalendarDefaults.defaultRange.elementAtOrNull(first)
            val days = when (midPicker.selectedIndex) {
                // Leap years are divisible by 4, except centuries not divisible by 400, so a year
                // divisible by 100 but not 400 gets 28 days; a null year from an out-of-range
                // index also gets 28.
                1 -> if (year != null && year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    (1..29)
                } else {
                    (1..28)
                }
                3, 5, 8, 10 -> {
                    (1..30)
                }
                else -> {
                    (1..31)
                }
            }
            // A pending initialDay takes priority: it sets the day wheel and clears itself, and
            // the list is not rebuilt on this pass.
            if (initialDay >= 0) {
                third = initialDay
                initialDay = -1
            } else {
                // Keeps a last-day selection on the last day: at index 30 of 31 items, switching
                // to a 30-day month moves it to index 29.
                val isLast = (thirdAdapter.itemCount - 1) == third
                thirdAdapter.setItems(days.map {
                    TextWheelPickerView.Item(
                        if (it.toString().length == 1) {
                            "0$it"
                        } else {
                            it.toString()
                        }, true
                    )
                })
                if(isLast){
                    third = thirdAdapter.itemCount - 1
                }
            }
        }
        // Builds the selected date at start of day in the default zone; an out-of-range year index
        // or a day past the month's end makes a Joda call throw.
        var newTime : Long = 0
        try {
            newTime = DateTime()
                .withYear(CalendarDefaults.defaultRange.elementAt(first))
                .withMonthOfYear(second + 1)
                .withDayOfMonth(third + 1)
                .withTimeAtStartOfDay()
                .millis
        }catch (e:Exception){
            // an invalid date leaves newTime at 0
        }
        // Reaching initialDate before any drag marks the view initialized, and from then on every
        // change reaches the listener.
        if(!initialized && newTime == initialDate.millis){
            initialized = true

            third = initialDate.dayOfMonth - 1
        }
        if(initialized){
            dateListener?.onDateSelected(first, second, third)
        }
    }

    /**
     * Any drag switches reporting on, even before initialDate has been reached.
     */
    override fun onWheelDragged(value: Int) {
        initialized = true
        changedValue = value
    }

    /**
     * Also resets the day list to 31 entries.
     */
    fun refreshAdapters() {
        populateAdapters()
    }

    /**
     * Sets the reporting flag directly, bypassing the initialDate match and the drag check.
     */
    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    var first : Int
        get() = leftPicker.selectedIndex
        set(value) {
            this.leftPicker.selectedIndex = value
        }

    var second : Int
        get() = midPicker.selectedIndex
        set(value) {
            this.midPicker.selectedIndex = value
        }

    var third : Int
        get() = rightPicker.selectedIndex
        set(value) {
            this.rightPicker.selectedIndex = value
        }

    fun setCircular(value: Boolean) {
        this.circular = value
        this.leftPicker.circular = value
        this.midPicker.circular = value
        this.rightPicker.circular = value
    }

    override fun setHapticFeedbackEnabled(hapticFeedbackEnabled: Boolean) {
        super.setHapticFeedbackEnabled(hapticFeedbackEnabled)
        this.rightPicker.isHapticFeedbackEnabled = hapticFeedbackEnabled
        this.leftPicker.isHapticFeedbackEnabled = hapticFeedbackEnabled
        this.midPicker.isHapticFeedbackEnabled = hapticFeedbackEnabled
    }

    fun setWheelListener(listener: DateSelectListener) {
        this.dateListener = listener
    }
}
