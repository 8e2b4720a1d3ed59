/*
 * View helpers for hit testing, for finding where a view sits on screen, for click debouncing and
 * for visibility. Every helper that takes a nullable receiver falls back to an empty Rect or a
 * zero location.
 */
package app.util

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.widget.EditText

fun EditText.clearText() = setText(null)

/**
 * A null view yields an empty Rect, which contains no point, so the result is false.
 */
fun View?.containsPoint(x: Int, y: Int): Boolean {
    return this.globalVisibleRect().contains(x, y)
}

fun View?.globalVisibleRect(): Rect {
    val rect = Rect()
    this?.getGlobalVisibleRect(rect)
    return rect
}

/**
 * With the frame at 0..2000 and a view at y=300 that is 100 high, the view is 300 from the top and
 * 1600 from the bottom, so the result is true.
 */
fun View.isCloseToTop(): Boolean = distanceToTop() < distanceToBottom()

fun View.distanceToBottom(): Int =
    windowVisibleFrame().bottom - (screenLocation()[1] + this.height)

fun View?.distanceToTop(): Int = screenLocation()[1] - windowVisibleFrame().top

fun View?.screenLocation(): IntArray {
    val location = intArrayOf(0, 0)
    this?.getLocationOnScreen(location)
    return location
}

fun View?.windowVisibleFrame(): Rect {
    val rect = Rect()
    this?.getWindowVisibleDisplayFrame(rect)
    return rect
}

fun View.setOnSingleClickListener(onSingleClick: (v: View) -> Unit) {
    // Each listener keeps its own timestamp. A click less than 500 ms after the last accepted
    // click is dropped and does not reset the timer.
    var lastClickTime = 0L
    this.setOnClickListener {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastClickTime < 500) return@setOnClickListener
        lastClickTime = SystemClock.elapsedRealtime()
        onSingleClick.invoke(this@setOnSingleClickListener)
    }
}

fun applyVisibility(views: VisibleViewDto) {
    // Showing runs before hiding, so a view in both lists ends hidden.
    views.exposeList.forEach { it.setVisible(true) }
    views.hideList.forEach { it.setVisible(false) }
}

fun rotateArrow(view: View, isExpanded: Boolean): Boolean {
    // Starts a 200 ms rotation to 180 or 0 degrees and returns isExpanded unchanged.
    return if (isExpanded) {
        view.animate().setDuration(200).rotation(180f)
        true
    } else {
        view.animate().setDuration(200).rotation(0f)
        false
    }
}

fun View?.setVisible(visible: Boolean) {
    // GONE frees the view's layout space, whereas setVisibleOrInvisible keeps that space.
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun List<View>?.setVisibilityAll(visibility: Int) {
    this?.forEach { it.visibility = visibility}
}

fun List<View>?.setVisibleAll(visibility: Boolean) {
    this?.forEach { it.setVisible(visibility)}
}

fun View?.setVisibleOrInvisible(visibility: Boolean) {
    this?.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
}
