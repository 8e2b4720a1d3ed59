/*
 * Packs one approval user into a single entity group of three keyed entries and back, with
 * PackedSetCodec doing the string form. A null user encodes to null; a null userId or name is
 * written as an empty string and so decodes as "" rather than null.
 */
package app.mail.packing

import com.dallanor.aeolos.model.MpApprovalDaUser

object ApprovalDaUserCodec {
    fun encode(daUser: MpApprovalDaUser?): String? = daUser?.let { user ->
        PackedBuilder().apply {
            add(
                EntityGroup()
                    .addEntity(PackedEntity("S_", user.contactId.toString()))
                    .addEntity(PackedEntity("I_", user.userId ?: ""))
                    .addEntity(PackedEntity("N_", user.name ?: ""))
            )
        }.let { PackedSetCodec.encode(it) }
    }

    fun decode(packed: String?): MpApprovalDaUser? = PackedSetCodec.decode(packed)
        .first()?.let { eg ->
            when {
                // A group whose parsed entry count is not three decodes to null, for example one
                // that lost an entry during parsing.
                eg.entities.size == 3 -> {
                    MpApprovalDaUser().apply {
                        eg.entities.forEach { e ->
                            when (e.key) {
                                "S_" -> contactId = e.value.toLong()
                                "I_" -> userId = e.value
                                "N_" -> name = e.value
                            }
                        }
                    }
                }
                else -> null
            }
        }
}
