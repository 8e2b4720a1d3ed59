/*
 * Adapts a lambda to MpSinglePickerView.ValueListener, passing each selected value through
 * unchanged.
 */
package com.dallanor.aeolos.ui.picker

class ValueListenerWrapper(private val didSelectData: (value: Int) -> Unit) :
    MpSinglePickerView.ValueListener {
    override fun onValueSelected(value: Int) {
        didSelectData.invoke(value)
    }
}
