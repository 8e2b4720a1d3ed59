/*
 * Shows one approval message in a web view, with its recipients as chips, the sender's profile,
 * attachments, and dialogs for approving, rejecting, withdrawing and re-authentication. Setup runs
 * through initViews: the intent extras select the approval in the view model, and the web view is
 * configured. Once the page finishes loading, the view model is asked to load the message. Its
 * LiveData outputs, observed in onBindingReady, push the body, chips, attachments and subject into
 * the layout. The view model reaches back through the ApprovalView methods, since createViewModel
 * registers the activity as its navigator.
 */
package com.dallanor.aeolos.ui.email.bodies.approval

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos.model.MailAttachmentData
import com.dallanor.aeolos.model.MpAttachmentPathType
import com.dallanor.aeolos.model.MpMessageApprovalActionParam
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos2.R

import mail.approval.ApprovalPosition
import mail.approval.ApprovalView
import mail.approval.ApprovalViewModel

import app.attach.AttachManager
import app.attach.AttachUiKitHelper

import app.ui.base.AppBarStateListener
import app.ui.base.BaseActivity
import app.ui.base.EventObserver

import app.chips.ChipLaunchHelper

import app.compose2.RejectCommentDialog

import app.ui.ReAuthHelper
import app.ui.UiHelper

import app.databinding.ContentFormBinding

import app.account.SimpleDialogFragment

import app.common.enums.BoardAccessType
import app.common.enums.WebViewErrorType

import app.util.ObserverAdapter
import app.util.addOnBackPressedHandler
import androidx.lifecycle.distinctUntilChanged
import util.dpToPx
import app.util.finishCompat
import util.prepareBody
import app.util.formatConsoleMessage
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.showErrorToast
import app.util.startActivitySafely

import app.bodies2.BodiesItemFragment

import app.log.LogWriter

import app.mail.model.ApprovalMessage

import contacts.item.ProfileBindItem

import app.support2.CrashLogger
import app.support2.FileUtils

import app.webview.ReadBodyWebView
import app.webview.WebViewCallback

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.math.abs

/**
 * Implements ApprovalView so the view model can open dialogs and restarts here. It implements
 * OnTouchListener only to hand the web view a listener that never consumes touches.
 */
