/*
 * Hosts the mail screen: a drawer listing mailboxes, a toolbar with search, and a pane that shows
 * the selected mailbox as a fragment. Selection flows through the view model's snippet params.
 * Drawer clicks, approval intent extras and back presses set them, and the observer in
 * onBindingReady swaps the fragment in fl_snippet whenever the new params have a rowId other than
 * -1. initViews consumes intent extras and wires the toolbar, drawer and back handler.
 * onBindingReady subscribes to view-model streams that refresh the drawer, shortcut badges, toasts
 * and re-auth dialogs. Push is enabled on resume, after notifications are cleared, and disabled on
 * destroy.
 */
package com.dallanor.aeolos.ui.email

import app.mail.model.MailAccount
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import approval.ApprovalFragment
import app.ui.base.BaseActivity
import app.ui.base.EmailSearchParam
import app.ui.base.MenuConsumer
import app.ui.base.Refreshable
import app.ui.base.ShortcutController
import app.ui.base.ShortcutListener
import com.google.android.material.snackbar.Snackbar
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.MpShortCutBadge
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.splash.ShareExternalVo
import com.dallanor.aeolos2.R
import app.databinding.EmailDrawerBinding
import decoration.ListItemDecoration
import app.drawer.DrawerController
import app.log.LogWriter
import app.mail.ui.SnippetParams
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.AccountPreferences
import push.PushController
import app.snippet.ReceiptFragment
import app.common.enums.ShortcutTarget
import app.mail.SnippetFragment
import app.mail.SnippetListener
import app.support2.AppUtils
import app.ui.DrawerNav
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applySlideUpTransition
import util.finishCompat
import util.notificationManager
import util.replaceFragment
import util.setVisible
import util.showToastResource

// Activity for the mail function: drawer navigation, mailbox list and snippet pane.
class EmailActivity : BaseActivity<EmailDrawerBinding, MailboxListViewModel>(), EmailNavigator, ShortcutListener {



    /**
     * Koin-provided view model; createViewModel hands this same instance to the base class, so
     * both sides observe and mutate one object.
     */
    private val viewModel: MailboxListViewModel by viewModel()

