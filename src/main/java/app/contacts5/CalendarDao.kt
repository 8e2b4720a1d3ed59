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
     * Sync info is keyed by cal_id: the ctag, the sync token and the requested sync token (each
     * may be null) with both timestamps.
     */
    fun saveSyncInfo(calId: Long, cTag: String?, syncToken: String?, syncTokenRequest: String?, lastSynced: Long, lastEventSynced: Long)

    fun updateSyncInfo(calId: Long, cTag: String?, syncToken: String?, syncTokenRequest: String?, lastSynced: Long, lastEventSynced: Long) =
        saveSyncInfo(calId, cTag, syncToken, syncTokenRequest, lastSynced, lastEventSynced)

    // The same lookups under the names the calendar sync and screens call them by.

    fun getCalendar(calId: Long): CalendarFolderEntity?

    fun findCalendarFolder(calId: Long): CalendarFolderEntity?

    fun findByCalendarId(calId: Long): CalendarFolderEntity?

    fun getCalendars(accountId: Long): List<CalendarFolderEntity>

    fun getByAccount(accountId: Long): List<CalendarFolderEntity>

    fun getByAccountId(accountId: Long): List<CalendarFolderEntity>

    fun findByAccountId(accountId: Long): List<CalendarFolderEntity>

    fun findFolders(accountId: Long): List<CalendarFolderEntity>

    /** The account's visible calendars. */
    fun getSubscribedCalendars(accountId: Long): List<CalendarFolderEntity>

    fun getDefaultFolder(): CalendarFolderEntity?

    fun getAll(): List<CalendarFolderEntity>
}
