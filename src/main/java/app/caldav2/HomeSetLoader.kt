/*
 * Looks up the calendar-home-set path for a user principal with a PROPFIND and returns it as an
 * MpResource of String. buildParams strips one leading slash from the principal path, pairs it
 * with the homeSetPropfind request and stores the account id. newCall sends the request through
 * the account's CalDAV API, and parseResponse reads the href from the reply. buildParams must run
 * first, because the stored id tags both the success and the error result.
 */
package app.caldav2

import app.calendar8.CalendarRequestFactory
import app.calendar8.DiscoveryQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.CalDavApi
import retrofit2.Call

class HomeSetLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> DiscoveryQuery.AccountParam,
    private val currentUserPrincipal: String
) : RemoteOps<
        HomeSetLoader.HomeSetParam,
        MpResource<String>,
        MultiStatus
        >
{
    private var lastSyncStamp: Long = -1

    data class HomeSetParam(
        val defaultParam: DiscoveryQuery.AccountParam,
        val userPrincipalPath: String,
        val request: PropfindRequest
    )

    override fun buildParams(): QueryParam<HomeSetParam> {
        val accountParam = defaultParamBuilder()
        val request = CalendarRequestFactory.homeSetPropfind()
        val param = HomeSetParam(
            defaultParam = accountParam,
            userPrincipalPath = if (currentUserPrincipal.startsWith("/")) {
                currentUserPrincipal.substring(1)
            } else {
                currentUserPrincipal
            },
            request = request
        )
        lastSyncStamp = accountParam.account.id
        return QueryParam(lastSyncStamp, param)
    }

    override fun newCall(param: HomeSetParam): Call<MultiStatus> {
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi)
            .propfindUserPrincipal(
                param.userPrincipalPath,
                param.request
            )
    }

    override fun onError(errorCode: Int, message: String): MpResource<String> {
        return MpResource.error(lastSyncStamp, errorCode, message, "")
    }

    override fun prepare(param: HomeSetParam) {}

    override fun parseResponse(
        param: HomeSetParam,
        loaded: MultiStatus,
        headers: Map<String, List<String>>
    ): MpResource<String> {
        // Only the first response and its first propstat are read, and any further entries are
        // ignored.
        val calendarHomeSetPath = loaded.response
            ?.firstOrNull()?.propStat?.firstOrNull()
            ?.prop?.calendarHomeSet?.href?.textContent
        // A missing or blank href throws MailApiException with code 50000011 instead of returning
        // an onError result.
        if (calendarHomeSetPath.isNullOrBlank()) {
            throw MailApiException(50000011, "calendar-home-set not found")
        }
        return MpResource.success(lastSyncStamp, calendarHomeSetPath)
    }
}
