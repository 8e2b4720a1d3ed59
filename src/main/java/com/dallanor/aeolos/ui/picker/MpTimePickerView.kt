/*
 * Shows hour, minute and AM/PM wheels and reports their selected indices to a TimeSelectListener
 * on every change. The device's 24-hour setting decides both the hour range and whether the period
 * wheel is visible. Visibility is set once at construction, while hour and period items are
 * rebuilt on each refreshAdapters call. Nothing fills the wheels until refreshAdapters runs, and
 * listeners get raw indices, not clock values.
 */
package com.dallanor.aeolos.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.dallanor.aeolos2.R
import app.databinding.TimePickerBinding
import kotlin.math.roundToInt
import app.util.DateFormatter
import util.setVisible

class MpTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    WheelAdapterBase.WheelPickerListener {

    /**
     * Indices as selected: the hour index, the minute index in 10-minute steps, and the period
     * index, where 0 is AM and 1 is PM.
     */
    interface TimeSelectListener {
        fun onTimeSelected(first: Int, second: Int, third: Int)
    }

    private val hourAdapter = TextWheelAdapter()
    private val minuteAdapter = TextWheelAdapter()
    private val periodAdapter = TextWheelAdapter()

    private val binding: TimePickerBinding

    private val leftPicker: TextWheelPickerView
    private val midPicker: TextWheelPickerView
    private val rightPicker: TextWheelPickerView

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
        leftPicker.setAdapter(hourAdapter)

        midPicker = binding.minutePicker
        midPicker.setAdapter(minuteAdapter)

        rightPicker = binding.periodPicker
        rightPicker.setAdapter(periodAdapter)

        leftPicker.setWheelListener(this)
        midPicker.setWheelListener(this)
        rightPicker.setWheelListener(this)
        // 24시간 설정이 아니면 오전/오후 표시
        setVisible(rightPicker, !DateFormatter.is24Hour(context))
        // Converts 36 dp to pixels for side padding; at density 2.0 that is 72 px on each side.
        val margin = (36 * resources.displayMetrics.density).roundToInt()
        binding.layoutRoot.setPadding(margin, 0, margin, 0)

    }

    private var timeListener: TimeSelectListener? = null

    private fun populateAdapters() {
        // 24시간 설정이면 24, 아니면 12
        val hourRange = if (DateFormatter.is24Hour(context)) 0 until 24 else 0 until 12

        // Hour labels are zero-padded, so 12-hour mode shows 00 through 11.
        hourAdapter.setItems(hourRange.map {
            TextWheelPickerView.Item(
                if (it.toString().length == 1) "0$it" else it.toString()
            )
        })

        // Six entries, 00 to 50; minutes equal the index times 10, so index 3 means 30.
        minuteAdapter.setItems((0 until 60 step 10).map {
            TextWheelPickerView.Item(
                if (it.toString().length == 1) "0$it" else it.toString()
            )
        })

        // Both items carry the current 24-hour setting in is24.
        periodAdapter.setItems(
            listOf(
                TextWheelPickerView.Item("AM", is24 = DateFormatter.is24Hour(context)),
                TextWheelPickerView.Item("PM", is24 = DateFormatter.is24Hour(context))
            )
        )
    }

    private var circular = false
    private var changedHour = 0
    private var wheelState = 0

    override fun onWheelStateChanged(state: Int) {
        wheelState = state
    }

    override fun onWheelValueChanged(
        picker: WheelAdapterBase,
        oldVal: Int
    ) {
        // Passes the three indices unconverted; the receiver maps the minute index to minutes and
        // the period index to AM or PM.
        timeListener?.onTimeSelected(first, second, third)
    }

    override fun onWheelDragged(value: Int) {
        changedHour = value
    }

    fun refreshAdapters() {
        populateAdapters()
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

    /**
     * The period wheel stays non-circular whatever the value, so the flag only reaches the hour
     * and minute wheels.
     */
    fun setCircular(value: Boolean) {
        this.circular = value
        this.leftPicker.circular = value
        this.midPicker.circular = value
        this.rightPicker.circular = false
    }

    /**
     * Forwards the flag to all three wheels.
     */
    override fun setHapticFeedbackEnabled(hapticFeedbackEnabled: Boolean) {
        super.setHapticFeedbackEnabled(hapticFeedbackEnabled)
        this.rightPicker.isHapticFeedbackEnabled = hapticFeedbackEnabled
        this.leftPicker.isHapticFeedbackEnabled = hapticFeedbackEnabled
        this.midPicker.isHapticFeedbackEnabled = hapticFeedbackEnabled
    }

    fun setWheelListener(listener: TimeSelectListener) {
        this.timeListener = listener
    }


}
