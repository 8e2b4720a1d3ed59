/*
 * Loads pages of document snippets for paging. fetchPage rebuilds FetchParam from paramBuilder,
 * turns its query and search parameters into listDocuments arguments, and returns the Retrofit
 * Call for the given offset and limit. mapData then fills each drafter's email and photo from
 * OrganizationUserSearch. It reads the param stored by fetchPage, so it depends on fetchPage
 * having run first; otherwise the lateinit access throws.
 */
package app.document.datasource

import app.eas.EasDocumentRepository.FetchParam
import app.log.LogWriter
import app.paging2.BasePageKeyedDataSource
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.eas.DocumentSnippetDto
import com.dallanor.aeolos.data.v2.eas.DocumentUserDto
import api.ApiCategory
import api.DataApiFactory
import api.DocumentApprovalApi
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class DocumentSnippetPageKeyedDataSource(
    private val apiHelper: DataApiFactory,
    private val organizationUserSearch: OrganizationUserSearch,
    private val paramBuilder: () -> FetchParam,
) : BasePageKeyedDataSource<DocumentSnippetDto>() {
    companion object {
        /**
         * This comma-joined field list is passed to listDocuments as its fields argument on every
         * page request.
         */
        private val DEFAULT_FIELDS = listOf(
            "documentId", // 문서 내부 id
            "isUnread", // 읽지않음 여부
            "type", // 문서 타입
            "title", // 제목
            "isPublic", // 공람 여부
            "drafter", // 기안자
            "draftedDateTime", // 기안일
            "attachmentsCount", // 첨부 개수
            "commentsCount", // 코멘트 개수
            "documentStatus", // 문서상태
            "approvalStatus",
            "isInReceives",
            "isInAgreements",
            "inspectionType",
            "isInEditing", // 편집 여부
            "searchedSnippet",
        ).joinToString(",")

        fun getDefaultFields(): String {
            return DEFAULT_FIELDS
        }
    }

    /**
     * Set on each fetchPage call; mapData uses its account id to look up drafters.
     */
    private lateinit var param: FetchParam

    override fun mapData(data: List<DocumentSnippetDto>): List<DocumentSnippetDto> {
        data.forEach { item ->
            if (item.drafter.id > 0) {
                val user = organizationUserSearch.findUser(param.account.id, item.drafter.id)
                user?.let {
                    // The list items are modified in place and the same list is returned, so
                    // callers see the updated drafter on the original objects.
                    item.drafter = DocumentUserDto.fromDrafter(
                        item.drafter,
                        user.emailAddress,
                        user.photoUri
                    )
                }
            }
        }
        return data
    }

    override fun fetchPage(isRefresh: Boolean, offset: Long, limit: Long): Call<ListResponseDto<DocumentSnippetDto>> {
        LogWriter.debug(
            "DocSnippetPageKeyedDataSource",
            -1,
            "getRemoteCaller() $isRefresh, $offset, $limit"
        )

        // Rebuilt for every page, so a changed account or filter takes effect on the next load,
        // including refreshes.
        param = paramBuilder()
        // The cast throws ClassCastException if the EAS api is not a DocumentApprovalApi.
        val documentApi = apiHelper.getApi(param.account, ApiCategory.EAS) as DocumentApprovalApi
        val scope = param.queryParams.scope.getTagName()
        // Each type becomes its tag name through DocumentTypeLabel; two types tagged A and B give
        // "A,B".
        val types = param.queryParams.type.joinToString(separator = ",", transform = DocumentTypeLabel)
        // Optional filters that are null stay null here and are passed to listDocuments as null
        // rather than as empty strings.
        val inspectionTypesString = param.queryParams.inspectionType?.joinToString(separator = ",", transform = InspectionTypeLabel)
        val approvalStatus = param.queryParams.approvalStatus?.tagName
        val statuses = param.queryParams.documentStatus?.joinToString(separator = ",", transform = DocumentStatusLabel)
        val isUnread = param.queryParams.isUnread
        val isPublic = param.queryParams.isPublic
        val keyword = param.searchParams.keyword
        val searchType = param.searchParams.target
        val startDate = param.searchParams.startDt
        val endDate = param.searchParams.endDt

        return documentApi.listDocuments(scope, types, inspectionTypesString, approvalStatus, statuses, isUnread, isPublic, keyword,
                searchType, startDate, endDate,
                getDefaultFields(), offset, limit)
    }
}
