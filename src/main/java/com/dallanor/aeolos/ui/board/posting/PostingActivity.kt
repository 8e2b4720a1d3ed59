/*
 * Drives the screen for writing a new board post, replying to one, or editing one, with one draft
 * object in the view model as the shared state. initViews copies the intent extras into
 * postViewModel.postDraft and then wires the toolbar, board picker, title and password fields, the
 * WebView editor, attachments and LiveData observers. On confirm, the input is validated and the
 * editor is asked for its body through JavaScript. The click handler then waits on editorLock for
 * up to one second before savePosting copies the fields into the draft and passes it to
 * PostingHelper.submitPost, which calls back into uploadPosting and postViewModel.submit. The
 * outcome arrives on postResultLive. For replies and edits, the existing post arrives on
 * loadedPostLive and is written into the form by fillPost.
 */
package com.dallanor.aeolos.ui.board.posting

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.attach.AttachUploadDialog
import app.ui.base.BaseActivity
import app.board5.BoardDialogs
import com.jakewharton.rxbinding4.widget.textChanges
import com.dallanor.aeolos.data.v2.attachment.AttachCapacityDto
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpLocalDraftPost
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import app.common.enums.AppPermission
import app.common.enums.BoardAccessType
import app.common.enums.PostActionType
import app.common.enums.PostResultCode
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.databinding.PostingBinding
import app.util.addOnBackPressedHandler
import app.util.escapeForScript
import app.util.hideKeyboard
import app.util.inputMethodManager
import app.util.applySlideDownReverseTransition
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.setVisibleAll
import app.util.showToast
import app.util.showErrorToast
import app.util.showToastResource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.support2.AppUtils
import java.io.File

/**
 * The PostingView overrides are callbacks that the view model, registered through setNavigator,
 * and the editor built by createPostEditor, which receives this activity as nav, can call into.
 */
class PostingActivity : BaseActivity<PostingBinding, PostViewModel>(), PostingView {
    /**
     * Returns the Koin-injected postViewModel after registering this activity as its navigator, so
     * the view model can reach the PostingView callbacks below.
     */
    override fun createViewModel(): PostViewModel = postViewModel.apply {
        setNavigator(this@PostingActivity)
    }

    override fun getLayoutId(): Int = R.layout.activity_posting

    /**
     * savePosting is called with postDraft.contents right after the confirm handler's wait, so
     * whatever is stored here before then becomes the submitted body.
     */
    override fun showMessage(body: String) {
        postViewModel.postDraft.contents = body
    }

    override fun initViews() {
        // Missing id extras fall back to -1, which is also the default used by start in the
        // companion object.
        val boardId = intent.getLongExtra("postingBoardId", -1L)
        val rowId = intent.getLongExtra("postingBoardRowId", -1L)
        val name = intent.getStringExtra("postingBoardName")
        // API 33 added the typed getSerializableExtra; older versions use the deprecated untyped
        // call with a cast. A missing board type becomes NORMAL, while a missing postType or
        // actionType stays null.
        val type = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("postingBoardType", MpBoardType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("postingBoardType") as MpBoardType?
        } ?: MpBoardType.NORMAL
        val postingId = intent.getLongExtra("postingId", -1L)
        val isAnonymous = intent.getBooleanExtra("isAnonymous", false)
        val postType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("postType", MpPostType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("postType") as MpPostType?
        }
        val hasReply = intent.getBooleanExtra("hasReply", false)
        val actionType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("postingActionType", PostActionType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("postingActionType") as PostActionType?
        }

        // Loads every extra into postDraft; a missing board name is stored as an empty string.
        postViewModel.applyBoardInfo(
            boardId,
            rowId,
            name ?: "",
            type,
            postingId,
            isAnonymous,
            postType,
            hasReply,
            actionType
        )
        postViewModel.apply {
            setBoardValid(boardId)
        }

        val post = postViewModel.postDraft
        // finish only schedules the close, so the setup calls below still run in this call even
        // when the action type is missing.
        if (post.postingActionType == null) {
            showError()
            closeActivity()
        }
        // Editing an anonymous post relabels the password field as a password check.
        if (post.postingActionType == PostActionType.MODIFY && post.isAnonymous) {
            binding.textThird.text = getString(R.string.posting_ui_password_check)
        }

        toolbarPadding = AppUtils.getScaledDimension(this, "y", 16)
        // Order matters: setUpBaseView creates postBody and initAttachManager creates
        // attachManager. Both are lateinit, so focusBody, fillPost and updateAttachUi can only run
        // once these calls have finished.
        setUpToolbar()
        setUpExpandToggle()
        setUpBaseView(post.boardId)
        updateViewVisibility()
        initAttachManager()
        observeViewModel()
        setUpBackHandler()
    }

