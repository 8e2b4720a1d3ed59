/*
 * Builds calendar sync jobs for accounts, each a new CalendarLoader wrapped in a LocalExecutor.
 * All loaders made here share one CalendarFolderFetcher, one CalDavSyncManager and one running
 * flag, so each loader's in-progress checks see the work of the others. The public methods differ
 * only in the SyncParam builder they hand over. That builder runs later, when the loader calls it,
 * so the account lookup and the staleness check happen at that moment and not when the job is
 * created.
 */
package app.calendar.sync2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.calendar7.CalendarFolderFetcher
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import app.prefs2.RepositoryPrefs
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MpCalendarLoadQuery(
	context: Context,
	private val database: MpDatabase,
	apiHelper: DataApiFactory,
	observer: MutableLiveData<MpResource<List<MpCalendarFolder>>>,
	loadingObserver: MutableLiveData<MpResource<Unit>>
) : KoinComponent {

	/**
	 * These flags choose which steps CalendarLoader performs, and loadLocalHierarchyOnly overrides
	 * the others. targetCalendarUris only reaches the download step, while progress receives the
	 * loader's start, advance and end calls.
	 */
	data class SyncParam(
		val account: MpAccount,
		val syncHierarchyEnabled: Boolean = false,
		val loadLocalHierarchyOnly: Boolean = false,
		val resyncEnabled: Boolean = false,
		val upSyncEnabled: Boolean = false,
		val downSyncEnabled: Boolean = false,
		val targetCalendarUris: String? = null,
		val progress: MpProgressObserver? = null
	)

	companion object {
		private const val TAG = "MpCalendarLoadQuery"
	}

	// resolved from the dependency container on first use
	private val repository: RepositoryPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		get<RepositoryPrefs>()
	}

	private val hierarchyFetch: CalendarFolderFetcher =
		CalendarFolderFetcher(context, database, apiHelper, observer, loadingObserver)

	private val syncManager: CalDavSyncManager =
		CalDavSyncManager(context, database, apiHelper, observer, loadingObserver)

	private val running = AtomicBoolean(false)

	/**
	 * This is true only between an owning loader's buildParam and its success or non-skip error.
	 */
	val isRunning: Boolean get() = running.get()

	fun load(
		accountId: Long, targetCalendarUris: String?
	): ResultProvider<MpResource<Boolean>> {
		LogWriter.info(TAG, accountId, "load: $targetCalendarUris")
		return LocalExecutor(
			CalendarLoader(
				database, hierarchyFetch, syncManager, running,
				createLoadQuery(accountId, targetCalendarUris)
			)
		)
	}

	fun loadLocalHierarchy(
		accountId: Long
	): ResultProvider<MpResource<Boolean>> {
		LogWriter.info(TAG, accountId, "loadLocalHierarchyOnly")
		return LocalExecutor(
			CalendarLoader(
				database, hierarchyFetch, syncManager, running,
				createLocalHierarchyQuery(accountId)
			)
		)
	}

	fun reload(
		accountId: Long, progress: MpProgressObserver?
	): ResultProvider<MpResource<Boolean>> {
		LogWriter.info(TAG, accountId, "reload: has progress?${progress != null}")
		return LocalExecutor(
			CalendarLoader(
				database, hierarchyFetch, syncManager, running,
				createReloadQuery(accountId, progress)
			)
		)
	}

	fun sync(
		accountId: Long, enableHierarchySync: Boolean
	): ResultProvider<MpResource<Boolean>> {
		LogWriter.verbose(TAG, accountId, "sync: $enableHierarchySync")
		return LocalExecutor(
			CalendarLoader(
				database, hierarchyFetch, syncManager, running,
				createSyncQuery(accountId, enableHierarchySync)
			)
		)
	}

	fun upload(
		accountId: Long
	): ResultProvider<MpResource<Boolean>> {
		LogWriter.info(TAG, accountId, "upload")
		return LocalExecutor(
			CalendarLoader(
				database, hierarchyFetch, syncManager, running,
				createUploadQuery(accountId)
			)
		)
	}

	//region query parameter definition
	private fun createLoadQuery(
		accountId: Long, targetCalendarUris: String?
	): () -> SyncParam = {
		val account = database.accountStoreDao.findAccount(accountId)
			?: throw MailApiException(50000004)

		var syncHierarchyEnabled = isCalendarHierarchyExpired()
		if (!syncHierarchyEnabled and (targetCalendarUris != null)) {
			// Even when the hierarchy is fresh, a target URI that no stored calendar has forces a
			// hierarchy sync. For example, a hierarchy updated ten minutes ago plus an unknown
			// target gives true. The cast relies on the null check above.
			if (!hasCalendarUri(accountId, targetCalendarUris as String)) {
				syncHierarchyEnabled = true
			}
		}

		SyncParam(
			account, syncHierarchyEnabled,
			downSyncEnabled = true,
			targetCalendarUris = targetCalendarUris
		)
	}

	/**
	 * Every builder throws code 50000004 when the account row is missing. That throw happens
	 * inside CalendarLoader.buildParam, before any progress or flag change.
	 */
	private fun createLocalHierarchyQuery(
		accountId: Long
	): () -> SyncParam = {
		val account = database.accountStoreDao.findAccount(accountId)
			?: throw MailApiException(50000004)
		SyncParam(account, loadLocalHierarchyOnly = true)
	}

	/**
	 * Reload forces hierarchy sync and a full resync download whatever the staleness, and it is
	 * the only builder that passes a progress observer.
	 */
	private fun createReloadQuery(
		accountId: Long, progress: MpProgressObserver?
	): () -> SyncParam = {
		val account = database.accountStoreDao.findAccount(accountId)
			?: throw MailApiException(50000004)
		SyncParam(
			account, syncHierarchyEnabled = true,
			resyncEnabled = true, downSyncEnabled = true,
			progress = progress
		)
	}

	private fun createSyncQuery(
		accountId: Long, enableHierarchySync: Boolean
	): () -> SyncParam = {
		val account = database.accountStoreDao.findAccount(accountId)
			?: throw MailApiException(50000004)

		var syncHierarchyEnabled = enableHierarchySync
		if (!enableHierarchySync && isCalendarHierarchyExpired()) {
			// An explicit request wins. Otherwise a stale hierarchy switches hierarchy sync on, so
			// sync(id, false) still refreshes it once the expiry has passed.
			LogWriter.verbose(TAG, accountId, "hierarchy not synchronized for a long time.")
			syncHierarchyEnabled = true
		}

		SyncParam(
			account, syncHierarchyEnabled,
			upSyncEnabled = true, downSyncEnabled = true
		)
	}

	/**
	 * Upload also refreshes the hierarchy when it is stale, but it never downloads.
	 */
	private fun createUploadQuery(
		accountId: Long
	): () -> SyncParam = {
		val account = database.accountStoreDao.findAccount(accountId)
			?: throw MailApiException(50000004)
		SyncParam(
			account, isCalendarHierarchyExpired(),
			upSyncEnabled = true
		)
	}
	//endregion

	//region preference interaction logics
	// the hierarchy counts as stale 30 minutes after its last update
	private fun isCalendarHierarchyExpired(): Boolean {
		// For example, a last update at 1,000,000 ms counts as stale only once the clock is
		// strictly past 2,800,000 ms.
		val currentTime = System.currentTimeMillis()
		return (currentTime > repository.lastCalendarHierarchyUpdated + 1800000L)
	}

	/**
	 * The comparison is an exact string match over every calendar stored for the account, and an
	 * account with no calendars yields false.
	 */
	private fun hasCalendarUri(
		accountId: Long, calUri: String
	) = database.calendarDao.findByAccountId(accountId).firstOrNull {
		it.referenceUri == calUri
	} != null
	//endregion

}
