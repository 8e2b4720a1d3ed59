/*
 * Runs the mail compose screen. It reads the launch intent for the reply mode, shared content and
 * prefilled recipients, builds three recipient chip fields and a web view body editor, and
 * restores a local, online or server-prepared draft into them. Sends, saves and the back or close
 * action all go through sendAction. sendAction copies the subject, recipients, attachments and
 * approver onto the view model's draft, asks the web view for its body, and waits for it (or two
 * seconds) before acting on a SendType. A send passes validation, a send-limit check and a
 * secure-mail decision before viewModel.prepareBody, and the getOnlineDraftResource observer
 * handles the result codes. The flags autoSave, draftDirty and senderChanged, together with the
 * stored draft ids, decide whether onStop saves a local draft and whether leaving asks to save.
 */
package com.dallanor.aeolos.ui.email.compose

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.attach.AttachUploadDialog
import app.attach.AttachUtils
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.recipient.ReceiverChipField
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.mail.MpMailComposeFinishType
import com.dallanor.aeolos.model.v2.mail.MpMailSendLimitOptionType
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import com.dallanor.aeolos.model.v2.settings.MailSendAs
import com.dallanor.aeolos.model.v2.settings.MpMultiSendStatus
import com.dallanor.aeolos.model.v2.settings.MpSecureMailConstraintsFlag
import com.dallanor.aeolos.model.v2.settings.getSenderName
import com.dallanor.aeolos.ui.contacts.division.ref.ContactsRefActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.compose.slash.SlashSearchActivity
import com.dallanor.aeolos.ui.splash.ShareExternalVo
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.common.enums.AppPermission
import app.common.enums.BoardAccessType
import app.common.enums.MailSendAction
import app.common.enums.RootType
import contact.EmailUtils
import app.databinding.ComposeBinding
import app.compose2.ChoiceSenderDialog
import app.compose2.SecureMailFragment
import errors.ErrorCodes
import exception.AttachException
import app.main.ComposeFinishDialog
import app.util.addOnBackPressedHandler
import app.util.applyLeftTransition
import app.util.applyRightTransition
import app.util.containsPoint
import app.util.hideKeyboard as dismissKeyboard
import app.util.escapeForScript
import app.util.inputMethodManager
import app.util.hideKeyboard
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.showErrorToast
import app.util.showToast
import app.util.showToastResource
import app.util.startActivitySafely
import app.util.statusBarHeight
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bodies2.BodiesItemFragment
import app.support2.FileUtils
import util.HtmlUtils
import compose.webview.ComposeBodyView
import compose.webview.ViewCallback
import compose.webview.ScriptCallback
import java.io.File

class ComposeActivity : BaseActivity<ComposeBinding, ComposeViewModel>() {

    /**
     * What sendAction does once the body has been collected: CHECK decides whether to ask before
     * leaving, SEND and SECURE_SEND go through checkAndSend, DRAFT saves to the server and
     * LOCAL_SAVE stores a local draft.
     */
    enum class SendType { DRAFT, SEND, SECURE_SEND, CHECK, LOCAL_SAVE }

    internal val viewModel: ComposeViewModel by viewModel()
    /**
     * Comes from the "repMode" extra and is NORMAL when that extra is absent. It selects the body
     * view mode, the transfer mode, the initial focus and which attachments a restored draft
     * keeps. onComposeFinish switches it to DRAFT before a server save.
     */
    private var repMode: MailSendAction = MailSendAction.NORMAL
    /**
     * Id of the message being replied to, forwarded, resent or reopened as a draft; 0 when the
     * extra is missing. sendAction copies it into the draft's refMessageId.
     */
    private var messageId: Long = 0
    /**
     * Fallback folder for moveOrMarkMessages when the fetched online draft carries no mailbox id.
     */
    private var folderRowId: Long = 0
    /**
     * Written onto the draft unless an approver is set. observeData seeds it from repMode,
     * sendMode sets it again on each send, and onComposeFinish sets SAVE_ONLINE_DRAFT. The success
     * and failure toasts depend on it.
     */
    private var transferMode: MpTransferMode = MpTransferMode.SEND_NEW_MESSAGE
    /**
     * Reference attachments of a restored draft, kept only in forward, draft and resend modes and
     * handed to attachManager as forward attachments.
     */
    private var attachments: List<MpAttachment> = ArrayList()

    // Notified by the body web view once the body content has been delivered
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private val saveLock = java.lang.Object()

    // Sends and saves waiting for the body content from the web view
    private val pendingBodyActions = mutableListOf<Runnable>()
    /**
     * Main-thread handler that holds the two-second timeouts of queued body actions, so
     * runPendingBodyActions can cancel them when the body arrives first.
     */
    private val bodyHandler = Handler(Looper.getMainLooper())

    /**
     * When both log extras are non-blank, the draftLive observer prefills a mail through
     * setLogFile instead of restoring the draft.
     */
    private var logEmailAddress = ""
    private var logFilePath = ""
    private lateinit var toChipGenerator: ReceiverChipField
    private lateinit var ccChipGenerator: ReceiverChipField
    private lateinit var bccChipGenerator: ReceiverChipField
    private lateinit var bodyWebView: WebView
    /**
     * Body waiting to be injected into the web view by applyBodyAndSignature. setupDraft fills it
     * from the draft or from shared text.
     */
    private var bodyText = ""
    private var subject = ""
    /**
     * refMessageId recorded by loadOriginalMessage. In DRAFT mode, shouldAskSave compares it with
     * the current draft to tell whether anything changed.
     */
    private var savedDraftId: Long = 0
    /**
     * refMessageId restored by setupDraft. In NORMAL mode, shouldAskSave compares it with the
     * current draft.
     */
    private var normalDraftId: Long = 0
    /**
     * Capture target set by applyCaptureResult and passed to attachManager along with the file
     * picker result.
     */
    private var tempFile: File? = null
    /**
     * Cc and Bcc recipients prefilled from the settings observer. They are handed to
     * applyAutoRecipients whenever a draft or template is applied.
     */
    private val ccList = mutableListOf<MpRecipient>()
    private val bccList = mutableListOf<MpRecipient>()
    /**
     * Stays null until settings arrive; while it is null, tapping the toolbar header does not open
     * the sender chooser.
     */
    private var sendAs: MailSendAs? = null
    private var maxAttachmentSize = 0L
    /**
     * While true, onStop queues a local save. It is cleared after a successful send or server
     * save, after leaving without changes and after choosing not to keep a draft, so the following
     * stop does not write the draft back.
     */
    private var autoSave = true
    /**
     * Set when the body gains focus in DRAFT or NORMAL mode, or when a NORMAL-mode local draft
     * with a reference message is restored. It makes shouldAskSave ask in NORMAL mode.
     */
    internal var draftDirty = false
    /**
     * Text shared from another app. While it is non-empty, setupDraft uses it as the body and
     * leaves the subject untouched, and shouldAskSave always asks.
     */
    private var sharedText = ""
    /**
     * Cache copies of shared files. When there are any, setupDraft attaches them instead of the
     * draft's attachments.
     */
    private var sharedFilePaths = mutableListOf<String>()

    internal lateinit var attachManager: AttachManager

    private var attachCountView: TextView? = null
    /**
     * Set when the sender chooser opens or a restored draft brings its own sender. Outside shared
     * content, it forces shouldAskSave to ask.
     */
    private var senderChanged = false

    /**
     * Bound to the approval icon while an approver is chosen. Setting an empty ApprovalUser
     * switches the row back to its add state through the approvalUser observer.
     */
    private val clearApprovalListener = View.OnClickListener {
        viewModel.setApprovalUser(ComposeViewModel.ApprovalUser())
    }

    /**
     * Opens the approver search; the choice comes back through searchLauncher.
     */
    private val searchClickListener = View.OnClickListener {
        val intent = Intent(this, ComposeSearchActivity::class.java)
        searchLauncher.launch(intent)
    }

    /**
     * The To, Cc and Bcc fields share this callback, so limit checks count all three fields
     * together.
     */
    private val chipCallback = object : ReceiverChipField.ReceiverCallback {
        override fun getMaxRecipients(): Long = viewModel.recipientLimit

        override fun setRecipientType(type: MpRecipientType) {
            viewModel.setRecipientType(type)
        }

        // Enables or disables both send buttons based on the count the field reports.
        override fun onRecipientCountChanged(count: Int) {
            updateSendButtons(count)
        }

        override fun onChipRemoved(contactChip: MpContactChip) {
            viewModel.resolveContactName(contactChip)
        }

        override fun onTextEntered(query: String) {
            viewModel.searchContacts(query)
        }

        // Counts existing recipients across all three fields plus the new ones. With 3 present, 2
        // new and a limit of 4, 5 > 4 gives true.
        override fun isRecipientLimitExceeded(newRecipientsCount: Int): Boolean {
            return getRecipientCount() + newRecipientsCount > viewModel.recipientLimit
        }
    }

    /**
     * Result of the contact picker or slash search for the To field; a cancelled result or a
     * missing list adds nothing. API 33 and up read the list with the typed getter, older versions
     * with the deprecated one.
     */
    private val toChipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        LogWriter.debug("ComposeActivity", -1L, "ToChipLauncher")
        if (result.resultCode != RESULT_OK) return@registerForActivityResult

