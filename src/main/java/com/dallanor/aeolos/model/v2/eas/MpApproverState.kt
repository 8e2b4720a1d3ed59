/*
 * Maps approver-state tags to states and groups the states that count as not approved.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpApproverState(val tagName: String) {
    APPROVED("approved"),
    AGREED("agreed"),
    RECEIVED("received"),
    POST_READ("post-read"),
    POST_DECIDED("post-decided"),
    DECIDED_FIRST("decidedFirst"),
    DECIDED_ARBITRARY("decidedArbitrary"),
    PROXY_APPROVED("proxyApproved"),
    WITHHELD("withheld"),
    REJECTED("rejected"),
    WAITING("waiting"),
    IN_DEPARTMENT_APPROVAL("in-departmentApproval");

    companion object {
        /**
         * Tags must match exactly, including hyphenated forms such as "post-read" and
         * "in-departmentApproval". A null tag also yields WAITING.
         */
        fun fromTagName(tagName: String?): MpApproverState {
            return when (tagName) {
                APPROVED.tagName -> APPROVED
                AGREED.tagName -> AGREED
                RECEIVED.tagName -> RECEIVED
                POST_READ.tagName -> POST_READ
                POST_DECIDED.tagName -> POST_DECIDED
                DECIDED_FIRST.tagName -> DECIDED_FIRST
                DECIDED_ARBITRARY.tagName -> DECIDED_ARBITRARY
                PROXY_APPROVED.tagName -> PROXY_APPROVED
                WITHHELD.tagName -> WITHHELD
                REJECTED.tagName -> REJECTED
                WAITING.tagName -> WAITING
                IN_DEPARTMENT_APPROVAL.tagName -> IN_DEPARTMENT_APPROVAL
                else -> WAITING // Default to WAITING if tagName is unknown
            }
        }
        /**
         * Only WAITING, WITHHELD and IN_DEPARTMENT_APPROVAL are in this group. Every other state,
         * REJECTED included, falls outside it.
         */
        private val isNotApprovedList = listOf(WAITING, WITHHELD, IN_DEPARTMENT_APPROVAL)
        /**
         * Returns the same read-only list on every call, so callers can test membership without a
         * new list being built.
         */
        val notApprovedStates: List<MpApproverState> get() = isNotApprovedList
    }

}
