/*
 * View extension helpers for visibility, background tint, margins and selected state.
 * setEnabledAlpha only forwards to util.setVisible, which the explicit import picks over this
 * file's own setVisible.
 */
@file:JvmName("ViewExtKt")

package app.view

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup

import util.setVisible

fun View.setEnabledAlpha(visible: Boolean) {
    setVisible(visible)
}

fun View.setInvisible(visible: Boolean) {
    // INVISIBLE keeps the view's layout space, unlike GONE in setVisible.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setBackgroundTint(color: Int) {
    try { backgroundTintList = ColorStateList.valueOf(color) } catch (_: Exception) { }
}

fun View.setMarginEnd(margin: Int) {
    // The cast throws if the parent's layout params lack margins; reassigning layoutParams makes
    // the view lay out again.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginEnd = margin
    layoutParams = lp
}

fun View.setMarginStart(margin: Int) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = margin
    layoutParams = lp
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Selected state drives the label's selector colours. */
fun View.setSelectedState(selected: Boolean) {
    isSelected = selected
}
