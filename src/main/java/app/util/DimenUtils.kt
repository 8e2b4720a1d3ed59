package app.util

import android.content.res.Resources

/** dp to pixel conversion with the system display density. */
object DimenUtils {

    /** dp in pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    /** Same as [dpToPx]. */
    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)
}

/** dp in pixels, as [DimenUtils.dpToPx]. */
fun dp(dp: Int): Int = DimenUtils.dpToPx(dp)

/** dp in pixels, as [DimenUtils.dpToPx]. */
fun toPx(dp: Int): Int = DimenUtils.dpToPx(dp)