        result.data?.let {
            val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayListExtra("contactsMailReceipt", MpContactChip::class.java)
            else @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra<MpContactChip>("contactsMailReceipt")

            list?.let { chips -> toChipGenerator.addChips(chips) }
        }
    }

    /**
     * Same as the To launcher, but the chips go to the Cc field.
     */
    private val ccChipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        LogWriter.debug("ComposeActivity", -1L, "CcChipLauncher")
        if (result.resultCode != RESULT_OK) return@registerForActivityResult

        result.data?.let {
            val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayListExtra("contactsMailReceipt", MpContactChip::class.java)
            else @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra<MpContactChip>("contactsMailReceipt")

            list?.let { chips -> ccChipGenerator.addChips(chips) }
        }
    }

    /**
     * Same as the To launcher, but the chips go to the Bcc field.
     */
    private val bccChipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        LogWriter.debug("ComposeActivity", -1L, "BccChipLauncher")
        if (result.resultCode != RESULT_OK) return@registerForActivityResult

        result.data?.let {
            val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableArrayListExtra("contactsMailReceipt", MpContactChip::class.java)
            else @Suppress("DEPRECATION")
                it.getParcelableArrayListExtra<MpContactChip>("contactsMailReceipt")

            list?.let { chips -> bccChipGenerator.addChips(chips) }
        }
    }

    /**
     * Approver search result. Without a "userEmail" extra the approver stays unchanged; a missing
     * name becomes an empty string.
     */
    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult
            data.getStringExtra("userEmail")?.let { email ->
                setApprovalUser(data.getStringExtra("userName") ?: "", email)
            }
        }

    /**
     * Attachment picker result. tempFile goes along so that a camera capture written there can be
     * added, and the view model's attachmentLimit is passed as well.
     */
    internal val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        LogWriter.debug("ComposeActivity", -1L, "FilePickLauncher Result is ${result.resultCode == RESULT_OK}")
        if (result.resultCode == RESULT_OK) {
            attachManager.addAttachments(
                result.data,
                tempFile,
                viewModel.attachmentLimit
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_compose

    override fun createViewModel() = viewModel

    /**
     * The order matters. applyToExtra must set repMode and the shared content before the web view
     * setup and focusRecipientField read them. attachManager must exist before
     * initWebViewAndChipField calls updateAttachCount. The chip fields created there must exist
     * before initRecipientChips and handleIntent add chips.
     */
    override fun initViews() {
        applyToExtra()
        initToolbar()
        initBackPressed()
        initAttachManager()
        initWebViewAndChipField()
        bindListeners()
        initRecipientChips()

        // A launch flagged with "domain" only shows the mismatch dialog, which closes the screen
        // on confirm; handleIntent is skipped.
        if (intent.getBooleanExtra("domain", false)) {
            dialogHelper.showConfirmDialog(
                context = this,
                title = "",
                btnYes = resources.getString(R.string.comm_dialog_confirm),
                message = resources.getString(R.string.not_match_domain),
                positiveListener = { _, _ -> finish() },
                negativeListener = { _, _ -> },
                isCancelable = false
            )
        } else {
            handleIntent()
        }
        focusRecipientField()
    }

    override fun onBindingReady() {
        observeData()
    }

    /**
     * Connects the view model's streams to the screen. Most observers ignore null, but draftLive
     * treats null as "no local draft" and still sets up the body.
     */
    private fun observeData() {
        viewModel.account.observe(this) { account ->
            if (account != null) {
                // Uses the account email as sender only while no sender name is known, so a sender
                // from settings or a restored draft is not overwritten.
                if (viewModel.senderInfo.value?.name == null) {
                    viewModel.setSenderInfo(account.email)
                }
            }
        }
        viewModel.accountCapability.observe(this) { capability ->
            if (capability != null) {
                // The add icons open the slash search, so they show only when the account has
                // drive or organization capability.
                val slashVisible = capability.drive || capability.organization
                binding.chipTextTo.addIcon.setVisible(slashVisible)
                binding.chipTextCc.addIcon.setVisible(slashVisible)
                binding.chipTextBcc.addIcon.setVisible(slashVisible)
            }
        }

        viewModel.senderInfo.observe(this) { info ->
            if (info != null) {
                // The toolbar shows the sender name as subtitle and the email as title.
                binding.inComposeToolbar.subtitleText.text = info.name
                binding.inComposeToolbar.titleText.text = info.email
            }
        }

        viewModel.mailReadWriteSettings.observe(this) { resource ->
            val settings = resource?.data ?: return@observe
            // Once sendAs is non-null, the toolbar header opens the sender chooser.
            sendAs = settings.sendAs
            val name = settings.sendAs.getSenderName(this)
            val email = settings.sendAs.email
            viewModel.setSenderInfo(name, email)
            viewModel.recipientLimit = settings.undoSendDelay
            // Only a positive size replaces the stored maximum; 0 keeps the previous value, while
            // the view model limits below take the value as it is.
            if (settings.maxAttachmentSize > 0L) {
                maxAttachmentSize = settings.maxAttachmentSize
            }
            viewModel.attachmentLimit = settings.maxAttachmentSize
            viewModel.maxAttachmentSize = settings.maxAttachmentSize
            binding.inAttachment.detailText.text = getAttachFreeInfoText()
            viewModel.maxBodySize = settings.retentionPeriod
            viewModel.allowedDomains = settings.aliases
            // Rebuilds the settings-supplied Cc and Bcc recipients. Each one also becomes a chip,
            // and setExpandState(false) opens the Cc/Bcc area. An exception stops the remaining
            // additions but is caught, so setMultiSendStatus below still runs.
            try {
                ccList.clear()
                for (cc in settings.blockedSenders) {
                    val rec = MpRecipient.fromEmail(EmailUtils.getIdFromEmail(cc), cc)
                    ccList.add(rec)
                    ccChipGenerator.addChipInternal(MpContactChip.fromRecipient(rec))
                    binding.ivExpand.setExpandState(false)
                }
                bccList.clear()
                for (bcc in settings.recipientDomains) {
                    val rec = MpRecipient.fromEmail(EmailUtils.getIdFromEmail(bcc), bcc)
                    bccList.add(rec)
                    bccChipGenerator.addChipInternal(MpContactChip.fromRecipient(rec))
                    binding.ivExpand.setExpandState(false)
                }
            } catch (e: NullPointerException) {
                LogWriter.error("ComposeActivity", -1L, "$e")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setMultiSendStatus(settings.multiSendStatus)
        }

        // Result of the local draft restore. The log extras take priority over any draft. A
        // NORMAL-mode draft with a non-zero refMessageId is marked dirty so leaving asks to save.
        // Without a draft, the placeholder and signature are still injected.
        viewModel.draftLive.observe(this) { msg ->
            if (msg != null) {
                if (logEmailAddress.isNotBlank() && logFilePath.isNotBlank()) {
                    setLogFile(logEmailAddress, logFilePath)
                } else if (MailSendAction.NORMAL == repMode) {
                    if (msg.refMessageId != 0L) {
                        draftDirty = true
                    }
                    viewModel.applyAutoRecipients(msg, ccList, bccList)
                }
            } else {
                if (logEmailAddress.isNotBlank() && logFilePath.isNotBlank()) {
                    setLogFile(logEmailAddress, logFilePath)
                } else {
                    applyBodyAndSignature()
                }
            }
        }
        viewModel.contactChips.observe(this) { contacts ->
            if (contacts != null) {
                setAllChips(contacts)
            }
        }
        viewModel.contactPair.observe(this) { pair ->
            if (pair != null) {
                updateChip(pair.first, pair.second)
            }
        }
        viewModel.userEmailChip.observe(this) { to ->
            if (to != null) {
                toChipGenerator.addChip(to)
            }
        }
        viewModel.ccChip.observe(this) { cc ->
            if (cc != null) {
                ccChipGenerator.addChip(cc)
            }
        }
        viewModel.bccChip.observe(this) { bcc ->
            if (bcc != null) {
                bccChipGenerator.addChip(bcc)
            }
        }
        // A true value reloads the send status; false and null do nothing.
        viewModel.getBoolEventSource.observe(this) { reset ->
            if (reset != null && reset) {
                viewModel.loadSendStatus()
            }
        }
        // Result of a send or a server draft save, chosen by errorCode. The numbered codes come
        // before the re-auth set in the when, so a code that is in both takes its numbered branch.
        viewModel.getOnlineDraftResource.observe(this) { resource ->
            if (resource == null) return@observe
            when (val code = resource.errorCode) {
                0 -> {
                    // Turning autoSave off and overwriting the local draft with an empty one keeps
                    // onStop from saving the sent message back as a local draft. The temporary
                    // attachment copies are cleared. Only a send sets RESULT_OK; a server draft
                    // save just shows its toast.
                    autoSave = false
                    viewModel.saveDraftOnly(MpLocalDraftMessage.empty)
                    AttachUtils.clearTempDir(this)
                    if (transferMode != MpTransferMode.SAVE_ONLINE_DRAFT) {
                        LogWriter.info("ComposeActivity", -1L, "Send Mail Succeeded")
                        showToastResource(R.string.compose_send_success_info)
                        setResult(RESULT_OK, Intent())
                        finishAndGoToHome()
                    } else {
                        showToastResource(R.string.compose_draft_success_info)
                        finishAndGoToHome()
                    }
                }
                // This and the next code only show a toast and log the reason; the screen stays
                // open so the user can adjust and retry.
                50200002 -> {
                    showToastResource(R.string.compose_err_exceeded_daily_count, true)
                    LogWriter.info("ComposeActivity", -1L, "Send Mail Failed : DAILY_SEND_QUOTA_EXCEEDED")
                }
                50200005 -> {
                    showToastResource(R.string.compose_err_too_many_receipts, true)
                    LogWriter.info("ComposeActivity", -1L, "Send Mail Failed : TOO_MANY_RECIPIENTS")
                }
                // A network failure keeps the work by queuing a LOCAL_SAVE, which collects the
                // current form through sendAction again.
                ErrorCode.NETWORK_IF_ERROR -> {
                    showToastResource(R.string.app_network_connection_failed, true)
                    LogWriter.info("ComposeActivity", -1L, "Send Mail Failed : NETWORK_IO_ERROR")
                    sendAction(SendType.LOCAL_SAVE)
                }
                // The dialog's confirm button re-enables sending; dismissing it through the
                // negative button leaves sending as it is.
                50200006 -> {
                    dialogHelper.showConfirmDialog(
                        context = this,
                        title = "",
                        btnYes = getString(R.string.comm_dialog_confirm),
                        message = getString(R.string.compose_err_approval_required),
                        positiveListener = { _, _ -> viewModel.setSendingEnabled(true) },
                        negativeListener = { _, _ -> },
                        isCancelable = false
                    )
                    LogWriter.info("ComposeActivity", -1L, "Send Mail Failed : APPROVAL_REQUIRED")
                }
                // For this code, sending is re-enabled and the secure mail dialog opens again.
                50200011 -> {
                    viewModel.setSendingEnabled(true)
                    showSecureMailDialog()
                }
                // Sending is re-enabled before the individual-send error dialog is shown; both
                // buttons only close it.
                50200016 -> {
                    viewModel.setSendingEnabled(true)
                    dialogHelper.showConfirmDialog(
                        context = this,
                        title = "",
                        btnYes = getString(R.string.comm_dialog_confirm),
                        message = getString(R.string.compose_send_option_individually_error),
                        positiveListener = { _, _ -> },
                        negativeListener = { _, _ -> },
                        isCancelable = false
                    )
                }
                in ErrorCodes.reAuthCodes -> {
                    handleReAuthError(code)
                }
                else -> {
                    // Any other code shows the send failure or draft failure toast, depending on
                    // transferMode.
                    if (transferMode != MpTransferMode.SAVE_ONLINE_DRAFT) {
                        showToastResource(R.string.compose_send_fail_info, true)
                        LogWriter.info("ComposeActivity", -1L, "Send Mail Failed : UNKNOWN")
                    } else {
                        showToastResource(R.string.compose_draft_failure_info)
                    }
                }
            }
        }
        // While a loading event is true, the whole window ignores touches.
        viewModel.boolEvent.observe(this, EventObserver { loading ->
            setTouchBlocked(loading)
        })
        viewModel.draftEvent.observe(this, EventObserver { draft ->
            setupDraft(draft)
        })
        // Seeds transferMode for replies, forwards and resends, so the template request in
        // loadDraftMessage uses the matching mode. DRAFT falls to the else branch here; sendMode
        // maps it to SEND_ONLINE_DRAFT when sending.
        if (repMode != MailSendAction.NORMAL) {
            transferMode = when (repMode) {
                MailSendAction.REPLY -> MpTransferMode.SEND_REPLY
                MailSendAction.REPLY_ALL -> MpTransferMode.SEND_REPLY_ALL
                MailSendAction.REPLY_FORWARD -> MpTransferMode.SEND_FORWARD
                MailSendAction.RESEND -> MpTransferMode.SEND_RESEND
                else -> MpTransferMode.SEND_NEW_MESSAGE
            }
        }
        // Preview: wraps the body in HTML and writes it to the cache under a sanitised
        // "subject.html" name. It then opens the file in an external viewer through the
        // FileProvider, granting read access to the URI. A failed write only shows the error
        // toast.
        viewModel.subjectBody.observe(this, EventObserver { (title, body) ->
            val html = BodiesItemFragment.wrapHtml(body)
            val fileName = FileUtils.sanitizeFileName("$title.html")
            val file = FileUtils.writeTextFile(cacheDir, fileName, html)
            if (file == null) {
                showError()
                return@EventObserver
            }
            val uri = FileProvider.getUriForFile(this, "com.dallanor.aeolos2.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(uri, "text/html")
            startActivitySafely(intent)
        })
        // With a name, the row shows label and name with a close icon that clears the approver.
        // Without a name, it shows the bare label with a plus icon that opens the search.
        viewModel.approvalUser.observe(this) { approval ->
            if (approval != null) {
                val label = resources.getString(R.string.compose_approval_user)
                if (approval.name.isNotEmpty()) {
                    binding.tvApprovalUser.text =
                        resources.getString(R.string.compose_approval_name, label, approval.name)
                    binding.ivApprovalAction.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_close_circle, null)
                    )
                    binding.ivApprovalAction.setOnClickListener(clearApprovalListener)
                } else {
                    binding.tvApprovalUser.text = label
                    binding.ivApprovalAction.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_plus_circle, null)
                    )
                    binding.ivApprovalAction.setOnClickListener(searchClickListener)
                }
            }
        }
        viewModel.approvalVisible.observe(this) { visible ->
            if (visible != null) {
                binding.clApproval.setVisible(visible)
            }
        }
    }

    /**
     * Checks only notification launches that carry a "from" extra. If the sender matches the
     * signed-in user, the To field is prefilled from the "to" extra; any other sender gets the
     * mismatch dialog. The approval row is hidden when "isHidden" is true, whatever the launch.
     */
    private fun handleIntent() {
        val fromFromFcm = intent.getStringExtra("from")

        if (intent.getBooleanExtra("fcm_notification", false) && fromFromFcm != null) {
            if (fromFromFcm == viewModel.userEmail) {
                setupToFromIntent()
            } else {
                dialogHelper.showConfirmDialog(
                    context = this,
                    title = "",
                    btnYes = resources.getString(R.string.comm_dialog_confirm),
                    message = resources.getString(R.string.not_match_domain),
                    positiveListener = { _, _ -> finishAndGoToHome() },
                    negativeListener = { _, _ -> },
                    isCancelable = false
                )
            }
        }

        val isHidden = intent.getBooleanExtra("isHidden", false)
        viewModel.setApprovalVisible(!isHidden)
    }

    private fun setupToFromIntent() {
        val toEmail = intent.getStringExtra("to")
        toEmail?.let {
            // The chip gets an empty name and the address from the extra.
            val chip = MpContactChip.create("", it)
            toChipGenerator.addChips(arrayListOf(chip))
        }
    }

    /**
     * Returns true without inflating any menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every stop with autoSave on queues a LOCAL_SAVE; saveLocalDraft writes it only when
     * hasContents is true.
     */
    override fun onStop() {
        if (autoSave) {
            sendAction(SendType.LOCAL_SAVE)
        }
        super.onStop()
    }

    /**
     * Snapshots the form onto the draft, requests the body, then queues one action that runs
     * either from onBodyReceived through runPendingBodyActions or from the two-second timeout.
     * Several calls made before a body arrives queue several actions, and one body delivery runs
     * them all.
     */
    private fun sendAction(type: SendType) {
        val draft = getCurrentDraft()
        binding.svCompose.requestFocus()
        // The page returns its body asynchronously through onBodyReceived, which stores it on the
        // current draft. The action below runs saveDraft once that callback has come, or after two
        // seconds.
        bodyWebView.loadUrl("javascript:getBodyContent()")
        val subjectText = binding.etSubject.text.toString()
        val senderName = viewModel.senderInfo.value?.name ?: ""
        val senderEmail = viewModel.senderInfo.value?.email ?: ""
        draft.sender = MpRecipient.fromEmail(senderName, senderEmail)
        draft.subject = subjectText
        draft.to = toChipGenerator.getRecipients()
        draft.toGroupEmails = toChipGenerator.getRecipientAddresses()
        draft.cc = ccChipGenerator.getRecipients()
        draft.ccGroupEmails = ccChipGenerator.getRecipientAddresses()
        draft.bcc = bccChipGenerator.getRecipients()
        draft.bccGroupEmails = bccChipGenerator.getRecipientAddresses()
        draft.newAttachments = attachManager.getUploadAttachments()
        val approvalUser = viewModel.approvalUser.value
        draft.approvalUserId = approvalUser?.email
        // An approver turns the send into SEND_APPROVAL, overriding the mode set by sendMode. A
        // null or empty approver email keeps transferMode.
        draft.transferMode =
            if (approvalUser?.email.isNullOrEmpty()) transferMode else MpTransferMode.SEND_APPROVAL
        draft.refMessageId = messageId
        // Only the modes that carry referenced attachments report which of them changed and
        // whether forwarded ones were removed.
        if (repMode == MailSendAction.REPLY_FORWARD || repMode == MailSendAction.DRAFT || repMode == MailSendAction.RESEND) {
            draft.refAttachmentList = attachManager.getChangedAttachments()
            draft.isRefAttachmentChanged = attachManager.isForwardDeleted()
        }
        // Null in DRAFT mode; otherwise the checkbox state, which setMultiSendStatus may have
        // fixed for admin statuses.
        draft.isMultiSend = if (repMode != MailSendAction.DRAFT) binding.cbMultiSend.isChecked else null
        // Give the web view up to two seconds to deliver the body content
        val action = object : Runnable {
            override fun run() {
                // Runs once, when the body arrives or after two seconds, so the send or save always
                // goes ahead. In the latter case the draft keeps whatever body it already held.
                if (!pendingBodyActions.remove(this)) return
                saveDraft(draft)
                handleSendType(type, draft, hasContents())
            }
        }
        // The action is added to the list before the timeout is posted, so whichever trigger comes
        // first finds it there.
        pendingBodyActions.add(action)
        bodyHandler.postDelayed(action, 2000L)
    }

    /**
     * Runs on the main thread after a body arrives. It iterates over a copy because each action
     * removes itself from pendingBodyActions while running. The timeouts are cancelled first, and
     * the self-removal check stops any action from running twice.
     */
    private fun runPendingBodyActions() {
        pendingBodyActions.toList().forEach {
            bodyHandler.removeCallbacks(it)
            it.run()
        }
    }

    /**
     * hasContents is computed when the queued action runs, after the body has been stored, so the
     * body counts toward it.
     */
    private fun handleSendType(type: SendType, message: MpLocalDraftMessage, hasContents: Boolean) {
        when (type) {
            SendType.CHECK -> confirmFinish(shouldAskSave(message, hasContents))
            SendType.SEND -> checkAndSend(message, type)
            SendType.SECURE_SEND -> checkAndSend(message, type)
            SendType.DRAFT -> saveOnlineDraft(message)
            SendType.LOCAL_SAVE -> saveLocalDraft(message, hasContents)
        }
    }

    /**
     * True for the four modes that start from an existing message; NORMAL and DRAFT give false.
     */
    private fun isReplyMode(
        q: MailSendAction
    ): Boolean = setOf(
        MailSendAction.REPLY, MailSendAction.REPLY_ALL,
        MailSendAction.REPLY_FORWARD, MailSendAction.RESEND
    ).contains(q)

    fun getSendResultLauncher() = fileLauncher

    /**
     * Reads the view model's draft; saveDraft writes it back.
     */
    private fun getCurrentDraft(): MpLocalDraftMessage = viewModel.draft

    /**
     * A notification launch first starts EmailActivity with NEW_TASK and CLEAR_TOP, so finishing
     * lands on it. Every path then finishes with the left transition.
     */
    internal fun finishAndGoToHome() {
        if (intent.getBooleanExtra("fcm_notification", false)) {
            val intent = Intent(this, EmailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            startActivity(intent)
        }
        finish()
        applyLeftTransition()
    }

    /**
     * Reads the launch extras once, with typed getters on API 33 and up and with the deprecated
     * untyped ones plus a cast below that. Missing values become NORMAL, 0 and empty strings.
     */
    private fun applyToExtra() {
        val shared = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("sharedResource", ShareExternalVo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("sharedResource") as? ShareExternalVo
        }
        shared?.let { handleSharedResource(it) }
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("repMode", MailSendAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("repMode") as MailSendAction?
        }
        repMode = mode ?: MailSendAction.NORMAL
        messageId = intent.getLongExtra("messageId", 0L)
        folderRowId = intent.getLongExtra("folderRowId", 0L)
        logEmailAddress = intent.getStringExtra("log_email_address") ?: ""
        logFilePath = intent.getStringExtra("log_filepath") ?: ""
    }

    /**
     * Shared files are copied into the cache right away and only their trimmed paths are kept.
     * Share types other than text and file are ignored.
     */
    private fun handleSharedResource(shared: ShareExternalVo) {
        when (shared.type) {
            ShareExternalVo.ShareType.TEXT -> {
                sharedText = shared.text ?: ""
            }
            ShareExternalVo.ShareType.FILE -> {
                shared.file?.let {
                    val (filePath, _) = parseSharedUris(it)
                    if (filePath.isNotEmpty()) {
                        filePath.forEach { path ->
                            sharedFilePaths.add(path.trim())
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The first callback rebuilds the attachment list UI; the second shows the over-size dialog.
     */
    private fun initAttachManager() {
        attachManager = AttachManager(
            this,
            { initAttachList() },
            { canProceed -> showAttachOverSizeDialog(canProceed) }
        )
    }

    /**
     * Back, like the toolbar close icon, runs a CHECK, which either finishes directly or asks
     * whether to save.
     */
    private fun initBackPressed() {
        addOnBackPressedHandler {
            hideKeyboard()
            sendAction(SendType.CHECK)
        }
    }

    fun initToolbar() {
        UiHelper.setStatusBarStyle(this, isLightStatusBar = true)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.material_white)
        binding.appBar.outlineProvider = null
        binding.inComposeToolbar.iconOne.setOnClickListener {
            hideKeyboard()
            sendAction(SendType.CHECK)
        }
    }

    /**
     * Only the To count sets the initial state of the send buttons; later counts come from
     * chipCallback.
     */
    private fun initRecipientChips() {
        addRecipientsFromIntent()
        updateSendButtons(toChipGenerator.getRecipients().size)
    }

    private fun addRecipientsFromIntent() {
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableArrayListExtra("contactsMailReceipt", MpContactChip::class.java)
        else @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<MpContactChip>("contactsMailReceipt")
        if (list != null) {
            toChipGenerator.addChips(list)
        }
    }

    /**
     * Also binds both send buttons. A click acts only when it passes the app-wide click check and
     * the button is enabled, and updateSendButtons ties the enabled state to having recipients.
     */
    private fun initWebViewAndChipField() {
        updateAttachCount()
        binding.inComposeActions.ivAttach.setOnClickListener {
            showAttachUploadDialog()
        }
        // The secure send icon is hidden only when the secure-mail flag is DISABLE; every other
        // flag shows it.
        binding.inComposeActions.ivSecureMail.visibility =
            if (viewModel.secureFlag != MpSecureMailConstraintsFlag.DISABLE) View.VISIBLE else View.GONE
        binding.inComposeToolbar.iconTwo.setOnSingleClickListener {
            if (UiHelper.isClickAllowed() && it.isEnabled) {
                sendMode(false)
            }
        }
        binding.inComposeActions.ivSecureMail.setOnSingleClickListener {
            if (UiHelper.isClickAllowed() && it.isEnabled) {
                sendMode(true)
            }
        }
        // ComposeBodyView picks the page mode from repMode and calls back into the draft loaders.
        // Body content comes back through onBodyReceived, which stores it and then releases any
        // waiting send or save actions on the UI thread.
        bodyWebView = ComposeBodyView().setupView(
            binding.wvBody,
            saveLock,
            binding.svCompose,
            true,
            repMode,
            RootType.EMAIL,
            object : ViewCallback {
                // Reply, forward and resend: the page asks for the server's template of the answer.
                override fun showDefaultMode() {
                    loadDraftMessage()
                }

                override fun prepareReply() {}

                // Reopening an online draft fetches it from the server.
                override fun showDraftMode() {
                    loadOriginalMessage()
                }

                // A new mail restores the local draft.
                override fun showNormalMode() {
                    loadLocalDraft()
                }

                // Focusing the body counts as an edit for shouldAskSave.
                override fun onFocusGained() {
                    onBodyChanged()
                }
            },
            object : ScriptCallback {
                override fun onBodyReceived(body: String) {
                    saveBody(body)
                    runOnUiThread { runPendingBodyActions() }
                }

                override fun onFocused() {}
            }
        )
        // The Cc/Bcc area starts hidden; chips that arrive for it open it through
        // setExpandState(false).
        binding.clCcBcc.setVisible(false)
        // Only the To field reports visibility changes, which show or hide the extra fields below
        // it.
        toChipGenerator = ReceiverChipField(
            this,
            binding.chipTextTo,
            binding.vTo,
            MpRecipientType.TO,
            chipCallback
        ) { visible -> setExtraViewsVisible(visible) }
        ccChipGenerator = ReceiverChipField(
            this,
            binding.chipTextCc,
            binding.vCc,
            MpRecipientType.CC,
            chipCallback
        )
        bccChipGenerator = ReceiverChipField(
            this,
            binding.chipTextBcc,
            binding.vBcc,
            MpRecipientType.BCC,
            chipCallback
        )
        // Starts all three suggestion lists from null; the contactChips observer supplies the real
        // list later.
        setAllChips(null)
        // Applies the view model's current status until settings supply a new one.
        setMultiSendStatus(viewModel.multiSendStatus)
        binding.svCompose.scrollTo(0, 0)
        binding.clApproval.setOnClickListener(searchClickListener)
    }

    internal fun initAttachList() {
        AttachUiKitHelper.setupAttachList(
            attachManager = attachManager,
            activity = this,
            view = binding.inAttachment.itemList,
            viewType = BoardAccessType.POSTING,
            layoutChangeListener = {
                updateAttachCount()
            },
            dialogManager = dialogHelper,
            fragmentManager = supportFragmentManager
        )

        updateAttachCount()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        // Any touch outside the three chip layouts clears the active recipient type. Returning
        // false leaves the touch unconsumed, so the views below still handle it.
        binding.clComposeContent.setOnTouchListener { _, event ->
            if (!isTouchInRecipientField(event)) {
                viewModel.setRecipientType(MpRecipientType.NONE)
            }
            false
        }

        // The sender chooser opens only after settings have supplied sendAs. Opening it already
        // counts as a sender change, even if the same sender is picked again.
        binding.inComposeToolbar.topLayout.setOnClickListener {
            if (sendAs != null) {
                dismissKeyboard()
                senderChanged = true
                val name = viewModel.senderInfo.value?.name ?: ""
                val email = viewModel.senderInfo.value?.email ?: ""
                ChoiceSenderDialog()
                    .withParam(ChoiceSenderDialog.ChoiceSenderParam(name, email))
                    .show(supportFragmentManager, ChoiceSenderDialog::class.java.simpleName)
            }
        }

        // The avatar icons open the contact picker and the add icons open the slash search; both
        // return chips through the launcher of their own field.
        binding.chipTextTo.avatarIcon.setOnClickListener {
            openContactPicker(toChipLauncher)
        }
        binding.chipTextCc.avatarIcon.setOnClickListener {
            openContactPicker(ccChipLauncher)
        }
        binding.chipTextBcc.avatarIcon.setOnClickListener {
            openContactPicker(bccChipLauncher)
        }

        binding.chipTextTo.addIcon.setOnClickListener {
            openSlashSearch(toChipLauncher)
        }
        binding.chipTextCc.addIcon.setOnClickListener {
            openSlashSearch(ccChipLauncher)
        }
        binding.chipTextBcc.addIcon.setOnClickListener {
            openSlashSearch(bccChipLauncher)
        }

        binding.vBodyFocus.setOnClickListener {
            focusBody()
            showKeyboard()
        }

        // Enter in the subject moves focus to the body. Returning false still passes the key on to
        // the field, and the text watcher below strips any newline that gets into the text.
        binding.etSubject.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                focusBody()
            }
            false
        }
        binding.etSubject.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Keeps the subject on one line: a pasted "Hi\nthere" becomes "Hithere" with the
            // cursor at the end. setText calls this method again, but that text has no newline, so
            // it stops there.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                subject = binding.etSubject.text.toString()
                if (subject.contains("\n")) {
                    subject = subject.replace("\n", "")
                    binding.etSubject.setText(subject)
                    binding.etSubject.setSelection(binding.etSubject.length())
                }
            }
        })
        // Toggles the area: while the Cc/Bcc area is shown, setExpandState(true) hides it;
        // otherwise setExpandState(false) shows it.
        binding.clExpand.setOnClickListener {
            binding.ivExpand.setExpandState(binding.clCcBcc.isShown)
        }
        binding.inAttachment.image.setOnClickListener {
            AttachUiKitHelper.toggleAttachBox(
                binding.inAttachment.container,
                binding.inAttachment.image
            )
        }
    }

    private fun showKeyboard() {
        inputMethodManager().showSoftInput(bodyWebView, 0)
    }

    /**
     * Gives the WebView focus, then calls the page's setFocus function.
     */
    private fun focusBody() {
        bodyWebView.requestFocus()
        bodyWebView.loadUrl("javascript:setFocus();")
    }

    /**
     * Only new mails and forwards open with the cursor in the To input; replies and resends
     * already have recipients.
     */
    private fun focusRecipientField() {
        when (repMode) {
            MailSendAction.REPLY_FORWARD, MailSendAction.NORMAL -> {
                val input = binding.chipTextTo.inputText
                input.visibility = View.VISIBLE
                input.requestFocus()
            }
            else -> {}
        }
    }

    internal fun setExtraViewsVisible(visible: Boolean) {
        binding.chipTextTo.rootLayout.setVisible(visible)
        binding.vExtraDivider.setVisible(visible)
        binding.clExtraFields.setVisible(visible)
    }

    /**
     * Called from the web view callback with the page's body; the queued send or save actions then
     * read the stored draft.
     */
    private fun saveBody(body: String) {
        val draft = getCurrentDraft()
        draft.body = body
        saveDraft(draft)
    }

    private fun saveDraft(msg: MpLocalDraftMessage) {
        viewModel.draft = msg
    }

    /**
     * The isInitialized checks let chipCallback and the pickers call this before all three fields
     * exist; a missing field counts as 0.
     */
    fun getRecipientCount(): Int {
        var count = 0
        if (this::toChipGenerator.isInitialized) count += toChipGenerator.getRecipients().size
        if (this::ccChipGenerator.isInitialized) count += ccChipGenerator.getRecipients().size
        if (this::bccChipGenerator.isInitialized) count += bccChipGenerator.getRecipients().size
        return count
    }

    /**
     * Each item is turned back into a Uri from its string form and copied into the cache. A
     * failing item shows a toast and the loop moves on to the next one, so the result holds only
     * the copies that worked.
     */
    private fun parseSharedUris(uriList: List<Parcelable>?): Pair<List<String>, List<String>> {
        val paths = ArrayList<String>()
        val names = ArrayList<String>()

        if (uriList != null) {
            for (uriParcelable in uriList) {
                try {
                    val uri = Uri.parse(uriParcelable.toString())
                    val resolvedPaths = AttachUtils.copyUrisToCache(this, listOf(uri))

                    for (path in resolvedPaths) {
                        // The name is the text after the last '/', so "/cache/a/report.pdf" yields
                        // "report.pdf"; a path without '/' is kept whole.
                        val name = path.substring(path.lastIndexOf("/") + 1)
                        paths.add(path)
                        names.add(name)
                    }
                } catch (e: AttachException) {
                    showError(e.errorMessage)
                } catch (e: Exception) {
                    showError()
                }
            }
        }

        return Pair(paths, names)
    }

    /**
     * Both send icons follow the count: 0 shows the inactive icons and disables the buttons, 1 or
     * more shows the active icons and enables them.
     */
    private fun updateSendButtons(count: Int) {
        val isEnabled = count > 0
        val iconSend = if (isEnabled) R.drawable.ic_mail_send_active else R.drawable.ic_mail_send_inactive
        val iconSecure = if (isEnabled) R.drawable.ic_secure_mail_active else R.drawable.ic_secure_mail_inactive

        with(binding) {
            inComposeToolbar.iconTwo.setImageDrawable(ContextCompat.getDrawable(this@ComposeActivity, iconSend))
            inComposeActions.ivSecureMail.setImageDrawable(ContextCompat.getDrawable(this@ComposeActivity, iconSecure))
            inComposeToolbar.iconTwo.isEnabled = isEnabled
            inComposeActions.ivSecureMail.isEnabled = isEnabled
        }
    }

    private fun sendMode(isSecure: Boolean) {
        // This when has no else, so it must stay exhaustive over MailSendAction: a new mode has to
        // be mapped here.
        val transferMode = when (repMode) {
            MailSendAction.REPLY -> MpTransferMode.SEND_REPLY
            MailSendAction.REPLY_ALL -> MpTransferMode.SEND_REPLY_ALL
            MailSendAction.REPLY_FORWARD -> MpTransferMode.SEND_FORWARD
            MailSendAction.RESEND -> MpTransferMode.SEND_RESEND
            MailSendAction.NORMAL -> MpTransferMode.SEND_NEW_MESSAGE
            MailSendAction.DRAFT -> MpTransferMode.SEND_ONLINE_DRAFT
        }
        // Sets the field before sendAction, which copies transferMode onto the draft as soon as it
        // is called.
        this.transferMode = transferMode
        sendAction(if (isSecure) SendType.SECURE_SEND else SendType.SEND)
        hideKeyboard()
    }

    /**
     * Only informs the user; both buttons just close the dialog.
     */
    internal fun showAttachOverSizeDialog(canProceed: Boolean) {
        dialogHelper.showConfirmDialog(
            context = this,
            title = "",
            btnYes = getString(R.string.comm_dialog_confirm),
            message = getString(R.string.compose_attach_over_size),
            positiveListener = { _, _ -> },
            negativeListener = { _, _ -> },
        )
    }

    /**
     * Adds the status bar height to the touch's y before testing the chip layouts. For example, a
     * touch at y = 100 with a 24-pixel status bar is tested at y = 124.
     */
    private fun isTouchInRecipientField(event: MotionEvent): Boolean {
        val heightPlusStatus = statusBarHeight()
        val x = event.x.toInt()
        val y = event.y.toInt() + heightPlusStatus

        return binding.chipTextTo.chipLayout.containsPoint(x, y) ||
                binding.chipTextCc.chipLayout.containsPoint(x, y) ||
                binding.chipTextBcc.chipLayout.containsPoint(x, y)
    }

    /**
     * The attachment box shows only when there is at least one attachment. It is marked large when
     * the total size exceeds attachmentLimit megabytes: with a limit of 10, that means more than
     * 10,485,760 bytes, so 11,000,000 bytes shows the detail text and the large-attachment title.
     */
    internal fun updateAttachCount() {
        val count = attachManager.count()
        attachCountView?.text = if (count == 0) "" else count.toString()
        val attachBinding = binding.inAttachment
        attachBinding.root.setVisible(count > 0)
        val isLarge = attachManager.getTotalSize() > viewModel.attachmentLimit * 1024L * 1024L
        attachBinding.detailText.setVisible(isLarge)
        attachBinding.titleText.text =
            getString(if (isLarge) R.string.comm_large_attach else R.string.comm_attach)
        val countView = binding.inComposeActions.tvAttachCount
        countView.setVisible(count > 0)
        countView.text = count.toString()
    }

    /**
     * Bolds the first occurrence of the limit in the formatted text; the string resource must
     * contain it. With a limit of 10, "10MB" found at index 7 gives a span from 7 to 11.
     */
    private fun getAttachFreeInfoText(): CharSequence {
        val limit = "${viewModel.attachmentLimit}MB"
        val text = String.format(getString(R.string.attachs_filefree_info), limit)
        val start = text.indexOf(limit)
        val end = limit.length + start
        val builder = SpannableStringBuilder(text)
        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Hands the same contact list to the suggestions of all three fields.
     */
    private fun setAllChips(contacts: List<MpContactChip>?) {
        toChipGenerator.syncSuggestions(contacts)
        ccChipGenerator.syncSuggestions(contacts)
        bccChipGenerator.syncSuggestions(contacts)
    }

    /**
     * Each field receives the resolved chip and its contact list; the fields decide whether it
     * concerns them.
     */
    private fun updateChip(chip: MpContactChip, list: List<MpContactChip>) {
        toChipGenerator.updateChipContacts(chip, list)
        ccChipGenerator.updateChipContacts(chip, list)
        bccChipGenerator.updateChipContacts(chip, list)
    }

    /**
     * Passing true sets the expanded icon and hides the Cc/Bcc area; passing false sets the
     * collapsed icon and shows it.
     */
    private fun ImageView.setExpandState(expanded: Boolean) {
        if (expanded) {
            this.setImageResource(R.drawable.ic_mail_receiver_multi_expanded)
        } else {
            this.setImageResource(R.drawable.ic_mail_receiver_multi_collapsed)
        }

        binding.clCcBcc.setVisible(!expanded)
    }

    /**
     * Admin statuses fix the checkbox value and disable it; user statuses only preset it. Because
     * checked and enabled need definite assignment, the when must cover every status, so a new
     * status has to be added here.
     */
    private fun setMultiSendStatus(status: MpMultiSendStatus) {
        viewModel.multiSendStatus = status
        val checked: Boolean; val enabled: Boolean
        when (status) {
            MpMultiSendStatus.ADMIN_ACTIVATED -> { checked = true; enabled = false }
            MpMultiSendStatus.ADMIN_IN_ACTIVATED -> { checked = false; enabled = false }
            MpMultiSendStatus.USER_ACTIVATED -> { checked = true; enabled = true }
            MpMultiSendStatus.USER_IN_ACTIVATED -> { checked = false; enabled = true }
        }
        binding.cbMultiSend.isChecked = checked
        binding.cbMultiSend.isEnabled = enabled
    }

    private fun setApprovalUser(name: String, email: String) {
        viewModel.setApprovalUser(ComposeViewModel.ApprovalUser(name, email))
    }

    /**
     * Replies, forwards and resends are not marked dirty by body focus.
     */
    private fun onBodyChanged() {
        if (repMode == MailSendAction.DRAFT || repMode == MailSendAction.NORMAL) {
            draftDirty = true
        }
    }

    /**
     * Injects the placeholder, then the signature and body according to the mode. For example, a
     * NORMAL mail with a signature and no body gets the placeholder and signature. A reply with
     * both gets the signature, then the body. With shared text, the signature is set again after
     * the body.
     */
    private fun applyBodyAndSignature() {
        val signature = viewModel.getSendStatusSource.value?.data?.resolveSignature()
        val escapedSignature = (signature ?: "").escapeForScript()
        bodyText = bodyText.escapeForScript()
        val placeHolder = getString(R.string.compose_body_default_msg)
        bodyWebView.loadUrl("javascript:setPlaceHolder('$placeHolder');")
        // Only replies and forwards get the signature here; a resend never does.
        if (setOf(MailSendAction.REPLY, MailSendAction.REPLY_ALL, MailSendAction.REPLY_FORWARD).contains(repMode) &&
            escapedSignature.isNotEmpty()
        ) {
            bodyWebView.loadUrl("javascript:setBodyUserSign('$escapedSignature');")
        }
        if (bodyText.isNotEmpty()) {
            bodyWebView.loadUrl("javascript:setBodyContent('$bodyText');")
            if (sharedText.isNotEmpty()) {
                bodyWebView.loadUrl("javascript:setBodyUserSign('$escapedSignature');")
            }
        }
        // A NORMAL mail gets the signature only when it has no body, so a restored draft, which
        // already holds its text, does not get it twice.
        if (repMode == MailSendAction.NORMAL && escapedSignature.isNotEmpty() && bodyText.isEmpty()) {
            bodyWebView.loadUrl("javascript:setBodyUserSign('$escapedSignature');")
        }
    }

    /**
     * Requests the server's reply, forward or resend template for messageId in the current
     * transferMode. Each call observes a new LiveData from the view model.
     */
    private fun loadDraftMessage() {
        viewModel.requestDraftResource(messageId, transferMode).observe(this) { resource ->
            if (resource == null) return@observe
            // Network errors only toast, re-auth codes open the re-auth dialog, this code offers
            // to close the screen, and anything else shows the generic error.
            if (resource.errorCode != 0) {
                val code = resource.errorCode
                if (code == ErrorCode.NETWORK_IF_ERROR) {
                    showToastResource(R.string.app_network_connection_failed)
                } else if (ErrorCodes.reAuthCodes.contains(code)) {
                    handleReAuthError(resource.errorCode)
                } else if (code == 50000006) {
                    dialogHelper.showConfirmDialog(
                        context = this,
                        title = "",
                        btnYes = resources.getString(R.string.comm_dialog_confirm),
                        message = resources.getString(R.string.bodies_load_failed),
                        positiveListener = { _, _ -> finishAndGoToHome() },
                        negativeListener = { _, _ -> }
                    )
                } else {
                    showError()
                }
            } else if (isReplyMode(repMode)) {
                resource.data?.let { message ->
                    viewModel.applyAutoRecipients(message, ccList, bccList)
                }
            }
        }
    }

    /**
     * Loads an online draft from the server. On success it is merged into the current draft and
     * the original message is moved or marked through the view model, using the server's mailbox
     * id or folderRowId. Its id is then recorded for shouldAskSave.
     */
    private fun loadOriginalMessage() {
        viewModel.fetchOnlineDraft(messageId).observe(this) { resource ->
            if (resource == null) return@observe
            if (resource.errorCode != 0) {
                when (resource.errorCode) {
                    // This code closes the screen after its toast; other errors leave the screen
                    // open.
                    50000006 -> {
                        showToastResource(R.string.compose_message_not_found)
                        finishAndGoToHome()
                    }
                    ErrorCode.NETWORK_IF_ERROR -> showToastResource(R.string.app_network_connection_failed)
                    else -> showError()
                }
            } else {
                val message = viewModel.applyOnlineDraft(getCurrentDraft(), resource.data)
                val ids = ArrayList<Long>()
                val folderId = resource.data?.mailboxId ?: folderRowId
                ids.add(messageId)
                viewModel.moveOrMarkMessages(folderId, ids, true)
                saveDraft(message)
                viewModel.applyAutoRecipients(message, ccList, bccList)
                // Read after saveDraft, so savedDraftId matches the merged draft's refMessageId.
                savedDraftId = getCurrentDraft().refMessageId
            }
        }
    }

    /**
     * The flag tells the view model whether shared text or files are present.
     */
    private fun loadLocalDraft() {
        viewModel.loadDraft(sharedText.isNotEmpty() || sharedFilePaths.isNotEmpty())
    }

    internal fun removeDraftObservers() {
        viewModel.draftLive.removeObservers(this)
    }

    /**
     * Null, or a draft whose Cc and Bcc are both null or empty, gives false.
     */
    private fun hasCcOrBcc(draft: MpLocalDraftMessage?): Boolean {
        if (draft == null) return false
        return !draft.cc.isNullOrEmpty() || !draft.bcc.isNullOrEmpty()
    }

    /**
     * Adds recipient, subject, attachment and body counts; any non-zero total means there is
     * something worth saving.
     */
    private fun hasContents(): Boolean {
        val message = getCurrentDraft()
        val toCount = toChipGenerator.getRecipients().size
        val ccCount = ccChipGenerator.getRecipients().size
        val bccCount = bccChipGenerator.getRecipients().size
        val subjectLength = binding.etSubject.text.toString().length
        val attachCount = attachManager.getAttaches().size
        val defaultMessage = resources.getString(R.string.compose_body_default_msg)
        // A null body or a body equal to the placeholder text counts as 0. A draft with no
        // recipients, an empty subject, no attachments and only the placeholder gives 0, so the
        // result is false.
        val isDefaultBody = (message.body ?: defaultMessage) == defaultMessage
        val bodyLength = if (!isDefaultBody) message.body?.length ?: 0 else 0
        return toCount + ccCount + bccCount + subjectLength + attachCount + bodyLength > 0
    }

    /**
     * Returns true at the first recipient without a recognizable name, checking To, then Cc, then
     * Bcc; null lists are skipped.
     */
    private fun hasInvalidRecipient(
        toList: List<MpRecipient>?,
        ccList: List<MpRecipient>?,
        bccList: List<MpRecipient>?
    ): Boolean {
        if (toList != null) {
            for (recipient in toList) {
                if (!recipient.hasRecognizableName()) return true
            }
        }
        if (ccList != null) {
            for (recipient in ccList) {
                if (!recipient.hasRecognizableName()) return true
            }
        }
        if (bccList != null) {
            for (recipient in bccList) {
                if (!recipient.hasRecognizableName()) return true
            }
        }
        return false
    }

    private fun hasExternalRecipient(draft: MpLocalDraftMessage): Boolean {
        val domains = LinkedHashSet<String>()
        domains.addAll(draft.to?.mapNotNull { it.rawAddress.split("@").getOrNull(1) } ?: emptySet())
        domains.addAll(draft.cc?.mapNotNull { it.rawAddress.split("@").getOrNull(1) } ?: emptySet())
        domains.addAll(draft.bcc?.mapNotNull { it.rawAddress.split("@").getOrNull(1) } ?: emptySet())
        return !viewModel.allowedDomains.toSet().containsAll(domains)
    }

    /**
     * Fills the form from a restored draft: sender, recipient chips resolved through the view
     * model, subject, body and attachments. It finishes by injecting the body and recording the
     * draft id.
     */
    internal fun setupDraft(message: MpLocalDraftMessage) {
        // A launch with a "to" extra keeps its prefilled recipient and skips the restored draft
        // entirely.
        if (intent.hasExtra("to")) return

        val draftSubject = message.subject ?: ""
        var body = ""
        val content = message.body ?: ""
        val toRecipients = message.to ?: emptyList()
        val ccRecipients = message.cc ?: emptyList()
        val bccRecipients = message.bcc ?: emptyList()
        val uploadAttachments = message.newAttachments?.toMutableList() ?: ArrayList()
        val refAttachments = message.refAttachmentList ?: emptyList()
        val draftId = message.refMessageId
        // A draft with its own sender sets senderChanged, so leaving later always asks to save.
        message.sender?.let { sender ->
            senderChanged = true
            viewModel.setSenderInfo(sender.displayName, sender.rawAddress)
        }
        if (repMode == MailSendAction.REPLY_FORWARD || repMode == MailSendAction.DRAFT || repMode == MailSendAction.RESEND) {
            attachments = refAttachments.toMutableList()
        }
        for (recipient in toRecipients) {
            viewModel.resolveRecipientChip(recipient, MpRecipientType.TO)
        }
        for (recipient in ccRecipients) {
            viewModel.resolveRecipientChip(recipient, MpRecipientType.CC)
        }
        for (recipient in bccRecipients) {
            viewModel.resolveRecipientChip(recipient, MpRecipientType.BCC)
        }
        // Opens the Cc/Bcc area when the draft has recipients there.
        if (hasCcOrBcc(message)) {
            binding.ivExpand.setExpandState(false)
        }
        if (sharedText.isEmpty()) {
            binding.etSubject.setText(draftSubject)
            if (!HtmlUtils.stripTags(content).isBlank()) {
                // Large bodies are handed to the view model instead of the web view
                if (repMode == MailSendAction.NORMAL || content.length / 716800 < 1) {
                    // In NORMAL mode the body always goes inline. Otherwise it goes inline only
                    // below 716800 characters: 500000 characters gives 0 < 1 and stays inline,
                    // 800000 gives 1 and goes to viewModel.setBody.
                    body = content
                } else {
                    viewModel.setBody(content)
                }
            }
        } else if (!HtmlUtils.stripTags(sharedText).isBlank()) {
            // Shared text replaces the draft body when it has visible text once the tags are
            // stripped; the subject field is left untouched.
            body = sharedText
        }
        bodyText = body
        applyBodyAndSignature()
        // Shared files replace both the draft's forward attachments and its upload attachments.
        if (sharedFilePaths.isNotEmpty()) {
            attachManager.addAttachmentPaths(sharedFilePaths)
        } else {
            attachManager.addForwardAttachments(attachments)
            attachManager.addUploadAttachments(repMode, uploadAttachments)
        }
        normalDraftId = draftId
    }

    /**
     * Cancelling the dialog re-enables sending; confirming stores the secure option and password
     * on the draft and prepares the send.
     */
    private fun showSecureMailDialog() {
        SecureMailFragment(
            this,
            EmailUtils.getIdFromEmail(viewModel.userEmail),
            { viewModel.setSendingEnabled(true) },
            { isSecure, password -> setSecureOption(isSecure, password) }
        ).show(supportFragmentManager, SecureMailFragment::class.java.simpleName)
    }

    /**
     * Passes the current total and the limit so the picker can tell how many more recipients fit.
     * The result arrives in the given field's launcher.
     */
    private fun openContactPicker(launcher: androidx.activity.result.ActivityResultLauncher<Intent>) {
        val intent = Intent(this, ContactsRefActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("totalCount", getRecipientCount())
        intent.putExtra("maxRecipient", viewModel.recipientLimit)
        launcher.launch(intent)
        applyRightTransition()
    }

    private fun openSlashSearch(launcher: androidx.activity.result.ActivityResultLauncher<Intent>) {
        val intent = Intent(this, SlashSearchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("totalCount", getRecipientCount())
        intent.putExtra("maxRecipient", viewModel.recipientLimit)
        launcher.launch(intent)
        applyRightTransition()
    }

    /**
     * Without changes, autoSave is turned off before finishing so onStop saves nothing; with
     * changes, the finish dialog decides through onComposeFinish.
     */
    private fun confirmFinish(hasChanges: Boolean) {
        if (hasChanges) {
            ComposeFinishDialog { type -> onComposeFinish(type) }
                .show(supportFragmentManager, "ComposeActivity")
        } else {
            autoSave = false
            finishAndGoToHome()
        }
    }

    /**
     * Keeps the file a camera or camcorder capture writes to; the file picker's result reads it.
     */
    internal fun applyCaptureResult(file: File) {
        tempFile = file
    }

    /**
     * A toast with the given text, or the generic error text when there is none.
     */
    private fun showError(message: String? = null) {
        if (message.isNullOrEmpty()) showErrorToast() else showToast(message)
    }

    private fun showAttachUploadDialog() {
        checkAndRequestPermission(AppPermission.READ_WRITE) {
            AttachUploadDialog.newInstance(AttachTypeSelectedHandler(this))
                .show(supportFragmentManager, "AttachUploadDialog")
        }
    }

    /**
     * Pending typed text is added to the recipient lists of the current draft, and its addresses
     * feed checkSendLimit. The draft is then validated, and a blank subject is confirmed before
     * the send-limit check and sendDraft.
     */
    private fun checkAndSend(draft: MpLocalDraftMessage, sendType: SendType) {
        val emails = ArrayList<String>()
        val current = getCurrentDraft()
        val toRecipients = current.to ?: emptyList()
        val ccRecipients = current.cc ?: emptyList()
        val bccRecipients = current.bcc ?: emptyList()
        addPendingInput(toRecipients, binding.chipTextTo.inputText, toChipGenerator)
        addPendingInput(ccRecipients, binding.chipTextCc.inputText, ccChipGenerator)
        addPendingInput(bccRecipients, binding.chipTextBcc.inputText, bccChipGenerator)
        (toRecipients + ccRecipients + bccRecipients).map { it.rawAddress }.forEach { emails.add(it) }
        // validateDraft shows its own dialog when it fails; in that case nothing is sent.
        val isValid = validateDraft(draft)
        val limitResult = viewModel.checkSendLimit(draft, attachManager.getAttaches(), emails)
        val isLimited = limitResult.isLimit
        val restrictedType = limitResult.type
        if (isValid) {
            // Confirming a blank subject sends with the default no-subject text; cancelling does
            // nothing.
            if (draft.subject.isNullOrBlank()) {
                dialogHelper.showConfirmDialog(
                    context = this,
                    title = "",
                    btnYes = getString(R.string.comm_dialog_confirm),
                    btnNo = getString(R.string.comm_dialog_cancel),
                    message = getString(R.string.compose_no_subject_info),
                    positiveListener = { _, _ ->
                        draft.subject = resources.getString(R.string.compose_no_subject)
                        confirmSendLimit(isLimited, restrictedType) { sendDraft(draft, sendType) }
                    },
                    negativeListener = { _, _ -> }
                )
            } else {
                confirmSendLimit(isLimited, restrictedType) { sendDraft(draft, sendType) }
            }
        }
    }

    // Text still typed in a recipient input counts as a recipient
    private fun addPendingInput(list: List<MpRecipient>, view: AutoCompleteTextView, generator: ReceiverChipField) {
        val text = view.text.toString()
        if (!text.isBlank()) {
            (list as MutableList<MpRecipient>).add(MpRecipient.fromEmail("", text))
            generator.commitPendingInput()
        }
    }

    /**
     * Checks three rules in order and shows the first failure's dialog: every recipient has a
     * recognizable name, no new attachment has a blocked extension, and there is at least one To
     * recipient.
     */
    private fun validateDraft(draft: MpLocalDraftMessage): Boolean {
        if (hasInvalidRecipient(draft.to, draft.cc, draft.bcc)) {
            dialogHelper.showConfirmDialog(
                context = this,
                title = "",
                btnYes = getString(R.string.comm_dialog_confirm),
                message = getString(R.string.compose_invalid_email),
                positiveListener = { _, _ -> },
                negativeListener = { _, _ -> }
            )
            return false
        }
        val uris = draft.newAttachments?.map { it.uri } ?: emptyList()
        if (AttachUtils.hasBlockedExtension(uris)) {
            dialogHelper.showConfirmDialog(
                context = this,
                title = "",
                btnYes = getString(R.string.comm_dialog_confirm),
                message = getString(R.string.compose_has_invalid_attachment),
                positiveListener = { _, _ -> },
                negativeListener = { _, _ -> }
            )
            return false
        }
        if ((draft.to?.size ?: 0) == 0) {
            dialogHelper.showConfirmDialog(
                context = this,
                title = "",
                btnYes = getString(R.string.comm_dialog_confirm),
                message = getString(R.string.compose_no_receiver),
                positiveListener = { _, _ -> },
                negativeListener = { _, _ -> }
            )
            return false
        }
        return true
    }

    /**
     * When the draft is not limited, onConfirm runs at once. NOT_USE and PASS ask first and send
     * on confirm. LIMIT_SEND only informs and never sends. Any other limited type does nothing.
     * clearOld = false keeps earlier dialogs.
     */
    private fun confirmSendLimit(isLimited: Boolean, type: MpMailSendLimitOptionType, onConfirm: () -> Unit) {
        if (isLimited) {
            when (type) {
                MpMailSendLimitOptionType.NOT_USE, MpMailSendLimitOptionType.PASS -> {
                    dialogHelper.showConfirmDialog(
                        context = this,
                        title = "",
                        btnYes = getString(R.string.comm_dialog_confirm),
                        btnNo = getString(R.string.comm_dialog_cancel),
                        message = getString(R.string.compose_send_limit_confirm),
                        positiveListener = { _, _ -> onConfirm() },
                        negativeListener = { _, _ -> },
                        clearOld = false
                    )
                }
                MpMailSendLimitOptionType.LIMIT_SEND -> {
                    dialogHelper.showConfirmDialog(
                        context = this,
                        title = "",
                        btnYes = getString(R.string.comm_dialog_confirm),
                        message = getString(R.string.compose_send_limit),
                        positiveListener = { _, _ -> },
                        negativeListener = { _, _ -> },
                        clearOld = false
                    )
                }
                else -> {}
            }
        } else {
            onConfirm()
        }
    }

    /**
     * A non-null address adds a chip with that address as its name, sets the log subject and
     * attaches the file. The body and signature are injected in every case.
     */
    private fun setLogFile(email: String?, filePath: String) {
        if (email != null) {
            val chip = MpContactChip(email, email)
            toChipGenerator.addChip(chip)
            binding.etSubject.setText(resources.getString(R.string.support_log_title))
            attachManager.addAttachmentPaths(listOf(filePath))
        }
        applyBodyAndSignature()
    }

    /**
     * DRAFT switches both modes so sendAction records SAVE_ONLINE_DRAFT and handleSendType calls
     * saveOnlineDraft. NO_DRAFT clears the local draft and turns autoSave off before finishing.
     * Other choices leave the screen open.
     */
    internal fun onComposeFinish(type: MpMailComposeFinishType) {
        when (type) {
            MpMailComposeFinishType.DRAFT -> {
                transferMode = MpTransferMode.SAVE_ONLINE_DRAFT
                repMode = MailSendAction.DRAFT
                sendAction(SendType.DRAFT)
            }
            MpMailComposeFinishType.NO_DRAFT -> {
                viewModel.saveDraftOnly(MpLocalDraftMessage.empty)
                autoSave = false
                finishAndGoToHome()
            }
            else -> {}
        }
    }

    /**
     * Stores the secure option and password on the draft and prepares the send with it.
     */
    internal fun setSecureOption(isSecure: Boolean, password: String?) {
        val draft = getCurrentDraft()
        draft.isSecurePasswordSave = isSecure
        draft.securePassword = password
        saveDraft(draft)
        viewModel.prepareBody(draft)
    }

    /**
     * With shared text or files, it always asks. Otherwise a sender change asks. In DRAFT mode, an
     * unchanged id with no edits does not ask. In NORMAL mode, dirty asks and an unchanged id does
     * not. Every remaining case asks only when hasContents is true.
     */
    private fun shouldAskSave(draft: MpLocalDraftMessage, hasContents: Boolean): Boolean {
        if (sharedText.isEmpty() && sharedFilePaths.isEmpty()) {
            if (senderChanged) {
                return true
            }
            if (repMode == MailSendAction.DRAFT) {
                if (savedDraftId == draft.refMessageId && !draftDirty) {
                    return false
                }
            } else if (repMode == MailSendAction.NORMAL) {
                if (draftDirty) {
                    return true
                }
                if (normalDraftId == draft.refMessageId && !draftDirty) {
                    return false
                }
            }
            return hasContents
        }
        return true
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window drop every touch until the flag is cleared.
     */
    internal fun setTouchBlocked(blocked: Boolean) {
        if (blocked) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Server drafts always get a subject and never carry a secure password. Blocked attachments
     * raise a dialog 100 ms later whose confirm drops them and saves the rest; its negative button
     * saves nothing.
     */
    private fun saveOnlineDraft(message: MpLocalDraftMessage) {
        if (message.subject.isNullOrBlank()) {
            message.subject = resources.getString(R.string.compose_no_subject)
        }
        message.securePassword = null
        message.isSecurePasswordSave = false
        val uris = message.newAttachments?.map { it.uri }
        if (AttachUtils.hasBlockedExtension(uris)) {
            Handler(Looper.getMainLooper()).postDelayed({
                dialogHelper.showConfirmDialog(
                    context = this,
                    title = "",
                    btnYes = resources.getString(R.string.comm_dialog_confirm),
                    message = resources.getString(R.string.compose_has_invalid_attachment),
                    positiveListener = { _, _ ->
                        message.newAttachments = AttachUtils.filterBlockedAttachments(message.newAttachments)
                        viewModel.prepareBody(message)
                    },
                    negativeListener = { _, _ -> }
                )
            }, 100L)
        } else {
            viewModel.prepareBody(message)
        }
    }

    /**
     * An empty form is never written as a local draft.
     */
    private fun saveLocalDraft(message: MpLocalDraftMessage, hasContents: Boolean) {
        if (hasContents) {
            viewModel.saveDraftOnly(message)
        }
    }

    /**
     * Decides whether a plain send must go secure. EXTERNAL needs a recipient outside
     * allowedDomains, ATTACH needs attachments, and EXTERNAL_ATTACH needs both. The when has no
     * else, so a new flag must be added here. SECURE_SEND always opens the dialog; other types do
     * nothing.
     */
    internal fun sendDraft(message: MpLocalDraftMessage, type: SendType) {
        when (type) {
            SendType.SEND -> {
                val needSecure = when (viewModel.secureFlag) {
                    MpSecureMailConstraintsFlag.NONE, MpSecureMailConstraintsFlag.DISABLE -> false
                    MpSecureMailConstraintsFlag.EXTERNAL -> hasExternalRecipient(message)
                    MpSecureMailConstraintsFlag.ATTACH -> message.hasAttachments()
                    MpSecureMailConstraintsFlag.EXTERNAL_ATTACH -> hasExternalRecipient(message) && message.hasAttachments()
                }
                if (needSecure) {
                    showSecureMailDialog()
                } else {
                    viewModel.prepareBody(message)
                }
            }
            SendType.SECURE_SEND -> showSecureMailDialog()
            else -> {}
        }
    }

    /**
     * Shows the re-auth dialog for the code; its action restarts sign-in for the current account
     * and email.
     */
    private fun handleReAuthError(code: Int) {
        ReAuthHelper.showErrorDialog(this, binding.root, code) {
            ReAuthHelper.startRestartWithEmail(this, viewModel.accountId, viewModel.userEmail, false)
        }
    }

    internal data class MsgAttachment(
        override val id: Long,
        override val fileName: String,
        override val size: Long,
        override val contentType: String,
        override val isInline: Boolean,
    ) : MpAttachment

    companion object
}
