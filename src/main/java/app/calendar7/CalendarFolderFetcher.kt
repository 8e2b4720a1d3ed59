/*
 * Keeps an account's stored calendar folders in step with the calendars found on a CalDAV server,
 * by overriding the hooks of FolderFetcher. fetchRemote discovers the server calendars.
 * toSyncState and loadLocalState reduce each side to reference URI plus ctag and sync token, and
 * isInitialSyncRequired and isSyncStateChanged compare those lists. saveRemote diffs stored rows
 * against server calendars and applies inserts, updates and deletes to the calendar provider and
 * the calendarDao table. beforeFetch, onSuccess and onError report status through loadingObserver
 * and progress and toggle isSyncing; a non-null targetCalendarUris narrows every local and server
 * list to those URIs.
 */
package app.calendar7

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.DataApiFactory
import app.calendar.AccountCalendars
import app.calendar.CalendarRegistry
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncStateImpl
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendarSyncState
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos2.R
import entity.CalendarFolderEntity
import quariro.FolderFetcher
import java.util.concurrent.atomic.AtomicBoolean
import app.log.LogWriter
import calendar.model2.CalendarInsert
import calendar.model2.CalendarUpdate
import app.prefs2.RepositoryPrefs
import org.koin.core.component.KoinComponent
import app.support2.ColorParser
import app.calendar.sync2.AttachHandler
import app.calendar.sync2.CalDavDiscovery
import app.task.MailApiException

/**
 * A null targetCalendarUris means all calendars of the account, while an empty list matches none.
 * checkCapability and progress are handed to CalDAV discovery, and progress is also advanced by
 * the status hooks.
 */
