/*
 * Lets the user pick contacts from tabbed lists, with search and search history, and returns the
 * picked contacts to the caller as the result of the screen. initViews reads two limits from the
 * launching intent and then builds the toolbar, the action-mode callback, the list fragment, the
 * history, the tabs and the back handler. onCreateOptionsMenu then wires the SearchBar, so it must
 * run after setupHistory. Each selection passes through contains(). The view model's item list,
 * observed through itemsLive, ends the action mode or updates its title. The confirm action writes
 * those items into the result intent.
 */
package com.dallanor.aeolos.ui.contacts.division.ref

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos2.R
import app.contacts.ui.ContactsRefTabs
import app.databinding.TabbedListBinding
import app.common.enums.ContactsTab
import app.common.enums.ListStyle
import app.common.enums.ServiceType
import history.HistoryHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.selection.ActionModeFragment
import contacts.snippet.ContactSnippetViewModel
import contacts.snippet.ContactsRefParam
import app.ui.SearchActions
import app.ui.SearchBar
import app.ui.UiHelper
import util.addFragment
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.hideKeyboard
import util.showToast
import util.showToastResource

class ContactsRefActivity :
    ActionModeFragment<TabbedListBinding, ContactSnippetViewModel, MpContactSnippet>(),
    SearchActions {

    companion object;

    private val viewModel: ContactSnippetViewModel by viewModel()

    private lateinit var historyHandler: HistoryHandler
    private lateinit var searchView: SearchView
    private lateinit var refFragment: RefContactsFragment
    private lateinit var actionModeCallback: ActionMode.Callback
    /**
     * Shared with SearchBar as its expand listener. onQueryChanged reads it to decide whether a
     * cleared query should collapse the panels.
     */
    private var searchFlag = SearchFlag()
    private lateinit var svList: ContactsRefTabs.SearchViewState

    override fun getLayoutId(): Int = R.layout.activity_contacts_ref

    fun onRefresh() {}

    /**
     * Only stores the callback. createActionModeCallback hands it out later, so this has to run
     * inside initViews before any selection can start an action mode.
     */
    private fun initActionMode() {
        setActionModeCallback(object : ActionMode.Callback {

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.menu_contacts_ref_selected, menu)
                svList.onFocusChanged(true)
                return true
            }

            // Returning false tells the framework the menu was left unchanged.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId == R.id.i_check) {
                    // Every selected snippet is converted into a chip and sent under the
                    // "contactsMailReceipt" key with RESULT_OK. The screen then closes.
                    val list = viewModel.items.map { MpContactChip.fromSnippet(it) }
                    Intent()
                        .apply {
                            putParcelableArrayListExtra("contactsMailReceipt", arrayListOf<MpContactChip>().apply {
                                addAll(list)
                            })
                        }
                        .also {
                            setResult(RESULT_OK, it)
                        }

                    finish()
                    getActionMode()?.finish()
                }

                return false
            }

            // Runs on both confirm and cancel. It drops the selection and redraws the lists so
            // that no item still shows as selected.
            override fun onDestroyActionMode(mode: ActionMode) {
                if (refFragment.listType == ListStyle.FILTERED) {
                    svList.onFocusChanged(false)
                }
                this@ContactsRefActivity.setActionMode(null)
                viewModel.clearItems()
                refreshAdapters()
            }
        })
    }

    /**
     * Notifies both list views of every RefContactsFragment, because selection marks are drawn by
     * the adapters and would otherwise stay stale.
     */
    private fun refreshAdapters() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is RefContactsFragment) {
                fragment.basicListView.adapter?.notifyDataSetChanged()
                fragment.filteredListView.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initViews() {
        val intent = intent
        // With no extras, position is 0 and debounceMs is 100, so contains() rejects a selection
        // once 100 items are picked.
        viewModel.position = intent.getIntExtra("totalCount", 0)
        viewModel.debounceMs = intent.getLongExtra("maxRecipient", 100L)
        // Must exist before the action-mode callback runs, since that callback calls svList
        // directly.
        svList = ContactsRefTabs.SearchViewState(this, binding)
        setupToolbar()
        setupActionMode()
        setupRefFragment()
        setupHistory()
        setupTabs()
        setupBackHandler()
    }

    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applySlideDownReverseTransition(this)
        }
    }

    override fun onBindingReady() {
        // A null list is ignored. An empty list closes the action mode, and any other list
        // refreshes its title.
        viewModel.itemsLive.observe(this) {
            if (it != null) {
                if (it.isEmpty()) {
                    finishActionMode()
                } else {
                    updateActionModeTitle()
                }
            }
        }
    }

    private fun setupActionMode() {
        initActionMode()
    }

    private fun setupRefFragment() {
        refFragment = RefContactsFragment.create(ContactsRefParam(ContactsTab.ALL, this))
        addFragment(refFragment, R.id.fl_search_contacts)
    }

    private fun setupHistory() {
        historyHandler = HistoryHandler(ServiceType.CONTACTS, ::pickHistory)
        binding.listView.adapter = historyHandler.adapter
    }

    private fun setupTabs() {
        ContactsRefTabs.setupTabs(this, viewModel, binding.tlContactGroup, binding.vpContactsList, this)
    }

    override fun createActionModeCallback(): ActionMode.Callback {
        return actionModeCallback
    }

    override fun clear() {}

    /**
     * Rejects a selection once the picked count plus position reaches debounceMs. For example,
     * with totalCount 3, maxRecipient 5 and two items picked, 2 + 3 >= 5 shows the limit toast and
     * returns false. Below the limit it returns true in both branches.
     */
    override fun contains(snippet: MpContactSnippet): Boolean {

        return if (viewModel.items.size + viewModel.position >= viewModel.debounceMs) {
            showToast(String.format(getString(R.string.contacts_mail_address_exceeded), viewModel.debounceMs))
            false
        } else {
            val contacted = viewModel.items.any { it.id == snippet.id }
            if (contacted) {
                showToastResource(R.string.contacts_contacts_exist)
            } else {
                viewModel.removeItem(snippet)
            }
            true
        }
    }

    override fun createViewModel(): ContactSnippetViewModel {
        return viewModel
    }

    /**
     * Expanded shows the contacts panels on a white background. Collapsed shows the history panels
     * on gray.
     */
    override fun setSearchExpanded(expanded: Boolean) {
        if (expanded) {
            svList.showContactsPanels()
        } else {
            svList.showHistoryPanels()
        }

        val color = if (expanded) {
            ContextCompat.getColor(this, R.color.material_white)
        } else {
            ContextCompat.getColor(this, R.color.material_gray_100)
        }

        binding.container.setBackgroundColor(color)
    }

    /**
     * Also puts the fragment back to the BASIC list, so the next check in onDestroyActionMode
     * skips the FILTERED focus reset.
     */
    override fun onSearchCollapsed() {
        svList.showSearchPanels()
        refFragment.listType = ListStyle.BASIC
        hideSearchFocus()
    }

    /**
     * Relies on searchView, which is only assigned in onCreateOptionsMenu.
     */
    fun hideSearchFocus() {
        hideKeyboard()
        searchView.clearFocus()
    }

    /**
     * Fills the search box without submitting it, then runs the search directly. As a result, the
     * chosen history entry is added to history again.
     */
    fun pickHistory(query: String) {
        searchView.setQuery(query, false)
        performSearch(query)
    }

    /**
     * A blank query collapses to history only when searchFlag is false. It then resets the flag
     * either way. For example, if the last expand event set the flag to true, the first clear
     * leaves the panels open and a later clear collapses them.
     */
    fun onQueryChanged(query: String) {
        if (query.isBlank()) {
            if (!searchFlag.getFlag()) {
                setSearchExpanded(false)
            }
            searchFlag.onExpandChanged(false)
        } else {
            setSearchExpanded(true)
            refFragment.search(query)
        }
    }

    protected fun setActionModeCallback(callback: ActionMode.Callback) {
        actionModeCallback = callback
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_contacts_ref, menu)
        val item = menu.findItem(R.id.tb_search) ?: return true
        searchView = setupSearchView(item.actionView as SearchView, item)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the home button through the back dispatcher so that the handler from
            // setupBackHandler finishes the screen with the slide-down transition.
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    fun setupToolbar() {
        val toolbar = binding.emptyState.toolbar
        setSupportActionBar(toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close_dark)
        }

        UiHelper.setKeepScreenOn(this, true)
        binding.emptyState.titleText.text = resources.getString(R.string.contacts_toolbar_title)
        // A null outline provider removes the elevation shadow under the app bar.
        binding.appBar.outlineProvider = null
    }

    private fun setupSearchView(searchView: SearchView, searchItem: MenuItem): SearchView {
        // Binds this screen as the search actions and searchFlag as the expand listener. The
        // callbacks send text changes, visibility, submit and field-ready events to the matching
        // methods here.
        return SearchBar(this, searchView, supportActionBar, searchItem, historyHandler)
            .apply { bindActions(this@ContactsRefActivity, searchFlag, onExpandChanged = null) }
            .configureSearchView(object : SearchBar.SearchCallback {
                override fun onTextChanged(query: String) {
                    onQueryChanged(query)
                }

                override fun onVisibilityChanged(visible: Boolean) {
                    setSearchExpanded(visible)
                }

                override fun onSubmit(query: String) {
                    performSearch(query)
                }

                override fun onTextFieldReady(editText: EditText) {
                    showKeyboard(editText)
                }
            })
    }

    fun performSearch(query: String) {
        // Blank queries are ignored. Otherwise it hides the keyboard, expands the contacts panels,
        // records the query in history and searches the fragment.
        if (!query.isBlank()) {
            hideSearchFocus()
            setSearchExpanded(true)
            historyHandler.addHistory(query)
            refFragment.search(query)
        }
    }
}
