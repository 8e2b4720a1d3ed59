/*
 * Runs one streaming download: it builds the request parameter and target path through
 * StreamQueryOps under a ten-second limit, creates the call, and then executes it on a background
 * executor that hands the body to ops.saveStream. Progress and network state go out through two
 * LiveData fields that the returned MpFileDownloading shares with the caller. Any exception raised
 * while preparing or downloading ends in reportFailure, which passes it on to notifyFailure as a
 * separate task. The cancelled flag, set by the handle's cancel action, turns that failure into a
 * user-cancel report.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ExceptionMapper
import app.config.ServerErrorMapper
import app.data.ErrorMapper
import app.data.QueryParam
import app.log.LogWriter
import app.support2.TaskExecutor
import app.task.AppExecutors
import app.task.MailApiException
import app.task.MailIoException
import app.task.SyncIoException
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.v2.MpFileDownloading
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.concurrent.TimeUnit

class StreamQueryExecutor<TParam>(
    private val executors: AppExecutors,
    private val ops: StreamQueryOps<TParam>
) {

    private data class PreparedParam<TParam>(
        val param: QueryParam<TParam>,
        val fullPath: LiveData<String>
    )

    /**
     * Only the cancel action of the returned handle sets this flag, and nothing resets it, so
     * every failure reported after a cancel counts as a cancel.
     */
    private var cancelled = false
    private val progress = MutableLiveData<Int>()
    private val state = MutableLiveData<MpNetworkState>()

    private fun buildPreparedParam(): PreparedParam<TParam> {
        val param = ops.buildParam()
        val fullPath = ops.getFullPath()
        return PreparedParam(param, fullPath)
    }

    /**
     * Blocks on caller.execute() and must run off the calling thread. The loaded state is posted
     * before saveStream runs, so observers see loaded while bytes are still being written.
     */
    private fun downloadStream(caller: Call<ResponseBody>, tid: Long, param: TParam, preparedParam: PreparedParam<TParam>) {
        try {
            state.postValue(MpNetworkState.loading())

            val resp = caller.execute()

            LogWriter.verbose(
                LOGGER_NAME, tid, "server response: " + resp.code() + " " + resp.message()
            )

            if (resp.isSuccessful) {
                val body = resp.body()
                // A successful response with no body is turned into code 50000013, so it takes the
                // same failure path as a server error.
                if (body == null) throw MailApiException(50000013, "response is empty")
                state.postValue(MpNetworkState.loaded())
                ops.saveStream(param, body.byteStream())
                LogWriter.info(LOGGER_NAME, tid, "attachment saved. " + preparedParam.fullPath.value)
            } else {
                // Non-success responses become a MailApiException thrown inside this try, so the
                // catch below reports them with the server's own code and message.
                val errResp = ErrorMapper.fromResponse(resp)
                LogWriter.error(LOGGER_NAME, tid, "failure: $errResp")
                throw MailApiException(errResp.code, errResp.message)
            }
        } catch (e: MailApiException) {
            LogWriter.errorWithThrowable(LOGGER_NAME, tid, "stream failure: " + e.description, e)
            reportFailure(e.code, e.message)
        } catch (e: MailIoException) {
            // Unlike MailApiException codes, which pass through unchanged, MailIoException codes
            // are translated by ServerErrorMapper before they are reported.
            val errorCode = ServerErrorMapper.mapServerError(e.code)
            LogWriter.errorWithThrowable(LOGGER_NAME, tid, "stream failure: Auth", e)
            reportFailure(errorCode, e.message)
        } catch (e: Exception) {
            val errorCode = ExceptionMapper.toErrorCode(e)
            val msg = e.message?: "unexpected"
            LogWriter.errorWithThrowable(LOGGER_NAME, tid, msg, e)
            reportFailure(errorCode, msg)
        }
    }

    private fun reportFailure(code: Int, text: String?) {
        LogWriter.error(LOGGER_NAME, NO_TASK_ID, "onFailure: $code, $text")

        // The flag is read when this task runs, not when the failure was caught.
        executors.executeParallel("failure") { notifyFailure(text, code) }
    }

    private fun notifyFailure(text: String?, code: Int) {
        // A cancel makes OkHttp's execute throw, and that failure arrives here. The original code
        // is then replaced by TASK_CANCELLED (50000022), but the original text still goes to
        // onError.
        if (cancelled) {
            LogWriter.debug(LOGGER_NAME, NO_TASK_ID, "canceled")
            state.postValue(MpNetworkState.canceled("cancel by user"))
            ops.onError(TASK_CANCELLED, text?: "")
        } else {
            state.postValue(MpNetworkState.error(code, text?: ""))
            ops.onError(code, text?: "")
        }
    }

    fun startDownload(): MpFileDownloading {
        try {
            // Preparation is limited to ten seconds. Whatever runWithTimeoutOrThrow throws lands
            // in one of the catches below.
            val preparedParam = TaskExecutor.runWithTimeoutOrThrow(
                task = { buildPreparedParam() },
                timeout = 10,
                unit = TimeUnit.SECONDS
            )

            // A null parameter stops the download with 50000003 before any call is created.
            val param = preparedParam.param.value
                ?: throw MailApiException(PARAMS_ARE_EMPTY, "param build failure")
            val tid = preparedParam.param.id

            // The call receives the same progress LiveData that is returned to the caller.
            val caller = ops.createCall(param, progress)

            // The download runs asynchronously, so startDownload returns the handle at once.
            executors.executeSingle("stream download") {
                downloadStream(caller, tid, param, preparedParam)
            }

            // Cancelling marks the failure that follows as a user cancel
            return MpFileDownloading(progress, state, preparedParam.fullPath) {
                cancelled = true
                caller.cancel()
            }
        } catch (e: SyncIoException) {
            val err = ExceptionMapper.toErrorCode(e)
            reportFailure(err, e.message?: "unexpected")
            // Failure handles carry no path and no cancel action. Their state receives the error
            // once notifyFailure runs.
            return MpFileDownloading(progress, state)
        } catch (e: MailApiException) {
            LogWriter.errorWithThrowable(LOGGER_NAME, NO_TASK_ID, "failed to query", e)
            reportFailure(e.code, e.message)
            return MpFileDownloading(progress, state)
        } catch (e: Exception) {
            val err = ExceptionMapper.toErrorCode(e)
            val msg = e.message?: "unexpected"
            LogWriter.errorWithThrowable(LOGGER_NAME, NO_TASK_ID, msg, e)
            reportFailure(err, e.message)
            return MpFileDownloading(progress, state)
        }
    }

    companion object {
        private const val LOGGER_NAME = "StreamQueryExecutor"
        private const val NO_TASK_ID = -1L
        private const val TASK_CANCELLED = 50000022
        private const val PARAMS_ARE_EMPTY = 50000003
    }
}
