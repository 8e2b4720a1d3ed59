/*
 * Converts read-receipt recipients to and from the packed text form, one entity group per
 * recipient with six keyed fields. pack writes empty strings or the DISABLED status where values
 * are null, and unpack maps the same keys back, so both methods must use the same key set.
 */
package app.mail.packing

import converter.DateConverter
import com.dallanor.aeolos.model.MpReadReceiptRecipient

object ReadReceiptCodec {

    fun pack(items: List<MpReadReceiptRecipient>?): String {
        val builder = PackedBuilder()
        // The read date is written as the string form of DateConverter.fromDate's result; unpack
        // parses it with toLong, so a non-numeric value there throws.
        items?.forEach { rr ->
            val g = EntityGroup()
                .addEntity(PackedEntity("N_", rr.displayName ?: ""))
                .addEntity(PackedEntity("E_", rr.emailAddress ?: ""))
                .addEntity(PackedEntity("R_", if (rr.isRead) "1" else "0"))
                .addEntity(PackedEntity("D_", rr.readDateTime?.let { DateConverter.fromDate(it).toString() } ?: ""))
                .addEntity(PackedEntity("W_", rr.withdrawStatus?.status ?: MpReadReceiptRecipient.WithdrawStatus.DISABLED.status))
                .addEntity(PackedEntity("C_", rr.scheduleSendCancelStatus?.status ?: MpReadReceiptRecipient.ScheduleSendCancelStatus.DISABLED.status))
            builder.add(g)
        }
        return PackedSetCodec.encode(builder)
    }

    fun unpack(packed: String): List<MpReadReceiptRecipient> {
        val sets = PackedSetCodec.decode(packed)
        // Groups with no entities map to null and are dropped by mapNotNull.
        return sets.entries().mapNotNull { g ->
            if (g.entities.isEmpty()) return@mapNotNull null
            val rr = MpReadReceiptRecipient()
            // Unknown keys are ignored, and any field whose key is absent keeps the default of a
            // fresh MpReadReceiptRecipient.
            g.entities.forEach { e ->
                when (e.key) {
                    "N_" -> rr.displayName = e.value
                    "E_" -> rr.emailAddress = e.value
                    "R_" -> rr.isRead = (e.value == "1")
                    "D_" -> rr.readDateTime = e.value.takeIf { it.isNotEmpty() }?.let { DateConverter.toDate(it.toLong()) }
                    "W_" -> rr.withdrawStatus = MpReadReceiptRecipient.WithdrawStatus.fromString(e.value)
                    "C_" -> rr.scheduleSendCancelStatus = MpReadReceiptRecipient.ScheduleSendCancelStatus.fromString(e.value)
                }
            }
            rr
        }
    }
}
