/*
 * Loads one EAS document from the server and fills in its people from the organization directory
 * before returning it. buildParams pairs the account parameter with the document id as text, and
 * newCall fetches the document through that account's document API. parseResponse then looks up
 * the drafter, each approver and both inspector lists by account and user id. The loaded DTO is
 * changed in place and returned in a success resource, while failures become an error resource;
 * both are keyed by the document id, not the account id.
 */
package app.ixveto.network

import api.ApiCategory
import api.DataApiFactory
import api.DocumentApprovalApi
import app.data.QueryParam
import app.eas.DocumentQuery.AccountParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.eas.DocumentDto
import com.dallanor.aeolos.data.v2.eas.DocumentUserDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.eas.MpEasDocument
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class ReadDocumentNetwork(
    private val apiHelper: DataApiFactory,
    private val organizationUserSearch: OrganizationUserSearch,
    private val defaultParamBuilder: () -> AccountParam,
    private val documentId: Long
) : RemoteOps<ReadDocumentNetwork.ReadParam, MpResource<MpEasDocument>, DocumentDto> {

    /**
     * Fixed at construction, so onError has the id even if buildParams never ran.
     */
    private val resultId: Long = documentId

    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            id = resultId, value = ReadParam(
                defaultParam, documentId.toString()
            )
        )
    }


    override fun newCall(param: ReadParam): Call<DocumentDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.EAS) as DocumentApprovalApi
        return api.getDocument(param.documentId)
    }

    override fun prepare(param: ReadParam) {
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpEasDocument> {
        return MpResource.Companion.error(resultId, errorCode, message)
    }


    override fun parseResponse(
        param: ReadParam,
        loaded: DocumentDto,
        headers: Map<String, List<String>>,
    ): MpResource<MpEasDocument> {
        val accountId = param.defaultParam.account.id

        // Fill in the document's users from the organization directory where they are found
        if (loaded.drafter.id > 0) {
            organizationUserSearch.findUser(
                accountId,
                loaded.drafter.id
            ).let { user ->
                user?.let {
                    // The drafter is replaced only when the directory finds the user; an id of 0
                    // or less, or a user not found, leaves the server's drafter as it was.
                    loaded.drafter = loaded.drafter.let { DocumentUserDto.fromDrafter(it, user.emailAddress, user.photoUri) }
                }
            }
        }
        loaded.approvalPathDtos.forEach { path ->
            if (path.approver.id > 0) {
                organizationUserSearch.findUser(
                    accountId,
                    path.approver.id
                ).let { user ->
                    user?.let {
                        // Each approver is swapped inside its own path object, so the path list
                        // itself is kept and only users that are found change.
                        path.approver = DocumentUserDto.fromDrafter(path.approver, user.emailAddress, user.photoUri)
                    }
                }
            }

        }
        // Unlike the drafter and approvers, this list is rebuilt. Entries with id 0 or less are
        // left out, and users not found are copied with their own email and profile image. For
        // example, inspectors with ids 5 (found), 0 and 7 (not found) become two entries: 5 with
        // the directory email and photo, and 7 with its server values.
        loaded.personalInspectors = mutableListOf<DocumentUserDto>().apply {
            loaded.personalInspectors.forEach { drafter ->
                if (drafter.id > 0) {
                    organizationUserSearch.findUser(
                        accountId,
                        drafter.id
                    ).let { user ->
                        user?.let {
                            add(DocumentUserDto.fromDrafter(drafter, user.emailAddress, user.photoUri))
                        } ?: add(DocumentUserDto.fromDrafter(drafter, drafter.email, drafter.profileImageUrl))
                    }
                }
            }
        }
        // Rebuilt the same way as the personal inspectors, so the same drop and fallback rules
        // apply.
        loaded.publicInspectors = mutableListOf<DocumentUserDto>().apply {
            loaded.publicInspectors.forEach { drafter ->
                if (drafter.id > 0) {
                    organizationUserSearch.findUser(
                        accountId,
                        drafter.id
                    ).let { user ->
                        user?.let {
                            add(DocumentUserDto.fromDrafter(drafter, user.emailAddress, user.photoUri))
                        }?: add(DocumentUserDto.fromDrafter(drafter, drafter.email, drafter.profileImageUrl))

                    }
                }
            }
        }
        return MpResource.success(resultId, loaded)
    }


    data class ReadParam(
        val defaultParam: AccountParam,
        val documentId: String,
    )

}