    /**
     * Only used as the accountPrefs argument of DrawerController.
     */
    private val mailService: AccountPreferences
            by inject()


    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; results go to onSettingResult.
     */
    private val settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSettingResult(result)
    }

    /**
     * Holds a shortcut picked in onShortcutSelected until the drawer reports onNavReset, so the
     * shortcut launches only after the drawer has closed.
     */
    val drawerState = DrawerState()
    /**
     * Lazy because binding does not exist at construction; it is first touched by
     * applyAccountCapability or the badge observer.
     */
    private val shortcutView by lazy {
        ShortcutController(this, binding.includedHeader.headerBinding)
    }
    /**
     * Last fragment placed by showMailboxFragment; refresh() forwards to it only when it
     * implements SnippetListener.
     */
    private var currentFragment: Fragment? = null
    private var searchMenuItem: MenuItem? = null
    private lateinit var mailDrawerList: DrawerController
    /**
     * Set by startApprovalMailbox; once true, back finishes immediately, skipping the drawer and
     * params checks.
     */
    private var approvalPending = false

    /**
     * Read from the intent on every access. API 33 and later use the typed overload; older
     * versions use the untyped one with a safe cast, so an extra of another type yields null.
     */
    private val sharedResource: ShareExternalVo?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("sharedResource", ShareExternalVo::class.java)
            else
                @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("sharedResource") as? ShareExternalVo)

    override fun getLayoutId(): Int = R.layout.activity_email


    private fun setupBackHandler() {
        addOnBackPressedHandler {
            // Checks run in priority order. With the drawer open, the first back only closes it;
            // with changed params, it reverts them; only otherwise does the activity finish.
            if (approvalPending) {
                finish()
            } else if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else if (viewModel.isSnippetParamsChanged()) {
                // Re-posting the saved currentSnippetParams reverts to that mailbox, and the
                // params observer then redisplays it.
                viewModel.setSnippetParams(viewModel.currentSnippetParams)
            } else {
                finishCompat()
            }
        }
    }

    private fun setupDrawer() {
        DrawerNav.setupDrawer(
            activity = this,
            drawer = binding.drawerLayout,
            toolbar = binding.inEmailToolbar.toolbar,
            binding = binding.includedHeader,
            drawerAction = object : DrawerNav.DrawerAction {
                // The FAB follows enabled and the loading flag is its inverse, so a disabled nav
                // hides compose and marks the view model as loading.
                override fun setNavEnabled(enabled: Boolean) {
                    showProgress(enabled)
                    viewModel.setLoading(!enabled)
                }

                override fun onNavOpened() = Unit
                override fun onNavClosed() = Unit

                override fun onNavReset() {
                    // Launch and clear together, so a pending shortcut fires once per drawer
                    // reset.
                    if (drawerState.targetShortCut != null) {
                        ShortcutController.startShortcut(this@EmailActivity, drawerState.targetShortCut!!)
                        drawerState.targetShortCut = null
                    }
                }
            })

        binding.includedHeader.rootLayout.setOnClickListener { onSettingsClick(it) }
        binding.includedHeader.itemList.addItemDecoration(ListItemDecoration())

        // The controller reports taps to onMailboxSelected, reads the current params to mark the
        // selection, and forwards empty-folder requests to applyMailboxAction.
        mailDrawerList = DrawerController(
            context = this,
            accountPrefs = mailService,
            drawerList = binding.includedHeader.itemList,
            dialogManager = dialogHelper,
            selectDrawerMenu = object : MenuConsumer<SnippetParams> {
                override fun accept(menu: SnippetParams) = onMailboxSelected(menu)
            },
            getSelectedParams = { viewModel.getSnippetParams().getValue() },
            emptyMailFolder = { viewModel.applyMailboxAction(it) })
    }

    private fun onSettingsClick(view: View) {
        SettingsActivity.startForResult(this, settingLauncher)
    }

    private fun onMailboxSelected(params: SnippetParams) {
        // Setting params triggers the params observer, which swaps the fragment; the drawer is
        // closed afterwards.
        viewModel.setSnippetParams(params)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Runs on every message emission, so the drawer item listener and shortcut binding are
     * re-applied with the latest capability.
     */
    private fun applyAccountCapability(capability: MpAccountCapability) {
        binding.navigationView.setNavigationItemSelectedListener { onDrawerItemSelected(it) }
        shortcutView.bind(ShortcutTarget.EMAIL, capability)
    }

    /**
     * Consumes every drawer menu item by just closing the drawer.
     */
    private fun onDrawerItemSelected(it: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun onToolbarClick(it: View) {
        var fragment =
            supportFragmentManager.findFragmentById(R.id.fl_snippet)

        // ApprovalFragment wraps another fragment, so it is unwrapped first; the refresh then
        // reaches the inner pane when that pane is Refreshable.
        if (fragment is ApprovalFragment) {
            fragment = fragment.getCurrentFragment()
        }

        if (fragment is Refreshable) fragment.onRefresh()
    }

    private fun onSettingResult(result: ActivityResult) {
        LogWriter.verbose("EmailActivity", -1, "settingLauncher")
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing data intent or missing extra counts as false; only RESULT_OK with the flag
            // set reloads settings.
            if (data?.getBooleanExtra("isRequiredSettingReload", false) == true) {
                viewModel.loadSettings(true)
            }
        }
    }

    private fun showPermissionDialog() {
        val msg = resources.getString(R.string.app_permission_denied)
        val confirm = resources.getString(R.string.comm_dialog_confirm)
        // Non-cancelable with an empty title; both listeners are empty, so either button just
        // dismisses.
        dialogHelper.showConfirmDialog(this, "", confirm, message = msg,
            positiveListener = { dialog, which -> }, negativeListener = { dialog, which -> }, isCancelable = false)
    }

    private fun startApprovalMailbox(mailId: Long, approvalId: Long) {
        // The flag is set before the params change, so back handling already treats the approval
        // view as pending when it appears.
        approvalPending = true
        viewModel.setSnippetParams(SnippetParams(
            approvalId,
            MpMailboxType.APPROVAL.reservedId,
            mailId = mailId))
    }

    private fun handleIntentExtras() {
        // Missing extras default to 0. For example, an approvalFolderId equal to APPROVAL_WAIT's
        // reserved id opens the approval mailbox with messageId as mailId, while 0 matches none of
        // the three ids and nothing happens.
        val approvalId = intent.getLongExtra("approvalId", 0)
        val approvalFolderId = intent.getLongExtra("approvalFolderId", 0)
        val messageId = intent.getLongExtra("messageId", 0)
        val showApprovalFolder =
            ((approvalFolderId == MpMailboxType.APPROVAL.reservedId)
                    || (approvalFolderId == MpMailboxType.APPROVAL_WAIT.reservedId)
                    || (approvalFolderId == MpMailboxType.APPROVAL_REQUEST.reservedId))

        if (showApprovalFolder) {
            startApprovalMailbox(messageId, approvalId)
        }
    }

    private fun cancelNotifications() {
        // Runs on every resume, clearing both the system notifications and PushController's state
        // for this context.
        notificationManager.cancelAll()
        PushController.clear(this)
    }

    private fun showFirstSettingSnackbar() {
        // Shown only while showPreview is true; disableMailboxSetting is called right after
        // showing it.
        if (viewModel.showPreview) {
            val snackbar = Snackbar.make(
                binding.root,
                resources.getString(R.string.app_first_setting_msg),
                Snackbar.LENGTH_SHORT)
            // Anchoring keeps the snackbar above the compose button instead of covering it.
            snackbar.setAnchorView(binding.fabCompose)
            snackbar.show()

            viewModel.disableMailboxSetting()
        }
    }

    private fun handleSharedResource() {
        sharedResource?.let {
            // The extra is removed before compose opens, so later reads of sharedResource on this
            // intent return null and compose is not reopened.
            intent.removeExtra("sharedResource")
            openCompose(it)
        }
    }

    private fun showMailboxFragment(params: SnippetParams) {
        // Picks the pane by remoteId: APPROVAL gives ApprovalFragment, READ_RECEIPT gives
        // ReceiptFragment, and any other id gives SnippetFragment with this activity as its last
        // argument.
        val fragment =
            when (params.remoteId) {
                MpMailboxType.APPROVAL.reservedId -> {
                    val mailboxType =
                        intent.getLongExtra("approvalFolderId", 0)
                    ApprovalFragment.create(
                        ApprovalFragment.Param(
                            params.rowId,
                            params.mailId,
                            if (mailboxType != MpMailboxType.APPROVAL_REQUEST.reservedId)
                                MpMailboxType.APPROVAL_WAIT
                            else
                                MpMailboxType.APPROVAL_REQUEST))
                }
                MpMailboxType.READ_RECEIPT.reservedId -> {
                    ReceiptFragment.newInstance(
                        ReceiptFragment.Param(viewModel.findMailboxIdByType(MpMailboxType.READ_RECEIPT),
                            viewModel.searchParam.getSearchParam(), false))
                }
                else -> {
                    SnippetFragment.newInstance(
                        SnippetFragment.Param(params.rowId,
                                viewModel.searchParam.getSearchParam(), params.remoteId, false, this))
                }
            }

        replaceFragment(fragment, R.id.fl_snippet)
        currentFragment = fragment
        // Redraws the drawer rows so the highlighted mailbox matches the new params read through
        // getSelectedParams.
        binding.includedHeader.itemList.adapter?.notifyDataSetChanged()
    }

    private fun onSearchClick(item: MenuItem) : Boolean {
        val intent = Intent(this, EmailSearchActivity::class.java)

        val params = viewModel.getSnippetParams().getValue()
        // The current mailbox's rowId, remoteId, label and mailId are passed to
        // EmailSearchActivity so search starts scoped to it.
        intent.putExtra("emailSearchActivity",
         EmailSearchParam(params.rowId,
                 params.remoteId,
                 params.getMailboxLabel(this),
                 params.mailId))
        this.startActivity(intent)
        applyLeftTransition()

        return true
    }

    private fun updateToolbarTitle(params: SnippetParams) {
        // A rowId of -1 means no mailbox yet, so the toolbar is left unchanged; the title view is
        // hidden when the unread label is empty.
        if (params.rowId != -1L) {
            val title = viewModel.getUnreadLabel(params.remoteId)

            binding.inEmailToolbar.apply {
                subtitleView.setText(params.getMailboxLabel(this@EmailActivity))
                titleView.setText(title)
                titleView.setVisible(title.isNotEmpty())
            }
        }
    }

    private fun updateDrawerList(mailboxes: List<MpMailbox>?) {
        // A null list is ignored, so the drawer keeps its previous mailboxes.
        if (mailboxes != null) {
            mailDrawerList.updateMailboxes(mailboxes)
        }
    }

    override fun onWorkingFailed() {
        showToastResource(R.string.app_working_failed)
    }

    private fun initToolbar() {
        setSupportActionBar(binding.inEmailToolbar.toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        UiHelper.setStatusBarStyle(this)

        binding.inEmailToolbar.toolbar.setOnClickListener { onToolbarClick(it) }
        binding.appBar.setOutlineProvider(null)
    }

    override fun openCompose(resource: ShareExternalVo) {
        // isHidden carries the approval mode into compose; SINGLE_TOP reuses a ComposeActivity
        // already at the top of its task.
        Intent(this, ComposeActivity::class.java)
            .putExtra("sharedResource", resource)
            .putExtra("isHidden", viewModel.isApprovalMode())
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .let { startActivity(it)

            applySlideUpTransition()
        }

    }

    fun showProgress(show: Boolean) {
        // Despite the name, this toggles the compose FAB: true shows it and false hides it.
        binding.fabCompose.setVisible(show)
    }

    override fun initViews() {
        // The shared resource is consumed first, so compose opens from a share before the rest of
        // the screen is wired.
        handleSharedResource()
        initToolbar()
        setupDrawer()
        showFirstSettingSnackbar()
        handleIntentExtras()
        setupBackHandler()

        if (intent.getBooleanExtra("servicePermission", false)) {
            showPermissionDialog()
        }
    }

    override fun onBindingReady() {
        viewModel.message.observe(this, ObserverAdapter<MailAccount> {
            it?.let {
                AppUtils.showPermissionDenied(this, dialogHelper, it.capability.mail)
                applyAccountCapability(it.capability)
            }
        })

        viewModel.settingsState.observe(this, ObserverAdapter<MailboxListViewModel.LoadingMailBox?> {
            // Each settings load refreshes the drawer, syncs folders with the view model, then
            // updates the title from the current params.
            it?.let {
                updateDrawerList(it.mailboxes)
                viewModel.syncFolders()
                showMailboxTitleFromParams()
            }
        })

        viewModel.getSnippetParams().observe(this, ObserverAdapter<SnippetParams> {
            it?.let {
                // Params with rowId -1 are skipped, so no fragment is created until a real mailbox
                // is chosen.
                if (it.rowId != -1L) {
                    showMailboxFragment(it)
                }
            }
        })

        viewModel.writeResult.observe(this, ObserverAdapter<MpResource<Boolean>> {
            it?.let {
                showToastResource(R.string.snippet_delete_mail)
            }
        })

        viewModel.shortcutBadges.observe(this, ObserverAdapter<List<MpShortCutBadge>> {
            it?.let {
                shortcutView.updateBadges(it)
            }
        })

        viewModel.selectedFolderId.observe(this, ObserverAdapter<Int?> {
            it?.let {
                // A non-null value is passed to ReAuthHelper as the error; the dialog's action
                // restarts with the view model's account id and email.
                ReAuthHelper.showErrorDialog(this, binding.root, it) {
                    ReAuthHelper.startRestartWithEmail(
                            this,
                            viewModel.accountId,
                            viewModel.accountEmail,
                            false)
                }
            }
        })
    }

    private fun showMailboxTitleFromParams() {
        updateToolbarTitle(viewModel.getSnippetParams().getValue())
    }

    override fun lockDrawer(lock: Boolean) {
        DrawerNav.setDrawerLocked(binding.drawerLayout, lock)
    }

    override fun setSearchEnabled(enabled: Boolean) {
        searchMenuItem?.isEnabled = enabled
    }

    override fun closeSearch() {
        searchMenuItem?.collapseActionView()
    }

    override fun refresh() {
        (currentFragment as? SnippetListener)?.refresh()
    }

    override fun onShortcutSelected(shortCutType: ShortcutTarget) {
        drawerState.targetShortCut = shortCutType
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.menu_email, menu)
        val search = menu.findItem(R.id.tbSearch) ?: return true
        searchMenuItem = search
        search.setOnMenuItemClickListener { onSearchClick(it) }
        return true
    }

    override fun onDestroy() {
        // Push is turned off before the superclass tears down, mirroring onResume, which turns it
        // back on.
        AppUtils.setPushEnabled(this, false)
        super.onDestroy()
    }

    override fun onResume() {
        // Notifications are cleared before push is re-enabled on each resume.
        cancelNotifications()
        AppUtils.setPushEnabled(this, true)
        super.onResume()
    }

    override fun createViewModel(): MailboxListViewModel {
        // The navigator is attached before the instance is returned, so view-model callbacks such
        // as onWorkingFailed reach this activity.
        viewModel.setNavigator(this)
        return viewModel
    }

    companion object {
    }

    class DrawerState(
        var toMeCollapsed: Boolean = true,
        var myCollapsed: Boolean = true,
        var targetShortCut: ShortcutTarget? = null) {

        /**
         * Inverted view over toMeCollapsed: setting isToMeExpanded = true stores toMeCollapsed =
         * false.
         */
        var isToMeExpanded: Boolean
            get() = !toMeCollapsed
            set(value) { toMeCollapsed = !value }

        /**
         * Inverted view over myCollapsed: the default myCollapsed = true reads as isMyMailExpanded
         * = false.
         */
        var isMyMailExpanded: Boolean
            get() = !myCollapsed
            set(value) { myCollapsed = !value }
    }
}
