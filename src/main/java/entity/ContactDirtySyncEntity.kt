/*
 * Records one pending local contact change as an entity whose fields are never null. The private
 * constructor takes nullable arguments, and the init block replaces each missing one with a fixed
 * default: -1 or 0 for numbers, an empty string, CREATE or PERSONAL. Callers build entries through
 * the companion factories, which differ in the action they set and in how many identifiers they
 * fill in. merge folds a newer entry into an older one, keeping the stronger action and counting
 * one more retry, and hasExceededRetries checks that count.
 */
package entity

import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contact.sync2.DirtyAction

/**
 * 연락처 더티 동기화 엔티티
 *
 * 서버와 동기화되지 않은 로컬 변경사항을 추적합니다.
 * 생성, 수정, 삭제 작업을 관리합니다.
 */
class ContactDirtySyncEntity private constructor(
    id: Long? = null,
    accountId: Long? = null,
    syncFlag: DirtyAction? = null,
    contactRowId: Long? = null,
    contactId: Long? = null,
    folderId: Long? = null,
    type: MpContactFolderType? = null,
    retryCount: Int? = null,
    data1: String? = null,
    data2: String? = null,
    data3: String? = null,
    data4: String? = null,
) {
    var id: Long

    var accountId: Long

    var syncFlag: DirtyAction

    var contactRowId: Long

    var contactId: Long

    var folderId: Long

    var type: MpContactFolderType

    var retryCount: Int

    var data1: String

    var data2: String

    var data3: String

    var data4: String

    /**
     * Passes null as id, so every field takes its init default: id 0, accountId, contactRowId,
     * contactId and folderId -1, action CREATE, type PERSONAL, retryCount 0 and empty data
     * strings.
     */
    constructor() : this(null)

    init {
        this.id = id ?: 0
        this.accountId = accountId ?: -1
        this.syncFlag = syncFlag ?: DirtyAction.CREATE
        this.contactRowId = contactRowId ?: -1
        this.contactId = contactId ?: -1
        this.folderId = folderId ?: -1
        this.type = type ?: MpContactFolderType.PERSONAL
        this.retryCount = retryCount ?: 0
        this.data1 = data1 ?: ""
        this.data2 = data2 ?: ""
        this.data3 = data3 ?: ""
        this.data4 = data4 ?: ""
    }

    /**
     * The comparison is strict, so a count of 5 still passes and only a count of 6 or more is
     * reported as exceeded; merge is the only code shown that raises the count.
     */
    fun hasExceededRetries(): Boolean {
        return retryCount > 5
    }

    /**
     * Lists id, action, the identifiers, type and retryCount, but leaves out accountId and the
     * four data strings.
     */
    override fun toString(): String {
        return StringBuffer()
            .append("MpContactDirtySyncEntity{")
            .append("id=")
            .append(id)
            .append(",")
            .append("syncFlag=")
            .append(syncFlag)
            .append(",")
            .append("contactRowId=")
            .append(contactRowId)
            .append(",")
            .append("contactId=")
            .append(contactId)
            .append(",")
            .append("folderId=")
            .append(folderId)
            .append(",")
            .append("type=")
            .append(type)
            .append(",")
            .append("retryCount=")
            .append(retryCount)
            .append("}")
            .toString()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object FACTORY {
        /**
         * Only the row id is known here, so accountId, contactId and folderId stay -1 and type
         * falls back to PERSONAL; createUpdate does the same with UPDATE as the action.
         */
        fun createNew(contactRowId: Long): ContactDirtySyncEntity {
            return ContactDirtySyncEntity(0, null, DirtyAction.CREATE, contactRowId)
        }

        fun create(
            accountId: Long,
            syncFlag: DirtyAction,
            contactRowId: Long,
            contactId: Long,
            type: MpContactFolderType,
            folderId: Long,
        ): ContactDirtySyncEntity {
            return ContactDirtySyncEntity(
                0,
                accountId,
                syncFlag,
                contactRowId,
                contactId,
                folderId,
                type
            )
        }

        fun createDeletion(
            accountId: Long,
            contactRowId: Long,
            folderType: MpContactFolderType,
            folderId: Long,
            contactId: Long,
        ): ContactDirtySyncEntity {
            return ContactDirtySyncEntity(
                0,
                accountId,
                DirtyAction.DELETE,
                contactRowId,
                contactId,
                folderId,
                folderType
            )
        }

        fun merge(
            oldEntity: ContactDirtySyncEntity,
            newEntity: ContactDirtySyncEntity,
        ): ContactDirtySyncEntity {
            // A tie keeps the old action, so the result changes only when the newer action's
            // priority is strictly higher.
            val syncFlag = if (newEntity.syncFlag.priority > oldEntity.syncFlag.priority) {
                newEntity.syncFlag
            } else {
                oldEntity.syncFlag
            }
            val retryCount = oldEntity.retryCount + 1
            // Entries from createNew or createUpdate carry contactId -1, so merging one of them
            // keeps the old contactId, folderId and type as a group; a positive contactId replaces
            // all three together.
            val useNew = newEntity.contactId > 0
            // id, accountId, contactRowId and data1 to data4 always come from the old entry, so
            // the merged result keeps the old entry's identity and payload.
            return ContactDirtySyncEntity(
                oldEntity.id,
                oldEntity.accountId,
                syncFlag,
                oldEntity.contactRowId,
                if (useNew) newEntity.contactId else oldEntity.contactId,
                if (useNew) newEntity.folderId else oldEntity.folderId,
                if (useNew) newEntity.type else oldEntity.type,
                retryCount,
                oldEntity.data1,
                oldEntity.data2,
                oldEntity.data3,
                oldEntity.data4
            )
        }

        fun createUpdate(contactRowId: Long): ContactDirtySyncEntity {
            return ContactDirtySyncEntity(0, null, DirtyAction.UPDATE, contactRowId)
        }
    }
}
