package com.dallanor.aeolos.model.v2.eas

import org.joda.time.DateTime

interface MpApprovalPath {

    val order: Int
    val isActive: Boolean

    /**
     * order is read-only as a property, yet setOrder changes it, so implementations must keep it
     * mutable.
     */
    fun setOrder(order: Int)
    fun getType(): MpApproverType
    fun setSkipped(skipped: Boolean)
    fun isSkipped(): Boolean
    fun setRequired(required: Boolean)
    fun getState(): MpApproverState?
    fun isRequired(): Boolean
    fun setHidden(hidden: Boolean)
    fun setReturned(returned: Boolean)
    fun isHidden(): Boolean
    fun isReturned(): Boolean
    fun setActive(active: Boolean)
    fun getProcessedAt(): DateTime?
    fun getUser(): MpDocumentUser
    fun getComment(): String?
    fun getCount(): Int
}
