/*
 * Uploads one account's locally changed calendar events to its CalDAV server. buildParam raises
 * the shared isSyncRunning flag. prepare loads the account's calendar folders and builds the query
 * and calendar providers into lateinit fields, so it must run before the closure from request.
 * That closure converts each folder's dirty events to iCalendar bytes and passes them to
 * CalUploadProcess. buildResult or buildError then posts the outcome to loading and clears the
 * flag.
 */
package app.calendar8

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.calendar.AccountCalendars
import app.calendar.CalendarRegistry
import app.calendar.LocalEventStore
import app.calendar5.CalendarMeta
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import calendar.DateValueHelper
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import app.data.QueryParam
import app.data.QueryResult
import entity.CalendarFolderEntity
import java.util.concurrent.atomic.AtomicBoolean

class CalDavUploadTask(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val eventLoadNotifier: (accountId: Long) -> Unit,
    private val loading: MutableLiveData<MpResource<Unit>>,
    private val isSyncRunning: AtomicBoolean,
    private val accountId: Long
) : ExecutorOps<Unit, MpResource<Boolean>, Boolean> {

    companion object {
        private const val TAG = "CalDavUpSync"
    }

    /**
     * Assigned only in prepare; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var calendars: List<CalendarFolderEntity>

    private lateinit var query: CalendarQuery2
    private lateinit var proxyProviders: AccountCalendars

    override fun buildParam(): QueryParam<Unit> {
        // Only buildResult and buildError set this back to false.
        isSyncRunning.set(true)
        return QueryParam(accountId, Unit)
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.error(TAG, accountId, "onFailure: $errorCode $message")
        // The loading live data gets the error without a payload, while the returned resource
        // carries false as its data.
        loading.postValue(MpResource.error<Unit>(accountId, errorCode, message))
        isSyncRunning.set(false)

        return MpResource.error(accountId, errorCode, message, false)
    }

    @Throws(MailApiException::class)
    override fun prepare(param: Unit) {
        LogWriter.verbose(TAG, accountId, "onPreExecute")
        loading.postValue(MpResource.loading(accountId))

        // prepare upload calendars
        try {
            // Any DAO failure is wrapped as code 50000012, so callers only have to handle
            // MailApiException.
            calendars = database.calendarDao.getByAccountId(accountId)
        } catch (e: Exception) {
            throw MailApiException(50000012, "unexpected", e)
        }
        query = CalendarQuery2(database, apiHelper)

        // A missing account stops prepare with code 50000004 before providers are looked up by the
        // account's email.
        val account = (database.accountStoreDao.findAccount(accountId)
            ?: throw MailApiException(50000004))

        proxyProviders = CalendarRegistry.instance.getAccount(account.email)
    }
    
    override fun buildResult(param: Unit, loaded: Boolean): MpResource<Boolean> {
        LogWriter.verbose(TAG, accountId, "onSuccess")
        loading.postValue(MpResource.success(accountId, Unit))
        isSyncRunning.set(false)

        return MpResource.success(accountId, true)
    }

    override fun request(param: Unit): () -> QueryResult<Boolean> {
        LogWriter.verbose(TAG, accountId, "getExecutor")
        return {
            // This starts as success and is overwritten by each failing event. The final value is
            // therefore the last failure. For example, if event A fails with 404 and event B then
            // succeeds, the run still reports A's 404.
            var syncResult: QueryResult<Boolean> = QueryResult.success(accountId, true)

            for (local in calendars) {
                val eventElements = LocalEventStore.getDirtyEvents(local.id)
                if (eventElements.isEmpty()) {
                    LogWriter.info(TAG, accountId, "none upload items on calendar [${local.id} ${local.referenceUri}]")
                    continue
                }
                LogWriter.info(TAG, accountId, "${eventElements.size} upload item(s) on calendar [${local.id} ${local.referenceUri}]")

                // Built once per folder and reused for every event converted in it.
                val calendarMeta = CalendarMeta(local.id, local.isShared, proxyProviders.calendar.accountInfo())

                // One process per folder, bound to that folder for the delete, create and update
                // calls.
                val uploadProcess = CalUploadProcess(proxyProviders, query, local)

                for (eventElement in eventElements) {
                    LogWriter.verbose(TAG, accountId, "dirty event: [cal:${local.id}, event:$eventElement]")
                    try {
                        // A null load throws code 50000011. The catch below handles it, so the
                        // loop goes on with the remaining events.
                        val event = proxyProviders.batch.loadEvent(eventElement.eventId, true)
                            ?: throw MailApiException(50000011, "event load failed. ${eventElement.eventId}")

                        // ical(CalDAV) 형식으로 변경한다.
                        val icsContent: ByteArray = DateValueHelper.toIcs(context, event, calendarMeta)
                        LogWriter.verbose(TAG, accountId, "upload ics:\n${String(icsContent, Charsets.UTF_8)}")

                        // 이벤트 업로드 실행.
                        val uploadResult = uploadProcess.uploadEvent(eventElement, icsContent)
                        // A non-success result is turned into an exception so that every failure
                        // sets syncResult in the same catch.
                        if (uploadResult.status != MpStatus.SUCCESS) {
                            throw MailApiException(uploadResult.errorCode, uploadResult.message)
                        }
                    } catch (e: MailApiException) {
                        LogWriter.error(TAG, accountId, "failed to upload event. event=$eventElement [${e.description}]")
                        syncResult = QueryResult.create(accountId, e.code, e.message, false)

                    } catch (e: Exception) {
                        LogWriter.errorWithThrowable(TAG, accountId, "unexpected ! failed to upload event. event=$eventElement", e)
                        // Exceptions other than MailApiException are reported with code 1 and
                        // their own message.
                        syncResult = QueryResult.create(accountId, 1, e.message, false)

                    }
                }
                // Runs once for each folder that had dirty events, even if some uploads failed.
                // Folders with nothing to upload skip it through the continue above.
                eventLoadNotifier(accountId)
            }
            syncResult
        }
    }
}
