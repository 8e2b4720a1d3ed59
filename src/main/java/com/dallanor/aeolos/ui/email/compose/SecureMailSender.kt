package com.dallanor.aeolos.ui.email.compose

/**
 * Passes both values unchanged, in the same order, to sendSecureMail.
 */
internal class SecureMailSender(
    private val receiver: ComposeActivity
) : (Boolean, String) -> Unit {
    override fun invoke(isTemporaryPassword: Boolean, temporaryPassword: String) {
        receiver.sendSecureMail(isTemporaryPassword, temporaryPassword)
    }
}
