/*
 * Serialises MpRecipient lists to the packed text form and back, with four keyed fields per
 * recipient and a separate reader for a single recipient. pack and both unpack methods share the
 * same keys and rebuild recipients through MpRecipient.fromFields.
 */
package app.mail.packing

import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

object RecipientCodec {

    fun pack(recipients: List<MpRecipient>?): String {
        val builder = PackedBuilder()
        // type.type is written as a string and read back with toInt, and referredId is read back
        // with toLong; malformed text in those fields throws instead of being skipped.
        recipients?.forEach { r ->
            val group = EntityGroup()
                .addEntity(PackedEntity("F1_", r.type.type.toString()))
                .addEntity(PackedEntity("F2_", r.displayName))
                .addEntity(PackedEntity("F3_", r.rawAddress))
                .addEntity(PackedEntity("F4_", r.referredId.toString()))
            builder.add(group)
        }
        return PackedSetCodec.encode(builder)
    }

    fun unpack(text: String): List<MpRecipient> {
        val sets = PackedSetCodec.decode(text)
        return sets.entries().mapNotNull { g ->
            if (g.entities.isEmpty()) return@mapNotNull null

            var type: MpContactMetaType? = null
            var displayName: String? = null
            var address: String? = null
            var referredContactId: Long? = null

            g.entities.forEach { e ->
                when (e.key) {
                    "F1_" -> type = MpContactMetaType.fromType(e.value.toInt())
                    "F2_" -> displayName = e.value
                    "F3_" -> address = e.value
                    "F4_" -> referredContactId = e.value.toLong()
                }
            }

            // A group without an F1_ entry is dropped. A missing display name becomes an empty
            // string, while the address and referred id may stay null.
            val tType = type ?: return@mapNotNull null
            MpRecipient.fromFields(tType, displayName ?: "", address, referredContactId)
        }
    }

    fun unpackSingle(text: String): MpRecipient? {
        // Only the first group is read, and any further groups in the text are ignored.
        val g = PackedSetCodec.decode(text).first() ?: return null
        // Exactly four entities are required, so a group with an extra or missing field returns
        // null even when F1_ is present.
        if (g.entities.size != 4) return null

        var type: MpContactMetaType? = null
        var displayName: String? = null
        var address: String? = null
        var referredContactId: Long? = null

        g.entities.forEach { e ->
            when (e.key) {
                "F1_" -> type = MpContactMetaType.fromType(e.value.toInt())
                "F2_" -> displayName = e.value
                "F3_" -> address = e.value
                "F4_" -> referredContactId = e.value.toLong()
            }
        }

        val t = type ?: return null
        return MpRecipient.fromFields(t, displayName ?: "", address, referredContactId)
    }
}
