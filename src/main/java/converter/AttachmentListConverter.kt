package converter

import app.mail.packing.AttachmentCodec
import com.dallanor.aeolos.model.v2.attachment.MpAttachment

/**
 * Room type converter for the attachments column (packed by AttachmentCodec).
 */
object AttachmentListConverter {
    @JvmStatic
    fun toAttachments(value: String?): List<MpAttachment> =
        if (value.isNullOrEmpty()) emptyList() else AttachmentCodec.decode(value)

    @JvmStatic
    fun toJson(attachments: List<MpAttachment>?): String = AttachmentCodec.encode(attachments)
}
