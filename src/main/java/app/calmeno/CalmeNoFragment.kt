/*
 * Shows a swipe-refreshable list of board post snippets for one board, or a search result list
 * when the param is in search mode, and opens post bodies or a comments dialog from it. Setup runs
 * through onParamChanged, which wires the refresh and child-added listener, builds the adapters
 * and observers in setupContent, and asks the post view model to load posts with the board row id,
 * optional search param and the shared filter data. Results flow back through LiveData observers:
 * paged posts fill the adapter, network state drives error dialogs, single post events patch one
 * row, and tag changes trigger a reload. State is split between a fragment-scoped post view model
 * and an activity-scoped boards view model shared with other screens.
 */
package app.calmeno

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.account.SimpleDialogFragment
import app.board6.NoticeSnippetAdapter
import app.board6.SnippetBoardAdapter
import app.board.comments.BoardCommentsDialog
import app.board5.BoardParams
import app.board5.BoardsViewModel
import app.config.ErrorCode
import app.databinding.SwipeListBinding
import app.ui.ChildChangeListener
import app.ui.ReAuthHelper
import app.ui.base.BaseFragment2
import app.util.applyLeftTransition
import app.util.setVisible
import app.util.showErrorToast
import app.util.transaction
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import com.dallanor.aeolos.ui.board.BoardActivity
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalmeNoFragment : BaseFragment2<SwipeListBinding, CalmeNoParam>() {

    /**
     * Scoped to this fragment through Koin, so each instance keeps its own post list and network
     * state.
     */
    private val snippetViewModel by viewModel<BoardPostsViewModel>()
    /**
     * Shared with the hosting activity, so filter data, the selected board and search history are
     * visible to sibling fragments.
     */
    private val boardsViewModel by activityViewModels<BoardsViewModel>()

    private lateinit var adapter: SnippetBoardAdapter
    private lateinit var noticeHeaderAdapter: NoticeSnippetAdapter
    /**
     * Stays true until the first child view is added to the list; after that the fall-down
     * animation is loaded once and this flag is cleared.
     */
    private var firstLoad = true

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED; results other than RESULT_OK are ignored.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            handleBoardResult(result)
        }
    }

    companion object {
        /**
         * The param is stored on the instance before it is returned, so it must be supplied here
         * rather than after the fragment is attached.
         */
        fun newInstance(param: CalmeNoParam): CalmeNoFragment {
            val fragment = CalmeNoFragment()
            fragment.setParam(param)
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_board_snippet

    override fun initViews() {
        binding.setViewModel(snippetViewModel)
    }

    /**
     * The same listener object serves both the swipe refresh callback and the list's hierarchy
     * callback, so a pull triggers finishRefresh(true) and the first added row triggers the layout
     * animation.
     */
    override fun onParamChanged(param: CalmeNoParam) {
        binding.recyclerView.setHasFixedSize(true)
        val listener = object : ChildChangeListener {
            override fun onRefresh() {
                finishRefresh(true)
            }

            override fun onChildViewAdded(parent: View?, child: View?) {
                if (firstLoad) playLayoutAnimation()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        }
        // Search mode turns swipe refresh off and clears any spinner, so only normal board mode
        // can be pulled to refresh.
        if (param.isSearchMode) {
            binding.swipeRefreshLayout.isEnabled = false
            binding.swipeRefreshLayout.isRefreshing = false
        } else {
            binding.swipeRefreshLayout.setOnRefreshListener(listener)
        }
        binding.recyclerView.setOnHierarchyChangeListener(listener)

        setupContent(param)
        // The search param is passed only in search mode; in board mode it is null even if the
        // param carries one.
        snippetViewModel.loadPosts(param.rowId, if (param.isSearchMode) param.searchParam else null, boardsViewModel.getFilterData())
    }

    override fun onDestroyView() {
        println("!!! DEBUG Fragment onDestroy() !!!")
        super.onDestroyView()
    }

    /**
     * Overrides the base refresh hook to scroll back to the first row; finishRefresh calls it
     * after a pull completes.
     */
    override fun onRefresh() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun playLayoutAnimation() {
        binding.recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(),
                R.anim.layout_animation_fall_down)
        firstLoad = false
    }

    /**
     * Reads the extras returned by the body screen, falling back to -1 for ids, NO_POSITION for
     * the position and false for both flags when an extra is missing.
     */
    private fun handleBoardResult(result: ActivityResult) {
        result.data?.let { data ->
            val rowId = data.getLongExtra("calmeNoRowId", -1L)
            val postId = data.getLongExtra("calmeNoPostId", -1L)
            val pos = data.getIntExtra("calmeNoPosition", RecyclerView.NO_POSITION)
            val isModified = data.getBooleanExtra("calmeNoModified", false)
            val isRefresh = data.getBooleanExtra("boardRefreshSnippetByAction", false)
            val selectedType = MpBoardType.fromValue(data.getIntExtra("calmeNoType", -1))
            val boardName = data.getStringExtra("calmeNoName")


            // A modified post reruns the last load through retryAction; otherwise only the single
            // post at pos is re-observed so the rest of the list stays as it is.
            if (isModified) {
                snippetViewModel.retryAction?.invoke()
            } else {
                snippetViewModel.observePost(rowId, postId, pos)
            }

            // The board selection is only changed when the refresh flag is set and a non-empty
            // board name came back; the board id is derived from the returned type.
            if (isRefresh && !boardName.isNullOrEmpty()) {
                boardsViewModel.setSelectedBoard(BoardParams(rowId, MpSystemBoard.getIdByType(selectedType), selectedType, boardName))
            }
        }
    }

    /**
     * convertList is true when the list is empty, which shows the empty layout; in that case the
     * keyboard is hidden and the text and icon are chosen by mode.
     */
    private fun updateEmptyState(convertList: Boolean, param: CalmeNoParam) {
        binding.rootLayout.setVisible(convertList)
        if (convertList) {
            hideKeyboard()

            val text: String
            val iconRes: Int
            if (!param.isSearchMode) {
                text = resources.getString(R.string.snippet_no_posts)
                iconRes = R.drawable.ic_board_empty
            } else {
                text = resources.getString(R.string.comm_no_search_result)
                iconRes = R.drawable.ic_empty_in_search
            }
            binding.emptyImage.setBackgroundResource(iconRes)
            binding.emptyText.text = text
        }
    }

    private fun setupContent(param: CalmeNoParam) {
        val boardAdapter = SnippetBoardAdapter(param,
                showContent = { rowId, boardId, postId, type, pos ->
                    showContent(rowId, boardId, postId, type, pos)
                },
                saveSearchParam = {
                    saveSearchHistory()
                }
        )
        // Tapping a post opens the comments dialog on the child fragment manager, so it is tied to
        // this fragment's lifecycle.
        boardAdapter.setPostClickListener { post ->
            val dialog = BoardCommentsDialog().apply {
                withParam(BoardCommentsDialog.CommentParam(boardId = post.id, boardRowId = snippetViewModel.queryRemoteId(post.id), postId = post.boardId, isAnonymous = post.isAnonymous, target = "CalmeNoFragment"))
            }
            dialog.show(childFragmentManager, "CalmeNoFragment")
        }
        // The adapter starts with a null list so nothing is shown until the first paged result
        // arrives.
        boardAdapter.submitList(null)
        adapter = boardAdapter
        noticeHeaderAdapter = NoticeSnippetAdapter { shouldHide ->
            snippetViewModel.updateBoardSetting(param.rowId, shouldHide)
        }
        // The notice header starts hidden when this board's remote id is in the shared hidden
        // notice list.
        noticeHeaderAdapter.submitHideNotice(boardsViewModel.getFilterData().hiddenNotice.contains(param.remoteId))

        // Search results get no notice header; board mode puts the header before the posts in one
        // ConcatAdapter.
        val concatAdapter = if (param.isSearchMode) {
            ConcatAdapter(adapter)
        } else {
            ConcatAdapter(noticeHeaderAdapter, adapter)
        }
        binding.recyclerView.adapter = concatAdapter

        snippetViewModel.pagedPosts.observe(this, Observer { list ->
            list?.let {
                updateEmptyState(it.size == 0, param)
                adapter.submitList(it)
                boardsViewModel.setPost(it.firstOrNull { post -> post.isDeleted })
                // With 5 child views the divisor is 4; with 0 or 1 child it is 1, so the offset
                // check below always passes and the list is scrolled to the top.
                val computeItemCount = binding.recyclerView.childCount.let { count -> if (count > 1) count - 1 else 1 }
                val computeVerticalOffset = binding.recyclerView.computeVerticalScrollOffset() / computeItemCount
                // With an offset of 400 and a divisor of 4 the check compares 400 to 100 and
                // fails, so the position is kept; an offset of 0 always passes. The scroll is
                // posted after 100 ms so it runs after the new list has been laid out.
                if (binding.recyclerView.computeVerticalScrollOffset() <= computeVerticalOffset) {
                    Handler(Looper.getMainLooper()).postDelayed({ binding.recyclerView.scrollToPosition(0) }, 100)
                }
                hideKeyboard()
            }
        })
        snippetViewModel.networkState.observe(this, Observer { state ->
            state?.let {
                // Every state update, not just errors, refreshes the loading flag on the view
                // model.
                snippetViewModel.setFlag(it.status == MpStatus.LOADING)

                when (it.status) {
                    MpStatus.ERROR -> {
                        // Codes are matched in order, so a code found in allCodes is handled there
                        // even if it is also in logoutCodes; anything unmatched shows a generic
                        // error toast.
                        when {
                            ErrorCode.allCodes.contains(it.errorCode) -> {
                                ReAuthHelper.showErrorDialog(requireActivity(), binding.root, it.errorCode) {
                                    ReAuthHelper.startRestartWithEmail(requireContext(),
                                            snippetViewModel.accountId,
                                            snippetViewModel.accountEmail,
                                            false)

                                    // After the restart is started, this same fragment instance is
                                    // added to the activity's fragment manager if it is not added yet.
                                    if (!isAdded) {
                                        requireActivity().supportFragmentManager.transaction { add(this@CalmeNoFragment, "CalmeNoFragment") }
                                    }
                                }
                            }
                            ErrorCode.logoutCodes.contains(it.errorCode) -> {
                                val msg = getString(R.string.logout_from_manager)
                                val ok = getString(R.string.comm_dialog_confirm)
                                dialogHelper.showConfirmDialog(requireContext(), "", ok, null, msg,
                                        DialogInterface.OnClickListener { _, _ ->
                                            ReAuthHelper.startRestartWithEmail(requireContext(),
                                                    snippetViewModel.accountId,
                                                    snippetViewModel.accountEmail, false)
                                        },
                                        DialogInterface.OnClickListener { _, _ ->
                                            //handle got it, dismiss
                                        }, false, false, false)
                            }
                            // This code only shows the error toast for that code, unlike the
                            // unmatched case which passes null.
                            it.errorCode == 50000014 -> {
                                showErrorDialog(it.errorCode)
                            }
                            // The dialog's confirm action reloads the posts and then clears and
                            // restarts the app; its cancel action does nothing.
                            it.errorCode == 50000201 -> {
                                val dialog = SimpleDialogFragment(R.string.login_retry_auth_title, R.string.login_retry_auth_description, R.string.comm_confirm_yes, false, {}) {
                                    snippetViewModel.refresh()
                                    ReAuthHelper.clearAndRestart(requireActivity())
                                }
                                dialog.show(requireActivity().supportFragmentManager, "AppRestartForReAuth")
                            }
                            it.errorCode == 50000032 -> {
                                ReAuthHelper.startRestart(requireContext(), snippetViewModel.accountId, snippetViewModel.accountEmail)
                            }
                            // Confirming asks the shared boards view model to switch to the latest
                            // board; the second button only dismisses.
                            it.errorCode == 50000011 -> {
                                val ok = getString(R.string.comm_confirm_yes)
                                val force_reload = getString(R.string.board_not_found)
                                dialogHelper.showConfirmDialog(requireContext(), "", ok, null, force_reload,
                                        DialogInterface.OnClickListener { _, _ ->
                                            boardsViewModel.applyLatestBoard()
                                        },
                                        DialogInterface.OnClickListener { _, _ ->
                                            //handle got it, dismiss
                                        }, false, false, false)
                            }
                            else -> showErrorDialog(null)
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        // Each event is consumed once; if the adapter cannot patch the post at that position, the
        // whole last load is retried instead.
        snippetViewModel.postItems.observe(viewLifecycleOwner) { event ->
            event.consume { (post, pos) ->
                if (::adapter.isInitialized) {
                    if (!adapter.updatePost(post, pos)) {
                        snippetViewModel.retryAction?.invoke()
                    }
                }
            }
        }
        // Replaces the hidden notice ids with the observed tags converted to Long, then reloads
        // posts with the current param so the filter applies at once.
        boardsViewModel.getTags().observe(viewLifecycleOwner) { ids ->
            boardsViewModel.getFilterData().hiddenNotice = ids.map { it.toLong() }
            this.param?.let { param ->
                snippetViewModel.loadPosts(param.rowId, if (param.isSearchMode) param.searchParam else null, boardsViewModel.getFilterData())
            }
        }
        // Comment dialog actions come back through the view model; a dismissal reruns the last
        // load so comment counts and states shown in the list catch up.
        snippetViewModel.commentActions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is BoardCommentsDialog.CommentEvent.Action.ShowKeyboard -> {
                    (requireActivity() as BoardActivity).showKeyboard(action.editText)
                }

                is BoardCommentsDialog.CommentEvent.Action.Dismiss -> {
                    snippetViewModel.retryAction?.invoke()
                }

                else -> {

                }
            }
        }
    }

    private fun showContent(rowId: Long, boardId: Long, postId: Long, type: MpBoardType, pos: Int) {
        // For the LATEST type the row id passed in is replaced by the remote id looked up from
        // boardId; every other type keeps the given row id.
        val it = rowId.takeIf { type != MpBoardType.LATEST } ?: snippetViewModel.queryRemoteId(boardId)
        val intent = Intent(requireContext(), BoardBodiesActivity::class.java).apply {
            putExtra("calmeNoRowId", it)
            putExtra("calmeNoBoardId", boardId)
            putExtra("calmeNoPostId", postId)
            putExtra("calmeNoPosition", pos)
            putExtra("calmeNoType", type)
        }
        // The result of this launch comes back through activityLauncher and handleBoardResult,
        // which uses the same extra keys.
        activityLauncher.launch(intent)
        requireActivity().applyLeftTransition()
    }

    private fun showErrorDialog(code: Int?) {
        hideKeyboard()
        showErrorToast(code, false)
    }

    private fun saveSearchHistory() {
        param?.let {
            // Saves the current search param into the shared search history; nothing is saved when
            // no param is set.
            boardsViewModel.updateSearch(it.searchParam)
        }
    }

    /**
     * Reruns the last load, stops the spinner and, when it is true, reloads the fall-down
     * animation and scrolls to the top through onRefresh.
     */
    fun finishRefresh(it: Boolean) {
        snippetViewModel.retryAction?.invoke()
        binding.swipeRefreshLayout.isRefreshing = false
        if (it) {
            binding.recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fall_down)
            onRefresh()
        }
    }
}
