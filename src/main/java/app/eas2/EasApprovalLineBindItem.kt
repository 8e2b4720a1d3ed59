/*
 * Converts approval-path records and draft line items into display rows for an approval line,
 * resolving the status text, icon and color from resources through the given context.
 */
package app.eas2

import android.content.Context
import app.common.enums.ApprovalState
import app.util.DateFormatter
import com.dallanor.aeolos.model.v2.eas.MpApprovalPath
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpFormType
import com.dallanor.aeolos2.R

data class EasApprovalLineBindItem(
    val name: String = "",
    val dateTime: String = "",
    val dateTimeVisibility: Boolean = true,
    val photo: String = "",
    val comment: String = "",
    val status: String = "",
    val statusIcon: Int = 0,
    val statusColor: Int = 0,
    val isPostDecided: Boolean = false,
) {
    companion object {
        /**
         * States for which createFromPath hides the row's date; every other state shows it.
         */
        private val pendingStates: List<MpApproverState> = listOf(
            MpApproverState.WAITING,
            MpApproverState.IN_DEPARTMENT_APPROVAL,
            MpApproverState.POST_READ,
            MpApproverState.WITHHELD,
        )

        /**
         * Maps the form type and path state to an ApprovalState, which supplies the status string,
         * icon and color resources. The name reads as name, position and department, so A, B and C
         * give "A B(C)", and isPostDecided is true only for POST_DECIDED.
         */
        fun createFromPath(context: Context, path: MpApprovalPath, formType: MpFormType): EasApprovalLineBindItem {
            val actionType = ApprovalState.fromFormAndState(formType, path.state)
            val name = String.format("%s %s(%s)", path.user.name, path.user.position, path.user.departmentName)
            val dateTime = DateFormatter.format(path.processedAt, 9)
            val dateTimeVisibility = !pendingStates.contains(path.state)
            val photo = path.user.profileImageUrl
            val comment = path.comment
            val status = context.getString(actionType.stringId)
            val statusIcon = actionType.iconId
            val statusColor = context.getColor(actionType.colorId)
            val postDecided = actionType == ApprovalState.POST_DECIDED
            return EasApprovalLineBindItem(name, dateTime, dateTimeVisibility, photo, comment, status, statusIcon, statusColor, postDecided)
        }

        /**
         * Uses the fixed draft status text, icon and color instead of an ApprovalState.
         * dateTimeVisibility stays true and isPostDecided stays false through the constructor
         * defaults.
         */
        fun createDraft(context: Context, item: EasApprovalLineItem): EasApprovalLineBindItem {
            val name = String.format("%s %s(%s)", item.user.name, item.user.position, item.user.departmentName)
            val dateTime = DateFormatter.format(item.dateTime, 9)
            val photo = item.user.profileImageUrl
            val comment = item.comment
            val style = context.getString(R.string.document_type_draft)
            val drawable = R.drawable.ic_eas_approval_line_draft
            val color = context.getColor(R.color.purple_h266)
            return EasApprovalLineBindItem(
                name = name,
                dateTime = dateTime,
                photo = photo,
                comment = comment,
                status = style,
                statusIcon = drawable,
                statusColor = color,
            )


        }
    }


}
