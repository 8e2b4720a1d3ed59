/*
 * Packs upload attachments as groups of filename and URI string, and rebuilds them with Uri.parse.
 */
package app.mail.packing

import android.net.Uri
import com.dallanor.aeolos.model.MpUploadAttachment

object UploadAttachmentCodec {
    fun pack(items: List<MpUploadAttachment>?): String {
        val builder = PackedBuilder()
        items?.forEach { a ->
            val g = EntityGroup()
                .addEntity(PackedEntity("F_", a.filename))
                .addEntity(PackedEntity("U_", a.uri.toString()))
            builder.add(g)
        }
        return PackedSetCodec.encode(builder)
    }

    fun unpack(text: String): List<MpUploadAttachment> {
        val sets = PackedSetCodec.decode(text)
        // Only groups with no entities are skipped.
        return sets.entries().mapNotNull { g ->
            if (g.entities.isEmpty()) return@mapNotNull null
            // These defaults let a group that lacks F_ or U_ still produce an attachment, with an
            // empty name or Uri.EMPTY.
            var filename = ""
            var uri: Uri = Uri.EMPTY
            g.entities.forEach { e ->
                when (e.key) {
                    "F_" -> filename = e.value
                    "U_" -> uri = Uri.parse(e.value)
                }
            }
            MpUploadAttachment(filename, uri)
        }
    }
}
