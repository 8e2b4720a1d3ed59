/*
 * Maps one approval step from the response onto MpApprovalPath and replaces each absent value with
 * a default when it is read: order 999, an empty comment, the shared empty user, and
 * DateFormatter.defaultDateTime() for the action time. Type and state go through fromTagName on
 * every read, so the raw strings are kept as they arrived. Each interface flag is backed by a
 * field with a different name, so follow the getter and setter pairs rather than the field names.
 */
package com.dallanor.aeolos.data.v2.eas

import app.calendar.sync2.DateParser
import com.dallanor.aeolos.model.v2.eas.MpApprovalPath
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpApproverType
import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import app.util.DateFormatter

/**
 * One step of a document's approval path. The SerializedName fields come from the response. The position and
 * flag fields below are filled only through the setters and start as 0 and false.
 */
class ApprovalPathDto : MpApprovalPath {

    @SerializedName("sortOrder")
    private var _sortOrder: Int? = null

    @SerializedName("approverType")
    private var _approverType: String? = null

    @SerializedName("approver")
    private var _approver: DocumentUserDto? = null

    @SerializedName("approverState")
    private var _approverState: String? = null

    @SerializedName("comment")
    private var _comment: String? = null

    @SerializedName("actionDateTime")
    private var _actionDateTime: String? = null

    private var linePosition = 0

    private var prevApproved = false
    private var currentApproved = false

    private var prevParallel = false
    private var currentParallel = false

    private var isCommentMore= false

    /**
     * A missing sortOrder yields 999, not null or 0.
     */
    override val order: Int
        get() = _sortOrder ?: 999

    override val type: MpApproverType
        get() = MpApproverType.fromTagName(_approverType)

    override val user: MpDocumentUser
        get() = _approver ?: DocumentUserDto.getNone()

    override val comment: String
        get() = _comment ?: ""

    override val processedAt: DateTime
        get() = DateParser.parse(_actionDateTime) ?: DateFormatter.defaultDateTime()

    override val state: MpApproverState
        get() = MpApproverState.fromTagName(_approverState)

    /**
     * count reports the value last passed to setOrder, not sortOrder; after setOrder(3), count is
     * 3 while order still shows the response value.
     */
    override val count: Int
        get() = linePosition

    /**
     * Each flag here is paired with a differently named field: isSkipped with prevParallel,
     * isReturned with currentParallel, isHidden with currentApproved, isActive with prevApproved,
     * and isRequired with isCommentMore.
     */
    override var isSkipped: Boolean
        get() = prevParallel
        set(prevParallel) {
            this.prevParallel = prevParallel
        }

    override var isReturned: Boolean
        get() = currentParallel
        set(returned) {
            currentParallel = returned
        }

    override var isHidden: Boolean
        get() = currentApproved
        set(currentApproved) {
            this.currentApproved = currentApproved
        }

    override var isActive: Boolean
        get() = prevApproved
        set(prevApproved) {
            this.prevApproved = prevApproved
        }

    override var isRequired: Boolean
        get() = isCommentMore
        set(isRequired) {
            isCommentMore = isRequired
        }

    /**
     * Unlike user, this property has a setter, so a caller can replace the approver; reading it
     * falls back to the shared empty user from DocumentUserDto.getNone().
     */
    var approver: DocumentUserDto
        get() = _approver ?: DocumentUserDto.getNone()
        set(value) {
            _approver = value
        }

    override fun setOrder(linePosition: Int) {
        this.linePosition = linePosition
    }


    /**
     * Prints getter values, not raw fields, so missing data shows its defaults, such as
     * sortOrder=999.
     */
    override fun toString(): String {
        return "ApprovalPathDto(" +
            "sortOrder=$order, " +
            "approverType=$type, " +
            "approver=$user, " +
            "comment='$comment', " +
            "actionDateTime=$processedAt, " +
            "approverState=$state)"
    }

}
