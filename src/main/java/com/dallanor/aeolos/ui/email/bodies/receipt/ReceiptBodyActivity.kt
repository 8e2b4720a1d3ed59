/*
 * Shows one read-receipt message in a screen built around a WebView, with its sender, recipient
 * chips and attachment list. initViews stores the message ids in ComposeViewModel and sets up the
 * WebView. When the page finishes loading it asks the view model for the message. The LiveData
 * observers registered in onBindingReady then fill the title, body, recipients and attachments.
 * The body string is kept in bodyContent and pushed into the page through JavaScript calls, and it
 * is pushed again when the page logs console messages. The view model reports errors back through
 * the ComposeListener callbacks implemented here.
 */
package com.dallanor.aeolos.ui.email.bodies.receipt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos.model.MpAttachmentPathType
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos2.R
import app.mail.model.ReadReceiptMessage
import app.compose.ComposeListener
import app.compose.ComposeViewModel
import app.chips.ChipLaunchHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.databinding.MailDetailBinding
import app.ui.base.AppBarStateListener
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.account.SimpleDialogFragment
import app.common.enums.BoardAccessType
import app.common.enums.WebViewErrorType
import app.webview.ReadBodyWebView
import app.webview.WebViewCallback
import app.bodies2.BodiesItemFragment
import app.support2.FileUtils
import app.util.LiveDataMerger
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applyRightTransition
import util.dpToPx
import util.parseConsoleMessage
import util.prepareBody
import util.startActivitySafely
import util.showErrorToast
import util.setOnSingleClickListener
import util.setVisible
import contacts.item.ProfileBindItem

