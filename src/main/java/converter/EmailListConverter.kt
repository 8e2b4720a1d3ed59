package converter

import app.mail.packing.ContactEmailCodec
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress

/**
 * Room type converter for the emails column of contacts (packed by ContactEmailCodec).
 */
object EmailListConverter {
    @JvmStatic
    fun toEmailList(value: String?): List<MpContactEmailAddress> = ContactEmailCodec.decode(value)

    @JvmStatic
    fun fromEmailList(emails: List<MpContactEmailAddress>?): String = ContactEmailCodec.encode(emails)
}
