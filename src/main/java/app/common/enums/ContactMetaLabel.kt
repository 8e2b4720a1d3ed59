/*
 * Labels the contact book tabs, pairing each contact meta type with a fixed tab position and a
 * label string. tabsFor picks which of the predefined tab lists an account capability shows.
 */
package app.common.enums

import androidx.annotation.StringRes
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos2.R

/**
 * 주소록 탭 라벨. capability 에 따른 탭 목록은 [tabsFor] 참고.
 */
enum class ContactMetaLabel(
    val metaType: MpContactMetaType,
    val tabPosition: Int,
    private val typeName: String,
    @StringRes val labelRes: Int
) {
    JOB_TITLE(
        MpContactMetaType.JOB_TITLE, 0,"JOB_TITLE", R.string.contacts_item_label_job_title
    ),
    DEPARTMENT(
        MpContactMetaType.DEPARTMENT, 1,"DEPARTMENT", R.string.contacts_item_label_dept
    ),
    POSITION(
        MpContactMetaType.POSITION, 2,"POSITION", R.string.contacts_item_label_position
    ),
    PERSONAL_FOLDER(
        MpContactMetaType.PERSONAL_FOLDER, 3,"PERSONAL_FOLDER", R.string.contacts_item_label_personal_folder_only
    ),
    PUBLIC_FOLDER(
        MpContactMetaType.PUBLIC_FOLDER, 4,"PUBLIC_FOLDER", R.string.contacts_item_label_public_folder_only
    ),
    PUBLIC_GROUP(
        MpContactMetaType.PUBLIC_GROUP,5,  "PUBLIC_GROUP", R.string.contacts_item_label_public_group
    );

    companion object {

        val allTabs = listOf(JOB_TITLE, DEPARTMENT, POSITION, PERSONAL_FOLDER, PUBLIC_FOLDER, PUBLIC_GROUP)
        val folderTabs = listOf(PERSONAL_FOLDER, PUBLIC_FOLDER)
        /**
         * Entries keep their own tabPosition inside these subsets. In companyTabs, PUBLIC_GROUP
         * still reports 5 although it is the fourth item, so tabPosition is not an index into a
         * filtered list.
         */
        val companyTabs = listOf(JOB_TITLE, DEPARTMENT, POSITION, PUBLIC_GROUP)
        /** capability → 탭 목록. */
        fun tabsFor(capability: MpAccountCapability): List<ContactMetaLabel> {
            // Both flags give all six tabs, addressBook alone gives the two folder tabs,
            // organization alone gives the four company tabs, and neither gives an empty list.
            return when {
                capability.addressBook && capability.organization -> allTabs
                capability.addressBook -> folderTabs
                capability.organization -> companyTabs
                else -> emptyList()
            }
        }
    }
}
