/*
 * Fetches a CalDAV server's capability set for one account with a PROPFIND on the fixed reference
 * URI and wraps it in an MpResource. buildParams takes the account parameter from the supplied
 * builder, records the account id in lastSyncStamp and pairs it with the request from
 * syncTokenPropfind. newCall sends that request through the account's CalDAV API. parseResponse
 * and onError then tag their results with the stored id, so buildParams must run before either of
 * them.
 */
package app.caldav2

import app.calendar8.CalendarQuery2
import app.calendar8.CalendarRequestFactory
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.internal.DavCapability
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.CalDavApi
import retrofit2.Call

class CalendarCapabilityLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CalendarQuery2.AccountParam,
    private val referenceUri: String
) : RemoteOps<
        CalendarCapabilityLoader.CalendarCapabilityParam,
        MpResource<DavCapability>,
        MultiStatus
        >
{
    // Holds the account id from the latest buildParams call and stays -1 until then.
    private var lastSyncStamp: Long = -1

    data class CalendarCapabilityParam(
        val defaultParam: CalendarQuery2.AccountParam,
        val request: PropfindRequest
    )

    override fun buildParams(): QueryParam<CalendarCapabilityParam> {
        val accountParam = defaultParamBuilder()
        lastSyncStamp = accountParam.account.id
        val request = CalendarRequestFactory.syncTokenPropfind()
        val param = CalendarCapabilityParam(accountParam, request)
        return QueryParam(lastSyncStamp, param)
    }

    override fun newCall(param: CalendarCapabilityParam): Call<MultiStatus> {
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi)
            .propfindResources(0, referenceUri, param.request)
    }

    override fun onError(errorCode: Int, message: String): MpResource<DavCapability> {
        return MpResource.error(
            lastSyncStamp,
            errorCode,
            message,
            DavCapability.sabreDefault
        )
    }

    override fun prepare(param: CalendarCapabilityParam) {}

    override fun parseResponse(
        param: CalendarCapabilityParam,
        loaded: MultiStatus,
        headers: Map<String, List<String>>
    ): MpResource<DavCapability> {
        // A null capability falls back to DavCapability.sabreDefault instead of producing an error
        // result; onError returns the same value.
        val capability = loaded.getCapability() ?: DavCapability.sabreDefault
        return MpResource.success(lastSyncStamp, capability)
    }
}
