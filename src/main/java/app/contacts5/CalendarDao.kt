package app.contacts5

import entity.CalendarFolderEntity

interface CalendarDao {

    fun findVisibleByAccount(accountId: Long): List<CalendarFolderEntity>

    fun findByAccount(accountId: Long): List<CalendarFolderEntity>

    fun findAll(): List<CalendarFolderEntity>

    fun findById(calId: Long): CalendarFolderEntity?

    fun findByUri(referenceUri: String): CalendarFolderEntity?

    fun findDefault(): CalendarFolderEntity?

    fun insert(entity: CalendarFolderEntity): Long

    fun update(entity: CalendarFolderEntity): Int

    fun delete(entity: CalendarFolderEntity): Int

    /**
     * Sync info is keyed by account and referenceUri. syncToken and cTag may be null; both
     * timestamps are required.
     */
    fun saveSyncInfo(accountId: Long, referenceUri: String, syncToken: String?, cTag: String?, lastSynced: Long, lastEventSynced: Long)

}
