/*
 * Shows one wheel of numbered items, each followed by a RepeatUnit's label text, and reports the
 * chosen number to a ValueListener. setupPicker fills the wheel and installs a lambda listener in
 * one call, while configure only refills it. Every wheel change reports pickerValue + 1, so the
 * number reported matches the text shown.
 */
package com.dallanor.aeolos.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.dallanor.aeolos2.R
import app.databinding.TextWheelPickerBinding
import calendar.model.RepeatUnit

class MpSinglePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    WheelAdapterBase.WheelPickerListener {

    companion object

    interface ValueListener {
        fun onValueSelected(value: Int)
    }

    private val valueAdapter = TextWheelAdapter()

    private val binding: TextWheelPickerBinding

    private val picker: TextWheelPickerView

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.single_picker_view,
            this,
            true
        )

        picker = binding.wheelPicker
        picker.setAdapter(valueAdapter)
        picker.setWheelListener(this)
    }

    private var wheelListener: ValueListener? = null

    private var circular = false
    private var changedValue = 0
    private var wheelState = 0

    override fun onWheelStateChanged(state: Int) {
        changedValue = state
    }

    override fun onWheelValueChanged(
        picker: WheelAdapterBase,
        oldVal: Int
    ) {
        // Index 0 shows 1, so with maxValue 3 the items read 1, 2 and 3 plus the label, and
        // selecting index 2 reports 3.
        wheelListener?.onValueSelected(this.pickerValue + 1)
    }

    override fun onWheelDragged(value: Int) {
        wheelState = value
    }

    /**
     * Replaces any earlier listener; maxValue defaults to 31.
     */
    fun setupPicker(labelType: RepeatUnit, maxValue : Int = 31, didSelectData: (value: Int) -> Unit) {
        configure(labelType, maxValue)

        setWheelListener(ValueListenerWrapper(didSelectData))
    }

    fun configure(labelType: RepeatUnit, maxValue : Int) {
        fillValues(labelType, maxValue)
    }

    /**
     * Items run from 1 to maxValue, each with the unit's label appended; a maxValue below 1 gives
     * an empty wheel.
     */
    private fun fillValues(labelType: RepeatUnit, maxValue : Int){
        valueAdapter.setItems(
            (1..maxValue).map {
                TextWheelPickerView.Item(
                    String.format("%s%s", it.toString(), context.getString(labelType.labelRes)), false)
            }
        )
    }

    /**
     * Zero-based wheel index, one less than the number shown.
     */
    var pickerValue: Int
        get() = picker.selectedIndex
        set(value) {
            picker.selectedIndex = value
        }

    fun setCircular(value: Boolean) {
        this.circular = value
        this.picker.circular = value
    }

    /**
     * Forwards the flag to the inner wheel as well as to this view.
     */
    override fun setHapticFeedbackEnabled(hapticFeedbackEnabled: Boolean) {
        super.setHapticFeedbackEnabled(hapticFeedbackEnabled)
        this.picker.isHapticFeedbackEnabled = hapticFeedbackEnabled
    }

    fun setWheelListener(listener: ValueListener) {
        this.wheelListener = listener
    }
}
