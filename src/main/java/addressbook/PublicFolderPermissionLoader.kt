/*
 * Loads the public-folder permission for an account from the settings API and returns it as an
 * MpResource. A Param is built from the injected default builder, and its account selects the
 * SettingsApi that makes the call. A successful DTO passes through unchanged. A failure becomes an
 * error resource whose data is PublicFolderPermissionDto.none(). Both paths share the lastModified
 * stamp.
 */
package addressbook

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.addressbook.PublicFolderPermissionDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpPublicFolderPermission
import retrofit2.Call

class PublicFolderPermissionLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AddressBookSettingQuery.Param
) : RemoteOps<PublicFolderPermissionLoader.Param,
        MpResource<MpPublicFolderPermission>, PublicFolderPermissionDto> {

    /**
     * Never reassigned in this class, so it is always -1 in the params and resources built here.
     */
    private var lastModified = -1L

    override fun buildParams(): QueryParam<Param> {
        val param = Param(defaultParamBuilder())
        return QueryParam(lastModified, param)
    }

    override fun prepare(param: Param) {
    }

    override fun newCall(param: Param): Call<PublicFolderPermissionDto> {
        // Casting to SettingsApi throws ClassCastException if getApi returns any other type for
        // this category.
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
            .getPublicFolderPermission()
    }

    override fun parseResponse(
        param: Param, loaded: PublicFolderPermissionDto,
        headers: Map<String, List<String>>
    ): MpResource<MpPublicFolderPermission> =
        MpResource.success(lastModified, loaded)


    /**
     * Carries none() as data, so an error result does not arrive without a permission object.
     */
    override fun onError(errorCode: Int, message: String): MpResource<MpPublicFolderPermission> =
        MpResource.error(
            lastModified,
            errorCode,
            message,
            PublicFolderPermissionDto.none()
        )


    data class Param(val defaultParam: AddressBookSettingQuery.Param)
}
