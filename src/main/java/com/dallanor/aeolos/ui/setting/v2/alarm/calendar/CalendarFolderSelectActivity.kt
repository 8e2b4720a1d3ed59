/*
 * Screen for choosing which calendar folders drive alarms, shown as a personal list and a shared
 * list. initViews sets up the toolbar, back handling, two non-scrolling lists and the save action,
 * then observes the presenter. Each folder list the presenter emits is built into a tree, stored
 * back in the presenter, and split by type between the two adapters. The top panel flips every
 * node's alarm flag, and the toolbar icon sends the chosen folders to the presenter and closes.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm.calendar

import app.reminder.ui.FolderAdapter
import app.calendar5.EventAlarm
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos2.R
import app.databinding.MainContentBinding2
import app.calendar6.FolderType
import app.support2.CalendarFolderBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.calendar.reminder.CalendarReminderPresenter
import app.calendar.reminder.ReminderUpdateListener
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyRightTransition

class CalendarFolderSelectActivity : BaseActivity<MainContentBinding2, CalendarReminderPresenter>(),
    ReminderUpdateListener {

    /**
     * Each adapter calls setChanged on a row edit; lazy creation defers construction until
     * viewModel can be resolved.
     */
    private val sharedFolderAdapter by lazy { FolderAdapter(this, viewModel) { setChanged() } }
    private val myFolderAdapter by lazy { FolderAdapter(this, viewModel) { setChanged() } }

    private var isChanged = false

    override fun getLayoutId(): Int = R.layout.activity_calendar_folder_select

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        setupRecyclerViews()
        setupSaveBar()
        observeData()
    }

    /**
     * Registers this activity as the presenter's navigator before handing the presenter to the
     * base class.
     */
    override fun createViewModel(): CalendarReminderPresenter {
        return viewModel.apply {
            setNavigator(this@CalendarFolderSelectActivity)
        }
    }

    private val viewModel: CalendarReminderPresenter by viewModel()

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbar.setTitle(getString(R.string.setting_alarm_calendar_select))
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        binding.toolbar.iconView.setOnClickListener { onToolbarBackClick(it) }
    }

    private fun onToolbarBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }


    override fun finish() {
        super.finish()
        // Both back and save end in finish(), so every exit gets this transition.
        applyRightTransition()
    }

    // Replaces the toolbar button's back action with saving the selection
    private fun setupSaveBar() {
        // initViews calls this after setupToolbar, so this listener and title replace the ones set
        // there.
        binding.toolbar.iconView.setOnClickListener { onSaveClick(it) }
        binding.toolbar.setTitle(getString(R.string.calendar_noti_calendar_select))
    }

    private fun onSaveClick(view: View) {
        saveSelection()
    }

    private fun saveSelection() {
        // Only non-empty level-2 nodes are sent, personal before shared; a tree with a level-1
        // header, two level-2 folders and one empty node yields two entries.
        val notSyncFolders =
            (myFolderAdapter.getFolders().filter { it.level == 2 && !it.isEmptyNode } + sharedFolderAdapter.getFolders().filter { it.level == 2 && !it.isEmptyNode })
        viewModel.onFolderListChanged(notSyncFolders)
        finish()
    }


    private fun setupBackHandler() {
        // Back closes without saveSelection, so edits are not passed to the presenter.
        addOnBackPressedHandler { finish() }
    }

    private fun setupRecyclerViews() {
        val myFolderList = binding.contactList
        val sharedFolderList = binding.groupList

        myFolderList.layoutManager =
            object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean = false
            }
        sharedFolderList.layoutManager =
            object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean = false
            }

        myFolderList.adapter = myFolderAdapter
        sharedFolderList.adapter = sharedFolderAdapter

        // Binding an empty list first gives both adapters contents and sets the top panel listener
        // before data arrives.
        bindFolders(emptyList())
    }


    private fun bindFolders(folders: List<MpCalendarFolder>) {
        viewModel.updateFolderNodes(CalendarFolderBuilder(this, folders).buildFolderTree())
        viewModel.updateAllCheckedState()
        // The presenter's node objects are shared with both adapters; level-1 nodes are dropped,
        // and nodes that are neither PERSONAL nor SHARED appear in neither list.
        myFolderAdapter.setFolders(viewModel.getFolderNodes().filter { it.folderType == FolderType.PERSONAL && it.level != 1 }.toMutableList())
        sharedFolderAdapter.setFolders(viewModel.getFolderNodes().filter { it.folderType == FolderType.SHARED && it.level != 1 }.toMutableList())
        binding.topPanel.setOnClickListener { toggleAllFolders(it) }
    }

    private fun toggleAllFolders(view: View) {
        // Does nothing while the state is null; otherwise true becomes false for the state and
        // every node, then both lists redraw.
        viewModel.getAllCheckedState().value?.let { checked ->
            viewModel.setAllCheckedState(!checked)
            viewModel.getFolderNodes().forEach {
                it.isDefaultAlarmEnabled = !checked
            }

            myFolderAdapter.refreshVisible()
            sharedFolderAdapter.refreshVisible()

        }
    }


    private fun observeData() {
        viewModel.getFolders().observe(this) { folders ->
            bindFolders(folders ?: return@observe)
        }

        viewModel.getAllCheckedState().observe(this) { setCheckIcon(it ?: return@observe) }

    }


    private fun setCheckIcon(checked: Boolean) {
        val resId = if (checked) {
            R.drawable.ic_alarm_checked
        } else {
            R.drawable.ic_alarm_unchecked
        }
        binding.avatar.setImageResource(resId)
    }


    private fun setChanged() {
        isChanged = true
    }


    override fun updateReminders(
        oldReminders: Pair<Boolean, List<EventAlarm>>?,
        newReminders: Pair<Boolean, List<EventAlarm>>?
    ) {
        // Not used in this activity
    }

    override fun deleteReminders(folderList: List<String>) {
        // Not used in this activity
    }
}
