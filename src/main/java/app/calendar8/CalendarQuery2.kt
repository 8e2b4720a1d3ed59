/*
 * Hands out CalDAV tasks for an account's calendars without running them. Each public method logs
 * its arguments, wraps one caldav2 work item in an executor and returns it as a ResultProvider.
 * The five reads (calendar list, capability, sync token, event sync states, event download) use
 * RemoteExecutor, while create, update and delete use NullableExecutor. Every work item gets the
 * shared DataApiFactory plus a parameter lambda from one of the three private providers. That
 * lambda reads MpDatabase only when it is called, so a missing account or calendar shows up as a
 * MailApiException at that moment rather than when the task is built.
 */
package app.calendar8

import api.DataApiFactory
import app.caldav2.CalendarCapabilityLoader
import app.caldav2.CalendarListReadItem
import app.caldav2.EventCreateItem
import app.caldav2.EventDeleteItem
import app.caldav2.EventDownloadItem
import app.caldav2.EventSyncStatesItem
import app.caldav2.EventUpdateItem
import app.caldav2.SyncTokenLoader
import app.data.ResultProvider
import app.fetch.NullableExecutor
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavCapability
import com.dallanor.aeolos.data.v2.calendar.internal.DavEvent
import com.dallanor.aeolos.data.v2.calendar.internal.ServerEventAssetSyncStates
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import entity.CalendarFolderEntity

class CalendarQuery2(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory) {

    /**
     * 캘린더 폴더 목록을 읽어온다.
     */
    fun readCalendarList(
        accountId: Long,
        defaultHomeSet: String?,
        targets: List<String>?,
    ): ResultProvider<MpResource<List<DavCalendar>>> {
        // readCalendarList logs under the real accountId, while the other methods log under -1L.
        LogWriter.verbose("MpCalendarQuery", accountId, "readCalendarList: $defaultHomeSet")
        // targets is nullable, so a null list logs as "target = null" and an empty list as "target
        // = ".
        LogWriter.verbose("MpCalendarQuery", accountId, "readCalendarList: target = ${targets?.joinToString(",")}")
        // The item receives a lambda rather than an AccountParam, so the account lookup waits
        // until the item invokes it; defaultHomeSet and targets pass through unchanged, nulls
        // included.
        return RemoteExecutor(
            CalendarListReadItem(
                apiHelper,
                accountParamProvider(accountId),
                defaultHomeSet,
                targets
            )
        )
    }

