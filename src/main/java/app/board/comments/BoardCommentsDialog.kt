/*
 * Shows a post's comments in a dialog, where the user can post, edit, delete and sort comments,
 * report a comment and block its writer. onViewCreated runs setupCommentViews and then
 * observeViewModel. The first starts the load through loadReportedData and wires the input,
 * refresh and sort controls. The second routes each CommentViewModel LiveData to the list, title,
 * loading state, toasts or error dialogs. Every write action sets hasPendingChange, and dismiss
 * then sends Action.Dismiss to one of two host view models, chosen by param.target. The edit
 * dialog runs as a child and reports back through the shared CommentViewModel's editActions
 * stream.
 */
package app.board.comments

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.board6.BoardCommentAdapter
import app.config.ErrorCode
import app.databinding.BoardCommentsDialogBinding
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.ui.base.BaseDialogFragment
import app.util.containsDomain
import app.util.hideKeyboard
import app.util.inputMethodManager
import app.util.setVisible
import app.util.showErrorToast
import app.util.showToast
import app.util.showToastResource
import app.util.transaction
import app.calmeno.BoardPostsViewModel
import com.dallanor.aeolos.data.v2.board.BoardMoreAction
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.board.MpBoardCommentSortType
import com.dallanor.aeolos.model.v2.board.MpBoardReportTarget
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.board.bodies.PostBodyViewModel
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel

class BoardCommentsDialog : BaseDialogFragment<BoardCommentsDialogBinding, BoardCommentsDialog.CommentParam>(R.layout.dialog_board_bodies_comments) {

    private val commentViewModel: CommentViewModel by viewModel()
    /**
     * Scoped to the parent fragment. Being a lazy delegate, requireParentFragment only runs on
     * first access, which happens in dismiss or on a keyboard event when the target is not the
     * bodies activity.
     */
    private val fragmentViewModel: BoardPostsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Scoped to the host activity, so other fragments of that activity see the same instance and
     * its comment actions.
     */
    private val bodiesViewModel: PostBodyViewModel by activityViewModels()
    private var reportSheet: BoardReportBottomSheet? = null
    // Set once a comment was changed, so the host is notified when the dialog is dismissed
    private var hasPendingChange = false

    /**
     * Evaluated once, on first read, from the host string held by CommentViewModel.
     */
    private val isTestDomain by lazy {
        commentViewModel.host.containsDomain("test01.example")
    }

    private val capability by lazy {
        // Looked up by boardId, while every request in this class uses boardRowId. It is read once
        // per dialog instance, so it needs param to be set before first use.
        commentViewModel.getCapability(param.boardId)
    }

