/*
 * Turns AppBarLayout scroll offsets into one of three states and a scaled progress value for
 * subclasses. Each offset callback first classifies the offset and calls onStateChanged only when
 * the result differs from the remembered currentState. It then reports progress through
 * onExpansionProgress.
 */
package app.ui.base

import androidx.annotation.DrawableRes
import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos2.R
import kotlin.math.abs

abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {
    enum class AppBarState(@DrawableRes private val iconRes: Int) {
        EXPANDED(R.drawable.ic_calendar_month_collapse),
        COLLAPSED(R.drawable.ic_calendar_month_expand),
        IDLE(0)
    }

    /**
     * Starts at IDLE, so a first offset in the middle range sends no state callback, while a first
     * offset of 0 reports EXPANDED.
     */
    private var currentState = AppBarState.IDLE

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState)

    abstract fun onExpansionProgress(progress: Float)

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) return

        when {
            // Checked before the collapsed branch, so when totalScrollRange is 0 an offset of 0
            // counts as EXPANDED, not COLLAPSED.
            verticalOffset == 0 -> {
                if (currentState != AppBarState.EXPANDED) {
                    onStateChanged(appBarLayout, AppBarState.EXPANDED)
                    currentState = AppBarState.EXPANDED
                }
            }
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if (currentState != AppBarState.COLLAPSED) {
                    onStateChanged(appBarLayout, AppBarState.COLLAPSED)
                    currentState = AppBarState.COLLAPSED
                }
            }
            else -> {
                if (currentState != AppBarState.IDLE) {
                    onStateChanged(appBarLayout, AppBarState.IDLE)
                    currentState = AppBarState.IDLE
                }
            }
        }

        // AppBarLayout offsets run from 0 down to -totalScrollRange, so the value runs from 0 to
        // -180; e.g. range 200 and offset -50 give -45.
        val offsetPercentage = (verticalOffset.toFloat() / appBarLayout.totalScrollRange)*180
        // The float division above yields a non-finite value for a zero range instead of throwing,
        // and this check keeps that value from reaching onExpansionProgress.
        if (appBarLayout.totalScrollRange != 0) {
            onExpansionProgress(offsetPercentage)
        }
    }
}
