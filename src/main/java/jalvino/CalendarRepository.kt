/*
 * Loads, caches and edits calendar folders and events for mail accounts, and hands results to
 * callers through LiveData. Reads come from the local database or from a LocalEventStore built on
 * a provider client from CalendarRegistry. Each edit first changes the local store, then posts a
 * CalDAV sync request through syncQueue. calendarsLiveData is shared with the sync manager, the
 * load query and the folder fetcher, so their updates and this class's updates reach the same
 * observers. Single-result calls post into a fresh MutableLiveData made for each call, and the
 * alias methods at the end forward to the main methods unchanged.
 */
package jalvino

import app.calendar.AccountCalendars
import app.calendar.LocalEventStore
import app.calendar.CalendarRegistry
import app.calendar5.EventData
import app.calendar5.EventIdentity
import app.calendar5.MpEvent
import app.calendar5.EventLike
import calendar.model2.CalendarCommand
import calendar.model2.CalendarUpdate
import app.calendar7.CalendarFolderFetcher
import app.caldav.CalDavDelayedSyncRequester
import app.log.LogWriter
import app.settings.CalendarSetting
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.task.AccountPrefHandler
import app.task.MailApiException
import app.task.AppExecutors
import app.login5.AccountLoader
import app.calendar.sync2.CalDavSyncManager
import app.calendar.sync.CalDavSyncRequest
import app.calendar.sync2.LocalEventsFetch
import app.calendar.sync2.MpCalendarLoadQuery
import app.calendar.sync2.SlashPath
import app.config.ErrorCode
import app.config.ExceptionMapper
import calendar.model.EventType
import calendar.ICalMisc
import app.worker.CalendarEventSyncWorker
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.content.Context
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import java.util.concurrent.Callable

