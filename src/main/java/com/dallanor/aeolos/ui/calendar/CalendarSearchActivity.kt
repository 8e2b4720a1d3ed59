package com.dallanor.aeolos.ui.calendar

import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import app.calendar4.CalendarViewModel
import app.databinding.ListPanelBinding
import app.ui.base.BaseActivity
import calendar.search.CalendarSearchFragment
import com.dallanor.aeolos.ui.calendar.rangePicker.CalendarRangePickerActivity
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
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

    /** The period picked in CalendarRangePickerActivity; null searches the default window. */
    private var period: Pair<DateTime, DateTime>? = null

    private val rangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            period = DateTime(data.getLongExtra("selectedStartDay", 0L)) to DateTime(data.getLongExtra("selectedEndDay", 0L))
            search(binding.searchLayout.etKeyword.text.toString())
        }
    }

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
        // searchButton is the bar's back arrow (iv_search_back): it closes, as in the mail search; the
        // keyboard's search action (above) searches
        searchBar.searchButton.setOnClickListener { close() }
        searchBar.clearButton.setOnClickListener { searchBar.etKeyword.text.clear() }
        // The clear button shows while the field has text, as SearchController shows it for the other searches
        searchBar.etKeyword.doAfterTextChanged { searchBar.clearButton.setVisible(!it.isNullOrEmpty()) }
        searchBar.backButton.setOnClickListener { close() }
        // The period button (iv_period_set) of the search bar, which only this search shows
        searchBar.ivMore.setVisible(true)
        searchBar.ivMore.setOnClickListener { rangeLauncher.launch(Intent(this, CalendarRangePickerActivity::class.java)) }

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
        searchFragment.search(CalendarDefaults.SearchParams(keyword, period?.first, period?.second))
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
