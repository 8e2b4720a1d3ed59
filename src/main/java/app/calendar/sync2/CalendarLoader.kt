/*
 * Runs one calendar sync pass for a single account through the ExecutorOps callbacks. buildParam
 * takes a SyncParam from the supplied builder, stores the account and observer in fields, works
 * out the progress total and raises the shared running flag. request then does either a local
 * hierarchy load or the remote hierarchy, upload and download steps in that order, and turns every
 * failure into a failed QueryResult. buildResult and buildError finish the observer and lower the
 * flag. request, buildResult and buildError read fields that only buildParam assigns, so
 * buildParam has to run first.
 */
package app.calendar.sync2

import app.calendar7.CalendarFolderFetcher
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import app.task.MailIoException
import app.upload2.ServiceHealthChecker
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import java.util.concurrent.atomic.AtomicBoolean

internal class CalendarLoader(
	private val database: MpDatabase,
	private val hierarchyFetch: CalendarFolderFetcher,
	private val syncManager: CalDavSyncManager,
	private val isRunning: AtomicBoolean,
	private val paramBuilder: () -> MpCalendarLoadQuery.SyncParam
) : ExecutorOps<CalendarLoader.Param, MpResource<Boolean>, Boolean> {

	internal data class Param(val defaultParam: MpCalendarLoadQuery.SyncParam)

	companion object {
		private const val TAG = "MpCalendarLoader"
	}

	internal var progressObserver: MpProgressObserver? = null
		private set
	/**
	 * accountId and lastAccountId stay -1 until buildParam sets both to the same account id.
	 */
	internal var accountId: Long = -1
		private set
	internal var lastAccountId: Long = -1
		private set

	/**
	 * This is true unless the pass only loads the local hierarchy. Only an owning pass sets and
	 * clears isRunning, so a local hierarchy load leaves the flag of a concurrent sync untouched.
	 */
	private var ownsRunningFlag: Boolean = true

	override fun buildParam(): QueryParam<Param> {
		val param = paramBuilder()
		this.ownsRunningFlag = !param.loadLocalHierarchyOnly

		progressObserver = param.progress
		this.accountId = param.account.id
		this.lastAccountId = param.account.id
		if (ownsRunningFlag) {
			isRunning.set(true)
		}
		// There is one progress step each for hierarchy sync and upload, plus one per stored
		// folder for download. For example, hierarchy and download enabled with three folders
		// gives 1 + 0 + 3 = 4.
		var totalProgress: Int = 0
		if (param.syncHierarchyEnabled)
			totalProgress++
		if (param.upSyncEnabled)
			totalProgress++
		if (param.downSyncEnabled) {
			val folders = database.calendarDao.findFolders(lastAccountId)
			totalProgress += folders.size
		}
		progressObserver?.start(totalProgress)
		progressObserver?.markStarted()
		return QueryParam(accountId, Param(param))
	}

	/**
	 * The returned block does the work only when it is invoked. The first step that fails or is
	 * skipped throws, so the later steps are not attempted, and the catches below turn the
	 * exception into a failed result instead of letting it escape.
	 */
	override fun request(
		param: Param
	): () -> QueryResult<Boolean> = {
		LogWriter.verbose(TAG, lastAccountId, "getExecutor: $param")
		var result = QueryResult.success(accountId, true)

		try {
			if (param.defaultParam.loadLocalHierarchyOnly) {
				// A local-only load passes false to createFetchTask and skips the in-progress
				// check and the progress advance. A false result is reported as code 1.
				if (hierarchyFetch.createFetchTask(lastAccountId, false).call() == false) {
					throw MailApiException(1, "local hierarchy sync failure")
				}
			} else {
				if (param.defaultParam.syncHierarchyEnabled) {
					// If the fetcher is already doing its initial sync, the pass fails with the
					// skip code. buildError recognises that code and leaves isRunning set.
					if (hierarchyFetch.initialSyncing) {
						throw MailApiException(
							50000025,
							"skip hierarchy sync. already in progress."
						)
					}
					LogWriter.info(TAG, lastAccountId, "try to fetch calendar hierarchy...")
					if (hierarchyFetch.createFetchTask(lastAccountId, true).call() == false) {
						throw MailApiException(1, "remote hierarchy sync failure")
					}
					progressObserver?.advance()
				}
				if (param.defaultParam.upSyncEnabled) {
					if (syncManager.isUpSyncActive) {
						throw MailApiException(
							50000025,
							"skip upload. already in progress."
						)
					}
					LogWriter.info(TAG, lastAccountId, "try to upload event(s)...")
					val uploadResult = syncManager.upSync(lastAccountId)
						.execute()
					if (!uploadResult.isSuccess)
						throw MailApiException(uploadResult.code, uploadResult.message)
					progressObserver?.advance()
				}
				if (param.defaultParam.downSyncEnabled) {
					if (syncManager.isDownSyncActive) {
						throw MailApiException(
							50000025,
							"skip download. already in progress."
						)
					}
					LogWriter.info(TAG, lastAccountId, "try to download event(s)...")
					// The observer is handed to downSync, and no advance follows here, unlike the
					// two steps above.
					val downloadResult = syncManager.downSync(
						lastAccountId,
						param.defaultParam.resyncEnabled,
						param.defaultParam.targetCalendarUris,
						progressObserver
					).execute()
					if (!downloadResult.isSuccess)
						throw MailApiException(downloadResult.code, downloadResult.message)
				}
			}
		} catch (e: MailIoException) {
			result = QueryResult.create(accountId, e.code, e.message, false)
		} catch (e: MailApiException) {
			result = QueryResult.create(accountId, e.code, e.message, false)
		} catch (e: Exception) {
			// Any other exception maps to code 1 and, unlike the mail exceptions, is logged with
			// its stack trace.
			result = QueryResult.create(accountId, 1, e.message, false)
			LogWriter.errorWithThrowable(TAG, lastAccountId, "unexpected", e)
		}
		result
	}

	@Throws(MailApiException::class)
	override fun prepare(param: Param) {
		LogWriter.verbose(TAG, lastAccountId, "onPreExecute")
		if (!ServiceHealthChecker.isAvailable(param.defaultParam.account.signature, "calendarLoader")) {
			throw MailApiException(
				50000018,
				"unreachable: ${param.defaultParam.account.signature}"
			)
		}
	}

	override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
		LogWriter.verbose(TAG, lastAccountId, "onSuccess")
		progressObserver?.complete()
		if (ownsRunningFlag) {
			isRunning.set(false)
		}
		// The result is true whatever value loaded has.
		return MpResource.success(accountId, true)
	}

	override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
		LogWriter.info(TAG, lastAccountId, "onFailure: $errorCode, $message")
		// This runs on every failure, skips included, before the observer is told of the error.
		hierarchyFetch.resetLastHierarchyUpdated()
		progressObserver?.error(errorCode, message)
		// A skip leaves the flag to the sync that is still in progress.
		if (ownsRunningFlag && errorCode != 50000025)
			isRunning.set(false)
		return MpResource.error(accountId, errorCode, message, false)
	}

}
