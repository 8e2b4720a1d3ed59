package converter

import com.dallanor.aeolos.model.v2.mail.MpMessageType

/**
 * Room type converter: the message type is stored as MpMessageType.value.
 */
object MessageTypeConverter {
    @JvmStatic
    fun toMessageType(value: Int?): MpMessageType = MpMessageType.fromValue(value)

    @JvmStatic
    fun fromMessageType(type: MpMessageType?): Int = MpMessageType.toValue(type ?: MpMessageType.NORMAL)
}
