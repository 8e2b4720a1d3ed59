/*
 * Resolves a message recipient to a stored contact snippet. It first tries the contact id the
 * recipient refers to, then falls back to other lookups. findByRecipientId accepts the referenced
 * row only if its content still matches the recipient. For typed recipients findFallback resolves
 * a meta row through a job title, public group or folder, and loads the meta contact that refers
 * to it. For other recipients it searches local contacts by raw address. findByRecipient chains
 * the two lookups and turns any exception into a MailApiException.
 */
package app.contacts.sync

import app.executor.LocalExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import entity.EmptyContactSnippet

class ContactSnippetFinder(private val database: MpDatabase) {
    private fun findByRecipientId(accountId: Long, recipient: MpRecipient): EmptyContactSnippet? {
        var result: EmptyContactSnippet? = null
        // A referredId of zero or less skips the lookup and yields null.
        if (recipient.referredId > 0) {
            val snippet = database.contactDao.findById(recipient.referredId)
            if (snippet != null) {
                // Typed recipients are matched on display text against the snippet name, other
                // recipients on raw address against the email.
                val reserved = if (recipient.isTyped) {
                    recipient.getDisplayText() == snippet.name
                } else {
                    recipient.rawAddress == snippet.emailAddress
                }
                if (reserved) {
                    result = snippet
                }
                // The row exists but no longer matches, so null is returned and the caller falls
                // back.
                if (result == null) {
                    LogWriter.warning(
                        TAG,
                        accountId,
                        "found, but content not matched. [$recipient][$snippet]"
                    )
                }
            }
        }
        return result
    }

    private fun findFallback(
        accountId: Long, recipient: MpRecipient
    ): EmptyContactSnippet? {
        var result: EmptyContactSnippet? = null
        // Stays -1 when no lookup succeeds, so the checks for recipientId > 0 skip the final load.
        var recipientId = -1L
        if (recipient.isTyped) {
            if (recipient.metaType == MpContactMetaType.JOB_TITLE ||
                recipient.metaType == MpContactMetaType.POSITION) {
                // Job titles and positions are found by their display text within the account.
                val job = database.contactMetaDao.findByDisplayName(
                    accountId, recipient.metaType.type, recipient.getDisplayText())
                if (job != null) {
                    recipientId = job.id
                }
            } else if (recipient.metaType == MpContactMetaType.PUBLIC_GROUP) {
                // The path id leads to the remote group's folder row, and then to the meta row
                // that refers to that folder.
                if (recipient.getPathId() > 0) {
                    val group = database.contactFolderDao.findByRemoteGroup(accountId, recipient.getPathId())
                    if (group != null) {
                        val meta = database.contactMetaDao.findByReference(
                            accountId, recipient.metaType.type, group.id
                        )
                        if (meta != null) {
                            recipientId = meta.id
                        }
                    }
                }
            } else {
                if (recipient.getPathId() > 0) {
                    // Any meta type other than personal or public folder is looked up as a COMPANY
                    // folder.
                    val folderType = when (recipient.metaType) {
                        MpContactMetaType.PERSONAL_FOLDER -> MpContactFolderType.PERSONAL.value
                        MpContactMetaType.PUBLIC_FOLDER -> MpContactFolderType.PUBLIC.value
                        else -> MpContactFolderType.COMPANY.value
                    }
                    val folder = database.folderDao.getFolder(
                        accountId, folderType, recipient.getPathId()
                    )
                    if (folder != null) {
                        val meta = database.contactMetaDao.findByReference(
                            accountId, recipient.metaType.type, folder.id
                        )
                        if (meta != null) {
                            recipientId = meta.id
                        }
                    }
                }
            }
            if (recipientId > 0) {
                result = database.contactDao.findMetaByReference(
                    accountId, recipient.metaType.type, recipientId
                )
            }
        } else {
            val ops = FindLocalContact(
                database, recipient.rawAddress, true
            )
            val findResult = LocalExecutor(ops).execute()
            if (findResult.isSuccess) {
                // The result data is used directly as the contact row id.
                val contactIds = findResult.value?.data
                if (contactIds != null) {
                    recipientId = contactIds
                }
                if (recipientId > 0) {
                    result = database.contactDao.findById(recipientId)
                }
            }
        }
        return result
    }

    @Throws(MailApiException::class)
    fun findByRecipient(
        accountId: Long, recipient: MpRecipient
    ): EmptyContactSnippet? {
        LogWriter.verbose(TAG, accountId, "findByRecipient: $recipient")
        try {
            val snippet = findByRecipientId(accountId, recipient)
            if (snippet != null) {
                return snippet
            }
            return findFallback(accountId, recipient)
        } catch (ex: Exception) {
            // Wraps whatever either lookup threw, with a fixed error code, and keeps the original
            // as the cause.
            throw MailApiException(
                50000012, ex.message, ex
            )
        }
    }

    companion object {
        private const val TAG = "ContactSnippetFinder"
    }
}
