/*
 * Abstract paging source that loads pages of T through a blocking Retrofit call, keyed by decimal
 * offset strings. Subclasses build the call in fetchPage and refine the items in mapData. This
 * class runs the call, derives the previous and next keys from the response's count, offset, limit
 * and total, and hands the page to the paging callback. It publishes request state and page size
 * through LiveData. Every failure, thrown or returned, becomes an error state instead of
 * propagating to the paging library.
 */
package app.paging2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.model.MpNetworkState
import app.config.ExceptionMapper
import app.config.ServerErrorMapper
import app.data.ErrorMapper
import app.log.LogWriter
import retrofit2.Call
import app.support2.CrashLogger
import app.task.MailApiException
import app.task.MailIoException
import app.task.SyncIoException
import java.util.concurrent.atomic.AtomicBoolean

abstract class BasePageKeyedDataSource<T : Any> : PageKeyedDataSource<String, T>() {

    companion object {
        private const val TAG = "BasePageKeyedDataSource"
    }

    /**
     * Moves to loading at the start of each request, then to loaded, emptyLoaded or error.
     * postValue coalesces, so an observer may see only the final value of a fast request.
     */
    val stateLiveData = MutableLiveData<MpNetworkState>()
    /**
     * Receives the mapped item count of the last successful page, not a server offset.
     */
    val offsetLiveData = MutableLiveData<Long>()

    /**
     * Set true before each fetch and cleared by setState or postCountState on every success and
     * error path.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Must return a fresh, unexecuted Call, because the base class calls execute() on it
     * synchronously and a Retrofit Call can run only once.
     */
    abstract fun fetchPage(isRefresh: Boolean, offset: Long, limit: Long): Call<ListResponseDto<T>>

    /**
     * The returned list, not the server list, goes to the callback and decides empty versus
     * loaded. Dropping items here does not shift the paging keys, which come from the server's
     * count.
     */
    abstract fun mapData(data: List<T>): List<T>

    /**
     * Used on every error outcome.
     */
    private fun setState(state: MpNetworkState) {
        loading.set(false)
        stateLiveData.postValue(state)
    }

    private fun postCountState(itemCount: Int) {
        loading.set(false)
        // A page that mapData filters down to zero items also reports emptyLoaded, even if the
        // server returned rows.
        stateLiveData.postValue(if (itemCount == 0) MpNetworkState.emptyLoaded() else MpNetworkState.loaded())
        offsetLiveData.postValue(itemCount.toLong())
    }

    // (current offset - limit) >= 0 ? ((current offset - limit).toString()) : null
    // (current offset + count) < total item count ? ((current offset + count).toString()) : null
    private fun computeOffsets(count: Long, currentOffset: Long, limit: Long, total: Long): OffsetValue {
        // Example: count 20, offset 0, limit 20, total 45 gives before -20 (null) and after "20".
        // A later page with offset 40 and count 5 gives after 45, which is not below 45, so null
        // and paging stops.
        val beforeOffset = currentOffset - limit
        val afterOffset = currentOffset + count

        return OffsetValue(
            if (beforeOffset >= 0) "$beforeOffset" else null,
            if (afterOffset < total) "$afterOffset" else null
        )
    }

    /**
     * A null key tells the paging library there is no page in that direction.
     */
    data class OffsetValue(val beforeOffset: String?, val afterOffset: String?)

    private fun logSizeMismatch(response: ListResponseDto<T>) {
        /**
         * Flags a first page that came back empty although the server reports a positive total.
         */
        if (response.value.isEmpty() && response.offset == 0L && response.limit > 0L && response.total > 0L) {
            val warning = "empty list (data size mismatch). ${response.toDisplayString()}"
            CrashLogger.recordException(Exception(warning))
            LogWriter.warning(TAG, -1L, warning)
        }
    }

