/*
 * Packs phone numbers into one entity group each, holding type and number, and reads them back.
 * Decoding folds each group's entries into a (type, number) pair that starts at HOME and an empty
 * number. A repeated key keeps its last value and unknown keys are ignored. Each pair is then
 * mapped to MpPhoneNumber.
 */
package app.mail.packing

import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType

object PhoneCodec {
    fun encode(phones: List<MpPhoneNumber>?): String = PackedBuilder().apply {
        phones?.forEach { p ->
            add(
                EntityGroup()
                    .addEntity(PackedEntity("T_", p.type.value.toString()))
                    .addEntity(PackedEntity("N_", p.number))
            )
        }
    }.run(PackedSetCodec::encode)

    fun decode(packed: String?): List<MpPhoneNumber> = PackedSetCodec.decode(packed).entries()
        .mapNotNull { eg ->
            when {
                eg.entities.isNotEmpty() -> eg.entities.fold(
                    MpPhoneType.HOME to ""
                ) { acc, e ->
                    when (e.key) {
                        "T_" -> MpPhoneType.fromValue(e.value.toInt()) to acc.second
                        "N_" -> acc.first to e.value
                        else -> acc
                    }
                }
                else -> null
            }
        }
        .map { (type, no) ->
            MpPhoneNumber(type, no)
        }
}
