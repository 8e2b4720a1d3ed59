/*
 * Holds unread counts for approvals and for personal and public inspections.
 */
package com.dallanor.aeolos.model.v2.eas

data class MpEasUnreadDocument(
    var approvalCount: Int = 0,
    var personalInspectionCount: Int = 0,
    var publicInspectionCount: Int = 0
)
