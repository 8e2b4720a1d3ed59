package com.dallanor.aeolos.model

import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup

/**
 * 주소록 중 시스템이 제공하는 주소록.
 */
enum class MpSystemContactFolder constructor(
    val type: MpContactFolderType,
    val displayName: String,
    val queryPath: String,
    val typeList: IntArray,
) {
    /**
     * Each single-type entry's typeList holds only its own type's value. queryPath comes from the
     * type's displayName, not from this entry's Korean label.
     */
    PERSONAL(MpContactFolderType.PERSONAL, "개인 주소록", MpContactFolderType.PERSONAL.displayName, intArrayOf(MpContactFolderType.PERSONAL.value)),
    PUBLIC(MpContactFolderType.PUBLIC, "공용 주소록", MpContactFolderType.PUBLIC.displayName, intArrayOf(MpContactFolderType.PUBLIC.value)),
    COMPANY(MpContactFolderType.COMPANY, "사내 연락처", MpContactFolderType.COMPANY.displayName, intArrayOf(MpContactFolderType.COMPANY.value)),
    DISTRIBUTION_GROUP(MpContactFolderType.DISTRIBUTION_GROUP, "메일링", MpContactFolderType.DISTRIBUTION_GROUP.displayName, intArrayOf(MpContactFolderType.DISTRIBUTION_GROUP.value)),
    ORGANIZATION_WIDE(MpContactFolderType.ORGANIZATION_WIDE, "대표메일", MpContactFolderType.ORGANIZATION_WIDE.displayName, intArrayOf(MpContactFolderType.ORGANIZATION_WIDE.value)),
    RECENT(MpContactFolderType.RECENT, "최근발송주소", MpContactFolderType.RECENT.displayName, intArrayOf(MpContactFolderType.RECENT.value)),
    PUBLIC_GROUP(MpContactFolderType.PUBLIC_GROUP, "공용그룹", MpContactFolderType.PUBLIC_GROUP.displayName, intArrayOf(MpContactFolderType.PUBLIC_GROUP.value)),
    EXTERNAL(MpContactFolderType.EXTERNAL, "모바일 연락처", MpContactFolderType.EXTERNAL.displayName, intArrayOf(MpContactFolderType.EXTERNAL.value)),
    META_GROUP(MpContactFolderType.META_GROUP, "해쉬 그룹", MpContactFolderType.META_GROUP.displayName, intArrayOf(MpContactFolderType.META_GROUP.value)),
    /**
     * ALL lists seven types. RECENT, META_GROUP and FAVORITE are not among them.
     */
    ALL(
        MpContactFolderType.ALL, "전체주소록", MpContactFolderType.ALL.displayName, intArrayOf(
            MpContactFolderType.COMPANY.value,
            MpContactFolderType.DISTRIBUTION_GROUP.value,
            MpContactFolderType.ORGANIZATION_WIDE.value,
            MpContactFolderType.PUBLIC.value,
            MpContactFolderType.PERSONAL.value,
            MpContactFolderType.PUBLIC_GROUP.value,
            MpContactFolderType.EXTERNAL.value
        )
    ),

    FAVORITE(
        MpContactFolderType.FAVORITE, "중요", MpContactFolderType.FAVORITE.displayName, intArrayOf(
            MpContactFolderType.FAVORITE.value
        )
    );

    companion object {
        /**
         * Excludes ALL, META_GROUP and FAVORITE. findByType searches only this array.
         */
        @JvmStatic
        val syncableFolders = arrayOf(
            COMPANY,
            DISTRIBUTION_GROUP,
            ORGANIZATION_WIDE,
            PERSONAL,
            PUBLIC,
            RECENT,
            PUBLIC_GROUP,
            EXTERNAL,
        )

        @JvmStatic
        val recentFolder = arrayOf(
            RECENT
        )

        // The folder sets under the names the login, rebuild and account screens ask for them by:
        // organization (OU) scope, address book scope, and the folders every account syncs.
        fun all() = syncableFolders

        fun syncableFolders() = syncableFolders

        fun organizationFolders() = ouCapabilityFolders

        fun addressBookFolders() = personalCapabilityFolders

        fun contactFolders() = personalCapabilityFolders

        fun commonFolders() = minimumCapabilityFolders

        fun defaultFolders() = minimumCapabilityFolders

        @JvmStatic
        fun folderForGroup(group: MpContactTypeGroup): MpSystemContactFolder {
            // Every group other than APP_RECENT and APP_FAVORITE resolves to ALL.
            return when (group) {
                MpContactTypeGroup.APP_RECENT -> RECENT
                MpContactTypeGroup.APP_FAVORITE -> FAVORITE
                MpContactTypeGroup.ALL -> ALL
                else -> ALL
            }
        }

        @JvmStatic
        fun findByType(type: MpContactFolderType): MpSystemContactFolder {
            // Types missing from syncableFolders (ALL, META_GROUP, FAVORITE) fall through to ALL.
            syncableFolders.forEach {
                if (it.type == type) {
                    return it
                }
            }
            return ALL
        }


        @JvmStatic
        private val hashGroups = arrayOf(
            PUBLIC_GROUP,
            META_GROUP,
        )

        @JvmStatic
        val hashGroupTypes = hashGroups.map { it.type.value }.toIntArray()

        @JvmStatic
        private val allTabGroups = arrayOf(
            COMPANY,
            DISTRIBUTION_GROUP,
            ORGANIZATION_WIDE,
            RECENT,
            PERSONAL,
            PUBLIC,
            PUBLIC_GROUP,
            EXTERNAL,
        )

        /**
         * Order follows allTabGroups, with RECENT placed after ORGANIZATION_WIDE.
         */
        @JvmStatic
        val allTabGroupTypes = allTabGroups.map { it.type.value }.toIntArray()

        @JvmStatic
        private val allTabGroupsNoOrg = arrayOf(
            DISTRIBUTION_GROUP,
            ORGANIZATION_WIDE,
            RECENT,
            PERSONAL,
            PUBLIC,
            PUBLIC_GROUP,
            EXTERNAL,
        )

        /**
         * Same as allTabGroupTypes without COMPANY.
         */
        @JvmStatic
        val allTabGroupNoOrgTypes = allTabGroupsNoOrg.map { it.type.value }.toIntArray()


        /**
         * - 최소권한
         *
         * - 최소권한 : 최근발송주소, 모바일연락처
         * - 동기화 가능 주소록 : 최근발송주소, 모바일연락처
         *
         * - 제외되는 주소록
         *   - 개인 : 개인주소록, 공용주소록
         *   - OU : 사내연락처, 공용그룹
         *   - Both : 메일링, 대표메일
         */
        val minimumCapabilityFolders = arrayOf(
            RECENT,
            EXTERNAL,
        )
        val minimumCapabilityTypes = minimumCapabilityFolders.map { it.type.value }.toIntArray()

        /**
         * - OU 권한
         *
         * - OU 권한 : 사내연락처, 공용그룹
         * - 동기화 가능 주소록 : 사내연락처, 공용그룹, 최근발송주소, 모바일연락처
         * - 추가 권한 없을 때와 비교해서 결과상 동기화 되는 주소록 추가 : 사내연락처, 공용그룹
         * - 동기화 불가능 주소록: 개인주소록, 공용주소록
         *
         * - 제외되는 주소록
         *   - 개인 : 개인주소록, 공용주소록
         *   - Both : 메일링, 대표메일
         */
        val ouCapabilityFolders = arrayOf(
            COMPANY,
            PUBLIC_GROUP,
        )
        /**
         * Resolves to COMPANY, PUBLIC_GROUP, RECENT, EXTERNAL, in that order.
         */
        val ouCapabilityTypes =
            ouCapabilityFolders.map { it.type.value }.toIntArray() + minimumCapabilityTypes

        /**
         * - 개인 주소록 권한
         *
         * - 개인주소록 권한 : 개인주소록, 공용주소록
         * - 동기화 가능 주소록 : 메일링, 대표메일, 최근발송주소, 모바일연락처, 개인주소록, 공용주소록
         * - 추가 권한 없을 때와 비교해서 결과상 동기화 되는 주소록 추가 : 메일링, 대표메일, 개인주소록, 공용주소록
         * - 동기화 불가능 주소록 : 사내연락처, 공용그룹
         *
         * - 제외되는 주소록
         *   - OU : 사내연락처, 공용그룹
         *   - Both : 즐겨찾기
         */
        val personalCapabilityFolders = arrayOf(
            DISTRIBUTION_GROUP,
            ORGANIZATION_WIDE,
            PERSONAL,
            PUBLIC,
        )
        /**
         * Resolves to DISTRIBUTION_GROUP, ORGANIZATION_WIDE, PERSONAL, PUBLIC, RECENT, EXTERNAL.
         */
        val personalCapabilityTypes =
            personalCapabilityFolders.map { it.type.value }.toIntArray() + minimumCapabilityTypes

        /**
         * - 전체 권한
         *
         * - 전체주소록 권한 : 전체주소록 = 사내연락처, 메일링, 대표메일, 개인주소록, 공용주소록, 공용그룹, 모바일 연락처
         * - 동기화 가능 주소록 : 사내연락처, 메일링, 대표메일, 개인주소록, 공용주소록, 공용그룹, 모바일 연락처, 최근발송주소
         * - 추가 권한 없을 때와 비교해서 결과상 동기화 되는 주소록 추가 : 사내연락처, 메일링, 대표메일, 개인주소록, 공용주소록, 공용그룹, 모바일 연락처
         * - 동기화 불가능 주소록 : 없음
         *
         * - 제외되는 주소록
         *   - Both : 즐겨찾기
         */
        val allCapabilityTypes = ouCapabilityTypes + personalCapabilityTypes + minimumCapabilityTypes

        /**
         * A one-element array rather than an empty one, returned when capabilities exclude the
         * requested folder.
         */
        @JvmStatic
        val emptyTypes = intArrayOf(-1)

        @JvmStatic
        fun getTypesFor(
            folder: MpSystemContactFolder,
            accountCapability: MpAccountCapability,
        ): IntArray {
            // ALL is resolved from capabilities, not from ALL.typeList. With both capabilities the
            // result also holds RECENT, which ALL.typeList lacks.
            if (folder == ALL) {
                // The concatenation keeps duplicates: RECENT and EXTERNAL each appear three times,
                // 12 entries in all.
                return if (accountCapability.organization && accountCapability.addressBook) {
                    allCapabilityTypes
                } else if (accountCapability.organization && !accountCapability.addressBook) {
                    ouCapabilityTypes
                } else if (!accountCapability.organization && accountCapability.addressBook) {
                    personalCapabilityTypes
                } else {
                    minimumCapabilityTypes
                }
            } else if (accountCapability.organization && accountCapability.addressBook) {
                // With both capabilities any folder, FAVORITE and META_GROUP included, gets its
                // own typeList.
                return folder.typeList
            } else if (accountCapability.organization && !accountCapability.addressBook) {
                // Only COMPANY and PUBLIC_GROUP pass here. Every other folder gets emptyTypes,
                // RECENT and EXTERNAL included.
                return if (folder in ouCapabilityFolders) {
                    folder.typeList
                } else {
                    emptyTypes
                }
            } else if (!accountCapability.organization && accountCapability.addressBook) {
                // Only DISTRIBUTION_GROUP, ORGANIZATION_WIDE, PERSONAL and PUBLIC pass here.
                return if (folder in personalCapabilityFolders) {
                    folder.typeList
                } else {
                    emptyTypes
                }
            } else {
                // With neither capability every folder except ALL gets emptyTypes.
                return emptyTypes
            }
        }

        @JvmStatic
        fun fromType(type: Int): MpSystemContactFolder {
            val t = MpContactFolderType.fromValue(type)
            // ALL, META_GROUP and FAVORITE are not listed, so their types and any unmatched value
            // map to RECENT. findByType maps the same cases to ALL instead.
            return listOf(
                PERSONAL,
                PUBLIC,
                COMPANY,
                DISTRIBUTION_GROUP,
                ORGANIZATION_WIDE,
                RECENT,
                PUBLIC_GROUP,
                EXTERNAL,
            ).firstOrNull { it.type == t
            } ?: RECENT
        }

        @JvmStatic
        val virtualFolder = arrayOf(META_GROUP)
    }

}
