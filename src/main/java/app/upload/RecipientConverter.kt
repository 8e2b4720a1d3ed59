/*
 * Turns one local recipient into the wire RecipientDto, choosing the shape by the recipient's
 * contact meta type. Plain addresses become contacts, and job title or position entries become
 * groups carrying only a name. Folder, department and group kinds use the path id when one is set.
 * Otherwise they resolve the contact meta row and then the public group or mail folder row from
 * MpDatabase. Every failure along that path is logged and collapses into a null result.
 */
package app.upload

import app.log.LogWriter
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import app.task.MailApiException

internal class RecipientConverter(private val database: MpDatabase) {

    /**
     * The result stays null when any exception is thrown, including the MailApiException raised
     * below for a missing row. The catch logs it and returns the null.
     */
    fun convert(recipient: MpRecipient): RecipientDto? {
        LogWriter.debug(TAG, -1L, "convert: $recipient")

        var dto: RecipientDto? = null
        try {
            when (recipient.metaType) {
                MpContactMetaType.NONE -> {
                    dto = RecipientDto.ofContact(recipient.getDisplayText(), recipient.rawAddress)
                }

                MpContactMetaType.DEPARTMENT, MpContactMetaType.PERSONAL_FOLDER, MpContactMetaType.PUBLIC_FOLDER, MpContactMetaType.PUBLIC_GROUP -> {
                    // A positive path id is sent with the display text, a null and the meta type's
                    // type as text, with no database lookup. For example, a DEPARTMENT with path
                    // id 12 carries 12.
                    if (recipient.getPathId() > 0) {
                        dto = RecipientDto(
                            recipient.getDisplayText(), null, recipient.getPathId(),
                            recipient.metaType.type.toString()
                        )
                    } else {
                        // Without a path id, referredId names a contact meta row, and that row's
                        // referenceId names the group or folder row.
                        val meta = database.contactMetaDao.findById(recipient.referredId)
                        if (meta == null) {
                            throw MailApiException(50200007, "group (meta) not found")
                        }

                        // Public groups are resolved through contactFolderDao and send
                        // remoteGroupId. The other three kinds go through folderDao by row id and
                        // send folderId.
                        if (recipient.metaType == MpContactMetaType.PUBLIC_GROUP) {
                            val group = database.contactFolderDao.findById(meta.referenceId)
                            if (group == null) {
                                throw MailApiException(50200007, "group (public) not found")
                            }
                            var name = group.reservedDisplayName
                            // A blank stored name falls back to the recipient's display text.
                            if (name.isBlank()) {
                                name = recipient.getDisplayText()
                            }
                            dto = RecipientDto.ofGroup(name, group.remoteGroupId, recipient.metaType)
                        } else {
                            val folder = database.folderDao.getFolderByRowId(meta.referenceId)
                            if (folder == null) {
                                throw MailApiException(50200007, "group (folder) not found")
                            }
                            var name = folder.reservedName
                            if (name.isBlank()) {
                                name = recipient.getDisplayText()
                            }
                            dto = RecipientDto.ofGroup(name, folder.folderId, recipient.metaType)
                        }
                    }
                }

                // These kinds need no lookup and are sent as a group with a null identifier.
                MpContactMetaType.JOB_TITLE, MpContactMetaType.POSITION -> {
                    dto = RecipientDto.ofGroup(recipient.getDisplayText(), null, recipient.metaType)
                }
            }
        } catch (e: Exception) {
            LogWriter.warning(TAG, -1L, "failed to convert", e)
        }

        return dto
    }

    companion object {
        private const val TAG = "RecipientConverter"
    }
}
