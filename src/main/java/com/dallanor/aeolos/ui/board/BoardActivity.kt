/*
 * Hosts a navigation drawer listing boards beside a posts fragment for the currently selected
 * board, driven by LiveData from BoardsViewModel. When the board list arrives, the drawer
 * adapter's tree is rebuilt, and on the first arrival a starting board is chosen. Each change of
 * the selected board highlights it in the drawer and calls openPostList, which swaps the fragment
 * in fl_posts (tagged "BoardActivity") and updates the title, search visibility and write button.
 * A shortcut picked in the drawer is parked in shortCutHolder and launched from the drawer's reset
 * callback. A successful posting result passes its board back to setSelectedBoard.
 */
package com.dallanor.aeolos.ui.board

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.account.task.BoardListDecoration
import app.board5.BoardParams
import app.board5.BoardsViewModel
import app.board6.BoardDrawerListAdapter
import app.board.BoardListener
import app.calmeno.CalmeNoFragment
import app.calmeno.CalmeNoParam
import app.common.enums.PostActionType
import app.common.enums.ShortcutTarget
import app.config.ErrorCode
import app.databinding.MainBinding
import app.drawer2.BoardListBuilder
import app.log.LogWriter
import app.support2.AppUtils
import app.ui.DrawerNav
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.ui.base.BoardSearchParam
import app.ui.base.Refreshable
import app.ui.base.ShortcutController
import app.ui.base.ShortcutListener
import app.util.addOnBackPressedHandler
import app.util.applyLeftTransition
import app.util.applySlideUpTransition
import app.util.finishCompat
import app.util.replaceFragment
import app.util.showErrorToast
import app.util.transaction
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import com.dallanor.aeolos.ui.board.posting.PostingActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BoardActivity : BaseActivity<MainBinding,BoardsViewModel>(), ShortcutListener {

    override fun getLayoutId(): Int = R.layout.activity_board

    private val boardsViewModel: BoardsViewModel by viewModel()

    override fun createViewModel() = boardsViewModel

    private var searchMenu: MenuItem? = null
    private val itemMapper: BoardListBuilder by inject()
    /**
     * Lazy because binding is not available at construction; the first access must come after the
     * layout is bound.
     */
    private val shortcutView: ShortcutController by lazy {
        ShortcutController(this, binding.inBoardFolderList.inShortcut)
    }
    /**
     * Written by onShortcutSelected and read then cleared by the drawer's onNavReset, so a
     * shortcut launches at most once per selection.
     */
    val shortCutHolder = ShortCutHolder()
    /**
     * Guards applyBoards so the starting selection is set only once; later board lists only
     * rebuild the drawer.
     */
    private var firstLoad = true
    /**
     * Drawer adapter callbacks: toggling read state forwards the board id and flag to markBoard,
     * and removing a board only closes the drawer.
     */
    private val boardListener = object : BoardListener {
        override fun onBoardUpdated(board: MpBoard, markAsRead: Boolean) = boardsViewModel.markBoard(board.id, markAsRead)
        override fun onBoardRemoved(board: MpBoard) = binding.dlBoard.closeDrawer(Gravity.START)
    }

    override fun initViews() {
        setupToolbar()
        setupDrawer()
        setupBackHandler()
    }

    override fun onBindingReady() {
        boardsViewModel.getAccount().observe(this) { account ->
            if (account == null) return@observe

            // A null capability counts as false for the board permission flag passed here.
            AppUtils.showPermissionDenied(this, dialogHelper, account.capability?.board == true)
            account.capability?.let { applyAccountCapability(it) }
        }

        boardsViewModel.getReportedData().observe(this) { reportData ->
            reportData ?: return@observe

            if (boardsViewModel.isReported()) {
                boardsViewModel.clearCache()
                // Inside this callback the observer is registered, so hasObservers() is true and
                // this stores false, clearing the reported flag for the next emission.
                boardsViewModel.setReported(!boardsViewModel.getReportedData().hasObservers())
            } else {
                val oldData = boardsViewModel.getFilterData().reportedData
                if (oldData.users != reportData.users || oldData.posts != reportData.posts) {
                    openPostList()
                }
            }
            boardsViewModel.getFilterData().reportedData = reportData
        }

        boardsViewModel.boardsData.observe(this) { boards ->
            if (boards != null) applyBoards(boards)
        }

        boardsViewModel.intMessages.observe(this) {
            if (it == null) return@observe

            val code = it.peekContent()
            // Only codes listed in ErrorCode.allCodes get the re-auth dialog; any other code is
            // ignored by this observer.
            if (ErrorCode.allCodes.contains(code)) {
                ReAuthHelper.showErrorDialog(this, binding.root, code) {
                    ReAuthHelper.startRestartWithEmail(this, boardsViewModel.accountId, boardsViewModel.userEmail, false)
                }
            }
        }
        boardsViewModel.getBoardResult().observe(this) {
            if (it == null) return@observe

            if (it.status == MpStatus.ERROR) {
                if (ErrorCode.allCodes.contains(it.errorCode)) {
                    ReAuthHelper.showErrorDialog(this, binding.root, it.errorCode) {
                        ReAuthHelper.startRestartWithEmail(this, boardsViewModel.accountId, boardsViewModel.userEmail, false)
                        // Besides restarting authentication, drops the posts fragment under the
                        // same tag openPostList uses, so stale posts are not left on screen.
                        val postFragment = supportFragmentManager.findFragmentByTag("BoardActivity")
                        if (postFragment != null) {
                            supportFragmentManager.transaction { remove(postFragment) }
                        }
                    }
                } else {
                    // Errors outside the re-auth set are shown as a toast; results whose status is
                    // not ERROR are ignored.
                    showErrorToast(it.errorCode, false)
                }
            }
        }

        boardsViewModel.shortCutBadges.observe(this) { badges ->
            badges?.let { shortcutView.updateBadges(it) }
        }
        // Every new selection both updates the drawer highlight and rebuilds the posts fragment,
        // so setting the same board again still reloads the list.
        boardsViewModel.getSelectedBoardData().observe(this) {
            (binding.inBoardFolderList.itemList.adapter as? BoardDrawerListAdapter)?.updateSelection(it)
            openPostList()
        }
        boardsViewModel.getPostData().observe(this) {
            (binding.inBoardFolderList.itemList.adapter as? BoardDrawerListAdapter)?.highlightBoard(it.id)
        }
    }

    /**
     * The drawer is only closed here; the shortcut itself starts later, in onNavReset.
     */
    override fun onShortcutSelected(shortCutType: ShortcutTarget) {
        shortCutHolder.shortCut = shortCutType
        binding.dlBoard.closeDrawer(Gravity.START)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_board, menu)
        // If the menu has no tb_search item, the method returns before the assignment and
        // searchMenu keeps its previous value.
        searchMenu = menu.findItem(R.id.tb_search) ?: return true
        searchMenu?.setOnMenuItemClickListener {
            // With no selected board, the click is still consumed but nothing opens.
            boardsViewModel.getSelectedBoardData().value?.let {
                val intent = Intent(this, BoardSearchActivity::class.java).apply {
                    putExtra("boardSearchActivity", BoardSearchParam(it.rowId, it.boardId, it.type, it.name))
                }
                startActivity(intent)
                applyLeftTransition()
            }
            return@setOnMenuItemClickListener true
        }
        return true
    }

    /**
     * Both pause and resume turn the shortcut badge preference off and clear the view model cache.
     */
    override fun onPause() {
        updateSyncState(false)
        super.onPause()
    }

    override fun onResume() {
        updateSyncState(false)
        super.onResume()
    }

    private fun bindWriteButton() {
        binding.fab.setOnClickListener {
            openPostingScreen()
        }
    }


    /**
     * Returns without change when no board is selected. Search is hidden for the LATEST type, both
     * through searchMenu and the toolbar's own menu.
     */
    private fun openPostList(param: MpSearchParam = MpSearchParam(), isLatest: Boolean = false) {
        val boardItem = boardsViewModel.getSelectedBoardData().value ?: return
        replaceFragment(CalmeNoFragment.newInstance(CalmeNoParam(boardItem.rowId, boardItem.boardId, boardItem.type, boardItem.name, param, isLatest)), R.id.fl_posts, "BoardActivity")
        searchMenu?.isVisible = boardItem.type != MpBoardType.LATEST
        boardsViewModel.setQuery(boardItem.name)
        boardsViewModel.updateLatestFlag()
        setBoardTitle(boardItem.name)
        binding.inBoardToolbar.tbApp.menu.findItem(R.id.tb_search)?.isVisible = boardItem.type != MpBoardType.LATEST
        // The write button gets its listener only for boards with a positive rowId; for example, a
        // fallback LATEST board whose id lookup gave -1 gets none. A listener bound earlier stays
        // in place.
        if (boardItem.rowId > 0) bindWriteButton()
    }

    /**
     * For example, if no board has the LATEST type value, or the list is empty, the result is -1.
     */
    private fun findBoardIdByType(target: List<MpBoard>, boardType: Int): Long =
        target.firstOrNull { it.type.value == boardType }?.id ?: -1L

    private fun applyBoards(list: List<MpBoard>) {
        updateAdapter(list)
        val view = binding.inBoardFolderList.itemList
        // Scrolls by the list's current vertical offset, so a list at offset 0 does not move.
        view.scrollBy(0, view.computeVerticalScrollOffset())
        // On the first load, select the matching board or fall back to the latest board.
        if (firstLoad) {
            val boardType = MpBoardType.LATEST
            val boardId = findBoardIdByType(list, boardType.value)
            val boardItem = BoardParams(boardId, MpSystemBoard.LATEST.id, MpBoardType.fromValue(boardType.value), getString(R.string.board_latest))
            // A board found by findSelectedBoard wins; otherwise the fallback is the LATEST system
            // board titled with the board_latest string.
            boardsViewModel.setSelectedBoard(boardsViewModel.findSelectedBoard(list) ?: boardItem)
            boardsViewModel.resetSelection()
            firstLoad = false
        }
    }

    private fun openPostingScreen() {
        val boardItem = boardsViewModel.getSelectedBoardData().value ?: return
        // The anonymous flag is derived from the board type, and passing postingLauncher routes
        // the result to the handler below.
        PostingActivity.start(this, boardId = boardItem.boardId, boardRowId = boardItem.rowId, isAnonymous = boardItem.type == MpBoardType.ANONYMOUS, actionType = PostActionType.NEW, launcher = postingLauncher, boardName = boardItem.name, boardType = boardItem.type)
        applySlideUpTransition()

    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val postingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        LogWriter.info("BoardActivity", -1L, "BoardActivity")
        // Only RESULT_OK with data counts. Missing extras fall back to -1 ids, the NORMAL type and
        // the board_latest name.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val rowId = data.getLongExtra("calmeNoRowId", -1)
                val boardId = data.getLongExtra("calmeNoBoardId", -1)
                // API 33 and later use the typed getSerializableExtra overload; older versions
                // cast the untyped result.
                val boardType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getSerializableExtra("calmeNoType", MpBoardType::class.java) else data.getSerializableExtra("calmeNoType") as MpBoardType?
                val boardKey = boardType ?: MpBoardType.NORMAL
                val boardName = data.getStringExtra("calmeNoName") ?: getString(R.string.board_latest)
                boardsViewModel.setSelectedBoard(BoardParams(rowId, boardId, boardKey, boardName))
                boardsViewModel.updateLatestFlag()
            }
        }
    }

    /**
     * Stores the flag in the account preferences and always clears the view model cache.
     */
    private fun updateSyncState(enabled: Boolean) {
        boardsViewModel.accountPrefs.boardShortCutBadge = enabled
        boardsViewModel.clearCache()
    }

    private fun updateAdapter(list: List<MpBoard>) {
        // Does nothing unless the list uses BoardDrawerListAdapter, as set in setupDrawer; with no
        // selection the builder receives rowId -1.
        val adapter = binding.inBoardFolderList.itemList.adapter as? BoardDrawerListAdapter ?: return
        val boardParam = BoardListBuilder.Param(boardsViewModel.getSelectedBoardData().value?.rowId ?: -1, boardsViewModel.getSelectedTypes(), list)
        adapter.setNodes(itemMapper.buildBoardTree(boardParam))
    }

    private fun setBoardTitle(title: String) {
        binding.inBoardToolbar.setTitle(title)
    }

    private fun setupBackHandler() {
        addOnBackPressedHandler { finishCompat() }
    }

    private fun setupDrawer() {
        DrawerNav.setupDrawer(
            activity = this,
            drawer = binding.dlBoard,
            toolbar = binding.inBoardToolbar.tbApp,
            binding = binding.inBoardFolderList,
            drawerAction = object : DrawerNav.DrawerAction {
                override fun onNavOpened() {}
                override fun onNavClosed() {}
                // Disabling navigation is reported as loading and enabling it as not loading.
                override fun setNavEnabled(enabled: Boolean) = boardsViewModel.setLoading(!enabled)
                // Launches the shortcut stored by onShortcutSelected, if any, then clears it so
                // the next reset does nothing.
                override fun onNavReset() {
                    shortCutHolder.shortCut?.let { sc ->
                        ShortcutController.startShortcut(this@BoardActivity, sc)
                        shortCutHolder.shortCut = null
                    }
                }
            }
        )
        // Tapping the drawer's root layout opens settings.
        binding.inBoardFolderList.rootLayout.setOnClickListener { SettingsActivity.start(this) }
        binding.inBoardFolderList.itemList.apply {
            // updateAdapter and the selection observers cast to this adapter type and skip their
            // work if another adapter is set.
            adapter = BoardDrawerListAdapter(boardsViewModel, boardListener)
            addItemDecoration(BoardListDecoration())
        }
    }

    private fun applyAccountCapability(capability: MpAccountCapability) {
        // Navigation item selections are consumed without any action.
        binding.navigationView.setNavigationItemSelectedListener { true }
        // Runs on each account emission that has a capability, rebinding the shortcuts for the
        // BOARD target.
        shortcutView.bind(ShortcutTarget.BOARD, capability)
    }

    fun setupToolbar() {
        val toolbar = binding.inBoardToolbar.tbApp
        setSupportActionBar(toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        // A toolbar tap refreshes the posts fragment only when it implements Refreshable.
        toolbar.setOnClickListener {
            val postFragment = supportFragmentManager.findFragmentById(R.id.fl_posts)
            if (postFragment is Refreshable) {
                postFragment.onRefresh()
            }
        }
    }

    /**
     * Mutable holder for a pending shortcut; null means there is nothing to launch.
     */
    class ShortCutHolder(var shortCut: ShortcutTarget? = null)

    companion object
}
