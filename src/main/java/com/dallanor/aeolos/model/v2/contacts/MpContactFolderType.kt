/*
 * Identifies the kind of a contact folder and maps it to and from its stored Int value and its
 * name string; each entry also carries a list display priority and a sync order. Every value and
 * every displayName is distinct, so fromValue(t.value) and fromDisplayName(t.displayName) give t
 * back for each entry. Unknown input never throws: it falls back to PERSONAL.
 */
package com.dallanor.aeolos.model.v2.contacts

enum class MpContactFolderType(
    val value: Int,
    val displayName: String,
    /**
     * 폴더 목록 표시 순서
     */
    val priority: Int,
    /**
     * 폴더목록 sync 순서
     */
    val syncOrder: Int
) {
    PERSONAL(1, "personal", 3, 6),

    PUBLIC(2, "public", 4, 5),

    COMPANY(3, "company", 2, 1),

    DISTRIBUTION_GROUP(4, "distribution-group", 6, 2),

    ORGANIZATION_WIDE(5, "organization-wide", 5, 3),

    RECENT(6, "recent", 1, 7),

    PUBLIC_GROUP(7, "public-group", 7, 4),

    EXTERNAL(10, "external", 8, 8),

    /**
     * ALL and META_GROUP share priority 100, so priority alone does not order these two against
     * each other.
     */
    ALL(-1000, "all", 100, 9),

    FAVORITE(-1001, "favorite", 0, 10),

    META_GROUP(-1002, "meta-group", 100, 11);

    companion object {
        /**
         * fromValue does not list this -1, so fromValue(-1) returns PERSONAL like any other
         * unmatched code.
         */
        const val INVALID_FOLDER_TYPE = -1
        fun fromValue(type: Int?): MpContactFolderType {
            return when (type) {
                PERSONAL.value -> PERSONAL
                PUBLIC.value -> PUBLIC
                COMPANY.value -> COMPANY
                DISTRIBUTION_GROUP.value -> DISTRIBUTION_GROUP
                ORGANIZATION_WIDE.value -> ORGANIZATION_WIDE
                RECENT.value -> RECENT
                PUBLIC_GROUP.value -> PUBLIC_GROUP
                EXTERNAL.value -> EXTERNAL
                ALL.value -> ALL
                FAVORITE.value -> FAVORITE
                META_GROUP.value -> META_GROUP
                else -> PERSONAL
            }
        }

        /**
         * Matching is exact and case-sensitive: fromDisplayName("company") gives COMPANY, but
         * "Company" or null gives PERSONAL.
         */
        fun fromDisplayName(name: String?): MpContactFolderType {
            return when (name) {
                PERSONAL.displayName -> PERSONAL
                PUBLIC.displayName -> PUBLIC
                COMPANY.displayName -> COMPANY
                DISTRIBUTION_GROUP.displayName -> DISTRIBUTION_GROUP
                ORGANIZATION_WIDE.displayName -> ORGANIZATION_WIDE
                RECENT.displayName -> RECENT
                PUBLIC_GROUP.displayName -> PUBLIC_GROUP
                EXTERNAL.displayName -> EXTERNAL
                ALL.displayName -> ALL
                FAVORITE.displayName -> FAVORITE
                META_GROUP.displayName -> META_GROUP
                else -> PERSONAL
            }
        }

        /**
         * A null type is stored as 1, the PERSONAL value.
         */
        fun toValue(type: MpContactFolderType?) = (type ?: PERSONAL).value

        /**
         * True for four types only; COMPANY, PUBLIC_GROUP and every other type return false.
         */
        fun isStandardFolder(type: MpContactFolderType): Boolean {
            return type == PERSONAL ||
                    type == PUBLIC ||
                    type == DISTRIBUTION_GROUP ||
                    type == ORGANIZATION_WIDE
        }

        fun isPublicGroup(type: MpContactFolderType): Boolean {
            return type == PUBLIC_GROUP
        }
    }
}
