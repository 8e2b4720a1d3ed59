/*
 * Decides, after a token update, which contact folders to reload or rebuild, and schedules that
 * work. load compares the capability from the old prompt token with the one from the new token
 * left in ExtraLoginParam, and also checks the settings diff and user-selected folders. If only
 * the include-sub-members setting changed, rebuildForSubMembers enqueues a rebuild; otherwise
 * applyScopeChanges first reloads folders of scopes that were turned off, then enqueues a download
 * for folders of scopes turned on and for folders tied to changed settings or chosen by the user.
 */
package app.login5

import account.store.ContactDao
import android.content.Context
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpConfiguration
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields
import contact.sync.ContactDownloadWorkManager
import contact.sync.ContactRebuildWorkManager
import jalvino.ContactsRepository

/**
 * Reload or rebuild the contacts when the contact scopes or settings changed.
 */
class ContactsRebuildOperation(

        private val applicationContext: Context,
        private val dao: ContactDao,
        private val addressBookRepository: ContactsRepository

) : AccountLoader {

    companion object {
        private const val TAG = "ContactsRebuilder"
    }

    override val order: Int get() = 1

    // ---------------------------------------------------------------------------------------------

    private fun isSubMemberChanged(
            includeSubMembers: Pair<MpConfiguration, MpConfiguration>?
    ): Boolean {
        // True only when a configuration diff exists and its sync flag differs between the before
        // and after values; a null diff means no change.
        return when {

            // contact-setting changed AND include-submember changed
            includeSubMembers != null -> {
                (includeSubMembers.first.isSyncEnabled !=
                        includeSubMembers.second.isSyncEnabled)
            }

            else -> false
        }
    }

    private fun isRestrictedFieldsChanged(
            restrictedFields: Pair<MpRestrictedFields, MpRestrictedFields>?
    ): Boolean {
        // A null diff counts as unchanged. Differing list sizes decide at once; with equal sizes,
        // a name in the new list that the old one lacks signals a change. Example: [a, b] to [a,
        // c] has equal size, but c is missing from the old list, so the result is true.
        return when {

            restrictedFields != null -> {
                val beforeSize = restrictedFields.first.restrictedFieldNames.size
                val afterSize = restrictedFields.second.restrictedFieldNames.size
                if (beforeSize != afterSize) {
                    true
                } else !(restrictedFields.first.restrictedFieldNames
                        .containsAll(restrictedFields.second.restrictedFieldNames))
            }

            else -> false
        }
    }

    /**
     * Only the organization and addressBook flags count; other capability fields don't trigger a
     * reload.
     */
    private fun isScopeChanged(
            old: MpAccountCapability,
            new: MpAccountCapability
    ): Boolean {

        if (old.organization != new.organization) {
            return true
        }
        if (old.addressBook != new.addressBook) {
            return true
        }

        return false
    }

    /**
     * Works in two passes over one ordered set. Pass one collects folders of scopes that went from
     * on to off and reloads them through the repository. The set is then cleared and refilled with
     * folders of newly enabled scopes, user-selected folders the new capability allows, and
     * folders tied to changed settings, and that set goes to background download work. Only
     * MailApiException is caught and logged, so such a failure doesn't fail the login; other
     * exceptions reach load.
     */
    private fun applyScopeChanges(
            accountId: Long,
            old: MpAccountCapability,
            new: MpAccountCapability,
            // robust : user may change include sub-member.
            contactTargets: List<MpSystemContactFolder>?,
            isRestrictedFieldsChanged: Boolean,
            isSubMemberChanged: Boolean
    ) {

        var hasOwnDeleteProcess = false

        // reload contacts of the scopes that changed.
        try {

            // The set drops folders added by more than one rule and keeps insertion order for
            // logging and for the work request.
            val deleteTargets = LinkedHashSet<MpSystemContactFolder>()

            addressBookRepository.clearChipCache()

            // clean up AddressBook scope changes
            if (old.organization && !new.organization) {

                LogWriter.info(TAG, accountId, "organization scope disabled !")

                val sources = MpSystemContactFolder.ouCapabilityFolders
                deleteTargets.addAll(sources)

                hasOwnDeleteProcess = true
            }

            if (old.addressBook && !new.addressBook) {

                LogWriter.info(TAG, accountId, "addressBook scope disabled !")

                val sources = MpSystemContactFolder.personalCapabilityFolders
                deleteTargets.addAll(sources)
            }

            // The flag only decides whether this log line is written.
            if (hasOwnDeleteProcess) {
                LogWriter.info(TAG, accountId, "recent photo was rebuilt")
            }

            //// reload contacts for disabled scopes

            if (deleteTargets.isNotEmpty()) {

                LogWriter.info(TAG, accountId, "try to reload contacts (for scope disabled) : $deleteTargets")

                val reloadResult = addressBookRepository.reloadFolders(
                        accountId, deleteTargets.toList()).execute()

                // The reload result is only logged; an unsuccessful code doesn't stop the second
                // pass.
                LogWriter.info(TAG, accountId,"contact reload result: ${reloadResult.code} ${reloadResult.message}")
            }
            // Emptied so pass two starts fresh; without it, folders of disabled scopes would be
            // downloaded again.
            deleteTargets.clear()

            //// reload contacts target for enabled scopes

            if (!old.organization && new.organization) {

                LogWriter.info(TAG, accountId, "organization scope enabled !")

                val sources = MpSystemContactFolder.ouCapabilityFolders
                deleteTargets.addAll(sources)

                // always reload RECENT for organization
                deleteTargets.add(MpSystemContactFolder.RECENT)
            }
            if (!old.addressBook && new.addressBook) {

                LogWriter.info(TAG, accountId, "addressBook scope enabled !")

                val sources = MpSystemContactFolder.personalCapabilityFolders
                deleteTargets.addAll(sources)
            }

            // Each selected folder is kept only if the new capability allows it: organization
            // folders need the organization scope, personal folders need addressBook, and
            // minimum-capability folders always pass. A folder in none of those lists is dropped.
            if (contactTargets != null) { // user-selected

                for (contact in contactTargets) {

                    if (new.organization &&
                            MpSystemContactFolder.ouCapabilityFolders
                                    .contains(contact)) {
                        deleteTargets.add(contact)
                    }

                    if (new.addressBook &&
                            MpSystemContactFolder.personalCapabilityFolders
                                    .contains(contact)) {
                        deleteTargets.add(contact)
                    }

                    if (MpSystemContactFolder.minimumCapabilityFolders
                                    .contains(contact)) {
                        deleteTargets.add(contact)
                    }
                }
            }

            // Restricted-field changes matter only while the organization scope is on.
            if (new.organization && isRestrictedFieldsChanged) { // point (2)

                // just reload COMPANY
                deleteTargets.add(MpSystemContactFolder.COMPANY)
            }

            // A sub-member change lands here only together with another change; on its own, load
            // takes the rebuild path instead.
            if (new.addressBook && isSubMemberChanged) { // point (3)

                // just reload PERSONAL and PUBLIC
                deleteTargets.add(MpSystemContactFolder.PERSONAL)
                deleteTargets.add(MpSystemContactFolder.PUBLIC)
            }

            if (deleteTargets.isNotEmpty()) {

                LogWriter.info(TAG, accountId,"try to reload contacts: $deleteTargets")

                val work = ContactDownloadWorkManager.factory
                        .create(applicationContext, accountId, deleteTargets.toList())

                work.enqueue()
            }

            deleteTargets.clear()

        } catch (e: MailApiException) {
            LogWriter.errorWithThrowable(TAG, accountId, "failed to delete contacts", e)
        }
    }

    /**
     * Used when the include-sub-members setting is the only change; with addressBook off there is
     * nothing to rebuild, so only a log line is written.
     */
    private fun rebuildForSubMembers(accountId: Long, new: MpAccountCapability) {
        LogWriter.info(TAG, accountId,"try to rebuild contacts (for include sub members)")
        if (new.addressBook) {
            addressBookRepository.clearChipCache()
            ContactRebuildWorkManager(applicationContext, accountId).enqueue()
        } else {
            LogWriter.info(TAG, accountId,"skipped. addressBook scope disabled")
        }
    }

    // ---------------------------------------------------------------------------------------------

    override fun load(
            verified: MpLoggedParam,
            extra: ExtraLoginParam?,
            progress: MpProgressObserver?
    ): LoadResult {

        var accountId: Long

        try {

            // validation

            val old = verified.promptToken
            val new = extra?.newPromptToken
            // Both extra and its token are required; without a token placed there, for example by
            // AccountUpdateOperation running earlier in the same pipeline, this fails with
            // 50100103.
            if (extra == null || new == null) {
                throw MailApiException(
                    50100103,
                    "new token is missing")
            }

            val entity = dao.findByEmail(verified.username)
            if (entity != null) {
                accountId = entity.id
            } else {
                // Same missing-account code as AccountUpdateOperation, so the runner's UPDATE_ALL
                // cleanup applies here too.
                throw MailApiException(50000004)
            }

            // ----------------------------------------------------------------------------------------

            LogWriter.verbose(TAG, accountId, "try to check...")

            // ----------------------------------------------------------------------------------------

            val oldCapability = MpAccountCapability.fromScope(old.token.primaryScope(), old.token.secondaryScope())
            val newCapability = MpAccountCapability.fromScope(new.token.primaryScope(), new.token.secondaryScope())

            val isScopeChanged = isScopeChanged(
                old = oldCapability, new = newCapability)

            // extra is smart-cast to non-null after the check above, so only its diff needs a safe
            // call.
            val isRestrictedFieldsChanged = isRestrictedFieldsChanged(extra.contactSettingDiff?.restrictedFields)

            val isSubMemberChanged = isSubMemberChanged(extra.contactSettingDiff?.configuration)

            val targetChecked = extra.contactTargets != null

            if (isScopeChanged) {
                LogWriter.info(TAG, accountId,"contacts [scope] changed")
            }
            if (isRestrictedFieldsChanged) {
                LogWriter.info(TAG, accountId,"contacts [restricted fields] setting changed")
            }
            if (isSubMemberChanged) {
                LogWriter.info(TAG, accountId,"contacts [include sub members] setting changed")
            }
            if (targetChecked) {
                LogWriter.info(TAG, accountId,"contacts has [specific targets]")
            }

            // only the include-sub-members setting changed: rebuild only
            val isHandled = (isScopeChanged || isRestrictedFieldsChanged || targetChecked)
            // Example: include sub members toggled, scopes and restricted fields unchanged, no
            // contactTargets, so isHandled is false and only the rebuild runs. If the scope also
            // changed, applyScopeChanges handles both and adds PERSONAL and PUBLIC for the
            // sub-member change.
            if (!isHandled && isSubMemberChanged) {

                // pass rebuild & exit
                rebuildForSubMembers(accountId, newCapability)

            } else {
                // normal case
                applyScopeChanges(
                    accountId = accountId,

                    old = oldCapability,
                    new = newCapability,

                    contactTargets = extra.contactTargets,
                    isRestrictedFieldsChanged = isRestrictedFieldsChanged,
                    isSubMemberChanged = isSubMemberChanged
                )
            }

            // ----------------------------------------------------------------------------------------

            LogWriter.verbose(TAG, accountId, "check completed")

            progress?.advance()

        } catch (api: MailApiException) {
            throw api

        } catch (ex: Exception) {
            // Exceptions other than MailApiException become code 1 with the original as cause.
            throw MailApiException(
                1,
                "failed to contacts rebuild", ex
            )
        }

        return LoadResult(verified.username, accountId)
    }
}
