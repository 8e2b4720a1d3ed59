/*
 * Builds a search-result row from a contact chip, choosing one of two shapes by the chip's meta
 * type. A plain contact (NONE) shows its organization, position and email address. Any other meta
 * type puts that type's localized name in the organization slot and adds a member count.
 */
package contacts.item

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos2.R

data class SearchContactsItem(
    val name: String? = null,
    val organization: String? = null,
    val position: String? = null,
    @StringRes val metaTypeNameRes: Int? = 0,
    val description: String? = null,
    val count: String? = null,
    val keyword: String = "",
    @ColorRes val organizationColor: Int? = R.color.material_gray_950,
    val isChecked: Boolean = false
) {
    companion object SearchContactsItemFactory {
        val factory: SearchContactsItemFactory get() = this

        /**
         * keyword is copied unchanged into either row. organizationColor is never set here, so
         * every row keeps the default gray.
         */
        fun fromChip(context: Context, contactChip: MpContactChip, keyword: String): SearchContactsItem =
            when (contactChip.mapped.metaType) {
                MpContactMetaType.NONE -> {
                    SearchContactsItem(
                        name = contactChip.name,
                        organization = contactChip.mapped.organization,
                        position = contactChip.mapped.position,
                        metaTypeNameRes = contactChip.mapped.metaType.displayNameRes,
                        description = contactChip.emailAddress,
                        keyword = keyword
                    )
                }
                else -> {
                    // count fills memberCount into the comm_count_people pattern using the default
                    // locale. position and description stay null in this branch.
                    SearchContactsItem(
                        name = contactChip.name,
                        organization = context.getString(contactChip.mapped.metaType.displayNameRes),
                        metaTypeNameRes = contactChip.mapped.metaType.displayNameRes,
                        count = String.format(
                            context.getString(R.string.comm_count_people),
                            contactChip.mapped.memberCount
                        ),
                        keyword = keyword
                    )
                }
            }
    }
}
