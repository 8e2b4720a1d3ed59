/*
 * Builds the holder for each text wheel item by inflating R.layout.item_picker_text through data
 * binding, without attaching it to the parent, and wrapping the binding in a TextWheelViewHolder.
 */
package com.dallanor.aeolos.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dallanor.aeolos2.R
import app.databinding.CountBinding2

class TextWheelAdapter : WheelAdapterBase.ItemAdapter<TextWheelPickerView.Item, TextWheelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextWheelViewHolder {
        val binding =
            DataBindingUtil.inflate<CountBinding2>(LayoutInflater.from(parent.context), R.layout.item_picker_text, parent, false)
        return TextWheelViewHolder(binding)
    }
}
