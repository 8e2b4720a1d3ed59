/*
 * Builds a ContactChipView for one contact and adds it to a chip group. A tap on it opens the
 * saved profile, opens an unregistered-address profile through the given result launcher, or shows
 * an invalid-email toast.
 */
package app.chips

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.chip.ChipGroup
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos2.R
import app.contacts.ContactNavigator
import app.util.showToastResource

class ChipLaunchHelper {
    companion object {
        fun attachChip(activity: ComponentActivity, chipGroup: ChipGroup, contactChip: MpContactChip, launcher: ActivityResultLauncher<Intent>, isSender: Boolean = false) {
            val view = ContactChipView(activity)
            // isSender only changes the chip's icon; the click handling below ignores it.
            view.bindChip(contactChip, isSender)
            view.setOnClickListener {
                // Saved contacts are checked first. Only unsaved chips reach the address check, so
                // an unsaved chip with an invalid address just shows the toast.
                if (contactChip.mapped.isSaved) {
                    ContactNavigator().openProfile(activity, contactChip.mapped.hasMetaType, contactChip.mapped.contactRowId)
                } else if (contactChip.isValidAddress) {
                    ContactNavigator().openNotRegisteredProfile(activity, contactChip.name, contactChip.emailAddress, launcher)
                } else {
                    activity.showToastResource(R.string.bodies_chips_email_invalid)
                }
            }
            chipGroup.addView(view)
        }
    }
}
