package converter

import com.dallanor.aeolos.model.MpApprovalStatus

/**
 * Room type converter: the approval status is stored as MpApprovalStatus.value; an unknown value
 * reads as Waiting.
 */
object StatusConverter {
    @JvmStatic
    fun toStatus(value: Int?): MpApprovalStatus =
        MpApprovalStatus.values().firstOrNull { it.value == value } ?: MpApprovalStatus.Waiting

    @JvmStatic
    fun toValue(status: MpApprovalStatus?): Int = (status ?: MpApprovalStatus.Waiting).value
}
