/*
 * Packs a capability's two flags into one entity group and back. A null capability encodes to an
 * empty string. Decoding falls back to CapabilityDto.none when no group comes back or when the
 * first group does not hold exactly two entries.
 */
package app.mail.packing

import com.dallanor.aeolos.data.v2.board.CapabilityDto
import com.dallanor.aeolos.model.v2.board.MpCapability

object CapabilityCodec {
    fun encode(capability: MpCapability?): String = capability?.let {
        PackedBuilder().apply {
            add(
                EntityGroup()
                    .addEntity(PackedEntity("W_", it.isManageable.toString()))
                    .addEntity(PackedEntity("M_", it.isReadable.toString()))
            )
        }.let { PackedSetCodec.encode(it) }
    } ?: ""

    fun decode(packed: String?): MpCapability = packed
        .let { PackedSetCodec.decode(it) }
        .first()
        ?.takeIf { eg -> eg.entities.size == 2 }
        ?.let { eg ->
            var w = false
            var m = false
            // Flags are matched by key, so a group holding two W_ entries leaves m false.
            eg.entities.forEach { e ->
                when (e.key) {
                    "W_" -> w = e.value.toBoolean()
                    "M_" -> m = e.value.toBoolean()
                }
            }
            CapabilityDto(w, m)
        } ?: CapabilityDto.none
}
