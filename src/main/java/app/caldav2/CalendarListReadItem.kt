/*
 * Lists an account's CalDAV calendars by sending a PROPFIND to the calendar home set, then
 * optionally keeps only the ones whose URIs are in a target list. buildParams gathers three things
 * into a CalendarListParam: the account parameters, the PROPFIND body and the resolved home-set
 * path. It also records the account id as requestId. newCall sends that request with first
 * argument 1 and the path, and parseResponse turns the MultiStatus into a list of DavCalendar.
 * Both success and error results carry the requestId set by buildParams, so they hold -1 if it has
 * not run first.
 */
package app.caldav2

import api.ApiCategory
import api.CalDavApi
import api.DataApiFactory
import app.calendar8.CalendarQuery2.AccountParam
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

/**
 * A null or blank calendarHomeSet falls back to a path built from the account email. A null or
 * empty targets list means every calendar returned is kept.
 */
class CalendarListReadItem(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AccountParam,
    private val calendarHomeSet: String?,
    private val targets: List<String>?
) : RemoteOps<CalendarListReadItem.CalendarListParam, MpResource<List<DavCalendar>>, MultiStatus> {

    companion object {
        private const val TAG = "CalendarListReadItem"
    }

    data class CalendarListParam(
        val defaultParam: AccountParam,
        val homeSetPath: String,
        val request: PropfindRequest
    )

    private var requestId = -1L

    override fun buildParams(): QueryParam<CalendarListParam> {
        val defaultParam = defaultParamBuilder()
        val request = CalendarRequestFactory.calendarListPropfind()
        val homeSetPath = resolveHomeSetPath(calendarHomeSet, defaultParam.account.email)
        val p = CalendarListParam(defaultParam, homeSetPath, request)
        requestId = defaultParam.account.id
        return QueryParam(requestId, p)
    }

    private fun resolveHomeSetPath(defaultCalendarHomeSet: String?, emailAddress: String): String {
        val homeSetPath = if (defaultCalendarHomeSet == null || defaultCalendarHomeSet.isBlank()) {
            "calendars/$emailAddress"
        } else if (defaultCalendarHomeSet.startsWith("/")) {
            defaultCalendarHomeSet.substring(1)
        } else {
            defaultCalendarHomeSet
        }
        return homeSetPath
    }

    override fun newCall(param: CalendarListParam): Call<MultiStatus> {
        val apiService = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi
        return apiService.propfindHomeSet(1, param.homeSetPath, param.request)
    }

    override fun onError(errorCode: Int, errorMessage: String): MpResource<List<DavCalendar>> {
        return MpResource.error(requestId, errorCode, errorMessage, emptyList())
    }

    override fun prepare(param: CalendarListParam) {
    }

    override fun parseResponse(
        param: CalendarListParam, loaded: MultiStatus, headers: Map<String, List<String>>
    ): MpResource<List<DavCalendar>> {
        val calendars = loaded.getCalendars().orEmpty()
        // filter: targets
        val filteredCalendars = filterCalendars(calendars)
        // An empty list is still returned as a success; the log line only records it.
        if (filteredCalendars.isEmpty()) {
            LogWriter.info(
                TAG,
                param.defaultParam.account.id,
                "none CalDAV calendar"
            )
        }
        return MpResource.success(requestId, filteredCalendars)
    }

    private fun filterCalendars(calendars: List<DavCalendar>): List<DavCalendar> {
        // Matching compares referenceUri with the targets by exact string equality. The input
        // order is kept, and calendars not in targets are dropped.
        if (!targets.isNullOrEmpty()) {
            val filtered = mutableListOf<DavCalendar>()
            calendars.forEach {
                if (targets.contains(it.referenceUri)) {
                    filtered.add(it)
                }
            }
            return filtered
        }
        return calendars
    }
}
