/*
 * Pairs views to show with views to hide, for applyVisibility.
 */
package app.util

import android.view.View

data class VisibleViewDto(
    val exposeList: List<View>,
    val hideList: List<View>
)
