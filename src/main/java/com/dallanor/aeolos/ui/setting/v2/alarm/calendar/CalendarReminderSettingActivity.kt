/*
 * Shows a settings screen with two reminder sections, each turned on or off by a switch and
 * listing reminder options in a RecyclerView. The presenter is reset and registered as this
 * screen's navigator, then supplies the enabled states and saved reminders. Each option list
 * merges fixed option minutes with the saved reminders for its flag. Presenter callbacks update
 * the switches, section visibility and folder description, and finish writes the checked reminders
 * of both lists back to the presenter before closing.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm.calendar

import app.reminder.ui.ReminderAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.calendar5.EventAlarm
import com.dallanor.aeolos2.R
import app.common.enums.ReminderOptions
import app.databinding.SettingBinding
import app.reminder.model.ReminderNode
import app.reminder.model.ReminderNodes
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.calendar.reminder.CalendarReminderPresenter
import app.calendar.reminder.ReminderUpdateListener
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applyRightTransition
import util.setVisible

class CalendarReminderSettingActivity :
    BaseActivity<SettingBinding, CalendarReminderPresenter>(),
    ReminderUpdateListener {
    override fun getLayoutId(): Int = R.layout.activity_calendar_reminder_setting

    private val viewModel: CalendarReminderPresenter by viewModel()

    /**
     * Built on first access, which happens in bindSwitches through offAdapter. It merges one
     * notification reminder per task option value, converted to Long, with the presenter's
     * reminders for the false flag.
     */
    private val offFolderItems by lazy {
        ReminderNodes.merge(
            ReminderOptions.taskReminders.map {
                ReminderNode(EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it.toLong()))
            },
            viewModel.getReminders(false),
        )
    }

    /**
     * The adapter gets its own mutable copy of the merged list, and its callback does nothing.
     * Selections reach the presenter only through getCheckedRecipients in finish.
     */
    private val offAdapter: ReminderAdapter by lazy {
        ReminderAdapter(
            isAllDay = false,
            reminderList = offFolderItems.toMutableList(),
            sendReminderListToViewModel = { },
        )
    }

    /**
     * Built like offFolderItems, but from the event options and the presenter's reminders for the
     * true flag; it feeds the all-day adapter.
     */
    private val onFolderItems by lazy {
        ReminderNodes.merge(
            ReminderOptions.eventReminders.map {
                ReminderNode(EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it.toLong()))
            },
            viewModel.getReminders(true),
        )
    }

    private val onAdapter: ReminderAdapter by lazy {
        ReminderAdapter(
            isAllDay = true,
            reminderList = onFolderItems.toMutableList(),
            sendReminderListToViewModel = { },
        )
    }

    /**
     * resetFolders runs before bindSwitches, which reads the enabled states from the presenter and
     * creates both lazy adapters.
     */
    override fun initViews() {
        viewModel.resetFolders()
        setupToolbar()
        setupBackHandler()
        bindSwitches()
        bindSwitchListener()
    }

    override fun onBindingReady() {
        // Each non-null folder list that is emitted goes to filterVisibleFolders; null emissions
        // are ignored.
        viewModel.getFolders().observe(this) { folders ->
            folders?.let { viewModel.filterVisibleFolders(it) }
        }

        // Each close event opens the folder selection screen with a left transition.
        viewModel.getCloseEvents().observe(this, EventObserver { openFolderSelectDialog(it) })
    }

    override fun createViewModel(): CalendarReminderPresenter {
        // Registers this activity with the presenter as navigator before returning the presenter
        // to BaseActivity.
        viewModel.setNavigator(this)
        return viewModel
    }

    override fun finish() {
        // Saving happens here, so every path through finish stores the checked reminders together
        // with each section's current enabled flag. super.finish must come after both writes.
        viewModel.setAllDayReminders(onAdapter.getCheckedRecipients(), viewModel.isReminderEnabled(true))
        viewModel.setEventReminders(offAdapter.getCheckedRecipients(), viewModel.isReminderEnabled(false))
        super.finish()
    }

    private fun openFolderSelectDialog(unit: Unit) {
        startActivity(Intent(this, CalendarFolderSelectActivity::class.java))
        applyLeftTransition()
    }
//=================================  UI  ===============================
    companion object {
        /**
         * Passing zero for both arguments opens the screen with no transition animation.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, CalendarReminderSettingActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * itemTwo, sectionTwo and secondaryList belong to the false flag, while itemOne, sectionOne
     * and list belong to the true flag. Each section is visible only while its switch is on.
     */
    private fun bindSwitches() {
        val offEnabled = viewModel.isReminderEnabled(false)
        binding.secondaryList.layoutManager = LinearLayoutManager(this)
        binding.secondaryList.adapter = offAdapter
        binding.itemTwo.setMenuSwitchChecked(offEnabled)
        binding.sectionTwo.setVisible(offEnabled)

        val onEnabled = viewModel.isReminderEnabled(true)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = onAdapter
        binding.itemOne.setMenuSwitchChecked(onEnabled)
        binding.sectionOne.setVisible(onEnabled)
    }

    /**
     * Switch changes only store the enabled flag. Section visibility changes only when the
     * presenter calls updateReminders.
     */
    private fun bindSwitchListener() {
        binding.itemOne.setOnCheckedChangedListener { button, isChecked -> onSwitchChanged(button, isChecked) }
        binding.itemTwo.setOnCheckedChangedListener { _, isChecked -> viewModel.setReminderEnabled(isChecked, false) }
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.setReminderEnabled(isChecked, true)
    }

    override fun updateReminders(
        offState: Pair<Boolean, List<EventAlarm>>?,
        onState: Pair<Boolean, List<EventAlarm>>?,
    ) {
        // A null pair leaves its section untouched; otherwise its Boolean sets both the switch and
        // the section's visibility.
        offState?.let {
            binding.itemTwo.setMenuSwitchChecked(it.first)
            binding.sectionTwo.setVisible(it.first)
        }
        onState?.let {
            binding.itemOne.setMenuSwitchChecked(it.first)
            binding.sectionOne.setVisible(it.first)
        }
    }

    override fun deleteReminders(folderList: List<String>) {
        // For example, an empty list shows the none string, while the list Work, Home shows "Work,
        // Home".
        val text = if (folderList.isEmpty()) {
            getString(R.string.setting_alarm_none)
        } else {
            folderList.joinToString(", ")
        }
        binding.itemThree.setMenuDescription(text)
    }

    private fun setupBackHandler() {
        // A back press saves through finish and then applies the right transition.
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    private fun onBackClick(view: View) {
        // Sends the toolbar icon click through the dispatcher, so it takes the same path as system
        // back, including the handler set in setupBackHandler.
        onBackPressedDispatcher.onBackPressed()
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbar.setTitle(getString(R.string.setting_alarm_reminder))
        UiHelper.setStatusBarStyle(this)
        // With a null outline provider, the app bar casts no elevation shadow.
        binding.appBar.outlineProvider = null
        binding.toolbar.iconView.setOnClickListener { onBackClick(it) }
    }
}
