/*
 * Holds one approval-line entry as a value; only isCommentMore can change after it is built.
 */
package app.eas2

import com.dallanor.aeolos.model.v2.eas.MpApprovalPath
import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.dallanor.aeolos.model.v2.eas.MpFormType
import org.joda.time.DateTime

/**
 * isApproveLine has no default, so every caller must pass it.
 */
data class EasApprovalLineItem(
    val user: MpDocumentUser,
    val dateTime: DateTime,
    val comment: String,
    val isClosed: Boolean,
    val formType: MpFormType = MpFormType.DOCUMENT,
    val approvalPathList: List<MpApprovalPath> = emptyList(),
    val isApproveLine: Boolean,
    var isCommentMore: Boolean = false
)
