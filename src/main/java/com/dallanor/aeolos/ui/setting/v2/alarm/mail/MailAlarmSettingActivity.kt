/*
 * Shows two checkable folder lists backed by one FolderSelectViewModel, plus a header row that
 * checks or unchecks every folder at once. Each emission of mailboxesLive is handed to
 * loadMailboxes, which fills folderNodes and mailboxNodes; these go to the two adapters, and each
 * section is hidden while its list is empty. A select-all click flips allCheckedLive, writes the
 * same state into every node of both lists, refreshes both adapters and then calls save. The
 * observers use the lateinit adapters, so setupFolderAdapters must run before any emission
 * arrives.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm.mail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos2.R
import app.databinding.ContentListBinding
import app.folderselect.FolderSelectAdapter
import app.folderselect.FolderSelectViewModel
import app.folderselect.LegacyFolderSelectAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.setVisible

class MailAlarmSettingActivity : BaseActivity<ContentListBinding, FolderSelectViewModel>() {

    private val viewModel: FolderSelectViewModel by viewModel()

    override fun createViewModel(): FolderSelectViewModel = viewModel

    private lateinit var basicFolderAdapter: FolderSelectAdapter
    private lateinit var myFolderAdapter: LegacyFolderSelectAdapter

    override fun getLayoutId(): Int = R.layout.activity_mail_alarm_setting

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        setupViews()
        initEmptySetup()
    }

    private fun initEmptySetup() {
    }

    override fun onBindingReady() {
        // A null emission is skipped. loadMailboxes runs first so the adapters read lists built
        // from this emission. The select-all listener is set again on each emission.
        viewModel.mailboxesLive.observe(this) { nodes ->
            nodes?.let {
                viewModel.loadMailboxes(it)
                basicFolderAdapter.setFolders(viewModel.folderNodes)
                binding.headerContainer.setVisible(viewModel.folderNodes.isNotEmpty())

                myFolderAdapter.setFolders(viewModel.mailboxNodes)
                binding.sectionContainer.setVisible(viewModel.mailboxNodes.isNotEmpty())

                bindSelectAllButtonListener()
            }
        }

        // Keeps the header icon in step with allCheckedLive, whether the value came from a
        // select-all click or from the view model.
        viewModel.allCheckedLive.observe(this) {
            updateAllCheckedIcon(it)
        }

        // A null filter is ignored; any other value makes the view model apply the filter again.
        viewModel.filterLive.observe(this) {
            if (it != null) {
                viewModel.applyFilter()
            }
        }
    }

    private fun setupViews() {
        setupFolderAdapters()
    }

    private fun setupFolderAdapters() {
        binding.primaryList.apply {
            layoutManager = LinearLayoutManager(this@MailAlarmSettingActivity)
            setHasFixedSize(true)
            // Both adapters get the same view model, so selections from either list reach the one
            // shared state.
            basicFolderAdapter = FolderSelectAdapter(this@MailAlarmSettingActivity, true, viewModel)
            adapter = this@MailAlarmSettingActivity.basicFolderAdapter
        }

        binding.secondaryList.apply {
            layoutManager = LinearLayoutManager(this@MailAlarmSettingActivity)
            setHasFixedSize(true)
            myFolderAdapter = LegacyFolderSelectAdapter(this@MailAlarmSettingActivity, true, viewModel)
            adapter = this@MailAlarmSettingActivity.myFolderAdapter
        }
    }

    private fun bindSelectAllButtonListener() {
        binding.rootContainer.setOnClickListener(::onSelectAllClicked)
    }

    private fun onSelectAllClicked(view: View) {
        // A missing value counts as unchecked, so the first click checks everything. If the value
        // is true, nextChecked is false and every node becomes UNCHECKED.
        val nextChecked = !(viewModel.allCheckedLive.value ?: false)
        viewModel.setAllChecked(nextChecked)

        viewModel.folderNodes.forEach { node ->
            node.selected = if (nextChecked) MpFolderNode.SELECTED.CHECKED else MpFolderNode.SELECTED.UNCHECKED
        }

        viewModel.mailboxNodes.forEach { node ->
            node.selected = if (nextChecked) MpFolderNode.SELECTED.CHECKED else MpFolderNode.SELECTED.UNCHECKED
        }

        // The nodes were changed in place without telling the adapters, so both lists must be
        // fully redrawn before saving.
        basicFolderAdapter.notifyDataSetChanged()
        myFolderAdapter.notifyDataSetChanged()
        viewModel.save()
    }

    private fun updateAllCheckedIcon(on: Boolean) {
        binding.iconView.setImageResource(if (on) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked)
    }

    private fun setupBackHandler() {
        // Closing through finish followed by the right transition is the single exit path; the
        // toolbar icon reaches it through the dispatcher.
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarInclude.setTitle(getString(R.string.setting_alarm_mail_folder_select))
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        binding.toolbarInclude.iconView.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
}