    /**
     * Built on first use in setupCommentViews, after param and capability are available.
     */
    private val commentAdapter by lazy {
        BoardCommentAdapter(
            param.isAnonymous,
            capability,
            ::showCommentMoreDialog,
            isTestDomain,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated without the container and stored in the base class field that
        // the rest of the class reads. The window animation style is applied here, while the view
        // is being created.
        binding = BoardCommentsDialogBinding.inflate(LayoutInflater.from(context))
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimationUD
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCommentViews()
        observeViewModel()
    }

    /**
     * Left empty. Setup runs from onViewCreated through setupCommentViews.
     */
    override fun setupViews() {}

    /**
     * Hides the keyboard and notifies the host only after the dialog itself is dismissed. The flag
     * is reset afterwards, so a second dismiss call sends no second Dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        hideKeyboard()
        if (hasPendingChange) {
            if (isBoardBodies()) {
                bodiesViewModel.setCommentAction(Action.Dismiss)
            } else {
                fragmentViewModel.setCommentAction(Action.Dismiss)
            }
        }
        hasPendingChange = false
    }

    override fun getTheme(): Int = R.style.BoardBodiesComments

    override fun onDestroyView() {
        // Closes any confirm dialog opened through dialogHelper, such as the block-failure dialog,
        // before the view is torn down.
        dialogHelper.dismiss()
        super.onDestroyView()
    }

    private fun setupCommentViews() {
        // Registered before any report sheet can be opened, so a report result is not missed.
        registerResultListener()

        // Starts from an empty list. In the emptyState layout the icon is hidden and titleText is
        // shown, because titleText serves as the send control below.
        commentAdapter.submitList(emptyList())
        binding.emptyState.iconImage.setVisible(false)
        binding.emptyState.titleText.setVisible(true)

        binding.commentList.layoutManager = LinearLayoutManager(context)
        binding.commentList.adapter = commentAdapter

        // Starts the first load. Its results arrive through the comments, commentCount and
        // networkState observers.
        commentViewModel.loadReportedData(param.boardRowId, param.postId)

        // A pull-to-refresh reloads through the stored currentPagedList lambda and jumps to the
        // top. The swipe spinner is cleared at once, so only the errorState loading indicator
        // shows progress.
        binding.swipeRefresh.setOnRefreshListener {
            setLoading(true)
            commentViewModel.currentPagedList?.invoke()
            binding.commentList.scrollToPosition(0)
            binding.swipeRefresh.isRefreshing = false
        }

        binding.iconLeft.setOnClickListener {
            dismiss()
        }

        // The sort dialog receives the current sort type and applySortType as its callback.
        binding.iconRight.setOnClickListener {
            val dialog = BoardCommentSortDialog().apply {
                withParam(BoardCommentSortDialog.Param(commentViewModel.getSortType(), ::applySortType))
            }
            dialog.show(parentFragmentManager, "BoardCommentsDialog")
        }

        // Sending is only wired for writable boards. On other boards the input is disabled further
        // down, so titleText does nothing when tapped.
        if (capability.isWritable) {
            binding.emptyState.apply {
                titleText.setOnClickListener {
                    val comment = searchEditText.text.toString()
                    // Text made only of spaces counts as blank, so it shows a toast and posts
                    // nothing.
                    if (comment.isBlank()) {
                        showToastResource(R.string.comm_empty_content, false)
                    } else {
                        // The flag is set before the request, so the host is notified on dismiss
                        // even if posting fails.
                        hasPendingChange = true
                        commentViewModel.postComment(boardRowId = param.boardRowId, postId = param.postId, comment = comment)
                        setLoading(true)
                        searchEditText.run {
                            clearFocus()
                            text.clear()
                        }
                        hideKeyboard()
                    }
                }
                searchEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The colour depends only on length. For example, "  " has length 2 and
                        // turns orange, even though sending would reject it as blank.
                        val color = if ((s?.toString()?.length
                                ?: 0) > 0
                        ) R.color.orange_h21 else R.color.cool_gray_400
                        this@apply.titleText.setTextColor(resources.getColor(color, null))
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
            }
        }

        // The hint and border drawable both follow isWritable, matching the isEnabled state set
        // just below.
        val (hint, boarderRes) = if (capability.isWritable) {
            R.string.post_comment_input_hint to R.drawable.bg_comment_box_border
        } else {
            R.string.post_comment_input_hint_disable to R.drawable.bg_comment_box_border_disable
        }

        binding.emptyState.searchEditText.run {
            isEnabled = capability.isWritable
            setHint(hint)
            setBackgroundResource(boarderRes)
        }

        // commentId defaults to -1, so only a positive id opened from elsewhere triggers the
        // scroll. The scroll goes to the last item, not to that comment's position.
        if (param.commentId > 0) {
            scheduleScrollToLast()
        }
    }

    private fun registerResultListener() {
        // The report sheet is shown on parentFragmentManager, so its result is delivered there. On
        // success the sheet is dismissed and the reference dropped. On failure the sheet stays
        // open.
        parentFragmentManager.setFragmentResultListener("reportPostComment", this) { _, bundle ->
            val result = bundle.getBoolean("isSuccess", false)
            if (result) {
                reportSheet?.dismiss()
                reportSheet = null
            }
        }
    }

    /**
     * The new sort type is stored before reloading, so the reload uses it.
     */
    private fun applySortType(it: MpBoardCommentSortType) {
        commentViewModel.setSortType(it)
        commentViewModel.loadReportedData(param.boardRowId, param.postId)
    }

    private fun isBoardBodies(): Boolean {
        // The target string decides which host view model receives Dismiss and ShowKeyboard
        // actions.
        return param.target == BoardBodiesActivity.TAG

    }

    private fun showCommentMoreDialog(comment: MpComment) {
        // Each action is paired with a flag computed here. EDIT needs a non-anonymous board plus
        // either a secret comment or readable capability, and DELETE drops the anonymity
        // condition. REPORT and BLOCK follow isTestServer, while REPLY and MOVE are always false.
        val entries = listOf(
            BoardMoreAction.REPLY to false,
            BoardMoreAction.MOVE to false,
            BoardMoreAction.EDIT to (!param.isAnonymous && (comment.isSecret || capability.isReadable)),
            BoardMoreAction.DELETE to (comment.isSecret || capability.isReadable),
            BoardMoreAction.REPORT to commentViewModel.isTestServer,
            BoardMoreAction.BLOCK to commentViewModel.isTestServer,
        )
        // REPLY and MOVE fall into the else branch and do nothing when chosen.
        BoardMoreBottomSheet.create(entries) {
            when (it) {
                BoardMoreAction.EDIT -> {
                    val editParam =
                        BoardCommentEditDialog.Param(comment.id, comment.content, "BoardCommentsDialog")
                    val editDialog = BoardCommentEditDialog().apply {
                        withParam(editParam)
                    }
                    // A child of this dialog: the editor shares this dialog's CommentViewModel.
                    editDialog.show(childFragmentManager, "editComments")
                }

                BoardMoreAction.DELETE -> {
                    deleteComment(comment.id)
                }

                BoardMoreAction.REPORT -> {
                    showReportDialog(comment.id)
                }

                BoardMoreAction.BLOCK -> {
                    // Blocking targets the comment writer's email, not the comment id.
                    blockUser(comment.writer.email)

                }

                else -> {}
            }
        }.show(parentFragmentManager, "BoardCommentsDialog")
    }

    private fun showReportDialog(commentId: Long) {
        // Marked as changed as soon as the sheet opens, even if the user then cancels the report.
        hasPendingChange = true
        val reportParam = BoardReportBottomSheet.ReportParam(
            target = MpBoardReportTarget.COMMENT,
            boardId = param.boardRowId,
            postId = param.postId,
            commentId = commentId
        )
        // The reference is kept so the fragment result listener, or a block success, can dismiss
        // this sheet later.
        reportSheet = BoardReportBottomSheet()
        reportSheet!!.withParam(reportParam)
        reportSheet!!.show(parentFragmentManager, "BoardCommentsDialog")
    }

    private fun blockUser(userEmail: String) {
        hasPendingChange = true
        // The outcome arrives through reportUserResultLiveData, which shows a toast on success or
        // a confirm dialog on error.
        commentViewModel.reportUser(param.boardRowId, userEmail)
    }

    private fun deleteComment(commentId: Long) {
        hasPendingChange = true
        setLoading(true)
        commentViewModel.deleteComment(boardRowId = param.boardRowId, commentId = commentId, postId = param.postId)
    }

    private fun observeViewModel() {
        // Null values are ignored. An empty list shows loadingState, and every update scrolls back
        // to the top.
        commentViewModel.comments.observe(this, {
            it ?: return@observe
            setLoading(false)
            binding.loadingState.root.setVisible(it.isEmpty())
            commentAdapter.submitList(it)
            binding.commentList.scrollToPosition(0)
        })

        commentViewModel.commentCount.observe(this, {
            it ?: return@observe
            // The count is converted to Int and formatted. It is then placed into the title
            // string, and that same text is highlighted within the title.
            val countText = UiHelper.formatCount(it.toInt())
            val title = String.format(resources.getString(R.string.post_comment_count), countText)
            binding.titleText.text = UiHelper.highlightKeyword(binding.root.context, countText, title)
        })

        commentViewModel.networkState.observe(this, {
            it ?: return@observe
            // Loading shows only while the status is LOADING, so both SUCCESS and ERROR hide it.
            setLoading(it.status == MpStatus.LOADING)
            if (it.status == MpStatus.ERROR) {
                showError(it.errorCode) { showErrorToast(it.errorCode) }
            }
        })

        // Add, delete and edit results share handleResult. The CommentAction passed in only
        // chooses the success toast text.
        commentViewModel.writeCommentResult.observe(
            this,
            { handleResult(it, CommentAction.ADD) },
        )
        commentViewModel.deleteResultLiveData.observe(
            this,
            { handleResult(it, CommentAction.DELETE) },
        )

        commentViewModel.editResultLiveData.observe(
            this,
            { handleResult(it, CommentAction.MODIFY) },
        )

        // On success any open report sheet is also dismissed. On error, codes outside
        // ErrorCode.allCodes get a generic failure dialog instead of a toast.
        commentViewModel.reportUserResultLiveData.observe(this,{
            it?: return@observe
            when (it.status) {
                MpStatus.SUCCESS -> {
                    showToastResource(R.string.board_ugc_blocked_user, false)
                    reportSheet?.dismiss()
                }

                MpStatus.ERROR -> {
                    showError(it.errorCode) {
                        dialogHelper.showConfirmDialog(
                            context = binding.root.context,
                            title = "",
                            message = resources.getString(R.string.app_working_failed),
                            btnYes = resources.getString(R.string.comm_dialog_confirm),
                            positiveListener = { _, _ -> },
                            negativeListener = { _, _ -> },
                            clearOld = true
                        )
                    }
                }

                else -> {}
            }
        })

        // Events come from the child edit dialog. ShowKeyBoard passes the editor's EditText to the
        // host view model, and EditConfirm starts the update request.
        commentViewModel.editActions.observe(this, {
            when (it) {
                is BoardCommentEditDialog.UiEvent.Event.ShowKeyBoard -> {
                    if (isBoardBodies()) {
                        bodiesViewModel.setCommentAction(Action.ShowKeyboard(it.editText))
                    } else {
                        fragmentViewModel.setCommentAction(Action.ShowKeyboard(it.editText))
                    }
                }

                is BoardCommentEditDialog.UiEvent.Event.EditConfirm -> {
                    updateComment(it.commentId, it.content)
                }
            }

        })
    }

    /**
     * SUCCESS with null data changes nothing, so the loading state stays as it was. For example, a
     * delete with data hides loading, reloads the list and shows the DELETE message. A null
     * resource or LOADING status falls to else.
     */
    private fun handleResult(it: MpResource<*>?, commentAction: CommentAction) {
        when (it?.status) {
            MpStatus.SUCCESS -> {
                it.data?.let {
                    setLoading(false)
                    commentViewModel.currentPagedList?.invoke()
                    showToastResource(commentAction.messageRes, true)
                }
            }

            MpStatus.ERROR -> {
                setLoading(false)
                showError(it.errorCode) { showErrorToast(it.errorCode) }
            }

            else -> {}
        }
    }

    /**
     * The keyboard is hidden and loading shown before the request. The result comes back through
     * editResultLiveData into handleResult with MODIFY.
     */
    private fun updateComment(commentId: Long, content: String) {
        hideKeyboard()
        hasPendingChange = true
        setLoading(true)
        commentViewModel.editComment(param.boardRowId, param.postId, commentId, content)
    }

    private fun hideKeyboard() {
        val editText = binding.emptyState.searchEditText
        // Uses the input field's window token, which is the dialog's window, so the keyboard is
        // hidden whichever view in that window has focus.
        binding.root.context.inputMethodManager().hideSoftInputFromWindow(editText.windowToken, 0)

    }

    private fun showError(code: Int, fallback: () -> Unit) {
        // Codes in ErrorCode.allCodes open the re-auth dialog. Its callback restarts with the
        // stored account and removes the activity fragment tagged "BoardActivity". Any other code
        // runs the caller's fallback.
        if (ErrorCode.allCodes.contains(code)) {
            ReAuthHelper.showErrorDialog(requireActivity(), binding.root, code) {
                ReAuthHelper.startRestartWithEmail(
                    requireContext(),
                    commentViewModel.accountId,
                    commentViewModel.accountEmail,
                    false,
                )
                requireActivity().supportFragmentManager.findFragmentByTag("BoardActivity")?.also { fragment ->
                    requireActivity().supportFragmentManager.transaction {
                        remove(fragment)
                    }
                }
            }
        } else {
            fallback()
        }
    }

    /**
     * Public, so code outside this class can toggle the errorState loading indicator.
     */
    fun setLoading(loading: Boolean) {
        binding.errorState.setLoading(loading)
    }

    private fun scheduleScrollToLast() {
        // Checks item count at call time. If the list is still empty, waits for items to arrive.
        if (0 < commentAdapter.itemCount) {
            // Waits 1000 ms before the smooth scroll, giving the list time to lay out the
            // submitted items.
            binding.commentList.postDelayed({ scrollToLast() }, 1000)
        } else {
            // The observer removes itself on the first change or insert and then re-checks. If the
            // list is still empty, it registers again and keeps waiting.
            commentAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = retry()
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = retry()
                private fun retry() {
                    commentAdapter.unregisterAdapterDataObserver(this)
                    scheduleScrollToLast()
                }
            })
        }
    }

    private fun scrollToLast() {
        // Only reached after itemCount was positive, so the target index is at least 0.
        binding.commentList.smoothScrollToPosition(commentAdapter.itemCount - 1)
    }

    /**
     * commentId keeps its default of -1 when no particular comment is targeted. boardId selects
     * the capability, while boardRowId and postId address every comment request.
     */
    @Parcelize
    data class CommentParam(
        val boardId: Long,
        val boardRowId: Long,
        val postId: Long,
        val commentId: Long = -1,
        val isAnonymous: Boolean,
        val target: String,
    ) : Parcelable

    /**
     * Each entry carries the toast text that handleResult shows on a successful request.
     */
    enum class CommentAction(@StringRes val messageRes: Int) {
        ADD(R.string.post_write_comment),
        DELETE(R.string.post_delete_comment),
        REPORT(R.string.board_ugc_blocked_user),
        MODIFY(R.string.post_modify_comment),
    }

    /**
     * The companion is named CommentEvent. Dismiss is a single object, while ShowKeyboard carries
     * the EditText the host should focus.
     */
    companion object CommentEvent {
        // Actions passed to the hosting screen's view model
        sealed class Action {
            data class ShowKeyboard(val editText: EditText) : Action()
            object Dismiss : Action()
        }
    }
}