    /**
     * 계정의 CalDAV 기능을 조회하는 태스크를 반환한다.
     */
    fun readCalendarCapability(
        accountId: Long,
        referenceUri: String): ResultProvider<MpResource<DavCapability>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "readCalendarCapability: $referenceUri")
        return RemoteExecutor(
            CalendarCapabilityLoader(
                apiHelper,
                accountParamProvider(accountId),
                referenceUri,
            )
        )
    }

    /**
     * 태스크를 반환한다.
     * 캘린더 폴더 동기화 상태를 얻는다.
     */
    fun readCalendarSyncState(calId: Long): ResultProvider<MpResource<CalendarAssetSyncState>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "readCalendarSyncState: $calId")
        // Runs two lookups, the folder by calId and then its owning account, so an unknown calId
        // and a missing account fail with different codes.
        return RemoteExecutor(
            SyncTokenLoader(
                apiHelper,
                calendarParamProvider(calId),
            )
        )
    }

    /**
     * 태스크를 반환한다.
     *
     * 캘린더 이벤트의 동기화 상태를 요청한다.
     */
    fun readEventSyncStates(
        calId: Long,
        isInitSync: Boolean,
    ): ResultProvider<MpResource<ServerEventAssetSyncStates>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "readEventSyncStates: $calId $isInitSync")
        return RemoteExecutor(
            EventSyncStatesItem(
                apiHelper,
                calendarParamProvider(calId),
                isInitSync,
            )
        )
    }

    /**
     * 태스크를 반환한다.
     *
     * 캘린더 이벤트 내용을 다운로드한다.
     */
    fun readEvents(calId: Long, referenceUris: List<String>): ResultProvider<MpResource<List<DavEvent>>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "readEvents: $calId, ${referenceUris.size} item(s)")
        // An empty referenceUris list is not rejected here; only its size is logged.
        return RemoteExecutor(
            EventDownloadItem(
                apiHelper,
                calendarParamProvider(calId),
                referenceUris,
            )
        )
    }

    /**
     * 태스크를 반환한다.
     *
     * 새로운 서버 캘린더 이벤트를 생성한다.
     */
    fun createEvent(calendar: CalendarFolderEntity, remoteEventUri: String, ics: ByteArray): ResultProvider<MpResource<String>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "createEvent: ${calendar.id}, $remoteEventUri")
        // Write operations take the CalendarFolderEntity itself, so only the account is looked up
        // later; remoteEventUri becomes the uri in CalendarUploadParam.
        return NullableExecutor(
            EventCreateItem(
                apiHelper,
                uploadParamProvider(calendar, remoteEventUri),
                 ics,
            )
        )
    }

    /**
     * 태스크를 반환한다.
     *
     * 서버 캘린더 이벤트를 변경한다.
     */
    fun updateEvent(
        calendar: CalendarFolderEntity,
        uid: String,
        eTag: String,
        ics: ByteArray,
    ): ResultProvider<MpResource<String>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "updateEvent: ${calendar.id}, $uid, $eTag")
        // uid fills CalendarUploadParam.uri, and eTag goes to the item separately from the upload
        // parameters.
        return NullableExecutor(
            EventUpdateItem(
                apiHelper,
                uploadParamProvider(calendar, uid),
                ics,
                eTag,
            )
        )
    }

    /**
     * 태스크를 반환한다.
     *
     * 서버 캘린더 이벤트를 삭제한다.
     */
    fun deleteEvent(calendar: CalendarFolderEntity, uid: String, eTag: String): ResultProvider<MpResource<Unit>> {
        LogWriter.verbose("MpCalendarQuery", -1L, "deleteEvent: ${calendar.id}, $uid, $eTag")
        // As in updateEvent, uid becomes the upload uri and eTag is passed separately; no ics body
        // is sent, and the result carries Unit.
        return NullableExecutor(
            EventDeleteItem(
                apiHelper, 
                uploadParamProvider(calendar, uid),
                eTag,
            )
        )
    }

    /**
     * Each call of the lambda queries accountStoreDao again and throws MailApiException with the
     * same code the other providers use for a missing account.
     */
    private fun accountParamProvider(accountId: Long): () -> AccountParam = {
        val account = database.accountStoreDao.findAccount(accountId) ?: throw MailApiException(50000004)
        AccountParam(account)
    }

    /**
     * The account id comes from the loaded folder, so the calendar must be found first; if it is
     * null, the account is never queried.
     */
    private fun calendarParamProvider(calendarId: Long): () -> CalendarParam = {
        val calendar = database.calendarDao.findCalendarFolder(calendarId) ?: throw MailApiException(50000009)
        val account = database.accountStoreDao.findAccount(calendar.accountId) ?: throw MailApiException(50000004)
        CalendarParam(account, calendar)
    }

    /**
     * The folder is used as passed in, not reloaded, so a folder deleted from the database still
     * resolves as long as its account exists.
     */
    private fun uploadParamProvider(calendar: CalendarFolderEntity, uri: String): () -> CalendarUploadParam = {
        val account = database.accountStoreDao.findAccount(calendar.accountId) ?: throw MailApiException(50000004)
        CalendarUploadParam(account, uri)
    }

    data class AccountParam(
        val account: MpAccount,
    )

    data class CalendarParam(
        val account: MpAccount,
        val calendar: CalendarFolderEntity,
    )

    /**
     * uri holds either a new event's remote URI or an event uid, depending on the caller.
     */
    data class CalendarUploadParam(
        val account: MpAccount,
        val uri: String,
    )

    companion object
}
