/*
 * Fetches full event data for a list of resource URIs with one CalDAV multiget on a calendar
 * collection. buildParams builds the multiget body from referenceUris. newCall sends it to the
 * calendar's referenceUri with first argument 1. parseResponse returns the events found in the
 * MultiStatus, or an empty list when getEvents yields null.
 */
package app.caldav2

import api.ApiCategory
import api.CalDavApi
import api.DataApiFactory
import app.calendar8.CalendarQuery2.CalendarParam
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.calendar.CalendarMultiGetRequest
import com.dallanor.aeolos.data.v2.calendar.internal.DavEvent
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class EventDownloadItem(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CalendarParam,
    private val referenceUris: List<String>
) : RemoteOps<EventDownloadItem.DownloadParam, MpResource<List<DavEvent>>, MultiStatus> {

    data class DownloadParam(
        val defaultParam: CalendarParam,
        val request: CalendarMultiGetRequest
    )

    private var requestId = -1L

    override fun buildParams(): QueryParam<DownloadParam> {
        val defaultParam = defaultParamBuilder()
        val request = CalendarRequestFactory.calendarMultiGet(referenceUris)
        val p = DownloadParam(defaultParam, request)
        // Nothing in this class assigns requestId, so every result from this item carries -1L.
        return QueryParam(requestId, p)
    }

    override fun newCall(param: DownloadParam): Call<MultiStatus> {
        val apiService = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi
        return apiService.multigetCalendar(1, param.defaultParam.calendar.referenceUri, param.request)
    }

    override fun onError(errorCode: Int, errorMessage: String): MpResource<List<DavEvent>> {
        return MpResource.error(requestId, errorCode, errorMessage, emptyList())
    }

    override fun prepare(param: DownloadParam) {

    }

    /**
     * No check is made that each requested URI came back; the list holds whatever getEvents
     * yields, in its order.
     */
    override fun parseResponse(param: DownloadParam, resultObj: MultiStatus, response: Map<String, List<String>>): MpResource<List<DavEvent>> {
        val objs = resultObj.getEvents().orEmpty()
        return MpResource.success(requestId, objs)
    }

}
