package com.dallanor.aeolos.ui.email.compose

/**
 * Passes both values unchanged, in the same order, to setSecureOption.
 */
internal class SecureMailSender(
    private val receiver: ComposeActivity
) : (Boolean, String) -> Unit {
    override fun invoke(isTemporaryPassword: Boolean, temporaryPassword: String) {
        receiver.setSecureOption(isTemporaryPassword, temporaryPassword)
    }
}
