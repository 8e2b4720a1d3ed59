/*
 * Builds the WebDAV and CalDAV request objects the sync code sends. These are PROPFIND requests
 * that each name a fixed set of properties, REPORT requests for calendar-query, sync-collection
 * and calendar-multiget, and a text/calendar UTF-8 body for event uploads. The object holds no
 * state, and every call builds a new request. syncCollectionRequest keeps a blank token, or one
 * that already starts with the sync namespace prefix, as it is; any other token gets that prefix,
 * so both stored forms give the same request. calendarMultiGet wraps every href in its own Href,
 * in list order.
 */
package app.calendar8

import com.dallanor.aeolos.data.v2.calendar.CalendarMultiGetRequest
import com.dallanor.aeolos.data.v2.calendar.CalendarQueryRequest
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.SyncCollectionRequest
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarColor
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarOrder
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarData
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarHomeSet
import com.dallanor.aeolos.data.v2.calendar.caldav.CompFilter
import com.dallanor.aeolos.data.v2.calendar.caldav.Filter
import com.dallanor.aeolos.data.v2.calendar.caldav.SupportedCalendarComponentSet
import com.dallanor.aeolos.data.v2.calendar.caldav.TimeRange
import com.dallanor.aeolos.data.v2.calendar.cs.GetCtag
import com.dallanor.aeolos.data.v2.calendar.webdav.CurrentUserPrincipal
import com.dallanor.aeolos.data.v2.calendar.webdav.CurrentUserPrivilegeSet
import com.dallanor.aeolos.data.v2.calendar.webdav.Displayname
import com.dallanor.aeolos.data.v2.calendar.webdav.GetEtag
import com.dallanor.aeolos.data.v2.calendar.webdav.Href
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.dallanor.aeolos.data.v2.calendar.webdav.ResourceType
import com.dallanor.aeolos.data.v2.calendar.webdav.SupportedReportSet
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncLevel
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncToken
import app.calendar.sync2.DateParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * DAV 요청 팩토리
 *
 * PROPFIND, REPORT 등 DAV 요청을 생성한다.
 */
object CalendarRequestFactory {

    /**
     * 캘린더 변경정보 조회 요청을 생성한다.
     *
     * @param start 검색 시작시각
     * @param end 검색 종료시각
     */
    private fun buildCalendarQuery(
        eTagOnly: Boolean,
        start: Long?,
        end: Long?,
    ): CalendarQueryRequest {
        // calendarQuery, the only caller, always passes eTagOnly = true, so calendarData stays
        // null and the query asks for ETags alone.
        val calendarData = if (eTagOnly) null else CalendarData()
        // Each bound is optional and is added as a named pair, start before end; for example,
        // start = 1000 with end = null yields one "start" entry.
        val timeRange = arrayListOf<Pair<String, String>>().apply {
            // Both bounds go through DateParser with the same ZULU2 format, so start and end share
            // one text form.
            start?.let { add("start" to DateParser.format(it, DateParser.Format.ZULU2)) }
            end?.let { add("end" to DateParser.format(it, DateParser.Format.ZULU2)) }
        }.takeIf { !it.isEmpty() }?.let {
            // With neither bound, the list is empty, takeIf turns it into null and no TimeRange is
            // created, so the VEVENT filter carries no time range.
            TimeRange(it)
        }
        // The VEVENT comp-filter is nested inside the VCALENDAR one, and the optional time range
        // sits on the inner VEVENT filter rather than on the calendar filter.
        return CalendarQueryRequest(
            prop = Prop(
                getEtag = GetEtag(),
                calendarData = calendarData,
            ),
            filter = Filter(
                compFilter = CompFilter(
                    listOf("name" to "VCALENDAR"),
                    compFilter = CompFilter(
                        listOf("name" to "VEVENT"),
                        timeRange = timeRange
                    )
                )
            )
        )
    }

    /**
     * 동기화토큰을 요청한다.
     */
    fun syncTokenPropfind() =
        PropfindRequest(
            prop = Prop(
                supportedReportSet = SupportedReportSet(),
                getCtag = GetCtag(),
                syncToken = SyncToken()
            ),
        )

    /**
     * 핵심 캘린더 URI를 요청한다.
     */
    fun homeSetPropfind() =
        PropfindRequest(
            prop = Prop(
                calendarHomeSet = CalendarHomeSet(),
            ),
        )

    /**
     * 캘린더 리스트 조회
     */
    fun calendarListPropfind() =
        PropfindRequest(
            prop = Prop(
                resourceType = ResourceType(),
                displayname = Displayname(),
                getCtag = GetCtag(),
                syncToken = SyncToken(),
                calendarColor = CalendarColor(),
                calendarOrder = CalendarOrder(),
                supportedCalendarComponentSet = SupportedCalendarComponentSet(),
                currentUserPrivilegeSet = CurrentUserPrivilegeSet(),
            ),
        )

    /**
     * 캘린더 조회
     */
    fun calendarQuery(
        start: Long? = null,
        end: Long? = null,
    ) = buildCalendarQuery(
        eTagOnly = true,
        start = start,
        end = end,
    )

    /**
     * 캘린더 이벤트 변경정보를 요청한다.
     */
    fun syncCollectionRequest(syncToken: String, syncLevel: Int) =
        SyncCollectionRequest(
            synctoken = SyncToken(
                if (syncToken.isBlank() || syncToken.startsWith("http://sabre.io/ns/sync/")) syncToken
                else "http://sabre.io/ns/sync/" + syncToken
            ),
            synclevel = SyncLevel(syncLevel.toString()),
            prop = Prop(getEtag = GetEtag()),
        )


    /**
     * 유저 PricipalURL을 요청한다.
     */
    fun currentUserPrincipalPropfind() =
        PropfindRequest(
            prop = Prop(
                currentUserPrincipal = CurrentUserPrincipal()
            ),
        )

    /**
     * REPORT calendar-multiget
     *
     * 특정 이벤트들을 조회한다.
     */
    fun calendarMultiGet(hrefList: List<String>) =
        CalendarMultiGetRequest(
            prop = Prop(
                getEtag = GetEtag(),
                calendarData = CalendarData(),
            ),
            href = hrefList.map { Href(it) }
        )

    /**
     * 캘린더 displayname 변경 전송데이터
     */
    fun displayNamePropfind() =
        PropfindRequest(
            prop = Prop(
                displayname = Displayname(),
                getCtag = GetCtag(),
                syncToken = SyncToken(),
            ),
        )

    /**
     * 캘린더 이벤트용 RequestBody를 생성한다.
     */
    fun icsBody(ics: ByteArray) =
        ics.toRequestBody(
            "text/calendar;charset=utf-8".toMediaType()
        )
}
