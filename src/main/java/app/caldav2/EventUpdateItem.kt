package app.caldav2

import app.calendar8.CalendarQuery2.CalendarUploadParam
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import app.fetch.NullableOps
import app.log.LogWriter
import calendar.ICalMisc
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.CalDavApi
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class EventUpdateItem(
        private val apiHelper: DataApiFactory,
        private val defaultParamBuilder: () -> CalendarUploadParam,
        private val ics: ByteArray,
        private val eTag: String
) : NullableOps<EventUpdateItem.UpdateParam, MpResource<String>, ResponseBody> {
    data class UpdateParam(
            val defaultParam: CalendarUploadParam,
            val request: RequestBody
    )

    private var lastId = -1L

    override fun buildParams(): QueryParam<UpdateParam> {
        val defaultParam = defaultParamBuilder()
        val request = CalendarRequestFactory.icsBody(ics)
        val p = UpdateParam(defaultParam, request)
        // The account id is stored here so that onError and onSuccess can tag their results with
        // it. Until this runs, they report -1.
        lastId = defaultParam.account.id
        return QueryParam(lastId, p)
    }

    override fun newCall(param: UpdateParam): Call<ResponseBody> {
        val caldavApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi
        // Sends the ICS body prepared in buildParams to the event's URI on the CalDAV API for that
        // account, only if the server's copy still has the event's (quoted) etag.
        return caldavApi.updateResource("\"${ICalMisc.unquote(eTag)}\"", param.defaultParam.uri, param.request)
    }

    override fun onError(errorCode: Int, message: String): MpResource<String> {
        return MpResource.error(lastId, errorCode, message, "")
    }

    override fun prepare(param: UpdateParam) {}
    override fun onSuccess(param: UpdateParam, headers: Map<String, List<String>>): MpResource<String> {
        LogWriter.verbose("EventUpdateItem", -1L, "onSuccess")
        // Only the first ETag value is used. A missing header becomes an empty string rather than
        // null, so success is reported even without an ETag.
        val etag: String = headers["ETag"]?.getOrNull(0) ?: ""
        LogWriter.verbose("EventUpdateItem", -1L, "header etag: $etag")
        // The result carries the ETag after ICalMisc.unquote, not the raw header value.
        return MpResource.success(lastId, ICalMisc.unquote(etag))
    }

    companion object
}
