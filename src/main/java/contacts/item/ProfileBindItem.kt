/*
 * Turns contact and mail model objects into one value describing a contact's avatar, and decides
 * from its flags which background, drawable or default icon to show. Each companion builder reads
 * a name, a photo address and sometimes a group icon from a single source type. Most builders pass
 * the address through ServiceLocator.profilePhotoUrl, while chips supply their own avatar URI. A
 * builder that leaves a flag at its default changes what the getters return.
 */
package contacts.item

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.common.enums.ContactIndexChar
import app.mail.model.ApprovalSnippetEntity
import app.mail.model.MessageSnippetEntity
import app.mail.model.ReadReceiptMessage
import app.mail.model.ReadReceiptSnippetEntity
import app.mail.ui.EmailTextUtils
import app.ui.ServiceLocator
import app.util.firstCharCapitalized
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpReadReceiptRecipient
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos2.R

/**
 * groupPhoto defaults to 0, meaning no group icon. A null groupPhoto is not equal to 0, so
 * isProfileDefaultIcon returns false for it.
 */
data class ProfileBindItem(
    val name: String? = null,
    val photo: String? = null,
    @DrawableRes val groupPhoto: Int? = 0,
    val isChecked: Boolean = false,
    val isValid: Boolean = true,
    val isNoRecipient: Boolean = false,
    val isBlocked: Boolean = false
) {

    fun getDisplayName(): String {
        return name.firstCharCapitalized()
    }

    @ColorRes
    fun getProfileColor(): Int {
        // The generated color is used only when there is no photo and the item is a valid, real
        // recipient. For example, a valid chip with an empty avatar URI gets the color
        // ContactIndexChar picks from its name, while an invalid or no-recipient item gets 0.
        val profileColor = if (photo.isNullOrEmpty() && isValid && !isNoRecipient) {
            ContactIndexChar.fromName(name.orEmpty()).bgColor
        } else 0
        return profileColor
    }

    fun getProfileDrawableRes(): Int? {
        // No-recipient is checked first, so an item that is both no-recipient and invalid still
        // gets null rather than the invalid-profile icon.
        return if (isNoRecipient) null else if (isValid) R.drawable.bg_circle else R.drawable.ic_invalid_profile
    }

    fun isProfileDefaultIcon(): Boolean {
        // This is true only when no photo, group icon, checked state, invalid address or
        // no-recipient state would replace the default icon.
        return photo.isNullOrEmpty() && groupPhoto == 0 && !isChecked && isValid && !isNoRecipient
    }

    companion object ProfileBindItemFactory {
        // The callers reach the builders as ProfileBindItem.factory.create(...) and under the
        // short names below; each one delegates to the builder for its source type.
        val factory: ProfileBindItemFactory get() = this

        fun create(chip: MpContactChip) = fromChip(chip)

        fun create(recipient: MpRecipient) = fromRecipient(recipient)

        fun create(snippet: ApprovalSnippetEntity, from: String?) = fromPreviewSnippet(snippet, from)

        fun create(
            snippet: MessageSnippetEntity, fromText: String, isFrom: Boolean,
            isChecked: Boolean, isNoRecipient: Boolean, isBlocked: Boolean
        ) = fromThreadSnippet(snippet, fromText, isFrom, isChecked, isNoRecipient, isBlocked)

        fun from(recipient: MpRecipient) = fromRecipient(recipient)

        fun fromReceipt(snippet: ReadReceiptSnippetEntity) = fromSearchSnippet(snippet)

        /**
         * This overloads fromRecipient(MpRecipient). Kotlin chooses between the two by the
         * argument's static type, so an MpReadReceiptRecipient goes to fromReadReceipt.
         */
        fun fromRecipient(recipient: MpReadReceiptRecipient) = fromReadReceipt(recipient)

        fun fromSearchSnippet(snippet: ReadReceiptSnippetEntity): ProfileBindItem {
            return ProfileBindItem(
                name = snippet.displayRecipientName,
                photo = ServiceLocator.profilePhotoUrl(snippet.toRecipient.rawAddress),
                groupPhoto = snippet.toRecipient.type.subIconRes
            )
        }

        fun fromMessage(message: ReadReceiptMessage): ProfileBindItem {
            return ProfileBindItem(
                name = message.firstRecipientName,
                photo = ServiceLocator.profilePhotoUrl(message.toRecipient.rawAddress),
                groupPhoto = message.toRecipient.type.subIconRes
            )
        }

        fun fromChip(chip: MpContactChip): ProfileBindItem {
            return ProfileBindItem(
                name = chip.name.ifEmpty { chip.emailAddress },
                photo = chip.avatarUri,
                isValid = chip.isValidAddress
            )
        }

        fun fromRecipient(recipient: MpRecipient): ProfileBindItem {
            var rawName = recipient.getDisplayText()
            val rawAddress = recipient.rawAddress
            // A blank display text such as "  " is replaced by the raw address.
            if (rawName.isBlank()) rawName = rawAddress
            return ProfileBindItem(
                name = rawName,
                photo = ServiceLocator.profilePhotoUrl(rawAddress)
            )
        }

        fun fromReadReceipt(recipient: MpReadReceiptRecipient): ProfileBindItem {
            // emailAddress may be null: profilePhotoUrl receives it through orEmpty(), while
            // displayNameOrEmail receives it as is.
            val rawAddress = recipient.emailAddress
            return ProfileBindItem(
                name = EmailTextUtils.displayNameOrEmail(recipient.displayName, rawAddress),
                photo = ServiceLocator.profilePhotoUrl(rawAddress.orEmpty())
            )
        }

        fun fromThreadSnippet(
            snippet: MessageSnippetEntity, fromText: String, isFrom: Boolean,
            isChecked: Boolean, isNoRecipient: Boolean, isBlocked: Boolean
        ): ProfileBindItem {
            // The photo follows the sender when isFrom is true and the recipient otherwise. The
            // group icon always comes from toRecipient, and the name is the caller's fromText.
            return ProfileBindItem(
                name = fromText,
                photo = ServiceLocator.profilePhotoUrl((if (isFrom) snippet.fromRecipient.rawAddress else snippet.toRecipient.rawAddress)),
                groupPhoto = snippet.toRecipient.type.subIconRes,
                isChecked = isChecked,
                isNoRecipient = isNoRecipient,
                isBlocked = isBlocked
            )
        }

        fun fromPreviewSnippet(snippet: ApprovalSnippetEntity, from: String?): ProfileBindItem {
            // The user's id combined with the domain part of the sender address
            val start = snippet.fromRecipient.rawAddress.indexOf("@")
            val serverAddress = if (start >= 0) snippet.fromRecipient.rawAddress.substring(start) else ""
            val userAddress = StringBuffer().append(snippet.daUser.userId).append(serverAddress).toString()

            return ProfileBindItem(
                name = from,
                photo = ServiceLocator.profilePhotoUrl(userAddress)
            )
        }
    }
}