class CalendarFolderFetcher(
    context: Context,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    observer: MutableLiveData<MpResource<List<MpCalendarFolder>>>,
    private val loadingObserver: MutableLiveData<MpResource<Unit>>,
    private val targetCalendarUris: List<String>? = null,
    private val checkCapability: Boolean = false,
    private val progress: MpProgressObserver? = null
) : FolderFetcher<MpCalendarFolder, List<DavCalendar>, List<CalendarAssetSyncState>>(
    context, database, apiHelper,
    // The fetcher reports from its worker thread, so results are posted
    Observer { observer.postValue(it) }
), KoinComponent {

    companion object {
        private const val TAG = "CalendarQuariRo"
    }

    // True from beforeFetch until onSuccess or onError.
    private val isSyncing: AtomicBoolean = AtomicBoolean(false)
    /**
     * Snapshot taken once at construction, when the flag has just been created as false; later
     * set() calls in beforeFetch/onSuccess/onError do not change it.
     */
    val initialSyncing = isSyncing.get()

    // resolved lazily from Koin
    private val hierarchyStore: RepositoryPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // SYNCHRONIZED lazy mode runs this lookup once, even if several threads touch
        // hierarchyStore first at the same time.
        getKoin().get<RepositoryPrefs>()
    }

    // Reads every row of lastAccountId; for example targets ["u1"] keep only the row whose
    // referenceUri is "u1", and null keeps them all.
    private fun filterLocalCalendars(targetUris: List<String>?): List<CalendarFolderEntity> {
        var localCalendars = database.calendarDao.findByAccount(lastAccountId)
        if (targetUris != null) {
            localCalendars = localCalendars.filter { targetUris.contains(it.referenceUri) }
        }
        return localCalendars
    }

    // Same narrowing as filterLocalCalendars, applied to the discovered server list.
    private fun filterServerCalendars(targetUris: List<String>?, calendars: List<DavCalendar>): List<DavCalendar> {
        var serverCalendars = calendars
        if (targetUris != null) {
            serverCalendars = calendars.filter { targetUris.contains(it.referenceUri) }
        }
        return serverCalendars
    }

    // An invalid server color is replaced by a palette entry chosen by (lastId + 1) modulo palette
    // size, so with lastId 4 and 8 palette colors, index 5 is used; each palette int is rendered
    // as "#" plus its hex digits.
    private fun validateColor(proxyProviders: AccountCalendars, davColor: String): String {
        var color = davColor
        if (!ColorParser.isValidHex(davColor)) {
            LogWriter.warning(TAG, lastAccountId, "invalid color: $davColor")
            val localCalendarsSize = proxyProviders.calendar.lastId() + 1
            color = context.resources.getIntArray(R.array.defaultCalendarColors)
                .map { "#%02X".format(it) }
                .let { calendarColor -> calendarColor[localCalendarsSize.toInt() % calendarColor.size] }
        }
        return color
    }

    // Makes two passes: server calendars are inserted or updated, then local rows missing on the
    // server are deleted; returns how many of these changes succeeded.
    private fun syncCalendarsToDb(proxyProviders: AccountCalendars, currentCalendars: List<CalendarFolderEntity>, newCalendars: List<DavCalendar>): Int {
        var count = 0
        LogWriter.verbose(TAG, lastAccountId, "executeDbOperation: local ${currentCalendars.size}, server ${newCalendars.size} item(s)")
        for (calendar in newCalendars) {
            LogWriter.verbose(TAG, lastAccountId, "CalDAV Calendar: $calendar")
            // Calendars are matched only by referenceUri; if several local rows share one URI,
            // only the first is updated.
            val currentCalendar = currentCalendars.firstOrNull { it.referenceUri == calendar.referenceUri }
            if (currentCalendar != null) {
                // An update happens only when at least one of these seven fields differs; an
                // unchanged calendar is skipped and not counted.
                if (currentCalendar.cTag != calendar.syncState.ctag ||
                    currentCalendar.syncToken2 != calendar.syncState.syncToken ||
                    currentCalendar.displayName != calendar.displayName ||
                    currentCalendar.davColor != calendar.color ||
                    currentCalendar.davOrder != calendar.order ||
                    currentCalendar.isShared != calendar.isShared ||
                    currentCalendar.privilege != calendar.privilege
                ) {
                    // The color is validated before it is compared, so the stored davColor is
                    // checked against the color that would actually be written.
                    val validColor = validateColor(proxyProviders, calendar.color)
                    var colorVal: String? = validColor
                    LogWriter.verbose(TAG, -1L, "${calendar.displayName} calendar color: $colorVal")
                    val entity = CalendarFolderEntity.updateFrom(currentCalendar, calendar, validColor)
                    // A null color tells both the provider update and the event recoloring below
                    // to leave colors alone, e.g. when the server color is unchanged after
                    // validation.
                    if (colorVal == currentCalendar.davColor) colorVal = null // no need to update
                    // The provider is updated before the calendarDao row, using the id kept in the
                    // merged entity.
                    proxyProviders.calendar.update(
                        CalendarUpdate(
                            calendarId = entity.id,
                            displayName = entity.displayName,
                            color = colorVal,
                            isShared = entity.isShared,
                        )
                    )
                    database.calendarDao.update(entity)
                    if (colorVal != null) {
                        // Events of this calendar get the new color so they match their calendar.
                        proxyProviders.event.updateColor(currentCalendar.id, colorVal)
                    }
                    count++
                    LogWriter.info(TAG, lastAccountId, "executeDbOperation/update/calendar: ${calendar.referenceUri} ${calendar.syncState}")
                }
            } else {
                val colorVal = validateColor(proxyProviders, calendar.color)
                LogWriter.verbose(TAG, -1L, "${calendar.displayName} calendar color: $colorVal")
                // Shared calendars start hidden, as visible is the negation of isShared.
                val calId = proxyProviders.calendar.insert(
                    CalendarInsert(
                        displayName = calendar.displayName,
                        referenceUri = calendar.referenceUri,
                        color = colorVal,
                        visible = !calendar.isShared,
                        // New calendars start with the default reminders on
                        defaultAlarmEnabled = true,
                        isShared = calendar.isShared,
                    )
                )
                // A non-positive id counts as a failed insert: no calendarDao row is written, so
                // the URI stays unknown locally and the next sync tries the insert again.
                if (calId > 0L) {
                    val entity = CalendarFolderEntity.createFrom(lastAccountId, calId, calendar, colorVal)
                    LogWriter.verbose(TAG, -1L, "DavCalendar: $entity")
                    database.calendarDao.insert(entity)
                    count++
                    LogWriter.info(TAG, lastAccountId, "executeDbOperation/insert/calendar: ${calendar.referenceUri} calId=$calId, ${calendar.syncState}")
                } else {
                    LogWriter.error(TAG, lastAccountId, "failed to insert calendar: $calendar")
                }
            }
        }
        // With targetCalendarUris set, both lists were narrowed to the targets, so calendars
        // outside the targets are never deleted here.
        for (calendar in currentCalendars) {
            val serverCalendar = newCalendars.firstOrNull { it.referenceUri == calendar.referenceUri }
            if (serverCalendar == null) {
                // The calendarDao row and attachment files are removed only when the provider
                // reports at least one deleted row; otherwise the row stays for a later attempt.
                if (proxyProviders.calendar.delete(calendar.id) > 0) {
                    database.calendarDao.delete(calendar)
                    count++
                    AttachHandler.obtain(context).removeFilesForCalendar(calendar.id)
                    LogWriter.info(TAG, lastAccountId, "executeDbOperation/delete/calendar: ${calendar.referenceUri} calId=${calendar.id}")
                } else {
                    LogWriter.error(TAG, lastAccountId, "failed to insert calendar: ${calendar.referenceUri} calId=${calendar.id}")
                }
            }
        }
        // Sum of successful updates, inserts and deletes.
        return count
    }

    override fun getTaskName(): String {
        return TAG
    }

    override fun prepareLocal() {
        LogWriter.debug(TAG, lastAccountId, "initialize")
        // NOP
    }

    override fun loadLocalFolders(): List<MpCalendarFolder> {
        LogWriter.debug(TAG, lastAccountId, "loadFromLocalDb")
        return try {
            // Returns every stored calendar of the account; unlike the sync-state hooks,
            // targetCalendarUris is not applied.
            database.calendarDao.findByAccount(lastAccountId)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun fetchRemote(account: MpAccount): MpResource<List<DavCalendar>> {
        LogWriter.debug(TAG, lastAccountId, "loadFromRemoteServer")
        return try {
            // Discovery honors the target URIs, capability check and progress observer given to
            // the constructor.
            val response = CalDavDiscovery(database, apiHelper).discoverCalendars(account.id, targetCalendarUris, checkCapability, progress)
            // The hierarchy time is stored only after discovery returns; a thrown error skips it.
            hierarchyStore.setLastCalendarHierarchyUpdated(System.currentTimeMillis())
            response
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, lastAccountId, "unexpected", e)
            throw MailApiException(50000019, e.message, e)
        }
    }

    override fun saveRemote(response: MpResource<List<DavCalendar>>) {
        LogWriter.debug(TAG, lastAccountId, "localDbOperation")
        try {
            val currentCalendars = filterLocalCalendars(targetCalendarUris)
            // Null response data is treated as an empty server list, so every targeted local
            // calendar then falls into the delete pass.
            val newCalendars = filterServerCalendars(targetCalendarUris, response.data ?: emptyList())
            // The account email is supplied through a lambda, looked up from accountStoreDao by
            // lastAccountId.
            val proxyProviders = CalendarRegistry.create { database.accountStoreDao.findById(lastAccountId)?.email }
            val count = syncCalendarsToDb(proxyProviders, currentCalendars, newCalendars)
            LogWriter.verbose(TAG, lastAccountId, "local ops count = $count")
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun toSyncState(response: MpResource<List<DavCalendar>>): List<CalendarAssetSyncState> {
        LogWriter.debug(TAG, lastAccountId, "getServerSyncState")
        // The discovered DavCalendar list is read directly as the server sync-state list.
        var calendarSyncList = response.data as List<CalendarAssetSyncState>
        if (targetCalendarUris != null) {
            calendarSyncList = calendarSyncList.filter { targetCalendarUris.contains(it.referenceUri) }
        }
        return calendarSyncList
    }

    override fun loadLocalState(): List<CalendarAssetSyncState> {
        LogWriter.debug(TAG, lastAccountId, "getLocalSyncState.")
        if (!targetCalendarUris.isNullOrEmpty()) {
            LogWriter.debug(TAG, lastAccountId, "specific target(s). ${targetCalendarUris.size}")
        }
        return try {
            // Local state is rebuilt from the ctag and syncToken2 stored in each calendar row.
            filterLocalCalendars(targetCalendarUris).map {
                CalendarAssetSyncStateImpl(it.referenceUri, DavCalendarSyncState(it.cTag, it.syncToken2))
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun isInitialSyncRequired(localSyncState: List<CalendarAssetSyncState>): Boolean {
        LogWriter.debug(TAG, lastAccountId, "isInitialSyncRequired")
        // An empty local state, meaning no stored calendar or none of the targeted ones, asks for
        // an initial sync.
        return localSyncState.isEmpty()
    }

    override fun isSyncStateChanged(local: List<CalendarAssetSyncState>, server: List<CalendarAssetSyncState>): Boolean {
        LogWriter.debug(TAG, lastAccountId, "isSyncStateChanged")
        // Changed when counts differ or any server entry has no equal local one; e.g. local [A
        // with ctag 1] and server [A with ctag 2] differ if the element's equality compares sync
        // state.
        return local.size != server.size || !local.containsAll(server)
    }

    override fun updateLocalSyncState(serverSyncState: List<CalendarAssetSyncState>) {
        LogWriter.debug(TAG, lastAccountId, "updateLocalSyncState")
        // NOP
    }

    fun resetLastHierarchyUpdated() {
        LogWriter.info(TAG, lastAccountId, "resetLastHierarchyUpdated")
        // Sets the last calendar hierarchy update time to 0, the value fetchRemote otherwise
        // overwrites with the current time after discovery.
        hierarchyStore.setLastCalendarHierarchyUpdated(0L)
    }

    override fun onError(code: Int, message: String?) {
        LogWriter.verbose(TAG, lastAccountId, "onError: $code, $message")
        // Each status hook posts to loadingObserver, advances progress once and sets isSyncing;
        // here the error code and message are passed on.
        loadingObserver.postValue(MpResource.error(lastAccountId, code, message, Unit))
        progress?.advance()
        isSyncing.set(false)
    }

    override fun onSuccess() {
        LogWriter.verbose(TAG, lastAccountId, "onSuccess")
        // Clears isSyncing after a successful run.
        loadingObserver.postValue(MpResource.success(lastAccountId, Unit))
        progress?.advance()
        isSyncing.set(false)
    }

    override fun beforeFetch() {
        LogWriter.verbose(TAG, lastAccountId, "beforeFetch")
        loadingObserver.postValue(MpResource.loading(lastAccountId, Unit))
        progress?.advance()
        // Marks the start of a run; isSyncing stays true until onSuccess or onError.
        isSyncing.set(true)
    }

}
