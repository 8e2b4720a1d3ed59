/*
 * Ties each contacts entry point to a tag and the Activity class it opens. Both fields are private
 * and no accessor is declared here.
 */
package app.common.enums

import com.dallanor.aeolos.ui.contacts.division.folder.ContactsFolderActivity
import com.dallanor.aeolos.ui.contacts.division.ref.ContactsRefActivity
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.email.compose.slash.SlashSearchActivity

enum class ContactsActivityTarget(
        private val tag: String,
        private val activity: Class<*>,
) {

    REF("ref", ContactsRefActivity::class.java),
    SLASH("slash", SlashSearchActivity::class.java),
    SOLO("solo", ContactsSoloActivity::class.java),
    FOLDER("folder", ContactsFolderActivity::class.java),
    ;
}
