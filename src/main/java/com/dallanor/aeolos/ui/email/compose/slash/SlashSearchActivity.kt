/*
 * Lets the user pick contact groups across tabs and returns them to the caller as an ArrayList of
 * MpContactChip under "contactsMailReceipt". initViews copies the caller's recipient count and cap
 * into the view model before any pick, because onSnippetSelected checks picks against them. A
 * capability emission builds the tabs. itemsLive keeps the action mode title current and ends the
 * mode when no picks are left. A result is set both by any non-null contacts emission and by the
 * action mode's check item.
 */
package com.dallanor.aeolos.ui.email.compose.slash

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.view.ActionMode
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos2.R
import app.common.enums.ContactMetaLabel
import app.contacts3.ContactsPagerAdapter
import app.contacts3.ContactsViewModel
import app.databinding.MessageOnlyBinding
import app.databinding.TabPagerBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.selection.ActionModeFragment
import app.ui.UiHelper
import app.ui.base.EventObserver
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.showToast
import util.showToastResource
import util.wrapLiveData
import contacts.slash.SlashTypeFragment

class SlashSearchActivity : ActionModeFragment<TabPagerBinding2, ContactsViewModel, MpContactSnippet>() {
    private val viewModel: ContactsViewModel by viewModel()

    override fun createViewModel() = viewModel

    override fun getLayoutId(): Int = R.layout.activity_slash_search

    fun initData() {
    }

    override fun initViews() {
        // If the caller omits the extras, the count of existing recipients is 0 and the cap is
        // 100.
        val recipientCount = getIntent().getIntExtra("totalCount", 0)
        viewModel.selectedPosition = recipientCount
        viewModel.pageSize = getIntent().getLongExtra("maxRecipient", 100L)
        initToolbar()
        initActionMode()
        setupBackHandler()
    }
    /**
     * setupActionMode assigns this during initViews, and createActionModeCallback reads it, so the
     * action mode must not start before initViews runs.
     */
    protected lateinit var actionModeCallback: ActionMode.Callback

    override fun onBindingReady() {

        wrapLiveData(viewModel.contacts).observe(this, Observer<List<MpContactSnippet>?> { snippets ->
            snippets?.let {
                val mailRecipient: ArrayList<MpContactChip> = arrayListOf()
                // Snippets whose rowId is 0 are dropped before they are turned into chips.
                mailRecipient.addAll(snippets.asSequence().filter { it.rowId != 0L }.map { MpContactChip.fromSnippet(it) })
                val intent = Intent().apply {
                    putParcelableArrayListExtra("contactsMailReceipt", mailRecipient)
                }
                setResult(RESULT_OK, intent)
                // Any non-null contacts emission returns the result and closes the screen at once;
                // picks stay in itemsLive until the action mode's confirm returns them.
                closeActivity()
            }
        })


        // Each one-shot event carries a string resource id, which is shown as a toast.
        viewModel.pageEvents.observe(this, EventObserver { messageRes: Int ->
            this.showToastResource(messageRes)
        })



        // An empty pick list ends the action mode; a non-empty one refreshes its title.
        viewModel.itemsLive.observe(this, ObserverAdapter { it: List<MpContactSnippet>? ->
            if(it != null) {
                if (it.size == 0) {
                    finishActionMode()
                } else {
                    updateActionModeTitle()
                }
            }
        })

        // Every non-null capability emission builds the tabs again from scratch.
        viewModel.capability.observe(this, ObserverAdapter {
            if(it != null) {
                setupTabs(it)
            }
        })
    }

    override fun createActionModeCallback(): ActionMode.Callback = actionModeCallback

    /** Drops every picked group. */
    override fun clear() {
        viewModel.clearItems()
    }

    /** A tapped group is picked through onSnippetSelected (the list asks the store whether it may take it). */
    override fun contains(snippet: MpContactSnippet): Boolean = onSnippetSelected(snippet)

