/*
 * Sends one multipart part to the calendar API for the calendar's account and maps the server's
 * answer to a resource holding the download link. buildParams resolves the account through the
 * supplied lambda and records the id that tags both success and error results, so it has to run
 * before parseResponse or onError for that id to be set.
 */
package app.calendar.upload

import api.ApiCategory
import api.CalendarApi
import api.DataApiFactory
import api.Timeout
import app.calendar.upload.CalendarUploadQuery.ChunkParam
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.calendar.attachment.EventAttachResponseDto
import com.dallanor.aeolos.model.MpResource
import app.task.MailApiException
import retrofit2.Call

/**
 * 캘린더 전용 파일 업로드 Executor
 */
class ChunkUploadRequest(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> CalendarUploadQuery.Param,
    private val chunk: ChunkParam
) : RemoteOps<ChunkUploadRequest.UploadParam, MpResource<String>, EventAttachResponseDto> {
    data class UploadParam(
        val defaultParam: CalendarUploadQuery.Param,
        val chunk: ChunkParam
    )

    /**
     * Holds -1 until buildParams sets it; after that it is the account's id, not a calendar id.
     */
    private var calendarId: Long = -1L

    override fun buildParams(): QueryParam<UploadParam> {
        val param = paramBuilder()
        val value = UploadParam(param, chunk)
        calendarId = param.account.id
        return QueryParam(calendarId, value)
    }

    override fun prepare(param: UploadParam) {

    }

    override fun newCall(param: UploadParam): Call<EventAttachResponseDto> {
        // Gets the account's calendar API with the VERY_SLOW timeout; the cast means only a
        // CalendarApi instance works here.
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALENDAR, latency = Timeout.VERY_SLOW)
        return (api as CalendarApi).uploadEventAttachment(param.chunk.body)
    }

    @Throws(MailApiException::class)
    override fun parseResponse(
        param: UploadParam,
        loaded: EventAttachResponseDto,
        headers: Map<String, List<String>>
    ) : MpResource<String> {
        // A server error marked recoverable still yields success with loaded.link, which may be
        // empty; the uploader checks for that on the last part.
        if (!loaded.serverError.isRecoverable) {
            throw MailApiException(loaded.serverError.code, loaded.serverError.message)
        }

        return MpResource.success(calendarId, loaded.link)
    }

    override fun onError(errorCode: Int, message: String): MpResource<String> {
        // Failures carry an empty link instead of null.
        return MpResource.error(calendarId, errorCode, message, "")
    }
}