    /**
     * Only replies and edits ask the view model to reload the post by row id and post id. New
     * posts do nothing here.
     */
    override fun finishPosting() {
        val post = postViewModel.postDraft
        if (post.postingActionType == PostActionType.REPLY || post.postingActionType == PostActionType.MODIFY) {
            postViewModel.reloadPost(post.boardRowId, post.postId)
        }
    }

    /**
     * Koin resolves this lazily on first access. createViewModel hands this same instance to the
     * base class.
     */
    private val postViewModel: PostViewModel by viewModel()

    private lateinit var attachManager: AttachManager

    /**
     * Holds the title and password text subscriptions. It is a var so that onResume can replace it
     * once it has been disposed.
     */
    private var disposables = CompositeDisposable()

    /**
     * A plain monitor for wait and notify. createPostEditor receives it as draftLock, and the
     * confirm handler waits on it.
     */
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private val editorLock = Object()

    private lateinit var postBody: WebView

    private var toolbarPadding: Int = 0

    /**
     * Holds the file created when the upload dialog launches the picker, so that the result
     * callback can pass it to addAttachments together with the returned data.
     */
    private var pendingFile: File? = null

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts. Only RESULT_OK adds attachments; a cancelled pick
     * leaves the list unchanged.
     */
    private val filePickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        LogWriter.info("PostingActivity", -1L, "FilePickLauncher")
        if (it.resultCode == Activity.RESULT_OK) {
            attachManager.addAttachments(it.data, pendingFile, postViewModel.attachLimit)
        }
    }

    fun setUpToolbar() {
        setSupportActionBar(binding.inPostingToolbar.actionBar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.inPostingToolbar.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        UiHelper.setStatusBarStyle(this)
        // A null outline provider removes the app bar's elevation shadow.
        binding.appBar.outlineProvider = null
    }

    private fun setUpExpandToggle() {
        binding.inAttachment.ivAttachExpand.setOnClickListener {
            AttachUiKitHelper.toggleAttachBox(
                binding.inAttachment.container,
                binding.inAttachment.ivAttachExpand
            )
        }
    }

    private fun setUpBaseView(boardId: Long) {
        // When the draft board is the LATEST system board, it counts as no board chosen, so the
        // label prompts the user to pick one.
        updateBoardInfo(boardId != MpSystemBoard.LATEST.id)

        binding.clSelectBoardInfo.setOnSingleClickListener {
            // The picker always runs as a NEW action and is seeded with the draft's boardId.
            // Choosing a board calls updateScrapItemsWithBoard.
            BoardDialogs.createBoardPicker(
                context = this,
                postActionType = PostActionType.NEW,
                rowId = postViewModel.postDraft.boardId,
                callbackFunc = ::updateScrapItemsWithBoard
            ).show(supportFragmentManager, "PostingActivity")
        }
        binding.imageFourth.setOnClickListener {
            focusBody()
            showKeyboard()
        }

        // Flips the checkbox and swaps the password input type. The cursor is then moved to the
        // end and the font reapplied, because changing inputType can change the field's typeface.
        binding.vPasswordVisibilityExt.setOnSingleClickListener {
            val visible = !binding.cbPasswordVisibility.isChecked
            binding.cbPasswordVisibility.isChecked = visible
            binding.tietPostPassword.inputType =
                if (visible) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.tietPostPassword.setSelection(binding.tietPostPassword.length())
            binding.tietPostPassword.typeface =
                ResourcesCompat.getFont(this, R.font.spoqa_han_sans_neo_regular)
        }

        // Configures the WebView editor and keeps it as postBody. Every later JavaScript call
        // (getBodyContent, setFocus, setBodyContent, setPlaceHolder) goes through this reference.
        postBody = BoardDialogs.createPostEditor(
            nav = this,
            view = binding.wvContents,
            draftLock = editorLock,
            postActionType = postViewModel.postDraft.postingActionType,
            scrollView = binding.svComposePost,
        )

        // RxBinding's textChanges emits the current text on subscribe. skip(1) drops that first
        // value, so only real edits set isTitleChanged and trigger validation.
        binding.tietPostTitle.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .subscribe { title ->
                postViewModel.postDraft.isTitleChanged = true
                postViewModel.validateTitle(title.toString())
            }
            .let { disposables.add(it) }
        // There is no skip here, so the first emission validates the initial empty password and
        // hides the visibility toggle until text is typed.
        binding.tietPostPassword.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pwd ->
                listOf(binding.cbPasswordVisibility, binding.vPasswordVisibilityExt).setVisibleAll(pwd.isNotEmpty())
                postViewModel.validatePassword(pwd.toString())
            }
            .let { disposables.add(it) }

        // Enter, acted on at key-up, moves focus to the password field when it is shown, or
        // otherwise into the body. Returning false lets the EditText handle the key as well.
        binding.tietPostTitle.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                if (binding.groupPassword.visibility == View.VISIBLE) {
                    binding.tietPostPassword.requestFocus()
                } else {
                    focusBody()
                }
            }
            false
        }

        binding.tietPostPassword.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                focusBody()
            }
            false
        }

        binding.clNotice.setOnSingleClickListener {
            // normalizePostType updates the draft, and the notice styling is then redrawn from the
            // resulting isNotice.
            postViewModel.normalizePostType()
            setNoticeUi(postViewModel.postDraft.isNotice)
        }

        binding.clAttachAdd.setOnSingleClickListener {
            // The READ_WRITE permission is requested first. The dialog's callback creates the
            // capture file through attachManager, passing filePickLauncher, and keeps the file in
            // pendingFile for the result.
            requestPermission(AppPermission.READ_WRITE) {
                AttachUploadDialog.newInstance(openFileExplorer = { attachType ->
                    pendingFile = attachManager.createCaptureFile(filePickLauncher, attachType)
                }).show(supportFragmentManager, "AttachUploadDialog")
            }
        }

        // Keyboard hidden, loading shown, then validation, which clears loading again whether or
        // not the input is valid. An invalid input stops here, before the editor is touched.
        binding.inPostingToolbar.tvConfirm.setOnSingleClickListener {
            hideKeyboard()
            setLoading(true)

            val isValid = validateInput()

            if (isValid) {
                // loadUrl returns at once, so the body can only come back later through the editor
                // callback.
                postBody.loadUrl("javascript:getBodyContent()")

                // The editor hands the body back through a callback that notifies this lock
                synchronized(editorLock) {
                    try {
                        setLoading(true)
                        // wait releases the lock and returns either on notify or after 1000 ms. In
                        // either case, and after an interrupt, execution continues to savePosting
                        // with whatever postDraft.contents holds at that moment. The click handler
                        // runs on the main thread, so this holds it for up to a second.
                        editorLock.wait(1000L)
                    } catch (e: InterruptedException) {
                        LogWriter.error("PostingActivity", -1L, "Load Posting Content has been Failed", e)
                    }
                }
                savePosting(postViewModel.postDraft.contents)
            }
        }
    }

    private fun validateInput(): Boolean {
        // PostingHelper returns a PostResultCode. Four codes map to toast messages, and any other
        // code yields an empty message, which means the input is valid. For example, INVALID_TITLE
        // shows posting_toast_empty_title and returns false.
        val validation = PostingHelper.validateInput(
            binding.tietPostTitle.text.toString(),
            postViewModel.postDraft.boardId,
            binding.tietPostPassword.text.toString(),
            postViewModel.postDraft.isAnonymous,
            postViewModel.postDraft.postingActionType
        )
        val message = when (validation) {
            PostResultCode.INVALID_BOARD -> resources.getString(R.string.posting_toast_not_found)
            PostResultCode.INVALID_TITLE -> resources.getString(R.string.posting_toast_empty_title)
            PostResultCode.MISMATCH_PASSWORD -> resources.getString(R.string.posting_toast_check_password)
            PostResultCode.INVALID_PASSWORD -> resources.getString(R.string.posting_toast_invalid_password)
            else -> ""
        }
        setLoading(false)
        if (message.isNotBlank()) {
            hideKeyboard()
            showToast(message)
            return false
        }
        return true
    }

    private fun initAttachManager() {
        // AttachManager calls makeAttachList when its list must be rebuilt, and
        // showAttachLimitDialog when a limit is hit. clear followed by updateAttachUi starts with
        // zero items, so the attachment box is hidden.
        attachManager = AttachManager(
            activity = this,
            makeList = ::makeAttachList,
            showOverSizeDialog = ::showAttachLimitDialog)
        attachManager.clear()
        updateAttachUi()
    }

    private fun makeAttachList() {
        // Rebuilds the attachment list with the helper. updateAttachUi is passed as the layout
        // change listener, so the count label follows later list changes.
        AttachUiKitHelper.setupAttachList(
            attachManager = attachManager,
            activity = this,
            view = binding.inAttachment.rvAttachList,
            viewType = BoardAccessType.POSTING,
            layoutChangeListener = ::updateAttachUi,
            dialogManager = dialogHelper,
            fragmentManager = supportFragmentManager
        )
        updateAttachUi()
    }

    private fun setUpBackHandler() {
        addOnBackPressedHandler {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        // Back from an unchanged draft closes at once. Otherwise a confirm dialog appears: new
        // posts use posting strings, while replies and edits reuse the comment-cancel strings. The
        // negative button leaves the screen open.
        if (postViewModel.postDraft.isContentsChanged || postViewModel.postDraft.isTitleChanged) {
            hideKeyboard()

            val (titleRes, posRes) = if (postViewModel.postDraft.postingActionType == PostActionType.NEW) {
                R.string.posting_dialog_cancel_posting to R.string.posting_dialog_positive_new
            } else {
                R.string.board_comment_cancel_message to R.string.board_comment_cancel_confirm
            }

            dialogHelper.showConfirmDialog(
                context = binding.root.context,
                title = "",
                btnYes = getString(posRes),
                btnNo = getString(R.string.comm_confirm_no),
                message = getString(titleRes),
                positiveListener = { _, _ -> closeActivity() },
                negativeListener = { _, _ -> }
            )
        } else {
            closeActivity()
        }
    }

    private fun savePosting(body: String?) {
        val post = postViewModel.postDraft
        post.title = binding.tietPostTitle.text.toString()
        // The password is copied only for anonymous drafts; other drafts keep whatever password
        // they already had.
        if (post.isAnonymous) post.password = binding.tietPostPassword.text.toString()
        post.contents = body

        // Existing attachments that were changed and new uploads are collected separately.
        // submitPost takes both lists together with the draft and calls uploadPosting.
        val existingAttachments = attachManager.getChangedAttachments()
        val newUploadAttachments = attachManager.getUploadAttachments()
        PostingHelper.submitPost(
            postViewModel.postDraft,
            existingAttachments,
            newUploadAttachments,
            ::uploadPosting
        )
    }

    private fun focusBody() {
        // Focus is given to the WebView itself first, then to the editing area inside the page
        // through setFocus.
        postBody.apply {
            requestFocus()
            loadUrl("javascript:setFocus();")
        }
    }

    private fun setUpBodyContent(title: String?, content: String?) {
        // Delegates to PostingHelper with three callbacks: placeholder loading, title setting and
        // content loading. A null title is passed as an empty string.
        PostingHelper.applyDraftContent(
            postViewModel.postDraft.postingActionType,
            title ?: "",
            content,
            ::loadViewEditorWithPlaceHolder,
            ::setPostingTitle,
            ::loadViewEditorWithContent
        )
    }

    private fun loadViewEditorWithContent(content: String?) {
        if (content != null) {
            // The content is escaped with escapeForScript before it is embedded between single
            // quotes in the JavaScript URL. Null content shows an error toast instead.
            postBody.loadUrl("javascript:setBodyContent('${content.escapeForScript()}');")
        } else {
            showError()
        }
    }

    private fun setPostingTitle(title: String) {
        binding.tietPostTitle.setText(title)
    }

    private fun observeViewModel() {
        // Only a SUCCESS result updates attachCapacity, which showAttachLimitDialog later reads
        // through hasRemainSize. Other statuses are ignored.
        postViewModel.attachCapacityLive.observe(this) { resource ->
            if (resource != null) {
                when (resource.status) {
                    MpStatus.SUCCESS -> {
                        postViewModel.attachCapacity = resource.data as AttachCapacityDto
                    }
                    else -> {}
                }
            }
        }

        postViewModel.postResultLive.observe(this) { resource ->
            if (resource != null) {
                when (resource.status) {
                    MpStatus.SUCCESS -> {
                        // An edit returns only a modified flag, while new posts and replies return
                        // the board id, row id, type and name. setResult comes before
                        // closeActivity so that the result is delivered when the activity
                        // finishes.
                        if (postViewModel.postDraft.postingActionType == PostActionType.MODIFY) {
                            this.showToastResource(R.string.posting_toast_modify_success)
                            val resultIntent = Intent().apply {
                                putExtra("calmeNoModified", true)
                            }
                            setResult(Activity.RESULT_OK, resultIntent)
                            closeActivity()
                        } else {
                            this.showToastResource(R.string.posting_toast_post_success)
                            val resultIntent = Intent().apply {
                                putExtra("calmeNoBoardId", postViewModel.postDraft.boardId)
                                putExtra("calmeNoRowId", postViewModel.postDraft.boardRowId)
                                putExtra("calmeNoType", postViewModel.postDraft.boardType)
                                putExtra("calmeNoName", postViewModel.postDraft.boardDisplayName)
                            }
                            setResult(Activity.RESULT_OK, resultIntent)
                            closeActivity()
                        }
                        setLoading(true)
                    }
                    MpStatus.LOADING -> {
                        setLoading(true)
                    }
                    MpStatus.ERROR -> {
                        val errorCode = resource.errorCode
                        // Codes listed in ErrorCode.allCodes show a dialog whose action restarts
                        // sign-in with the stored user id and name. Any other code shows an error
                        // toast and clears loading.
                        if (errorCode in ErrorCode.allCodes) {
                            ReAuthHelper.showErrorDialog(this, binding.root, errorCode) {
                                ReAuthHelper.startRestartWithEmail(
                                    this,
                                    postViewModel.userId,
                                    postViewModel.userName,
                                    false
                                )
                            }
                        } else {
                            showError(errorCode)
                        }
                    }
                    else -> showError()
                }
            }
        }

        // The existing post is only loaded for replies and edits, so new posts never observe
        // loadedPostLive.
        if (postViewModel.postDraft.postingActionType == PostActionType.REPLY || postViewModel.postDraft.postingActionType == PostActionType.MODIFY) {
            postViewModel.loadedPostLive.observe(this) { resource ->
                if (resource != null) {
                    // Loading is shown only while the status is LOADING, and cleared as soon as
                    // any other status arrives.
                    setLoading(resource.status == MpStatus.LOADING)
                    when (resource.status) {
                        MpStatus.SUCCESS -> {
                            val post = resource.data
                            if (post != null) {
                                fillPost(post)
                            } else {
                                showError()
                            }
                        }
                        MpStatus.LOADING -> {
                            setLoading(true)
                        }
                        MpStatus.ERROR -> {
                            val errorCode = resource.errorCode
                            if (errorCode in ErrorCode.allCodes) {
                                ReAuthHelper.showErrorDialog(this, binding.root, errorCode) {
                                    ReAuthHelper.startRestartWithEmail(
                                        this,
                                        postViewModel.userId,
                                        postViewModel.userName,
                                        false
                                    )
                                }
                            } else {
                                showError(errorCode)
                                // showLoading in this class waits 500 ms and then closes the
                                // screen, so a failed load ends the activity.
                                showLoading()
                            }
                        }
                        else -> showError()
                    }
                }
            }
        }

        // The confirm button's color and enabled state always change together.
        postViewModel.canSubmit.observe(this) { isEnabled ->
            binding.inPostingToolbar.tvConfirm.setTextColor(
                if (isEnabled) getColor(R.color.orange_h21) else getColor(R.color.cool_gray_400)
            )
            binding.inPostingToolbar.tvConfirm.isEnabled = isEnabled
        }
    }

    /**
     * Copies the loaded post into the draft. isReply comes from the loaded post's type, and the
     * password toggle stays hidden unless the password field already has text.
     */
    private fun fillPost(post: MpPost) {
        val loadedPost = postViewModel.postDraft
        postViewModel.isReply = post.postType == MpPostType.REPLY
        loadedPost.title = post.title
        loadedPost.contents = post.contents
        loadedPost.postType = post.postType
        loadedPost.changedAttachments = post.attachments
        loadedPost.isAnonymous = post.isAnonymous
        binding.groupPassword.setVisible(loadedPost.isAnonymous)
        listOf(binding.cbPasswordVisibility, binding.vPasswordVisibilityExt)
            .setVisibleAll(binding.tietPostPassword.text.toString().isNotBlank())
        setUpBodyContent(loadedPost.title, loadedPost.contents)
        updateNoticeVisibility()

        // Only edits register the existing attachments with attachManager. A reply still stores
        // them on the draft but shows none.
        if (loadedPost.postingActionType == PostActionType.MODIFY) {
            attachManager.addChangedAttaches(post.attachments)
        }
    }

    private fun updateNoticeVisibility() {
        // The notice option is hidden when writing a reply or when the post already has replies.
        val hideNotice = postViewModel.isReply || postViewModel.postDraft.hasReply
        binding.ivNotice.setVisible(!hideNotice)
        setNoticeUi(postViewModel.postDraft.isNotice)
    }

    /**
     * Called by the board picker. The node's id becomes boardRowId and its boardId becomes
     * boardId. isAnonymous is recalculated from the board type, so switching away from an
     * ANONYMOUS board clears it.
     */
    private fun updateScrapItemsWithBoard(boardData: MpBoardNode) {
        val post = postViewModel.postDraft
        post.boardRowId = boardData.id
        post.boardId = boardData.boardId
        post.boardDisplayName = boardData.name
        post.boardType = MpBoardType.fromValue(boardData.boardType)
        post.isAnonymous = post.boardType == MpBoardType.ANONYMOUS
        updateBoardInfo(true)
        postViewModel.setBoardValid(boardData.boardId)
    }

    private fun updateBoardInfo(hasBoard: Boolean) {
        // With a board chosen, focus moves to the title with the keyboard and the label shows the
        // board name. Without one, a gray prompt is shown and the visibility refresh is skipped.
        binding.textFourth.text = if (hasBoard) {
            binding.tietPostTitle.requestFocus()
            showKeyboard(binding.tietPostTitle)
            postViewModel.postDraft.boardDisplayName
        } else {
            getString(R.string.posting_ui_select_board_you_want)
        }
        binding.textFourth.setTextColor(
            getColor(
                if (hasBoard) R.color.chocolate_700 else R.color.cool_gray_400
            )
        )
        if (hasBoard) {
            updateViewVisibility()
        }
    }

    private fun updateViewVisibility() {
        // Example: a NEW post on a board whose capability isManageable shows the notice option,
        // while editing a reply, or a post that has replies, hides it whatever the capability. The
        // board picker is shown only for NEW.
        val showPassword = postViewModel.postDraft.isAnonymous
        val showBoard = postViewModel.postDraft.postingActionType == PostActionType.NEW
        val showNotice =
            when (postViewModel.postDraft.postingActionType) {
                PostActionType.NEW -> postViewModel.getCapability(postViewModel.postDraft.boardId).isManageable
                PostActionType.REPLY -> false
                PostActionType.MODIFY -> postViewModel.postDraft.postType != MpPostType.REPLY &&
                        !postViewModel.postDraft.hasReply &&
                        postViewModel.getCapability(postViewModel.postDraft.boardId).isManageable
                else -> false
            }

        binding.let { ui ->
            ui.groupPassword.setVisible(showPassword)
            // The password visibility toggle starts hidden here. The password text subscription
            // shows it again once text is present.
            listOf(ui.cbPasswordVisibility, ui.vPasswordVisibilityExt)
                .setVisibleAll(false)
            ui.clNotice.setVisible(showNotice)
            ui.clSelectBoardInfo.setVisible(showBoard)
        }
    }

    private fun setNoticeUi(active: Boolean) {
        binding.apply {
            // The active state uses a tinted rounded background and the active icon; the inactive
            // state removes the background. textSecond is shown only while active.
            if (active) {
                ivNotice.setImageResource(R.drawable.ic_board_post_notice_active)
                clNotice.backgroundTintList =
                    ColorStateList.valueOf(this@PostingActivity.resources.getColor(R.color.brown_h36, null))
                clNotice.background = ContextCompat.getDrawable(root.context, R.drawable.bg_corner_radius)
            } else {
                clNotice.background = null
                ivNotice.setImageResource(R.drawable.ic_board_post_notice)
            }
            textSecond.setVisible(active)
        }
    }

    private fun updateAttachUi() {
        val count = attachManager.count()
        with(binding.inAttachment) {
            // The attachment box appears only when there are items, and its header views are
            // always hidden.
            root.setVisible(count > 0)
            listOf(
                titleText,
                subtitleText,
                detailText,
                ivAttachExpand
            ).setVisibleAll(false)
        }
        binding.tvAttachCount.setVisible(count > 0)
        binding.tvAttachCount.setVisible(true)
        // A count of zero shows as empty text rather than "0".
        binding.tvAttachCount.text = if (count == 0) "" else count.toString()
    }

    private fun showAttachLimitDialog(isOver: Boolean) {
        // The first matching branch wins. For example, with isOver false, isReply true, isSecure
        // true and no remaining capacity, attach_max_upload_size_error_message is shown; a
        // non-reply that is not over the limit gets the default message.
        val msg = when {
            isOver -> getString(R.string.attach_max_upload_size_error_message4)
            postViewModel.isReply && !postViewModel.isSecure -> getString(R.string.attach_max_upload_size_error_message3)
            postViewModel.isReply && postViewModel.isSecure && !postViewModel.attachCapacity.hasRemainSize -> getString(R.string.attach_max_upload_size_error_message)
            postViewModel.isReply && postViewModel.isSecure && postViewModel.attachCapacity.hasRemainSize -> getString(R.string.attach_max_upload_size_error_message2)
            !postViewModel.isReply -> getString(R.string.attach_max_upload_size_error_message_default)
            else -> getString(R.string.attach_max_upload_size_error_message3)
        }

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The callback given to submitPost. The action type and the built draft come from the helper,
     * while the row id and post id are read from postDraft.
     */
    private fun uploadPosting(type: PostActionType, draftPost: MpLocalDraftPost) {
        postViewModel.submit(
            type,
            postViewModel.postDraft.boardRowId,
            postViewModel.postDraft.postId,
            draftPost
        )
    }

    private fun closeActivity() {
        finish()
        applySlideDownReverseTransition()
    }

    private fun showKeyboard() {
        // With no argument, the keyboard targets the WebView body, not the title field.
        inputMethodManager().showSoftInput(postBody, 0)
    }

    private fun setLoading(loading : Boolean) {
        // Every loading change in this activity goes through the view model's setFlag.
        postViewModel.setFlag(loading)
    }

    override fun toastForError(code: Int?) = showError(code)

    /**
     * Shows the error toast for the code, or a generic one when the code is null, and always
     * clears loading.
     */
    fun showError(code: Int? = null) {
        this.showErrorToast(code)
        setLoading(false)
    }

    override fun showPasswordError() {}

    /**
     * When the editor reports a contents error, the default body message is loaded as the editor
     * placeholder.
     */
    override fun showContentsError() = loadViewEditorWithPlaceHolder()

    fun loadViewEditorWithPlaceHolder() {
        val defaultMessage = resources.getString(R.string.compose_body_default_msg)
        postBody.loadUrl("javascript:setPlaceHolder('$defaultMessage');")
    }

    override fun showLoading() {
        Thread.sleep(500L)
        closeActivity()
    }

    /**
     * Marks the body as changed, which makes handleBackPressed ask for confirmation before
     * closing.
     */
    override fun hideLoading() {
        postViewModel.postDraft.isContentsChanged = true
    }

    /**
     * Also marks the body as changed; the enable argument is not read here.
     */
    override fun setSubmitEnabled(enable: Boolean) {
        postViewModel.postDraft.isContentsChanged = true
    }

    /**
     * Attachments are cleared and the text subscriptions disposed before the base class tears
     * down.
     */
    override fun onDestroy() {
        attachManager.clear()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A disposed CompositeDisposable immediately disposes anything added to it later, so a
        // fresh one replaces it here.
        if (disposables.isDisposed) disposables = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Writes the same extra keys that initViews reads. With CLEAR_TOP and SINGLE_TOP, an
         * existing instance in the task is brought forward and the activities above it are
         * cleared.
         */
        private fun createIntent(
            activity: Activity,
            boardId: Long,
            boardRowId: Long,
            boardName: String,
            boardType: MpBoardType,
            postingId: Long,
            isAnonymous: Boolean,
            postType: MpPostType,
            hasReply: Boolean,
            actionType: PostActionType
        ): Intent {
            val intent = Intent(activity, PostingActivity::class.java)
            intent.putExtra("postingBoardId", boardId)
            intent.putExtra("postingBoardRowId", boardRowId)
            intent.putExtra("postingBoardName", boardName)
            intent.putExtra("postingBoardType", boardType)
            intent.putExtra("postingId", postingId)
            intent.putExtra("isAnonymous", isAnonymous)
            intent.putExtra("postType", postType)
            intent.putExtra("hasReply", hasReply)
            intent.putExtra("postingActionType", actionType)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }

        fun start(
            activity: Activity,
            boardId: Long = -1L,
            boardRowId: Long = -1L,
            boardName: String = "",
            boardType: MpBoardType = MpBoardType.NORMAL,
            postingId: Long = -1L,
            isAnonymous: Boolean = false,
            postType: MpPostType = MpPostType.NORMAL,
            hasReply: Boolean = false,
            actionType: PostActionType,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = createIntent(
                activity, boardId, boardRowId, boardName, boardType,
                postingId, isAnonymous, postType, hasReply, actionType
            )
            // A launcher, when given, lets the caller receive the result set in observeViewModel.
            // Without one, the activity is started plainly and no result is delivered.
            launcher?.launch(intent) ?: activity.startActivity(intent)
        }

        /**
         * Always launches through the launcher and always passes an empty board name, so the
         * draft's display name starts empty.
         */
        fun startForResult(
            activity: Activity,
            boardId: Long,
            boardRowId: Long,
            boardType: MpBoardType,
            postingId: Long,
            isAnonymous: Boolean,
            postType: MpPostType,
            hasReply: Boolean,
            actionType: PostActionType,
            launcher: ActivityResultLauncher<Intent>
        ) {
            launcher.launch(
                createIntent(
                    activity, boardId, boardRowId, "", boardType,
                    postingId, isAnonymous, postType, hasReply, actionType
                )
            )
        }
    }
}
