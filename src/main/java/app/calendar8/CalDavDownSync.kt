/*
 * Runs a CalDAV down-sync for one account in the ExecutorOps steps. buildParam raises the shared
 * running flag. prepare posts a loading state, optionally resets every subscribed calendar for a
 * full resync, chooses the target calendar IDs and looks up the account's calendar providers. The
 * block from request runs one CalDavSyncTask per calendar through TaskExecutor; each task repeats
 * rounds while the server reports truncation and saves the new ctag and sync token. buildResult or
 * buildError post the final state to the loading LiveData and lower the running flag; prepare must
 * run before the request block, because it sets the lateinit fields that block reads.
 */
package app.calendar8

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.calendar.AccountCalendars
import app.calendar.CalendarRegistry
import app.calendar.sync2.SyncCalendarResult
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.support2.TaskExecutor
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendarSyncState
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import entity.CalendarFolderEntity
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class CalDavDownSync(
        private val context: Context,
        private val database: MpDatabase,
        private val apiHelper: DataApiFactory,
        private val eventLoadNotifier: (Long) -> Unit,
        private val loading: MutableLiveData<MpResource<Unit>>,
        private val isSyncRunning: AtomicBoolean,
        /**
         * 계정 ID
         */
        private val accountId: Long,

        /**
         * 캘린더 전체 재동기화 여부
         */
        private val resync: Boolean,

        /**
         * 대상 캘린더
         */
        private val targetCalendar: String?,

        /**
         * Job 추적 기능
         */
        private val progress: MpProgressObserver?
): ExecutorOps<Unit, MpResource<Boolean>, Boolean> {

    /**
     * Syncs a single calendar ID. Each pass of call builds a new CalDownSyncProcess from the
     * calendar row, which is read again from the database, so the sync state saved by one pass is
     * the starting point for the next.
     */
    private class CalDavSyncTask(
            private val context: Context,
            private val database: MpDatabase,
            private val proxyProviders: AccountCalendars,
            private val query: CalendarQuery2,
            private val eventLoadNotifier: (Long) -> Unit,
            private val accountId: Long,
            private val calId: Long,
            private val progress: MpProgressObserver?
    ): Callable<SyncCalendarResult> {

        /**
         * Used when the server reports no change: stamps lastSynced with the current time and
         * saves the row. A database failure is only logged, so the pass still returns its result.
         */
        private fun updateLastSynced(s: CalendarFolderEntity) {
            LogWriter.verbose(TAG, accountId, "updateCalendarLastSynced: ${s.calId}")
            try {
                s.lastSynced = System.currentTimeMillis()
                database.calendarDao.update(s)
            }
            catch (e: Exception) {
                LogWriter.errorWithThrowable(
                        TAG, -1L,
                        "unexpected",
                        e
                )
            }
        }

        /**
         * Does nothing for a null state. It is called only after syncEvents succeeded, so the
         * stored ctag and sync token move forward only when the events were actually applied.
         */
        private fun updateSyncState(s: CalendarFolderEntity, state: DavCalendarSyncState?) {
            LogWriter.verbose(TAG, accountId, "updateCalendarSyncState: ${s.calId}")
            if (state != null) {
                try {
                    LogWriter.info(
                            TAG, accountId,
                            "update calendar sync state: calId=${s.calId} ctag=${s.cTag} synctoken=[${s.syncToken2},${s.syncTokenRequest}] -> $state"
                    )

                    // 원격 동기화가 성공한 경우에만 ctag 업데이트
                    database.calendarDao.updateSyncInfo(
                            s.calId,
                            state.ctag,
                            state.syncToken,
                            "",
                            System.currentTimeMillis(),
                            System.currentTimeMillis()
                    )
                }
                catch (e: Exception) {
                    LogWriter.errorWithThrowable(
                            TAG, -1L,
                            "unexpected",
                            e
                    )
                }
            }
        }

        /**
         * A calendar row that no longer exists ends the pass as SKIPPED, before any server request
         * and without notifying listeners.
         */
        private fun syncInternal(calId: Long): SyncCalendarResult {
            LogWriter.verbose(TAG, accountId, "start sync internal. $calId")
            val result =
                    SyncCalendarResult()

            val calendar = database.calendarDao.getCalendar(calId)
            if (calendar == null) {
                result.davResult = SyncResult.SKIPPED
                return result
            }
            val sync =
                    CalDownSyncProcess(
                            context,
                            proxyProviders,
                            query,
                            calendar,
                            eventLoadNotifier
                    )
            // There are three outcomes: the check fails, which gives ERROR carrying the check's
            // code and message; it succeeds with false, which only stamps lastSynced; or it
            // succeeds with true, which downloads the events.
            val isRemoteSyncRequired = sync.checkRemoteSync()
            if (isRemoteSyncRequired.status == MpStatus.SUCCESS) {
                if (isRemoteSyncRequired.data == true) {
                    LogWriter.verbose(TAG, accountId, "down-sync required.")
                    val syncResult = sync.syncEvents()
                    LogWriter.verbose(TAG, accountId, "down-sync finished: ${syncResult.status}")
                    if (syncResult.status == MpStatus.SUCCESS) {
                        LogWriter.verbose(TAG, accountId, "down-sync success")
                        // A truncated server response sets SUCCESS_TRUNCATED, and call uses that
                        // value to run another pass.
                        result.davResult = if (syncResult.data?.isTruncated == true) SyncResult.SUCCESS_TRUNCATED else SyncResult.SUCCESS
                        updateSyncState(calendar, syncResult.data?.syncState)
                    }
                    else {
                        LogWriter.warning(TAG, accountId, "down-sync failure. calId=$calId")

                        result.davResult = SyncResult.ERROR
                        result.errorCode = syncResult.errorCode
                        result.message = syncResult.message
                    }
                }
                else {
                    LogWriter.info(TAG, accountId, "calendar not changed. skip down-sync.")
                    updateLastSynced(calendar)
                }
            }
            else {
                LogWriter.warning(TAG, accountId, "failed to check sync process. calId=$calId")

                result.davResult = SyncResult.ERROR
                result.errorCode = isRemoteSyncRequired.errorCode
                result.message = isRemoteSyncRequired.message
            }
            // Listeners are notified after a check failure, a sync failure, an unchanged calendar
            // or a successful sync alike.
            eventLoadNotifier.invoke(accountId)
            return result
        }

        override fun call(): SyncCalendarResult {
            var result =
                    SyncCalendarResult()


            var moreAvailable = false
            var tryCount = 0
            do {
                try {
                    result = syncInternal(calId)
                    LogWriter.verbose(TAG, accountId, "syncInternal. result: ${result.errorCode}")
                    // Only a zero errorCode can continue the loop, and tryCount counts only those
                    // passes, so a calendar gets at most 50 rounds. For example, three truncated
                    // responses followed by a complete one give four passes, with tryCount ending
                    // at 4.
                    if (result.errorCode == 0) {
                        moreAvailable = result.davResult == SyncResult.SUCCESS_TRUNCATED
                        ++tryCount
                    }
                    else {
                        moreAvailable = false
                    }

                    LogWriter.info(TAG, accountId, "calendar[$calId] sync.... result=$result, moreAvailable=$moreAvailable, tryCount=$tryCount")
                }
                catch (e: MailApiException) {
                    result = SyncCalendarResult(SyncResult.ERROR, e.code, e.message)
                    break
                }
                catch (e: Exception) {
                    result = SyncCalendarResult(SyncResult.ERROR, 1, e.message)
                    LogWriter.errorWithThrowable(
                            TAG, accountId,
                            "unexpected",
                            e
                    )
                    break
                }
            } while (moreAvailable && tryCount < 50)

            LogWriter.info(TAG, accountId, "calendar[$calId] synced")
            // Progress advances once per calendar, whether the sync succeeded or failed.
            progress?.advance()
            return result
        }
    }


    /**
     * Assigned in prepare and read by the block that request returns.
     */
    private lateinit var proxyProviders: AccountCalendars

    private lateinit var query: CalendarQuery2

    private lateinit var calIdList: List<Long>

    /**
     * The flag set here is cleared only by buildResult or buildError.
     */
    override fun buildParam(): QueryParam<Unit> {
        isSyncRunning.set(true)
        return QueryParam(
                id = accountId,
                value = Unit
        )
    }

    /**
     * Posts the error to observers and returns an error resource whose data is false.
     */
    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.error(TAG, accountId, "onFailure: $errorCode $message")

        loading.postValue(MpResource.error(accountId, errorCode, message))
        isSyncRunning.set(false)
        return MpResource.error(accountId, errorCode, message, false)
    }

    override fun prepare(param: Unit) {
        LogWriter.debug(TAG, accountId, "onPreExecute")

        loading.postValue(MpResource.loading(accountId))

        // The rows reset here are the ones the tasks read later, so the reset has to finish before
        // the target list is built and the tasks run.
        if (resync) {
            // 전체 재동기화: 캘린더별 동기화 상태 초기화
            var folders = database.calendarDao.getSubscribedCalendars(accountId)
            for (f in folders) {
                val s = CalendarFolderEntity.resetForResync(f)
                database.calendarDao.update(s)
                LogWriter.info(TAG, -1L, "calendar[${f.calId}] resync requested")
            }
        }

        // Computed after the resync reset. With a target URI this holds at most one ID.
        calIdList = getSyncTargetCalendarIdList(targetCalendar)
        query = CalendarQuery2(database, apiHelper)

        val acct = database.accountStoreDao.getAccount(accountId)
        // A missing account row throws code 50000004. By then the resync reset and the ID lookup
        // have already run.
        acct ?: throw MailApiException(50000004)

        proxyProviders = CalendarRegistry.getAccount(acct.email)
    }

    /**
     * Nothing runs here: the work happens only when the returned block is invoked, and the block
     * uses the state prepared earlier.
     */
    override fun request(param: Unit): () -> QueryResult<Boolean> {

        return {
            LogWriter.debug(TAG, accountId, "executor block invoked.")

            val started =
                    System.currentTimeMillis()
            val tasks: MutableList<Callable<SyncCalendarResult>> =
                    mutableListOf()
            for (calId in calIdList) {
                tasks.add(
                        CalDavSyncTask(
                                context,
                                database,
                                proxyProviders,
                                query,
                                eventLoadNotifier,
                                accountId,
                                calId,
                                progress
                        )
                )
            }
            // All calendar tasks go to TaskExecutor together with a 15-minute timeout, and
            // SyncCalendarResult.getErrorResult() is passed as the default result.
            val allResults =
                    TaskExecutor.invokeAllWithDefault(
                            tasks,
                            "caldav down sync tasks",
                            app.calendar8.CalDavDownSync.Companion.SYNC_TASK_TIMEOUT,
                            TimeUnit.MINUTES,
                            SyncCalendarResult.getErrorResult()
                    )
            tasks.clear()

            val elapsed =
                    System.currentTimeMillis()
            LogWriter.info(TAG, accountId, "${calIdList.size} calendar(s) sync finished. elapsed: ${elapsed - started}")

            // 첫번째 에러를 반환한다.
            val rc = allResults.firstOrNull { it.errorCode != 0 }

            if (rc != null) QueryResult.create(
                    accountId,
                    rc.errorCode,
                    rc.message,
                    false
            )
            else QueryResult.success(accountId, true)
        }
    }

    /**
     * Posts success to observers and lowers the running flag. The return value is always true.
     */
    override fun buildResult(param: Unit, loaded: Boolean): MpResource<Boolean> {
        LogWriter.verbose(TAG, accountId, "onSuccess")
        loading.postValue(MpResource.success(accountId, Unit))
        isSyncRunning.set(false)
        return MpResource.success(accountId, true)
    }

    /**
     * 동기화 대상 캘린더 목록(ID) 반환
     *
     * @param targetCalendarUri 대상 캘린더 Reference URI.
     * @return 동기화 대상 캘린더 ID 목록
     */
    private fun getSyncTargetCalendarIdList(targetCalendarUri: String?): List<Long> {
        // The branch tests the targetCalendar field, while the match uses the parameter; prepare
        // passes that same field, so the two agree. The match searches all of the account's
        // calendars, not only the subscribed ones. The first calendar whose referenceUri matches
        // supplies the single ID, and no match gives an empty list, which leaves no tasks to run.
        LogWriter.verbose(TAG, -1L, "getSyncTargetCalendarIdList. target=$targetCalendarUri")

        try {
            return if (targetCalendar != null) {
                // 사용자가 요청한 대상 캘린더만 동기화
                database.calendarDao.getCalendars(accountId).firstOrNull { it.referenceUri == targetCalendarUri }?.let { listOf(it.calId) } ?: emptyList()
            }
            else {
                // 구독 대상 캘린더 조회
                database.calendarDao.getSubscribedCalendars(accountId).map { it.calId }
            }
        }
        catch (e: Exception) {
            // Any database failure is rethrown as code 50000012, keeping the original exception as
            // the cause.
            throw MailApiException(50000012, e.message, e)
        }
    }

    companion object {
        private const val TAG = "CalDavDownSync"


        /**
         * Read together with TimeUnit.MINUTES in request.
         */
        private const val SYNC_TASK_TIMEOUT = 15L // 분
    }
}
