/*
 * Shortens a TextView to a set number of lines and shows a separate "more" view only while the
 * text is cut. setupMoreView checks the text once layout has run, and a click handler hides the
 * "more" view before running the caller's action.
 */
package app.util

import android.graphics.Paint
import android.view.View
import android.widget.TextView

fun TextView.setupMoreView(targetView: TextView, expanded: Boolean, maxLineCount: Int = 3) {
    // Posting defers the check until after layout, when lineCount and layout hold real values.
    this.post { updateMoreView(maxLineCount, expanded, targetView) }
}

private fun TextView.updateMoreView(
    maxLineCount: Int,
    expanded: Boolean,
    targetView: TextView
) {
    if (this.lineCount > maxLineCount && !expanded) {
        text = this.ellipsizeAtLine(maxLineCount)
        // The shortened text has maxLineCount full lines plus one shortened line, so one more line
        // is allowed.
        this.maxLines = maxLineCount + 1
        targetView.setVisible(true)
    } else {
        this.maxLines = Int.MAX_VALUE
        targetView.setVisible(false)
    }
}

// Keeps the text up to the given line and shortens that line, ending it with "...".
private fun TextView.ellipsizeAtLine(maxLineCount: Int): String {
    return try {
        val start = this.layout.getLineStart(maxLineCount)
        val end = this.layout.getLineEnd(maxLineCount)

        val full = text.toString()
        val cleanLine = if (full.substring(start, end).contains("\n")) {
            full.substring(start, end).replace("\n", "")
        } else {
            full.substring(start, end)
        }

        val head = full.substring(0, start)
        // A 40-character line keeps 30 characters before "..."; a 4-character line keeps 3. An
        // empty line, or a missing layout, throws and the whole text is returned.
        val n = if (cleanLine.length > 30) 10 else 5
        val tight = cleanLine.substring(0, if (cleanLine.length - n > 1) (cleanLine.length - n) else cleanLine.length - 1)
        "$head\n$tight..."
    } catch (e: Exception) {
        this.text.toString()
    }
}

fun TextView.setStrikeThrough(strikeThrough: Boolean) {
    paintFlags = if (strikeThrough) {
        // The bit operations change only the strike-through flag and keep the other paint flags.
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun TextView.setMoreViewListener(func: () -> Unit) {
    setOnClickListener { onMoreViewClicked(it, func) }
}

private fun TextView.onMoreViewClicked(view: View, func: () -> Unit) {
    this.setVisible(false)
    func()
}
