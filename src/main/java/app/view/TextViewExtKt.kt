/*
 * Extension helpers that style TextViews and EditTexts from boolean or resource inputs: bold or
 * regular appearance, strike-through and underline paint flags, keyword highlighting, phone
 * formatting and a calendar edit-time look. The paint-flag helpers set or clear one bit, so other
 * flags such as anti-aliasing stay as they were.
 */
@file:JvmName("TextViewExtKt")

package app.view

import android.graphics.Paint
import android.graphics.PorterDuff
import android.telephony.PhoneNumberFormattingTextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.dallanor.aeolos2.R

import util.dp
import app.ui.UiHelper

fun TextView.setBoldTheme(bold: Boolean) {
    val style = if (bold) {
        R.style.TextViewBoldTheme
    } else {
        R.style.TextViewRegularTheme
    }

    setTextAppearance(style)
}

fun TextView.setStrikeThrough(strike: Boolean) {
    // OR sets only the strike bit; AND with its inverse clears only that bit.
    paintFlags = paintFlags.let {
        if (strike) {
            it or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            it and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }
}

fun EditText.setClearFocus(focus: Boolean) {
    // post delays the focus request until the view's queued work has run; false does nothing.
    post {
        if (focus) {
            requestFocus()
        }
    }
}

fun TextView.setFormattedText(text: String?, keyword: String?) {
    // Null text or keyword become empty strings before highlighting.
    this.text = UiHelper.highlightKeyword(context, keyword.orEmpty(), text.orEmpty())
}

fun TextView.addPhoneFormatting(formatPhone: Boolean) {
    if (formatPhone) {
        // Each call with true adds another watcher; none is ever removed.
        addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }
}

fun TextView.setCalendarEditStyle(selected: Boolean) {
    setTextAppearance(
        if (selected) R.style.CalendarSelectedEditTime else R.style.CalendarEditTime
    )
    // The rounded background is replaced on every call, then tinted in ADD mode.
    background = ContextCompat.getDrawable(context, R.drawable.bg_corner_radius)
    setBackgroundTint(
        ContextCompat.getColor(context, R.color.cool_gray_100)
    )
    backgroundTintMode = PorterDuff.Mode.ADD
    // 8dp horizontal and 4dp vertical padding replace whatever padding was set before.
    setPadding(
        8.dp,
        4.dp,
        8.dp,
        4.dp
    )
}

fun TextView.setTextFromResource(resId: Int) {
    // If the id cannot be resolved, the exception is dropped and the text stays unchanged.
    try { text = context.resources.getString(resId) } catch (_: Exception) { }
}

fun TextView.setUnderline(underline: Boolean) {
    val flags = if (underline) {
        paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } else {
        paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
    paintFlags = flags
}

/** A highlighted text shows its colour selector's selected state. */
fun TextView.setHighlighted(highlighted: Boolean) {
    isSelected = highlighted
}
