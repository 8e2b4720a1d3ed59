/*
 * Converts between approval methods and the tag strings that name them.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpApprovalMethod(val tagName: String) {
    APPROVE("approve"),
    AGREE("agree"),
    RECEIVE("receive"),
    DECIDE_FIRST("decideFirst"),
    DECIDE_ARBITRARY("decideArbitrary"),
    PROXY_APPROVE("proxyApprove"),
    WITHHOLD("withhold"),
    REJECT("reject");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "proxyapprove" or null also falls to APPROVE
         * rather than failing, and a caller cannot tell a real APPROVE tag from a bad one.
         */
        fun fromTagName(tagName: String?): MpApprovalMethod {
            return when (tagName) {
                APPROVE.tagName -> APPROVE
                AGREE.tagName -> AGREE
                RECEIVE.tagName -> RECEIVE
                DECIDE_FIRST.tagName -> DECIDE_FIRST
                DECIDE_ARBITRARY.tagName -> DECIDE_ARBITRARY
                PROXY_APPROVE.tagName -> PROXY_APPROVE
                WITHHOLD.tagName -> WITHHOLD
                REJECT.tagName -> REJECT
                else -> APPROVE // Default to APPROVE if tagName is unknown
            }
        }
    }
}
