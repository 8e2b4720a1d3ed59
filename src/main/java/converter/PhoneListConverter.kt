package converter

import app.mail.packing.PhoneCodec
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber

/**
 * Room type converter for the phones column of contacts (packed by PhoneCodec).
 */
object PhoneListConverter {
    @JvmStatic
    fun toPhoneList(value: String?): List<MpPhoneNumber> = PhoneCodec.decode(value)

    @JvmStatic
    fun fromPhoneList(phones: List<MpPhoneNumber>?): String = PhoneCodec.encode(phones)
}
