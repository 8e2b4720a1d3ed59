/*
 * Runs a folder sync for one account as a fixed sequence of steps and reports each stage to an
 * Observer. A FetchTask publishes the cached folders as loading and reads the local sync state. If
 * a remote query is enabled or an initial sync is needed, it fetches from the server, saves the
 * response and updates the state; it then republishes the local folders as success. Subclasses
 * implement each step through the abstract methods, while this class fixes their order and error
 * handling. fetchAsync runs the task on a cached thread pool, and createFetchTask returns it for
 * the caller to run.
 */
package quariro

import android.content.Context
import androidx.lifecycle.Observer
import app.config.ErrorCode
import app.config.ServerErrorMapper
import app.log.LogWriter
import app.task.MailApiException
import app.task.MailIoException
import app.task.requireNonNull
import app.upload2.ServiceHealthChecker
import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.tickaroo.tikxml.XmlDataException
import java.io.EOFException
import java.util.concurrent.Callable
import java.util.concurrent.Executors

abstract class FolderFetcher<LocalFolder, RemoteResponse, SyncState>
constructor(
    protected val context: Context,
    protected val database: MpDatabase,
    protected val apiHelper: DataApiFactory,
    protected val observer: Observer<MpResource<List<LocalFolder>>>
)
{
    /**
     * In a cached pool each fetchAsync may start a new thread; no method here shuts the pool down.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Both entry points set this before a task runs; subclasses can read it but not set it. When
     * tasks for different accounts overlap, it holds the most recent id, which need not be the
     * running task's id.
     */
    protected var lastAccountId = -1L
        private set

    fun createFetchTask(accountId: Long, enableRemoteQuery: Boolean): Callable<Boolean> {
        lastAccountId = accountId
        return FetchTask(accountId, enableRemoteQuery)
    }

    /**
     * The Future returned by submit is discarded, so the caller never sees the task's Boolean
     * result or an exception it throws.
     */
    fun fetchAsync(accountId: Long, enableRemoteQuery: Boolean) {
        lastAccountId = accountId
        executor.submit(createFetchTask(accountId, enableRemoteQuery))
    }

    abstract fun getTaskName(): String
    @Throws(MailApiException::class)
    abstract fun loadLocalFolders(): List<LocalFolder>
    @Throws(MailApiException::class)
    abstract fun prepareLocal()
    @Throws(MailApiException::class)
    abstract fun loadLocalState(): SyncState
    /**
     * A true result both triggers prepareLocal and forces the remote phase, even when
     * enableRemoteQuery is false.
     */
    abstract fun isInitialSyncRequired(localSyncState: SyncState): Boolean

    @Throws(XmlDataException::class, EOFException::class, MailApiException::class)
    abstract fun fetchRemote(account: MpAccount): MpResource<RemoteResponse>
    @Throws(MailApiException::class)
    abstract fun saveRemote(response: MpResource<RemoteResponse>)
    abstract fun toSyncState(response: MpResource<RemoteResponse>): SyncState
    abstract fun onError(code: Int, message: String?)
    abstract fun onSuccess()
    abstract fun beforeFetch()
    @Throws(MailApiException::class)
    abstract fun updateLocalSyncState(serverSyncState: SyncState)
    abstract fun isSyncStateChanged(local: SyncState, server: SyncState): Boolean

    /**
     * Decides the outcome of a failed step. A MailIoException is published as an error and
     * rethrown, so the task ends with an exception. Otherwise, when folders is null, the code is
     * taken from a MailApiException or defaults to 1, and the method returns false. Non-null
     * folders arrive only from the final step, when loading succeeded but publishing threw; the
     * result is then reported as success.
     */
    private fun onFetchError(accountId: Long, folders: List<LocalFolder>?, e: Exception): Boolean {
        LogWriter.errorWithThrowable("QuariRo", accountId, "exception occurred", e)
        var result = true
        if (e is MailIoException) {
            observer.onChanged(MpResource.error(accountId, e.code, e.message, null))
            throw e
        }

        if (folders == null) {
            var errorCode = 1
            if (e is MailApiException) {
                errorCode = e.code
            }
            onError(errorCode, e.message)
            observer.onChanged(MpResource.error(accountId, errorCode, e.message, null))
            result = false
        } else {
            onSuccess()
            observer.onChanged(MpResource.success(accountId, folders))
        }
        return result
    }

    private inner class FetchTask constructor(private val accountId: Long, private val enableRemoteQuery: Boolean) :
        Callable<Boolean> {
        override fun call(): Boolean {
            val name = getTaskName()
            LogWriter.info("QuariRo", accountId, "Task[$name]: remote refresh ? $enableRemoteQuery")

            // Runs before any observer update on every task, whatever the value of
            // enableRemoteQuery.
            beforeFetch()

            // Shows cached folders before any sync. An exception from this load is reported as an
            // error.
            try {
                observer.onChanged(MpResource.loading(accountId, loadLocalFolders())) //업뎃전에 미리 보여줌(LOADING)
            } catch (e: Exception) {
                return onFetchError(accountId, null, e)
            }

            // Stays null until the final load, so each onFetchError call before that point takes
            // the error path.
            var folders: List<LocalFolder>? = null
            val localSyncState: SyncState
            val needUpdateLocal: Boolean
            try {
                localSyncState = loadLocalState() //mp db의 state 확인
                needUpdateLocal = isInitialSyncRequired(localSyncState)
                if (needUpdateLocal) {
                    prepareLocal()
                }
            } catch (e: Exception) {
                return onFetchError(accountId, folders, e)
            }

            LogWriter.verbose("QuariRo", accountId, "local db sync state: $localSyncState")

            // Without a requested query or a needed initial sync, the task skips the server and
            // only republishes the local folders.
            if (enableRemoteQuery || needUpdateLocal) {
                try {
                    // A missing account becomes MailApiException 50000004. It is caught below as
                    // ignorable, so the cached folders are still published.
                    val account = database.accountStoreDao.getContact(accountId)
                        ?: throw MailApiException(50000004)

                    // An unavailable host raises 50000014, which is also handled as ignorable.
                    if (!ServiceHealthChecker.isAvailable(account.domain, "quariRo")) {
                        throw MailApiException(
                            50000014,
                            "unreachable host"
                        )
                    }
                    val response = fetchRemote(account)

                    // A nonzero code listed in ErrorCode.allCodes becomes a MailIoException, which
                    // ends the task with an error. Any other nonzero code becomes a
                    // MailApiException, which is only logged and reported through onError.
                    if (response.errorCode != 0) {
                        LogWriter.error(
                            "QuariRo",
                            accountId,
                            "loadFromRemoteServer failed. [" + response.errorCode + " " + response.message + "]"
                        )
                        if (ErrorCode.allCodes.contains(response.errorCode)) {
                            throw MailIoException(response.errorCode, response.message)
                        } else {
                            throw MailApiException(response.errorCode, "server query failed")
                        }
                    } else {
                        val newSyncState = toSyncState(response)

                        // With enableRemoteQuery the response is always saved. Otherwise it is
                        // saved only when the sync state differs, so an initial sync whose state
                        // is unchanged saves nothing.
                        if (enableRemoteQuery || isSyncStateChanged(localSyncState, newSyncState)) {
                            saveRemote(response)
                            updateLocalSyncState(newSyncState)
                        }
                    }
                } catch (e: MailIoException) {
                    LogWriter.errorWithThrowable("QuariRo", accountId, "MpSecurityException", e)
                    // A MailIoException may also come from fetchRemote or saveRemote. Codes
                    // outside ErrorCode.allCodes are mapped through ServerErrorMapper before being
                    // reported and rethrown.
                    if (!ErrorCode.allCodes.contains(e.code)) {
                        val remapped = MailIoException(ServerErrorMapper.mapServerError(e.code), e.message)
                        return onFetchError(accountId, folders, remapped)
                    }
                    return onFetchError(accountId, folders, e)
                } catch (e: MailApiException) {
                    LogWriter.errorWithThrowable("QuariRo", accountId, "exception. ignorable", e)
                    onError(e.code, e.message)
                } catch (e: Exception) {
                    LogWriter.errorWithThrowable("QuariRo", accountId, "unexpected exception. ignorable", e)
                    onError(1, e.message)
                }
            }
            try {
                // Reloads after any remote save so that the success result includes the saved
                // data.
                folders = loadLocalFolders() //반환위해 로딩
                observer.onChanged(MpResource.success(accountId, requireNonNull(folders)))
            } catch (e: Exception) {
                return onFetchError(accountId, folders, e)
            }
            LogWriter.verbose("QuariRo", accountId, "Task[$name] done")

            onSuccess()
            return true
        }
    }

    companion object
}
