/*
 * Shows a board notification settings screen with two lists, one for notice boards and one for
 * normal boards, both fed from the shared view model. When boards arrive, the nodes are rebuilt
 * with the excluded folder ids from the board state and split by board type into the two adapters.
 * Each list's heading shows only when that list has nodes. Toggling a node or the header switch
 * gathers the hidden level-2 nodes and sends their board ids to the view model as the exclusion
 * list. The all-selected flag sets the alarm icon.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm.board

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.board2.BoardNodeAdapter
import app.board2.BoardSelectionView
import app.board2.BoardSelectionViewModel
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos2.R
import app.databinding.DetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support2.BoardNodeBuilder
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.setVisible

class BoardAlarmSettingActivity : BaseActivity<DetailBinding, BoardSelectionViewModel>(), BoardSelectionView {

    private val viewModel: BoardSelectionViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_board_alarm_setting

    override fun showFolders(boardNameList: List<String>) {
    }

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        setupRecyclerViews()
        setupToggleListener()
    }

    override fun onBindingReady() {
        viewModel.boards.observe(this) {
            it ?: return@observe
            viewModel.computeVisibleFolders(it)
        }
        viewModel.getBoardState().observe(this) {
            it ?: return@observe
        }

        viewModel.boards.observe(this) {
            it ?: return@observe
            updateBoardLists(it)
        }
        viewModel.allSelected.observe(this) {
            it ?: return@observe
            updateAlarmIcon(it)
        }
    }

    /**
     * Both adapters share the view model and call updateSetting on change, so an edit in either
     * list resubmits the exclusions from both lists.
     */
    private val noticeAdapter: BoardNodeAdapter by lazy { BoardNodeAdapter(this, viewModel, ::updateSetting) }
    private val normalAdapter: BoardNodeAdapter by lazy { BoardNodeAdapter(this, viewModel, ::updateSetting) }

    private fun setupRecyclerViews() {
        binding.historyView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.historyView.adapter = noticeAdapter
        binding.listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.listView.adapter = normalAdapter

        // Runs one rebuild with no boards, so when a board state is already present both lists
        // start empty and their headings hidden until boards are observed.
        updateBoardLists(emptyList())
    }

    private fun updateBoardLists(boardList: List<MpBoard>) {
        // Does nothing until the board state has a value, since the exclusions are read from it.
        viewModel.getBoardState().value?.let { st ->
            viewModel.nodes = BoardNodeBuilder(this, boardList).build(st.excludeFolders?.folderIds.orEmpty().map { it.toLong() })
            viewModel.updateAllSelected()
            // Level-1 nodes are left out of both lists, and nodes are split by comparing boardType
            // with the enum's value.
            val noticeNodes = viewModel.nodes.filter { it.boardType == MpBoardType.NOTICE.value && it.level != 1 }.toMutableList()
            noticeAdapter.nodes = noticeNodes
            binding.subtitleText.setVisible(!noticeNodes.isEmpty())
            val normalNodes = viewModel.nodes.filter { it.boardType == MpBoardType.NORMAL.value && it.level != 1 }.toMutableList()
            normalAdapter.nodes = normalNodes
            binding.titleText.setVisible(!normalNodes.isEmpty())
        }
    }

    private fun updateSetting() {
        var submitList = ArrayList<MpBoardNode>()

        // Only level-2 nodes that are not empty nodes count as boards that can be excluded.
        submitList.addAll( noticeAdapter.nodes.filter { it.level == 2 && !it.isEmptyNode } )
        submitList.addAll( normalAdapter.nodes.filter { it.level == 2 && !it.isEmptyNode } )

        // Nodes with isVisible false are the excluded ones; for example, with three level-2 nodes
        // of which one is hidden, only that node's id is sent.
        submitList = ArrayList<MpBoardNode>(submitList.filter { !it.isVisible })

        // Board ids are narrowed to Int for excludeFolders.
        val excludeList = ArrayList<Int>(submitList.map { it.boardId.toInt() })

        viewModel.excludeFolders(excludeList)
    }

    private fun updateAlarmIcon(isAllSelected: Boolean){
        binding.avatarImage.setImageResource(
            if (isAllSelected) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked
        )
    }

    private fun setupToggleListener() {
        binding.contentLayout.setOnClickListener {
            // Does nothing until allSelected has a value. If all were selected, every node gets
            // isVisible false and updateSetting sends every level-2 board id; otherwise every node
            // becomes visible and an empty list is sent.
            viewModel.allSelected.value?.let{ as_ ->
                viewModel.setAllSelected(!as_)

                viewModel.nodes.forEach{
                    it.isVisible = !as_
                }
                // Both adapters are redrawn in full because the nodes were changed in place.
                noticeAdapter.notifyDataSetChanged()
                normalAdapter.notifyDataSetChanged()

                updateSetting()
            }

        }
    }

    /**
     * 뒤로가기 핸들링
     */
    private fun setupBackHandler(){
        // Back closes the screen and plays the right transition; the toolbar icon goes through the
        // dispatcher and so takes this same path.
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    override fun createViewModel(): BoardSelectionViewModel {
        // The navigator is set before the view model is handed to the base class.
        viewModel.setNavigator(this)
        return viewModel
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.accountHeader.setTitle(getString(R.string.setting_alarm_board_title_select))
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        binding.accountHeader.iconView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }


}
