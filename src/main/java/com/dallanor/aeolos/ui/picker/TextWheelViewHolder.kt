/*
 * Puts one wheel item's text into its text view and tags the view for
 * WheelPickerView.findCenteredPosition, which picks font sizes from those tags: one tag for AM/PM
 * labels and another for date items.
 */
package com.dallanor.aeolos.ui.picker

import com.dallanor.aeolos2.R
import app.databinding.CountBinding2
import util.setVisible

class TextWheelViewHolder(private val binding: CountBinding2) : WheelAdapterBase.ItemViewHolder<TextWheelPickerView.Item>(binding.root) {

    override fun bind(data: TextWheelPickerView.Item, position: Int) {
        val view = binding.countText
        if (data.text == "AM" || data.text == "PM") {
            view.setTag(R.id.tag_key_pick, "amPm")
        }
        if (data.isDate) {
            view.setTag(R.id.tag_key_pick2, "date")
        }
        // Visibility is driven by the inverse of is24.
        view.setVisible(!data.is24)
        view.text = data.text
    }
}