    private fun queryInitialPage(isRefresh: Boolean,
                                 offset: Long,
                                 limit: Long,
                                 callback: LoadInitialCallback<String, T>) {
        LogWriter.verbose(TAG, -1L, "queryInitial")
        // Loading is posted before the blocking call, so observers can show progress while
        // execute() waits.
        stateLiveData.postValue(MpNetworkState.loading())
        loading.set(true)

        try {
            val response = fetchPage(isRefresh, offset, limit).execute()

            LogWriter.verbose(TAG, -1L, "initial query / response [${response.code()} ${response.message()}]")

            if (response.isSuccessful) {
                // A null body makes this cast throw, and the generic Exception handler turns that
                // into an error state.
                val serverData = response.body() as ListResponseDto<T>

                // Keys come from the server's echoed offset and limit, not from the request
                // arguments.
                val offsetValue = computeOffsets(serverData.count, serverData.offset, serverData.limit, serverData.total)

                // Checked only on the initial load.
                logSizeMismatch(serverData)

                val data = mapData(serverData.value)

                callback.onResult(data, offsetValue.beforeOffset, offsetValue.afterOffset)
                // Posted after onResult, so an exception thrown by the callback reaches the catch
                // and posts an error instead of loaded.
                postCountState(data.size)

                LogWriter.verbose(TAG, -1L, "${serverData.value.size} item(s) $offsetValue, refined: ${data.size}")
            } else {
                // Non-2xx responses arrive here rather than as exceptions and are converted to a
                // code and message.
                val responseError = ErrorMapper.fromResponse(response)

                LogWriter.error(TAG, -1L, "failure: $responseError")
                setState(MpNetworkState.error(responseError.code, responseError.message))
            }
        } catch (e: MailApiException) {
            // Catch clauses are matched in order, so each specific exception type gets its own
            // code mapping before the generic fallback.
            LogWriter.error(TAG, -1L, "server query failure: ${e.message}")
            setState(MpNetworkState.error(e.code, e.message))
        } catch (e: SyncIoException) {
            // A null exception message is replaced with "unexpected".
            setState(MpNetworkState.error(ExceptionMapper.toErrorCode(e), e.message ?: "unexpected"))
        } catch (e: MailIoException) {
            setState(MpNetworkState.error(ServerErrorMapper.mapServerError(e.code), e.message ?: "unexpected"))
        } catch (e: Exception) {
            // Catches everything not matched above, including the null-body cast and callback
            // failures. The posted message may be null.
            LogWriter.errorWithThrowable(TAG, -1L, "server query failure", e)
            setState(MpNetworkState.error(50000014, e.message))
        }
    }

    // data being ready, invoke LoadCallback.onResult(List<Value>, Key)
    private fun queryPage(isRefresh: Boolean,
                          offset: Long,
                          limit: Long,
                          callback: LoadCallback<String, T>) {
        LogWriter.verbose(TAG, -1L, "query")
        stateLiveData.postValue(MpNetworkState.loading())
        loading.set(true)

        try {
            val response = fetchPage(isRefresh, offset, limit).execute()

            LogWriter.verbose(TAG, -1L, "query / response [${response.code()} ${response.message()}]")

            if (response.isSuccessful) {
                val serverData = response.body() as ListResponseDto<T>

                val offsetValue = computeOffsets(
                    serverData.count,
                    serverData.offset,
                    serverData.limit,
                    serverData.total
                )

                val data = mapData(serverData.value)

                // LoadCallback takes only the adjacent key, so only afterOffset is passed here.
                callback.onResult(data, offsetValue.afterOffset)
                postCountState(data.size)

                LogWriter.verbose(TAG, -1L, "${serverData.value.size} item(s) $offsetValue, refined: ${data.size}")
            } else {
                val responseError = ErrorMapper.fromResponse(response)

                LogWriter.error(TAG, -1L, "failure: $responseError")
                setState(MpNetworkState.error(responseError.code, responseError.message))
            }
        } catch (e: MailApiException) {
            LogWriter.error(TAG, -1L, "server query failure: ${e.message}")
            setState(MpNetworkState.error(e.code, e.message))
        } catch (e: SyncIoException) {
            setState(MpNetworkState.error(ExceptionMapper.toErrorCode(e), e.message ?: "unexpected"))
        } catch (e: MailIoException) {
            setState(MpNetworkState.error(ServerErrorMapper.mapServerError(e.code), e.message ?: "unexpected"))
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "server query failure", e)
            setState(MpNetworkState.error(50000014, e.message))
        }
    }

    override fun loadAfter(params: LoadParams<String>,
                           callback: LoadCallback<String, T>) {
        LogWriter.verbose(TAG, -1L, "loadAfter: ${params.key}, ${params.requestedLoadSize}")
        // The key is an afterOffset string from computeOffsets, so it parses as a Long. It is used
        // directly as the next request's offset.
        queryPage(true, params.key.toLong(), params.requestedLoadSize.toLong(), callback)
    }

    override fun loadBefore(params: LoadParams<String>,
                            callback: LoadCallback<String, T>) {
        LogWriter.verbose(TAG, -1L, "loadBefore: ${params.key}, ${params.requestedLoadSize}")
    }

    override fun loadInitial(params: LoadInitialParams<String>,
                             callback: LoadInitialCallback<String, T>) {
        LogWriter.verbose(TAG, -1L, "loadInitial: ${params.requestedLoadSize}, ${params.placeholdersEnabled}")
        // The first page always starts at offset 0. onResult is called without a position or
        // total, so placeholdersEnabled is logged but has no effect.
        queryInitialPage(true, 0L, params.requestedLoadSize.toLong(), callback)
    }
}
