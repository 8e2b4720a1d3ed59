/*
 * Maps approver-role tags to the approver, receiver and agreer roles.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpApproverType(val tagName: String) {
    APPROVER("approver"),
    RECEIVER("receiver"),
    AGREER("agreer");

    companion object {
        /**
         * A null tag also yields APPROVER, the same as an unrecognized tag.
         */
        fun fromTagName(tagName: String?): MpApproverType {
            return when (tagName) {
                APPROVER.tagName -> APPROVER
                RECEIVER.tagName -> RECEIVER
                AGREER.tagName -> AGREER
                else -> APPROVER // Default to APPROVER if tagName is unknown
            }
        }
    }
}
