/*
 * Describes a file attachment whose mutable fields start at -1 or null, and supplies a DiffUtil
 * callback for lists of attachments. The callback treats two attachments as the same item, and as
 * having the same contents, whenever their ids match.
 */
package app.mail.model

import androidx.recyclerview.widget.DiffUtil
import com.dallanor.aeolos.model.MpFileAttachment
import com.dallanor.aeolos.model.MpRecipient
import org.joda.time.DateTime

class FileAttachmentEntity : MpFileAttachment {

    /**
     * Defaults to -1, so any two entities whose id was never set compare as the same item.
     */
    var id: Long = -1

    var accountId: Long = -1

    var mailboxId: Long = -1

    var name: String? = null

    var contentType: String? = null

    var createdDateTime: DateTime? = null

    var fromRecipient: MpRecipient? = null

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FileAttachmentEntity> =
            object : DiffUtil.ItemCallback<FileAttachmentEntity>() {
                override fun areItemsTheSame(
                    oldItem: FileAttachmentEntity,
                    newItem: FileAttachmentEntity
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: FileAttachmentEntity,
                    newItem: FileAttachmentEntity
                ): Boolean {
                    // Compares contents by id only, so a change in name, contentType or any other
                    // field alone does not make DiffUtil rebind the row.
                    return oldItem.id == newItem.id
                }
            }
    }
}
