/*
 * Loads the profile of the account that defaultParamBuilder supplies, through the profile API, and
 * wraps it in MpResource. buildParams must run before parseResponse or onError, because it stores
 * the account id in profileId and both results are tagged with that id; until then profileId is
 * -1.
 */
package app.profile

import account.manage.ProfileRepository.Param as AccountParam
import api.ApiCategory
import api.DataApiFactory
import api.ProfileApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.profile.ProfileDto
import com.dallanor.aeolos.model.MpProfile
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class ProfileReadSource(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AccountParam,
) :
    RemoteOps<ProfileReadSource.ReadParam, MpResource<MpProfile>, ProfileDto> {

    data class ReadParam(val defaultParam: AccountParam)

    private var profileId = -1L
    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        val param = ReadParam(defaultParam)
        profileId = defaultParam.account.id
        return QueryParam(profileId, param)
    }

    override fun prepare(param: ReadParam) {}

    /**
     * The headers are ignored, and the DTO is passed through unchanged with the id from the latest
     * buildParams.
     */
    override fun parseResponse(param: ReadParam, loaded: ProfileDto, headers: Map<String, List<String>>): MpResource<MpProfile> {
        return MpResource.success(profileId, loaded)
    }

    /**
     * An error result still carries an empty ProfileDto rather than null.
     */
    override fun onError(errorCode: Int, message: String): MpResource<MpProfile> {
        return MpResource.error(profileId, errorCode, message, ProfileDto.empty())
    }

    override fun newCall(param: ReadParam): Call<ProfileDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.PROFILE) as ProfileApi
        return api.getProfile()
    }
}
