/*
 * Board search screen with a toolbar search box and search history. Results appear as a snippet
 * fragment swapped into a container for the board passed in the launching intent. setupListeners
 * wires the SearchController, reads the board extra and seeds the view model's selected board.
 * setupContent installs the history helper and its adapter, and onBindingReady keeps the history
 * counts current. Choosing a history entry, picking an option or submitting all go through
 * onSearch, which writes the param into the view model's search state and then builds the fragment
 * from that state. setSearchVisible switches between the results container and the history root.
 */
package com.dallanor.aeolos.ui.board

import android.os.Build
import app.ui.base.BaseSearchActivity
import app.ui.base.BoardSearchParam
import app.board5.BoardParams
import app.board5.BoardsViewModel
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos2.R
import history.HistoryHelper
import history.SearchParamListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.SearchController
import app.ui.SearchListController
import app.common.enums.ServiceType
import app.calmeno.CalmeNoFragment
import app.calmeno.CalmeNoParam
import util.clearText
import util.hideKeyboard
import util.replaceFragment
import util.setVisible

/**
 * Intent extra key that setupListeners reads to get the BoardSearchParam for the board being
 * searched.
 */
private const val PARAM_BOARD = "boardSearchActivity"

class BoardSearchActivity : BaseSearchActivity<BoardsViewModel>(), SearchListController {

    /**
     * A single lazy delegate backs getViewModel, so createViewModel and every other access share
     * one instance.
     */
    private val viewModelLazy = viewModel<BoardsViewModel>()

    private fun getViewModel(): BoardsViewModel {
        return viewModelLazy.value
    }

    /**
     * Selecting a history entry runs the search and shows the results container; saving an entry
     * only persists the param through the view model.
     */
    private val searchListener = object : SearchParamListener {
        override fun onParamSelected(searchParam: MpSearchParam) {
            onSearch(searchParam)
            setSearchVisible(true)
        }

        override fun onParamSaved(searchParam: MpSearchParam) {
            getViewModel().saveSearch(searchParam)
        }
    }

    override fun createViewModel(): BoardsViewModel {
        return getViewModel()
    }

    override fun setupListeners() {
        val searchController =
            SearchController(this, binding.inToolbarSearch, this, binding.listView, getHistoryHandler())
        searchController.setOptionPickListener(this, ::optionPickQuery)
        setSearchHelper(searchController)

        getSearchHelper().setOptions(getSearchOptions())

        // The typed getParcelableExtra overload exists only from API 33, so older versions use the
        // deprecated untyped call.
        val board = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(PARAM_BOARD, BoardSearchParam::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<BoardSearchParam>(PARAM_BOARD)
        }
        // With no board extra, no board is selected here, and onSearch opens a fragment only when
        // the selected board data holds a value.
        if (board != null) {
            binding.inToolbarSearch.setPlaceholder(board.name)
            getViewModel().setSelectedBoard(
                BoardParams(
                    board.rowId,
                    board.remoteId,
                    board.type,
                    board.name
                )
            )
        }

        binding.inToolbarSearch.etSearchKeyword.postDelayed({
            requestSearchFocus()
        }, 200L)
    }

    /**
     * Option-pick path: stores the option and keyword in the view model's search state, then
     * searches with the param rebuilt from that state.
     */
    fun optionPickQuery(option: SearchTarget, keyword: String) {
        getViewModel().getSearch().setOption(option)
        getViewModel().getSearch().setKeyword(keyword)
        onSearch(getViewModel().getSearch().getSearchParam())
    }

    override fun onSearch(searchParam: MpSearchParam) {
        // The state must be applied first, because openSnippet reads the param back from the view
        // model rather than from this argument.
        getViewModel().getSearch().applyParam(searchParam)
        getSearchHelper().setSearchParam(searchParam, true)

        clearSearchFocus()

        getViewModel().getSelectedBoardData().value?.let {
            // The selected data's boardId becomes the remoteId field of the BoardSearchParam.
            openSnippet(BoardSearchParam(it.rowId, it.boardId, it.type, it.name))
        }
    }

    private fun openSnippet(param: BoardSearchParam) {
        replaceFragment(
            this,
            CalmeNoFragment.newInstance(
                CalmeNoParam(
                    param.rowId,
                    param.remoteId,
                    param.type,
                    param.name,
                    getViewModel().getSearch().getSearchParam(),
                    true
                )
            ),
            R.id.fl_snippet,
            "BoardActivity"
        )
    }

    override fun setupContent() {
        // The helper's callback switches between the empty-history hint and the history list.
        setHistoryHandler(HistoryHelper(ServiceType.BOARD, getViewModel().getCounts(), searchListener) { visible ->
            setHistoryEmptyView(visible)
        })

        binding.listView.adapter = getHistoryHandler().adapter
        binding.listViewModel.textView.text = getString(
            R.string.comm_no_search_history_hint,
            getString(R.string.board_search_history_hint)
        )
    }

    override fun onBindingReady() {
        getViewModel().getCounts().observe(this) { values ->
            if (values != null) {
                // Null emissions of the counts are skipped, so the list keeps its last items.
                getHistoryHandler().updateItems(ServiceType.BOARD, values)
            }
        }
    }

    override fun setLoading(loading: Boolean) {}

    override fun onSearchBack() {
        val view = binding.inToolbarSearch.etSearchKeyword
        clearText(view)
        finish()
    }

    override fun onSearchCancel() {
        // Restores the toolbar to the view model's current param, passing false where onSearch
        // passes true.
        getSearchHelper().setSearchParam(getViewModel().getSearch().getSearchParam(), false)
    }

    override fun setSearchVisible(visible: Boolean) {
        // The results container and the history root are always set to opposite visibility.
        setVisible(binding.frameContainer, visible)
        setVisible(binding.rootLayout, !visible)
    }

    private fun setHistoryEmptyView(visible: Boolean) {
        setVisible(binding.listViewModel.rootLayout, visible)
        setVisible(binding.listView, !visible)
    }

    fun clearSearchFocus() {
        binding.inToolbarSearch.etSearchKeyword.clearFocus()
        hideKeyboard(this)
    }

    fun requestSearchFocus() {
        binding.inToolbarSearch.etSearchKeyword.requestFocus()
    }

    fun getSearchOptions(): List<SearchTarget> {
        return SearchTarget.contentTargets
    }

}
