/*
 * Reads the state of one calendar with a PROPFIND on the calendar's reference URI and returns it
 * as an MpResource of CalendarAssetSyncState. buildParams takes the calendar parameter from the
 * builder, pairs it with the displayNamePropfind request and stores the calendar id. newCall sends
 * the request through the CalDAV API of that parameter's account, and parseResponse converts the
 * first response entry. The stored id tags both success and error results, so buildParams must be
 * called before them.
 */
package app.caldav2

import app.calendar8.CalendarQuery2
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import app.fetch.RemoteOps
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncStateImpl
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendarSyncState
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.CalDavApi
import retrofit2.Call

class SyncTokenLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CalendarQuery2.CalendarParam
) : RemoteOps<
        SyncTokenLoader.SyncTokenParam,
        MpResource<CalendarAssetSyncState>,
        MultiStatus
        >
{
    // Holds the calendar id, not an account id, from the latest buildParams call, and is -1 before
    // the first call.
    private var lastSyncStamp: Long = -1

    companion object {
        /**
         * Shared placeholder built from empty strings, returned by onError as the data of each
         * error result.
         */
        private val EMPTY_STATE: CalendarAssetSyncStateImpl = CalendarAssetSyncStateImpl(
            "",
            DavCalendarSyncState(
                "",
                ""
            )
        )
    }

    override fun buildParams(): QueryParam<SyncTokenParam> {
        val calendarParam = defaultParamBuilder()
        val request = CalendarRequestFactory.displayNamePropfind()
        val param = SyncTokenParam(calendarParam, request)
        lastSyncStamp = calendarParam.calendar.id
        return QueryParam(lastSyncStamp, param)
    }

    override fun newCall(param: SyncTokenParam): Call<MultiStatus> {
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi)
            .propfindDepth(0, param.defaultParam.calendar.referenceUri, param.request)
    }

    override fun onError(errorCode: Int, message: String): MpResource<CalendarAssetSyncState> {
        return MpResource.error(
            lastSyncStamp,
            errorCode,
            message,
            EMPTY_STATE
        )
    }

    override fun prepare(param: SyncTokenParam) {}

    override fun parseResponse(
        param: SyncTokenParam,
        loaded: MultiStatus,
        headers: Map<String, List<String>>
    ): MpResource<CalendarAssetSyncState> {
        // Only the first response entry is converted. A missing list or a null conversion throws
        // MailApiException with code 50000011 rather than going through onError.
        val syncState = loaded.response?.firstOrNull()
            ?.toAssetSyncState()
        return if (syncState != null) {
            MpResource.success(lastSyncStamp, syncState)
        } else {
            throw MailApiException(50000011, "syncState not found")
        }
    }

    data class SyncTokenParam(
        val defaultParam: CalendarQuery2.CalendarParam,
        val request: PropfindRequest
    )
}
