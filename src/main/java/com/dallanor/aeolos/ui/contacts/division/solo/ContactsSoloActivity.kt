/*
 * Shows one account's contacts with a folder drawer, a fast-scroll list, sync progress and a
 * selection mode for deleting, mailing or texting contacts. Work flows through view-model
 * LiveData: an account emission reloads the folder config, which rebuilds the drawer tree; a
 * params change relabels the toolbar and drawer; each loadingState emission rebuilds the adapter
 * and requests snippets for the current params; the snippets emission fills the list and clears
 * progress. Progress is kept per ProgressType in progressMap, and any active entry sets the view
 * model's flag. The fields syncCompleted, listMode and shortCutHolder are shared by several
 * observers and callbacks. basicListView and actionModeCallback are late-initialised, so initViews
 * and the first list setup must run before code that reads them.
 */
package com.dallanor.aeolos.ui.contacts.division.solo

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ActionMode
import androidx.core.view.GravityCompat
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.ui.contacts.division.ContactSearchActivity
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel.Companion.ContactFolderConfig as FolderConfig
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel.Companion.ProgressType
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView
import com.dallanor.aeolos.ui.contacts.registration.ContactsRegisterActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos2.R
import app.contacts.detail.ContactFolderDrawerAdapter
import app.contacts.detail.ContactSnippetAdapter
import app.selection.ActionModeFragment
import app.ui.base.DialogHelper
import app.ui.base.MenuConsumer
import app.ui.base.EventObserver
import app.ui.base.ShortcutController
import app.ui.base.ShortcutListener
import app.contacts.ui.ContactsParams
import app.contacts.ui.StickyHeaderDecoration
import app.databinding.DrawerMainBinding
import app.databinding.ItemContactsHeaderBinding
import decoration.AccountDividerDecoration
import app.config.ErrorCode
import app.util.addOnBackPressedHandler
import app.util.applyRightTransition
import app.util.finishCompat
import app.util.hasPermissions
import app.util.hideKeyboard
import app.util.setVisible
import app.util.showErrorToast
import app.util.showToast
import app.util.showToastResource
import app.drawer2.ContactFolderListBuilder
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionNotice
import app.common.enums.AppPermission
import app.common.enums.ContactsActivityTarget
import app.common.enums.ListStyle
import app.common.enums.ShortcutTarget
import app.ui.ActionHelper
import app.ui.DrawerNav
import app.ui.ReAuthHelper
import app.ui.UiHelper

/**
 * Screen host whose base class handles selection of MpContactSnippet items; it also receives
 * drawer shortcut picks through ShortcutListener.
 */
