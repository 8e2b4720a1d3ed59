package com.dallanor.aeolos.ui.email.compose

internal class LoadingTouchEnabledFunction(
    private val receiver: ComposeActivity
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Passes the flag unchanged to setTouchBlocked on the held activity.
        receiver.setTouchBlocked(enabled)
    }
}
