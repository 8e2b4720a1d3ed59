package com.dallanor.aeolos.ui.email.compose

/**
 * Calls removeDraftObservers on the held activity each time it is invoked.
 */
internal class SecurePasswordObserverRemover(
    private val receiver: ComposeActivity
) : () -> Unit {
    override fun invoke() {
        receiver.removeDraftObservers()
    }
}
