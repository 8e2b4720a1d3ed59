/*
 * Reads the server's change state for one calendar, using either a sync-collection report or a
 * plain calendar query. buildParams wraps the calendar in a closure, apiInvoker, that picks the
 * request form, and stores the calendar id, not the account id, as requestId. newCall resolves the
 * CalDAV API for the account and just invokes that closure. parseResponse packs the events, a
 * truncation flag and the sync token into ServerEventAssetSyncStates. onError returns one with
 * false, a blank token and no events.
 */
package app.caldav2

import api.ApiCategory
import api.CalDavApi
import api.DataApiFactory
import app.calendar8.CalendarQuery2.CalendarParam
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import entity.CalendarFolderEntity
import app.fetch.RemoteOps
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.internal.ServerEventAssetSyncStates
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class EventSyncStatesItem(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CalendarParam,
    private val isInitSync: Boolean
) : RemoteOps<EventSyncStatesItem.SyncStateParam, MpResource<ServerEventAssetSyncStates>, MultiStatus> {
    companion object {
        private const val TAG = "EventReadSyncStates"
    }

    data class SyncStateParam(
        val defaultParam: CalendarParam,
        val apiInvoker: (CalDavApi) -> Call<MultiStatus>
    )

    private var requestId = -1L

    override fun buildParams(): QueryParam<SyncStateParam> {
        val defaultParam = defaultParamBuilder()
        val apiInvoker = createApiInvoker(defaultParam.calendar)
        val p = SyncStateParam(defaultParam, apiInvoker)
        requestId = defaultParam.calendar.id
        return QueryParam(requestId, p)
    }

    /**
     * The returned function holds the entity itself, so its flags and tokens are read when the
     * function runs, not when buildParams creates it.
     */
    private fun createApiInvoker(calendar: CalendarFolderEntity): (CalDavApi) -> Call<MultiStatus> {
        return fun(api: CalDavApi): Call<MultiStatus> {
            return if (calendar.isSyncCollectionSupported) {
                // An initial sync sends an empty token. Otherwise syncTokenRequest is used when it
                // is non-blank, else syncToken2. For example, syncTokenRequest "  " with
                // syncToken2 "t5" sends "t5".
                val s = if (isInitSync) {
                    LogWriter.verbose(TAG, -1L, "sync-token (init)")
                    ""
                } else {
                    if (!calendar.syncTokenRequest.isBlank()) {
                        calendar.syncTokenRequest
                    } else {
                        calendar.syncToken2
                    }
                }
                LogWriter.verbose(TAG, -1L, "apiInvoker: collection sync / sync-token: $s")
                api.syncCollection(
                    calendar.referenceUri,
                    CalendarRequestFactory.syncCollectionRequest(s, 1)
                )
            } else {
                // Calendars without sync-collection support always get the calendar query,
                // whatever isInitSync is.
                LogWriter.verbose(TAG, -1L, "apiInvoker: etag sync")
                api.queryCalendar(1, calendar.referenceUri, CalendarRequestFactory.calendarQuery())
            }
        }
    }

    override fun prepare(param: SyncStateParam) {
    }

    override fun newCall(param: SyncStateParam): Call<MultiStatus> {
        val apiService = apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi
        return param.apiInvoker.invoke(apiService)
    }

    override fun onError(errorCode: Int, errorMessage: String): MpResource<ServerEventAssetSyncStates> {
        return MpResource.error(
            requestId,
            errorCode,
            errorMessage,
            ServerEventAssetSyncStates(false, "", listOf())
        )
    }

    override fun parseResponse(
        param: SyncStateParam,
        loaded: MultiStatus,
        headers: Map<String, List<String>>
    ): MpResource<ServerEventAssetSyncStates> {
        val objs = loaded.getEvents().orEmpty()
        // isTruncated is taken directly from hasMatchingResponse; nothing else here sets it.
        val isTruncated = loaded.hasMatchingResponse()
        val s = loaded.syncToken?.textContent
        // The token is stored without the fixed namespace prefix that comes before it in the
        // response. A missing sync-token element gives an empty string.
        val syncToken = s?.replace("http://sabre.io/ns/sync/", "") ?: ""

        LogWriter.verbose(TAG, -1L, "onSuccess: isTruncated? ${isTruncated}, syncToken=${syncToken}")
        return MpResource.success(
            requestId,
            ServerEventAssetSyncStates(isTruncated, syncToken, objs)
        )
    }
}
