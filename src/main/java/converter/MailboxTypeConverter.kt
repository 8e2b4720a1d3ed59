package converter

import com.dallanor.aeolos.model.v2.mail.MpMailboxType

/**
 * Room type converter: the mailbox type is stored as MpMailboxType.value.
 */
object MailboxTypeConverter {
    @JvmStatic
    fun fromDbValue(value: Int?): MpMailboxType = MpMailboxType.fromValue(value)

    @JvmStatic
    fun toDbValue(type: MpMailboxType?): Int = (type ?: MpMailboxType.UNKNOWN).value
}
