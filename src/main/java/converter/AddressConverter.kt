package converter

import app.mail.packing.RecipientCodec
import com.dallanor.aeolos.model.MpRecipient

/**
 * Room type converter for a single recipient column (packed by RecipientCodec).
 */
object AddressConverter {
    @JvmStatic
    fun toAddress(value: String?): MpRecipient =
        value?.let { RecipientCodec.unpackSingle(it) } ?: MpRecipient.NONE

    @JvmStatic
    fun toText(recipient: MpRecipient?): String = RecipientCodec.pack(listOfNotNull(recipient))
}
