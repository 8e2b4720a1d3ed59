/*
 * Lets the user search contacts and hands one picked contact's name and email back to the caller
 * as the activity result. initViews sets up the toolbar and a SearchController whose searches
 * arrive in onSearch and go on to viewModel.search. The view model's snippets LiveData fills the
 * adapter and switches between the result list and the bottom bar. The account observer passes the
 * organization capability flag to the view model. The SnippetStore members hold no state, so
 * nothing is kept selected here.
 */
package com.dallanor.aeolos.ui.email.compose

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.enums.ContactsActivityTarget
import app.common.enums.ListStyle
import app.contacts.detail.ContactSnippetAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.main.ContactSearchViewModel
import app.databinding.AppBarRecyclerBinding
import app.ui.SearchController
import app.ui.SearchListController
import app.ui.SnippetStore
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.util.ObserverAdapter
import util.setVisible
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos2.R

class ComposeSearchActivity : BaseActivity<AppBarRecyclerBinding, ContactSearchViewModel>() , SearchListController,
    SnippetStore<MpContactSnippet>{
    /**
     * Koin supplies the view model, and createViewModel hands this same instance to the base
     * class.
     */
    private val viewModel: ContactSearchViewModel by viewModel()

    override fun createViewModel() = viewModel
    override fun getLayoutId(): Int = R.layout.activity_compose_search
    private lateinit var approvalSearchHelper: SearchController


    /**
     * The adapter is built lazily, on first use in initApprovalSearch, and gets this activity as
     * its callback.
     */
    private val adapter by lazy {
        ContactSnippetAdapter(
            activity = this,
            contactsType = ContactsActivityTarget.REF,
            folderType = MpSystemContactFolder.ALL,
            listType = ListStyle.FILTERED,
            callback = this
        )
    }

    fun initData() {
    }

    override fun initViews() {
        initToolbar()
        initApprovalSearch()

    }


    override fun onBindingReady() {

        // A null account is ignored; otherwise only its capability's organization flag reaches the
        // view model.
        viewModel.account.observe(this, ObserverAdapter { account ->
            account?.let {
                viewModel.setOrganizationOnly(account.capability.organization)
            }
        })

        // A null emission is ignored; an empty list calls setSearchVisible(false), which hides the
        // recycler and shows the bottom bar.
        viewModel.snippets.observe(this, ObserverAdapter { response ->
            response?.let { list ->
                adapter.submitList(list)
                setSearchVisible(list.isNotEmpty())
            }
        })


    }

    /**
     * Sends the contact back under the extras "userName" and "userEmail" with RESULT_OK, then
     * closes the screen.
     */
    fun onSnippetSelected(snippet: MpContactSnippet): Boolean {
        val intent = Intent().apply {
            putExtra("userName", snippet.name)
            putExtra("userEmail", snippet.emailAddress)
        }
        setResult(RESULT_OK, intent)
        finish()
        return false
    }

    /**
     * The list and the bottom bar are always shown opposite each other, and the header hint is
     * hidden on every call.
     */
    override fun setSearchVisible(visible: Boolean) {
        setVisible(binding.bottomBar.root, !visible)
        setVisible(binding.recyclerView, visible)
        setVisible(binding.headerSection.rootLayout, false)
    }

    /**
     * Option pick query.
     *
     * @param option the option
     * @param keyword the keyword
     */
    fun optionPickQuery(option: SearchTarget, keyword: String) {

    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun onSearchBack() {
        finish()
    }

    fun onSnippetHighlighted(snippet: MpContactSnippet) {

    }


    /**
     * Init toolbar.
     */
    fun initToolbar() {

        setSupportActionBar(binding.listSection.toolbar)

        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this)
        // A null outline provider removes the app bar's elevation shadow.
        binding.appBar.outlineProvider = null


    }

    /**
     * Request search focus.
     */
    fun requestSearchFocus() {
        binding.listSection.etSearchKeyword.requestFocus()
    }

    override fun onSearchCancel() {

    }

    /**
     * Only the keyword of the search parameter is used.
     */
    override fun onSearch(searchParam: MpSearchParam) {
        viewModel.search(searchParam.keyword)
    }

    override fun getAll(): List<MpContactSnippet> = emptyList()

    override fun clear() {}

    override fun add(snippet: MpContactSnippet) {}

    override fun contains(snippet: MpContactSnippet): Boolean = false

    override fun remove(snippet: MpContactSnippet) {}


    fun onSnippetClick(snippet: MpContactSnippet) {

    }


    /**
     * Both true and false hide the list and show the bottom bar.
     */
    override fun setLoading(loading: Boolean) {
        setSearchVisible(false)
    }

    /**
     * Init approval search.
     */
    private fun initApprovalSearch() {


        // Without a history list or history helper the controller runs with no search history;
        // this activity receives its actions.
        approvalSearchHelper = SearchController(context = this, binding = binding.listSection, actions = this,
            historyListView = null, historyHelper = null)
        // Option picks go to optionPickQuery, which has an empty body.
        approvalSearchHelper.setOptionPickListener(this, onOptionPick = ::optionPickQuery)


        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter


        // The same four comma-separated items serve as the field placeholder and, with spaces
        // after the commas, as the header hint argument.
        val hintItems = "이름,직위,소속,이메일"
        binding.listSection.setPlaceholder(hintItems)

        // The hint header stays visible until the first setSearchVisible call hides it.
        setVisible(binding.headerSection.rootLayout, true)
        binding.headerSection.textView.text = getString(R.string.comm_no_search_history_hint, "이름, 직위, 소속, 이메일")

        // The search field takes focus last, once the controller, the list and the placeholder are
        // in place.
        requestSearchFocus()
    }


}