    fun onSnippetSelected(snippet: MpContactSnippet): Boolean {
        // The cap is checked before the pick counts. With totalCount 98 and maxRecipient 100:
        // 0+98<100 passes, 1+98<100 passes, and 2+98<100 fails, so at most two picks go through.
        // An id already in items shows a toast but still returns true. Over the cap, the formatted
        // limit is shown and the method returns false.
        if(viewModel.items.size + viewModel.selectedPosition < viewModel.pageSize) {
            if(viewModel.items.any { it.id == snippet.id}) {
                showToastResource(R.string.contacts_contacts_exist)
            } else {
                viewModel.removeItem(snippet)
            }
            return true
        } else {
            showToast(String.format(getString(R.string.contacts_mail_address_exceeded), viewModel.pageSize))
            return false
        }
    }


    fun initToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        UiHelper.setStatusBarStyle(this)
        // Tapping the title icon goes through the back dispatcher, so it reaches the handler
        // registered in setupBackHandler.
        binding.titleBar.iconImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        viewModel.setTitle(getString(R.string.compose_select_group))

    }

    private fun closeActivity() {
        finish()
        // The slide transition is applied right after finish, and it applies to every close
        // through closeActivity.
        applySlideDownReverseTransition()
    }

    private fun setupActionMode() {
        actionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                 mode.getMenuInflater().inflate(R.menu.menu_contacts_ref_selected, menu)
                return true
            }
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                // Returning false reports that the menu was not changed.
                return false
            }
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                val id = item.getItemId()
                // Confirm turns every pick into a chip, with no rowId filter, sets the result,
                // then finishes the screen and the action mode.
                if (id == R.id.i_check) {
                    val mailRecipient: ArrayList<MpContactChip> = arrayListOf()
                    mailRecipient.addAll( viewModel.items.map { MpContactChip.fromSnippet(it) } )
                    val intent = Intent().apply {
                        putParcelableArrayListExtra("contactsMailReceipt", mailRecipient)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                    getActionMode()?.finish()
                }
                // Every item click returns false, including the check item.
                return false
            }
            override fun onDestroyActionMode(mode: ActionMode) {
                // Ending the mode drops the stored mode and every pick. It then refreshes each
                // SlashTypeFragment's adapter so that the tabs show the picks cleared.
                setActionMode(null)
                viewModel.clearItems()
                // 선택 해제 시 탭들 업데이트
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is SlashTypeFragment) {
                        fragment.refreshAdapter()
                    }
                }
            }
        }
    }

    private fun setTabWrapContent(layout: TabLayout, position: Int) {
        // This relies on the TabLayout's first child being a LinearLayout strip whose children are
        // LinearLayout tab views; otherwise the casts throw.
        val tabStrip: LinearLayout =
            layout.getChildAt(0) as LinearLayout
        val tabView: LinearLayout =
            tabStrip.getChildAt(position) as LinearLayout
        val layoutParams = tabView.getLayoutParams() as LinearLayout.LayoutParams
        // With a weight of 0 and WRAP_CONTENT, this tab is only as wide as its content instead of
        // taking a weighted share of the strip.
        layoutParams.weight = 0f
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        tabView.setLayoutParams(layoutParams)
    }

    private fun setupBackHandler() {
        // Back closes the screen with the slide transition but sets no result itself.
        addOnBackPressedHandler {
            closeActivity()
        }
    }

    private fun initActionMode() {
        setupActionMode()
    }


    private fun setupTabs(subscription: MpAccountCapability) {
        val layout = binding.tabLayout
        val pager = binding.viewPager

        // The pager adapter is built from the given capability and receives this activity twice,
        // as host and as the second argument.
        val adapter = ContactsPagerAdapter(this, subscription, this)
        pager.setAdapter(adapter)

        TabLayoutMediator(layout, pager) { tab: TabLayout.Tab, i: Int ->
            val binding = DataBindingUtil.inflate<MessageOnlyBinding>(layoutInflater, R.layout.item_tab_slash, null, false)
            // Labels are indexed by pager position into tabsFor(subscription), so that list
            // needs an entry for every page.
            binding.tvPopupMessageOnly.setText(getString(ContactMetaLabel.tabsFor(subscription)[i].labelRes))
            tab.setCustomView(binding.getRoot())
        }.attach()

        // Only when both organization and addressBook are set is the public-group tab narrowed to
        // its content width.
        if (subscription.organization && subscription.addressBook) {
            setTabWrapContent(layout, ContactMetaLabel.PUBLIC_GROUP.tabPosition)
        }
    }
}
