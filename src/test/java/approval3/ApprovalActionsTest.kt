package approval3

import app.common.enums.DocumentActionType
import com.dallanor.aeolos.data.v2.eas.ApprovalPathDto
import com.dallanor.aeolos.data.v2.eas.SubstitutedUserDto
import com.dallanor.aeolos.data.v2.settings.approval.DocumentSettingDto
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.google.gson.Gson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ApprovalActionsTest {
    private val gson = Gson()

    private fun step(order: Int, email: String, state: String, type: String = "approver") = gson.fromJson(
        """{"sortOrder":$order,"approverType":"$type","approver":{"emailAddress":"$email"},"approverState":"$state"}""",
        ApprovalPathDto::class.java
    )

    // The server lists the methods this document allows.
    private val setting = DocumentSettingDto(false, false, emptyList(), listOf("approve", "withhold"))

    private fun actions(me: String, status: MpDocumentStatus, vararg steps: ApprovalPathDto) =
        ApprovalActions(me, DateTime(0), steps.toList(), status, setting).computeActions()

    @Test
    fun theNextApproverMayApproveOrReject() {
        val line = arrayOf(step(1, "drafter@example.com", "approved"), step(2, "me@example.com", "waiting"))
        val option = actions("me@example.com", MpDocumentStatus.ON_PROGRESS, *line)
        assertEquals(listOf(DocumentActionType.APPROVE, DocumentActionType.REJECT), option.actionTypeList)
        assertTrue(option.isWithholdVisibility)
        // Someone who is not on the line gets no approval action.
        assertTrue(DocumentActionType.APPROVE !in actions("other@example.com", MpDocumentStatus.ON_PROGRESS, *line).actionTypeList)
    }

    @Test
    fun aFinishedDocumentOffersNoAction() {
        val line = arrayOf(step(1, "drafter@example.com", "approved"), step(2, "me@example.com", "waiting"))
        assertEquals(ApprovalOption.emptyOption, actions("me@example.com", MpDocumentStatus.CONFIRMED, *line))
        assertEquals(ApprovalOption.emptyOption, actions("me@example.com", MpDocumentStatus.REJECTED, *line))
    }

    @Test
    fun aSubstituteWhosePeriodCoversTheDraftingMayApproveInTheApproversPlace() {
        // I stand in for the boss from the 9th to the 12th; the document was drafted on the 10th.
        fun away(from: String, to: String) = gson.fromJson(
            """{"emailAddress":"boss@example.com","startDate":"$from","endDate":"$to"}""", SubstitutedUserDto::class.java)
        val drafted = DateTime(2026, 3, 10, 9, 0, DateTimeZone.UTC)
        val line = listOf(step(1, "drafter@example.com", "approved"), step(2, "boss@example.com", "waiting"))
        fun actionsWith(vararg periods: SubstitutedUserDto) = ApprovalActions("me@example.com", drafted, line, MpDocumentStatus.ON_PROGRESS,
            DocumentSettingDto(false, false, periods.toList(), listOf("approve", "proxyApprove", "withhold"))).computeActions().actionTypeList
        assertTrue(DocumentActionType.PROXY_APPROVE in actionsWith(away("2026-03-09T00:00:00Z", "2026-03-12T00:00:00Z")))
        // An earlier period of the same stand-in that is over does not hide the one that covers the drafting.
        assertTrue(DocumentActionType.PROXY_APPROVE in actionsWith(away("2026-01-05T00:00:00Z", "2026-01-09T00:00:00Z"), away("2026-03-09T00:00:00Z", "2026-03-12T00:00:00Z")))
        // A period that does not cover the drafting gives no stand-in action.
        assertTrue(DocumentActionType.PROXY_APPROVE !in actionsWith(away("2026-01-05T00:00:00Z", "2026-01-09T00:00:00Z")))
    }
}
