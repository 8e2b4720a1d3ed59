/*
 * Converts contact email addresses to and from the packed string form, with one entity group of
 * type, name and address per entry. The private extension pair holds the mapping in both
 * directions. Encode folds the groups into a single PackedBuilder before PackedSetCodec writes it.
 */
package app.mail.packing

import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpEmailAddressType

object ContactEmailCodec {
    fun encode(addresses: List<MpContactEmailAddress>?): String {
        return addresses
            .orEmpty()
            .fold(PackedBuilder(), { acc, e -> acc.apply { add(e.toEntityGroup()) } })
            .let { PackedSetCodec.encode(it) }
    }

    fun decode(packed: String?): List<MpContactEmailAddress> = PackedSetCodec.decode(packed)
        .entries().mapNotNull { eg -> eg.toMpContactEmailAddress() }

    private fun MpContactEmailAddress.toEntityGroup() = EntityGroup()
        .addEntity(PackedEntity("T_", type.value.toString()))
        .addEntity(PackedEntity("N_", name))
        .addEntity(PackedEntity("A_", address))

    private fun EntityGroup.toMpContactEmailAddress() = when {
        entities.isNotEmpty() -> {
            // Missing keys keep these defaults. The type is stored as its numeric value, so a
            // non-integer T_ makes toInt throw.
            var type = MpEmailAddressType.HOME
            var name = ""
            var address = ""
            entities.forEach { e ->
                when (e.key) {
                    "T_" -> type = MpEmailAddressType.fromValue(e.value.toInt())
                    "N_" -> name = e.value
                    "A_" -> address = e.value
                }
            }
            MpContactEmailAddress(type, name, address)
        }
        else -> null
    }
}
