/*
 * Describes the contacts screen tabs. Each tab has a position, an icon, a label and the contact
 * type group it lists, and fromPosition turns a tab index back into an entry.
 */
package app.common.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup
import com.dallanor.aeolos2.R

enum class ContactsTab(
    val tabPosition: Int,
    private val typeName: String,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val groupType: MpContactTypeGroup,
) {
    FAVORITE(0, "FAVORITE", R.drawable.ic_ref_contact_tab_1, R.string.contacts_tab_label_favorite, MpContactTypeGroup.APP_FAVORITE),
    RECENT(1, "RECENT", R.drawable.ic_ref_contact_tab_2, R.string.contacts_tab_label_recent, MpContactTypeGroup.APP_RECENT),
    CONTACTS(2, "CONTACTS", R.drawable.ic_ref_contact_tab_3, R.string.contacts_tab_label_external, MpContactTypeGroup.APP_CONTACTS),
    EXTERNAL(3, "EXTERNAL", R.drawable.ic_ref_contact_tab_5, R.string.contacts_tab_label_mobile, MpContactTypeGroup.EXTERNAL),
    ALL(4, "ALL", R.drawable.ic_ref_contact_tab_1, R.string.contacts_tab_label_all, MpContactTypeGroup.ALL);

    companion object {
        /**
         * Positions 0 through 3 map directly. Every other value, whether negative or 4 and up,
         * yields ALL, whose tabPosition is 4.
         */
        fun fromPosition(position: Int): ContactsTab {
            return when(position) {
                0 -> FAVORITE
                1 -> RECENT
                2 -> CONTACTS
                3 -> EXTERNAL
                else -> ALL
            }
        }
    }
}
