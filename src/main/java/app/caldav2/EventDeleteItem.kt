/*
 * Deletes one CalDAV resource at the URI in the upload parameters, sending the given ETag along
 * with the request. buildParams records the account id as requestId. newCall passes the tag,
 * wrapped in double quotes, and the URI to deleteResource. onSuccess ignores the response headers
 * and returns Unit.
 */
package app.caldav2

import api.ApiCategory
import api.CalDavApi
import api.DataApiFactory
import app.calendar8.CalendarQuery2.CalendarUploadParam
import app.data.QueryParam
import app.fetch.NullableOps
import calendar.ICalMisc
import com.dallanor.aeolos.model.MpResource
import okhttp3.ResponseBody
import retrofit2.Call

class EventDeleteItem(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CalendarUploadParam,
    private val eTag: String
) : NullableOps<EventDeleteItem.DeleteParam, MpResource<Unit>, ResponseBody> {

    data class DeleteParam(
        val defaultParam: CalendarUploadParam
    )

    private var requestId = -1L

    override fun buildParams(): QueryParam<DeleteParam> {
        val defaultParam = defaultParamBuilder()
        val p = DeleteParam(defaultParam)
        requestId = defaultParam.account.id
        return QueryParam(requestId, p)
    }

    override fun prepare(param: DeleteParam) {
    }

    override fun newCall(param: DeleteParam): Call<ResponseBody> {
        val apiService = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi
        // Deletes only if the server's copy still has the event's (quoted) etag.
        return apiService.deleteResource("\"${ICalMisc.unquote(eTag)}\"", param.defaultParam.uri)
    }

    override fun onError(errorCode: Int, errorMessage: String): MpResource<Unit> {
        return MpResource.error(requestId, errorCode, errorMessage, Unit)
    }

    override fun onSuccess(
        param: DeleteParam,
        response: Map<String, List<String>>
    ): MpResource<Unit> {
        return MpResource.success(requestId, Unit)
    }
}
