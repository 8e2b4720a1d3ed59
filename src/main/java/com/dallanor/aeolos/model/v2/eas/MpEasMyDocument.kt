/*
 * Holds the counts of documents awaiting approval and requested for approval.
 */
package com.dallanor.aeolos.model.v2.eas

data class MpEasMyDocument(
    var approvalWaitingCount: Int = 0,
    var approvalRequestCount: Int = 0
)
