/*
 * Represents one recipient chip as a Parcelable: a raw name and address, plus an
 * MpContactLocalChip holding the local contact metadata it maps to. Getters trim the raw strings
 * on read, while equality, hashing and parceling use the untrimmed values. Companion factories
 * build chips from recipients, contact snippets and full contacts. Creator rebuilds a chip by
 * reading the two strings and then the mapped chip, in the order writeToParcel wrote them.
 */
package com.dallanor.aeolos.model

import android.os.Parcel
import android.os.Parcelable
import app.support2.AppUtils
import app.ui.ServiceLocator
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactLocalChip
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet

class MpContactChip(
    private val _name: String = "",
    private val _emailAddress: String = "",
    val mapped: MpContactLocalChip = MpContactLocalChip.empty
) : Parcelable {
    val emailAddress: String
        get() = _emailAddress.trim()

    val displayAddress: String
        get() = if (name.isEmpty()) emailAddress else name

    val name: String
        get() = _name.trim()

    // Falls back to a lookup by address when the mapped chip has no photo
    val avatarUri: String
        get() = if (name.isEmpty()) {
            ""
        } else {
            // Reached only for named chips: an unnamed chip returns an empty string before
            // mapped.photo is consulted.
            mapped.photo.ifEmpty {
                // orEmpty turns a null lookup result into an empty string.
                ServiceLocator.profilePhotoUrl(emailAddress).orEmpty()
            }
        }

    /**
     * Returns the address, not the name, and only when a name is set; with no name it is empty,
     * since displayAddress already falls back to the address.
     */
    val displayName: String
        get() = if (name.isEmpty()) "" else emailAddress

    /**
     * When mapped reports a meta type, validity comes from its isSaved flag instead of the email
     * syntax check.
     */
    val isValidAddress: Boolean
        get() = if (mapped.hasMetaType) mapped.isSaved else AppUtils.isValidEmail(emailAddress)

    override fun describeContents(): Int = 0
    /**
     * Writes the untrimmed strings first, then the mapped chip; createFromParcel must read in this
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_name)
        out.writeString(_emailAddress)
        mapped.writeToParcel(out, flags)
    }

    /**
     * Compares the raw untrimmed fields, so " Ann" and "Ann" differ here even though name returns
     * the same value for both.
     */
    override fun equals(other: Any?) =
        if (this === other) true else if (other !is MpContactChip) false else if (_name != other._name) false else if (_emailAddress != other._emailAddress) false else if (mapped != other.mapped) false else true

    /**
     * Combines the same three fields that equals compares, so equal chips hash equally.
     */
    override fun hashCode(): Int {
        var result = _name.hashCode()
        result = 31 * result + _emailAddress.hashCode()
        result = 31 * result + mapped.hashCode()
        return result
    }

    override fun toString(): String =
        "MpContactChip(_name=$_name, _emailAddress=$_emailAddress, mapped=$mapped)"

    class Creator : Parcelable.Creator<MpContactChip> {
        /**
         * A null string from the parcel becomes empty, matching the constructor defaults.
         */
        override fun createFromParcel(parcel: Parcel) = MpContactChip(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            MpContactLocalChip.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MpContactChip?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MpContactChip> = Creator()

        /**
         * Leaves mapped as MpContactLocalChip.empty.
         */
        fun create(name: String, emailAddress: String) = MpContactChip(name, emailAddress)
        /**
         * Uses the raw address as the name when the display text is empty; mapped stays empty.
         */
        fun fromRecipient(recipient: MpRecipient) = MpContactChip(
            recipient.getDisplayText().ifEmpty {
                recipient.rawAddress
            }, recipient.rawAddress
        )

        /**
         * Keeps the recipient's display text as the name when present, otherwise the snippet name;
         * the address always comes from the snippet, not the recipient.
         */
        fun fromRecipientSnippet(recipient: MpRecipient, snippet: MpContactSnippet) =
            MpContactChip(
                recipient.getDisplayText().ifEmpty {
                    snippet.name
                }, snippet.emailAddress, MpContactLocalChip(
                    snippet.id,
                    snippet.metaType,
                    snippet.phone,
                    snippet.displayText,
                    snippet.position,
                    snippet.sortKey,
                    snippet.path,
                    snippet.rowId
                )
            )

        /**
         * Uses the contact's primary email address when selected is null. The mapped chip takes
         * department, nickname, position, company and path from the contact, with the contact's
         * chip count as its last argument.
         */
        fun fromContact(contact: MpContact, selected: String? = null) = MpContactChip(
            contact.name,
            selected ?: contact.primaryEmail.address,
            MpContactLocalChip(
                contact.id,
                contact.metaType,
                contact.department,
                contact.nickname,
                contact.position,
                contact.company,
                contact.path,
                contact.chips.size.toLong()
            )
        )

        /**
         * Copies the snippet's name and address as they are and maps its metadata;
         * fromSnippetWithEmail differs only in taking the address from selectedEmail.
         */
        fun fromSnippet(snippet: MpContactSnippet) = MpContactChip(
            snippet.name,
            snippet.emailAddress,
            MpContactLocalChip(
                snippet.id,
                snippet.metaType,
                snippet.phone,
                snippet.displayText,
                snippet.position,
                snippet.sortKey,
                snippet.path,
                snippet.rowId
            )
        )

        fun fromSnippetWithEmail(snippet: MpContactSnippet, selectedEmail: String) = MpContactChip(
            snippet.name,
            selectedEmail,
            MpContactLocalChip(
                snippet.id,
                snippet.metaType,
                snippet.phone,
                snippet.displayText,
                snippet.position,
                snippet.sortKey,
                snippet.path,
                snippet.rowId
            )
        )
    }
}
