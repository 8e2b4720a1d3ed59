package entity

import app.collections.toSortable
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
data class MpContactFolderEntity(
    override var id: Long = 0,
    var accountId: Long = -1,
    override var folderId: Long = -1,
    override var type: MpContactFolderType = MpContactFolderType.PERSONAL,
    override var displayName: String = "",
    var reservedDisplayName: String = "",
    override var parentId: Long = -1,
    override var sortOrder: Int = 999,
    override var lastModified: Long = 0,
    var path: MpPath = MpPath.empty,
    var idPath: MpRowIdPath = MpRowIdPath.empty,
    var pathFlags: Int = 0,
    var sortBase: Int = 400,
    override var isHidden: Boolean = false
) : MpContactFolder {

    companion object Factory {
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
        ): MpContactFolderEntity {
            // displayName stores the preferred form. reservedDisplayName keeps the raw name only
            // when it differs from that form and is empty otherwise.
            val preferredName = DisplayNames.toPreferredName(displayName)
            // sortBase is built from the raw displayName, not the preferred one, so two folders
            // with the same shown name can still sort differently.
            return MpContactFolderEntity(
                id,
                accountId,
                folderId,
                type,
                preferredName,
                displayName.takeIf { it != preferredName } ?: "",
                parentId,
                sortOrder,
                lastModified,
                MpPath.empty,
                MpRowIdPath.empty,
                0,
                ContactSortKeys.sortKey(displayName.toSortable()),
                isHidden
            )
        }

        /**
         * lastModified is always 0 here, unlike fromSystemFolder, which uses 1.
         */
        fun fromDto(
            id: Long,
            accountId: Long,
            folderType: MpContactFolderType,
            dto: ContactFolderDto
        ): MpContactFolderEntity {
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

        /**
         * This matches fromDto except that the row id is always 0.
         */
        fun fromNewDto(
            accountId: Long,
            folderType: MpContactFolderType,
            dto: ContactFolderDto
        ): MpContactFolderEntity {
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

        fun fromSystemFolder(
            accountId: Long,
            folder: MpSystemContactFolder
        ): MpContactFolderEntity {
            // The folder type's value doubles as folderId. Parent is 0 and sortOrder is 999.
            return create(
                0L,
                accountId,
                folder.type.value,
                folder.type,
                folder.displayName,
                0L,
                999,
                1L,
                false
            )
        }

        fun copyOf(entity: MpContactFolderEntity): MpContactFolderEntity {
            // The copy gets pathFlags 2, while withPaths sets 1; all other fields are copied
            // unchanged.
            return entity.copy(pathFlags = 2)
        }

        fun withPaths(
            entity: MpContactFolderEntity,
            path: MpPath,
            idPath: MpRowIdPath
        ): MpContactFolderEntity {
            return entity.copy(
                path = path,
                idPath = idPath,
                pathFlags = 1
            )
        }
    }

    fun hasValidPathFlags(): Boolean {
        return FlagChecks.isFlagSet(pathFlags)
    }
}
