/*
 * Shared base for recipient chip inputs: it keeps the context's input method manager and an 8 dp
 * spacing in pixels, hides the keyboard, and builds contact chip views that subclasses can
 * override to add behavior.
 */
package app.recipient

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.chips.ContactChipView
import app.util.DimenUtils
import app.util.clearFocus
import app.util.hideKeyboard as hideSoftKeyboard
import app.util.inputMethodManager as inputMethodManagerOf
import com.dallanor.aeolos.model.MpContactChip

abstract class ChipInputBase(
    private val context: Context,
) {
    private val inputMethodManager = context.inputMethodManagerOf()
    private val spacingPx: Int = DimenUtils.dpToPx(8)

    /**
     * Only acts when the context is an Activity; with any other context the call does nothing.
     */
    protected fun hideKeyboard() {
        (context as? Activity)?.apply {
            clearFocus()
            hideSoftKeyboard()
        }
    }

    protected fun getInputMethodManager(): InputMethodManager = inputMethodManager

    protected fun getSpacingPx(): Int = spacingPx

    open fun createChipView(
        context: Context,
        contact: MpContactChip,
    ): ContactChipView =
        ContactChipView(context).apply {
            bindChip(contact)
        }
}
