/*
 * Turns an EAS box selection and optional search input into server filters, then either fetches
 * only the total document count or builds a paged, live-updating document listing. Both public
 * methods go through createFetchTask, which returns a deferred lambda that loads the account from
 * the database and builds a FetchParam. fetchDocumentCount runs that lambda at once and makes one
 * request itself; listDocuments passes it to the data-source factory. The per-box filter sets are
 * built once in the companion object and shared by every instance.
 */
package app.eas

import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import api.ApiCategory
import api.DataApiFactory
import api.DocumentApprovalApi
import app.data.ErrorMapper
import app.document.datasource.DocumentSnippetDataSourceFactory
import app.document.datasource.DocumentSnippetPageKeyedDataSource
import app.log.LogWriter
import app.query.TagType
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.eas.DocumentSnippetDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.eas.MpDocumentApprovalStatus
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentType
import com.dallanor.aeolos.model.v2.eas.MpEasInspectionType
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import contacts.photo.OrganizationUserSearch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Keeps no mutable state of its own; each call builds its parameters again from the database and
 * the constant filter sets.
 */
class EasDocumentRepository(
  private val database: MpDatabase,
  private val apiHelper: DataApiFactory,
  private val organizationUserSearch: OrganizationUserSearch
) {

  /**
   * Blocks until the server answers, so it must be called off the main thread. Returns 0 when the
   * response is unsuccessful, so a caller cannot tell an empty box from a failed request. A
   * missing account or an unsupported box throws MailApiException from the task, and that
   * exception is not caught here.
   */
  fun fetchDocumentCount(accountId: Long, systemBox: MpSystemEasBox, searchParam: MpSearchParam?): Long {
    LogWriter.debug("MpEasDocumentListFetch", -1L, "run: $accountId, $systemBox, $searchParam")
    // The task is invoked immediately, so the account lookup and the filter mapping run on the
    // calling thread.
    val param = createFetchTask(accountId, systemBox, searchParam).invoke()
    // The cast relies on the EAS category always yielding a DocumentApprovalApi.
    val api = apiHelper.getApi(param.account, ApiCategory.EAS) as DocumentApprovalApi
    // Only the total count is needed, so a single item is requested.
    val resp = api.listDocuments(
      scope = param.queryParams.scope.getTagName(),
      type = param.queryParams.type.joinToString(",") { it.tagName },
      inspectionType = param.queryParams.inspectionType?.joinToString(",") { it.tagName },
      approvalStatus = param.queryParams.approvalStatus?.tagName,
      documentStatus = param.queryParams.documentStatus?.joinToString(",") { it.tagName },
      isUnread = param.queryParams.isUnread,
      isPublic = param.queryParams.isPublic,
      search = param.searchParams.keyword,
      searchTarget = param.searchParams.target,
      searchStartDateTime = param.searchParams.startDt,
      searchEndDateTime = param.searchParams.endDt,
      fields = DocumentSnippetPageKeyedDataSource.getDefaultFields(),
      offset = 0L,
      limit = 1L
    ).execute()
    // Stays 0 unless a successful response replaces it.
    var count = 0L
    if (resp.isSuccessful) {
      val body = resp.body() as ListResponseDto<DocumentSnippetDto>
      LogWriter.verbose("MpEasDocumentListFetch", -1L, "eas count = ${body.count}")
      count = body.count
    } else {
      // The error is only logged, not rethrown, so the method still returns 0.
      LogWriter.error("MpEasDocumentListFetch", -1L, "failure: ${ErrorMapper.fromResponse(resp)}")
    }
    return count
  }

  /**
   * Makes no request itself. The unrun task goes to the factory, and the paging library runs it
   * when a data source loads. Each page holds 15 items and the first load asks for 30. Loading
   * starts again when the user scrolls within 30 items of the loaded edge. Placeholders are
   * enabled, so the list can be sized from the server's total before all items arrive.
   */
  fun listDocuments(accountId: Long, systemBox: MpSystemEasBox, searchParam: MpSearchParam?): MpListing<MpEasDocumentSnippet> {
    LogWriter.debug("MpEasDocumentListFetch", -1L, "run: $accountId, $systemBox, $searchParam")
    val exec = createFetchTask(accountId, systemBox, searchParam)
    val factory = DocumentSnippetDataSourceFactory(apiHelper, organizationUserSearch, exec)
    val config = PagedList.Config.Builder()
      .setPageSize(15)
      .setEnablePlaceholders(true)
      .setInitialLoadSizeHint(30)
      .setPrefetchDistance(30)
      .build()
    // The identity map only types the factory's output as MpEasDocumentSnippet for
    // LivePagedListBuilder.
    val data = LivePagedListBuilder(factory.map<MpEasDocumentSnippet> { it }, config).build()
    // switchMap follows whichever data source is current. After an invalidate, the count and state
    // come from the new source rather than the discarded one.
    val totalCount = factory.dataSourceLiveData.switchMap { it.offsetLiveData }
    val networkState = factory.dataSourceLiveData.switchMap { it.stateLiveData }
    // Does nothing if no data source has been created yet. Once a source exists, invalidating it
    // makes the paging library request a fresh one from the factory. The new source runs the task
    // again, so the account and filters are re-read.
    val invalidate = { factory.dataSourceLiveData.value?.invalidate(); Unit }
    return MpListing(data, totalCount, networkState, invalidate)
  }

  /**
   * Returns a function rather than a FetchParam, so each call re-reads the account. Failures
   * surface only when the function runs: error 50000004 for a missing account, or 50000003 from
   * toQueryParams.
   */
  private fun createFetchTask(accountId: Long, systemBox: MpSystemEasBox, searchParam: MpSearchParam?): () -> FetchParam {
    return {
      val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004, "account not found")
      val queryParams = toQueryParams(systemBox)
      val searchParams = toSearchParams(searchParam)
      FetchParam(account, queryParams, searchParams)
    }
  }

  /**
   * Every listed box maps to one shared, prebuilt filter set. Any other box value throws
   * MailApiException 50000003 rather than falling back to a default.
   */
  private fun toQueryParams(systemBox: MpSystemEasBox): DocumentQueryParams {
    return when (systemBox) {
      MpSystemEasBox.UNREAD_APPROVALS -> unreadApprovals
      MpSystemEasBox.UNREAD_INSPECTION_PERSONAL -> unreadPersonalInspections
      MpSystemEasBox.UNREAD_INSPECTION_PUBLIC -> unreadPublicInspections
      MpSystemEasBox.DRAFTS_OPENED -> openedDrafts
      MpSystemEasBox.DRAFTS_CLOSED -> closedDrafts
      MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED -> confirmedDrafts
      MpSystemEasBox.DRAFTS_CLOSED_REJECTED -> rejectedDrafts
      MpSystemEasBox.APPROVALS_OPENED -> openedApprovals
      MpSystemEasBox.APPROVALS_OPENED_STANDBY -> openedStandbyApprovals
      MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS -> openedOnProgressApprovals
      MpSystemEasBox.APPROVALS_CLOSED -> closedApprovals
      MpSystemEasBox.APPROVALS_CLOSED_CONFIRMED -> confirmedApprovals
      MpSystemEasBox.APPROVALS_CLOSED_REJECTED -> rejectedApprovals
      MpSystemEasBox.INSPECTIONS -> inspections
      MpSystemEasBox.INSPECTIONS_PERSONAL -> personalInspections
      MpSystemEasBox.INSPECTIONS_PUBLIC -> publicInspections
      MpSystemEasBox.ORGANIZATION -> organization
      MpSystemEasBox.ORGANIZATION_CONFIRMED -> organizationConfirmed
      MpSystemEasBox.ORGANIZATION_REJECT -> organizationRejected
      else -> throw MailApiException(50000003, "not supported: $systemBox")
    }
  }

  /**
   * A null or blank keyword drops both the keyword and its search target, so the option is
   * ignored. The period dates still apply either way. For example, a keyword of "  " with a period
   * start yields keyword null, target null and a formatted startDt. A null param gives all four
   * fields null.
   */
  private fun toSearchParams(param: MpSearchParam?): SearchParams {
    return if (param != null) {
      val keyword = param.keyword
      val option = param.option
      val period = param.period
      SearchParams(
        keyword = if (keyword.isNullOrBlank()) null else keyword,
        target = if (keyword.isNullOrBlank()) null else option.queryKey,
        startDt = formatIso(period?.start),
        endDt = formatIso(period?.end)
      )
    } else {
      SearchParams()
    }
  }

  /**
   * toString labels the output "Param(...)" instead of the class name, and it appears in that form
   * in log text.
   */
  data class FetchParam(val account: MpAccount, val queryParams: DocumentQueryParams, val searchParams: SearchParams) {
    override fun toString(): String =
      "Param(account=$account, queryParams=$queryParams, searchParams=$searchParams)"
  }

  /**
   * When all four fields are null, no search filter is added to the request.
   */
  data class SearchParams(val keyword: String? = null, val target: String? = null, val startDt: String? = null, val endDt: String? = null)

  /**
   * The filter sets are assigned once in init and never reassigned, so every repository instance
   * and every request share them.
   */
  companion object {
    private val unreadAll: DocumentQueryParams
    private val unreadApprovals: DocumentQueryParams
    private val unreadPersonalInspections: DocumentQueryParams
    private val unreadPublicInspections: DocumentQueryParams
    private val openedDrafts: DocumentQueryParams
    private val closedDrafts: DocumentQueryParams
    private val confirmedDrafts: DocumentQueryParams
    private val rejectedDrafts: DocumentQueryParams
    private val openedApprovals: DocumentQueryParams
    private val openedStandbyApprovals: DocumentQueryParams
    private val openedOnProgressApprovals: DocumentQueryParams
    private val closedApprovals: DocumentQueryParams
    private val confirmedApprovals: DocumentQueryParams
    private val rejectedApprovals: DocumentQueryParams
    private val inspections: DocumentQueryParams
    private val personalInspections: DocumentQueryParams
    private val publicInspections: DocumentQueryParams
    private val organization: DocumentQueryParams
    private val organizationConfirmed: DocumentQueryParams
    private val organizationRejected: DocumentQueryParams

    // Formats the time in UTC with a literal 'Z' suffix.
    private fun formatIso(dateTime: DateTime?): String? {
      // A new formatter is built on each call. The value is converted to UTC before printing and
      // milliseconds are dropped. For example, 09:30:15.500 in a UTC+9 zone prints with time
      // 00:30:15 followed by 'Z'. A null input gives null, which leaves that date bound unset.
      return if (dateTime != null) DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").print(dateTime.withZone(DateTimeZone.UTC)) else null
    }

    /**
     * Across these sets, an opened box means ON_PROGRESS or WITHHELD and a closed box means
     * CONFIRMED or REJECTED. The confirmed and rejected boxes each keep one of the two closed
     * statuses. Inspection boxes accept all four statuses. The unread boxes add isUnread = true to
     * the same kind of filter.
     */
    init {
      unreadAll = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.DRAFT, MpEasDocumentType.APPROVAL, MpEasDocumentType.INSPECTION),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD, MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED),
        isUnread = true
      )
      unreadApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD),
        isUnread = true
      )
      unreadPersonalInspections = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.INSPECTION),
        inspectionType = listOf(MpEasInspectionType.PERSONAL),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD, MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED),
        isUnread = true
      )
      unreadPublicInspections = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.INSPECTION),
        inspectionType = listOf(MpEasInspectionType.PUBLIC),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD, MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED),
        isUnread = true
      )
      openedDrafts = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD)
      )
      closedDrafts = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED)
      )
      confirmedDrafts = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.CONFIRMED)
      )
      rejectedDrafts = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.REJECTED)
      )
      openedApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD)
      )
      // Both opened approval sub-boxes use the same document statuses as openedApprovals.
      // approvalStatus then narrows them further: STANDBY here, ON_PROGRESS in the next set.
      openedStandbyApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        approvalStatus = MpDocumentApprovalStatus.STANDBY,
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD)
      )
      openedOnProgressApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        approvalStatus = MpDocumentApprovalStatus.ON_PROGRESS,
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD)
      )
      closedApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        documentStatus = listOf(MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED)
      )
      confirmedApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        documentStatus = listOf(MpDocumentStatus.CONFIRMED)
      )
      rejectedApprovals = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.APPROVAL),
        documentStatus = listOf(MpDocumentStatus.REJECTED)
      )
      // Lists both inspection types. The personal and public boxes below each keep only one of
      // them.
      inspections = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.INSPECTION),
        inspectionType = listOf(MpEasInspectionType.PERSONAL, MpEasInspectionType.PUBLIC),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD, MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED)
      )
      personalInspections = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.INSPECTION),
        inspectionType = listOf(MpEasInspectionType.PERSONAL),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD, MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED)
      )
      publicInspections = DocumentQueryParams(
        scope = TagType.USER,
        type = listOf(MpEasDocumentType.INSPECTION),
        inspectionType = listOf(MpEasInspectionType.PUBLIC),
        documentStatus = listOf(MpDocumentStatus.ON_PROGRESS, MpDocumentStatus.WITHHELD, MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED)
      )
      // The organization boxes use DEPARTMENT scope and isPublic = true, unlike the USER-scoped
      // boxes above. They cover only closed drafts, either both outcomes or one.
      organization = DocumentQueryParams(
        scope = TagType.DEPARTMENT,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.CONFIRMED, MpDocumentStatus.REJECTED),
        isPublic = true
      )
      organizationConfirmed = DocumentQueryParams(
        scope = TagType.DEPARTMENT,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.CONFIRMED),
        isPublic = true
      )
      organizationRejected = DocumentQueryParams(
        scope = TagType.DEPARTMENT,
        type = listOf(MpEasDocumentType.DRAFT),
        documentStatus = listOf(MpDocumentStatus.REJECTED),
        isPublic = true
      )
    }
  }
}
