/*
 * Lists the approval actions, each paired with a lowercase camel-case tag.
 */
package com.dallanor.aeolos.model.v2.eas

/**
 * tagName is private, so only code inside this enum can read it.
 */
enum class MpApprovalActionType(private val tagName: String) {
    APPROVAL("approval"),
    AGREEMENT("agreement"),
    RECEIVE("receive"),
    POST_APPROVAL("postApproval"),
    PRE_APPROVAL("preApproval"),
    ARBITRARY_APPROVAL("arbitraryApproval"),
    SUBSTITUTE_APPROVAL("substituteApproval"),
    WITHHOLD("withhold"),
    REJECT("reject"),
    WAITING("waiting");

    companion object
}
