/*
 * Models a public contact group stored for an account, built from a server ContactGroupDto and
 * then marked with a path state through pathFlags. create leaves pathFlags at 0, withoutPath sets
 * it to 2, and withPath sets it to 1 along with path and idPath. Each Factory method returns a new
 * instance, and isPublic reads the flag through FlagChecks.
 */
package entity

import app.core.ContactSortKeys
import app.core.FlagChecks
import app.util.isSameNonBlank
import com.dallanor.aeolos.data.v2.addressbook.ContactGroupDto
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

data class PublicGroupEntity(
    var id: Long = 0,
    var accountId: Long = -1,
    var remoteGroupId: Long = -1,
    var remoteParentId: Long = -1,
    var displayName: String = "",
    var reservedDisplayName: String = "",
    var path: MpPath = MpPath.getEmpty(),
    var idPath: MpRowIdPath = MpRowIdPath.getEmpty(),
    var pathFlags: Int = 0,
    var sortBase: Int = 1000,
) {
    val isPublic: Boolean
        get() = FlagChecks.isFlagSet(pathFlags)

    override fun toString(): String {
        return "MpContactPublicGroupEntity(id=$id, accountId=$accountId, remoteGroupId=$remoteGroupId, " +
            "remoteParentId=$remoteParentId, displayName=$displayName, reservedDisplayName=$reservedDisplayName, " +
            "path=$path, idPath=$idPath, pathFlags=$pathFlags, sortBase=$sortBase)"
    }

    companion object Factory {
        // DTO → Entity 변환
        fun create(accountId: Long, dto: ContactGroupDto): PublicGroupEntity {
            val origin = dto.displayName
            // sortBase is computed from origin, the raw server name, not from the resolved label;
            // reservedDisplayName keeps origin only when name.isSameNonBlank(origin) is false and
            // is empty otherwise.
            val name = ContactFolderLabels.resolveLabel(dto.displayName)
            return PublicGroupEntity(
                accountId = accountId,
                remoteGroupId = dto.groupId,
                remoteParentId = dto.parentId,
                displayName = name,
                reservedDisplayName = if (name.isSameNonBlank(origin)) "" else origin,
                pathFlags = 0,
                sortBase = ContactSortKeys.sortKey(listOf(origin), MpContactMetaType.PUBLIC_GROUP),
            )
        }


        fun withoutPath(entity: PublicGroupEntity): PublicGroupEntity {
            // copy keeps the existing path and idPath, and only the flag changes; the passed
            // entity itself is left untouched.
            return entity.copy(pathFlags = 2)
        }

        fun withPath(entity: PublicGroupEntity, path: MpPath, idPath: MpRowIdPath): PublicGroupEntity {
            return entity.copy(path = path, idPath = idPath, pathFlags = 1)
        }
    }
}
