/*
 * View helpers offered as extensions and as static ViewUtils calls, mostly forwarding to app.util.
 * Only the dp conversions compute their result here, and all of them go through dpToPx.
 */
@file:JvmName("ViewUtils")

package util

import android.content.res.Resources
import android.view.View
import app.util.VisibleViewDto
import app.util.setOnSingleClickListener as setOnSingleClickListenerExt
import app.util.setVisibilityAll as setVisibilityAllExt
import app.util.setVisible as setVisibleExt
import app.util.setVisibleAll as setVisibleAllExt

fun View?.setVisible(visible: Boolean) = setVisibleExt(visible)
@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) = view.setVisibleExt(visible)

fun List<View>?.setVisibleAll(visible: Boolean) = setVisibleAllExt(visible)
@JvmName("setVisibleAllOf")
fun setVisibleAll(views: List<View>?, visible: Boolean) = views.setVisibleAllExt(visible)

fun List<View>?.setVisibilityAll(visibility: Int) = setVisibilityAllExt(visibility)

fun View.setOnSingleClickListener(onSingleClick: (v: View) -> Unit) = setOnSingleClickListenerExt(onSingleClick)

fun VisibleViewDto.applyVisibility() = app.util.applyVisibility(this)

/** dp to pixels with the system density, rounded. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

/**
 * With one argument, this call picks the top-level dpToPx, not this extension. With the system
 * density at 2.625, 16 gives 42, and 10 gives 26 (26.25 rounded).
 */
fun Int.dpToPx(): Int = dpToPx(this)

val Int.dp: Int get() = dpToPx(this)
