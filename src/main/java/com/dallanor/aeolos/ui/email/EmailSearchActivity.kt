package com.dallanor.aeolos.ui.email

import android.os.Build
import app.common.enums.ServiceType
import app.mail.SnippetFragment
import app.snippet.ReceiptFragment
import app.ui.SearchController
import app.ui.SearchListController
import app.ui.base.BaseSearchActivity
import app.ui.base.EmailSearchParam
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos2.R
import history.HistoryHelper
import history.SearchParamListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.clearText
import util.hideKeyboard
import util.replaceFragment
import util.setVisible

/**
 * Intent extra key holding the EmailSearchParam of the mailbox to search in (EmailActivity puts it).
 */
private const val PARAM_MAILBOX = "emailSearchActivity"

/**
 * Mail search: the saved searches of the mail service, and the results of a search in the mailbox
 * EmailActivity showed, as a mail list (read receipts as a receipt list) in search mode.
 */
class EmailSearchActivity : BaseSearchActivity<MailboxListViewModel>(), SearchListController, Navigator {

    private val viewModel: MailboxListViewModel by viewModel()

    /** The mailbox searched in; stays null without the extra, and then no results open. */
    private var mailbox: EmailSearchParam? = null

    private val searchListener = object : SearchParamListener {
        override fun onParamSelected(searchParam: MpSearchParam) {
            onSearch(searchParam)
            setSearchVisible(true)
        }

        override fun onParamSaved(searchParam: MpSearchParam) {
            viewModel.saveSearch(searchParam)
        }
    }

    override fun createViewModel(): MailboxListViewModel = viewModel

    override fun setupContent() {
        setHistoryHandler(HistoryHelper(ServiceType.EMAIL, viewModel.searchHistory, searchListener) { empty ->
            setHistoryEmptyView(empty)
        })
        binding.listView.adapter = getHistoryHandler().adapter
    }

    override fun setupListeners() {
        val searchController =
            SearchController(this, binding.inToolbarSearch, this, binding.listView, getHistoryHandler())
        searchController.setOptionPickListener(this, ::optionPickQuery)
        setSearchHelper(searchController)
        getSearchHelper().setOptions(SearchTarget.fromTargets)

        mailbox = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(PARAM_MAILBOX, EmailSearchParam::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(PARAM_MAILBOX)
        }
        mailbox?.let { binding.inToolbarSearch.etSearchKeyword.hint = it.name }

        binding.inToolbarSearch.etSearchKeyword.postDelayed({
            binding.inToolbarSearch.etSearchKeyword.requestFocus()
        }, 200L)
    }

    override fun onBindingReady() {
        viewModel.searchHistory.observe(this) { values ->
            if (values != null) {
                getHistoryHandler().updateItems(ServiceType.EMAIL, values)
            }
        }
    }

    /**
     * Writes the picked option and keyword into the stored search, then runs it.
     */
    private fun optionPickQuery(option: SearchTarget, keyword: String) {
        viewModel.searchParam.setOption(option)
        viewModel.searchParam.setKeyword(keyword)
        onSearch(viewModel.searchParam.getSearchParam())
    }

    override fun onSearch(param: MpSearchParam) {
        viewModel.searchParam.applyParam(param)
        getSearchHelper().setSearchParam(param, true)
        binding.inToolbarSearch.etSearchKeyword.clearFocus()
        hideKeyboard(this)

        val box = mailbox ?: return
        val searchParam = viewModel.searchParam.getSearchParam()
        val fragment = if (box.remoteId == MpMailboxType.READ_RECEIPT.reservedId) {
            ReceiptFragment.newInstance(ReceiptFragment.Param(box.rowId, searchParam, true))
        } else {
            SnippetFragment.newInstance(SnippetFragment.Param(box.rowId, searchParam, box.remoteId, true, this))
        }
        replaceFragment(this, fragment, R.id.frame_container, "EmailSearchActivity")
    }

    override fun onSearchCancel() {
        getSearchHelper().setSearchParam(viewModel.searchParam.getSearchParam(), false)
    }

    override fun onSearchBack() {
        clearText(binding.inToolbarSearch.etSearchKeyword)
        finish()
    }

    /** This screen shows no loading state. */
    override fun setLoading(loading: Boolean) {}

    /**
     * The results pane and the history pane (rootLayout: the history list or its empty view) are
     * never shown together.
     */
    override fun setSearchVisible(visible: Boolean) {
        setVisible(binding.frameContainer, visible)
        setVisible(binding.rootLayout, !visible)
    }

    /** The search action of this screen is its toolbar, which stays as it is in selection mode. */
    override fun setSearchEnabled(enabled: Boolean) {}

    private fun setHistoryEmptyView(empty: Boolean) {
        setVisible(binding.listViewModel.root, empty)
        setVisible(binding.listView, !empty)
    }
}