class ContactsSoloActivity :
    ActionModeFragment<DrawerMainBinding, ContactSnippetViewModel, MpContactSnippet>(),
    ShortcutListener {

    companion object

    /**
     * Holds a shortcut picked in the drawer. onShortcutSelected stores it and closes the drawer,
     * then onNavReset starts it and resets it to null, so each pick launches once.
     */
    class ShortCutHolder(
        var targetShortCut: ShortcutTarget? = null,
    )

    /**
     * Assigned only in setupListView. scrollToTop or refreshAdapter running before the first
     * setupContactList would throw UninitializedPropertyAccessException.
     */
    private lateinit var basicListView: FastScrollRecyclerView
    /**
     * Assigned by setupActionMode through initActionMode. createActionModeCallback throws if it is
     * called before initViews.
     */
    private lateinit var actionModeCallback: ActionMode.Callback
    override fun createActionModeCallback(): ActionMode.Callback = actionModeCallback
    /**
     * A new adapter replaces this on every setupContactList. The sticky-header callback reads the
     * field at draw time, so it always asks the current adapter.
     */
    private lateinit var contactsAdapter: ContactSnippetAdapter
    private val viewModel: ContactSnippetViewModel by viewModel()
    /**
     * Hands the same Koin-provided instance to the base class, so both work on one selection
     * state.
     */
    override fun createViewModel(): ContactSnippetViewModel {
        return viewModel
    }
    private val shortCutHolder = ShortCutHolder()
    /**
     * Lazy because binding only exists after the layout is inflated.
     */
    private val shortcutBinder by lazy { ShortcutController(this, binding.inContactsFolderList.inShortcut) }
    /**
     * Read by setupContactList, setupListView, updateListModeVisibility and onPrepareActionMode.
     * It picks the list style, the education banner visibility and the action-mode menu rules.
     */
    private var listMode = ListStyle.BASIC
    private val folderListHeader by lazy { ContactFolderListBuilder(this) }

    /**
     * False only between a LOADING and a SUCCESS or ERROR status in handleFolderUpdate. While
     * false, the snippets observer keeps the NORMAL spinner on for EXTERNAL folders.
     */
    private var syncCompleted = true

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity starts.
     */
    private val contactCreateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogWriter.debug("ContactsSoloActivity", -1L, "ContactCreateLauncher")
            // Missing data or a missing extra gives null or false, so only an explicit true shows
            // the snackbar.
            val isUpdated = it.data?.getBooleanExtra("contactChangeFlag", false)
            if (isUpdated == true) {
                UiHelper.showSnackbar(
                    binding.clContactsBox,
                    getString(R.string.contacts_regist_success),
                )
            }
        }

    /**
     * Drawer adapter for the folder tree. EXTERNAL folders go through the contacts permission
     * check first. Other folders set params directly, which reaches selectFolder through the
     * params observer.
     */
    private val folderMover by lazy {
        ContactFolderDrawerAdapter(object : MenuConsumer<ContactsParams> {
            override fun accept(params: ContactsParams) {
                if (params.folderType == MpSystemContactFolder.EXTERNAL) {
                    onFolderSelect(params)
                } else {
                    viewModel.setParams(params)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contacts_solo
    }

    override fun clear() {}

    /**
     * setupDrawer attaches the folder adapter and initActionMode assigns actionModeCallback. Both
     * happen here, before any selection can start action mode.
     */
    override fun initViews() {
        setupToolbar()
        setupDrawer()
        setupClickListeners()
        initActionMode()
        setupNavigation()
    }

    /**
     * Matches selected items by id only. Example: if items hold ids 3 and 7, snippet 7 gives a
     * toast and false with nothing removed, while snippet 5 calls removeItem and returns true.
     */
    override fun contains(snippet: MpContactSnippet): Boolean {
        viewModel.items.forEach {
            if (it.id == snippet.id) {
                showToastResource(R.string.contacts_contacts_exist)
                return false
            }
        }
        viewModel.removeItem(snippet)
        return true
    }

    /**
     * While items are selected, the drawer is locked and the FAB hidden. finishActionMode unlocks
     * the drawer and onDestroyActionMode shows the FAB again.
     */
    override fun add(snippet: MpContactSnippet) {
        super.add(snippet)
        DrawerNav.setDrawerLocked(binding.dlContacts, true)
        updateFab(false)
    }

    /**
     * The cast relies on setupListView always installing a LinearLayoutManager.
     */
    fun scrollToTop() {
        val layoutManager =
            basicListView.layoutManager
                as androidx.recyclerview.widget.LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // Far positions jump instead of animating. Example: first visible 350 jumps straight to 0,
        // while 120 scrolls smoothly.
        if (firstVisible > 200) {
            basicListView.scrollToPosition(0)
        } else {
            basicListView.smoothScrollToPosition(0)
        }
    }

    override fun onBindingReady() {
        // Each account emission reapplies capability-driven UI and reloads the folder config,
        // whose result arrives through the folderConfig observer.
        viewModel.account.observe(this) { applyAccount(it); viewModel.loadFolderConfig() }
        viewModel.folderConfig.observe(this) { it?.let { updateFolderTree(it) } }
        viewModel.errorCodeMessages.observeNonNull(this) {
            // Reads the code with peekContent and shows the retry dialog only for codes listed in
            // ErrorCode.allCodes; other codes are ignored here.
            val code = it.peekContent()
            if (code in ErrorCode.allCodes) showRetrySnackbar(code)
        }
        // 폴더 변경 → 선택 폴더 표시 갱신
        viewModel.params.observeNonNull(this) { params ->
            selectFolder(params)
        }

        // 새 params 기준으로 목록 조회
        viewModel.loadingState.observeNonNull(this) {
            // The loadingState value itself is unused: every emission rebuilds the list for the
            // current params, and null params do nothing.
            viewModel.params.value?.let { setupContactList(it) }
        }
        viewModel.itemsLive.observeNonNull(this) { selected ->
            if (selected.size == 0) {
                finishActionMode()
            } else {
                updateActionModeTitle()
            }
        }

        viewModel.phoneNumbers.observeNonNull(this) { mpList ->
            if (mpList.isEmpty()) {
                showToastResource(R.string.contacts_empty_phone_number)
            } else {
                // Numbers are deduplicated before joining. Example: A, B, A becomes "A, B". Action
                // mode then closes.
                ActionHelper.sendSms(this, mpList.map { value -> value.number }.toSet().joinToString(", "))
                getActionMode()?.finish()
            }
        }
        viewModel.snippets.observeNonNull(this) { snippets ->
            LogWriter.info("ContactsSoloActivity", -1L, "contacts list size: ${snippets.size}")
            // Every new list ends action mode, so a selection never carries over a reload.
            finishActionMode()
            updateListModeVisibility(snippets.isEmpty(), listMode)
            contactsAdapter.submitList(snippets)
            // Non-EXTERNAL folders clear the NORMAL spinner on each list. EXTERNAL folders clear
            // it only once syncCompleted is true, so lists shown during a sync keep it visible.
            if (viewModel.params.value.folderType != MpSystemContactFolder.EXTERNAL) {
                viewModel.updateProgress(ProgressType.NORMAL, false)
            } else {
                if (syncCompleted) {
                    viewModel.updateProgress(ProgressType.NORMAL, false)
                }
            }
        }

        viewModel.shortcutBadges.observeNonNull(this) { badges ->
            shortcutBinder.updateBadges(badges)
            // A missing CONTACTS badge counts as 0, and only a value of exactly 1 enables the
            // education banner.
            val value = badges.firstOrNull { it.type == ShortcutTarget.CONTACTS }?.value ?: 0L
            viewModel.eduEnabled = value == 1L
            binding.clEducation.setVisible(viewModel.eduEnabled)
        }
        viewModel.syncStatus.observeNonNull(this) { mpResource ->
            when (mpResource.status) {
                MpStatus.LOADING -> {
                    // Any status other than LOADING, success and error alike, clears the SYNC
                    // spinner.
                    viewModel.updateProgress(ProgressType.SYNC, true)
                }

                else -> {
                    viewModel.updateProgress(ProgressType.SYNC, false)
                }
            }
        }
        viewModel.progressMap.observeNonNull(this) { progressMap ->
            val isConnect = progressMap.values.toList().contains(true)
            viewModel.setFlag(isConnect)
        }
        viewModel.reloadStatus.observeNonNull(this) {
            // `when` takes the first matching branch, so these three codes always get a plain
            // toast, even if `ErrorCode.allCodes` also contains them. Zero means no error and
            // shows nothing.
            when (it.errorCode) {
                0 -> { /* no error */ }
                ErrorCode.NETWORK_IF_ERROR,
                ErrorCode.MESSAGE_WORKING_FAILED_ALREADY_IN_PROGRESS,
                ErrorCode.NET_CONN_ERROR,
                    -> {
                    showToast(ErrorCode.toMessage(this, it.errorCode))
                }
                in ErrorCode.allCodes -> {
                    showRetrySnackbar(it.errorCode)
                }
                else -> {
                    val message = resources.getString(R.string.contacts_sync_general_error)
                    val confirm = resources.getString(R.string.comm_dialog_confirm)
                    // Fallback for unlisted codes: a dialog with an empty title whose listeners
                    // both do nothing.
                    dialogHelper.showConfirmDialog(
                        this,
                        "",
                        confirm,
                        message = message,
                        positiveListener = { _, _ -> },
                        negativeListener = { _, _ -> },
                    )
                }
            }
        }

        // EventObserver hands handleReloadContacts each reload event; it reloads the folder
        // config, which rebuilds the drawer tree.
        viewModel.reloadEvent.observe(this, EventObserver(::handleReloadContacts))
    }

    /**
     * 외부 폴더를 선택한 경우 연락처 권한을 확인한다.
     */
    private fun onFolderSelect(params: ContactsParams) {
        // If permission is already granted, only params change. A grant obtained through the
        // request lambda also starts sync-status observation and shows a loading toast.
        val permission = AppPermission.CONTACTS
        if (hasPermissions(*permission.permissions)) {
            viewModel.setParams(params)
        } else {
            checkAndRequestPermission(permission) {
                viewModel.setParams(params)
                handleFolderUpdate(params)
                showToastResource(R.string.contact_drawer_on_loading)
            }
        }
    }

    /**
     * The Unit payload carries no data and is ignored.
     */
    private fun handleReloadContacts(result: Unit) {
        viewModel.loadFolderConfig()
    }

    private fun showRetrySnackbar(code: Int) {
        // The dialog's callback restarts the app with this account's id and email.
        ReAuthHelper.showErrorDialog(this, binding.root, code) {
            ReAuthHelper.startRestartWithEmail(this, viewModel.accountId, viewModel.userEmail, false)
        }
    }

    private fun applyAccount(account: MpAccount?) {
        // The address-book flag is true only when account, capability and the flag are all present
        // and true. A null account disables the notice and hides the FAB, and the navigation menu
        // is then not set up.
        PermissionNotice.update(this, dialogHelper, account?.capability?.addressBook == true)
        updateFab(account?.capability?.addressBook == true)
        account?.capability?.let { setupNavigationMenu(it) }
    }

    private fun onRegisterClick(v: View) {
        ContactsRegisterActivity.launch(this, launcher = contactCreateLauncher)
    }

    private fun onSyncClick(v: View) {
        viewModel.reloadContacts()
    }

    private fun onSettingsClick(v: View) {
        SettingsActivity.start(this)
    }

    private fun onScrollToTopClick(v: View) {
        scrollToTop()
    }

    private fun onNavItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    private fun onSearchMenuClick(it: MenuItem): Boolean {
        // Passes the current folder params to the search screen under the "contactSearchActivity"
        // key.
        val param = viewModel.params.value
        val intent = Intent(this, ContactSearchActivity::class.java)
        intent.putExtra("contactSearchActivity", param)
        startActivity(intent)
        applyRightTransition()
        return true
    }

    override fun onShortcutSelected(shortCutType: ShortcutTarget) {
        // Launching waits until the drawer resets; see onNavReset.
        shortCutHolder.targetShortCut = shortCutType
        binding.dlContacts.closeDrawer(GravityCompat.START)
    }

    override fun finishActionMode() {
        // Unlocks the drawer that add locked, before the base class tears the mode down.
        DrawerNav.setDrawerLocked(binding.dlContacts, false)
        super.finishActionMode()
    }

    @SuppressLint("RestrictedApi")
    fun updateFab(enabled: Boolean) {
        val fab = binding.fabContacts
        // The FAB shows only when the account has address-book capability and enabled is true.
        // Example: capability true but enabled false during selection keeps it hidden.
        fab.setVisible(viewModel.account.value?.capability?.addressBook == true && enabled)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_contacts_solo, menu)
        // The safe call tolerates a menu without the search item.
        menu.findItem(R.id.tb_search)?.setOnMenuItemClickListener(::onSearchMenuClick)
        return true
    }

    /**
     * 리스트를 셋업한다.
     */
    private fun setupContactList(params: ContactsParams = viewModel.params.value, query: String = "") {
        // Turns the spinner on first; the snippets observer turns it off. Each call builds a fresh
        // adapter for the folder type and list mode, empties it, requests snippets through
        // setupListView, and only then attaches it.
        viewModel.updateProgress(ProgressType.NORMAL, true)
        val adapter = ContactSnippetAdapter(
            this,
            ContactsActivityTarget.SOLO,
            params.folderType,
            listMode,
            this,
        )
        adapter.submitList(null)
        contactsAdapter = adapter
        setupListView(params.folderType, query)

        // RecyclerView에 Adapter 연결
        basicListView.adapter = contactsAdapter
    }

    /**
     * 폴더를 선택한다
     */
    private fun selectFolder(params: ContactsParams) {
        // Reacts to every params change: spinner on, toolbar title, drawer highlight, then closes
        // the drawer.
        viewModel.updateProgress(ProgressType.NORMAL, true)
        setToolbarTitle(params.name)
        folderMover.updateSelection(params)
        binding.dlContacts.closeDrawer(GravityCompat.START)
    }

    /**
     * 전체 폴더를 선택한다
     */
    private fun selectAllFolder(signal: Boolean) {
        // Only a true signal acts: it switches to the ALL folder with the localized "all" name and
        // the row id shown, and turns the spinner on.
        if (signal) {
            viewModel.setParams(
                ContactsParams(
                    MpSystemContactFolder.ALL,
                    getString(R.string.comm_all),
                    -888L,
                ),
            )
            viewModel.updateProgress(ProgressType.NORMAL, true)
        }
    }

    /**
     * 폴더를 업데이트한다.
     */
    private fun handleFolderUpdate(params: ContactsParams) {
        // Each call observes a new LiveData from fetchSyncStatus; null resources are skipped.
        viewModel.fetchSyncStatus().observe(this) { mpResource ->
            mpResource ?: return@observe
            when (mpResource.status) {
                MpStatus.SUCCESS -> {
                    // A finished sync reloads the list, clears the spinner and marks the sync
                    // done.
                    setupContactList(params)
                    viewModel.updateProgress(ProgressType.NORMAL, false)
                    syncCompleted = true
                }
                // `syncCompleted` stays false until SUCCESS, which keeps the NORMAL spinner up
                // through the snippets observer. An ERROR ends the sync and clears the spinner.
                MpStatus.LOADING -> {
                    setupContactList(params)
                    viewModel.updateProgress(ProgressType.NORMAL, true)
                    syncCompleted = false
                }
                MpStatus.ERROR -> {
                    // Shows the error, clears the spinner and sets syncCompleted back to true, so
                    // later lists are not held by the spinner.
                    showErrorToast(mpResource.errorCode)
                    viewModel.updateProgress(ProgressType.NORMAL, false)
                    syncCompleted = true
                }
                else -> {}
            }
        }
    }

    private fun setupNavigationMenu(capability: MpAccountCapability) {
        binding.nvContacts.setNavigationItemSelectedListener(::onNavItemSelected)
        // Binds drawer shortcuts for CONTACTS using the account's capability.
        shortcutBinder.bind(ShortcutTarget.CONTACTS, capability)
    }

    private fun setupListView(folder: MpSystemContactFolder, query: String) {
        val folderTarget = folder
        // Each call rebinds the same view, installs a new LinearLayoutManager and adds a
        // sticky-header decoration whose header decision comes from the adapter.
        basicListView = binding.fsrvContacts
        basicListView.apply {
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(this@ContactsSoloActivity)
            // 헤더 달기
            addItemDecoration(
                StickyHeaderDecoration(
                    object : StickyHeaderDecoration.SectionCallback {
                        override fun shouldShowHeader(
                            headerView: ItemContactsHeaderBinding,
                            position: Int,
                        ): Boolean {
                            return contactsAdapter.bindHeaderView(headerView, position)
                        }
                    },
                ),
            )
            setHasFixedSize(true)
            setListStyle(listMode)
        }

        // The education banner can show only in BASIC mode, and only when the CONTACTS badge
        // enabled it.
        if (listMode == ListStyle.BASIC) {
            binding.clEducation.setVisible(viewModel.eduEnabled)
        } else {
            binding.clEducation.setVisible(false)
        }

        // The query comes from setupContactList, which defaults it to an empty string.
        viewModel.loadSnippetsByQuery(folderTarget, query)
    }

    private fun updateListModeVisibility(isWidget: Boolean, cm: ListStyle) {
        // 기본 목록 표시/숨김
        viewModel.setAllChecked(isWidget && cm == ListStyle.BASIC)

        // 필터 목록 표시/숨김
        viewModel.setEditMode(isWidget && cm == ListStyle.FILTERED)
    }

    /**
     * 목록 어댑터를 갱신한다.
     */
    private fun refreshAdapter() {
        // A full rebind, so rows drop their checked state after clearItems.
        basicListView.adapter?.notifyDataSetChanged()
    }

    private fun updateFolderTree(folderConfig: FolderConfig) {
        // Builds the tree from the current folder type, the configured folders and the education
        // flag.
        val request = ContactFolderListBuilder.Param(
            viewModel.params.value.folderType,
            folderConfig.folder,
            folderConfig.isEdu,
        )
        // Each root entry's value carries an id that is compared with the selected rowId. Example:
        // rowId 42 with no node of id 42 falls back to the ALL folder.
        val root = folderListHeader.buildFolderTree(request)
        folderMover.setNodes(root)
        // 선택된 폴더가 트리에 없으면 전체 폴더를 선택한다
        selectAllFolder(root.none { it.value.id == viewModel.params.value.rowId })
    }

    /**
     * Toolbar에 폴더 이름을 표시한다.
     */
    private fun setToolbarTitle(name: String) {
        binding.inContactsToolbar.setTitle(name)
    }

    /**
     * 뒤로가기 처리를 설정한다.
     */
    private fun setupNavigation() {
        // Back presses finish the activity through finishCompat.
        addOnBackPressedHandler { finishCompat() }
    }

    /**
     * 액션모드를 초기화 한다.
     */
    private fun initActionMode() {
        setupActionMode()
    }

    // ── 초기화 헬퍼 ──────────────────────────────────────────────────────────

    /**
     * 툴바 및 상태바 설정을 수행한다.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.inContactsToolbar.tbApp)
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        UiHelper.setStatusBarStyle(this)
        // Tapping the toolbar scrolls the list to the top.
        binding.inContactsToolbar.tbApp.setOnClickListener(::onScrollToTopClick)
        // A null outline provider removes the app bar's outline-based shadow.
        binding.ablContacts.setOutlineProvider(null)
    }

    /**
     * 드로어 리스너, 어댑터, 헤더 클릭을 설정한다.
     */
    @SuppressLint("CheckResult")
    private fun setupDrawer() {
        binding.inContactsFolderList.rvFolders.addItemDecoration(AccountDividerDecoration())
        DrawerNav.setupDrawer(
            this,
            binding.dlContacts,
            binding.inContactsToolbar.tbApp,
            binding.inContactsFolderList,
            object : DrawerNav.DrawerAction {

                override fun onNavClosed() {}

                override fun onNavOpened() {
                    hideKeyboard()
                }

                // Passes the value through unchanged to updateFab and inverted to setLoading.
                // Example: true allows the FAB and calls setLoading(false).
                override fun setNavEnabled(loading: Boolean) {
                    updateFab(loading)
                    viewModel.setLoading(!loading)
                }

                override fun onNavReset() {
                    // Starts a shortcut stored by onShortcutSelected, then clears it so it cannot
                    // start twice.
                    shortCutHolder.targetShortCut?.let {
                        ShortcutController.startShortcut(this@ContactsSoloActivity, it)
                        shortCutHolder.targetShortCut = null
                    }
                }
            },
        )

        binding.inContactsFolderList.rvFolders.adapter = folderMover

        binding.inContactsFolderList.ivSetting.setOnClickListener(::onSettingsClick)
    }

    private fun setupClickListeners() {
        binding.fabContacts.setOnClickListener(::onRegisterClick)
        binding.ivSync.setOnClickListener(::onSyncClick)
    }

    /**
     * ActionMode Callback을 설정한다.
     */
    private fun setupActionMode() {
        actionModeCallback = object : ActionMode.Callback {
            override fun onDestroyActionMode(mode: ActionMode) {
                // Clears the base class's mode reference, empties the selection, redraws every row
                // and restores the FAB, subject to capability.
                setActionMode(null)
                viewModel.clearItems()
                refreshAdapter()
                updateFab(true)
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.menu_contacts_solo_selected, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                val deleteItem = menu.findItem(R.id.i_Delete)
                // Every branch returns false. Delete stays visible only for PERSONAL folders in
                // BASIC mode, or PUBLIC folders in BASIC mode with write permission; in every
                // other case it is hidden.
                if (viewModel.params.value.folderType == MpSystemContactFolder.PERSONAL &&
                    listMode == ListStyle.BASIC
                ) {
                    return false
                }
                if (viewModel.params.value.folderType == MpSystemContactFolder.PUBLIC &&
                    listMode == ListStyle.BASIC &&
                    viewModel.folderPermission.value?.data?.canWrite == true
                ) {
                    return false
                }
                deleteItem.isVisible = false
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.i_Delete -> {
                        val snippets = viewModel.items
                        // The ids are captured when the dialog opens, so confirming deletes that
                        // selection. The message shows the count of selected items.
                        val ids = snippets.map { it.id }
                        val message = String.format(getString(R.string.contacts_delete_snippets_info), viewModel.items.size)
                        dialogHelper.showConfirmDialog(
                            this@ContactsSoloActivity,
                            "",
                            getString(R.string.comm_dialog_confirm),
                            getString(R.string.comm_dialog_cancel),
                            message,
                            { _, _ ->
                                viewModel.deleteContacts(ids)
                                getActionMode()?.finish()
                            },
                            { _, _ ->
                            },
                        )
                    }

                    R.id.i_send_mail -> {
                        // Converts the selection to chips and keeps valid addresses. An entry is
                        // dropped when its mapped value has a meta type and a member count of
                        // zero.
                        val addresses =
                            arrayListOf<MpContactChip>()
                        addresses.addAll(
                            viewModel.items
                                .asSequence()
                                .map { MpContactChip.fromSnippet(it) }
                                .filter { it.isValidAddress }
                                .filter { !it.mapped.hasMetaType || it.mapped.memberCount != 0L },
                        )
                        if (addresses.isNotEmpty()) {
                            // The cap applies after filtering. Example: 101 addresses give a toast
                            // and no compose screen, while 100 proceed.
                            if (addresses.size > 100) {
                                showToast(String.format(getString(R.string.contacts_mail_address_exceeded), 100))
                                return false
                            }
                            val intent =
                                Intent(this@ContactsSoloActivity, ComposeActivity::class.java).apply {
                                    putParcelableArrayListExtra("contactsMailReceipt", addresses)
                                    // Starts compose in a new task, with SINGLE_TOP reusing an
                                    // instance already on top.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                }
                            startActivity(intent)
                            getActionMode()?.finish()
                        } else {
                            showToastResource(R.string.contacts_empty_email_address)
                            return false
                        }
                    }

                    R.id.i_send_sms -> {
                        val snippets = viewModel.items
                        val ids = snippets.map { it.id }
                        if (ids.isNotEmpty()) {
                            // The lookup runs in the view model; its result arrives through the
                            // phoneNumbers observer, which opens SMS or shows a toast.
                            viewModel.loadPhoneNumbers(ids)
                        }
                    }
                }
                return false
            }
        }
    }
}

// Observes only the non-null values of the live data.
private fun <T> androidx.lifecycle.LiveData<T>.observeNonNull(
    owner: androidx.lifecycle.LifecycleOwner,
    observer: (T & Any) -> Unit
) = observe(owner) { value -> if (value != null) observer(value) }