class ApprovalActivity : BaseActivity<ContentFormBinding, ApprovalViewModel>(), ApprovalView,
    View.OnTouchListener {

    private val viewModel: ApprovalViewModel by viewModel()
    /**
     * HTML last handed to the web view; it is first set by bindBody and then rewritten by console
     * messages.
     */
    private lateinit var bodyContent: String
    private lateinit var body: WebView

    /**
     * Both ids stay -1 until readIntentExtras runs; a missing extra then gives 0, not -1.
     */
    private var messageId: Long = -1L
    private var approvalFolderId: Long = -1L
    private lateinit var attachManager: AttachManager

    /**
     * A RESULT_OK from a chip or profile screen re-requests every recipient group, so the chips
     * show changed contact data.
     */
    private val profileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                bindRecipients()
            }
        }
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            // Exports the attachment picked for export into the chosen directory tree. Nothing
            // happens if the picker is cancelled.
            AttachUiKitHelper.exportAttachment(application, uri, attachManager.getEditingAttach())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_mail_body_type2, menu)
        // The inflate call above has already run with the possibly null menu; a null menu is only
        // logged, and true is still returned.
        if (menu == null) {
            CrashLogger.recordException(Exception("menu is null"))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Goes through the dispatcher so the handler from setupBackPress runs, including
                // markMessage for waiting approvals.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            // Refresh does not return here, so its result comes from the super call below.
            R.id.tbActionRefresh -> viewModel.loadMessage(true)
        }
        return super.onOptionsItemSelected(item)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returning false leaves every touch to the web view's own handling.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initWebView() {
        // Number of console errors seen so far; the body is only reloaded for the first ten
        var consoleErrorCount = 0
        body = ReadBodyWebView().setupWebViewForEmail(
            { _, _ -> },
            ::handleDownloadLimit,
            viewModel.accountEmail,
            viewModel.folderId.toString(),
            binding.wvContent,
            object : WebViewCallback {
                // The message is requested only after the page has loaded, so the first reloadBody
                // call, from bindBody, targets a finished page.
                override fun onPageFinished() {
                    viewModel.loadMessage()
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage) {
                    // Console output before bindBody has set bodyContent is ignored.
                    if (!this@ApprovalActivity::bodyContent.isInitialized) return
                    bodyContent = consoleMessage.formatConsoleMessage(bodyContent, WebViewErrorType.EMAIL_NORMAL)
                    // The counter is a local captured by this callback. Reloads happen for counts
                    // 0 to 9, so at most ten, while formatConsoleMessage keeps rewriting
                    // bodyContent after that.
                    if (consoleErrorCount < 10) reloadBody()
                    consoleErrorCount++
                }
            }
        )
        body.setOnTouchListener(this::onTouch)
        binding.inAttachment.ivAttachExpand.setOnClickListener {
            AttachUiKitHelper.toggleAttachBox(binding.inAttachment.container, binding.inAttachment.ivAttachExpand)
        }
    }

    private fun readIntentExtras() {
        // Extras are read before initWebView, so selectApproval has been called before the page
        // load that triggers loadMessage.
        messageId = intent.getLongExtra("messageId", 0L)
        approvalFolderId = intent.getLongExtra("approvalFolderId", 0L)
        // Without a tab extra, the approval is treated as being in the waiting tab.
        val tabPosition = intent.getIntExtra("approvalTabPosition", ApprovalPosition.WAITING.positionIndex)
        viewModel.selectApproval(messageId, tabPosition)
    }

    override fun getLayoutId(): Int = R.layout.activity_approval_body

    override fun onBindingReady() {
        viewModel.detail.observe(this, ObserverAdapter<ApprovalMessage?> {
            // Null emissions are skipped. A loaded message sets the toolbar title and body, starts
            // the attachment download, requests the chips, then binds the subject and sender.
            it?.let { data ->
                LogWriter.info("ApprovalActivity", -1L, "Approval body: $data")
                binding.inBodiesToolbar.tvTitle.text = data.subject
                bindBody(data)
                downloadAttachmentList(data.attachments)
                bindRecipients()
                updateSubject(data)
                bindProfile(data.fromRecipient)
            }
        })
        // distinctUntilChanged skips an emission equal to the previous one.
        viewModel.recipientChipsData.distinctUntilChanged().observe(this) { pair ->
            if (pair != null) {
                val (type, chips) = pair
                // Only TO, CC and BCC have chip groups; the FROM pair requested by bindRecipients
                // ends the lambda here without touching any view.
                val group = when (type) {
                    MpRecipientType.TO -> binding.categoryChips
                    MpRecipientType.CC -> binding.labelChips
                    MpRecipientType.BCC -> binding.tagChips
                    else -> return@observe
                }
                // The group is cleared first, so a repeated emission for a type replaces its chips
                // instead of adding to them.
                group.removeAllViews()
                chips.forEach { chip ->
                    ChipLaunchHelper.attachChip(this, group, chip, profileLauncher)
                }
            }
        }
        viewModel.actionResult.observe(this, EventObserver { action ->
            if (action == MpMessageApprovalActionParam.Action.WITHDRAW) {
                // Only a withdraw reports RESULT_OK to the caller. Every action then leaves
                // through the back handler.
                setResult(RESULT_OK, Intent())
            }
            onBackPressedDispatcher.onBackPressed()
        })

        viewModel.getAttachmentData().observe(this, ObserverAdapter<MailAttachmentData?> {
            it?.let {atta ->
                viewModel
                    .notifyAttachmentStatus(atta.attaches, atta.attachStatus, atta.fileExist)
            }
        })

        // Writes the subject's HTML to a sanitized file in the cache directory and opens it in a
        // viewer app. A failed write shows a toast and opens nothing.
        viewModel.subjectLiveData.observe(this, EventObserver { (title, html) ->
            val htmlReport = BodiesItemFragment.wrapHtml(html)
            val fileName = FileUtils.sanitizeFileName("$title.html")
            val file = FileUtils.writeTextFile(cacheDir, fileName, htmlReport) ?: run {
                showErrorToast()
                return@EventObserver
            }

            val uri = FileProvider.getUriForFile(
                this,
                "com.dallanor.aeolos2.fileprovider",
                file
            )
            val openIntent = Intent(Intent.ACTION_VIEW).apply{
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI from
                // FileProvider.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(uri, "text/html")
            }

            this.startActivitySafely(openIntent)
        })
    }

    private fun bindProfile(data: MpRecipient) {
        binding.setViewModel(ProfileBindItem.fromRecipient(data))

        // The profile screen gets the sender's name and address, and its result comes back through
        // profileLauncher.
        binding.inProfile.root.setOnSingleClickListener {
            val intent = Intent(this, ContactsProfileActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(
                    "contactsNameNotRegister",
                    data.displayName
                )
                putExtra("contactsNotRegister", data.rawAddress)
            }
            profileLauncher.launch(intent)
        }
    }

    override fun createViewModel(): ApprovalViewModel {
        // The navigator is set before the view model is handed to the base class, so the
        // ApprovalView callbacks reach this activity.
        viewModel.setNavigator(this)
        return viewModel
    }

    fun setupViews() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        UiHelper.setKeepScreenOn(this, false)
        // A null outline provider removes the app bar's elevation shadow.
        binding.appBarLayout.outlineProvider = null
        // An empty listener keeps toolbar taps from passing to views below.
        binding.inBodiesToolbar.toolbar.setOnClickListener {}
        binding.inBodiesToolbar.ivClose.setOnClickListener {
            closeAndOpenEmail()
        }
        binding.secondAppBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onExpansionProgress(offsetProgress: Float) {
                // The title shows, and the close button hides, once the absolute offset passes 80%
                // of the header's measured height. With a 200 px header the threshold is 160, so
                // an offset of -170 shows the title.
                val expansionLayout = abs(offsetProgress) > binding.headerLayout.measuredHeight * 0.8f
                binding.inBodiesToolbar.tvTitle.visibility = if (expansionLayout) View.VISIBLE else View.GONE
                binding.inBodiesToolbar.ivClose.visibility = if (expansionLayout) View.GONE else View.VISIBLE
            }

            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.AppBarState) {
            }
        })
    }

    override fun initViews() {
        // The steps run in this order: select the approval, style the bars, register back
        // handling, then build the web view, whose load starts the message request.
        readIntentExtras()
        setupViews()
        setupBackPress()
        initWebView()
    }

    private fun bindBody(data: ApprovalMessage) {
        bodyContent = when {
            // An empty body skips prepareBody.
            data.body.isEmpty() -> ""
            // In secure mode only the first 716800 characters are shown
            viewModel.attachmentFlag.value as Boolean -> data.body.take(716800).prepareBody()
            else -> data.body.prepareBody()
        }
        // Pushes the new body into the already loaded page without reloading it.
        reloadBody()
    }

    private fun reloadBody() {
        // bodyContent is placed inside a single-quoted JavaScript string literal. Each call also
        // resets the padding to 18 dp, converted to pixels.
        body.loadUrl("javascript:setBodyContent('$bodyContent');")
        body.loadUrl("javascript:setBodyPadding('${18.dpToPx()}px')")
    }

    private fun setupBackPress() {
        addOnBackPressedHandler() {
            // Only approvals in the waiting tab call markMessage on the way out.
            if (viewModel.approvalPosition.value == ApprovalPosition.WAITING) {
                refreshStatus()
            }
            closeAndOpenEmail()
        }
    }

    /** Closes this screen; when it was opened from a notification, the email screen is opened first. */
    private fun closeAndOpenEmail() {
        // Only a launch carrying the notification flag opens the email screen, with the account,
        // approval id and folder id so it can locate this approval.
        if (intent.getBooleanExtra("fcm_notification", false)) {
            val view = Intent(this, EmailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("accountId", viewModel.accountId)
                putExtra("approvalId", messageId)
                putExtra("approvalFolderId", approvalFolderId)
            }
            startActivity(view)
        }
        finish()
        finishCompat()
    }

    private fun refreshStatus() {
        viewModel.markMessage(messageId)
    }

    override fun workingFail(errorCode: Int?) {
        showErrorToast(errorCode)
    }

    override fun showLoading() {
        SimpleDialogFragment(
            R.string.login_retry_auth_title,
            R.string.login_retry_auth_description,
            R.string.comm_confirm_yes,
            false
        ) {
            // The repository is refreshed before the app is cleared and restarted for
            // re-authentication.
            viewModel.refreshRepository()
            ReAuthHelper.clearAndRestart(this)
        }.show(supportFragmentManager, "AppRestartForReAuth")
    }

    override fun closeScreen() {
        // Asks for confirmation, then submits a withdraw; the result returns through actionResult.
        // Cancel does nothing.
        dialogHelper.showConfirmDialog(this,
            getString(R.string.bodies_approve_withdraw_confirm),
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel),
            getString(R.string.bodies_approve_withdraw_confirm_message),
            DialogInterface.OnClickListener { _, _ ->
                viewModel.submitAction(MpMessageApprovalActionParam.createWithdraw())
            },
            DialogInterface.OnClickListener { _, _ -> })
    }

    override fun showSuccess() {
        // Confirmation with an empty title; confirming submits an approve action, and cancelling
        // does nothing.
        dialogHelper.showConfirmDialog(this, "",
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel),
            getString(R.string.bodies_approve_confirm),
            DialogInterface.OnClickListener { _, _ ->
                viewModel.submitAction(MpMessageApprovalActionParam.createApprove())

            },
            DialogInterface.OnClickListener { _, _ -> })
    }

    override fun showEmpty() {
        // Restarts straight away for this account, with no dialog.
        ReAuthHelper.startRestart(this, viewModel.accountId, viewModel.accountEmail)
    }

    override fun showRetry() {
        showApprovalCommentDialog()
    }

    override fun showErrorCode(errorCode: Int?) {
        // The dialog's action restarts for the account, passing false as the email option.
        ReAuthHelper.showErrorDialog(this, binding.root, errorCode) {
            ReAuthHelper.startRestartWithEmailOption(
                this,
                viewModel.accountId,
                viewModel.accountEmail,
                false
            )
        }
    }

    private fun showApprovalCommentDialog() {
        RejectCommentDialog().show(supportFragmentManager, "ApprovalActivity")
    }

    private fun downloadAttachmentList(attaches: List<MpAttachment>) {
        // Downloads go to the approval path type; progress returns through getAttachmentData.
        viewModel.downloadAttachments(attaches, MpAttachmentPathType.APPROVAL)
    }

    private fun showAttachmentList(isOnlyMode: Boolean) {
        AttachUiKitHelper.setupAttachList(
            attachManager,
            this,
            binding.inAttachment.rvAttachList,
            BoardAccessType.VIEWING,
            AttachUiKitHelper.EmailAttachParam(
                viewModel.accountId,
                viewModel.folderId,
                viewModel.messageId),
            null,
            filePickerLauncher,
            dialogHelper,
            supportFragmentManager,
            isOnlyMode)
        // Runs after the list is set up, so the count and size shown match the manager's contents.
        updateAttachCount()
    }

    override fun showAttachments(
        attaches: List<MpAttachment>,
        attachStatus: Map<Long, MpFileDownloading>,
        fileExist: Map<Long, String>,
        isOnlyMode: Boolean
    ) {
        // Each call replaces the manager. The field is assigned before addChangedAttaches, so the
        // callback, which calls updateAttachCount, can read attachManager if it fires during that
        // call.
        val manager = AttachManager(this, { showAttachmentList(isOnlyMode) })
        attachManager = manager
        manager.clear()
        // The manager gets a mutable copy of fileExist, not the caller's map.
        manager.addChangedAttaches(attaches, attachStatus, fileExist.toMutableMap())
    }

    private fun updateAttachCount() {
        val count = attachManager.count()
        // The attachment box hides when there are no attachments.
        binding.inAttachment.root.setVisible(count > 0)
        binding.inAttachment.titleText.text = count.toString()
        binding.inAttachment.detailText.text = attachManager.getSizeLabel()
    }

    private fun handleDownloadLimit(url: String) {
        // Links are ignored until the mailbox setting has loaded.
        val setting = viewModel.mailboxLiveData.value?.data ?: return
        // When isSignatureEnabled is set, a notice replaces the download, and the URL is not
        // opened.
        if (setting.isSignatureEnabled) {
            dialogHelper.showConfirmDialog(
                context = this,
                title = "",
                btnYes = getString(R.string.comm_dialog_confirm),
                message = getString(R.string.not_download_option),
                positiveListener = { _, _ -> },
                negativeListener = { _, _ -> }
            )
            return
        }
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }

    private fun bindRecipients() {
        // Does nothing before a message is loaded. The sender is sent as a one-element list under
        // FROM, which the chip observer does not display.
        viewModel.detail.value?.let { detail ->
            with(viewModel) {
                loadRecipientChips(listOf(detail.fromRecipient), MpRecipientType.FROM)
                loadRecipientChips(detail.toRecipients, MpRecipientType.TO)
                loadRecipientChips(detail.ccRecipients, MpRecipientType.CC)
                loadRecipientChips(detail.bccRecipients, MpRecipientType.BCC)
            }
        }
    }

    private fun updateSubject(data: ApprovalMessage) {
        val tvTitle = binding.titleText
        // A subject that is empty or only whitespace hides the title view.
        val hasTitle = !data.subject.isBlank()

        tvTitle.setVisible(hasTitle)
    }

    companion object

}
