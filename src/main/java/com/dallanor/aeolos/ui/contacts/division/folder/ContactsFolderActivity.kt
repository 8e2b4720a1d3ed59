/*
 * Runs a folder picker screen for contacts and returns the chosen folders to the caller. The
 * launch helper opens it with a SelectedFolderData extra. initViews reads that extra and builds
 * the toolbar, action mode and list, and onBindingReady wires the view model's LiveData to the
 * adapter, the action mode and the filter icon. Search and filter changes go through loadFolders
 * or setupRecyclerView, which swap in a new adapter each time. Confirming a selection writes the
 * same extra key back as the result and leaves through the back dispatcher.
 */
package com.dallanor.aeolos.ui.contacts.division.folder

import app.contacts.detail.FolderListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.selection.ActionModeFragment
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderFilterType
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet
import com.dallanor.aeolos2.R
import app.contacts.ui.ContactsRefTabs
import app.contacts.ui.StickyHeaderDecoration
import app.databinding.ContactListBinding2 as ContactListBinding
import app.databinding.ItemContactsHeaderBinding
import app.common.enums.ListStyle
import contacts.folder.ContactFolderViewModel
import contacts.folder.SelectedFolderData
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.SearchActions
import app.ui.SearchBar
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.hideKeyboard
import util.hideKeyboardAndClearFocus
import util.showToastResource

