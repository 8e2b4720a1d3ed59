/*
 * Builds partial-update bodies for a message. Each factory fills exactly one of the four
 * serialized fields and leaves the other three null, so one request changes one attribute.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.data.v2.board.ParentReferenceDto

import com.google.gson.annotations.SerializedName

class MessageUpdateValueDto constructor(
        @SerializedName("messageFlag") private val _messageFlag: String?,
        @SerializedName("isStarred") private val _isStarred: Boolean?,
        @SerializedName("isPinned") private val _isPinned: Boolean?,
        @SerializedName("parentReference") private val _parentReference: ParentReferenceDto?
) {
    companion object {

        fun ofStarred(isStarred: Boolean): MessageUpdateValueDto {
            return MessageUpdateValueDto(
                    null, isStarred, null, null)
        }

        fun ofPinned(isPinned: Boolean): MessageUpdateValueDto {
            return MessageUpdateValueDto(
                    null, null, isPinned, null
            )
        }

        /**
         * Only the parent id is supplied, and the reference's second argument stays null.
         */
        fun ofParentId(parentId: Long): MessageUpdateValueDto {
            return MessageUpdateValueDto(
                    null, null, null, ParentReferenceDto(parentId, null)
            )
        }

        /**
         * The read flag travels under the messageFlag key, the same key MessageDto reads back as
         * messageFlag.
         */
        fun ofReadFlag(readFlag: String): MessageUpdateValueDto {
            return MessageUpdateValueDto(
                    readFlag, null, null, null
            )
        }
    }
}
