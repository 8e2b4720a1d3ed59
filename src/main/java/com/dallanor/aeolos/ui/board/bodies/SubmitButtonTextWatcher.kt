package com.dallanor.aeolos.ui.board.bodies

import android.text.Editable
import android.text.TextWatcher
import app.databinding.SearchBarBinding3
import com.dallanor.aeolos2.R

/**
 * [TextWatcher] that toggles the submit button between the disabled
 * and enabled colour/state based on whether the input is empty.
 *
 * Only `onTextChanged` does any work; the other callbacks are empty.
 */
class SubmitButtonTextWatcher(
    private val binding: SearchBarBinding3,
    private val activity: BoardBodiesActivity,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text counts as empty. Whitespace-only input such as "  " has length 2, so it
        // enables the button.
        val isEmpty = (s?.toString()?.length ?: 0) <= 0
        val color = if (!isEmpty) R.color.orange_h21 else R.color.cool_gray_400
        // Colour and enabled state are set from the same flag, so they always agree.
        binding.titleText.setTextColor(activity.resources.getColor(color, null))
        binding.titleText.isEnabled = !isEmpty
    }
    override fun afterTextChanged(s: Editable?) {}
}
