package app.login5

import addressbook.AddressBookSettingDiff
import app.session.PromptToken
import com.dallanor.aeolos.model.MpSystemContactFolder

/**
 * Extra parameters handed between the login operations for the contact resync.
 */
data class ExtraLoginParam(
        var newPromptToken: PromptToken? = null,

        var contactSettingDiff: AddressBookSettingDiff? = null,
        val contactTargets: List<MpSystemContactFolder>? = null
)
