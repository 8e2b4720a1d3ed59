package com.dallanor.aeolos.model.v2.eas

import org.joda.time.DateTime

/**
 * One step of a document's approval line: who approves in which role and state, plus the layout
 * flags the line screen sets while it walks the steps (skipped, required, hidden, returned,
 * active) and the step's position in the line ([count]).
 */
interface MpApprovalPath {

    val order: Int
    var isActive: Boolean

    /**
     * order is the server's sort order; setOrder records the step's position in the line, which
     * [count] returns.
     */
    fun setOrder(order: Int)
    val type: MpApproverType
    var isSkipped: Boolean
    var isRequired: Boolean
    val state: MpApproverState
    var isHidden: Boolean
    var isReturned: Boolean
    val processedAt: DateTime
    val user: MpDocumentUser
    val comment: String
    val count: Int
}
