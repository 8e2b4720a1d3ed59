/*
 * Supplies the RemoteOps steps for fetching document settings. buildParams resolves the account
 * through the injected builder, newCall picks the settings API for that account, and parseResponse
 * or onError wrap the outcome in an MpResource. Every result carries syncVersion, which stays at
 * -1 because nothing in this class assigns it.
 */
package approval2

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.approval.DocumentSettingDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting
import retrofit2.Call

class DocumentSettingSource(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> DocumentSettingRepository.Param
) : RemoteOps<DocumentSettingSource.DocumentParam, MpResource<MpDocumentSetting>, DocumentSettingDto> {

    private var syncVersion = -1L

    /**
     * Invokes defaultParamBuilder on every call, so a missing account surfaces as the builder's
     * MailApiException here, not when the source is constructed.
     */
    override fun buildParams(): QueryParam<DocumentParam> {
        return QueryParam(
            syncVersion,
            DocumentParam(defaultParamBuilder())
        )
    }

    override fun newCall(param: DocumentParam): Call<DocumentSettingDto> {
        val calendarApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi
        return calendarApi.getDocumentSetting()
    }

    override fun parseResponse(
        param: DocumentParam,
        loaded: DocumentSettingDto,
        headers: Map<String, List<String>>
    ): MpResource<MpDocumentSetting> {
        return MpResource.success(syncVersion, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpDocumentSetting> {
        return MpResource.error(syncVersion, errorCode, message)
    }

    /**
     * No preparation is needed before the call, so this is left empty.
     */
    override fun prepare(param: DocumentParam) {
    }

    data class DocumentParam(val defaultParam: DocumentSettingRepository.Param)
}
