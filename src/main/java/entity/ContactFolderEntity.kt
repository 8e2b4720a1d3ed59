/*
 * Holds one stored contact folder and exposes it through MpContactFolder, mapping type,
 * displayName and lastModified onto that interface and deriving depth from the length of the id
 * path. The factories all funnel into create, which splits the incoming name into a preferred
 * display form and a raw reserved form and computes sortBase. The DTO and system-folder factories
 * only choose the arguments for create. Path data is added afterwards by copying: withPath stores
 * path and idPath and sets pathFlags to 1, withoutPath sets it to 2, and hasValidPathFlags tests
 * the flag.
 */
package entity

import app.core.ContactSortKeys
import app.core.FlagChecks
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

/**
 * 연락처 폴더 정보 엔티티
 */
data class ContactFolderEntity(
    override var id: Long = 0,
    var accountId: Long = -1,
    var folderId: Long = -1,
    var type: MpContactFolderType = MpContactFolderType.PERSONAL,
    var displayName: String = "",
    var reservedName: String = "",
    override var parentId: Long = -1,
    var sortOrder: Int = 999,
    var lastModified: Long = 0,
    var path: MpPath = MpPath.getEmpty(),
    var idPath: MpRowIdPath = MpRowIdPath.getEmpty(),
    var pathFlags: Int = 0,
    var sortBase: Int = 400,
    var isHidden: Boolean = false
) : MpContactFolder {

    // The MpContactFolder view of a stored folder.
    override val folderType: MpContactFolderType get() = type
    override val name: String get() = displayName
    /**
     * The entity has no count field, so the interface always sees 0 items.
     */
    override val itemCount: Long get() = 0L
    override val modifiedTime: Long get() = lastModified
    /**
     * A folder whose idPath holds three ids reports depth 3, and an empty id path gives depth 0.
     */
    override val depth: Int get() = idPath.ids.size

    companion object FACTORY {
        fun create(
            id: Long,
            accountId: Long,
            folderId: Long,
            type: MpContactFolderType,
            displayName: String,
            parentId: Long,
            sortOrder: Int,
            lastModified: Long,
            isHidden: Boolean
        ): ContactFolderEntity {
            // displayName stores the preferred form. reservedName keeps the raw name only
            // when it differs from that form and is empty otherwise.
            val preferredName = DisplayNames.toPreferredName(displayName)
            // sortBase is computed from the raw name passed in, not the preferred form; path data
            // starts empty with pathFlags 0 until withPath or withoutPath is applied.
            return ContactFolderEntity(
                id,
                accountId,
                folderId,
                type,
                preferredName,
                displayName.takeIf { it != preferredName } ?: "",
                parentId,
                sortOrder,
                lastModified,
                MpPath.getEmpty(),
                MpRowIdPath.getEmpty(),
                0,
                ContactSortKeys.sortKey(listOf(displayName)),
                isHidden
            )
        }

        /**
         * Keeps the caller's row id, whereas fromNewDto passes id 0; both set lastModified to 0.
         */
        fun createFolder(
            id: Long,
            accountId: Long,
            folderType: MpContactFolderType,
            dto: ContactFolderDto
        ): ContactFolderEntity {
            return create(
                id,
                accountId,
                dto.folderId,
                folderType,
                dto.folderName,
                dto.parentFolderId,
                dto.sortOrder,
                0L,
                dto.isHidden
            )
        }

        fun fromNewDto(
            accountId: Long,
            folderType: MpContactFolderType,
            dto: ContactFolderDto
        ): ContactFolderEntity {
            return create(
                0L,
                accountId,
                dto.folderId,
                folderType,
                dto.folderName,
                dto.parentFolderId,
                dto.sortOrder,
                0L,
                dto.isHidden
            )
        }

        /**
         * The folder type's own value becomes its folderId, with parentId 0, sortOrder 999,
         * lastModified 1, and isHidden always false.
         */
        fun createSystemFolder(
            accountId: Long,
            folder: MpSystemContactFolder
        ): ContactFolderEntity {
            return create(
                0L,
                accountId,
                folder.type.value.toLong(),
                folder.type,
                folder.displayName,
                0L,
                999,
                1L,
                false
            )
        }

        fun withoutPath(entity: ContactFolderEntity): ContactFolderEntity {
            // The copy gets pathFlags 2, while withPath sets 1; all other fields are copied
            // unchanged.
            return entity.copy(pathFlags = 2)
        }

        fun withPath(
            entity: ContactFolderEntity,
            path: MpPath,
            idPath: MpRowIdPath
        ): ContactFolderEntity {
            return entity.copy(
                path = path,
                idPath = idPath,
                pathFlags = 1
            )
        }
    }

    /**
     * The whole check on pathFlags is delegated to FlagChecks.isFlagSet.
     */
    fun hasValidPathFlags(): Boolean {
        return FlagChecks.isFlagSet(pathFlags)
    }
}
