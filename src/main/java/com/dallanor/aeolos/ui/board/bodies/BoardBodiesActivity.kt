/*
 * Displays one board post: the body in a web view, the writer header, attachments and a paged
 * comment list, plus menus to reply, move, edit, delete, report or block. initViews reads the post
 * identifiers from the intent and, unless a domain extra fails its check, loads reported data and
 * builds the web view; the post is fetched only once that page finishes loading. onBindingReady
 * subscribes to the view model's live data, and each handler turns a SUCCESS or ERROR resource
 * into view updates, reloads or navigation. Fields such as commentPage, postType and the snippet
 * fields are shared by these handlers, and the back handler packs them into the result intent.
 */
package com.dallanor.aeolos.ui.board.bodies

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.common.enums.BoardAccessType
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import com.bumptech.glide.RequestManager
import com.dallanor.aeolos.data.v2.board.BoardMoreAction
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.board.MpBoardCommentSortType
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos.model.v2.board.MpBoardReportTarget
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpCommentList
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.ui.board.BoardActivity
import com.dallanor.aeolos.ui.board.posting.PostingActivity
import com.dallanor.aeolos.ui.contacts.detail.profile.ContactsProfileActivity
import com.dallanor.aeolos2.R
import app.board6.BoardCommentAdapter
import app.account.SimpleDialogFragment
import app.databinding.ProfileBinding2 as ActivityBoardBodiesBinding
import app.board.comments.BoardCommentsDialog
import app.board.comments.BoardCommentSortDialog
import app.board.comments.BoardCommentEditDialog
import app.board.comments.BoardMoreBottomSheet
import app.board.comments.BoardReportBottomSheet
import app.config.ErrorCode
import app.util.toPx
import app.util.escapeForScript
import app.util.hideKeyboard
import app.util.applyRightTransition
import app.util.applyLeftTransition
import app.util.addOnBackPressedHandler
import app.util.setOnSingleClickListener
import app.view.setVisibleOrGone
import app.util.showErrorToast
import app.util.showToast
import app.util.startActivitySafely
import app.log.LogWriter
import app.board5.BoardDialogs
import app.board7.PostListener
import app.util.DateFormatter
import app.board7.PostHeaderData
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support2.FileUtils
import app.support2.DeepLinkUtils.DeepLinkData.BoardLinkData
import app.common.enums.WebViewErrorType
import app.util.formatConsoleMessage
import app.webview.ReadBodyWebView
import app.webview.WebViewCallback
import app.common.enums.PostActionType
import app.ui.ReAuthHelper
import util.UiUtil
import app.ui.UiHelper
import app.bodies2.BodiesItemFragment

/**
 * The activity passes itself to the view model as navigator in createViewModel, and
 * setupWebViewAndViews registers it as the touch listener of the body web view, so onTouch sees
 * every event on the body before the web view handles it.
 */
