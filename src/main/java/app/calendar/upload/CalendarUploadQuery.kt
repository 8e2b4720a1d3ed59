/*
 * Turns a calendar id and a prepared multipart part into a runnable upload request, resolving the
 * calendar's account only when the request builds its parameters.
 */
package app.calendar.upload

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import okhttp3.MultipartBody

class CalendarUploadQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {
    /**
     * 캘린더 파일 업로드에 필요한 정보
     */
    data class Param(
        val account: MpAccount
    )

    data class ChunkParam(
        val body: MultipartBody
    )

    /**
     * The lookup is deferred into the returned lambda, so it runs each time the lambda is invoked;
     * a missing calendar or account throws MailApiException with separate codes.
     */
    private fun createParamProvider(calendarId: Long): () -> Param = {
        val cal = database.calendarDao.findById(calendarId) ?: throw MailApiException(50000009)
        val account = database.accountStoreDao.findAccount(cal.accountId)?: throw MailApiException(50000004)
        Param(account)
    }

    /**
     * 파일 업로드 요청 쿼리 반환.
     */
    fun upload(calendarId: Long, chunk: ChunkParam) : ResultProvider<MpResource<String>> {
        LogWriter.info(TAG, -1L, "uploadToCalendarServer: calId=${calendarId}")
        val provider = createParamProvider(calendarId)
        // A new executor wraps each call, so every part is its own request.
        return RemoteExecutor(ChunkUploadRequest(apiHelper, provider, chunk))
    }

    companion object {
        private const val TAG = "MpCalendarAttachmentQuery"
    }
}
