package com.dallanor.aeolos.ui.calendar

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import app.calendar4.CalendarViewModel
import app.databinding.ListPanelBinding
import app.ui.base.BaseActivity
import calendar.search.CalendarSearchFragment
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.hideKeyboard
import util.replaceFragment
import util.setVisible

/**
 * Event search, opened from the calendar toolbar: the keyword bar over the agenda list of
 * CalendarSearchFragment. Each search is kept in the search history.
 */
class CalendarSearchActivity : BaseActivity<ListPanelBinding, CalendarViewModel>() {

    private val viewModel: CalendarViewModel by viewModel()

    private val searchFragment: CalendarSearchFragment by lazy { CalendarSearchFragment.newInstance() }

    override fun getLayoutId() = R.layout.activity_base_search

    override fun createViewModel(): CalendarViewModel = viewModel

    override fun initViews() {
        replaceFragment(searchFragment, R.id.frame_container)
        setSearchVisible(false)

        val searchBar = binding.searchLayout
        searchBar.etKeyword.setOnEditorActionListener { view, actionId, event ->
            val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search(view.text.toString())
                true
            } else {
                false
            }
        }
        searchBar.searchButton.setOnClickListener { search(searchBar.etKeyword.text.toString()) }
        searchBar.clearButton.setOnClickListener { searchBar.etKeyword.text.clear() }
        searchBar.backButton.setOnClickListener { close() }

        addOnBackPressedHandler { close() }
        searchBar.etKeyword.requestFocus()
    }

    private fun search(text: String) {
        val keyword = text.trim()
        if (keyword.isEmpty()) return

        viewModel.searchParam.setKeyword(keyword)
        viewModel.requestSearch(viewModel.searchParam.getSearchParam())

        binding.searchLayout.etKeyword.clearFocus()
        hideKeyboard(this)
        setSearchVisible(true)
        searchFragment.search(CalendarDefaults.SearchParams(keyword = keyword))
    }

    /** The results and the history list are never shown together. */
    private fun setSearchVisible(visible: Boolean) {
        setVisible(binding.frameContainer, visible)
        setVisible(binding.listView, !visible)
    }

    private fun close() {
        finish()
        applyRightTransition()
    }
}
