/*
 * Shows one mail message as a pager page: a web view renders the escaped body, a collapsing header
 * holds the sender avatar and recipient chips, and an attachment box lists the files.
 * onParamChanged wires the view model, listeners and web view. Once the web view's page finishes
 * loading, the view model is asked for the message, and each new message2 value drives body
 * binding, attachment download and chip loading. Touches on the web view feed a gesture detector
 * that tells the host pager, through vpSwipeStatusCallBack, whether it may take a horizontal
 * swipe. Links tapped in the body are routed by deep-link type, gated by the account's capability.
 */
package app.bodies2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.OpenDocumentTree
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import com.google.android.material.appbar.AppBarLayout
import com.dallanor.aeolos.model.MpAttachmentPathType
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos.ui.email.bodies.MessageBodyViewModel
import com.dallanor.aeolos.ui.eas.EasActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos2.R
import app.util.ObserverAdapter
import app.util.distinct
import app.util.dp
import app.util.escapeForScript
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.setVisibleOrInvisible
import app.util.showErrorToast
import app.util.showToastResource
import app.util.startActivitySafely
import app.util.toConsoleText
import app.calendar.sync.CalendarSyncChecker
import app.log.LogWriter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.UiHelper
import app.databinding.EmailBodyBinding
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.ui.base.AppBarStateListener
import app.ui.base.BaseFragment
import app.ui.base.EventObserver
import app.webview.ReadBodyWebView
import app.webview.WebViewCallback
import app.common.enums.BoardAccessType
import app.common.enums.WebViewErrorType
import app.support2.CrashLogger
import app.support2.DeepLinkUtils
import app.support2.FileUtils
import app.support2.TaskExecutor
import app.chips.ChipLaunchHelper
import app.mail.model.MpMessage
import contacts.item.ProfileBindItem

/**
 * Acts as the view model's navigator and as the touch listener of the body web view.
 */
