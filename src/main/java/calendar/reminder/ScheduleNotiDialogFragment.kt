package calendar.reminder

import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar5.EventAlarm
import app.common.enums.ReminderOptions
import app.common.enums.SaveType
import app.databinding.RecyclerLayoutBinding
import app.reminder.model.ReminderNode
import app.reminder.ui.ReminderAdapter
import app.ui.base.BaseBottomSheet
import app.util.setVisible
import calendar.event.EventEditViewModel
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScheduleNotiDialogFragment : BaseBottomSheet<RecyclerLayoutBinding, ScheduleNotiDialogFragment.Param>(R.layout.dialog_calendar_schedule_noti) {

    @Parcelize
    data class Param(
        val isAllDay: Boolean,
        val currentValue: Set<Long>,
        val type: SaveType,
    ) : Parcelable

    private val viewModel: ReminderSelectionViewModel by viewModel { parametersOf(getParam().type, getParam().currentValue) }
    private val calendarViewModel: EventEditViewModel by activityViewModels()

    private lateinit var pushAdapter: ReminderAdapter

    /**
     * All-day events offer eventReminders and others taskReminders; each option becomes a
     * notification alarm of that many minutes.
     */
    private val reminders by lazy {
        if (getParam().isAllDay)
            ReminderOptions.eventReminders.map { ReminderNode(EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it.toLong())) }
        else
            ReminderOptions.taskReminders.map { ReminderNode(EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it.toLong())) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        fitViewHeight(view)
        setupPushList()
    }

    private fun bindViewModel() {
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * Sets the sheet's height to the full display height.
     */
    private fun fitViewHeight(view: View) {
        val layoutParams = view.layoutParams.apply {
            height = resources.displayMetrics.heightPixels
        }
        view.layoutParams = layoutParams
    }

    private fun setupPushList() {
        binding.toolbar.apply {
            title = getString(R.string.setting_alarm_reminder)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val pushReminders = reminders.withHeaderReminder()
        // The header row is left out; only notification rows go to the adapter
        pushAdapter = ReminderAdapter(
            getParam().isAllDay,
            pushReminders.filter { it.alarm.type == EventAlarm.AlarmAction.NOTIFICATION && it.depth != 0 }.toMutableList()
        ) { list ->
            viewModel.selectReminders(list)
        }
        binding.recyclerView.adapter = pushAdapter

        setupListeners()

        updateTitle()
    }

    /**
     * Returns a header node (depth 0, minutes 0) that holds this list as children, followed by the
     * same nodes flat. Nodes whose minutes are in param.currentValue start selected. Three options
     * give four nodes, with the header at index 0.
     */
    private fun List<ReminderNode>.withHeaderReminder(): List<ReminderNode> {
        val list = mutableListOf<ReminderNode>()
        val title = AeolosBase.appContext.resources.getString(R.string.calendar_noti_push_reminder)

        list.add(ReminderNode(EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, 0), title, depth = 0).apply {
            children.addAll(this@withHeaderReminder)
            val selected = getParam().currentValue
            this@withHeaderReminder.asSequence()
                .filter { selected.contains(it.alarm.minutes) }
                .forEach { it.isSelected = true }
        })

        list += this

        // Indexes are set after the header is inserted, so each node's index matches its position
        // in the combined list.
        list.forEachIndexed { index, item -> item.index = index }

        return list
    }

    /**
     * The checked items go to the activity-scoped view model before dismissing, so the choice
     * outlives this dialog.
     */
    private fun saveAndDismiss() {
        calendarViewModel.setReminders(pushAdapter.checkedRecipients)
        dismiss()
    }

    private fun setupListeners() {
        binding.toolbar.apply {
            menuImage.setVisible(true)
            menuImage.setOnClickListener {
                saveAndDismiss()
            }
            // Back closes without saving; only the menu icon saves.
            backImage.setOnClickListener {
                dismiss()
            }
        }

        // This returns true for every key, so no key press reaches the dialog's own handling. Back
        // dismisses only on release and does not save.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                    }
                }
            }
            return@setOnKeyListener true
        }

        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAllDay(isChecked)
        }
    }

    private fun updateTitle() {
        binding.descriptionText.text = if (getParam().isAllDay) {
            getString(R.string.setting_alarm_all_day_event_reminder)
        } else {
            getString(R.string.setting_alarm_event_reminder)
        }
    }
}
