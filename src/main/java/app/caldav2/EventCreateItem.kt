/*
 * Creates a CalDAV resource by uploading iCalendar bytes to the URI in the upload parameters, and
 * returns the ETag the server reports. buildParams wraps the ics bytes in a request body and
 * stores the account id as requestId. newCall sends that body through createResource. onSuccess
 * works from the response headers only, never from a body. onError gives an empty string as its
 * payload, with the same requestId.
 */
package app.caldav2

import api.ApiCategory
import api.CalDavApi
import api.DataApiFactory
import app.calendar8.CalendarQuery2.CalendarUploadParam
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import app.fetch.NullableOps
import app.log.LogWriter
import calendar.ICalMisc
import com.dallanor.aeolos.model.MpResource
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class EventCreateItem(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CalendarUploadParam,
    private val ics: ByteArray
) : NullableOps<EventCreateItem.CreateParam, MpResource<String>, ResponseBody> {
    companion object {
        private const val TAG = "EventCreateItem"
    }

    data class CreateParam(
        val defaultParam: CalendarUploadParam,
        val request: RequestBody
    )

    private var requestId = -1L

    override fun buildParams(): QueryParam<CreateParam> {
        LogWriter.verbose(TAG, -1L, "buildQueryParam")
        val defaultParam = defaultParamBuilder()
        val request = CalendarRequestFactory.icsBody(ics)
        val p = CreateParam(defaultParam, request)
        requestId = defaultParam.account.id

        return QueryParam(requestId, p)
    }

    override fun prepare(param: CreateParam) {
        LogWriter.verbose(TAG, -1L, "onPreExecute")
    }

    override fun newCall(param: CreateParam): Call<ResponseBody> {
        LogWriter.verbose(TAG, -1L, "getCaller")
        val apiService = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi
        return apiService.createResource(param.defaultParam.uri, param.request)
    }

    override fun onError(errorCode: Int, errorMessage: String): MpResource<String> {
        LogWriter.verbose(TAG, -1L, "onFailure: $errorCode, $errorMessage")
        return MpResource.error(requestId, errorCode, errorMessage, "")
    }

    override fun onSuccess(
        param: CreateParam,
        response: Map<String, List<String>>
    ): MpResource<String> {
        LogWriter.verbose(TAG, -1L, "onSuccess")
        // Only the first ETag header value is used. A missing header gives an empty string, which
        // still goes through unquote and is returned as a success.
        var respEtag : String = response["ETag"]?.getOrNull(0) ?: ""
        LogWriter.verbose(TAG, -1L, "header etag: $respEtag")
        // EventDeleteItem runs the same ICalMisc.unquote on its tag before adding double quotes,
        // so the value returned here can be handed to it as is.
        respEtag = ICalMisc.unquote(respEtag)
        return MpResource.success(requestId, respEtag)
    }
}
