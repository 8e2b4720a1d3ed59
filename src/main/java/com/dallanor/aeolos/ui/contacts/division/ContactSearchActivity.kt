/*
 * Runs a contact search inside one folder, with a list of past searches. initViews reads
 * ContactsParams from the intent, then sets up the toolbar, the history list and the search
 * controller. It builds the contacts list only when those params are present. A typed query, a
 * tapped history entry or a picked option all pass through onSearch. onSearch stores the parameter
 * on the view model and asks it to load snippets. The results come back through the snippets
 * observer set up in onBindingReady, which also feeds folder items to the history helper.
 */
package com.dallanor.aeolos.ui.contacts.division

import app.contacts.detail.ContactSnippetAdapter
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import app.selection.ActionModeFragment
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos2.R
import app.contacts.ui.ContactsParams
import app.contacts.ui.StickyHeaderDecoration
import app.databinding.ContactsListBinding4
import app.databinding.ItemContactsHeaderBinding
import app.common.enums.ContactsActivityTarget
import app.common.enums.ListStyle
import app.common.enums.ServiceType
import history.HistoryHelper
import history.SearchParamListener
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.SearchController
import app.ui.SearchListController
import app.ui.UiHelper
import util.clearText
import util.setVisible

class ContactSearchActivity :
    ActionModeFragment<ContactsListBinding4, ContactSnippetViewModel, MpContactSnippet>(),
    SearchListController {

    /**
     * This is lateinit and is assigned in initActionMode. If createActionModeCallback runs before
     * that, reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var actionModeCallback: ActionMode.Callback

    override fun createActionModeCallback(): ActionMode.Callback = actionModeCallback

    private var searchViewController: SearchController? = null

    private lateinit var historyHandler: HistoryHelper

    /**
     * This is assigned only in initContactsList, which runs only when the intent carries
     * ContactsParams. Both onSearch and the snippets observer read it.
     */
    private lateinit var contactsAdapter: ContactSnippetAdapter


    private val viewModel: ContactSnippetViewModel by viewModel()

    /**
     * The only caller passes FILTERED, so setAllChecked always gets false there. For example, an
     * empty result hides searchLayout and calls setEditMode(true), while a list of 3 shows
     * searchLayout and calls setEditMode(false).
     */
    private fun applyListVisibility(isEmpty: Boolean, style: ListStyle) {
        binding.searchLayout.setVisible(!isEmpty)
        viewModel.setAllChecked(isEmpty && style == ListStyle.BASIC)
        viewModel.setEditMode(isEmpty && style == ListStyle.FILTERED)
    }
    /**
     * HistoryHelper calls this when its history list becomes empty or non-empty. It swaps the
     * empty-state view and the history list.
     */
    private fun setHistoryEmptyView(isEmpty: Boolean) {
        binding.emptyState.root.setVisible(isEmpty)
        binding.emailList.setVisible(!isEmpty)
    }
    private fun applySearchQuery(params: ContactsParams) {
        binding.sortBar.setPlaceholder(params.name)
    }

    /**
     * The folder-specific phrase is inserted into the shared no-history template. For example,
     * COMPANY fills the template with the company hint. PERSONAL and PUBLIC share one hint, and
     * any folder not listed, such as EXTERNAL, falls back to the generic hint.
     */
    private fun showHistoryHint(params: ContactsParams) {
        val folder: MpSystemContactFolder = params.folderType
        val resId = when (folder) {
            MpSystemContactFolder.ALL -> R.string.contact_search_history_hint_all
            MpSystemContactFolder.PERSONAL, MpSystemContactFolder.PUBLIC -> R.string.contact_search_history_hint_personal
            MpSystemContactFolder.COMPANY -> R.string.contact_search_history_hint_company
            MpSystemContactFolder.PUBLIC_GROUP -> R.string.contact_search_history_hint_public_group
            MpSystemContactFolder.ORGANIZATION_WIDE -> R.string.contact_search_history_hint_organization_wide
            MpSystemContactFolder.DISTRIBUTION_GROUP -> R.string.contact_search_history_hint_distribution_group
            else -> R.string.contact_search_history_hint_etc
        }
        binding.emptyState.textView.setText(getString(R.string.comm_no_search_history_hint, getString(resId)))
    }

    override fun getLayoutId() = R.layout.activity_contacts_search

    /**
     * Reads the current search parameter back from the view model and submits it again unchanged.
     */
    override fun clear() {
        viewModel.updateSearchParam(viewModel.searchParam.getSearchParam())
    }

    override fun initViews() {
        setupToolbar()
        initActionMode()
        initHistoryList()
        initSearchView()

        // API 33 and above use the typed getParcelableExtra overload; older versions use the
        // untyped one. Both read the same key.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("contactSearchActivity", ContactsParams::class.java)
        } else {
            intent.getParcelableExtra<ContactsParams>("contactSearchActivity")
        }?.let { params ->
            viewModel.setParams(params)
            applySearchQuery(params)
            showHistoryHint(params)
            // The list is built after setParams because initContactsList reads folderType from
            // viewModel.params.
            initContactsList()
        }
        // The screen opens showing content, not search results. The keyword field requests focus
        // 200 ms after setup.
        setSearchVisible(false)
        binding.sortBar.etSearchKeyword.postDelayed({ focusSearchField() }, 200)
    }
    override fun onBindingReady() {
        viewModel.folderItems.observe(this) { items ->
            items?.let { historyHandler.updateItems(ServiceType.CONTACTS, it) }
        }
        // Each new result ends any running action mode, updates visibility and shows the list. For
        // every folder except EXTERNAL, it then turns off the NORMAL progress that onSearch
        // switched on.
        viewModel.snippets.observe(this) { list ->
            list?.let {
                LogWriter.debug("ContactsSoloActivity", -1L, "contacts list size: ${it.size}")
                finishActionMode()
                applyListVisibility(it.size == 0, ListStyle.FILTERED)
                contactsAdapter.submitList(it)
                val folderType = viewModel.params.value.folderType
                if (folderType != MpSystemContactFolder.EXTERNAL) {
                    viewModel.updateProgress(
                        ContactSnippetViewModel.Companion.ProgressType.NORMAL, false)
                }
            }
        }
    }

    override fun createViewModel(): ContactSnippetViewModel = viewModel

    override fun setLoading(isLoading: Boolean) {}

    /**
     * No search targets are offered, so the option picker receives an empty list.
     */
    fun getSearchOptions(): List<SearchTarget> = emptyList()

    /**
     * Closing the search clears the keyword and leaves the screen entirely.
     */
    override fun onSearchClose() {
        binding.sortBar.etSearchKeyword.clearText()
        finish()
    }

    override fun onSearchCancel() {}

    override fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.contentLayout.setVisible(false)
            binding.searchLayout.setVisible(true)
        } else {
            binding.contentLayout.setVisible(true)
            binding.searchLayout.setVisible(false)
        }
    }

    /**
     * The list is cleared before loading so old results are not shown under the new query.
     * Progress is turned on here and turned off by the snippets observer.
     */
    override fun onSearch(param: MpSearchParam) {
        setSearchVisible(true)
        contactsAdapter.submitList(null)
        viewModel.searchParam.applyParam(param)
        viewModel.updateProgress(
            ContactSnippetViewModel.Companion.ProgressType.NORMAL, true)
        val folder = viewModel.params.value.folderType
        requestSearch(folder, param)
    }

    /**
     * The option and keyword are written into the stored parameter first. The combined parameter
     * is then read back and searched.
     */
    fun optionPickQuery(option: SearchTarget, query: String) {
        viewModel.searchParam.setOption(option)
        viewModel.searchParam.setKeyword(query)
        this.onSearch(viewModel.searchParam.getSearchParam())
    }

    /**
     * Always reports that no snippet is contained.
     */
    override fun contains(snippet: MpContactSnippet): Boolean = false

    /**
     * Selecting a history entry runs it as a new search. Saving one persists it through the view
     * model.
     */
    private val searchListener = object : SearchParamListener {
        override fun onParamSelected(param: MpSearchParam) { this@ContactSearchActivity.onSearch(param) }
        override fun onParamSaved(param: MpSearchParam) = viewModel.saveSearchParam(param)
    }

    fun setupToolbar() {
        setSupportActionBar(binding.sortBar.toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        UiHelper.setStatusBarStyle(this)
    }
    private fun initActionMode() {
        actionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) = Unit
        }
    }
    /**
     * HistoryHelper receives the folder items LiveData and the empty-view callback. Its adapter
     * drives emailList.
     */
    private fun initHistoryList() {
        historyHandler = HistoryHelper(ServiceType.CONTACTS, viewModel.folderItems,
            searchListener, this::setHistoryEmptyView)
        binding.emailList.adapter = historyHandler.adapter
    }
    /**
     * The controller ties the toolbar search bar, the history list and the history helper to this
     * screen. Option picks are routed to optionPickQuery.
     */
    private fun initSearchView() {
        searchViewController = SearchController(this, binding.sortBar, this, binding.emailList,
            historyHandler, true).apply {
            this.setOptionPickListener(this@ContactSearchActivity, this@ContactSearchActivity::optionPickQuery)
        }.also { it.setOptions(getSearchOptions()) }
    }
    fun focusSearchField() { binding.sortBar.etSearchKeyword.requestFocus() }
    /**
     * The adapter uses SOLO and FILTERED modes, with this screen as its callback. The folder type
     * is taken from the params already set.
     */
    private fun initContactsList() {
        contactsAdapter = ContactSnippetAdapter(
            this,
            contactsType = ContactsActivityTarget.SOLO,
            folderType = viewModel.params.value.folderType,
            listType = ListStyle.FILTERED,
            callback = this@ContactSearchActivity
        ).apply { submitList(null) }

        binding.contactList.apply {
            layoutManager = LinearLayoutManager(this@ContactSearchActivity)
            adapter = contactsAdapter
            // For each position, the sticky header decoration asks the adapter's bindHeaderView
            // whether to draw a header.
            addItemDecoration(StickyHeaderDecoration(object : StickyHeaderDecoration.SectionCallback {
                override fun shouldShowHeader(item: ItemContactsHeaderBinding, position: Int) =
                    contactsAdapter.bindHeaderView(item, position)
            }))
            setHasFixedSize(true)
            setListStyle(ListStyle.FILTERED)
        }
    }
    /**
     * The search always targets the folder from the intent's params, as read in onSearch.
     */
    private fun requestSearch(folderType: MpSystemContactFolder, searchParam: MpSearchParam) =
        viewModel.loadSnippetsBySearch(folderType, searchParam)

}
