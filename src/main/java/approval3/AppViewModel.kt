/*
 * Turns one approval document into observable screen state and sends approval actions for it.
 * loadDocument attaches a document source and a document-setting source to documentState. Each
 * emission is kept in a field and the two are recombined, so an ApprovalDocument appears only once
 * both have succeeded. documentState is mapped into header, inspector and approval-line items, and
 * the header mapping also fills commentList and progressState as side effects. Approval results,
 * stored-file lookups for attachments and load errors go out through their own LiveData. Each
 * method that attaches a source first removes the one it attached before.
 */
package approval3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.dallanor.aeolos.data.v2.eas.AttachedDocumentDto
import com.dallanor.aeolos.model.AttachmentData
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.eas.MpApprovalMethod
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpAttachedDocument
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import com.dallanor.aeolos.model.v2.eas.MpEasDocument
import com.dallanor.aeolos.model.v2.eas.MpEasInspectionType
import com.dallanor.aeolos2.R

import app.common.enums.DocumentActionType
import app.eas.bodies.AttachedDocumentItem
import app.eas.bodies.ContentItem
import app.eas.bodies.EasBodyContentItem
import app.eas.bodies.HeaderItem
import app.eas2.EasApprovalLineItem
import app.inspector.EasInspectorItem
import app.params.AttachmentDownloadRequest
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.ui.dialog.ApprovalCommentDialog
import jalvino.AccountRepository

/**
 * documentId selects the document that is loaded and acted on; isAction decides whether approval
 * options are computed at all.
 */
class AppViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
    private val resource: StringProvider,
    val documentId: Long,
    val isAction: Boolean,
) : BaseViewModel<Any>() {

    companion object {
    }

    /**
     * Read from the preferences when the view model is built, and used for every repository call
     * below.
     */
    val accountId = appPrefs.accountId
    val userEmail = appPrefs.accountEmail

    /**
     * Latest emissions of the two sources. combineResources reads both, so whichever arrives first
     * waits here until the other succeeds.
     */
    private var documentResource: MpResource<MpEasDocument>? = null
    private var settingResource: MpResource<MpDocumentSetting>? = null

    /**
     * Sources currently attached to their mediators, kept so the next call can detach them;
     * otherwise responses to an earlier request would keep writing into the same mediator.
     */
    private var documentSource: LiveData<*>? = null
    private var settingSource: LiveData<*>? = null
    private var actionSource: LiveData<*>? = null
    private var fileMapSource: LiveData<*>? = null

    private val refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEventLiveData: LiveData<Event<Unit>> = refreshEvent

    private val actionTypeResult = MutableLiveData<Event<DocumentActionType>>()
    val actionTypeResultLiveData: LiveData<Event<DocumentActionType>> = actionTypeResult

    private val titleAndBody = MutableLiveData<Event<Pair<String, String>>>()
    val titleAndBodyLiveData: LiveData<Event<Pair<String, String>>> = titleAndBody

    /**
     * Holds the last action chosen in the comment dialog, as set by postCommentAction.
     */
    private val commentAction = MutableLiveData<ApprovalCommentDialog.Companion.ApprovalCommentAction>()
    val commentActionLiveData: LiveData<ApprovalCommentDialog.Companion.ApprovalCommentAction> = commentAction

    // attached document items of the document
    private val commentList = MediatorLiveData<List<ContentItem>>()
    val commentListLiveData: LiveData<List<ContentItem>> = commentList

    /**
     * True while the loaded body text is at least 1,048,576 characters long; it is set in
     * headerInfoLiveData.
     */
    val progressState = MutableNonNullLiveData(false)

    /**
     * True when the state is one of MpApproverState.notApprovedStates; the approval-line mapping
     * treats any other state as a path to hide.
     */
    private fun isApproverState(state: MpApproverState): Boolean {
        return when (state) {
            in MpApproverState.notApprovedStates -> true
            else -> false
        }
    }

    /**
     * Holds null while either resource is loading or has failed, and an ApprovalDocument once both
     * have succeeded.
     */
    private val documentState = MediatorLiveData<ApprovalDocument>()
     val documentStateLiveDataPublic : LiveData<ApprovalDocument>
        get() = documentState
    // emit header info
    val headerInfoLiveData: LiveData<EasBodyContentItem?> = documentState.map { body ->
        body?.let {
            // Integer division: a body of 2,000,000 characters gives 1 and sets true, and one of
            // 500,000 gives 0 and sets false. Like the call below, this runs only while
            // headerInfoLiveData has an active observer, because a mapped LiveData observes
            // documentState only then.
            progressState.value = it.document.documentId.length / (1024 * 1024) >= 1

            // Fills commentList from the single attached document and from the list of attached
            // documents.
            postAttachedDocuments(it.document.attachedDocument, it.document.attachedDocuments)
            EasBodyContentItem(
                documentId = it.document.size,
                contents = it.document.documentId,
                attachments = it.document.attachments,
                attachmentsCount = it.document.attachmentCount
            )
        }
    }

    // emit inspector info
    val inspectorListLiveData: LiveData<List<EasInspectorItem>> = documentState.map { body ->
        val itemList = mutableListOf<EasInspectorItem>()
        body?.let {
            // Receivers come first as PUBLIC entries, then approvers as PERSONAL entries; a null
            // body gives an empty list.
            for (user in it.document.receivers) {
                itemList.add(EasInspectorItem(MpEasInspectionType.PUBLIC, user))
            }
            for (user in it.document.approvers) {
                itemList.add(EasInspectorItem(MpEasInspectionType.PERSONAL, user))
            }
        }
        itemList
    }

    // emit approval line info

    val approvalStateLiveData: LiveData<EasApprovalLineItem?> = documentState.map { body ->

        body?.let {

            // 1. Assign order values to approval paths by position
            var order = 0
            // Equals the position of path in approvalPaths, so approverIndex - 1 and approverIndex
            // + 1 are its neighbours.
            var approverIndex = 0
            // Ends true only when the first path is outside the approver states; it is passed as
            // isApproveLine.
            var isApprovedByClient = false
            // The flags below are written into the path objects of the document itself, so the
            // list handed to EasApprovalLineItem carries them; flags set on an earlier emission
            // are never cleared here.
            for (path in it.document.approvalPaths) {
                // Orders run 0, 1, 2 in list order.
                path.setOrder(order++)
                if (!isApproverState(path.state)) {
                    // the first such path is hidden; a later one is hidden and its predecessor
                    // marked returned, depending on the states of its neighbours
                    try {
                        // The first path reads no neighbour: it is hidden and marks the line as
                        // approved by the client.
                        if (approverIndex == 0) {
                            path.isHidden = true
                            isApprovedByClient = true
                        } else if (!isApproverState(it.document.approvalPaths[approverIndex + 1].state)) {
                            // Reached when the next path is also outside the approver states.
                            // Example with states approver, other, other: at index 1 path 0 is
                            // marked returned and path 1 hidden; at index 2 the catch below marks
                            // path 1 returned and hides path 2.
                            it.document.approvalPaths[approverIndex - 1].isReturned = true
                            path.isHidden = true
                        } else if (!isApproverState(it.document.approvalPaths[approverIndex - 1].state)) {
                            // Reached when the next path is in an approver state but the previous
                            // one is not; when both neighbours are in approver states, this path
                            // stays visible.
                            it.document.approvalPaths[approverIndex - 1].isReturned = true
                            path.isHidden = true
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        // Only the last path gets here, because approverIndex + 1 is the only
                        // index in the try above that can overflow once the index is above 0.
                        if (!isApproverState(it.document.approvalPaths[approverIndex - 1].state)) {
                            it.document.approvalPaths[approverIndex - 1].isReturned = true
                            path.isHidden = true
                        }
                    }
                }

                // For the first path, approverIndex - 1 is -1, so the lookup throws and the empty
                // catch skips the check. For later paths, a previous path with the same order as
                // this one is marked skipped and this one active.
                try {
                    if (it.document.approvalPaths[approverIndex - 1].order == it.document.approvalPaths[approverIndex].order) {
                        it.document.approvalPaths[approverIndex - 1].isSkipped = true
                        path.isActive = true
                    }
                } catch (e: IndexOutOfBoundsException) {
                }
                approverIndex++
            }

            EasApprovalLineItem(
                user = it.document.writer,
                dateTime = it.document.createdAt,
                comment = it.document.formNumber,
                isClosed = it.document.body.isNotEmpty(),
                formType = it.document.formType,
                approvalPathList = it.document.approvalPaths,
                isApproveLine = isApprovedByClient,
            )
        }
    }

    /**
     * Forwards only the resource of the most recent approval request.
     */
    private val actionResult = MediatorLiveData<MpResource<Boolean>>()
    val actionResultLiveData: LiveData<MpResource<Boolean>> = actionResult

    /**
     * Receives load errors of the document or the setting, always with 0L as the first argument.
     */
    private val fileResult = MutableLiveData<MpResource<Unit>>()
    val fileResultLiveData: LiveData<MpResource<Unit>> = fileResult

    /**
     * Rebuilt on every emission of the stored-file map from the latest downloadAttachments call.
     */
    private val attachmentData = MediatorLiveData<AttachmentData>()
    val attachmentDataLiveDataPublic: LiveData<AttachmentData>
        get() = attachmentData

    private val withholdState  = MutableNonNullLiveData(false)
    private val withholdStateLiveData: NonNullLiveData<Boolean> = withholdState

    /**
     * Returns a state only when both resources are SUCCESS with data. The document is checked
     * first, so when both have failed only the document's error code reaches fileResult. Any other
     * status gives null without posting, and loadDocument's callbacks write that null into
     * documentState.
     */
    private fun combineResources(
        document: MpResource<MpEasDocument>?,
        setting: MpResource<MpDocumentSetting>?): ApprovalDocument? {
        // 1. take document first if not empty
        document?.let {
            when (document.status) {
                MpStatus.SUCCESS -> {
                    document.data?.let { document ->
                        if (setting?.status == MpStatus.SUCCESS && setting.data != null) {
                            return createDocumentState(document, setting.data!!)
                        }
                    }
                }
                MpStatus.ERROR -> {
                    fileResult.postValue(MpResource.error(0L, document.errorCode))
                    return null
                }
                else -> {
                    // do nothing
                }
            }
        }
        setting?.let {
            when (setting.status) {
                MpStatus.SUCCESS -> {
                    setting.data?.let { setting ->
                        if (document?.status == MpStatus.SUCCESS && document.data != null) {
                            return createDocumentState(document.data!!, setting)
                        }
                    }
                }
                // A setting error is posted only when the document has not failed, because a
                // document error already returned above.
                MpStatus.ERROR -> {
                    fileResult.postValue(MpResource.error(0L, setting.errorCode))
                    return null
                }
                else -> {
                    // do nothing
                }
            }
        }
        return null
    }

    // post attached document items
    private fun postAttachedDocuments(
        document: MpAttachedDocument,
        attachedDocuments: List<MpAttachedDocument>
    ) {

        val attachedDocuments2post = ArrayList<ContentItem>()

        // getNone() marks that there is no single attached document; when it matches, only the
        // list below contributes.
        if (document != AttachedDocumentDto.getNone()) {
            // A deleted attached document is shown under the reapproval header, otherwise under
            // the in-department header.
            val header = if (document.isDeleted) {
                resource.getString(R.string.document_attached_reapproval)
            } else {
                resource.getString(R.string.document_attached_in_department)
            }

            attachedDocuments2post.add(HeaderItem(header))
            attachedDocuments2post.add(
                AttachedDocumentItem(
                    documentId = document.id, title = document.title,
                    drafter = document.user, draftedDateTime = document.createdAt
                )
            )
        }

        // One header precedes all list entries, so an empty list adds no header.
        if (attachedDocuments.isNotEmpty()) {
            attachedDocuments2post.add(HeaderItem(resource.getString(R.string.document_attached_document)))
        }
        for (d in attachedDocuments) {
            attachedDocuments2post.add(
                AttachedDocumentItem(
                    documentId = d.id, title = d.title, drafter = d.user,
                    draftedDateTime = d.createdAt
                )
            )
        }

        // When nothing was collected, commentList keeps its previous value instead of being
        // emptied.
        if (!attachedDocuments2post.isNullOrEmpty())
            commentList.value = attachedDocuments2post
    }

    private fun createDocumentState(document: MpEasDocument, setting: MpDocumentSetting): ApprovalDocument {
        // Without isAction, every document gets the shared empty option, so hasApprovalActions and
        // shouldWithholdVisibility are false. With it, the option comes from ApprovalActions using
        // the user's email, the approval paths, the document status and the setting.
        val option = when (isAction) {
            false -> ApprovalOption.emptyOption

            // Calculate the available approval actions
            true -> ApprovalActions(
                email = userEmail,
                drafterDateTime = document.createdAt,
                pathList = document.approvalPaths,
                documentStatus = document.status,
                setting = setting,
            ).computeActions()
        }

        return ApprovalDocument(document, option)
    }

    fun downloadAttachments(documentId: Long, attachments: List<MpAttachment>) {

        val downloadRequestList =
            attachments.map { AttachmentDownloadRequest(accountId, documentId, it.id) }
        // Only attachments for which getDownloading returns a value are included, keyed by
        // attachment id, and LinkedHashMap keeps them in attachment order. This map is taken once
        // per call and reused on every later file-map emission.
        val downloadingMap =
            downloadRequestList
                .mapNotNull { request ->
                    repository.dataService.getDownloading(request)?.let { request.attachmentId to it }
                }
                .toMap(LinkedHashMap())

        val fileMap = repository.dataService.getStoredFilePathMap(downloadRequestList)
        fileMapSource?.let { attachmentData.removeSource(it) }
        fileMapSource = fileMap
        // Null emissions are ignored; each non-null one posts a fresh AttachmentData with a
        // mutable copy of the file map.
        attachmentData.addSource(fileMap) { files ->
            files?.let {
                attachmentData.postValue(AttachmentData(attachments, downloadingMap, it.toMutableMap()))
            }
        }
    }

    fun submitApproval(actionType: String, comment: String) {
        // The string is parsed into a DocumentActionType, and that type's own tag is then looked
        // up as an approval method.
        val actionParam = MpEasApprovalActionParam(
            method = MpApprovalMethod.fromTagName(DocumentActionType.fromTag(actionType).tag),
            comment = comment,
        )
        return requestApprovalAction(actionParam)
    }

    fun publishTitleAndBody() {
        // Without a loaded document, the title falls back to the no-subject string and the second
        // value to an empty string; the second value is the documentId that headerInfoLiveData
        // also shows as contents.
        titleAndBody.postValue(Event((documentState.value?.document?.title
            ?: resource.getString(R.string.compose_no_subject)) to documentState.value?.document?.documentId
            .orEmpty()))
    }

    fun resetState() {
        // Clearing both cached resources keeps combineResources from pairing a new emission of one
        // source with the old resource of the other.
        documentResource = null
        settingResource = null
        loadDocument()
    }

    fun requestApprovalAction(actionParam: MpEasApprovalActionParam) {
        val actionResource = repository.offlineCache.approveDocument(accountId, documentId, actionParam)
        // Each call starts a new request, and only its results reach actionResult because the
        // previous request's source is removed first.
        actionSource?.let { actionResult.removeSource(it) }
        actionSource = actionResource
        actionResult.addSource(actionResource) {
            actionResult.value = it
        }
    }

    fun loadDocument() {
        setFlag(true)
        val apiResource = repository.offlineCache.loadDocument(accountId, documentId)
        // This local settingResource shadows the field, so the callbacks below reach the cached
        // resources through this.
        val settingResource = repository.accountManager.settingService.getDocumentSetting(accountId, true)
        // Detaching the old sources keeps an earlier load from overwriting the new one; the cached
        // resource fields are not cleared here, which resetState does.
        documentSource?.let { documentState.removeSource(it) }
        settingSource?.let { documentState.removeSource(it) }
        documentSource = apiResource
        settingSource = settingResource
        // Either callback stores its resource and recombines, so the two may arrive in any order,
        // and documentState updates on each emission.
        documentState.addSource(apiResource) { resource ->
            this.documentResource = resource
            documentState.value = combineResources(this.documentResource, this.settingResource)
        }
        documentState.addSource(settingResource) { resource ->
            this.settingResource = resource
            documentState.value = combineResources(this.documentResource, this.settingResource)
        }
    }

    fun clearCache() {
        repository.resetCheckTime()
    }

    fun postCommentAction(commentAction: ApprovalCommentDialog.Companion.ApprovalCommentAction) {
        // setValue requires the main thread.
        this.commentAction.value = commentAction
    }

    fun triggerRefresh() {
        // A new Event is created on each call; like the method above, this must run on the main
        // thread.
        refreshEvent.value = Event(Unit)
    }
}
