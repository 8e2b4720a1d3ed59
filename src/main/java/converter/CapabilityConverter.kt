package converter

import com.dallanor.aeolos.model.v2.account.MpAccountCapability

/**
 * Room type converter: the account capability is stored as its bit flags.
 */
object CapabilityConverter {
    @JvmStatic
    fun fromDbValue(value: Long?): MpAccountCapability = MpAccountCapability.fromFlags(value)

    @JvmStatic
    fun toDbValue(capability: MpAccountCapability?): Long =
        MpAccountCapability.toFlags(capability ?: MpAccountCapability.getEmpty())
}
