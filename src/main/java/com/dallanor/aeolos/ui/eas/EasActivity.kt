/*
 * Drives the EAS box screen, where a drawer lists the boxes and a tab bar with a view pager shows
 * the chosen box. Picking a box in the drawer, or in a tab while the snippet list fragment is
 * showing, goes to easViewModel.setBoxSelection. Each non-null combinedBox value the view model
 * publishes then reaches applyParams, which rebuilds the pager and tab mediator, updates the
 * toolbar titles and search item, and closes the drawer. A tapped shortcut is only stored at first
 * and is launched once the drawer reports onNavReset. tabController must be set by
 * setupTabController before the first combinedBox value reaches setupPager.
 */
package com.dallanor.aeolos.ui.eas

import android.content.Intent
import android.os.Parcelable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.eas.ui.DrawerMenuAdapter
import app.eas.ui.EasBoxPagerAdapter
import androidx.core.view.GravityCompat
import app.ui.base.BaseActivity
import app.ui.base.ShortcutController
import app.ui.base.ShortcutListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos2.R
import app.databinding.MainDrawerBinding
import decoration.FolderItemDecoration
import app.drawer2.EasBoxListBuilder
import eas.EasParams
import eas.EasViewModel
import app.common.enums.FilterMode
import app.common.enums.ShortcutTarget
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.renneren.EasSnippetListFragment
import app.support2.AppUtils
import app.ui.DrawerNav
import app.ui.base.MenuConsumer
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.finishCompat
import util.setVisible

class EasActivity : BaseActivity<MainDrawerBinding, EasViewModel>(), ShortcutListener {

    /**
     * Assigned only in setupTabController; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabController: EasBoxLists.EasTabBinder
    /**
     * Stays null until onCreateOptionsMenu finds the search item, so applyParams skips visibility
     * changes made before the menu exists.
     */
    private var toolbarSearch: MenuItem? = null
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and ViewPager.
     */
    private var tabMediator: TabLayoutMediator? = null

    private val easViewModel: EasViewModel by viewModel()
    override fun createViewModel(): EasViewModel = easViewModel

    private val shortCutHolder = ShortCutHolder()

    /**
     * Holds a pending shortcut from onShortcutSelected until onNavReset launches and clears it.
     */
    class ShortCutHolder(var target: ShortcutTarget? = null)

    /**
     * Lazy because binding cannot be read while the activity is being constructed.
     */
    private val shortCutView by lazy {
        ShortcutController(this@EasActivity, binding.inEasFolderList.inShortcut)
    }