class BoardBodiesActivity : BaseActivity<ActivityBoardBodiesBinding, PostBodyViewModel>(), PostListener,
    View.OnTouchListener {

    // ViewModels
    internal val postBodyViewModel: PostBodyViewModel by viewModel()

    /** The base class's dialog helper, for the dialog callbacks outside this class. */
    internal val dialogHost get() = dialogHelper

    // Status
    private var boardRowId: Long = -1L
    /**
     * boardId is used for the capability lookup and the comments dialog, while boardRowId keys
     * every fetch, comment and move call; both stay -1 when the intent lacks the extra.
     */
    private var boardId: Long = -1L
    private var postId: Long = -1L
    /**
     * Only read when building the result intent, so the caller gets back the list position it
     * passed in.
     */
    private var listPosition: Int = -1
    /**
     * A positive value means the screen was opened for one comment; showComments consumes it once
     * and resets it to -1, so only the first successful comment load opens the comments dialog by
     * itself.
     */
    private var commentId: Long = -1L
    private var commentCount: Int = 0
    /**
     * The next comment page to request, not the last one loaded. handleComments sets it to
     * list.page + 1 only while more pages exist; for example, page 2 arriving with moreAvailable
     * makes it 3. Sorting and reported-comment changes reset it to 1.
     */
    private var commentPage: Int = 1
    private var boardType: MpBoardType? = null
    /**
     * True while the large title is the visible one; onBodyScrolled flips it only when the scroll
     * position crosses the threshold, so each fade runs once per crossing instead of on every
     * scroll event.
     */
    private var isToolbarTitleShown: Boolean = false
    /**
     * Set only by closeAfterChange. When true, setResultAndFinish and notifyBoardChanged report
     * the move target stored in the snippet fields instead of this board and post.
     */
    private var isFromSnippet: Boolean = false
    private var isAnonymousPost: Boolean = false
    private var writerName: String = ""
    private var writerId: String = ""
    /**
     * Returned to the caller as calmeNoModified; set after a successful edit result or a confirmed
     * deletion.
     */
    private var boardModified: Boolean = false
    /**
     * Assigned only in onError; onConsoleMessage checks isInitialized before reading it, and
     * reloadBodyContentStatic assumes it is set.
     */
    private lateinit var bodyContent: String
    /**
     * Becomes true only when a pinch ends with zoomScale other than 1.0; onTouch and
     * onBodyScrolled let the web view keep vertical drags only while this is true.
     */
    private var isBodyScrollable: Boolean = false
    private var postType: MpPostType? = null
    /**
     * Set in initViews before setupMoreButton and setupWebViewAndViews read it; the comment
     * adapter, the more menus and the comment input state all depend on it.
     */
    private lateinit var capability: MpCapability
    /**
     * The three snippet fields are filled by onMoveTargetSelected and are read only when
     * isFromSnippet is true.
     */
    private var snippetRowId: Long = -1L
    private var snippetType: Long = -1L
    private var snippetName: String = ""

    // Components
    private var requestManager: RequestManager? = null
    /**
     * The last report sheet shown; it is dismissed and cleared when either report fragment result
     * says isSuccess or when the reported comments change.
     */
    private var reportSheet: BoardReportBottomSheet? = null
    /**
     * Assigned only in applyAttachments, so setupAttachments, updateAttachSummary,
     * updateAttachVisibility and onFileResult may only run after attachment data has arrived.
     */
    private lateinit var attachManager: AttachManager

    // Components-WebView
    private lateinit var body: WebView
    /**
     * The y of the previous touch event; onTouch compares it with the current one to tell whether
     * the finger moves down or up.
     */
    private var lastTouchY: Float = 0.0f
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Accumulated pinch factor, always kept within 1.0 to 3.0 by coerceScale.
     */
    private var zoomScale: Float = 1.0f

    /**
     * Only ever incremented, by onConsoleMessage; it caps how many times the rebuilt body is
     * injected again.
     */
    private var retryCount: Int = 0

    // Comment List
    private val commentAdapter by lazy {
        // The adapter is built on first access and gets isAnonymousPost and capability as they are at
        // that moment; a later change to isAnonymousPost does not reach it. capability is lateinit,
        // so nothing may touch commentAdapter before initViews assigns it.
        BoardCommentAdapter(
            isAnonymousPost, capability, { comment -> showCommentMenu(comment) },
            postBodyViewModel.isTestServer
        )
    }

    // Other Activities
    private val contactLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri: Uri? -> onFileResult(uri) }

    // Pinch zoom on the body, limited to 1x..3x
    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // Each scale step multiplies the stored scale by the detector's factor for that step and
        // clamps it, then asks the web view to lay out again.
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomScale = coerceScale(zoomScale, detector.scaleFactor)
            body.requestLayout()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
            // Only an exact return to 1.0, which the lower clamp produces when the user pinches
            // all the way out, turns body scrolling back off.
            isBodyScrollable = !(zoomScale == 1.0f)
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity is started; the EDIT menu action launches PostingActivity through it, and the
     * result goes to handlePostModifyActivityResult.
     */
    private val postModifyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handlePostModifyActivityResult(result)
        }

    override fun getLayoutId(): Int = R.layout.activity_board_bodies

    /**
     * The navigator has to be set before the base class receives the view model, so view-model
     * callbacks can reach this activity.
     */
    override fun createViewModel(): PostBodyViewModel {
        postBodyViewModel.setNavigator(this)
        return postBodyViewModel
    }

    /**
     * The order matters: capability must be loaded before setupMoreButton and setupWebViewAndViews
     * read it, and scaleGestureDetector must exist before setupWebViewAndViews registers onTouch,
     * which feeds it every event. setupMoreButton runs here with no post type and isOwner false,
     * so the button shows at first only for managers or on the test server.
     */
    override fun initViews() {
        boardRowId = intent.getLongExtra("calmeNoRowId", -1L)
        boardId = intent.getLongExtra("calmeNoBoardId", -1L)
        postId = intent.getLongExtra("calmeNoPostId", -1L)
        listPosition = intent.getIntExtra("calmeNoPosition", -1)
        // The typed getSerializableExtra overload exists only from API 33; older releases need the
        // deprecated untyped call and a cast, which yields null when the extra is absent.
        boardType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("calmeNoType", MpBoardType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("calmeNoType") as MpBoardType?
        }
        commentId = intent.getLongExtra("calmeNoCommentId", -1L)
        capability = postBodyViewModel.getCapability(boardId)
        setCommentCountText(0)
        postBodyViewModel.setLoading(true)
        setupToolbar()
        registerResultListeners()
        setupMoreButton()
        observeViewModel()
        scaleGestureDetector = ScaleGestureDetector(binding.root.context, scaleListener)
        // The start helper puts a domain extra on links from notifications. When it is present and
        // differs from getEmailHash, a message is shown and the screen backs out without loading
        // reported data or building the web view; without a domain extra both steps run.
        val domain = intent.getStringExtra("domain")
        if (domain != null) {
            if (postBodyViewModel.getEmailHash() != domain) {
                showMessageDialog(R.string.not_match_domain) { onBackPressedDispatcher.onBackPressed() }
            } else {
                postBodyViewModel.loadReportedData()
                setupWebViewAndViews()
            }
        } else {
            postBodyViewModel.loadReportedData()
            setupWebViewAndViews()
        }
    }

    /**
     * Every observer uses this activity as lifecycle owner and ignores null values, so handlers
     * run only with real resources.
     */
    override fun onBindingReady() {
        postBodyViewModel.getCommentsRefreshed().observe(this) { loaded ->
            if (loaded != null) {
                if (loaded) {
                    postBodyViewModel.setLoading(false)
                }
            }
        }
        // getCurrentReportedData must still hold the previous value when onReportedDataChanged
        // compares against it, which is why setReportedData runs last. On the empty path,
        // commentsRefreshed is set to false, which is the value handlePostResource checks before
        // it requests the first comment page.
        postBodyViewModel.getReportedData().observe(this) { data ->
            if (data != null) {
                if (postBodyViewModel.isReportedDataEmpty()) {
                    postBodyViewModel.getCommentsRefreshed().value = false
                    postBodyViewModel.refreshComments()
                    postBodyViewModel.reportedDataEmpty = !postBodyViewModel.getReportedData().hasObservers()
                } else {
                    onReportedDataChanged(data)
                }
                postBodyViewModel.setReportedData(data)
            }
        }
        postBodyViewModel.getPostResource().observe(this) { resource ->
            if (resource != null) {
                handlePostResource(resource)
            }
        }
        postBodyViewModel.getCommentResource().observe(this) { resource ->
            if (resource != null) {
                handleCommentResource(resource)
            }
        }
        postBodyViewModel.getCommentReportState().observe(this) { resource ->
            if (resource != null) {
                handleCommentReportState(resource)
            }
        }
        postBodyViewModel.getComments().observe(this) { resource ->
            if (resource != null) {
                handleComments(resource)
            }
        }
        postBodyViewModel.getCommentEditResource().observe(this) { resource ->
            if (resource != null) {
                handleCommentEditResource(resource)
            }
        }
        postBodyViewModel.getPostFollowState().observe(this) { resource ->
            if (resource != null) {
                handlePostFollowState(resource)
            }
        }
        postBodyViewModel.getPostMoveResource().observe(this) { resource ->
            if (resource != null) {
                handlePostMoveResource(resource)
            }
        }
        postBodyViewModel.getEmailLookupResource().observe(this) { resource ->
            if (resource != null) {
                handleEmailLookupResource(resource)
            }
        }
        postBodyViewModel.getAttachmentData().observe(this) { data ->
            if (data != null) {
                applyAttachments(data.attaches, data.attachStatus, data.fileExist)
            }
        }
        // Reports the outcome of blocking a writer, started from the post menu or the comment
        // menu.
        postBodyViewModel.getReportedUserResource()
            .observe(this) { resource ->
                if (resource != null) {
                    when (resource.status) {
                        MpStatus.SUCCESS -> showToast(R.string.board_ugc_blocked_user, false)
                        MpStatus.ERROR -> showErrorOrFallback(resource.errorCode) { showErrorToast() }
                        else -> {}
                    }
                }
            }
        // Only codes in ErrorCode.allCodes react here, with a dialog whose action restarts the
        // sign-in for the current member.
        postBodyViewModel.getTransferStatus()
            .observe(this) { resource ->
                if (resource != null) {
                    if (ErrorCode.allCodes.contains(resource.errorCode)) {
                        ReAuthHelper.showErrorDialog(this, binding.root, resource.errorCode) {
                            ReAuthHelper.startRestartWithEmail(this, postBodyViewModel.getMemberId(), postBodyViewModel.getUserEmail(), false)
                        }
                    }
                }
            }
        // Wraps the content as an HTML page, writes it to the cache directory under the sanitized
        // name plus .html, and opens it with a VIEW intent for text/html through the app's
        // FileProvider authority; a failed write shows an error toast and stops.
        postBodyViewModel.getTitleBody()
            .observe(
                this,
                EventObserver<Pair<String, String>> { (snippetFileName, content) ->
                    val html = BodiesItemFragment.wrapHtml(content)
                    val fileName = FileUtils.sanitizeFileName("$snippetFileName.html")
                    val file = FileUtils.writeTextFile(cacheDir, fileName, html)
                    if (file == null) {
                        showErrorToast()
                        return@EventObserver
                    }
                    val uri =
                        FileProvider.getUriForFile(
                            this,
                            "com.dallanor.aeolos2.fileprovider",
                            file
                        )
                    val targetIntent = Intent("android.intent.action.VIEW")
                    targetIntent.setFlags(335544321)
                    targetIntent.setDataAndType(uri, "text/html")
                    startActivitySafely(targetIntent)
                }
            )
        // Events sent from the comments dialog: ShowKeyboard forwards its edit text, and Dismiss
        // reloads every loaded page so changes made in the dialog appear in this list.
        postBodyViewModel.getCommentAction().observe(this) { action ->
            if (action != null) {
                if (action is BoardCommentsDialog.CommentEvent.Action.ShowKeyboard) {
                    showKeyboard(action.editText)
                } else if (action is BoardCommentsDialog.CommentEvent.Action.Dismiss) {
                    onCommentsDismissed()
                }
            }
        }
        // Events sent from the comment edit dialog; EditConfirm carries the comment id and new
        // text to editCommentDone.
        postBodyViewModel.getCommentEdit().observe(this) { action ->
            if (action != null) {
                if (action is BoardCommentEditDialog.UiEvent.Event.ShowKeyBoard) {
                    showKeyboard(action.editText)
                } else if (action is BoardCommentEditDialog.UiEvent.Event.EditConfirm) {
                    editCommentDone(action.commentId, action.content)
                }
            }
        }
    }

    /**
     * The content becomes the body injected into the web view. An empty string stays empty; with
     * bigFileWarning set only the first 1048576 characters are kept, and truncation runs before
     * escaping, so the escaped text can be longer. Escaping is needed because
     * reloadBodyContentStatic puts the text inside a single-quoted script literal.
     */
    override fun onError(content: String) {
        bodyContent = if (content.length == 0) {
            ""
        } else if (postBodyViewModel.bigFileWarning.value) {
            content.take(1048576).escapeForScript()
        } else {
            content.escapeForScript()
        }
        reloadBodyContentStatic()
    }

    /**
     * isAnonymousPost is set first because setupCommentList at the end touches commentAdapter, and
     * if that is its first access the adapter captures the value at that moment.
     */
    override fun onPostLoaded(data: PostHeaderData) {
        isAnonymousPost = data.isAnonymous
        val anonymous = data.isAnonymous
        var title: SpannableString? = null
        // For anonymous posts the profile image is reset and the anonymous label replaces the
        // name, but the status row still receives the writer's status together with the anonymous
        // flag.
        if (anonymous) {
            val profileView = binding.cvWriter
            profileView.setProfileImage()
            binding.cvWriter.setName(getString(R.string.board_writer_anonym))
        } else {
            binding.cvWriter.loadProfileImage(data.writer.profileImageUrl, true)
            binding.cvWriter.setName(data.writer.name)
        }
        binding.cvWriter.setStatus(data.writer.status, data.isAnonymous)
        // The empty-comments view shows when the count is zero or below.
        binding.inNoComments.root.setVisibleOrGone(data.commentsCount <= 0)
        // NOTICE and REPLY titles get two leading spaces, and an icon span replaces the first one;
        // for a REPLY titled "[Re][Re]Hi", the text becomes "  Hi" with the badge on index 0. If
        // the drawable cannot be loaded, title stays null and the large title is set to null;
        // every other type shows the title unchanged.
        val sequence: CharSequence? = when (data.type) {
            MpPostType.NOTICE -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_board_notice)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    // The alignment argument given to ImageSpan depends on whether the device runs
                    // API 29 or later.
                    val span = if (Build.VERSION.SDK_INT >= 29) ImageSpan(drawable, 2) else ImageSpan(drawable, 0)
                    title = SpannableString("  " + data.title)
                    title.setSpan(span, 0, 1, 33)
                }
                title
            }

            MpPostType.REPLY -> {
                val stripped = stripReplyPrefix(data.title)
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_board_badge)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val span = if (Build.VERSION.SDK_INT >= 29) ImageSpan(drawable, 2) else ImageSpan(drawable, 0)
                    title = SpannableString("  " + stripped)
                    title.setSpan(span, 0, 1, 33)
                }
                title
            }

            else -> data.title
        }
        binding.tvTitle.text = sequence
        // The toolbar title always receives the raw title, with no icon and no reply prefixes
        // removed.
        binding.inBoardBodiesToolbar.tvTitle.text = data.title
        binding.toText.text = DateFormatter.format(data.createdDate, 9)
        binding.cvWriter.setOnClickListener { onWriterClicked(data) }
        // Kept for handleEmailLookupResource, which sends them to the profile screen when the
        // lookup fails.
        writerName = data.writer.name
        writerId = data.writer.email
        setupCommentList()
    }

    /**
     * Each resume redraws every row of the attachment list; the safe call skips this while the
     * list has no adapter.
     */
    override fun onResume() {
        super.onResume()
        val adapter = binding.inAttachment.rvAttachList.adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returning false leaves the event to the web view. Two pointers always keep the gesture for
     * the pinch. On a downward drag the web view keeps it only when zoomed and able to scroll up.
     * On an upward drag the outer scroll view takes it while it can still scroll down; after that
     * the web view keeps it only when zoomed and able to scroll down. Equal y changes nothing, and
     * lastTouchY updates only after the comparison.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val unitY = event.y
        // Let the body web view keep the gesture while it can still scroll in the drag direction
        if (event.pointerCount == 2) {
            binding.svBoardBodies.requestDisallowInterceptTouchEvent(true)
        } else if (lastTouchY < unitY) {
            binding.svBoardBodies.requestDisallowInterceptTouchEvent(
                if (isBodyScrollable) body.canScrollVertically(-1) else false
            )
        } else if (lastTouchY > unitY) {
            if (binding.svBoardBodies.canScrollVertically(1)) {
                binding.svBoardBodies.requestDisallowInterceptTouchEvent(false)
            } else {
                binding.svBoardBodies.requestDisallowInterceptTouchEvent(
                    if (isBodyScrollable) body.canScrollVertically(1) else false
                )
            }
        }
        scaleGestureDetector.onTouchEvent(event)
        lastTouchY = unitY
        return false
    }

    /**
     * Tapping the toolbar scrolls back to the top, and each scroll change passes the measured
     * height of the large title to onBodyScrolled; the app bar starts without an outline shadow.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.inBoardBodiesToolbar.toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.inBoardBodiesToolbar.iconStart.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        UiHelper.setStatusBarStyle(this)
        binding.inBoardBodiesToolbar.toolbar.setOnClickListener { binding.svBoardBodies.smoothScrollTo(0, 0) }
        binding.ablBoardBodies.outlineProvider = null
        binding.svBoardBodies.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                onBodyScrolled(scrollY, binding.tvTitle.measuredHeight)
            }
        )
    }

    /**
     * For example, a stored 2.5 times a step factor of 1.4 gives 3.5, clamped to 3.0, while 1.2
     * times 0.5 gives 0.6, clamped to 1.0.
     */
    private fun coerceScale(currentScale: Float, detectorScale: Float): Float {
        return (currentScale * detectorScale).coerceAtMost(3.0f).coerceAtLeast(1.0f)
    }

    private fun hasCommentTarget(): Boolean {
        return commentId > 0L
    }

    /**
     * Also passed as the change callback of every AttachManager built in applyAttachments, so each
     * change sets up the list again and then refreshes the section's visibility and the count and
     * size labels.
     */
    internal fun setupAttachments() {
        AttachUiKitHelper.setupAttachList(
            attachManager,
            this,
            binding.inAttachment.rvAttachList,
            BoardAccessType.VIEWING,
            AttachUiKitHelper.BoardAttachParam(boardRowId, postId),
            null,
            contactLauncher,
            dialogHelper,
            supportFragmentManager
        )
        updateAttachVisibility()
        updateAttachSummary()
    }

    /**
     * Each pair holds an action and whether it is enabled. REPLY needs a known post type other
     * than NOTICE plus write rights; DELETE needs ownership or manage rights and no replies, where
     * a missing post resource counts as 0 replies; REPORT and BLOCK follow isTestServer.
     */
    private fun buildPostMoreActions(isOwner: Boolean): List<Pair<BoardMoreAction, Boolean>> {
        val currentType = postType
        return listOf(
            BoardMoreAction.REPLY to (currentType != null && currentType != MpPostType.NOTICE && capability.isWritable),
            BoardMoreAction.MOVE to (!isAnonymousPost && capability.isManageable),
            BoardMoreAction.EDIT to (isOwner || capability.isManageable),
            BoardMoreAction.DELETE to ((isOwner || capability.isManageable) && (postBodyViewModel.getPostResource().value?.data?.replyCount ?: 0) <= 0),
            BoardMoreAction.REPORT to postBodyViewModel.isTestServer,
            BoardMoreAction.BLOCK to postBodyViewModel.isTestServer
        )
    }

    /**
     * These are the conditions of buildPostMoreActions without DELETE; DELETE is enabled only when
     * canEdit is already true, so the button appears whenever the menu could offer any enabled
     * action.
     */
    private fun hasMoreActions(isOwner: Boolean): Boolean {
        val currentType = postType
        val canReply = currentType != null && currentType != MpPostType.NOTICE && capability.isWritable
        val canMove = !isAnonymousPost && capability.isManageable
        val canEdit = isOwner || capability.isManageable
        val isUgcEnabled = postBodyViewModel.isTestServer
        return canReply || canMove || canEdit || isUgcEnabled
    }

    /**
     * Loading is cleared only when a successful result carries a comment; the edited comment then
     * replaces its old copy in the adapter.
     */
    private fun handleCommentEditResource(resource: MpResource<MpComment>) {
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val comment = resource.data
                if (comment != null) {
                    postBodyViewModel.setLoading(false)
                    showToast(R.string.post_modify_comment, true)
                    commentAdapter.replaceComment(comment)
                }
            }

            MpStatus.ERROR -> {
                postBodyViewModel.setLoading(false)
                showErrorOrFallback(resource.errorCode) { showErrorToast(resource.errorCode, true) }
            }

            else -> {}
        }
    }

    /**
     * REPLY starts the posting screen without waiting for a result, while EDIT goes through
     * postModifyLauncher so a saved edit reloads this post. MOVE opens a board picker given the
     * current board id, and its choice goes to onMoveTargetSelected.
     */
    internal fun onMoreAction(action: BoardMoreAction) {
        when (action) {
            BoardMoreAction.REPLY -> {
                PostingActivity.start(
                    activity = this,
                    boardId = postBodyViewModel.getPostKey().getBoardId(),
                    boardRowId = postBodyViewModel.getPostKey().getBoardRowId(),
                    boardType = boardType ?: MpBoardType.NORMAL,
                    postingId = postBodyViewModel.getPostKey().getPostId(),
                    isAnonymous = isAnonymousPost,
                    postType = postBodyViewModel.getPostKey().getPostType(),
                    actionType = PostActionType.REPLY
                )
            }

            BoardMoreAction.MOVE -> {
                BoardDialogs.createBoardPicker(this, PostActionType.MOVE, postBodyViewModel.getPostKey().getBoardId()) { node ->
                    onMoveTargetSelected(node)
                }.show(supportFragmentManager, "move")
            }

            BoardMoreAction.EDIT -> {
                PostingActivity.startForResult(
                    this,
                    postBodyViewModel.getPostKey().getBoardId(),
                    postBodyViewModel.getPostKey().getBoardRowId(),
                    boardType ?: MpBoardType.NORMAL,
                    postBodyViewModel.getPostKey().getPostId(),
                    isAnonymousPost,
                    postBodyViewModel.getPostKey().getPostType(),
                    false,
                    PostActionType.MODIFY,
                    postModifyLauncher
                )
            }

            BoardMoreAction.DELETE -> {
                val message = getString(R.string.post_delete_board_confirm)
                val positive = getString(R.string.comm_dialog_delete)
                val negative = getString(R.string.comm_dialog_cancel)
                dialogHelper.showConfirmDialog(
                    this,
                    "",
                    positive,
                    negative,
                    message,
                    DialogInterface.OnClickListener { _, _ ->
                        postBodyViewModel.setLoading(true)
                        // The result of this call arrives in handlePostFollowState, which treats
                        // true as a completed deletion and closes the screen.
                        postBodyViewModel.checkPostFollow(postBodyViewModel.getPostKey().getBoardRowId(), postBodyViewModel.getPostKey().getPostId())
                    },
                    DialogInterface.OnClickListener { _, _ -> },
                    false
                )
            }

            BoardMoreAction.REPORT -> reportPost()
            BoardMoreAction.BLOCK -> blockWriter()
            else -> {}
        }
    }

    /**
     * Success closes with isFromSnippet true, so the caller receives the target board that
     * onMoveTargetSelected stored.
     */
    private fun handlePostMoveResource(resource: MpResource<MpPost>) {
        when (resource.status) {
            MpStatus.SUCCESS -> closeAfterChange(true)
            MpStatus.ERROR -> {
                postBodyViewModel.setLoading(false)
                showErrorOrFallback(resource.errorCode) { showErrorToast(resource.errorCode, true) }
            }

            else -> {}
        }
    }

    /**
     * Goes through the back dispatcher instead of finishing directly, so the handler registered in
     * observeViewModel decides between opening the board list and returning a result.
     */
    private fun closeAfterChange(changed: Boolean) {
        isFromSnippet = changed
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Used when the screen came from a notification: the board list opens in place of returning a
     * result to a caller, and this activity finishes.
     */
    private fun openBoardList() {
        val boardIntent = Intent(this, BoardActivity::class.java)
        boardIntent.addFlags(335544320)
        startActivity(boardIntent)
        finish()
    }

    private fun showPostMoreActions(isOwner: Boolean) {
        BoardMoreBottomSheet.create(buildPostMoreActions(isOwner)) { action -> onMoreAction(action) }
            .show(supportFragmentManager, TAG)
    }

    /**
     * The post is fetched again only when the editor returns RESULT_OK with calmeNoModified set;
     * any other result leaves the screen unchanged.
     */
    private fun handlePostModifyActivityResult(result: ActivityResult) {
        LogWriter.info(TAG, -1L, "PostModifyLauncher")
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null && data.getBooleanExtra("calmeNoModified", false)) {
                postBodyViewModel.fetchPost(boardRowId, postId)
                boardModified = true
            }
        }
    }

    /**
     * The three comparisons run independently against the previous reported data, so one change
     * can trigger several of them. A users change closes the screen when a blocked email equals
     * getCurrentBody and otherwise reloads comments from page 1; a posts change closes; a comments
     * change reloads from page 1 and dismisses any open report sheet.
     */
    private fun onReportedDataChanged(data: MpReportedData) {
        if (postBodyViewModel.getCurrentReportedData().users != data.users) {
            val blockedIds = data.users.map { it.email }
            if (blockedIds.contains(postBodyViewModel.getCurrentBody())) {
                closeAfterChange(false)
            } else {
                commentPage = 1
                postBodyViewModel.requestMoreComments(boardRowId, postId, commentPage)
            }
        }
        if (postBodyViewModel.getCurrentReportedData().posts != data.posts) {
            closeAfterChange(false)
        }
        if (postBodyViewModel.getCurrentReportedData().comments != data.comments) {
            commentPage = 1
            postBodyViewModel.requestMoreComments(boardRowId, postId, commentPage)
            reportSheet?.let {
                it.dismiss()
                reportSheet = null
            }
        }
    }

    // Reloads every comment page that was already loaded
    private fun onCommentsDismissed() {
        // commentPage points one past the last loaded page, so a value of 4 reloads pages 1 to 3
        // and stays 4, while a value of 1 reloads page 1 and becomes 2.
        postBodyViewModel.setLoading(true)
        val lastPage = if (commentPage <= 1) 1 else commentPage - 1
        for (page in 1..lastPage) {
            postBodyViewModel.requestMoreComments(boardRowId, postId, page)
        }
        commentPage = lastPage + 1
    }

    /**
     * Removes every leading "[Re]" by recursion, for example "[Re][Re]Title" gives "Title"; the
     * match is case-sensitive and only at the start.
     */
    private fun stripReplyPrefix(title: String): String {
        return if (title.startsWith("[Re]")) stripReplyPrefix(title.removePrefix("[Re]")) else title
    }

    private fun deleteComment(id: Long) {
        postBodyViewModel.setLoading(true)
        postBodyViewModel.reportComment(boardRowId, postId, id)
    }

    /**
     * No loading indicator is set here; handleCommentEditResource clears it when the result
     * arrives.
     */
    private fun editCommentDone(id: Long, content: String) {
        postBodyViewModel.editComment(boardRowId, postId, id, content)
    }

    internal fun onMoveTargetSelected(node: MpBoardNode) {
        postBodyViewModel.setLoading(true)
        postBodyViewModel.movePost(boardRowId, postId, node.boardId)
        // The target board is stored now, before the move result arrives, because handlePostMoveResource
        // calls closeAfterChange(true), which sends these fields back. snippetType receives the
        // board id of the node.
        snippetName = node.name
        snippetType = node.boardId
        snippetRowId = node.id
    }

    /**
     * Each emission builds a new AttachManager that replaces the previous one, with
     * setupAttachments as its change callback. localPaths is copied into a new mutable map before
     * it is handed over.
     */
    private fun applyAttachments(
        list: List<MpAttachment>,
        downloadings: Map<Long, MpFileDownloading>,
        localPaths: Map<Long, String>
    ) {
        val manager = AttachManager(this, { setupAttachments() })
        attachManager = manager
        manager.clear()
        manager.addChangedAttaches(list, downloadings, localPaths.toMutableMap())
    }

    /**
     * Shows the attachment count and the total size label from the current manager.
     */
    private fun updateAttachSummary() {
        val attachment = binding.inAttachment
        attachment.detailText.text = attachManager.count().toString()
        attachment.subtitleText.text = attachManager.getSizeLabel()
    }

    /**
     * Each call empties the adapter before attaching it, so shown comments disappear until the
     * next page is submitted.
     */
    private fun setupCommentList() {
        commentAdapter.submitList(emptyList())
        val list = binding.rvComments
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = commentAdapter
    }

    /**
     * The same formatted count goes to the section header and the footer input bar.
     */
    private fun setCommentCountText(count: Int) {
        val countText = UiHelper.formatCount(count)
        val format = resources.getString(R.string.post_comment_count)
        binding.subjectText.text = String.format(format, countText)
        binding.footerInclude.subtitleText.text = countText
    }

    /**
     * The load-more link shows only while more pages exist, and commentPage advances only then.
     * The whole comment list is replaced by list.value, and when the screen was opened for one
     * comment, this load opens the comments dialog.
     */
    private fun handleComments(resource: MpResource<MpCommentList>) {
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val list = resource.data
                if (list != null) {
                    binding.pbComments.setVisibleOrGone(false)
                    binding.dateText.setVisibleOrGone(list.moreAvailable)
                    setCommentCountText(list.total.toInt())
                    commentCount = list.total.toInt()
                    commentPage = if (list.moreAvailable) list.page + 1 else commentPage
                    commentAdapter.submitList(list.value)
                    if (hasCommentTarget()) {
                        showComments()
                    }
                }
            }

            MpStatus.ERROR -> {
                postBodyViewModel.setLoading(false)
                showErrorOrFallback(resource.errorCode) { showToast(R.string.post_comment_load_error, true) }
            }

            else -> {}
        }
    }

    /**
     * Registers the back handler that every programmatic onBackPressed call in this class also
     * reaches: a notification launch opens the board list, and any other launch returns a result.
     */
    private fun observeViewModel() {
        addOnBackPressedHandler {
            val fromNotification = intent.getBooleanExtra("fcm_notification", false)
            if (fromNotification) {
                openBoardList()
            } else if (!fromNotification) {
                finishWithResult()
            }
        }
    }

    /**
     * Gives the app bar its background outline, and so its shadow, only when enabled.
     */
    private fun setAppBarOutline(enabled: Boolean) {
        binding.ablBoardBodies.outlineProvider = if (enabled) ViewOutlineProvider.BACKGROUND else null
    }

    /**
     * On success the post is bound, its attachments are loaded, and the first comment page is
     * requested only while commentsRefreshed is false. Ownership for the more menu is a match
     * between the writer's email and the user's email, and a missing writer counts as not the
     * owner.
     */
    private fun handlePostResource(resource: MpResource<MpPost>) {
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val post = resource.data
                if (post != null) {
                    postBodyViewModel.bindPost(post)
                    postBodyViewModel.loadAttachments(boardRowId, postId, post.attachments)
                    if (postBodyViewModel.getCommentsRefreshed().value == false) {
                        postBodyViewModel.requestMoreComments(boardRowId, postId, commentPage)
                    }
                    postType = post.postType
                    setupMoreButton(post.writer?.email == postBodyViewModel.getUserEmail())
                }
            }

            MpStatus.ERROR -> {
                val code = resource.errorCode
                if (ErrorCode.allCodes.contains(code)) {
                    ReAuthHelper.showErrorDialog(this, binding.root, resource.errorCode) {
                        ReAuthHelper.startRestartWithEmail(this, postBodyViewModel.getMemberId(), postBodyViewModel.getUserEmail(), false)
                    }
                } else if (ErrorCode.logoutCodes.contains(code)) {
                    showMessageDialog(R.string.logout_from_manager) {
                        ReAuthHelper.startRestartWithEmail(this, postBodyViewModel.getMemberId(), postBodyViewModel.getUserEmail(), false)
                    }
                } else if (code == ErrorCode.ENFORCE_SECURE_MODE) {
                    SimpleDialogFragment(
                        R.string.login_retry_auth_title,
                        R.string.login_retry_auth_description,
                        R.string.comm_confirm_yes,
                        false,
                        positiveFunc = {
                            postBodyViewModel.refreshComments()
                            ReAuthHelper.clearAndRestart(this)
                        }
                    ).show(supportFragmentManager, "AppRestartForReAuth")
                } else if (code == ErrorCode.NOT_ALLOWED_ACCESS_IP) {
                    ReAuthHelper.startRestart(this, postBodyViewModel.getMemberId(), postBodyViewModel.getUserEmail())
                } else if (code == 50000011) {
                    showMessageDialog(R.string.board_item_not_found) { onBackPressedDispatcher.onBackPressed() }
                } else if (code == 50000029) {
                    showMessageDialog(R.string.app_permission_denied) { onBackPressedDispatcher.onBackPressed() }
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
            }

            else -> {}
        }
    }

    /**
     * Anonymous posts never reveal the writer; otherwise the email lookup result opens the profile
     * screen in handleEmailLookupResource.
     */
    private fun onWriterClicked(data: PostHeaderData) {
        if (isAnonymousPost) {
            return
        }
        postBodyViewModel.lookupEmail(data.writer.email)
    }

    /**
     * After a move the target's row id is remembered, a LATEST board remembers -1, and any other
     * board remembers its own row id.
     */
    private fun notifyBoardChanged() {
        val rowId = if (isFromSnippet) snippetRowId else if (boardType == MpBoardType.LATEST) -1L else boardRowId
        postBodyViewModel.rememberSubscription(rowId)
    }

    /**
     * After a move the result carries the target board's row id, board id under calmeNoType and
     * name, plus a refresh flag; otherwise it carries this post's identifiers, list position and
     * modified flag.
     */
    private fun setResultAndFinish() {
        val resultIntent = Intent()
        if (isFromSnippet) {
            resultIntent.putExtra("calmeNoRowId", snippetRowId)
            resultIntent.putExtra("calmeNoType", snippetType)
            resultIntent.putExtra("calmeNoName", snippetName)
            resultIntent.putExtra("boardRefreshSnippetByAction", true)
        } else {
            resultIntent.putExtra("calmeNoRowId", boardRowId)
            resultIntent.putExtra("calmeNoPostId", postId)
            resultIntent.putExtra("calmeNoPosition", listPosition)
            resultIntent.putExtra("calmeNoModified", boardModified)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
        applyRightTransition()
    }

    /**
     * A disabled input gets its own hint and border drawable, so boards without write rights show
     * that writing is unavailable.
     */
    private fun setCommentInputEnabled(enabled: Boolean) {
        val (hintRes, backgroundRes) = if (enabled) {
            R.string.post_comment_input_hint to R.drawable.bg_comment_box_border
        } else {
            R.string.post_comment_input_hint_disable to R.drawable.bg_comment_box_border_disable
        }
        val input = binding.footerInclude.searchEditText
        input.isEnabled = enabled
        input.setHint(hintRes)
        input.setBackgroundResource(backgroundRes)
    }

    /**
     * The click listener captures isOwner, so the later call from handlePostResource replaces the
     * listener made in initViews; when hidden, the button keeps its old listener but is gone.
     */
    private fun setupMoreButton(isOwner: Boolean = false) {
        val visible = hasMoreActions(isOwner)
        binding.inBoardBodiesToolbar.iconEnd.setVisibleOrGone(visible)
        if (visible) {
            binding.inBoardBodiesToolbar.iconEnd.setOnSingleClickListener { showPostMoreActions(isOwner) }
        }
    }

    /**
     * Called from the sort dialog's callback; restarting at page 1 makes the reply replace the
     * list in the new order.
     */
    internal fun changeCommentSort(type: MpBoardCommentSortType) {
        postBodyViewModel.setCommentSortType(type)
        commentPage = 1
        postBodyViewModel.requestMoreComments(boardRowId, postId, commentPage)
    }

    private fun finishWithResult() {
        notifyBoardChanged()
        setResultAndFinish()
    }

    /**
     * Sends getCurrentBody as the user to block, the same value onReportedDataChanged compares
     * with blocked emails; the outcome arrives in the reported-user observer.
     */
    private fun blockWriter() {
        postBodyViewModel.fetchReportedUser(postBodyViewModel.getPostKey().getBoardRowId(), postBodyViewModel.getCurrentBody())
    }

    /**
     * EDIT opens the edit dialog, whose confirmation comes back through the getCommentEdit
     * observer; REPORT opens the report sheet for this comment; BLOCK blocks the comment writer's
     * email.
     */
    private fun onCommentMoreAction(action: BoardMoreAction, comment: MpComment) {
        when (action) {
            BoardMoreAction.EDIT -> {
                val params = BoardCommentEditDialog.Param(comment.id, comment.content, TAG)
                val dialog = BoardCommentEditDialog()
                dialog.withParam(params)
                dialog.show(supportFragmentManager, "editComments")
            }

            BoardMoreAction.DELETE -> deleteComment(comment.id)
            BoardMoreAction.REPORT -> reportPost(comment.id)
            BoardMoreAction.BLOCK -> postBodyViewModel.fetchReportedUser(postBodyViewModel.getPostKey().getBoardRowId(), comment.writer.email)
            else -> {}
        }
    }

    /**
     * A null comment id reports the whole post, and any id reports that comment; the sheet is kept
     * so later report results or reported-comment changes can dismiss it.
     */
    private fun reportPost(commentId: Long? = null) {
        val target = if (commentId == null) MpBoardReportTarget.POST else MpBoardReportTarget.COMMENT
        val params = BoardReportBottomSheet.ReportParam(target, postBodyViewModel.getPostKey().getBoardRowId(), postBodyViewModel.getPostKey().getPostId(), commentId)
        val sheet = BoardReportBottomSheet()
        sheet.withParam(params)
        sheet.show(supportFragmentManager, "reportPost")
        reportSheet = sheet
    }

    /**
     * Runs two script calls in the loaded page: bodyContent goes inside a single-quoted literal,
     * so it must already be escaped, and the padding is 18 converted to pixels.
     */
    private fun reloadBodyContentStatic() {
        body.loadUrl("javascript:setBodyContent('$bodyContent');")
        body.loadUrl("javascript:setBodyPadding('" + toPx(18) + "px')")
    }

    /**
     * A true result reloads one page. While the load-more link is visible, commentPage - 1 is the
     * last loaded page; for example, pages 1 and 2 loaded gives commentPage 3 and reloads 2. Once
     * no more pages exist, commentPage still equals the last page requested, so it is used as is.
     */
    private fun handleCommentReportState(resource: MpResource<Boolean>) {
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val deleted = resource.data
                if (deleted != null && deleted) {
                    postBodyViewModel.setLoading(false)
                    showToast(R.string.post_delete_comment)
                    val page = if (binding.dateText.visibility == View.VISIBLE) commentPage - 1 else commentPage
                    postBodyViewModel.requestMoreComments(boardRowId, postId, page)
                }
            }

            MpStatus.ERROR -> {
                postBodyViewModel.setLoading(false)
                showErrorOrFallback(resource.errorCode) { showErrorToast(resource.errorCode, true) }
            }

            else -> {}
        }
    }

    /**
     * The attachment section is hidden when the current manager has no attachments.
     */
    private fun updateAttachVisibility() {
        val attachmentRoot = binding.inAttachment.root
        attachmentRoot.setVisibleOrGone(attachManager.count() > 0)
    }

    /**
     * Only a true result counts as a deletion: the modified flag is set for the caller and the
     * screen closes with isFromSnippet false.
     */
    private fun handlePostFollowState(resource: MpResource<Boolean>) {
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val deleted = resource.data
                if (deleted != null && deleted) {
                    boardModified = true
                    showToast(R.string.post_delete_board, true)
                    closeAfterChange(false)
                }
            }

            MpStatus.ERROR -> {
                postBodyViewModel.setLoading(false)
                showErrorOrFallback(resource.errorCode) { showErrorToast(resource.errorCode, true) }
            }

            else -> {}
        }
    }

    /**
     * REPLY and MOVE are always disabled for comments. EDIT requires authorship or manage rights
     * and is never offered on anonymous posts, while DELETE requires only authorship or manage
     * rights.
     */
    internal fun showCommentMenu(comment: MpComment) {
        val actions = listOf(
            BoardMoreAction.REPLY to false,
            BoardMoreAction.MOVE to false,
            BoardMoreAction.EDIT to (!isAnonymousPost && (comment.writer.email == postBodyViewModel.getUserEmail() || capability.isManageable)),
            BoardMoreAction.DELETE to (comment.writer.email == postBodyViewModel.getUserEmail() || capability.isManageable),
            BoardMoreAction.REPORT to postBodyViewModel.isTestServer,
            BoardMoreAction.BLOCK to postBodyViewModel.isTestServer
        )
        BoardMoreBottomSheet.create(actions) { action -> onCommentMoreAction(action, comment) }
            .show(supportFragmentManager, TAG)
    }

    // Session errors are handled globally; any other error falls back to the given action
    private fun showErrorOrFallback(code: Int, onFallback: () -> Unit) {
        if (ErrorCode.allCodes.contains(code)) {
            ReAuthHelper.showErrorDialog(this, binding.root, code) {
                ReAuthHelper.startRestartWithEmail(this, postBodyViewModel.getMemberId(), postBodyViewModel.getUserEmail(), false)
            }
        } else {
            onFallback()
        }
    }

    /**
     * A comment target is passed to the dialog once and then cleared; for example, a screen opened
     * for comment 42 opens the dialog at 42, and later openings pass -1. The keyboard is hidden
     * and the input loses focus first.
     */
    private fun showComments() {
        hideKeyboard()
        binding.footerInclude.searchEditText.clearFocus()
        val targetCommentId: Long
        if (hasCommentTarget()) {
            targetCommentId = commentId
            commentId = -1L
        } else {
            targetCommentId = -1L
        }
        val dialog = BoardCommentsDialog()
        dialog.withParam(BoardCommentsDialog.CommentParam(boardId, boardRowId, postId, targetCommentId, isAnonymousPost, TAG))
        dialog.show(supportFragmentManager, "BoardCommentsDialog")
    }

    /**
     * Receives the directory chosen through contactLauncher's tree picker; a cancelled pick gives
     * null and does nothing, otherwise the attachment being edited in attachManager is exported
     * there.
     */
    private fun onFileResult(uri: Uri?) {
        if (uri != null) {
            AttachUiKitHelper.exportAttachment(application, uri, attachManager.getEditingAttach())
        }
    }

    /**
     * Only the confirm button label is given, and its listener runs onConfirm; the negative
     * listener does nothing.
     */
    private fun showMessageDialog(msg: Int, onConfirm: () -> Unit) {
        val message = getString(msg)
        val positive = getString(R.string.comm_dialog_confirm)
        dialogHelper.showConfirmDialog(
            context = this,
            title = "",
            btnYes = positive,
            message = message,
            positiveListener = DialogInterface.OnClickListener { _, _ -> onConfirm() },
            negativeListener = DialogInterface.OnClickListener { _, _ -> }
        )
    }

    /**
     * A found contact opens its profile by row id; a failed lookup opens the profile screen for an
     * unregistered writer using the name and email stored in onPostLoaded.
     */
    private fun handleEmailLookupResource(resource: MpResource<Long>) {
        val profileIntent = Intent(this, ContactsProfileActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val rowId = resource.data
                if (rowId != null) {
                    profileIntent.putExtra("contactsSnippetRowId", rowId)
                    startActivity(profileIntent)
                }
            }

            MpStatus.ERROR -> {
                profileIntent.putExtra("contactsNameNotRegister", writerName)
                profileIntent.putExtra("contactsNotRegister", writerId)
                startActivity(profileIntent)
            }

            else -> {}
        }
    }

    // Swaps the large title and the toolbar title while the body scrolls past the title
    private fun onBodyScrolled(scrollY: Int, titleHeight: Int) {
        // The switch happens at 80 percent of the title height; with a 200 px title, positions
        // below 160 show the large title, and 160 or more show the toolbar title with the app bar
        // outline.
        if (scrollY < titleHeight * 0.8f) {
            if (!isToolbarTitleShown) {
                isToolbarTitleShown = true
                setAppBarOutline(false)
                UiUtil.fadeVisible(binding.inBoardBodiesToolbar.tvTitle, false)
                UiUtil.fadeVisible(binding.tvTitle, true)
            }
            val scrollView = binding.svBoardBodies
            // While near the top, the outer view lets the zoomed web view keep drags as long as it
            // can still scroll up.
            scrollView.requestDisallowInterceptTouchEvent(isBodyScrollable && body.canScrollVertically(-1))
        } else if (isToolbarTitleShown) {
            isToolbarTitleShown = false
            setAppBarOutline(true)
            binding.inBoardBodiesToolbar.tvTitle.setVisibleOrGone(true)
            UiUtil.fadeVisible(binding.inBoardBodiesToolbar.tvTitle, true)
            UiUtil.fadeVisible(binding.tvTitle, false)
        }
    }

    /**
     * Called when the web view finishes loading its page, so the post is never fetched before the
     * page's script functions exist.
     */
    private fun reloadPost() {
        postBodyViewModel.fetchPost(boardRowId, postId)
    }

    /**
     * Builds the body web view inside the outer scroll view and wires the comment footer: a send
     * action, a button that opens the comments dialog, and a focus swap between the two. It also
     * wires the sort button, the load-more link and the attachment expand toggle.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupWebViewAndViews() {
        requestManager = UiUtil.glide(this)
        val builder = ReadBodyWebView()
        body = builder.setupWebView({ _, _ -> }, binding.wbContents, binding.svBoardBodies, object : WebViewCallback {
            override fun onPageFinished() {
                reloadPost()
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage) {
                // Messages that arrive before onError has set the body are ignored.
                if (!::bodyContent.isInitialized) return
                // Rebuild the body content from the console message and inject it again, at most 10 times
                bodyContent = consoleMessage.formatConsoleMessage(bodyContent, WebViewErrorType.BOARD_BODY)
                if (retryCount < 10) {
                    reloadBodyContentStatic()
                }
                retryCount = retryCount + 1
            }
        })
        body.setOnTouchListener(this)
        val input = binding.footerInclude
        setCommentInputEnabled(capability.isWritable)
        input.titleText.setOnClickListener {
            val content = input.searchEditText.text.toString()
            // Blank text only shows a toast; otherwise the comment is sent, the loading indicator
            // set and the input cleared, and the result arrives in handleCommentResource.
            if (!content.isBlank()) {
                postBodyViewModel.setLoading(true)
                postBodyViewModel.writeComment(boardRowId, postId, content)
                hideKeyboard()
                input.searchEditText.clearFocus()
                input.searchEditText.text.clear()
            } else {
                showToast(R.string.comm_empty_content)
            }
        }
        // Opens the comments dialog with no target comment unless a target is still pending.
        input.iconImage.setOnSingleClickListener { showComments() }
        // Focus shows the send text and hides the comments icon, and losing focus swaps them back.
        input.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            input.iconImage.setVisibleOrGone(!hasFocus)
            input.titleText.setVisibleOrGone(hasFocus)
        }
        input.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The send text looks selected only while the input holds non-blank text.
            override fun afterTextChanged(s: Editable?) {
                input.titleText.isSelected = !s.isNullOrBlank()
            }
        })
        binding.coverImage.setOnClickListener {
            val dialog = BoardCommentSortDialog()
            dialog.withParam(BoardCommentSortDialog.Param(postBodyViewModel.getCommentSortType()) { type -> changeCommentSort(type) })
            dialog.show(supportFragmentManager, TAG)
        }
        // Hides the link and shows the progress bar before requesting commentPage, which already
        // points at the next unloaded page.
        binding.dateText.setOnClickListener {
            binding.pbComments.setVisibleOrGone(true)
            binding.dateText.setVisibleOrGone(false)
            postBodyViewModel.requestMoreComments(boardRowId, postId, commentPage)
        }
        binding.inAttachment.ivAttachExpand.setOnClickListener {
            AttachUiKitHelper.toggleAttachBox(binding.inAttachment.container, binding.inAttachment.ivAttachExpand)
        }
    }

    /**
     * The new comment is added to the adapter, and the local count is incremented before it is
     * shown, since no full reload runs here. The scroll to the last item waits 1000 ms.
     */
    private fun handleCommentResource(resource: MpResource<MpComment>) {
        when (resource.status) {
            MpStatus.SUCCESS -> {
                val comment = resource.data
                if (comment != null) {
                    postBodyViewModel.setLoading(false)
                    commentAdapter.submitComment(comment)
                    binding.inNoComments.root.setVisibleOrGone(false)
                    binding.footerInclude.root.setVisibleOrGone(true)
                    setCommentCountText(++commentCount)
                    showToast(R.string.post_write_comment, true)
                    binding.rvComments.postDelayed({
                        binding.rvComments.smoothScrollToPosition(commentAdapter.itemCount - 1)
                    }, 1000L)
                }
            }

            MpStatus.ERROR -> {
                postBodyViewModel.setLoading(false)
                showErrorOrFallback(resource.errorCode) { showErrorToast(resource.errorCode) }
            }

            else -> {}
        }
    }

    /**
     * Both report keys dismiss the same stored sheet, whether it reported the post or a comment,
     * and only when the bundle says isSuccess.
     */
    private fun registerResultListeners() {
        supportFragmentManager.setFragmentResultListener("reportPost", this) { _, bundle ->
            if (bundle.getBoolean("isSuccess", false)) {
                reportSheet?.dismiss()
                reportSheet = null
            }
        }
        supportFragmentManager.setFragmentResultListener("reportPostComment", this) { _, bundle ->
            if (bundle.getBoolean("isSuccess", false)) {
                reportSheet?.dismiss()
                reportSheet = null
            }
        }
    }

    /**
     * start marks the launch as coming from a notification, so back opens the board list, and
     * passes the link's domain for the check in initViews.
     */
    companion object {
        /**
         * Used as a fragment tag, as the log tag, and as a parameter of the comment dialogs.
         */
        val TAG: String = "BoardBodiesActivity"

        fun start(activity: Activity, rowId: Long, linkData: BoardLinkData) {
            val intent = Intent(activity, BoardBodiesActivity::class.java)
            intent.putExtra("fcm_notification", true)
            intent.putExtra("calmeNoBoardId", linkData.boardId)
            intent.putExtra("calmeNoRowId", rowId)
            intent.putExtra("calmeNoPostId", linkData.wrId)
            intent.putExtra("domain", linkData.domain)
            intent.addFlags(268435456)
            intent.addFlags(67108864)
            activity.startActivity(intent)
            activity.applyLeftTransition()
        }
    }

}
