/*
 * Finds the current-user-principal path for an account with a PROPFIND on a path built from the
 * account's email and returns it as an MpResource of String. buildParams pairs the account
 * parameter with the currentUserPrincipalPropfind request and stores the account id. newCall
 * builds the path and sends the request through the account's CalDAV API, and parseResponse reads
 * the href from the reply. The stored id tags both success and error results, so buildParams has
 * to run first.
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

class UserPrincipalLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> DiscoveryQuery.AccountParam
) : RemoteOps<
        UserPrincipalLoader.UserPrincipalParam,
        MpResource<String>,
        MultiStatus
        >
{
    private var lastSyncStamp: Long = -1

    // Builds a relative path with no leading slash: an account email E gives "calendars/E", with
    // the email inserted as is.
    private fun buildCalendarsPath(emailAddress: String): String {
        return "calendars/$emailAddress"
    }

    override fun buildParams(): QueryParam<UserPrincipalParam> {
        val accountParam = defaultParamBuilder()
        val request = CalendarRequestFactory.currentUserPrincipalPropfind()
        val param = UserPrincipalParam(
            defaultParam = accountParam,
            request = request
        )
        lastSyncStamp = accountParam.account.id
        return QueryParam(lastSyncStamp, param)
    }

    override fun newCall(param: UserPrincipalParam): Call<MultiStatus> {
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.CALDAV) as CalDavApi)
            .propfindAdditional(
                buildCalendarsPath(param.defaultParam.account.email),
                param.request
            )
    }

    override fun onError(errorCode: Int, message: String): MpResource<String> {
        return MpResource.error(lastSyncStamp, errorCode, message, "")
    }

    override fun prepare(param: UserPrincipalParam) {}

    override fun parseResponse(
        param: UserPrincipalParam,
        loaded: MultiStatus,
        headers: Map<String, List<String>>
    ): MpResource<String> {
        // Only the first response and its first propstat are read. A null or blank href throws
        // MailApiException with code 50000011.
        val userPrincipalPath = loaded.response?.firstOrNull()
            ?.propStat?.firstOrNull()
            ?.prop?.currentUserPrincipal?.href
            ?.textContent
        if (userPrincipalPath.isNullOrBlank()) {
            throw MailApiException(50000011, "current-user-principal not found")
        }
        return MpResource.success(lastSyncStamp, userPrincipalPath)
    }

    data class UserPrincipalParam(
        val defaultParam: DiscoveryQuery.AccountParam,
        val request: PropfindRequest
    )
}
