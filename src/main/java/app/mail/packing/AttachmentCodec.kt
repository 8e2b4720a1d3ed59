/*
 * Packs a list of attachments into one entity group per attachment, with five keyed entries each,
 * and reads them back as UnPackedAttach values. Encoding goes through PackedBuilder and
 * PackedSetCodec. Decoding takes every group PackedSetCodec returns and fills the fields by key,
 * so the order of entries inside a group does not matter.
 */
package app.mail.packing

import com.dallanor.aeolos.model.v2.attachment.MpAttachment

object AttachmentCodec {
    fun encode(attachments: List<MpAttachment>?): String = PackedBuilder().apply {
        // A null list adds no groups.
        attachments?.forEach { attachment ->
            add(
                EntityGroup()
                    .addEntity(PackedEntity("I_", attachment.id.toString()))
                    .addEntity(PackedEntity("F_", attachment.fileName))
                    .addEntity(PackedEntity("S_", attachment.size.toString()))
                    .addEntity(PackedEntity("T_", attachment.contentType))
                    .addEntity(PackedEntity("D_", attachment.isInline.toString()))
            )
        }
    }.run(PackedSetCodec::encode)

    fun decode(packed: String?): List<MpAttachment> = PackedSetCodec.decode(packed)
        .entries().mapNotNull { eg ->
            when {
                eg.entities.isNotEmpty() -> {
                    // Keys missing from a group keep these defaults, so a group holding only F_
                    // decodes with id 0, size 0 and isInline false. A non-numeric I_ or S_ value
                    // makes toLong throw.
                    var id = 0L
                    var filename = ""
                    var contentType = ""
                    var size = 0L
                    var isDelete = false
                    eg.entities.forEach { e ->
                        when (e.key) {
                            "I_" -> id = e.value.toLong()
                            "F_" -> filename = e.value
                            "T_" -> contentType = e.value
                            "S_" -> size = e.value.toLong()
                            "D_" -> isDelete = e.value.toBoolean()
                        }
                    }
                    UnPackedAttach(id, filename, size, contentType, isDelete)
                }
                else -> null
            }
        }

    /**
     * A plain value holder that satisfies MpAttachment for decoded entries.
     */
    data class UnPackedAttach(
        override val id: Long,
        override val fileName: String,
        override val size: Long,
        override val contentType: String,
        override val isInline: Boolean
    ) : MpAttachment
}
