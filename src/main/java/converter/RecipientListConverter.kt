package converter

import app.mail.packing.RecipientCodec
import com.dallanor.aeolos.model.MpRecipient

/**
 * Room type converter for recipient list columns (packed by RecipientCodec).
 */
object RecipientListConverter {
    @JvmStatic
    fun toRecipients(value: String?): List<MpRecipient> =
        if (value.isNullOrEmpty()) emptyList() else RecipientCodec.unpack(value)

    @JvmStatic
    fun toJson(recipients: List<MpRecipient>?): String = RecipientCodec.pack(recipients)
}
