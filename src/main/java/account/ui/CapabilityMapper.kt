/*
 * Returns the account's capability, or the empty capability when the account has none.
 */
package account.ui

import app.mail.model.MailAccount
import com.dallanor.aeolos.model.v2.account.MpAccountCapability

object CapabilityMapper : (MailAccount) -> MpAccountCapability {
    override fun invoke(account: MailAccount): MpAccountCapability =
        account.capability ?: MpAccountCapability.getEmpty()
}
