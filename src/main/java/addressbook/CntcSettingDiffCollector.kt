/*
 * Captures two snapshots of an account's address book settings and pairs them for comparison.
 * Calls must follow this order: onBeforeLoad records the account id and the first snapshot,
 * onAfterLoad takes the second snapshot only if its id matches, and getDiff then combines the two.
 * Each snapshot calls execute() on four sources obtained from AddressBookSetting, passing false to
 * every source getter.
 */
package addressbook

import app.log.LogWriter
import app.settings.AddressBookSetting
import com.dallanor.aeolos.model.v2.contacts.MpCompanyFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpConfiguration
import com.dallanor.aeolos.model.v2.contacts.MpPublicFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields

/**
 * Collect diff before and after changing address book settings.
 *
 * Diff can be collected only when all settings exist both in [onBeforeLoad] and [onAfterLoad].
 * The company folder permission is not part of the diff.
 */
class CntcSettingDiffCollector(
    private val setting: AddressBookSetting
) {
    /**
     * Both stay null until their load call runs. A later onBeforeLoad replaces before but leaves
     * after from an earlier cycle as it is.
     */
    private var before: SettingSnapshot? = null
    private var after: SettingSnapshot? = null
    /**
     * Stays -1 until onBeforeLoad sets it, so an onAfterLoad that comes first only logs a
     * mismatch, unless it is also called with -1.
     */
    private var accountId: Long = -1L

    fun getDiff(): AddressBookSettingDiff? {
        LogWriter.verbose("CntcSettingDiffCollector", accountId, "getDiff")
        val before = before ?: return null
        val after = after ?: return null
        // The requireNotNull calls below cannot throw, because isComplete has already checked
        // every field. The company folder permission must also be present, even though it is not
        // put into the diff.
        if (before.isComplete && after.isComplete) {
            return AddressBookSettingDiff(
                configuration = requireNotNull(before.configuration) to requireNotNull(after.configuration),
                publicFolderPermission = requireNotNull(before.publicFolderPermission) to requireNotNull(after.publicFolderPermission),
                restrictedFields = requireNotNull(before.restrictedFields) to requireNotNull(after.restrictedFields)
            )
        }
        return null
    }

    fun onAfterLoad(accountId: Long) {
        LogWriter.verbose("CntcSettingDiffCollector", accountId, "onAfterLoad")
        // On a mismatch, after is left unchanged, so getDiff keeps combining whatever snapshots it
        // already held.
        if ( this.accountId == accountId) {
            after = loadSettings(accountId, setting)
        } else {
            LogWriter.error(
                "CntcSettingDiffCollector",
                accountId,
                "account not matched. [${this.accountId}, ${accountId}]"
            )
        }
    }

    fun onBeforeLoad(accountId: Long) {
        LogWriter.verbose("CntcSettingDiffCollector", accountId, "onBeforeLoad")
        this.accountId = accountId
        before = loadSettings(accountId, setting)
    }

    private fun loadSettings(accountId: Long, setting: AddressBookSetting): SettingSnapshot {
        // Each value is null when the source result or its data is null, and a single null makes
        // the snapshot incomplete.
        val cfg = setting.getConfigurationSource(accountId, false)
            .execute().value?.data
        val pfp = setting.getPublicFolderPermissionSource(accountId, false)
            .execute().value?.data
        val cfp = setting.getCompanyFolderPermissionSource(accountId, false)
            .execute().value?.data
        val rf = setting.getRestrictedFieldsSource(accountId, false)
            .execute().value?.data
        return SettingSnapshot(cfg, pfp, cfp, rf)
    }

    private class SettingSnapshot(
        val configuration: MpConfiguration?,
        val publicFolderPermission: MpPublicFolderPermission?,
        val companyFolderPermission: MpCompanyFolderPermission?,
        val restrictedFields: MpRestrictedFields?
    ) {
        /**
         * True only when all four values were loaded.
         */
        val isComplete: Boolean
            get() = configuration != null && publicFolderPermission != null && companyFolderPermission != null && restrictedFields != null
    }

    companion object
}