class BodiesItemFragment : BaseFragment<EmailBodyBinding,
        BodiesItemFragment.Param>(), MailDetailNavigator, OnTouchListener {
    /**
     * Shared with the host activity; it receives the header-collapse flag and supplies the
     * settings read by handleDownloadLimit.
     */
    private val activityViewModel: MessageBodyViewModel by activityViewModels()
    /**
     * Per-page view model, created through Koin, that owns the message, chips, attachments and
     * action results.
     */
    private val bodiesViewModel: MailDetailViewModel by viewModel()
    /**
     * Assigned in setupWebView. loadBodyContent and onResume check isInitialized, so a call made
     * before that does nothing.
     */
    private lateinit var body: WebView
    private lateinit var attachManager: AttachManager

    /**
     * Called with true to let the pager take the swipe and with false to hold it on this page.
     */
    private var vpSwipeStatusCallBack: ((isSwipe: Boolean) -> Unit)? = null
    /**
     * Invoked from onDestroyView with this page's message id, or -1 when no param is set.
     */
    private var destroyedCallBack: ((messageId: Long) -> Unit)? = null
    private lateinit var scrollGestureDetector: GestureDetector
    private var mXPos = 0f
    /**
     * Escaped body text passed into the page's setBodyContent. bindMessage replaces it, and each
     * console message passes it through toConsoleText.
     */
    private var bodyAll = ""
    /**
     * Used both by the recipient chips and by openContactDetail, so every contact screen opened
     * here reports back to onContactsResult.
     */
    private val contactLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result: ActivityResult -> onContactsResult(result) }

    /**
     * The two checks are independent: a result carrying contactChangeFlag shows the snackbar even
     * when it is not RESULT_OK, and only RESULT_OK reloads the chips so a newly saved contact
     * appears.
     */
    private fun onContactsResult(result: ActivityResult) {
        result.data?.let { intent ->
            if (intent.getBooleanExtra("contactChangeFlag", false)) {
                UiHelper.showSnackbar(
                    binding.coordinator,
                    getString(R.string.contacts_regist_success)
                )
            }
        }
        if (result.resultCode == Activity.RESULT_OK) {
            loadRecipients()
        }
    }

    /**
     * Folder picker handed to the attachment list; the chosen tree URI goes to onFileResult, and a
     * cancelled pick gives null.
     */
    private val fileLauncher = registerForActivityResult(
        OpenDocumentTree()
    ) { uri: Uri? -> onFileResult(uri) }

    /**
     * Forwards every scroll step to onGestureDetectedScroll. The base class result is returned, so
     * the detector does not consume the event.
     */
    private val scrollGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            onGestureDetectedScroll(e1, e2, distanceX, distanceY)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    // A wide horizontal drag at the web view's edge lets the pager take the swipe.
    private fun onGestureDetectedScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        // distanceX and distanceY are the deltas of the latest step only, so the dx > dy test
        // looks at the current movement, while the 300 px rule measures from the gesture's first
        // touch.
        val dx = abs(distanceX)
        val dy = abs(distanceY)
        if (dx > dy) {
            // Example: a start at x=800 and a current x=450 is a 350 px leftward drag, more than
            // 300. It counts as a swipe only if the body cannot scroll further right. At x=600 the
            // drag is only 200 px, so the result is false.
            val isSwipe = if (e1.x > e2.x) e1.x - 300 > e2.x && !body.canScrollHorizontally(1)
            else e2.x - 300 > e1.x && !body.canScrollHorizontally(-1)
            vpSwipeStatusCallBack?.invoke(isSwipe)
        } else if (abs(distanceY) > 30f) {
            vpSwipeStatusCallBack?.invoke(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bodies
    }

    /**
     * The gesture detector is created before setupWebView attaches this fragment as the touch
     * listener, so onTouch always finds it. setupWebView reads accountEmail from the view model
     * and runs after applyMessageParam.
     */
    override fun onParamChanged(param: Param) {

        getBodiesViewModel().setNavigator(this)
        getBodiesViewModel().applyMessageParam(param)
        setupListeners()
        scrollGestureDetector = GestureDetector(binding.root.context, scrollGestureListener)
        setupWebView()
        vpSwipeStatusCallBack = param.vpSwipeStatusCallBack
        destroyedCallBack = param.destroyedCallBack

        // Only in single-message use does the shared activity view model follow this page's
        // resource state.
        if (param.isSingle) {
            loadActivityViewModel()
        }
    }

    override fun initViews() {
        binding.setThreadPresenter(getBodiesViewModel())
    }

    /**
     * Forces a reload with true. The automatic load in onPageFinished passes false.
     */
    fun refreshMessage() {
        getBodiesViewModel().loadMessage(true)
    }

    /**
     * Uses the same rule as the app bar listener: the header counts as collapsed past 80% of its
     * height. Example: for a 200 px header and an offset of -170, 170 > 160 is true, so the header
     * is hidden and the flag is set. If the binding is not ready, the error is logged and false is
     * returned.
     */
    fun updateSwipeState(): Boolean {
        return try {
            val abs = abs(scrollOffset)
            val offset = binding.headerLayout.measuredHeight.toFloat()

            val isSwipe = abs > offset * 0.8f
            setShowFullBody(isSwipe)
            isSwipe
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.error(TAG, -1L, "binding is not initialized", e)
            false
        }
    }

    /** Read state of this page's message, as the activity's read toggle last set it. */
    var isRead: Boolean = false
        private set

    /**
     * Only stores the value; nothing on this page is redrawn.
     */
    fun setReadStatus(read: Boolean) {
        isRead = read
    }

    /** The toolbar action: brings the collapsed header (sender, recipients) back into view. */
    fun onToolbarButtonClick() {
        binding.appBar.setExpanded(true, true)
    }

    /**
     * Failures are recorded and logged, not rethrown, so a caller cannot tell whether the
     * observation started.
     */
    fun loadActivityViewModel() {
        try {
            getActivityViewModel().observeMessage(getBodiesViewModel().resourceDataState)
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.error(TAG, -1L, "activity viewmodel is not loading", e)
        }
    }

    override fun onBindingReady() {
        // distinct drops repeated values and null is skipped. Each message binds the body and
        // sender, then requests attachment downloads, then reloads the recipient chips.
        getBodiesViewModel().message2.distinct().observe(viewLifecycleOwner) { message ->
            if (message != null) {
                LogWriter.info(TAG, -1L, "body message: $message")
                bindMessage(message)
                setAttaches(message.attachments)
                loadRecipients()
            }
        }

        // Only TO, CC and BCC have chip groups here; FROM and any other type return early, since
        // the sender is shown by bindSender.
        getBodiesViewModel().recipientChipsData.distinct().observe(viewLifecycleOwner) { (type, chips) ->
            val group = when (type) {
                MpRecipientType.TO -> binding.toChips
                MpRecipientType.CC -> binding.ccChips
                MpRecipientType.BCC -> binding.bccChips
                else -> return@observe
            }
            // The group is cleared first so a repeated post replaces the chips instead of
            // appending a second set.
            group.removeAllViews()
            chips.forEach { chip ->
                ChipLaunchHelper.attachChip(
                    requireActivity(),
                    group,
                    chip,
                    contactLauncher
                )
            }
        }

        // Each non-null attachment data value is handed back to the view model with its download
        // status and existing-file maps.
        getBodiesViewModel().getAttachmentData().observe(viewLifecycleOwner, ObserverAdapter { data ->
            data?.let { mailAttachData ->
                getBodiesViewModel().notifyAttachmentStatus(
                    mailAttachData.attaches,
                    mailAttachData.attachStatus,
                    mailAttachData.fileExist
                )
            }
        })

        // A SUCCESS carrying true ends the loading state; false or null data leaves it as it is.
        // For ERROR, the two listed codes get a code-specific toast and every other code gets the
        // generic failure toast.
        getBodiesViewModel().actionResultState.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            if (resource == null) return@ObserverAdapter
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    if (resource.data == true) {
                        getBodiesViewModel().setLoading(false)
                    }
                }

                MpStatus.ERROR -> {
                    when (resource.errorCode) {
                        50200014, 50200015 -> showErrorToast(resource.errorCode)
                        else -> showToastResource(R.string.app_working_failed)
                    }
                }

                else -> {}
            }
        })
        // An EventObserver, so each draft is handled once. The content is wrapped as UTF-8 HTML
        // and written into the cache directory under a sanitized name; a null result means the
        // write failed.
        getBodiesViewModel().composeDraftState.observe(viewLifecycleOwner, EventObserver { (fileName, content) ->
            val html = wrapHtml(content)
            val dir = requireActivity().cacheDir
            val writeTextFile = FileUtils.writeTextFile(dir, FileUtils.sanitizeFileName("$fileName.html"), html)
            if (writeTextFile == null) {
                showErrorToast()
                return@EventObserver
            }
            // A FileProvider URI is used because an outside viewer cannot read the app's cache
            // directory by path.
            val uriForFile = FileProvider.getUriForFile(requireContext(), "com.dallanor.aeolos2.fileprovider", writeTextFile)
            val intent = Intent(Intent.ACTION_VIEW)
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer open the content URI.
            // NEW_TASK and CLEAR_TOP are combined into the same flag value.
            val i = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setFlags(i).setDataAndType(uriForFile, "text/html")
            requireActivity().startActivitySafely(intent)
        })
    }

    /**
     * A finger down holds the pager and a lift releases it, while moves in between are judged by
     * the gesture detector. Returning false leaves scrolling and link taps to the web view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val xpos = motionEvent.x
        when(motionEvent.action){
            MotionEvent.ACTION_DOWN -> vpSwipeStatusCallBack?.invoke(false)
            MotionEvent.ACTION_UP -> vpSwipeStatusCallBack?.invoke(true)
        }
        scrollGestureDetector.onTouchEvent(motionEvent)
        mXPos = xpos
        return false
    }

    /**
     * Last app bar offset, written by the offset listener and read by updateSwipeState.
     */
    private var scrollOffset = 0f

    private fun setupListeners() {
        binding.inAttachment.ivAttachExpand.setOnClickListener { toggleAttachExpand() }
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onExpansionProgress(offset: Float) {
                scrollOffset = offset
                // Re-checked on every offset change, so the header toggles as soon as the collapse
                // crosses 80% of its height.
                setShowFullBody(abs(offset) > binding.headerLayout.measuredHeight * 0.8f)
            }

            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
            }

        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWebView() {
        // Counts console messages so that only the first ten push the body into the page again.
        var count = 0
        body = ReadBodyWebView().setupWebViewForEmail(this::handleDeepLink,
            this::handleDownloadLimit,
            getBodiesViewModel().accountEmail,
            getBodiesViewModel().accountEmail.substringAfter('@'),
            binding.wvContent, object : WebViewCallback {
                // Fires on each page load, so a reload of the web view requests the message again.
                override fun onPageFinished() {
                    // The body is injected through the page's functions, so the message is
                    // requested once the page has loaded.
                    getBodiesViewModel().loadMessage(false)
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage) {
                    // Every console message is folded into bodyAll, including those after the
                    // tenth. The next bindMessage overwrites it.
                    bodyAll = consoleMessage.toConsoleText(bodyAll, WebViewErrorType.EMAIL_NORMAL)
                    if (count < 10) {
                        loadBodyContent()
                    }
                    count++
                }
            })

        body.setOnTouchListener(this)
    }

    /**
     * The extra row is shown only when the sender locale's text is not blank.
     */
    private fun updateBodyVisibility(message: MpMessage) {
        binding.extraLayout.setVisible(!message.senderLocale.toString().isBlank())
    }

    /**
     * Both calls run script in the loaded page. The body goes inside single quotes, so bodyAll
     * must already be escaped, which bindMessage does. The padding is 18 dp converted to pixels.
     */
    private fun loadBodyContent() {
        if (!::body.isInitialized) return
        body.loadUrl("javascript:setBodyContent('$bodyAll');")
        body.loadUrl("javascript:setBodyPadding('${dp(18)}px')")
    }

    /**
     * Both buttons do nothing, and the dialog cannot be cancelled, so it closes only by tapping a
     * button.
     */
    private fun showErrorDialog(msg: Int) {
        dialogHelper.showConfirmDialog(binding.root.context, "",
            binding.root.context.getString(R.string.comm_dialog_confirm),
            message = binding.root.context.resources.getString(msg),
            positiveListener = DialogInterface.OnClickListener { _, _ -> },
            negativeListener = DialogInterface.OnClickListener { _, _ -> },
            isCancelable = false
        )
    }

    /**
     * Routing waits for the account capability; each non-null value emitted calls onGetValue with
     * this link.
     */
    private fun handleDeepLink(linkData: DeepLinkUtils.DeepLinkData, url: String) {
        getBodiesViewModel().getCapability().observe(this, ObserverAdapter { c ->
            c?.let { capability -> onGetValue(capability, linkData, url) }
        })
    }

    /**
     * Each link type is opened only when the matching capability is on; otherwise a
     * permission-denied dialog is shown.
     */
    private fun onGetValue(capability: MpAccountCapability, linkData: DeepLinkUtils.DeepLinkData, url: String) {
        when (linkData) {
            is DeepLinkUtils.DeepLinkData.EasLinkData -> {
                if (capability.eas) {
                    activity?.let { a ->
                        when {
                            // A positive document id opens that document directly; zero or less
                            // opens the main screen with CLEAR_TOP, dropping the screens above it.
                            linkData.docId > 0 -> EasBodiesActivity.launchFromLink(a, linkData)
                            else -> {
                                Intent(a, EasActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }.also(::startActivity)
                            }
                        }
                    }
                } else {
                    showErrorDialog(R.string.app_permission_denied)
                }
            }

            is DeepLinkUtils.DeepLinkData.BoardLinkData -> {
                if (capability.groupware) {
                    activity?.let { a ->
                        // A lookup that fails or times out opens nothing.
                        Thread {
                            // The lookup runs on a new thread, since waiting up to 5 seconds on
                            // the main thread would freeze the UI.
                            val boardRowId = TaskExecutor.runWithTimeout(
                                Callable { CalendarSyncChecker(a).findRowId(linkData.boardId) },
                                5L, TimeUnit.SECONDS
                            )
                            a.runOnUiThread {
                                // The fragment may have been detached during the wait; showing a
                                // toast then would need a context it no longer has.
                                if (!isAdded) return@runOnUiThread
                                if (boardRowId == null) {
                                    showToastResource(R.string.app_working_failed)
                                } else {
                                    BoardBodiesActivity.start(a, boardRowId, linkData)
                                }
                            }
                        }.start()
                    }
                } else {
                    showErrorDialog(R.string.app_permission_denied)
                }
            }


            is DeepLinkUtils.DeepLinkData.WorkNoteLinkData -> openWorkNoteApp(linkData, url)
            // The body's link parser gives no mail links; one would be handled as an empty link.
            is DeepLinkUtils.DeepLinkData.MailLinkData,
            is DeepLinkUtils.DeepLinkData.EmptyLinkData -> {
                showToastResource(R.string.app_working_failed)
            }
        }
    }

    /**
     * Nothing happens until the settings resource and its data are loaded. With isSignatureEnabled
     * set, a dialog blocks the download; otherwise the URL is opened in an outside viewer.
     */
    private fun handleDownloadLimit(url: String) {
        val resource = getActivityViewModel().settingResource.value ?: return
        val data = resource.data ?: return
        if (data.isSignatureEnabled) {
            dialogHelper.
                showConfirmDialog(requireContext(), "",
                    getString(R.string.comm_dialog_confirm),
                    message = getString(R.string.not_download_option),
                    positiveListener = DialogInterface.OnClickListener { _, _ -> },
                    negativeListener = DialogInterface.OnClickListener { _, _ -> }
                )
        } else {
            view?.context?.let { c -> c.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
    }

    /**
     * getLaunchIntentForPackage gives null when the app is not installed, so start is null and the
     * store page opens instead. If any step throws, for example because no activity handles the
     * store link, the raw URL is opened.
     */
    private fun openWorkNoteApp(linkData: DeepLinkUtils.DeepLinkData.WorkNoteLinkData, url: String) {
        try {
            val start = binding.root.context.packageManager.getLaunchIntentForPackage("com.dallanor.ant")
                ?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("workNoteDocId", linkData.docId)
                    putExtra("workNoteDocStatus", linkData.docStatus)
                    putExtra("workNoteDomain", linkData.domain)
                    putExtra("workNoteType", linkData.docType)
                }?.let(binding.root.context::startActivity)
            if (start == null) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("market://details?id=com.dallanor.ant")
                }
                binding.root.context.startActivity(intent)
            }
        } catch (e: Exception) {
            binding.root.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Confirm runs confirmLeave and cancel does nothing. When the fragment has no context, the
     * exception is logged instead of shown.
     */
    override fun goBack() {
        try {
            val messageTrans = getString(R.string.bodies_label_fishing_message4)
            val messageOK = getString(R.string.comm_dialog_confirm)
            val messageCancel = getString(R.string.comm_dialog_cancel)
            dialogHelper.
                showConfirmDialog(requireContext(),
                    "",
                    messageOK,
                messageCancel,
                messageTrans,
                DialogInterface.OnClickListener { d, w -> confirmLeave(d, w) },
                DialogInterface.OnClickListener { _, _ -> })
        } catch (e: java.lang.Exception) {
            LogWriter.error(TAG, -1L, "context not found.", e)
            e.printStackTrace()
        }
    }

    /**
     * The dialog and button arguments are not used. Confirming reports the message as phishing.
     */
    private fun confirmLeave(d: DialogInterface, w: Int) = getBodiesViewModel().loadComposeDraft()

    /**
     * The host is told first, while param is still readable. The web view's cache, including disk
     * files, is cleared and the view destroyed before the base class tears down the binding.
     */
    override fun onDestroyView() {
        if (destroyedCallBack != null) {
            destroyedCallBack!!.invoke(param?.messageId ?: -1)
        }
        binding.wvContent.apply {
            clearCache(true)
            destroy()
        }
        super.onDestroyView()
    }

    override fun onRefresh() {}

    /**
     * Forces the body web view to redraw on return.
     */
    override fun onResume() {
        super.onResume()
        if (::body.isInitialized) {
            body.invalidate()
        }
    }

    /**
     * Needs the current message and does nothing without one. A null sender gives an empty list.
     * Each call posts one recipient type, and the chip observer places TO, CC and BCC.
     */
    private fun loadRecipients() {
        val message = getBodiesViewModel().message2.value ?: return
        val fromValue = listOfNotNull(message.fromRecipient)
        val viewModel = getBodiesViewModel()
        viewModel.loadRecipientChips(fromValue, MpRecipientType.FROM)
        viewModel.loadRecipientChips(message.toRecipients, MpRecipientType.TO)
        viewModel.loadRecipientChips(message.ccRecipients, MpRecipientType.CC)
        viewModel.loadRecipientChips(message.bccRecipients, MpRecipientType.BCC)
    }

    /**
     * Builds the list in read-only viewing mode for this message's account, message and folder
     * ids, then refreshes the counts.
     */
    private fun setupAttachList(showFull: Boolean) {
        AttachUiKitHelper.setupAttachList(
            attachManager,
            requireActivity(),
            binding.inAttachment.rvAttachList,
            BoardAccessType.VIEWING,
            AttachUiKitHelper.EmailAttachParam(
                getBodiesViewModel().accountId,
                getBodiesViewModel().messageId,
                getBodiesViewModel().folderId
            ),
            null,
            fileLauncher,
            dialogHelper,
            childFragmentManager,
            showFull
        )

        updateAttachCounts()
    }

    /**
     * A count of zero hides the whole attachment box; otherwise the title shows the count and the
     * detail shows the total size label.
     */
    private fun updateAttachCounts() {
        val c = attachManager.count()
        binding.inAttachment.root.setVisible(c > 0)
        binding.inAttachment.titleText.text = c.toString()
        binding.inAttachment.detailText.text = attachManager.getSizeLabel()
    }

    /**
     * Exports the attachment the manager marks as being edited into the chosen folder; without a
     * manager or a URI nothing happens.
     */
    private fun onFileResult(uri: Uri?) {
        uri?.run {
            if (::attachManager.isInitialized) {
                AttachUiKitHelper.exportAttachment(requireActivity().application, uri, attachManager.getEditingAttach())
            }
        }
    }

    private fun setAttaches(list: List<MpAttachment>) {
        getBodiesViewModel().downloadAttachments(list, MpAttachmentPathType.NORMAL)
    }

    /**
     * Sets the starred state first, then builds bodyAll, pushes it into the page, and binds the
     * extra row and the sender.
     */
    private fun bindMessage(message: MpMessage) {
        getBodiesViewModel().setCheckedFlag(message.isStarred)
        // With the flag set, the body is cut to its first 716800 characters.
        bodyAll = when {
            message.body.isEmpty() -> ""
            // Cutting happens before escaping, so an escape sequence is never split. Example: an
            // 800000-character body keeps its first 716800 characters, which may grow once
            // escaped.
            getBodiesViewModel().sizeExceeded.value -> message.body.take(716800).escapeForScript()
            else -> message.body.escapeForScript()
        }
        loadBodyContent()
        updateBodyVisibility(message)
        bindSender(message.fromRecipient)
    }

    /**
     * The danger icon is chosen from the current message's flags, either of which is enough. The
     * profile click and the name are set in both cases.
     */
    private fun bindSender(recipient: MpRecipient) {
        val danger = getBodiesViewModel().message2.value?.isFishing == true ||
            getBodiesViewModel().message2.value?.hasUnsafeAttachments == true
        binding.apply {
            if(danger) {
                inProfile.avatarImage.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_profile_danger)
                )
            } else {
                setBodyPresenter(ProfileBindItem.from(recipient))
            }
        }
        binding.inProfile.root.setOnSingleClickListener {
            openContactDetail(recipient)
        }
        val displayName = recipient.displayName
        // A blank display name falls back to the raw address.
        val senderName = if (displayName.isBlank()) recipient.rawAddress else displayName
        binding.senderText.text = senderName
    }

    /**
     * Passes the sender's name and address; SINGLE_TOP reuses the profile screen when it is
     * already on top, and the result comes back to onContactsResult.
     */
    private fun openContactDetail(recipient: MpRecipient) {
        val intent = Intent(activity, ContactsProfileActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("contactsNameNotRegister", recipient.displayName)
            putExtra("contactsNotRegister", recipient.rawAddress)
        }
        contactLauncher.launch(intent)
    }

    override fun showAttachments(
        attaches: List<MpAttachment>,
        attachStatus: Map<Long, MpFileDownloading>,
        fileExist: Map<Long, String>,
        showFullNow: Boolean
    ) {
        // The message is posted again as it changes (body fetched, flags): a list of the same
        // attachments stays, since its items get the downloads tapped on them (a tap's download
        // starts a second later, on the tapped item, and a rebuilt list would never learn of it).
        if (::attachManager.isInitialized && attachManager.getAttaches().map { it.fileId } == attaches.map { it.id }) return
        // Otherwise a new AttachManager replaces the earlier one. The list is then built through
        // the callback, using the showFullNow passed in here.
        attachManager = AttachManager(
            requireActivity(),
            { setupAttachList(showFullNow) }
        )
        attachManager.clear()
        // toMutableMap gives the manager its own copy, so changes it makes do not touch the
        // caller's map.
        attachManager.addForwardAttachments(attaches, attachStatus, fileExist.toMutableMap())
    }

    companion object {
        private const val TAG = "BodiesItemFragment"

        /**
         * The meta tag declares UTF-8 so an outside viewer decodes the cached file's characters
         * correctly.
         */
        fun wrapHtml(contents: String) = """<html><meta http-equiv="Content-Type" content="text/html; charset=utf-8" />$contents</html>"""

        /**
         * The param is stored on the new instance; onParamChanged then does the wiring.
         */
        fun newInstance(param: Param): BodiesItemFragment {
            return BodiesItemFragment().apply {
                setParam(param)
            }
        }
    }

    /**
     * The JvmName annotations give these accessors distinct method names on the JVM.
     */
    @JvmName("getActivityViewModel2")
    private fun getActivityViewModel() = activityViewModel
    @JvmName("getBodiesViewModel2")
    private fun getBodiesViewModel() = bodiesViewModel

    /**
     * setVisibleOrInvisible keeps the header's space in the layout while it is hidden, so the
     * scroll position does not jump.
     */
    private fun setShowFullBody(isExpanded: Boolean) {
        activityViewModel.setFlag(isExpanded)
        binding.headerLayout.setVisibleOrInvisible(!isExpanded)
    }

    /**
     * Only logs when the binding is not ready yet.
     */
    fun checkBindingState(bindingInitialized: Boolean) {
        if(!isBindingInitialized) {
            CrashLogger.logMessage("failed binding initialized")
        }
    }

    /**
     * Opens or closes the attachment container and updates the expand arrow.
     */
    private fun toggleAttachExpand() {
        AttachUiKitHelper.toggleAttachBox(
            binding.inAttachment.container,
            binding.inAttachment.ivAttachExpand)
    }

    /**
     * Built by the host and applied in onParamChanged. isSingle links the activity view model, and
     * the two callbacks report swipe permission and destruction.
     */
    data class Param(
        val messageId: Long,
        val messageFid: Long,
        val isSingle: Boolean,
        val vpSwipeStatusCallBack: ((isSwipe: Boolean) -> Unit),
        val destroyedCallBack: ((messageId: Long)->Unit)? = null
    )
}
