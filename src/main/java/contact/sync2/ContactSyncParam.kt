package contact.sync2

import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import entity.ContactDirtySyncEntity

/**
 * Holds the dirty-sync entity that ContactUpsyncManager registers. ofContactRow and ofDeleted pass
 * only the row id. ofFolder also passes account, folder and contact ids.
 */
class ContactSyncParam(val entity: ContactDirtySyncEntity) {

    companion object {
        fun ofContactRow(contactRowId: Long): ContactSyncParam {
            return ContactSyncParam(ContactDirtySyncEntity.FACTORY.forContactRow(contactRowId))
        }

        fun ofFolder(
            accountId: Long,
            contactRowId: Long,
            folderType: MpContactFolderType,
            folderId: Long,
            contactId: Long
        ): ContactSyncParam {
            return ContactSyncParam(
                ContactDirtySyncEntity.FACTORY.forFolder(
                    accountId, contactRowId, folderType, folderId, contactId
                )
            )
        }

        /**
         * Delete entries are stored as given, with no contact or folder lookup.
         */
        fun ofDeleted(contactRowId: Long): ContactSyncParam {
            return ContactSyncParam(ContactDirtySyncEntity.FACTORY.forDelete(contactRowId))
        }
    }
}
