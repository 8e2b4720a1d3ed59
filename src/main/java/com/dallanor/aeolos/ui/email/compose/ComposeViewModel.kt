/*
 * Backs the mail compose screen. It loads the local draft, reply templates, server drafts,
 * contacts and mail settings into LiveData, and it decides whether a send must be held back by
 * send-limit rules. Most loads attach a repository LiveData to a MediatorLiveData and copy each
 * result out, and the loading state goes to setFlag. originalBody is shared state: the draft loads
 * and setBody write it, and updateSubjectAndBody and prepareBody read it. checkSendLimit reads the
 * settings that init requests, so it reports no limit until they arrive.
 */
package com.dallanor.aeolos.ui.email.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import app.mail.model.MailAccount
import app.attach.AttachSnaps
import app.log.LogWriter
import app.mail.model.MpMessage
import app.mail.ui.EmailTextUtils
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import app.ui.base.BaseViewModel
import app.ui.base.DistinctLiveData
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import util.isNotEmpty
import util.lastDotSegment
import com.dallanor.aeolos.data.v2.settings.mail.MailReadWriteDto
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.v2.MpMailSignatureInfo
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.mail.MpMailSendLimitOptionType
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import com.dallanor.aeolos.model.v2.settings.MpMultiSendStatus
import com.dallanor.aeolos.model.v2.settings.MpSecureMailConstraintsFlag
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos2.R
import jalvino.AccountRepository

/**
 * Gets data from AccountRepository and strings such as the no-subject fallback from
 * StringProvider, and reads the account id and email once from GeneralPreferences.
 */
