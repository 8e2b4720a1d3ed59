/*
 * Maps contact action and phone types to drawable, colour and string resource ids, and starts the
 * group or profile screens. Stored contacts are opened by row id with startActivity. Unregistered
 * addresses go through a caller-supplied launcher, so the caller can receive a result. The class
 * holds no state, so every method depends only on its arguments.
 */
package app.contacts

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.dallanor.aeolos.model.v2.contacts.MpContactActionEnableState
import com.dallanor.aeolos.model.v2.contacts.MpContactActionEnableType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import com.dallanor.aeolos.ui.contacts.detail.group.ContactsGroupActivity
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos2.R

class ContactNavigator {

    fun actionEnableState(target: MpContactActionEnableType, enabled: Boolean): MpContactActionEnableState {
        // The when covers each MpContactActionEnableType, and each branch picks an active or
        // inactive selector.
        val icon = when (target) {
            MpContactActionEnableType.MAIL -> if (enabled) R.drawable.selector_contacts_mail_active
            else R.drawable.selector_contacts_mail_inactive
            MpContactActionEnableType.CALL -> if (enabled) R.drawable.selector_contacts_call_active
            else R.drawable.selector_contacts_call_inactive
            MpContactActionEnableType.SMS -> if (enabled) R.drawable.selector_contacts_sms_active
            else R.drawable.selector_contacts_sms_inactive
        }
        // The tint depends only on enabled and is the same for all three action types.
        val tint = if (enabled) R.color.chocolate_700 else R.color.cool_gray_400
        return MpContactActionEnableState(icon, tint)
    }

    /**
     * Every branch returns a non-null id despite the nullable return type. MOBILE and OTHER share
     * the mobile label, and HOME and any other type use the phone label.
     */
    fun phoneTypeLabel(type: MpPhoneType): Int? {
        return when (type) {
            MpPhoneType.MOBILE, MpPhoneType.OTHER -> R.string.contacts_profile_label_mobile_phone
            MpPhoneType.WORK -> R.string.contacts_profile_label_company
            MpPhoneType.FAX_WORK -> R.string.contacts_profile_label_fax
            MpPhoneType.HOME -> R.string.contacts_profile_label_phone
            else -> R.string.contacts_profile_label_phone
        }
    }

    fun openProfile(activity: Activity, isGroup: Boolean, rowId: Long) {
        // isGroup decides between the group screen and the profile screen. Both receive the same
        // extras.
        val intent = if (isGroup) {
            Intent(activity, ContactsGroupActivity::class.java)
        } else {
            Intent(activity, ContactsProfileActivity::class.java)
        }
        intent.apply {
            // SINGLE_TOP reuses the target activity if it is already on top instead of stacking a
            // second copy.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("contactsSnippetRowId", rowId)
        }
        activity.startActivity(intent)
    }

    /**
     * Used for an address without a stored contact. Name and email go under their own keys instead
     * of a row id.
     */
    fun openNotRegisteredProfile(activity: ComponentActivity, name: String, email: String, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, ContactsProfileActivity::class.java)
        intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("contactsNameNotRegister", name)
            putExtra("contactsNotRegister", email)
        }
        launcher.launch(intent)
    }
}
