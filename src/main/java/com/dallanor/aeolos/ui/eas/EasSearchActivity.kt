/*
 * Runs a search screen for one EAS box. The box arrives as a parcelable intent extra, and
 * setupListeners hands it to the shared EasViewModel. The toolbar placeholder, the search options
 * and the empty-history hint all come from that box. Every search goes through onSearch: a typed
 * one, one picked from history, or a date range from RangePickerActivity. onSearch merges the
 * param into the view model's search state, refreshes the toolbar text and hint, and replaces the
 * snippet fragment. The companion functions take the activity as an argument and serve as toolbar
 * click handlers.
 */
package com.dallanor.aeolos.ui.eas

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseSearchActivity
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos.ui.eas.rangePicker.RangePickerActivity
import com.dallanor.aeolos2.R
import eas.EasViewModel
import app.common.enums.FilterMode
import app.common.enums.ServiceType
import history.HistoryHelper
import history.SearchParamListener
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.SearchController
import app.ui.SearchListController
import app.renneren.EasSnippetListFragment
import app.renneren.EasSnippetListParam
import app.util.ObserverAdapter
import util.clearText
import util.hideKeyboard
import util.replaceFragment
import util.setVisible
import util.showToastResource

class EasSearchActivity : BaseSearchActivity<EasViewModel>(),
    SearchListController {

    override fun createViewModel(): EasViewModel {
        return currentViewModel()
    }

    companion object {
        private fun focusSearchDelayed(activity: EasSearchActivity) {
            activity.requestSearchFocus()
        }

        private fun focusSearchInput(activity: EasSearchActivity, v: View) {
            activity.binding.inToolbarSearch.etSearchKeyword.requestFocus()
            // Moves the cursor to the end of the current keyword, so typing adds to it.
            activity.binding.inToolbarSearch.etSearchKeyword.setSelection(activity.binding.inToolbarSearch.etSearchKeyword.length())
        }

        private fun openRangePickerFromToolbar(activity: EasSearchActivity, v: View) {
            val intent = Intent(activity, RangePickerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The current period bounds go out as epoch millis under "start" and "end";
            // onSearchBack opens the same picker without them.
            intent.putExtra("start", activity.currentViewModel().search.searchParam.period?.start?.millis)
            intent.putExtra("end", activity.currentViewModel().search.searchParam.period?.end?.millis)
            activity.searchLauncher.launch(intent)
        }

        private fun startSearchMode(activity: EasSearchActivity, v: View) {
            // Both mode helpers only call setLoading, which clears the keyword on true and the
            // period on false.
            activity.setLoading(true)
        }

        private fun endSearchMode(activity: EasSearchActivity, v: View) {
            activity.setLoading(false)
        }

        private fun onRangePicked(activity: EasSearchActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val startDate = data.getLongExtra("selectedStartDay", 0L)
                    val endDate = data.getLongExtra("selectedEndDay", 0L)

                    // Zero is the default for a missing extra, so a result that lacks either day
                    // shows the invalid-range toast instead of searching.
                    if (startDate != 0L && endDate != 0L) {
                        // The millis are read as UTC instants, and the period is stored before
                        // onSearch reads the param back.
                        activity.currentViewModel().search.setPeriod(
                            MpSearchParam.MpSearchPeriod(
                                DateTime(startDate, DateTimeZone.UTC),
                                DateTime(endDate, DateTimeZone.UTC)
                            )
                        )
                        activity.onSearch(activity.currentViewModel().search.searchParam)
                    } else {
                        activity.showToastResource(R.string.range_picker_invalid_range)
                    }
                }
            }
        }
    }

    private val viewModelLazy: EasViewModel by viewModel()

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. Every result goes to onRangePicked.
     */
    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onRangePicked(this, it) }

    private fun updateSearchViews() {
        binding.inToolbarSearch.chipLayout.setVisible(!currentViewModel().search.isBlank)

        binding.inToolbarSearch.etSearchKeyword.requestFocus()

        binding.listView.apply {
            adapter = getHistoryHandler().adapter
            setVisible(getHistoryHandler().adapter.items.isNotEmpty())
        }
    }

    private fun updateSnippetFragment() {
        // The cast of boxSource throws if it holds null or anything other than MpSystemEasBox, so
        // a box must already be selected. Results are always listed in FILTERED mode.
        replaceFragment(
            EasSnippetListFragment.newInstance(
                EasSnippetListParam(currentViewModel().boxSource.value as MpSystemEasBox, currentViewModel().search.searchParam, FilterMode.FILTERED)
            ), R.id.fl_snippet
        )
    }

    private fun currentViewModel(): EasViewModel = viewModelLazy
    /**
     * True shows the empty-history layout and hides the list, and false does the reverse.
     * HistoryHelper calls this through the lambda in setupContent.
     */
    private fun setHistoryEmptyView(type: Boolean) {
        binding.listViewModel.rootLayout.setVisible(type)
        binding.listView.setVisible(!type)
    }
    private fun showEmptyHint(box: MpSystemEasBox) {
        // Only some boxes have their own hint. For example, DRAFTS_CLOSED_REJECTED gives the
        // closed-drafts hint and any unlisted box gives the generic one. The chosen hint is then
        // inserted into the shared no-history text.
        val hintId = when (box) {
            MpSystemEasBox.DRAFTS_OPENED -> R.string.eas_search_history_hint_drafts_opened
            MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED,
            MpSystemEasBox.DRAFTS_CLOSED_REJECTED -> R.string.eas_search_history_hint_drafts_closed
            MpSystemEasBox.APPROVALS_OPENED_STANDBY,
            MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS -> R.string.eas_search_history_hint_approvals_opened
            else -> R.string.eas_search_history_hint_etc
        }
        binding.listViewModel.textView.text =
            getString(R.string.comm_no_search_history_hint, getString(hintId))
    }


    override fun onBindingReady() {
        // Each non-null emission replaces the history items for the EAS service; null emissions
        // are ignored.
        currentViewModel().searchResults.observe(this, ObserverAdapter {
            if (it != null) {
                getHistoryHandler().updateItems(ServiceType.EAS, it as List<MpSearchParam>)
            }
        })
    }

    override fun onSearchClose() {
        clearText(binding.inToolbarSearch.etSearchKeyword)
        finish()
    }

    override fun setupContent() {
        // The helper reports history picks and saves through searchListener, and its empty state
        // through setHistoryEmptyView.
        setHistoryHandler(HistoryHelper(ServiceType.EAS, currentViewModel().searchResults, searchListener) { setHistoryEmptyView(it) })
        binding.listView.adapter = getHistoryHandler().adapter
    }

    override fun setSearchVisible(isEnter: Boolean) {
        // Entering search shows the result frame instead of the history root; leaving restores the
        // root and the middle toolbar layout.
        if (isEnter) {
            binding.frameContainer.setVisible(true)
            binding.rootLayout.setVisible(false)

        } else {
            binding.rootLayout.setVisible(true)
            binding.inToolbarSearch.middleLayout.setVisible(true)
            binding.frameContainer.setVisible(false)
        }
        binding.inToolbarSearch.chipLayout.setVisible(!currentViewModel().search.isBlank)

    }

    override fun setupListeners() {
        // 검색 헬퍼 설정
        binding.apply {
            // The controller ties together the toolbar, the history list and the history handler.
            // A picked option with its query becomes a search via optionPickQuery.
            setSearchHelper(SearchController(
                this@EasSearchActivity,
                inToolbarSearch, this@EasSearchActivity,
                listView, getHistoryHandler()
            ).also {
                it.setOptionPickListener(this@EasSearchActivity) { option, query ->
                    optionPickQuery(option, query)
                }
            })

            inToolbarSearch.apply{
                setOnSearchClick{ focusSearchInput(this@EasSearchActivity, it) }
                setOnSubmitClick{ openRangePickerFromToolbar(this@EasSearchActivity, it) }
                // Back runs setLoading(true), which clears the keyword, and clear runs
                // setLoading(false), which resets the period.
                setOnBackClick{ startSearchMode(this@EasSearchActivity, it) }
                setOnClearClick{ endSearchMode(this@EasSearchActivity, it) }

                // 박스 정보 수신 시 검색 활성화 및 placeholder 설정
                val box: MpSystemEasBox? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed getParcelableExtra is used from API 33 (TIRAMISU); older versions
                    // fall back to the deprecated untyped overload.
                    intent.getParcelableExtra("easSearchActivity", MpSystemEasBox::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("easSearchActivity")
                }
                if (box != null) {
                    inToolbarSearch.setEnabled(true)
                    inToolbarSearch.setPlaceholder(getString(box.toolbarName))
                    // currentSearchOptions and later searches read the view model's boxSource, so
                    // the box is handed to the view model before the options are set.
                    currentViewModel().setBoxSelection(box)
                    // 박스별 검색 옵션 변경
                    getSearchHelper().setOptions(currentSearchOptions())
                    // 박스별 empty hint 설정
                    showEmptyHint(box)
                }
            }
            inToolbarSearch.etSearchKeyword.postDelayed({ focusSearchDelayed(this@EasSearchActivity) }, 200)
        }
    }

    override fun onSearchBack() {
        val intent = Intent(this, RangePickerActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        searchLauncher.launch(intent)
    }


    override fun onSearchCancel() {
        getSearchHelper().setSearchParam(currentViewModel().search.searchParam, false)
    }

    fun hideKeyboard() {
        binding.inToolbarSearch.etSearchKeyword.clearFocus()
        hideKeyboard(this)
    }


    private val searchListener = object : SearchParamListener {
        override fun onParamSelected(searchParam: MpSearchParam) {
            onSearch(searchParam)
            setSearchVisible(true)
            getSearchHelper().setSearchParam(searchParam, true)
        }

        override fun onParamSaved(searchParam: MpSearchParam) {
            currentViewModel().saveSearch(searchParam)
        }
    }

    fun currentSearchOptions(): List<SearchTarget> {
        // Maps the box to its search targets. For example, APPROVALS_OPENED_ON_PROGRESS yields
        // drafterTargets, and any box not listed yields drafterDocumentTargets. The cast throws if
        // no box is set.
        return when (val box = currentViewModel().boxSource.value as MpSystemEasBox) {
            MpSystemEasBox.DRAFTS_OPENED -> SearchTarget.attachmentTargets
            MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED,
            MpSystemEasBox.DRAFTS_CLOSED_REJECTED -> SearchTarget.documentTargets
            MpSystemEasBox.APPROVALS_OPENED_STANDBY,
            MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS -> SearchTarget.drafterTargets
            else -> SearchTarget.drafterDocumentTargets
        }
    }

    fun requestSearchFocus() { binding.inToolbarSearch.etSearchKeyword.requestFocus() }

    fun optionPickQuery(option: SearchTarget, keyword: String) {
        // Option and keyword are written into the view model first, so onSearch receives the
        // combined param.
        currentViewModel().search.setOption(option)
        currentViewModel().search.setKeyword(keyword)
        onSearch(currentViewModel().search.searchParam)
    }

    override fun onSearch(searchParam: MpSearchParam) {
        currentViewModel().search.applyParam(searchParam)

        // Re-reading after applyParam makes the steps below use the merged state rather than the
        // argument, which this name now shadows.
        val searchParam = currentViewModel().search.searchParam
        // The toolbar shows the param's label only for a non-empty keyword, while the hint always
        // gets the formatted period bounds, which may be null.
        binding.inToolbarSearch.setText(if (searchParam.keyword.length > 0) searchParam.getLabel(this) else "")
        binding.inToolbarSearch.setHint(
            currentViewModel().formatDateRange(searchParam.period?.start, searchParam.period?.end)
        )

        hideKeyboard()

        // Only searches with a keyword are pushed into the search helper.
        if (searchParam.keyword.length > 0) getSearchHelper().setSearchParam(searchParam , true)

        // A new FILTERED snippet fragment replaces the previous one on every search, built from the
        // current box and the merged param.
        updateSnippetFragment()
    }

    override fun setLoading(loading: Boolean) {
        // After one part is cleared, the screen shows history if the search is now blank;
        // otherwise it searches again with what remains. For example, a keyword-plus-period search
        // given true searches again by period alone.
        if (loading) {
            binding.inToolbarSearch.etSearchKeyword.requestFocus()
            clearText(binding.inToolbarSearch.etSearchKeyword)
            currentViewModel().search.resetKeyword()
        } else {
            currentViewModel().search.resetPeriod()
        }
        if (currentViewModel().search.isBlank == true) updateSearchViews() else onSearch(currentViewModel().search.searchParam)
    }
}
