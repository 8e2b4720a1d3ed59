package approval3

import app.common.enums.DocumentActionType
import com.dallanor.aeolos.data.v2.eas.ApprovalPathDto
import com.dallanor.aeolos.data.v2.settings.approval.DocumentSettingDto
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.google.gson.Gson
import org.joda.time.DateTime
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
}
