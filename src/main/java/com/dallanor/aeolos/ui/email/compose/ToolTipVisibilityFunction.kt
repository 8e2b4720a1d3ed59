package com.dallanor.aeolos.ui.email.compose

internal class ToolTipVisibilityFunction(
    private val receiver: ComposeActivity
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        // Passes the visibility flag unchanged to setExtraViewsVisible on the held activity.
        receiver.setExtraViewsVisible(isVisible)
    }
}