// 캘린더 및 일정과 관련된 동작을 담당하는 저장소 클래스
class CalendarRepository(applicationContext: Context,
                         private val executors: AppExecutors,
                         private val database: MpDatabase,
                         apiHelper: DataApiFactory,
                         accountPref: AccountPrefHandler,
                         organizationUserSearch: OrganizationUserSearch,
                         loadingObserver: MutableLiveData<MpResource<Unit>>,
                         private val calendarSetting: CalendarSetting) : BaseRepository(applicationContext,
    executors,
    database,
    apiHelper,
    accountPref,
    organizationUserSearch,
    loadingObserver) {

    /**
     * Shared with syncManager, loadQuery and every CalendarFolderFetcher built here, so all of
     * them post into one stream. Values posted here are sometimes for one account and sometimes
     * for all calendars under id -1 (see updateCalendarVisibility).
     */
    internal val calendarsLiveData = MutableLiveData<MpResource<List<MpCalendarFolder>>>()
    /**
     * Only fetchEvents fills this stream. loadEventSnippets and the other event queries return
     * their own per-call LiveData instead.
     */
    private val eventsLiveData = MutableLiveData<MpResource<List<EventData>>>()

    /**
     * Its isDownSyncActive flag is the guard that fetchCalendarsInternal, resync and
     * hasPendingSync read before starting or reporting a sync.
     */
    private val syncManager = CalDavSyncManager(applicationContext, database, apiHelper, calendarsLiveData, loadingObserver)
    /**
     * delayMillis is a single mutable setting shared by every caller. Each poster therefore sets
     * it immediately before post: 0 ms for a forced refresh, 2000 ms after an event edit.
     */
    private val syncQueue = CalDavDelayedSyncRequester(syncManager)
    /**
     * Serves three paths: sync(accountId, false) for a non-forced fetch, load(id, uri) for the
     * event-fetch Callable, and reload(accountId, progress) for resync.
     */
    private val loadQuery = MpCalendarLoadQuery(applicationContext, database, apiHelper, calendarsLiveData, loadingObserver)

    private val eventLoader = LocalEventsFetch(database)

    /**
     * Picks the first of the account's calendars whose referenceUri equals calendarUri, returning
     * null when none does. It then asks the provider for that calendar's events by the one URI.
     * Matching is exact string equality, so callers must pass URIs in the stored form;
     * loadSpecificEvent normalizes them first, deleteEvent(String, …) does not.
     */
    private fun findEvent(providers: AccountCalendars, accountId: Long, calendarUri: String, eventUri: String): EventIdentity? {
        val dao = database.calendarDao
        val calendars = dao.getCalendars(accountId)
        val calendar = calendars.filter { it.referenceUri == calendarUri }.firstOrNull() ?: return null
        val events = providers.event.getEventsFor(calendar.id, listOf(eventUri))
        // The provider result is filtered again by exact referenceUri, and null comes back when no
        // entry matches.
        return events.find { it.referenceUri == eventUri }
    }

    // URI로 일정을 찾아 로컬에서 삭제한다.
    fun deleteEvent(emailAddress: String, calendarUri: String, eventUri: String): Boolean {
        LogWriter.info(TAG, -1L, "deleteEvent: $emailAddress, $calendarUri, $eventUri")
        return try {
            // An unknown address throws MailApiException(50000004), which the catch below turns
            // into false.
            val account = database.accountStoreDao.findByEmail(emailAddress) ?: throw MailApiException(50000004)
            val provider = CalendarRegistry.instance.getAccount(account.email)
            // A missing calendar or event returns true: nothing left to delete is reported the
            // same as a successful delete.
            val event = findEvent(provider, account.id, calendarUri, eventUri) ?: return true

            // The returned row count is only logged. The method answers true even when the count
            // is 0.
            val count = provider.entries.delete(event.eventId, EventType.EVENT, true)
            LogWriter.verbose(TAG, -1L, "deleted ? $count")

            true
        } catch (e: Exception) {
            // Every exception, including the account lookup failure, ends here, and the result is
            // false.
            LogWriter.errorWithThrowable(TAG, -1L, "failed to delete the event", e)
            false
        }
    }
    // 캘린더 목록을 조회하고, forceRefresh일 경우 서버 동기화를 요청한다.
    fun fetchCalendars(accountId: Long, forceRefresh: Boolean, updateSetting: Boolean = false, onReady: (() -> Unit)? = null) {
        LogWriter.verbose(TAG, accountId, "fetchCalendars: $forceRefresh $updateSetting")

        // Results reach the caller only through calendarsLiveData, loadingObserver and onReady,
        // never through a return value.
        executors.executeSerial("fetch calendars & events") {
            fetchCalendarsInternal(accountId, forceRefresh, updateSetting, onReady)
        }
    }
    // 1. DB에 저장된 캘린더 목록을 observable로 전달한다. 2. 서버와 동기화하고, updateSetting일 경우 설정을 조회한다.
    private fun fetchCalendarsInternal(accountId: Long,
                                       forceSync: Boolean,
                                       updateSetting: Boolean,
                                       onReady : (() -> Unit)?) {
        try {
            LogWriter.verbose(TAG, accountId, "try to calendar & events...$forceSync $updateSetting")
            // Cached rows are posted before any server work, so observers see stored calendars
            // first and the sync result later on the same LiveData.
            val cached = database.calendarDao.getCalendars(accountId)
            val value = MpResource.success<List<MpCalendarFolder>>(accountId, cached)
            calendarsLiveData.postValue(value)

            // "DB - 로컬 화면에 데이터 표시 - 서버 동기화" 순으로 진행되는 포인트
            if (forceSync) {
                // While a down sync runs, no new request is queued. The updateSetting flag is then
                // not forwarded to a sync, but the setting fetch below still runs.
                if (syncManager.isDownSyncActive) {
                    // already in progress
                    LogWriter.verbose(TAG, accountId, "skip. already in progress (fetchCalendars)")
                } else {
                    // Zero delay so the forced sync is not held back. It is set right before post
                    // because edit methods leave the shared value at 2000 ms.
                    syncQueue.delayMillis = 0L
                    syncQueue.post(SyncRequestEvent(accountId,
                        SyncCommand.CALDAV_SYNC, CalDavSyncRequest.SyncAccountCalendars.forAccountWithFlag(accountId, updateSetting)))
                }

            } else {
                // A non-forced fetch runs the load query inside this same task rather than queuing
                // a CalDAV request.
                loadQuery.sync(accountId, false).execute()
            }

        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
        }

        // This sits outside the try, so the setting fetch is still queued when the calendar step
        // threw.
        if (updateSetting)
            fetchCalendarSetting(accountId, onReady)
    }

    // 캘린더 설정을 조회하고, 실패 시 오류 코드를 loadingObserver로 전달한다.
    private  fun fetchCalendarSetting(accountId: Long, onReady: (() -> Unit)? = null) {
        // Runs as its own executor task. onReady fires only when the setting source reports
        // success.
        executors.executeSerial("fetchCalendarSetting") {
            try {
                val result = calendarSetting.getDefaultSettingSource(accountId).execute()
                if (result.isSuccess) {
                    onReady?.invoke()
                } else if (ErrorCode.allCodes.contains(result.code)) {
                    loadingObserver.postValue(MpResource.error(-1L, result.code))
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
                // Any exception is reported as error code 1 with id -1.
                loadingObserver.postValue(MpResource.error(-1L, 1))
            }
        }
    }
    // 일정을 조회하여 eventsLiveData에 전달한다.
    fun fetchEvents(accountId: Long, select: CalendarCommand<CalendarCommand.InstanceSelect>) {
        LogWriter.verbose(TAG, accountId, "fetchEvents: ${select.data}")
        // eventLoader writes straight into the shared eventsLiveData, so every observer of
        // getEventsLiveData sees this result.
        eventLoader.fetchEvents(accountId, select, eventsLiveData)
    }
    // calendarsLiveData observable을 리턴한다.
    fun getCalendarsLiveData(): LiveData<MpResource<List<MpCalendarFolder>>> {
        LogWriter.verbose(TAG, -1L, "fetchedCalendarsObserver")
        return calendarsLiveData
    }
    // eventsLiveData observable을 리턴한다.
    fun getEventsLiveData(): LiveData<MpResource<List<EventData>>> {
        LogWriter.verbose(TAG, -1L, "fetchedEventsObserver")
        return eventsLiveData
    }
    // 해당 계정의 일정 동기화를 수행하고 성공 여부를 리턴하는 Callable
    fun getCallableEventFetch(emailAddress: String, calendarUri: String?): Callable<Boolean> {
        LogWriter.verbose(TAG, -1L, "getCallableEventFetch: $emailAddress")
        // The account lookup runs when call() runs, not when the Callable is built. A lookup
        // failure or load failure yields false instead of throwing.
        return Callable {
            try {
                val account = database.accountStoreDao.findByEmail(emailAddress) ?: throw MailApiException(50000004)
                val id = account.id
                // A null calendarUri is passed to load as is; the result is only the isSuccess
                // flag.
                loadQuery.load(id, calendarUri).execute().isSuccess
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)
                false
            }
        }
    }
    // 캘린더 목록을 가져오는 Callable을 리턴한다.
    fun getCallableFolderFetcher(emailAddress: String, calendarUri: String?, checkCapability: Boolean = false, progress: MpProgressObserver? = null): Callable<Boolean> {
        // Unlike getCallableEventFetch, the account is looked up now, at creation time. An unknown
        // address gives accountId -1L.
        val accountId = database.accountStoreDao.findByEmail(emailAddress)?.id ?: -1L

        LogWriter.verbose(TAG, -1L, "getCallableQuariRo: $emailAddress $calendarUri $checkCapability")
        // A single calendarUri is wrapped in a one-item list, and null stays null. Results flow
        // into the shared calendarsLiveData and loadingObserver.
        return CalendarFolderFetcher(applicationContext, database, apiHelper, calendarsLiveData, loadingObserver, calendarUri?.let { listOf(it) }, checkCapability, progress).createFetchTask(accountId, true)
    }

    fun getCalendarLoader(): AccountLoader {
        // A new loader is created on every call.
        return calendarSetting.CalendarSettingLoader()
    }
    // 해당 eventId를 기반으로 calendar_folder정보를 calendarObservable에 등록한다.
    fun loadCalendarByEvent(eventId: Long): LiveData<MpResource<MpCalendarFolder>> {
        LogWriter.verbose(TAG, -1L, "loadCalendarByEvent: $eventId")
        // A fresh LiveData for this call only; exactly one value is posted to it, either success
        // or error.
        val calendarObserver = MutableLiveData<MpResource<MpCalendarFolder>>()

        executors.executeSerial("load calendar by event") {
            try {
                // Two different cases both end with code 50000009: no calendar id found for the
                // event (thrown here), or an id whose database row is missing (posted below with
                // message "not found").
                val calendarId = LocalEventStore.findCalendarId(eventId) ?: throw MailApiException(50000009)

                val calendar = database.calendarDao.getCalendar(calendarId)

                if (calendar == null) {
                    calendarObserver.postValue(MpResource.error(eventId, 50000009, "not found"))
                } else {
                    calendarObserver.postValue(MpResource.success(eventId, calendar))
                }

            } catch (e: MailApiException) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load calendar by event", e)
                calendarObserver.postValue(MpResource.error(eventId, e.code, e.message))

            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load calendar by event!", e)
                calendarObserver.postValue(MpResource.error(eventId, 50000012, e.message))
            }
        }
        return calendarObserver
    }
    // 해당 eventId의 상세정보를 조회하여 eventObservable에 등록한다.
    // param.data - eventId
    fun loadEvent(accountId: Long, param: CalendarCommand<Long>): LiveData<MpResource<MpEvent>> {
        LogWriter.verbose(TAG, accountId, "loadEvent: ${param.data}")
        val eventObserver = MutableLiveData<MpResource<MpEvent>>()

        executors.executeSerial("events content query") {
            try {
                // Lookups handed to fetchEventDetail. When they throw MailApiException and it
                // propagates, the first catch below reports its code instead of 50000012.
                val getAccountName = { id: Long ->
                    database.accountStoreDao.findAccount(id)?.accountName ?: throw MailApiException(50000004)
                }
                val getCalVisibility = { id: Long ->
                    (database.calendarDao.getCalendar(id) ?: throw MailApiException(50000009)).isShared
                }

                // The provider client resolves the account email through this lambda, which yields
                // null when the account row no longer exists.
                val event = LocalEventStore(CalendarRegistry
                    .instance
                    .createProviderClient { database.accountStoreDao.findAccount(accountId)?.email })
                    .fetchEventDetail(accountId, param.data, getAccountName, getCalVisibility, organizationUserSearch)
                eventObserver.postValue(MpResource.success(param.data, event))

            } catch (e: MailApiException) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load event", e)
                eventObserver.postValue(MpResource.error(param.data, e.code, e.message))

            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load event!", e)
                eventObserver.postValue(MpResource.error(param.data, 50000012, e.message))
            }
        }
        return eventObserver
    }
    // 일정 요약 목록을 조회하여 observable에 등록한다.
    fun loadEventSnippets(accountId: Long, select: CalendarCommand<CalendarCommand.InstanceSelect>): LiveData<MpResource<List<EventData>>> {
        LogWriter.verbose(TAG, accountId, "loadEventSnippets: ${select.data}")
        val eventObserver = MutableLiveData<MpResource<List<EventData>>>()

        executors.executeSerial("event snippets query") {
            try {
                // Built the same way as in loadEvent; queryEvents also receives calendarDao.
                val snippets = LocalEventStore(CalendarRegistry
                    .instance
                    .createProviderClient { database.accountStoreDao.findAccount(accountId)?.email })
                    .queryEvents(accountId, select, database.calendarDao)
                eventObserver.postValue(MpResource.success(accountId, snippets))

            } catch (e: MailApiException) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load event snippet", e)
                // Error results carry emptyList as data, so observers get a list rather than null
                // on failure.
                eventObserver.postValue(MpResource.error(accountId, e.code, e.message, emptyList()))

            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load event snippet!", e)
                eventObserver.postValue(MpResource.error(accountId, 50000012, e.message, emptyList()))
            }
        }
        return eventObserver
    }

    // uri로 캘린더를 찾아 provider의 캘린더 정보를 리턴한다.
    fun loadProviderCalendar(emailAddress: String, calendarUri: String): MpResource<EventLike> {
        LogWriter.verbose(TAG, -1L, "loadProviderCalendarByDavUri: $calendarUri")
        return try {
            val account = database.accountStoreDao.findByEmail(emailAddress) ?: throw MailApiException(50000004)
            // The calendar is found by exact referenceUri with no slash normalization, unlike
            // loadSpecificEvent. A missing account or calendar throws 50000004 or 50000009.
            val calendarId = database.calendarDao.getCalendars(account.id).find { it.referenceUri == calendarUri }?.id ?: throw MailApiException(50000009)
            val provider = CalendarRegistry.instance
                .createProviderClient { database.accountStoreDao.findAccount(account.id)?.email }
                .calendar
                .queryByIds(listOf(calendarId))

            // The first provider row, or null when the query returned nothing; both are wrapped as
            // success. The cast only changes the static type.
            @Suppress("UNCHECKED_CAST")
            (MpResource.success(-1L, provider.getOrNull(0)) as MpResource<EventLike>)

        } catch (e: MailApiException) {
            val status = e.code
            val msg = e.message

            LogWriter.errorWithThrowable(TAG, -1L, "failed to load calendar provider", e)
            MpResource.error(-1L, status, msg)

        } catch (e: Exception) {
            val msg = e.message

            LogWriter.errorWithThrowable(TAG, -1L, "failed to load calendar provider!", e)
            MpResource.error(-1L, 50000012, msg)
        }
    }
    // 일정을 찾아 eventId를 전달한다. 로컬에 없으면 해당 캘린더를 동기화한 뒤 다시 찾는다.
    fun loadSpecificEvent(emailAddress: String, calendarUri: String, eventUri: String, etag: String): LiveData<MpResource<Long>> {
        LogWriter.verbose(TAG, -1L, "loadSpecificEvent: $emailAddress, $calendarUri, $eventUri")
        val eventIdObserver = MutableLiveData<MpResource<Long>>()

        executors.executeSerial("load specific event") {
            // Stays -1 until the account is found, so errors thrown earlier are reported under id
            // -1.
            var accountId = -1L

            try {
                val account = database.accountStoreDao.findByEmail(emailAddress)
                    ?: throw MailApiException(50000004)

                accountId = account.id
                val provider = CalendarRegistry.instance.getAccount(account.email)

                // The calendar URI, event URI and etag are normalized with the SlashPath helpers
                // and ICalMisc.unquote before the lookup, so findEvent's exact-equality match
                // compares them in one form.
                val fixedUri = SlashPath.withSlashes(calendarUri)
                val fixedEuri = SlashPath.withLeadingSlash(eventUri)
                val fixedEtag = ICalMisc.unquote(etag)

                var event = findEvent(provider, account.id, fixedUri, fixedEuri)
                if (event != null) {
                    // An etag mismatch is only logged. The locally stored event id is returned
                    // anyway.
                    if (fixedEtag != event.etag)
                        LogWriter.warning(TAG, account.id, "etag not matched. but ignored.")

                    eventIdObserver.postValue(MpResource.success(account.id, event.eventId))
                    return@executeSerial
                }

                // 로컬에 일정이 없으면 calendarUri에 해당하는 캘린더를 동기화한다.
                LogWriter.verbose(TAG, account.id, "event not found. try to sync calendar. $fixedUri")
                // The worker is told the address, the normalized calendar URI and the event URI it
                // should bring in.
                val requester = CalendarEventSyncWorker(applicationContext, emailAddress, fixedUri, fixedEuri)
                // The worker is started only when it is not already running. In both branches
                // delay(120_000L) is called before the second search.
                if (!requester.isRunning()) {
                    LogWriter.verbose(TAG, -1L, "start calendar sync worker")
                    requester.start()
                    requester.delay(120_000L)
                } else {
                    LogWriter.verbose(TAG, -1L, "worker is on progressing...")
                    requester.delay(120_000L)
                }

                // Second and last lookup. When the event is still missing, error 50000011 is
                // posted with -1L as data.
                event = findEvent(provider, account.id, fixedUri, fixedEuri)
                if (event != null) {
                    val matched = fixedEtag == event.etag
                    if (!matched)
                        LogWriter.warning(TAG, account.id, "etag not matched. but ignored.")

                    eventIdObserver.postValue(MpResource.success(accountId, event.eventId))
                    return@executeSerial
                }

                eventIdObserver.postValue(MpResource.error(accountId, 50000011, null, -1L))
                return@executeSerial

            } catch (e: MailApiException) {
                eventIdObserver.postValue(MpResource.error(accountId, e.code, e.message, -1L))
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load the event", e)
                return@executeSerial

            } catch (e: Exception) {
                // Unexpected exceptions are reported as code 1. MailApiException keeps its own
                // code; both carry -1L as data.
                eventIdObserver.postValue(MpResource.error(accountId, 1, e.message, -1L))
                LogWriter.errorWithThrowable(TAG, -1L, "failed to load the event", e)
                return@executeSerial
            }
        }
        return eventIdObserver
    }

    fun resync(accountId: Long): LiveData<MpResource<Int>> {
        LogWriter.info(TAG, -1L, "resync")

        // The returned LiveData belongs to this progress object, and reload reports its progress
        // through it.
        val progress = MpProgressObserver()
        executors.executeSerial("resync calendars") {
            try {
                if (syncManager.isDownSyncActive) {
                    // already in progress
                    LogWriter.verbose(TAG, accountId, "skip. already in progress (resync)")
                    // A running down sync turns into error 50000025 on the progress LiveData, and
                    // no reload is started.
                    progress.error(50000025)
                } else {
                    loadQuery.reload(accountId, progress).execute()
                }
            } catch(e: Exception){
                LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
            }
            // Runs whatever the outcome above, including an exception, and queues a setting fetch
            // without an onReady callback.
            fetchCalendarSetting(accountId)
        }

        return progress.observer
    }

    // set/reset defaultAlarmEnabled on calendar object
    fun updateCalendarDefaultAlarm(enabledCalendarList: List<Long>) {
        LogWriter.info(TAG, -1L, "updateCalendarDefaultAlarm: ${enabledCalendarList.size} calendar(s)")

        // Uses executeSingle rather than the executeSerial used by the fetch and event methods.
        executors.executeSingle("update calendar default alarm") {
            try {
                var accountId = -1L

                // Every calendar of every account is visited. The flag becomes true only for ids
                // in the list, so omitted ids are switched off. Example: calendars 1, 2, 3 with
                // list [3] leave only 3 enabled.
                for (calendar in database.calendarDao.getAll()) {
                    accountId = calendar.accountId
                    calendar.isDefaultAlarmEnabled = enabledCalendarList.contains(calendar.id)

                    val provider = CalendarRegistry.instance.createProviderClient {
                        database.accountStoreDao.findAccount(calendar.accountId)?.email
                    }
                    // The provider is updated before the database row. An exception stops the
                    // loop, leaving earlier calendars changed and later ones untouched.
                    provider.calendar.update(CalendarUpdate(calendar.id, defaultAlarmEnabled = calendar.isDefaultAlarmEnabled))

                    database.calendarDao.update(calendar)
                }

                // Only the account of the last visited calendar is re-posted. With no calendars at
                // all, accountId stays -1 and nothing is posted.
                if (accountId != -1L) {
                    val value = MpResource.success<List<MpCalendarFolder>>(accountId, database.calendarDao.getCalendars(accountId))
                    calendarsLiveData.postValue(value)
                }

            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)
            }
        }
    }
    // 캘린더 공개 및 동기화 설정을 변경한다.
    fun updateCalendarVisibility(visible: Boolean, calIds: List<Long>) {
        LogWriter.info(TAG, -1L, "updateCalendarVisibility: $visible, ${calIds.size} calendar(s)")

        executors.executeSingle("update calendar visibility") {

            try {
                for (id in calIds) {
                    val calendar = database.calendarDao.getCalendar(id)
                    // Ids with no database row are skipped silently.
                    if (calendar != null) {

                        LogWriter.verbose(TAG, calendar.accountId, "try to update calendar visibility [$id]...$visible")

                        // One flag drives both visibility and sync, so hiding a calendar also
                        // turns its sync off.
                        calendar.isVisible = visible
                        calendar.isSyncEnabled = visible

                        val provider = CalendarRegistry.instance.createProviderClient {
                            database.accountStoreDao.findAccount(calendar.accountId)?.email
                        }
                        provider.calendar.update(CalendarUpdate(id, visible = visible))

                        database.calendarDao.update(calendar)
                    }
                }
                // Update the calendars live-data
                val value = MpResource.success<List<MpCalendarFolder>>(-1L, database.calendarDao.getAll())
                // Posts every calendar of every account under id -1, not a per-account list as
                // fetchCalendarsInternal does.
                calendarsLiveData.postValue(value)
                LogWriter.verbose(TAG, -1L, "calendar observer refreshed !")

            } catch (exception: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to update calendar.", exception)
            }
        }
    }

    // 로컬 일정을 수정한 후 syncQueue를 통해 2초 지연된 caldav 동기화를 요청한다.
    fun updateEvent(accountId: Long, param: CalendarCommand<CalendarCommand.EventUpdate>): LiveData<MpResource<Long>> {
        LogWriter.info(TAG, accountId, "updateEvent: ${param.data.recurrenceId} ${param.data.eventId}")
        val eventIdObserver = MutableLiveData<MpResource<Long>>()

        // The recurrence id, or -1 when absent, is the id attached to both success and error
        // results.
        val userId = param.data.recurrenceId ?: -1L

        executors.executeSerial("update event") {
            try {

                val eventId = LocalEventStore(CalendarRegistry
                    .instance
                    .createProviderClient { database.accountStoreDao.findAccount(accountId)?.email })
                    .update(applicationContext, database, apiHelper, param.data)


                // Success is posted before the sync request. When the sync post throws, the catch
                // then posts an error after it.
                eventIdObserver.postValue(MpResource.success(userId, eventId))

                // sync
                syncQueue.delayMillis = 2000L
                // delayMillis is set to 2000 just before posting, so the CalDAV sync is queued 2 s
                // out.
                syncQueue.post(SyncRequestEvent(accountId,
                    SyncCommand.CALDAV_SYNC, CalDavSyncRequest.SyncAccountCalendars.forAccount(accountId)))

            } catch(mailApiException: MailApiException) {
                LogWriter.errorWithThrowable(TAG, accountId, "failed to update event. ${mailApiException.description}", mailApiException)
                eventIdObserver.postValue(MpResource.error(userId, mailApiException.code, mailApiException.message, 0L))

            } catch(e: Exception) {
                // Non-API exceptions are mapped to a code by ExceptionMapper. A null message
                // becomes "unexpected", and the data is 0L.
                val status = ExceptionMapper.toErrorCode(e)
                val message = e.message ?: "unexpected"

                LogWriter.errorWithThrowable(TAG, accountId, "unexpected on update. $status", e)
                eventIdObserver.postValue(MpResource.error(userId, status, message, 0L))
            }
        }
        return eventIdObserver
    }
    // caldav 동기화 진행 중 여부
    fun hasPendingSync(): Boolean {
        return syncManager.isDownSyncActive
    }

    // Drops the delayed CalDAV syncs not yet started; a running one goes on.
    fun clearPending() = syncQueue.cancelPending()

    // 로컬에 일정을 생성한 후 syncQueue를 통해 2초 지연된 caldav 동기화를 요청한다.
    fun createEvent(accountId: Long, param: CalendarCommand<CalendarCommand.EventInsert>): LiveData<MpResource<Long>> {
        LogWriter.info(TAG, accountId, "createEvent: calendarUri=${param.data.calendarId}")
        val eventIdObserver = MutableLiveData<MpResource<Long>>()

        // calendarId, not the new event id, is the id attached to results. The new event id
        // travels as the data.
        val userId = param.data.calendarId

        executors.executeSerial("add event") {
            try {
                val eventId = LocalEventStore(CalendarRegistry
                    .instance
                    .createProviderClient { database.accountStoreDao.findAccount(accountId)?.email })
                    .insert(applicationContext, database, apiHelper, param.data)

                eventIdObserver.postValue(MpResource.success(userId, eventId))

                // sync
                syncQueue.delayMillis = 2000L
                // Same 2000 ms delayed account sync as updateEvent, posted only after a successful
                // insert.
                syncQueue.post(SyncRequestEvent(accountId,
                    SyncCommand.CALDAV_SYNC, CalDavSyncRequest.SyncAccountCalendars.forAccount(accountId)))

            } catch(mailApiException: MailApiException) {
                LogWriter.errorWithThrowable(TAG, accountId, "failed to create event. ${mailApiException.description}", mailApiException)
                eventIdObserver.postValue(MpResource.error(userId, mailApiException.code, mailApiException.message, 0L))

            } catch(e: Exception) {
                LogWriter.errorWithThrowable(TAG, accountId, "failed to create event!", e)

                val status = ExceptionMapper.toErrorCode(e)
                val msg = e.message ?: "unexpected"

                LogWriter.errorWithThrowable(TAG, accountId, "unexpected on insert. $status", e)
                // The mapped code and message go to the observer with 0L as data.
                eventIdObserver.postValue(MpResource.error(userId, status, msg, 0L))
            }
        }

        return eventIdObserver
    }


    // URI로 캘린더를 찾아 provider와 로컬 DB에서 삭제한다.
    fun deleteCalendar(emailAddress: String, calendarUri: String): Boolean {
        LogWriter.info(TAG, -1L, "deleteCalendar: $emailAddress, $calendarUri")

        try {
            val account = database.accountStoreDao.findByEmail(emailAddress) ?: throw MailApiException(50000004)
            // An unknown calendar URI returns true. The provider-side batch delete runs before the
            // database row is removed.
            val calendar = database.calendarDao.getCalendars(account.id).filter { it.referenceUri == calendarUri }.firstOrNull() ?: return true
            CalendarRegistry
                .instance
                .getAccount(account.email)
                .batch
                .delete(calendar.id, EventType.CALENDAR)
            // The database delete result is only logged. Any exception from either step makes the
            // method return false.
            val deleted = database.calendarDao.delete(calendar)
            LogWriter.verbose(TAG, -1L, "deleted ? $deleted")
            return true

        } catch (exception: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "failed to delete the calendar", exception)
        }
        return false
    }
    // 일정을 삭제한 후 insert와 동일하게 caldav 동기화를 요청한다.
    fun deleteEvent(accountId: Long, param: CalendarCommand<CalendarCommand.EventDelete>): LiveData<MpResource<Long>> {
        LogWriter.info(TAG, accountId, "deleteEvent: ${param.data}")
        val eventIdObserver = MutableLiveData<MpResource<Long>>()

        val eventId = param.data.eventId

        executors.executeSerial("delete event") {
            // The work lives in deleteEventInternal, so the executor lambda stays small.
            deleteEventInternal(param, eventIdObserver, eventId, accountId)
        }
        return eventIdObserver
    }

    private fun deleteEventInternal(param: CalendarCommand<CalendarCommand.EventDelete>, data: MutableLiveData<MpResource<Long>>, eventId: Long, accountId: Long) {
        try {
            val count = LocalEventStore(CalendarRegistry
                .instance
                .createProviderClient { database.accountStoreDao.findAccount(accountId)?.email })
                .delete(param.data)

            // Success data is the deleted count, keyed by the requested eventId.
            data.postValue(MpResource.success(eventId, count))

            // sync
            syncQueue.delayMillis = 2000L
            // Same 2000 ms delayed account sync as insert and update, posted only after the local
            // delete succeeds.
            syncQueue.post(SyncRequestEvent(accountId,
                SyncCommand.CALDAV_SYNC, CalDavSyncRequest.SyncAccountCalendars.forAccount(accountId)))

        } catch(mailApiException: MailApiException) {
            LogWriter.errorWithThrowable(TAG, accountId, "failed to delete event", mailApiException)
            data.postValue(MpResource.error(eventId, mailApiException.code, mailApiException.message, 0L))

        } catch(e: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "failed to delete event", e)
            // Unexpected exceptions are reported as code 1 with 0L as data.
            data.postValue(MpResource.error(eventId, 1, e.message, 0L))
        }
    }

    // The same operations under the names the calendar, agenda, mail and settings screens call
    // them by.

    fun query(accountId: Long, select: CalendarCommand<CalendarCommand.InstanceSelect>) = loadEventSnippets(accountId, select)

    /**
     * Forwards to loadEvent with the same arguments; a new LiveData is returned each call.
     */
    fun getEvent(accountId: Long, param: CalendarCommand<Long>) = loadEvent(accountId, param)

    /**
     * Forwards to createEvent, including its delayed sync.
     */
    fun insertEvent(accountId: Long, param: CalendarCommand<CalendarCommand.EventInsert>) = createEvent(accountId, param)

    /**
     * Forwards to updateEvent, including its delayed sync.
     */
    fun saveEvent(accountId: Long, param: CalendarCommand<CalendarCommand.EventUpdate>) = updateEvent(accountId, param)

    /**
     * Forwards to the LiveData-returning deleteEvent, not the Boolean one that looks events up by
     * URI.
     */
    fun removeEvent(accountId: Long, param: CalendarCommand<CalendarCommand.EventDelete>) = deleteEvent(accountId, param)

    /**
     * Same as getCalendarFolder below; both call loadCalendarByEvent.
     */
    fun getFolder(eventId: Long) = loadCalendarByEvent(eventId)

    fun getCalendarFolder(eventId: Long) = loadCalendarByEvent(eventId)

    /**
     * Uses the defaults: no setting fetch and no onReady callback.
     */
    fun fetchFolders(accountId: Long, forceRefresh: Boolean) = fetchCalendars(accountId, forceRefresh)

    fun fetchCalendarEvent(emailAddress: String, calendarUri: String, eventUri: String, etag: String) =
        loadSpecificEvent(emailAddress, calendarUri, eventUri, etag)

    /** Resyncs the account's calendars; the result carries the progress. */
    fun fetchResource(accountId: Long) = resync(accountId)

    /**
     * Same call as fetchResource: it starts a resync and returns the progress LiveData.
     */
    fun getFolderCount(accountId: Long) = resync(accountId)

    companion object {
        // Log tag for every LogWriter call in this class.
        private const val TAG = "CalendarRepo"
    }
}
