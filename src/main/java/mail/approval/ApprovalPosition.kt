/*
 * Ties each approval mailbox tab to its approval type, a fixed position index and a title
 * resource.
 */
package mail.approval

import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos2.R

enum class ApprovalPosition(
    val mailboxType: MpApprovalType,
    val positionIndex: Int,
    private val titleResId: Int
) {
    WAITING(MpApprovalType.Wait, 0, R.string.folder_approval_wait_title),
    REQUESTED(MpApprovalType.Request, 1, R.string.folder_approval_request_title);

    companion object {
        /**
         * Maps a position index back to its entry: 0 gives WAITING, 1 gives REQUESTED, and
         * anything else gives null.
         */
        fun fromIndex(which: Int) = when (which) {
            WAITING.positionIndex -> WAITING
            REQUESTED.positionIndex -> REQUESTED
            else -> null
        }
    }
}