class ReceiptBodyActivity : BaseActivity<MailDetailBinding, ComposeViewModel>(),
    ComposeListener, View.OnTouchListener {

    companion object {
        /**
         * Passes both ids as Long extras. The single-top flag keeps an instance already at the top
         * of the task from being stacked again. The left transition is applied right after the
         * launch.
         */
        fun start(activity: Activity, messageId: Long, folderRowId: Long) {
            val intent = Intent(activity, ReceiptBodyActivity::class.java).apply {
                putExtra("messageId", messageId)
                putExtra("folderRowId", folderRowId)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivity(intent)
            activity.applyLeftTransition()
        }
    }

    private val composeViewModel: ComposeViewModel by viewModel()
    private lateinit var bodyWebView: WebView
    private lateinit var bodyContent: String
    private lateinit var attachManager: AttachManager
    
    /**
     * Registers this activity as the view model's navigator, that is the ComposeListener whose
     * callbacks are implemented below, before the base class uses the view model.
     */
    override fun createViewModel(): ComposeViewModel {
        return composeViewModel.apply {
            setNavigator(this@ReceiptBodyActivity)
        }
    }
    
    override fun getLayoutId(): Int = R.layout.activity_receipt_body

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return false
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh reloads the message with true. The call still falls through to super, so the
        // return value is always super's.
        when (item.itemId) {
            R.id.tbActionRefresh -> composeViewModel.loadMessage(true)
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onKnownError(errorCode: Int?) {
        ReAuthHelper.showErrorDialog(
            activity = this,
            view = binding.root,
            code = errorCode,
            restart = {
            }
        )
    }

    override fun onGenericError(errorCode: Int?) {
        showErrorToast(errorCode)
    }

    override fun onLimitReached() {
        ReAuthHelper.startRestart(
            context = this,
            emailId = composeViewModel.accountId,
            accountEmail = composeViewModel.accountEmail
        )
    }

    override fun onUnavailable() {
        // The dialog takes the title, description and confirm-button strings plus a boolean flag.
        // Confirming discards any draft in the view model before clearing state and restarting.
        SimpleDialogFragment(
            R.string.login_retry_auth_title,
            R.string.login_retry_auth_description,
            R.string.comm_confirm_yes,
            false,
            positiveFunc = {
                composeViewModel.discardDraft()
                ReAuthHelper.clearAndRestart(this)
            }
        ).show(supportFragmentManager, "AppRestartForReAuth")
    }
    
    private fun loadIntentExtras() {
        // A missing extra falls back to 0 for either id.
        val messageId = intent.getLongExtra("messageId", 0)
        val folderRowId = intent.getLongExtra("folderRowId", 0)
        
        composeViewModel.updateIds(folderRowId, messageId)
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private fun setupWebView() {
        val webView = ReadBodyWebView()
        // Counts console messages across the life of this WebView. Only the first ten of them
        // trigger a re-render.
        var count = 0
        bodyWebView = webView.setupWebViewForEmail(
            handleDeepLink = { _, _ -> /* no-op for receipt view */ },
            handleDownloadLimit = { url -> handleDownloadLimit(url) },
            email = composeViewModel.accountEmail,
            serverHost = composeViewModel.accountEmail.substringAfter('@'),
            webView = binding.wvContent,
            viewCallback = object : WebViewCallback {
                override fun onPageFinished() {
                    // The body is injected through the page's functions, so the message is
                    // requested once the page has loaded.
                    composeViewModel.loadMessage(false)
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage) {
                    // Console output can arrive before onMailLoaded has assigned the lateinit
                    // body. Returning here avoids reading an uninitialized property.
                    if (!::bodyContent.isInitialized) return
                    // parseConsoleMessage derives a new body from the message and the current one.
                    // Messages 0 through 9 re-render it, and later ones only update the stored
                    // string.
                    bodyContent = parseConsoleMessage(consoleMessage, bodyContent, WebViewErrorType.EMAIL_NORMAL)
                    if (count < 10) {
                        renderBody()
                    }
                    count++
                }
            }
        )
        
        bodyWebView.setOnTouchListener(this)

        binding.inAttachment.ivAttachExpand.setOnClickListener {
            AttachUiKitHelper.toggleAttachBox(
                binding.inAttachment.container,
                binding.inAttachment.ivAttachExpand
            )
        }

        binding.appBar.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.AppBarState) {}
            override fun onExpansionProgress(percentage: Float) {
                // Example: if countText measures 50 px, the threshold is 40. An offset of 45 then
                // shows the title and hides the close icon, while 30 does the reverse.
                val progress = Math.abs(percentage)
                val expandOffset = (binding.countText.measuredHeight * 0.8f)
                val titleVisible = progress > expandOffset

                binding.inReceiptBodiesToolbar.tvTitle.visibility = if(titleVisible) View.VISIBLE else View.GONE
                binding.inReceiptBodiesToolbar.ivClose.visibility = if(titleVisible) View.GONE else View.VISIBLE
            }
        })
    }
    
    /**
     * Registered as a field initializer, which registerForActivityResult needs before the activity
     * is started. A cancelled picker gives a null uri and exports nothing. The export reads
     * attachManager, so showAttachments must have created it first.
     */
    private val fileLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        AttachUiKitHelper.exportAttachment(application, uri, attachManager.getEditingAttach())
    }
    
    private fun setupAttachList(useVerticalLayout: Boolean) {
        val recyclerView = binding.inAttachment.rvAttachList
        
        val param = AttachUiKitHelper.EmailAttachParam(
            accountId = composeViewModel.accountId,
            messageId = composeViewModel.messageId,
            mailboxId = composeViewModel.folderId
        )
        
        // Runs as the AttachManager callback. The list is rebuilt in viewing mode, and the header
        // counts are refreshed afterwards.
        AttachUiKitHelper.setupAttachList(
            attachManager = attachManager,
            activity = this,
            view = recyclerView,
            viewType = BoardAccessType.VIEWING,
            attachParam = param,
            editImageResult = fileLauncher,
            dialogManager = dialogHelper,
            fragmentManager = supportFragmentManager,
        )
        updateAttachmentHeader()
    }
    
    private fun updateAttachmentHeader() {
        val count = attachManager.count()
        // With no attachments the whole attachment section is hidden, and its title shows the
        // count as text.
        val hasAttachments = count > 0
        
        binding.inAttachment.root.setVisible(hasAttachments)
        binding.inAttachment.titleText.text = count.toString()
        binding.inAttachment.detailText.text = attachManager.getSizeLabel()
    }
    
    private fun downloadAttachments(items: List<MpAttachment>) {
        composeViewModel.downloadAttachments(items, MpAttachmentPathType.NORMAL)
    }
    
    private fun onMailLoaded(mailDetail: ReadReceiptMessage) {
        composeViewModel.setSaveEnabled(mailDetail.isStarred)

        // Process body content
        val body = mailDetail.body
        // An empty body stays empty and skips prepareBody. When sizeWarning is true, only the
        // prefix goes through prepareBody; for example, a 1,000,000-character body keeps 716,800
        // characters.
        bodyContent = when {
            body.isEmpty() -> ""
            composeViewModel.sizeWarning.value -> // Truncate to the first 700 * 1024 characters
                body.take(700 * 1024).prepareBody()
            else -> body.prepareBody()
        }

        // Render the processed content
        renderBody()
    }
    
    private fun renderBody() {
        val body = bodyContent
        // The body is placed inside a single-quoted JavaScript string literal for the page's
        // setBodyContent function. Padding is converted from 18 dp to pixels for setBodyPadding.
        bodyWebView.loadUrl("javascript:setBodyContent('$body');")
        bodyWebView.loadUrl("javascript:setBodyPadding('${dpToPx(18)}px')")
    }
    

    private fun initBackHandler() {
        // Back closes the screen with the right-side transition rather than the default one.
        addOnBackPressedHandler { finish(); this.applyRightTransition() }
    }

    /**
     * A contact screen that returns RESULT_OK makes the recipient chips reload, because the
     * contact data may have changed.
     */
    private val contactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            loadRecipients()
        }
    }
    
    private fun loadRecipients() {
        // Does nothing until a message has loaded. The chips for the three recipient types arrive
        // later through recipientChipsData.
        val mailDetail = composeViewModel.mailDetailLiveData.value ?: return
        
        composeViewModel.loadRecipientChips(mailDetail.toRecipients, MpRecipientType.TO)
        composeViewModel.loadRecipientChips(mailDetail.ccRecipients, MpRecipientType.CC)
        composeViewModel.loadRecipientChips(mailDetail.bccRecipients, MpRecipientType.BCC)
    }
    
    private fun bindRecipient(recipient: MpRecipient) {
        // Binds the sender to the profile row. Tapping the row opens the contact profile with the
        // sender's display text and raw address, and contactLauncher receives the result.
        binding.mailModel = ProfileBindItem.factory.create(
            recipient = recipient
        )

        val itemView = binding.inProfile.root
        itemView.setOnSingleClickListener {
            val intent = Intent(this, ContactsProfileActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("contactsNameNotRegister", recipient.displayText)
                putExtra("contactsNotRegister", recipient.rawAddress)
            }
            contactLauncher.launch(intent)
        }

        // A blank display text falls back to the raw address.
        val nameOrEmail = recipient.displayText.ifBlank { recipient.rawAddress }
        binding.subjectText.text = nameOrEmail
    }
    
    private fun updateToVisibility(mailDetail: ReadReceiptMessage) {
        // The to-label is shown only when senderLocale, turned into a string, is not blank.
        binding.toText.setVisible(mailDetail.senderLocale.toString().isBlank().not())
    }
    
    override fun showAttachments(
        attaches: List<MpAttachment>,
        attachStatus: Map<Long, MpFileDownloading>,
        fileExist: Map<Long, String>,
        defaultVertical: Boolean
    ) {
        // A new AttachManager is made on every call, replacing the previous one. It is given a
        // callback that rebuilds the list using the requested layout.
        attachManager = AttachManager(
            this,
            { setupAttachList(defaultVertical) }
        )
        attachManager.clear()
        // The map of existing files is copied into a mutable map before it is handed to the
        // manager.
        attachManager.addForwardAttachments(attaches, attachStatus, fileExist.toMutableMap())
    }
    
    private fun handleDownloadLimit(url: String) {
        // Nothing happens until settings have loaded. When isSignatureEnabled is true, a confirm
        // dialog with no actions is shown. Otherwise the URL opens in an external viewer.
        val settings = composeViewModel.settingsResource.value?.data ?: return
        val settingsEnabled = settings.isSignatureEnabled
        if (settingsEnabled) {
            val msg = getString(R.string.not_download_option) // 다운로드 제한 초과 메시지
            val ok = getString(R.string.comm_dialog_confirm)
            dialogHelper.showConfirmDialog(
                this, // context
                title = "",
                btnYes = ok,
                message = msg,
                positiveListener = { _, _ -> },
                negativeListener = { _, _ -> }
            )
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onBindingReady() {
        // For each loaded message, the steps run in this order: set the title, render the body,
        // start attachment downloads, request recipient chips, set the to-label visibility, then
        // bind the sender.
        composeViewModel.mailDetailLiveData.observe(this, ObserverAdapter { mail ->
            mail?.let {
                binding.inReceiptBodiesToolbar.tvTitle.text = it.subject
                onMailLoaded(it)
                downloadAttachments(it.attachments)
                loadRecipients()
                updateToVisibility(it)
                bindRecipient(it.fromRecipient)
            }
        })

        
        // Merges the per-type chip streams into one (type, chips) stream. BCC chips go into
        // labelChips, and any other type is ignored. The group is cleared first, so a repeat
        // emission replaces the chips instead of adding to them.
        LiveDataMerger.merge(composeViewModel.recipientChipsData).observe(this, Observer { pair ->
            pair?.let { (type, chips) ->
                val group = when (type) {
                    MpRecipientType.TO -> binding.toChips
                    MpRecipientType.CC -> binding.ccChips
                    MpRecipientType.BCC -> binding.labelChips
                    else -> return@Observer
                }
                group.removeAllViews()
                chips.forEach { chip ->
                    ChipLaunchHelper.attachChip(this, group, chip, contactLauncher)
                }
            }
        })

        // Attachment data is only passed back to the view model's notifyAttachmentStatus. Nothing
        // is drawn directly here.
        composeViewModel.getAttachmentData().observe(this, ObserverAdapter { attachData ->
            attachData?.let {
                composeViewModel.notifyAttachmentStatus(
                    attaches = it.attaches,
                    attachStatus = it.attachStatus,
                    fileExist = it.fileExist,
                )
            }
        })

        // Wraps the body as HTML and writes it to the cache directory under a sanitized
        // "<messageId>.html" name. It then opens the file in an external HTML viewer through the
        // app's FileProvider authority, which grants read access to the URI. A failed write shows
        // an error toast and opens nothing.
        composeViewModel.titleEventLiveData.observe(this, EventObserver { (messageId, body) ->
            val html = BodiesItemFragment.wrapHtml(body)

            val safe = FileUtils.sanitizeFileName("$messageId.html")

            val file = FileUtils.writeTextFile(cacheDir, safe, html)

            if (file == null) {
                showErrorToast()
                return@EventObserver
            }

            val uri = FileProvider.getUriForFile(
                this, "com.dallanor.aeolos2.fileprovider", file
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(uri, "text/html")
            }

            startActivitySafely(intent)
        })
    }

    fun initToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this, isLightStatusBar = true)
        UiHelper.setKeepScreenOn(this, false)
        // A null outline provider removes the secondary app bar's elevation shadow.
        binding.appBarSecondary.outlineProvider = null

        binding.inReceiptBodiesToolbar.imageView.setOnClickListener { /*no-op*/ }
        // Close goes through the back dispatcher, so it reaches the handler registered in
        // initBackHandler.
        binding.inReceiptBodiesToolbar.ivClose.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun initViews() {
        // The ids reach the view model here, before setupWebView starts the page whose
        // onPageFinished calls loadMessage.
        loadIntentExtras()
        initToolbar()
        initBackHandler()

        setupWebView()
    }
}
