/*
 * Deletes one blocked spam entry by id through the settings API and reports the outcome as a
 * Boolean resource. buildParams runs the account supplier and pairs its Param with the id. newCall
 * takes the account's settings API from that Param to send the delete. parseResponse ignores the
 * body and reports true, while onError reports false.
 */
package spam.setting

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.model.MpResource
import okhttp3.ResponseBody
import retrofit2.Call

class SpamDeleteQuery(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> SpamSettingQuery.Param,
    private val recipientId: Long
) : RemoteOps<SpamDeleteQuery.DeleteParam, MpResource<Boolean>, ResponseBody> {
    data class DeleteParam(
        val defaultParam: SpamSettingQuery.Param,
        val recipientId: Long
    )

    /**
     * This value tags every params, success and error result, and nothing in this class changes it
     * from -1.
     */
    private var resourceId = -1L

    override fun buildParams(): QueryParam<DeleteParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            resourceId,
            DeleteParam(
                defaultParam,
                recipientId
            )
        )
    }

    override fun newCall(param: DeleteParam): Call<ResponseBody> {
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
            .deleteSpamBlocked(param.recipientId)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(resourceId, errorCode, message, false)
    }

    override fun prepare(param: DeleteParam) {

    }

    override fun parseResponse(
        param: DeleteParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        return MpResource.success(resourceId, true)
    }


}
