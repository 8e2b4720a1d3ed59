/*
 * Wheel picker view built on WheelAdapterBase; its Item entries pair display text with isDate and
 * is24 flags, both false by default.
 */
package com.dallanor.aeolos.ui.picker

import android.content.Context
import android.util.AttributeSet

class TextWheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WheelAdapterBase(context, attrs, defStyleAttr) {

    data class Item(
        val text: CharSequence,
        val isDate: Boolean = false,
        val is24: Boolean = false,
    )
}
