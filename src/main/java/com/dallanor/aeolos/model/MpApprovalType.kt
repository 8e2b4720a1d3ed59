/*
 * Approval list kinds, each with an integer code and a remote path segment.
 */
package com.dallanor.aeolos.model

enum class MpApprovalType(val value: Int, val remoteQueryPath: String) {
    Wait(0, "approval-wait"),
    Request(1, "approval-request")
}
