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