class ComposeViewModel(
    private val repository: AccountRepository,
    private val resource: StringProvider,
    appPrefs: GeneralPreferences
) : BaseViewModel<Any>() {

    /**
     * Both fields may be null, and setSenderInfo replaces the whole value at once.
     */
    data class SenderInfo(val name: String? = null, val email: String? = null)

    /**
     * Read once at construction, so a later change in preferences does not reach this instance.
     */
    val accountId: Long = appPrefs.accountId
    val userEmail: String = appPrefs.accountEmail
    var draft = MpLocalDraftMessage()
    /**
     * Holds the body from the most recent draft, template or server-draft load, or from setBody;
     * prepareBody merges replies into it and updateSubjectAndBody shows it without font tags.
     */
    private var originalBody: String? = null
    /**
     * Starts at NONE; setRecipientType posts to it, so it may be called off the main thread.
     */
    private val recipientTypeSource: DistinctLiveData<MpRecipientType> =
        DistinctLiveData(MpRecipientType.NONE)
    val recipientType: LiveData<MpRecipientType> = recipientTypeSource
    val accountCapability: LiveData<MpAccountCapability> =
        repository.accountManager.capabilities.getAccountCapability(accountId)
    private val senderInfoSource = MutableLiveData<SenderInfo>()
    val senderInfo: LiveData<SenderInfo> = senderInfoSource

    private val draftSource = MediatorLiveData<MpLocalDraftMessage>()
    val draftLive: LiveData<MpLocalDraftMessage> = draftSource
    private val draftResource = MediatorLiveData<MpResource<MpLocalDraftMessage>>()
    /**
     * Set to false in init, then written only by saves that ask to show their result.
     */
    private val getSaveDone = MediatorLiveData<Boolean>()
    val getBoolEventSource: LiveData<Boolean> = getSaveDone
    /**
     * Receives the results of sendLocalDraftMessage from loadSendStatus.
     */
    private val getSignatureTextSource = MediatorLiveData<MpResource<Boolean>>()
    val getOnlineDraftResource: LiveData<MpResource<Boolean>> = getSignatureTextSource
    private val contactChipsSource = MediatorLiveData<List<MpContactChip>>()
    val contactChips: LiveData<List<MpContactChip>> = contactChipsSource
    /**
     * Requested once when the view model is built, for the account read at that time.
     */
    val getSendStatusSource: LiveData<MpResource<MpMailSignatureInfo>> =
        repository.accountManager.mailSettings.loadSignature(accountId)
    private val mailSettingsSource = MediatorLiveData<MpResource<MpSettingMailReadWrite>>()
    val mailReadWriteSettings: LiveData<MpResource<MpSettingMailReadWrite>> = mailSettingsSource
    private val onlineDraftSource = MediatorLiveData<MpResource<MpMessage>>()
    private val encryptionPasswordSource = MediatorLiveData<MpResource<String>>()
    val encryptionPassword: LiveData<MpResource<String>> =
        encryptionPasswordSource
    private val contactPairSource =
        MediatorLiveData<Pair<MpContactChip, List<MpContactChip>>>()
    val contactPair: LiveData<Pair<MpContactChip, List<MpContactChip>>> =
        contactPairSource
    private val getUserEmail = MediatorLiveData<MpContactChip>()
    val userEmailChip: LiveData<MpContactChip> = getUserEmail
    private val ccChipSource = MediatorLiveData<MpContactChip>()
    val ccChip: LiveData<MpContactChip> = ccChipSource
    private val bccChipSource = MediatorLiveData<MpContactChip>()
    val bccChip: LiveData<MpContactChip> = bccChipSource
    private val approvalUserSource = MutableLiveData<ApprovalUser>()
    val approvalUser: LiveData<ApprovalUser> = approvalUserSource
    private val draftEventSource = MutableLiveData<Event<MpLocalDraftMessage>>()
    val draftEvent: LiveData<Event<MpLocalDraftMessage>> = draftEventSource
    private val boolEventSource = MutableLiveData<Event<Boolean>>()
    val boolEvent: LiveData<Event<Boolean>> = boolEventSource
    private val subjectBodySource = MutableLiveData<Event<Pair<String, String>>>()
    val subjectBody: LiveData<Event<Pair<String, String>>> = subjectBodySource
    private val sendingEnabledSource = MutableLiveData<Boolean>()
    /**
     * checkSendLimit stops only on an explicit false; while the value is still unset the rules go
     * on.
     */
    val sendingEnabled: MutableLiveData<Boolean> = sendingEnabledSource
    /**
     * Only setBody sets this to true, and nothing here sets it back, so every later prepareBody
     * call does the merge.
     */
    val oversizeFlag: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    var maxBodySize: Long = 2048L
    var attachmentLimit: Long = 20L
    var secureFlag: MpSecureMailConstraintsFlag = MpSecureMailConstraintsFlag.NONE
    var allowedDomains: List<String> = emptyList()
    var recipientLimit: Long = 100L
    var maxAttachmentSize: Long = 0L

    /** The signed-in account; null until the account list has loaded or when the account is gone. */
    val account: LiveData<MailAccount?> =
        repository.observeAccounts().map { accounts -> accounts.firstOrNull { it.id == accountId } }

    private val approvalVisibleSource = MutableLiveData<Boolean>()
    /** Whether the approval-user row is shown; the compose screen sets it from its launch intent. */
    val approvalVisible: LiveData<Boolean> = approvalVisibleSource

    fun setApprovalVisible(visible: Boolean) {
        approvalVisibleSource.value = visible
    }
    /**
     * Starts false even when the default status is activated, because a Kotlin property
     * initializer does not run the custom setter below.
     */
    private val multiSendFlagSource = MutableNonNullLiveData(false)
    /** True while the multi-send status has multi-send (one mail per recipient) on. */
    val multiSendFlag: NonNullLiveData<Boolean> = multiSendFlagSource
    var multiSendStatus: MpMultiSendStatus = MailReadWriteDto.multiSendDefaultFlag
        set(value) {
            field = value
            // ADMIN_ACTIVATED and USER_ACTIVATED give true; any other status gives false.
            multiSendFlagSource.value =
                value == MpMultiSendStatus.ADMIN_ACTIVATED || value == MpMultiSendStatus.USER_ACTIVATED
        }

    /**
     * The flag gets a value before any observer attaches, and the settings request starts right
     * away so checkSendLimit has data as soon as possible.
     */
    init {
        getSaveDone.value = false
        loadMailSettings()
        refreshAccountSettings()
    }

    // Entries containing "@" match as address suffixes, others as exact addresses.
    private fun hasRestrictedRecipient(
        restrictEmail: List<String>,
        emailList: List<String>
    ): Boolean {
        val emailByEmails =
            emailList.toList()
        for (item in restrictEmail) {
            if (item.contains("@")) {
                if (emailByEmails.any { it.endsWith(item) }) {
                    return true
                }
            } else if (emailByEmails.contains(item)) {
                return true
            }
        }
        return false
    }

    /**
     * The draft mailbox is looked up first; if none is found, -1 goes to loadMessage as the box
     * id.
     */
    private fun loadOnlineDraft(messageId: Long) {
        onlineDraftSource.addSource(
            // The message is fetched from the server into the account's draft mailbox.
            repository.handler.getMailboxByType(accountId, MpSystemMailbox.DRAFT).switchMap { draftBox ->
                repository.handler.loadMessage(accountId, messageId, draftBox?.id ?: -1L, true)
            }
        )
        { resource ->
            val isLoading = when (resource.status) {
                // Success and error results are both published, but only a success replaces
                // originalBody; loading states only change the flag.
                MpStatus.SUCCESS -> {
                    onlineDraftSource.value = resource
                    originalBody = resource.data?.body
                    false
                }
                MpStatus.LOADING -> true
                MpStatus.ERROR -> {
                    onlineDraftSource.value = resource
                    false
                }
                else -> false
            }
            setFlag(isLoading)
        }
    }

    /**
     * Removes each whole font element along with its inner text, matching as little as possible.
     * Example: "<font color=red>x</font>y" becomes "y". Since "." does not match line breaks here,
     * an element that spans lines stays. Null gives null.
     */
    private fun stripFontTags(message: String?): String? {
        return message?.replace(
            "<font[^>]*>(.*?)<\\/font>".toRegex(), ""
        )
    }

    private fun refreshAccountSettings() {
        repository.provider.loadRecentContacts(accountId)
    }

    /**
     * The save runs whatever the flag says; showSaved only decides whether its result reaches
     * getBoolEventSource.
     */
    private fun saveDraft(message: MpLocalDraftMessage, showSaved: Boolean) {
        getSaveDone.addSource(repository.handler.saveLocalDraftMessage(accountId, message))
        {
            if (showSaved) {
                getSaveDone.value = it.data
            }
        }
    }

    /**
     * Only the group email lists of To, Cc and Bcc are checked; when all three are null or empty,
     * the result is false without checking.
     */
    private fun draftHasRestrictedRecipient(
        restrictEmail: List<String>,
        data: MpLocalDraftMessage
    ): Boolean {
        val recipient = ArrayList<String>()
        data.toGroupEmails?.let { recipient.addAll(it) }
        data.ccGroupEmails?.let { recipient.addAll(it) }
        data.bccGroupEmails?.let { recipient.addAll(it) }
        return recipient.isNotEmpty()
                && hasRestrictedRecipient(restrictEmail, recipient)
    }

    // "all" restricts any attachment that has an extension.
    private fun attachmentHasRestrictedExt(
        restrictFileExt: List<String>,
        attachList: List<AttachSnaps>
    ): Boolean {
        val attachExt =
            ArrayList<String>()
        // Files for which lastDotSegment returns null add no extension, so they never count as
        // restricted.
        for (item in attachList) {
            lastDotSegment(item.fileName)?.let { attachExt.add(it) }
        }
        // Example: with ["exe"], attachments "a.exe" and "b.pdf" give true. With ["all"], any
        // attachment that has an extension gives true. The comparison is case-sensitive.
        return if (restrictFileExt.contains("all")) {
            attachExt.isNotEmpty()
        } else {
            restrictFileExt.intersect(attachExt.toSet()).isNotEmpty()
        }
    }

    private fun allRecipientsInDomains(
        sendEmailList: List<String>,
        domains: List<String>?
    ): Boolean {
        val userDomain = EmailTextUtils.getDomainPart(userEmail)
        // Passing null here is different from passing an empty list: an empty list allows no
        // domain at all.
        val allowedDomains = domains ?: listOf(userDomain)
        for (email in sendEmailList) {
            val emailDomain = EmailTextUtils.getDomainPart(email)
            if (!allowedDomains.contains(emailDomain)) return false
        }
        return true
    }

    /**
     * Follows the same publish rules as loadOnlineDraft, but for the reply or forward template
     * built for the given mode.
     */
    private fun loadDraftMessage(targetMessageId: Long, mode: MpTransferMode) {
        draftResource.addSource(repository.handler.loadComposeTemplateMessage(accountId, targetMessageId, mode))
        { resource ->
            val isLoading = when (resource.status) {
                MpStatus.SUCCESS -> {
                    draftResource.value = resource
                    originalBody = resource.data?.body
                    false
                }
                MpStatus.LOADING -> true
                MpStatus.ERROR -> {
                    draftResource.value = resource
                    false
                }
                else -> false
            }
            setFlag(isLoading)
        }
    }

    /**
     * A user counts as set when either the name or the email is non-empty.
     */
    private fun hasApprovalUser(): Boolean {
        val user = approvalUserSource.value
        return user != null && (isNotEmpty(user.email) || isNotEmpty(user.name))
    }

    /**
     * refresh is passed to the repository; each call attaches one more source to the same
     * mediator.
     */
    fun loadMailSettings(refresh: Boolean = false) {
        mailSettingsSource.addSource(repository.accountManager.mailSettings.loadReadWrite(accountId, refresh))
        { data -> mailSettingsSource.value = data }
    }

    fun loadEncryptionPassword() {
        encryptionPasswordSource.addSource(repository.accountManager.mailSettings.loadEncryptionPassword(accountId, true))
        { data -> encryptionPasswordSource.setValue(data) }
    }

    /**
     * On success, emits the original chip paired with the chips of the loaded contact; errors and
     * loading states emit nothing.
     */
    fun resolveContactName(contactChip: MpContactChip) {
        contactPairSource.addSource(repository.provider.loadContactById(contactChip.mapped.contactRowId, true))
        {
            when (it.status) {
                MpStatus.SUCCESS ->
                    it.data?.let {
                        contactPairSource.setValue(
                            contactChip to it.chips
                        )
                    }
                else -> {}
            }
        }
    }

    fun resolveRecipientChip(recipient: MpRecipient, type: MpRecipientType) {
        // To results go to userEmailChip; any type other than To, Cc or Bcc returns without
        // loading.
        val restChip = when (type) {
            MpRecipientType.TO -> getUserEmail
            MpRecipientType.CC -> ccChipSource
            MpRecipientType.BCC -> bccChipSource
            else -> return
        }
        restChip.addSource(repository.provider.loadContact(accountId, recipient)) {
            when (it.status) {
                MpStatus.SUCCESS ->
                    it.data?.let {
                        restChip.value = MpContactChip.fromSnippet(it)
                    }
                // On error, a chip is still built from the recipient's own display text and raw
                // address, so the recipient is not lost.
                MpStatus.ERROR ->
                    restChip.value = MpContactChip.create(recipient.displayText, recipient.rawAddress)
                else -> Unit
            }
        }
    }

    fun applyAutoRecipients(
        message: MpLocalDraftMessage,
        autoCcList: List<MpRecipient>,
        autoBccList: List<MpRecipient>
    ) {
        // If cc or bcc is null, the safe cast leaves it as it is and the auto recipients are not
        // added.
        if (autoCcList.isNotEmpty()) {
            (message.cc as? MutableList<MpRecipient>)?.addAll(autoCcList)
        }
        if (autoBccList.isNotEmpty()) {
            (message.bcc as? MutableList<MpRecipient>)?.addAll(autoBccList)
        }
        // Copies the fields onto the existing draft object rather than replacing it, then emits it
        // once as an Event.
        draft = draft.apply {
            this.sender = message.sender
            this.subject = message.subject
            this.body = message.body
            this.to = message.to
            this.cc = message.cc
            this.bcc = message.bcc
            this.newAttachments = message.newAttachments
            this.securePassword = message.securePassword
            this.isSecurePasswordSave = message.isSecurePasswordSave
            this.refAttachmentList = message.refAttachmentList
        }
        draftEventSource.setValue(Event(draft))
    }

    fun applyOnlineDraft(
        draftItem: MpLocalDraftMessage,
        onlineItem: MpMessage?
    ): MpLocalDraftMessage {
        // Changes draftItem in place and returns that same object; a null online message leaves it
        // unchanged.
        onlineItem?.apply {
            draftItem.transferMode = MpTransferMode.SAVE_ONLINE_DRAFT
            draftItem.refAttachmentList = this.attachments
            draftItem.refMessageId = this.messageId
            draftItem.sender = this.fromRecipient
            draftItem.to = this.toRecipients
            draftItem.cc = this.ccRecipients
            draftItem.bcc = this.bccRecipients
            draftItem.subject = this.subject
            draftItem.body = this.body
        }
        return draftItem
    }

    /**
     * Uses postValue, so it works from any thread. A null subject becomes the localized no-subject
     * text, and a null originalBody becomes "".
     */
    fun updateSubjectAndBody() {
        subjectBodySource.postValue(
            Event(
                (draft.subject
                    ?: resource.getString(R.string.compose_no_subject)) to (stripFontTags(
                    originalBody
                ) ?: "")
            )
        )
    }

    fun checkSendLimit(draft: MpLocalDraftMessage, attachList: List<AttachSnaps>, sendEmailList: List<String>): SendLimit {
        // The checks run in order: no settings, sending off, approval filter enabled, or every
        // recipient inside the allowed domains each give no limit before the rule type is looked
        // at.
        val approvalFilter = mailSettingsSource.value?.data?.approvalFilter ?: return SendLimit(false)
        val banRecipient = approvalFilter.denyList.orEmpty()
        // The restricted extensions combine allowList with the extensions of fileExt.
        val banExt = approvalFilter.allowList.orEmpty() + approvalFilter.fileExt?.extensions.orEmpty()
        val approvalFilterEnabled = approvalFilter.isEnabled
        if (sendingEnabled.value == false) return SendLimit(false)
        if (approvalFilterEnabled) return SendLimit(false)
        val domains = mailSettingsSource.value?.data?.aliases
        if (allRecipientsInDomains(sendEmailList, domains)) {
            return SendLimit(false)
        }
        return when (approvalFilter.sendLimitType) {
            MpMailSendLimitOptionType.PASS, MpMailSendLimitOptionType.LIMIT_SEND -> {
                val restricted = when {
                    // A non-empty deny list takes priority, and the attachment extensions are then
                    // not checked at all.
                    banRecipient.isNotEmpty() -> draftHasRestrictedRecipient(banRecipient, draft)
                    banExt.isNotEmpty() -> attachmentHasRestrictedExt(banExt, attachList)
                    else -> false
                }
                if (restricted) {
                    if (hasApprovalUser()) {
                        SendLimit(false)
                    } else {
                        SendLimit(true, approvalFilter.sendLimitType)
                    }
                } else {
                    SendLimit(false)
                }
            }
            MpMailSendLimitOptionType.NOT_USE -> SendLimit(false)
        }
    }

    fun prepareBody(mailData: MpLocalDraftMessage) {
        // The marker is removed before anything else so it never reaches a saved or merged body.
        mailData.body?.let { mailData.body = it.replace("<!--MP_ORIGINAL-->", "") }
        if (oversizeFlag.value) {
            try {
                val addToBody = "<br /><br />"
                // Example: originalBody "Hi<br>----- Original Message -----…" gives index 6, and
                // body "Reply" becomes "Hi<br>Reply<br /><br />----- Original Message -----…".
                if (originalBody != null) {
                    val idx = originalBody?.indexOf("----- Original Message -----")!!
                    val newBody = StringBuilder(originalBody!!)
                    newBody.insert(idx, mailData.body + addToBody)
                    mailData.body = newBody.toString()
                }
            } catch (ex: Exception) {
                LogWriter.error(
                    "ComposeViewModel",
                    -1L,
                    "Fail Add Body (OverSized Mail) : $ex"
                )
            }
        }
        // Only a draft that is ready to send is saved, and with showSaved true, so the result
        // reaches getBoolEventSource.
        if (mailData.isReadyToSend()) {
            saveDraft(mailData, true)
        }
    }

    fun setSendingEnabled(allow: Boolean) {
        sendingEnabledSource.value = allow
    }

    fun setApprovalUser(approvalUser: ApprovalUser) {
        // Stores a copy; hasApprovalUser reads this value inside checkSendLimit.
        approvalUserSource.value = ApprovalUser(approvalUser.name, approvalUser.email)
    }

    /**
     * Makes the next prepareBody call merge the new text into this body.
     */
    fun setBody(body: String) {
        oversizeFlag.value = true
        originalBody = body
    }

    fun saveDraftOnly(mailData: MpLocalDraftMessage) {
        saveDraft(mailData, false)
    }

    fun setRecipientType(type: MpRecipientType) {
        recipientTypeSource.postValue(type)
    }

    private var contactSearchSource: LiveData<List<MpContactChip>>? = null

    fun searchContacts(keyword: String) {
        // Detaches the previous search so that only results for the newest keyword reach
        // contactChips.
        contactSearchSource?.let { contactChipsSource.removeSource(it) }
        // Passes the capability value current at call time, which may still be null if it has not
        // loaded.
        val source = repository.provider.searchChips(accountId, accountCapability.value, keyword)
        contactSearchSource = source
        contactChipsSource.addSource(source)
        {
            contactChipsSource.setValue(it)
        }
    }

    fun setSenderInfo(name: String? = null, email: String? = null) {
        senderInfoSource.value = SenderInfo(name, email)
    }

    /**
     * Sends a read or unread update for the given message ids in folderId; the result is not
     * observed.
     */
    fun moveOrMarkMessages(folderId: Long, targetArray: List<Long>, readAction: Boolean) {
        repository.handler.updateMessage(accountId, folderId, targetArray, MpMessageActionParam.createRead(readAction))
    }

    fun loadDraft(emptyDraft: Boolean) {
        // The empty draft does not touch originalBody, so a body from an earlier load or setBody
        // remains.
        if (emptyDraft) {
            draftSource.value = MpLocalDraftMessage.empty
        } else {
            draftSource.addSource(repository.handler.loadLocalDraftMessage(accountId)) {
                draftSource.setValue(it)
                originalBody = it.body
            }
        }
    }

    /**
     * Returns the same mediator on every call, so it also carries results from earlier calls.
     */
    fun fetchOnlineDraft(messageId: Long): LiveData<MpResource<MpMessage>> {
        loadOnlineDraft(messageId)
        return onlineDraftSource
    }

    fun loadSendStatus() {
        getSignatureTextSource.addSource(repository.handler.sendLocalDraftMessage(accountId))
        { resource ->
            val isLoading = resource.status == MpStatus.LOADING
            LogWriter.debug("SEND STATUS", -1L, "status: %s", resource.status.toString())
            if (!isLoading) getSignatureTextSource.value = resource
            setFlag(isLoading)
            boolEventSource.value = Event(isLoading)
        }
    }

    fun requestDraftResource(targetMessageId: Long, mode: MpTransferMode?): LiveData<MpResource<MpLocalDraftMessage>> {
        // A null mode starts no load and returns the mediator with whatever it already holds.
        mode?.let { loadDraftMessage(targetMessageId, it) }
        return draftResource
    }

    /**
     * Both fields default to empty, which hasApprovalUser treats as no user set.
     */
    data class ApprovalUser(val name: String = "", val email: String = "")

    /**
     * isLimit is true only when checkSendLimit finds a restricted recipient or extension and no
     * approval user; type defaults to NOT_USE.
     */
    data class SendLimit(
        val isLimit: Boolean,
        val type: MpMailSendLimitOptionType = MpMailSendLimitOptionType.NOT_USE
    )

    companion object
}
