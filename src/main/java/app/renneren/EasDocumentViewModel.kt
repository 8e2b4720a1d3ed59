/*
 * Drives an approval-document screen. A request posted through the serial executor feeds a cached,
 * paged snippet listing. loadDocument merges a document resource and a document-setting resource
 * into one ApprovalDocument. Both resources are kept in fields, so whichever arrives second can
 * complete the pair, and errors go to anotherError. approvalState derives per-step display flags
 * from each emitted document, and submitApprovalAction acts on the id last passed to loadDocument,
 * so loadDocument must run first.
 */
package app.renneren

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import approval3.ApprovalActions
import approval3.ApprovalDocument
import approval3.ApprovalOption
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import com.dallanor.aeolos.model.v2.eas.MpEasDocument
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import app.ui.dialog.ApprovalCommentDialog.Companion.ApprovalCommentAction
import app.eas2.EasApprovalLineItem
import app.common.enums.ShortcutTarget
import jalvino.AccountRepository
import app.prefs.GeneralPreferences
import app.task.AppExecutors

class EasDocumentViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences,
    private val executors: AppExecutors
) : BaseViewModel<Any>() {

    /**
     * Latest emissions from the two sources added in loadDocument; resolveState needs both to have
     * succeeded, and buildState resets both to null.
     */
    private var document: MpResource<MpEasDocument>? = null
    private var setting: MpResource<MpDocumentSetting>? = null

    /**
     * Read once at construction; it is the mailbox argument for the document, setting and approval
     * calls.
     */
    val mailboxId = appPrefs.getAccountId()
    val accountId = appPrefs.getAccountEmail()

    private val listingTrigger = MutableLiveData<SnippetRequest>()
    /**
     * Runs on the main thread whenever loadSnippets posts a request, and reads the account id
     * afresh instead of using mailboxId.
     */
    private val listing = listingTrigger.map {
        repository.offlineCache.loadDocumentSnippets(appPrefs.getAccountId(), it.systemBox, it.searchParam)
    }

    /**
     * Both follow the latest MpListing, so each new snippet request swaps their underlying
     * LiveData.
     */
    val snippets = listing.switchMap(SnippetListMapper)
    val networkState = listing.switchMap(NetworkStateMapper)

    private val actionResultSource = MediatorLiveData<MpResource<Boolean>>()
    val actionResult: LiveData<MpResource<Boolean>> get() = actionResultSource

    private val stateSource = MediatorLiveData<ApprovalDocument?>()
    val documentState: LiveData<ApprovalDocument?> get() = stateSource

    private val anotherErrorSource = MutableLiveData<MpResource<Unit?>>()
    val anotherError: LiveData<MpResource<Unit?>> get() = anotherErrorSource

    private val commentActionSource = MutableLiveData<ApprovalCommentAction>()
    val commentAction: LiveData<ApprovalCommentAction> get() = commentActionSource

    /**
     * Stays -1 until loadDocument sets it; submitApprovalAction sends whatever value it holds.
     */
    private var requestedId = -1L

    /**
     * Mutates the approval paths of each emitted document in place, so the flags set here are also
     * visible on the path objects held by documentState.
     */
    val approvalState: LiveData<EasApprovalLineItem?> = documentState.map { doc ->
        if (doc != null) {
            val document = doc.document
            var isReadyApprove = false
            document.approvalPaths.forEachIndexed { index, item ->
                item.setOrder(index)
                // Take A as a state outside notApprovedStates and N as one inside. For [N, A, A],
                // step 1 marks step 0 returned and hides itself, because its successor is also A.
                // At step 2 the index + 1 lookup throws, so step 1 is marked returned and step 2
                // is hidden.
                if (!isActionable(item.state)) {
                    if (index != 0) {
                        try {
                            if (!isActionable(document.approvalPaths[index + 1].state)) {
                                document.approvalPaths[index - 1].isReturned = true
                                item.isHidden = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            document.approvalPaths[index - 1].isReturned = true
                            item.isHidden = true
                        }
                    } else {
                        // A first step outside notApprovedStates is hidden and sets the ready flag
                        // given to the line item.
                        item.isHidden = true
                        isReadyApprove = true
                    }
                }
                try {
                    // At index 0 the index - 1 lookup throws and is caught, so only neighbouring
                    // pairs are compared. For example, sort orders [1, 2, 2] mark index 1 skipped and
                    // index 2 active.
                    if (document.approvalPaths[index - 1].order == document.approvalPaths[index].order) {
                        document.approvalPaths[index - 1].isSkipped = true
                        item.isActive = true
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // 1번까지라면
                }
            }
            EasApprovalLineItem(
                document.writer,
                document.createdAt,
                document.formNumber,
                document.body.length > 0,
                document.formType,
                document.approvalPaths,
                isReadyApprove
            )
        } else null
    }

    // 스니펫 로드
    fun loadSnippets(systemBox: MpSystemEasBox, searchParam: MpSearchParam?) {
        // Only the trigger post runs on the serial executor; postValue hands the request to the
        // main thread, where the listing map runs.
        executors.executeSerial("[Document] Load Document Snippets") {
            listingTrigger.postValue(SnippetRequest(systemBox, searchParam))
        }
    }

    fun submitApprovalAction(actionParam: MpEasApprovalActionParam) {
        val submitResult = repository.offlineCache.approveDocument(mailboxId, requestedId, actionParam)
        // Each call registers a further source on the same mediator and forwards every emitted
        // resource to actionResult unchanged.
        actionResultSource.addSource(submitResult) { resource ->
            actionResultSource.value = resource
        }
    }

    fun loadDocument(requestedId: Long, isAction: Boolean) {
        this.requestedId = requestedId

        val documentResult = repository.offlineCache.loadDocument(mailboxId, requestedId)
        val settingResult = repository.accountManager.settingStore.getDocumentSetting(mailboxId, true)

        // Both callbacks capture isAction and rerun resolveState with whatever the fields hold, so
        // the state resolves once the later of the two sources succeeds, in either order.
        stateSource.addSource(documentResult) { resource ->
            document = resource
            stateSource.value = resolveState(document, setting, isAction)
        }
        stateSource.addSource(settingResult) { resource ->
            setting = resource
            stateSource.value = resolveState(document, setting, isAction)
        }
    }

    fun postCommentAction(commentAction: ApprovalCommentAction) {
        commentActionSource.value = commentAction
    }

    private fun isActionable(state: MpApproverState) = MpApproverState.notApprovedStates.contains(state)

    private fun resolveState(
        document: MpResource<MpEasDocument>?,
        setting: MpResource<MpDocumentSetting>?,
        isAction: Boolean
    ): ApprovalDocument? {

        // A document ERROR is reported and returns before the setting is checked. A document that
        // is still loading falls through, so a setting error can still be reported.
        if (document != null) {
            when (document.status) {
                MpStatus.SUCCESS -> {
                    val document = document.data
                    if (document != null
                        && setting != null
                        && setting.status == MpStatus.SUCCESS
                        && setting.data != null
                    ) {
                        return buildState(document, setting.data, isAction)
                    }
                }
                MpStatus.ERROR -> {
                    // Posted with 0L instead of the requested id, and the state itself becomes
                    // null.
                    anotherErrorSource.postValue(MpResource.error(0L, document.errorCode))
                    return null
                }
                else -> {
                }
            }
        }
        // Reached when the document is absent, not yet successful, or successful while the setting
        // is not ready; state is built only when both succeed.
        if (setting != null) {
            when (setting.status) {
                MpStatus.SUCCESS -> {
                    val setting = setting.data
                    if (setting != null
                        && document != null
                        && document.status == MpStatus.SUCCESS
                        && document.data != null
                    ) {
                        return buildState(document.data, setting, isAction)
                    }
                }
                MpStatus.ERROR -> {
                    anotherErrorSource.postValue(MpResource.error(0L, setting.errorCode))
                    return null
                }
                else -> {
                }
            }
        }
        return null
    }

    private fun buildState(
        easDocument: MpEasDocument,
        documentSetting: MpDocumentSetting,
        isAction: Boolean
    ): ApprovalDocument {
        // Actions are computed only when isAction is set; otherwise the shared empty option is
        // attached.
        val actions = if (isAction) {
            ApprovalActions(
                accountId,
                easDocument.createdAt,
                easDocument.approvalPaths,
                easDocument.status,
                documentSetting
            ).computeActions()
        } else {
            ApprovalOption.emptyOption
        }

        // clear garbage.
        document = null
        setting = null

        return ApprovalDocument(
            easDocument,
            actions
        )
    }

    /**
     * Returns a lambda instead of acting at once. When run, it updates the EAS shortcut badge and
     * refreshes the current listing, and skips the refresh if no snippet request has produced a
     * listing yet.
     */
    fun createReloadAction(): () -> Unit = {
        repository.migrationHandle.applyBadgeUpdate(ShortcutTarget.EAS)
        listing.value?.refresh?.invoke()
    }

    /**
     * Carries both loadSnippets arguments as a single trigger value.
     */
    private class SnippetRequest(val systemBox: MpSystemEasBox, val searchParam: MpSearchParam?)
    companion object
}
