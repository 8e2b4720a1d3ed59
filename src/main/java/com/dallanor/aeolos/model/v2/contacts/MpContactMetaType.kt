/*
 * Maps each contact meta-group kind to a stored integer code, a label string resource and drawable
 * resources, and picks which groups an account may show. fromType and typeOf convert between code
 * and enum, both sending null or unknown input to NONE with code 0. groupsFor derives the visible
 * groups from the account's addressBook and organization flags.
 */
package com.dallanor.aeolos.model.v2.contacts

import androidx.annotation.DrawableRes
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos2.R

/**
 * NONE carries 0 for both icon resources, which is not a valid Android resource id; the other six
 * entries use codes 1 to 6.
 */
enum class MpContactMetaType(
    val type: Int,
    val displayNameRes: Int,
    private val iconRes: Int,
    @param:DrawableRes val subIconRes: Int
) {

    NONE(0, R.string.contacts_item_label_none, 0, 0),
    JOB_TITLE(1, R.string.contacts_item_label_job_title, R.drawable.ic_meta_group_job_title, R.drawable.ic_meta_group_job_title2),
    POSITION(2, R.string.contacts_item_label_position, R.drawable.ic_meta_group_position, R.drawable.ic_meta_group_position2),
    DEPARTMENT(3, R.string.contacts_item_label_dept, R.drawable.ic_meta_group_department, R.drawable.ic_meta_group_department2),
    PERSONAL_FOLDER(4, R.string.contacts_item_label_personal_folder, R.drawable.ic_meta_group_personal_folder, R.drawable.ic_meta_group_personal_folder2),
    PUBLIC_FOLDER(5, R.string.contacts_item_label_public_folder, R.drawable.ic_meta_group_public_folder, R.drawable.ic_meta_group_public_folder2),
    PUBLIC_GROUP(6, R.string.contacts_item_label_public_group, R.drawable.ic_meta_group_public_group, R.drawable.ic_meta_group_public_group2);

    companion object {

        private val allGroups: List<MpContactMetaType> = listOf(
            JOB_TITLE,
            DEPARTMENT,
            POSITION,
            PUBLIC_FOLDER,
            PERSONAL_FOLDER,
            PUBLIC_GROUP,
        )

        /**
         * Unknown codes and null fall to NONE, e.g. fromType(3) gives DEPARTMENT, but fromType(9)
         * and fromType(null) both give NONE.
         */
        fun fromType(type: Int?): MpContactMetaType =
            when (type) {
                NONE.type -> NONE
                JOB_TITLE.type -> JOB_TITLE
                POSITION.type -> POSITION
                DEPARTMENT.type -> DEPARTMENT
                PERSONAL_FOLDER.type -> PERSONAL_FOLDER
                PUBLIC_FOLDER.type -> PUBLIC_FOLDER
                PUBLIC_GROUP.type -> PUBLIC_GROUP
                else -> NONE
            }

        /**
         * The returned order puts DEPARTMENT before POSITION, unlike their codes, and NONE is
         * never included.
         */
        fun groupsFor(capability: MpAccountCapability?): List<MpContactMetaType> {
            if (capability == null) {
                return emptyList()
            }

            return when {
                // This branch must stay first because when tests top-down; placed lower, an
                // account with both flags would match addressBook alone and get only the two
                // folders.
                capability.addressBook && capability.organization -> listOf(
                    JOB_TITLE,
                    DEPARTMENT,
                    POSITION,
                    PUBLIC_FOLDER,
                    PERSONAL_FOLDER,
                    PUBLIC_GROUP,
                )

                capability.addressBook -> listOf(
                    PUBLIC_FOLDER,
                    PERSONAL_FOLDER,
                )

                capability.organization -> listOf(
                    JOB_TITLE,
                    DEPARTMENT,
                    POSITION,
                    PUBLIC_GROUP,
                )

                else -> emptyList()
            }
        }

        fun typeOf(groupType: MpContactMetaType?): Int = (groupType ?: NONE).type
    }
}
