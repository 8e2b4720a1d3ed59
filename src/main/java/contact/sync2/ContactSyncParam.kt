package contact.sync2

import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import entity.ContactDirtySyncEntity

/**
 * Holds the dirty-sync entity that ContactUpsyncManager registers. ofContactRow (a created row)
 * and ofUpdatedRow (an edited row) pass only the row id. ofFolder, a deletion, also passes
 * account, folder and contact ids, which the server request needs once the row is gone.
 */
class ContactSyncParam(val entity: ContactDirtySyncEntity) {

    companion object {
        fun ofContactRow(contactRowId: Long): ContactSyncParam {
            return ContactSyncParam(ContactDirtySyncEntity.createNew(contactRowId))
        }

        fun ofFolder(
            accountId: Long,
            contactRowId: Long,
            folderType: MpContactFolderType,
            folderId: Long,
            contactId: Long
        ): ContactSyncParam {
            return ContactSyncParam(
                ContactDirtySyncEntity.createDeletion(
                    accountId, contactRowId, folderType, folderId, contactId
                )
            )
        }

        fun ofUpdatedRow(contactRowId: Long): ContactSyncParam {
            return ContactSyncParam(ContactDirtySyncEntity.createUpdate(contactRowId))
        }
    }
}
