/*
 * Approval states, each carrying a fixed integer code from 0 to 2.
 */
package com.dallanor.aeolos.model

enum class MpApprovalStatus(val value: Int) {
    Waiting(0), Approved(1), Rejected(2)
}