    /**
     * Built on first access, which setupDrawer triggers, and preselects the view model's current
     * boxSource value if there is one.
     */
    private val easBoxAdapter by lazy {
        DrawerMenuAdapter(object : MenuConsumer<MpSystemEasBox> {
            override fun accept(menu: MpSystemEasBox) {
                easViewModel.setBoxSelection(menu)
                binding.dlEas.closeDrawer(GravityCompat.START)
            }
        }).apply {
            setNodes(EasBoxListBuilder().buildBoxTree(Unit))
            easViewModel.boxSource.value?.let { selectBox(it) }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_eas

    override fun initViews() {
        setupToolbar()
        setupTabController()
        setupDrawer()
        setupTabListener()
        setupBackHandler()
    }

    override fun onBindingReady() {
        easViewModel.account.observe(this, ObserverAdapter { account ->
            if (account != null) {
                // Passes false when capability or its eas flag is null.
                AppUtils.showPermissionDenied(this, dialogHelper, account.capability?.eas ?: false)
                account.capability?.let { setupNavigation(it) }
            }
        })

        easViewModel.combinedBox.observe(this, ObserverAdapter { box ->
            if (box != null) {
                applyParams(EasParams(easBox = box))
            }
        })

        easViewModel.shortcutBadges.observe(this, ObserverAdapter { badges ->
            if (badges != null) {
                shortCutView.updateBadges(badges)
                // Only an EAS badge affects the approvals node: a value of 3 expands it, 0
                // collapses it, and no EAS badge leaves it unchanged.
                badges.find { it.type == ShortcutTarget.EAS }
                    ?.let { easBoxAdapter.expandApprovals(it.value > 0) }
            }
        })
    }

    /**
     * Closing the drawer leads to onNavReset, which starts the stored shortcut, so nothing is
     * launched here.
     */
    override fun onShortcutSelected(shortCutType: ShortcutTarget) {
        shortCutHolder.target = shortCutType
        binding.dlEas.closeDrawer(GravityCompat.START)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_eas, menu)
        // If the menu has no search item, toolbarSearch stays null and the menu is still shown.
        toolbarSearch = menu.findItem(R.id.tb_search) ?: return true
        toolbarSearch!!.setOnMenuItemClickListener { onSearchClicked(it) }
        // Always visible right after inflation, whatever the current box; later applyParams calls
        // hide it for unread boxes.
        toolbarSearch?.setVisible(true)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        // Acts only when the extra is true; the pager is rebuilt for the current box before the
        // data reload.
        if (intent?.getBooleanExtra("easRefreshFlag", false) == true) {
            easViewModel.combinedBox.value?.let { box ->
                setupPager(box)
            }
            easViewModel.reload()
        }
        super.onNewIntent(intent)
    }

    fun setupToolbar() = with(binding) {
        setSupportActionBar(inEasToolbar.toolbar)
        UiHelper.setActionBarStyle(this@EasActivity, supportActionBar)
        UiHelper.setStatusBarStyle(this@EasActivity)
        // Clearing the outline provider removes the elevation shadow under the secondary app bar.
        secondaryAppBar.outlineProvider = null
    }

    private fun setupTabController() {
        tabController = EasBoxLists.EasTabBinder(this, easViewModel, binding.tlEas)
    }

    private fun setupDrawer() = with(binding) {
        inEasFolderList.rvFolders.addItemDecoration(FolderItemDecoration())
        DrawerNav.setupDrawer(
            this@EasActivity, dlEas, inEasToolbar.toolbar, inEasFolderList,
            object : DrawerNav.DrawerAction {
                override fun onNavOpened() {
                }

                override fun onNavClosed() {
                }

                override fun setNavEnabled(enabled: Boolean) {
                    // The drawer reports enabled, while the view model stores the inverse as a
                    // disabled flag.
                    easViewModel.setNavDisabled(!enabled)
                }

                // Clearing the target after launching makes a stored shortcut start once, not
                // again on the next drawer reset.
                override fun onNavReset() {
                    shortCutHolder.target?.let {
                        ShortcutController.startShortcut(this@EasActivity, it)
                        shortCutHolder.target = null
                    }
                }
            })

        inEasFolderList.rootLayout.setOnClickListener { onSettingsClicked(it) }
        inEasFolderList.rvFolders.adapter = easBoxAdapter
    }

    private fun setupTabListener() {
        binding.tlEas.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab selection is forwarded only while the fragment with this tag is an
                // EasSnippetListFragment and the tab's tag is an MpSystemEasBox.
                if (supportFragmentManager.findFragmentByTag("RenneRenFragment") is EasSnippetListFragment) {
                    (tab?.tag as? MpSystemEasBox)?.let { easViewModel.setBoxSelection(it) }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun setupNavigation(capability: MpAccountCapability) {
        binding.navigationView.setNavigationItemSelectedListener { onNavItemSelected(it) }
        shortCutView.bind(ShortcutTarget.EAS, capability)
    }

    private fun setupBackHandler() = addOnBackPressedHandler { finishCompat() }

    private fun applyParams(params: EasParams) {
        resolveBox(easViewModel.viewMode, params.easBox)
        val box = params.easBox
        // Search is hidden for unread boxes; for example UNREAD_APPROVALS hides the item and
        // APPROVALS shows it.
        toolbarSearch?.setVisible(box !in UNREAD_BOXES)
        easViewModel.setFlag(true)
        setupPager(box)
        updateEmptyState(box)
        // toolbarName is a string resource id, so it is resolved through getString.
        easViewModel.setNameInput(getString(box.toolbarName))
        binding.dlEas.closeDrawer(GravityCompat.START)
    }

    private fun setupPager(box: MpSystemEasBox) = with(binding) {
        viewPager.adapter = EasBoxPagerAdapter(this@EasActivity, box)
        tabMediator?.detach()
        // The old mediator is detached before the new one attaches, so only one mediator links the
        // tabs and the pager.
        tabMediator = TabLayoutMediator(tlEas, viewPager, ::onTabConfigure).also { it.attach() }
        tabController.onBoxSelected(box, easViewModel.viewMode)
    }

    /**
     * In BASIC mode a parent box maps to one fixed sub-box, for example APPROVALS_OPENED becomes
     * APPROVALS_OPENED_STANDBY. In other modes a sub-box maps back to its parent, for example any
     * box in approvalsOpenedBoxes becomes APPROVALS_OPENED. The first matching list wins, and any
     * other box is returned unchanged.
     */
    private fun resolveBox(listMode: FilterMode, box: MpSystemEasBox): MpSystemEasBox =
        when {
            listMode == FilterMode.BASIC -> when (box) {
                MpSystemEasBox.APPROVALS_OPENED -> MpSystemEasBox.APPROVALS_OPENED_STANDBY
                MpSystemEasBox.APPROVALS_CLOSED -> MpSystemEasBox.APPROVALS_CLOSED_CONFIRMED
                MpSystemEasBox.DRAFTS_CLOSED -> MpSystemEasBox.DRAFTS_CLOSED_CONFIRMED
                MpSystemEasBox.INSPECTIONS -> MpSystemEasBox.INSPECTIONS_PERSONAL
                MpSystemEasBox.ORGANIZATION -> MpSystemEasBox.ORGANIZATION_CONFIRMED
                else -> box
            }

            box in EasBoxLists.approvalsOpenedBoxes -> MpSystemEasBox.APPROVALS_OPENED
            box in EasBoxLists.approvalsClosedBoxes -> MpSystemEasBox.APPROVALS_CLOSED
            box in EasBoxLists.draftsClosedBoxes -> MpSystemEasBox.DRAFTS_CLOSED
            box in EasBoxLists.inspectionsBoxes -> MpSystemEasBox.INSPECTIONS
            box in EasBoxLists.organizationBoxes -> MpSystemEasBox.ORGANIZATION
            else -> box
        }

    private fun onSearchClicked(item: MenuItem): Boolean {
        Intent(this, EasSearchActivity::class.java).apply {
            // With no boxSource value it returns true before startActivity, so no search screen
            // opens and no transition plays.
            putExtra(
                "easSearchActivity",
                resolveBox(
                    easViewModel.viewMode,
                    easViewModel.boxSource.value ?: return true
                ) as Parcelable
            )
        }.also { startActivity(it) }
        // Runs after startActivity so the transition applies to the activity just launched.
        applyLeftTransition()
        return true
    }

    private fun onTabConfigure(tab: TabLayout.Tab, position: Int) {
        // no-op
    }

    /**
     * Reports every navigation item as handled without acting on it.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean = true

    private fun onSettingsClicked(view: View) = SettingsActivity.start(this)

    private fun updateEmptyState(box: MpSystemEasBox) = with(binding.inEasToolbar) {
        // Only draft or approval boxes get the parent title line; the drafts check comes first, so
        // a box in both lists gets DRAFTS as its parent.
        val hasSub = box in EasBoxLists.draftsBoxes || box in EasBoxLists.approvalsBoxes
        setVisible(titleText, hasSub)
        if (hasSub) {
            val parent = if (box in EasBoxLists.draftsBoxes) MpSystemEasBox.DRAFTS
            else MpSystemEasBox.APPROVALS
            titleText.setText(getString(parent.toolbarName))
        }
        tvTitle.setText(getString(box.toolbarName))
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the title drops from md_22 to md_16
        // when the parent line is shown above it.
        tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (hasSub) root.context.resources.getDimension(R.dimen.md_16)
            else root.context.resources.getDimension(R.dimen.md_22)
        )
    }

    companion object {
        /**
         * Boxes for which applyParams hides the toolbar search item.
         */
        private val UNREAD_BOXES = listOf(
            MpSystemEasBox.UNREAD_APPROVALS,
            MpSystemEasBox.UNREAD_INSPECTION_PUBLIC,
            MpSystemEasBox.UNREAD_INSPECTION_PERSONAL,
        )
    }
}
