package app.paging

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.folder.sync.SyncLockState
import app.log.LogWriter
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpNetworkState
import retrofit2.Call
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Boundary callback of a paged list read from the local database: when the list runs empty or
 * reaches its end, it requests the next page from the server (fetchPage) and lets the PageLoader
 * store it, which makes the local list grow. The first page is requested only when checkLock
 * allows a remote sync for the folder's last sync time; a refresh (retryCallback) always asks
 * again from offset 0 and replaces the local rows. After a first page the mail folders are synced
 * again (unread counts) through folderSync.
 */
abstract class BasePagedBoundaryCallback<Dto, Entity : Any>(
    protected val context: Context,
    protected val account: MpAccount,
    private val folderSync: DelayedMailFolderSync,
    private val pageLoader: PageLoader<Dto>,
    private val pageSize: Long,
) : PagedList.BoundaryCallback<Entity>() {

    private val networkStateData = MutableLiveData<MpNetworkState>()

    /**
     * Loading while a page is on its way; loaded, empty-loaded, no-more-data or an error after it.
     */
    val networkState: LiveData<MpNetworkState> = networkStateData

    /**
     * Requests the first page again and replaces the local rows with it.
     */
    val retryCallback: () -> Unit = { executor.execute { requestPage(0L, true) } }

    private val executor = Executors.newSingleThreadExecutor()
    private val running = AtomicBoolean(false)

    /**
     * True once the server said that there is nothing after the rows already stored.
     */
    @Volatile
    private var reachedEnd = false

    /**
     * The server call for one page of the list.
     */
    abstract fun fetchPage(offset: Long, limit: Long): Call<ListResponseDto<Dto>>

    /**
     * Whether a remote sync is allowed now, for a folder last synced at lastSynced.
     */
    abstract fun checkLock(lastSynced: Long): SyncLockState

    /**
     * The number of rows of the list stored locally: the offset of the next page.
     */
    abstract fun getTotalCount(): Long

    override fun onZeroItemsLoaded() {
        executor.execute {
            val state = checkLock(pageLoader.getPageSize())
            LogWriter.verbose(TAG, account.id, "onZeroItemsLoaded: $state")
            if (state == SyncLockState.NOT_LOCKED) {
                requestPage(0L, true)
            } else {
                networkStateData.postValue(MpNetworkState.emptyLoaded())
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: Entity) {
        if (reachedEnd) return
        executor.execute {
            requestPage(getTotalCount(), false)
        }
    }

    private fun requestPage(offset: Long, refresh: Boolean) {
        if (!running.compareAndSet(false, true)) return
        if (refresh) reachedEnd = false
        networkStateData.postValue(MpNetworkState.loading())
        try {
            val response = fetchPage(offset, pageSize).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                LogWriter.verbose(TAG, account.id, "requestPage: http ${response.code()}")
                running.set(false)
                networkStateData.postValue(MpNetworkState.error(response.code(), response.message()))
                return
            }
            if (offset + body.value.size >= body.total || body.value.isEmpty()) {
                reachedEnd = true
            }
            pageLoader.loadPage(body, refresh) { count ->
                running.set(false)
                val state = when {
                    refresh && count == 0 -> MpNetworkState.emptyLoaded()
                    reachedEnd -> MpNetworkState.noMoreData()
                    else -> MpNetworkState.loaded()
                }
                networkStateData.postValue(state)
                if (refresh) {
                    folderSync.post(SyncRequestEvent(account.id, SyncCommand.MAIL_FOLDER_SYNC))
                }
            }
        } catch (e: Exception) {
            LogWriter.verbose(TAG, account.id, "requestPage failed: ${e.message}")
            running.set(false)
            networkStateData.postValue(MpNetworkState.error(-1, e.message ?: e.javaClass.simpleName))
        }
    }

    companion object {
        private const val TAG = "BasePagedBoundaryCallback"
    }
}
