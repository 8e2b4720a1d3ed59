/*
 * Holds one message recipient, either as a plain email address or as a typed contact entry, and
 * the private constructor means it is built only through the companion factories. When type is
 * NONE, address holds an email; otherwise it may hold a numeric path id as text, which getPathId
 * parses back. A missing address becomes an empty string and a missing referredId becomes -1, so
 * -1 marks the absence of a referred contact. Display text for typed entries goes through
 * ContactFolderLabels.resolveLabel, equality compares the raw fields, and hashCode hashes derived
 * values.
 */
package com.dallanor.aeolos.model

import app.support2.AppUtils
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import entity.ContactFolderLabels
import java.util.Objects

data class MpRecipient private constructor(
    val type : MpContactMetaType,
    val displayName : String,
    val address : String,
    val referredId : Long,
) {

    companion object {
        /**
         * Sentinel with no type, an empty name and address, and referredId -1, so its hash comes
         * from the empty address alone.
         */
        val NONE = MpRecipient(
            type = MpContactMetaType.NONE,
            displayName = "",
            address = "",
            referredId = -1,
        )

        /**
         * Turns a null address into an empty string and a null referredId into -1, keeping both
         * stored fields non-null.
         */
        fun fromFields(
            type: MpContactMetaType,
            displayName: String,
            address: String?,
            referredId: Long?
        ): MpRecipient {
            return MpRecipient(
                type = type,
                displayName = displayName,
                address = address ?: "",
                referredId = referredId ?: -1,
            )
        }

        fun fromEmail(displayName: String, address: String): MpRecipient {
            return MpRecipient(
                type = MpContactMetaType.NONE,
                displayName = displayName,
                address = address,
                referredId = -1
            )
        }

        fun fromChip(chip: MpContactChip): MpRecipient {
            // A chip whose mapping has a meta type becomes a typed recipient that keeps the
            // contact row id; any other chip becomes an untyped email recipient with referredId
            // -1.
            return if (chip.mapped.hasMetaType) fromContactChip(chip)
            else fromEmail(chip.name, chip.emailAddress)
        }

        private fun fromContactChip(chip: MpContactChip): MpRecipient {
            return MpRecipient(
                type = chip.mapped.metaType,
                displayName = chip.name,
                address = chip.emailAddress,
                referredId = chip.mapped.contactRowId
            )
        }

        /**
         * Stores the path id as decimal text in address; for example, pathId 42 gives address
         * "42", which getPathId returns as 42 unless the type is NONE, JOB_TITLE or POSITION.
         */
        fun fromPath(type: MpContactMetaType, displayName: String, pathId: Long) =
            MpRecipient(
                type = type,
                displayName = displayName,
                address = pathId.toString(),
                referredId = -1
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpRecipient) return false
        return type == other.type
                && displayName == other.displayName
                && address == other.address
                && referredId == other.referredId
    }

    /**
     * Equal recipients share all four fields, so they also share these derived values, which keeps
     * the hash consistent with equals; untyped recipients that differ only in name or referredId
     * share a hash.
     */
    override fun hashCode(): Int =
        if (isTyped) Objects.hash(metaType, getDisplayText())
        else Objects.hash(rawAddress)


    val isTyped: Boolean
        get() = this.type != MpContactMetaType.NONE

    val metaType: MpContactMetaType
        get() = type

    /**
     * Typed names go through label resolution, while untyped names are shown exactly as stored.
     */
    fun getDisplayText() : String =
        if (isTyped) ContactFolderLabels.resolveLabel(displayName) else displayName

    /** The same text as getDisplayText(), for callers that read it as a property. */
    @get:JvmName("displayTextValue")
    val displayText: String
        get() = getDisplayText()

    /**
     * Returns -1 for an untyped recipient, for JOB_TITLE or POSITION, or for a blank or unparsable
     * address; for example, "42" gives 42, while "abc" fails to parse and gives -1.
     */
    fun getPathId(): Long =
        if (!isTyped) -1
        else {
            if (type == MpContactMetaType.JOB_TITLE || type == MpContactMetaType.POSITION) -1
            else (try {
                if (address.isBlank()) -1 else address.toLong()
            } catch (e: Exception) {
                -1
            })
        }

    /**
     * A typed recipient needs non-blank display text plus a positive path id, a JOB_TITLE or
     * POSITION type, or a positive referredId; an untyped one only needs an address that
     * AppUtils.isValidEmail accepts.
     */
    fun hasRecognizableName(): Boolean =
        if (isTyped) {
            getDisplayText().isNotBlank() && (getPathId() > 0 || metaType == MpContactMetaType.JOB_TITLE
                    || metaType == MpContactMetaType.POSITION || referredId > 0)
        } else AppUtils.isValidEmail(rawAddress)

    val rawAddress: String
        get() = address

    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("MpRecipient(")
        buffer.append("type=$type,")
        buffer.append("displayName=$displayName,")
        // The label for the address changes with the type, because the same field holds a path id
        // or an email.
        if (isTyped) buffer.append("pathId=$address,")
        else buffer.append("emailAddress=$address,")
        buffer.append("referredContactId=$referredId")
        buffer.append(")")
        return buffer.toString()
    }
}