class ContactsFolderActivity :
    ActionModeFragment<ContactListBinding, ContactFolderViewModel, MpContactFolderSnippet>(),
    SearchActions {

    /**
     * Shared with the base class through createViewModel, so the base class and this screen work
     * on the same selection.
     */
    private val folderViewModel: ContactFolderViewModel by viewModel()
    /**
     * Replaced on every list reload, so code that runs later, such as the header decoration, must
     * read it through this field and not keep its own copy.
     */
    private var folderAdapter: FolderListAdapter? = null
    private var searchView: SearchView? = null
    private var filterIcon: MenuItem? = null
    /**
     * Switches the screen's panels between search, contacts and history layouts; it is created in
     * initViews and is used with a non-null assertion after that.
     */
    private var svList: ContactsRefTabs.SearchViewState? = null
    /**
     * Holds the folders passed in at launch until the first snippet emission has re-selected them;
     * after that it is set to null.
     */
    private var registerFoldersData: SelectedFolderData? = null
    private val selectionFlag = SelectionFlag()
    /**
     * Guards against stacking a second header decoration and scroll listener when
     * setupRecyclerView runs again after a filter change.
     */
    private var listDecorationsAdded = false
    override fun getLayoutId(): Int = R.layout.activity_contacts_folder

    override fun clear() {}

    override fun initViews() {
        svList = ContactsRefTabs.SearchViewState(this, binding)
        // From API 33 on, the typed getParcelableExtra overload is used; older versions use the
        // untyped call, and a safe cast turns a wrong type into null.
        registerFoldersData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "contactsRegisterFoldersData",
                SelectedFolderData::class.java
            ) else intent.getParcelableExtra<Parcelable>("contactsRegisterFoldersData") as? SelectedFolderData
        setupToolbar()
        // Assigns the lateinit actionModeCallback; if createActionModeCallback were read before
        // this, it would throw UninitializedPropertyAccessException.
        initActionMode()
        setupRecyclerView()
        setupBackHandler()
    }

    override fun onBindingReady() {
        folderViewModel.snippets.observe(this) { snippets ->
            LogWriter.info(
                "ContactsSoloActivity",
                -1,
                "contacts folder list: " + snippets.size
            )
            // Each new list ends any open action mode, so a selection never points at rows that
            // are no longer shown.
            finishActionMode()
            folderAdapter!!.submitList(snippets)
            // Re-select the folders that were passed in when the screen was opened
            registerFoldersData?.let { data ->
                if (data.rowIds.size > 1) {
                    // Example: rowIds [3, 7] with snippets 1, 3 and 7 move snippets 3 and 7 back
                    // into the selection. With a single rowId, nothing is re-selected, but the
                    // data is still dropped.
                    snippets.forEach { snippet ->
                        if (data.rowIds.contains(snippet.id)) {
                            folderViewModel.removeItem(snippet)
                            add(snippet)
                        }
                    }
                }
                registerFoldersData = null
            }
        }

        folderViewModel.itemsLive.observe(this) { folders ->
            folders?.let {
                // An empty selection closes the action mode; otherwise the title is refreshed to
                // match the current selection.
                if (folders.size == 0) finishActionMode() else updateActionModeTitle()
            }
        }

        folderViewModel.mode.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                value?.let {
                    val status: ListStyle = value as ListStyle
                    // The mode can emit before onCreateOptionsMenu has found the filter item, and
                    // in that case the visibility change is skipped.
                    if (null != filterIcon) {
                        when (status) {
                            ListStyle.BASIC -> {
                                filterIcon!!.setVisible(true)
                            }
                            ListStyle.FILTERED -> {
                                filterIcon!!.setVisible(false)
                            }
                        }
                    }
                }
            }
        })
        // The filter type value itself is not used here; any non-null change rebuilds the list
        // through setupRecyclerView.
        folderViewModel.filterType.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                value?.let {
                    val filterType: MpContactFolderFilterType = value as MpContactFolderFilterType
                    setupRecyclerView()
                }
            }
        })
    }

    override fun createViewModel(): ContactFolderViewModel = folderViewModel

    override fun createActionModeCallback(): ActionMode.Callback {
        return actionModeCallback;
    }

    override fun setSearchExpanded(expand: Boolean) {
        when (expand) {
            true -> {
                svList!!.showContactsPanels()
            }
            false -> {
                // Collapsing also switches to FILTERED mode and reloads with an empty keyword,
                // which in that mode loads the ALL filter type.
                svList!!.showHistoryPanels()
                folderViewModel.setMode(ListStyle.FILTERED)
                loadFolders("")
            }
        }
    }

    override fun contains(item: MpContactFolderSnippet): Boolean {
        // Returns false and shows a toast when a folder with the same id is already selected;
        // otherwise it removes the item from the view model's items and returns true.
        return if (folderViewModel.items.any { it.id == item.id }) {
            showToastResource(this, R.string.contacts_contacts_exist)
            false
        } else {
            folderViewModel.removeItem(item)
            true
        }
    }

    private fun initActionMode() {
        setupActionMode()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_contacts_folder, menu)
        // If either the search item or the filter item is missing from the menu, the search view
        // is never set up and searchView stays null.
        val miSearch = menu.findItem(R.id.tb_search) ?: return true

        menu.findItem(R.id.tb_filter)?.let { miFilter ->
            filterIcon = miFilter
        } ?: return true
        searchView = setupSearchView(
            miSearch.actionView as SearchView,
            miSearch
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->  onBackPressedDispatcher.onBackPressed()
            R.id.tb_filter -> showFilterDialog()
        }
        // Home and filter are handled here and then still passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun setupSearchView(
        searchView: SearchView,
        searchItem: MenuItem
    ): SearchView {
        val searchBar = SearchBar(
            this,
            searchView,
            supportActionBar,
            searchItem,
            null
        )
        // selectionFlag is given as the expand listener, so onQueryChange can later ask whether
        // the search bar is expanded.
        searchBar.bindActions(
            this,
            selectionFlag,
            onExpandChanged = null
        )
        return searchBar.configureSearchView(object : SearchBar.SearchCallback {
            override fun onSubmit(query: String) {
                onQuerySubmit(query)
            }

            override fun onTextChanged(text: String) {
                onQueryChange(text)
            }

            override fun onVisibilityChanged(isVisible: Boolean) {
                setSearchExpanded(isVisible)
            }

            override fun onTextFieldReady(editText: EditText) {
                handleSearchText(editText)
            }
        })
    }

    private fun setupRecyclerView() {
        // Always starts in BASIC style with no keyword, whatever mode is current.
        folderAdapter = FolderListAdapter(this, ListStyle.BASIC, "",this) {
            selectFolderGroups()
        }
        folderAdapter!!.submitList(null)
        val addDecorations = !listDecorationsAdded
        listDecorationsAdded = true
        if (addDecorations) binding.contactList.addItemDecoration(StickyHeaderDecoration(object :
            StickyHeaderDecoration.SectionCallback {
            override fun shouldShowHeader(
                headerView: ItemContactsHeaderBinding,
                viewType: Int
            ): Boolean {
                // Goes through the field at draw time, so headers come from whichever adapter is
                // current.
                return folderAdapter!!.bindHeaderView(headerView, viewType)
            }
        }))
        binding.contactList.setLayoutManager(LinearLayoutManager(this))
        binding.contactList.setAdapter(folderAdapter!!)
        if (addDecorations) binding.contactList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag hides the keyboard and clears focus from the search field.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboardAndClearFocus(this@ContactsFolderActivity)
                }
            }
        })
    }

    private fun onSelectionModeChanged(isActive: Boolean) { }

    private fun showFilterDialog() {
        val dialog = ContactFolderFilterDialog()
        dialog.withParam(
            ContactFolderFilterDialog.Param(
                folderViewModel.filterType.value as MpContactFolderFilterType
            )
        )
        dialog.show(supportFragmentManager, "ContactsSoloActivity")
    }

    override fun onSearchCollapsed() {
        svList!!.showSearchPanels()
        folderViewModel.setMode(ListStyle.BASIC)
        loadFolders("")
    }

    fun onQuerySubmit(query: String) {
        // A blank submit counts as collapsing the search.
        setSearchExpanded(!query.isBlank())
        clearSearchFocus()
        loadFolders(query)
    }

    fun clearSearchFocus() {
        hideKeyboard(this);
        searchView!!.clearFocus();
    }

    fun onQueryChange(newText: String) {
        // Typing only changes the list in FILTERED mode; in BASIC mode it is ignored. Clearing the
        // text collapses the search unless the search bar reports it is expanded.
        when (folderViewModel.mode.value as ListStyle) {
            ListStyle.FILTERED -> {
                when (newText.length > 0) {
                    true -> {
                        setSearchExpanded(true)
                    }
                    false -> {
                        if (!selectionFlag.isSelected()) setSearchExpanded(false)
                    }
                }
                // This runs after any setSearchExpanded call, so an emptied query loads twice with
                // an empty keyword.
                loadFolders(newText)
            }
            else -> {}
        }
    }

    /**
     * Assigned only in setupActionMode.
     */
    protected lateinit var actionModeCallback: ActionMode.Callback

    fun setupToolbar() {
        val toolbar: Toolbar = binding.inContactsFolderToolbar.toolbar
        setSupportActionBar(toolbar)
        UiHelper.setActionBarStyle(
            this,
            supportActionBar
        )
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark)
        UiHelper.setStatusBarStyle(this)
        binding.inContactsFolderToolbar.titleText.setText(
            resources.getString(R.string.contacts_regist_select_group)
        )
        binding.inContactsFolderToolbar.toolbar.setOnClickListener { scrollToTop(binding, it) }
        binding.appBar.setOutlineProvider(null)
    }

    private fun loadFolders(keyword: String) {
        // mode.value must already be set, because the non-null cast to ListStyle would throw on
        // null.
        folderAdapter = FolderListAdapter(
            this,
            folderViewModel.mode.value as ListStyle,
            keyword,
            this
        ) {
            selectFolderGroups()
        }
        folderAdapter!!.submitList(null)
        binding.contactList.setListStyle(folderViewModel.mode.value as ListStyle)
        // FILTERED mode always searches the ALL filter type; BASIC mode uses the filter type the
        // user chose, and that value must also be non-null.
        folderViewModel.loadSnippets(
            if (folderViewModel.mode.value == ListStyle.FILTERED) MpContactFolderFilterType.ALL
            else folderViewModel.filterType.value as MpContactFolderFilterType,
            keyword
        )
        binding.contactList.setLayoutManager(LinearLayoutManager(this))
        binding.contactList.setAdapter(folderAdapter!!)
    }

    private fun handleSearchText(editText: EditText) {
        showKeyboard(editText)
    }

    private fun selectFolderGroups() {
        // The selected ids are returned, and the first selected folder's title is used as the
        // name; items must not be empty, or items[0] throws.
        var folderIds: ArrayList<Long> = folderViewModel.items.map { folder -> folder.id } as ArrayList<Long>
        var folderName = folderViewModel.items[0].title
        var data = SelectedFolderData(folderIds, folderName)
        var intent = Intent().putExtra("contactsRegisterFoldersData", data)
        setResult(RESULT_OK, intent)
        // Leaving through the dispatcher runs the back handler, which finishes the screen with the
        // slide-down transition after the result has been set.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupActionMode() {
        actionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(
                mode: ActionMode,
                menu: Menu
            ): Boolean {
                mode.menuInflater.inflate(R.menu.menu_contacts_folder_selected, menu)
                onSelectionModeChanged(true)
                svList!!.onFocusChanged(true)
                return true
            }

            override fun onPrepareActionMode(
                paramActionMode: ActionMode,
                paramMenu: Menu
            ): Boolean {
                // Returns false because nothing in the menu changes between invalidations.
                return false
            }

            override fun onActionItemClicked(
                mode: ActionMode,
                item: MenuItem
            ): Boolean {
                when (item.itemId) {
                    R.id.item_select -> selectFolderGroups()
                }
                // Returns false even after handling select; selecting already closes the screen.
                return false
            }

            override fun onDestroyActionMode(
                paramActionMode: ActionMode
            ) {
                onSelectionModeChanged(false)
                // History focus is restored only when the list was in FILTERED mode.
                if (folderViewModel.mode.value == ListStyle.FILTERED)
                    svList!!.onFocusChanged(false)
                setActionMode(null)
                // Clears the selection and then redraws every row so that selection marks
                // disappear.
                folderViewModel.clearItems()
                notifyAdapterChanged()
            }

        }
    }

    private fun notifyAdapterChanged() {
        binding.contactList.adapter?.notifyDataSetChanged()
    }

    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applySlideDownReverseTransition()
        }
    }

    companion object {
        fun launch(activity: Activity, data: SelectedFolderData, launcher: ActivityResultLauncher<Intent>){
            var intent = Intent(activity, ContactsFolderActivity::class.java).apply {
                // Same key as the preselection and the result, so a caller can pass back what it
                // last received.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("contactsRegisterFoldersData", data)
            }
            launcher.launch(intent) }

        /**
         * Tapping the toolbar smoothly scrolls the list back to its first row.
         */
        private fun scrollToTop(binding: ContactListBinding, view: View) {
            binding.contactList.smoothScrollToPosition(0)
        }
    }
}
