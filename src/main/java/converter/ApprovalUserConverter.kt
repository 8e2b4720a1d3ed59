package converter

import app.mail.packing.ApprovalDaUserCodec
import com.dallanor.aeolos.model.MpApprovalDaUser

/**
 * Room type converter for the approval_da_user column (packed by ApprovalDaUserCodec).
 */
object ApprovalUserConverter {
    @JvmStatic
    fun toUser(value: String?): MpApprovalDaUser = ApprovalDaUserCodec.decode(value) ?: MpApprovalDaUser.NONE

    @JvmStatic
    fun toText(user: MpApprovalDaUser?): String = ApprovalDaUserCodec.encode(user) ?: ""
}
