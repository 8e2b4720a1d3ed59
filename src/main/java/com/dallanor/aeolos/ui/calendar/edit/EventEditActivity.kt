/*
 * Edits one calendar event: reads the event id, the instance begin and end and the save type from
 * the intent, hands them to EventEditViewModel, and wires the form rows (calendar, reminder,
 * recurrence, attachments, date and time wheels) to it. Typed text goes straight into the view
 * model's event state, which save() later reads. Loaded events, calendar folders, navigation
 * events and save or update results come back through the observers set in onBindingReady.
 * createViewModel registers this activity as the view model's navigator, so the EventCallback
 * methods rebind the form. A SUCCESS result sets RESULT_OK and finishes; back sets
 * RESULT_CANCELED.
 */
package com.dallanor.aeolos.ui.calendar.edit

import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import app.attach.AttachManager
import app.attach.AttachUploadDialog
import app.common.enums.AppPermission
import app.common.enums.SaveType
import app.databinding.CalendarEventFragmentBinding
import app.log.LogWriter
import app.picker.month.CalendarFolderDialog
import app.support2.ColorParser
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.util.ObserverAdapter
import app.util.setOnSingleClickListener
import app.calendar5.RecurrenceRule
import app.calendar6.CalendarHelper
import app.util.DateFormatter
import app.view.setStrikeThrough
import calendar.recurrence.EventRecurrenceDialog
import calendar.reminder.ScheduleNotiDialogFragment
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import com.dallanor.aeolos.ui.picker.MpDatePickerView
import com.dallanor.aeolos.ui.picker.MpTimePickerView
import org.joda.time.DateTime
import calendar.event.EventCallback
import calendar.event.EventEditViewModel
import calendar.event.PickerField
import calendar.event.RecurrenceEditScope
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.calendar.CalendarNavigator
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.addOnBackPressedHandler
import util.finishCompat
import java.io.File

/**
 * The event editor, opened by CalendarNavigator.openEventEdit: a new event (SaveType.NEW) or an
 * existing one (MODIFY, with its id and the begin and end of the picked instance). The form is the
 * layout bound to EventEditViewModel; saving returns RESULT_OK, so the caller reloads.
 */
class EventEditActivity : BaseActivity<CalendarEventFragmentBinding, EventEditViewModel>(), EventCallback {

    companion object {
        private const val TAG = "EventEditActivity"
        /**
         * Item id of the single save item that onCreateOptionsMenu adds and onOptionsItemSelected
         * matches.
         */
        private const val MENU_SAVE = 1
    }

    private val viewModel: EventEditViewModel by viewModel()

    override fun getLayoutId() = R.layout.activity_event_edit

    /**
     * The inputs are not held; each access looks the view up again on the binding root.
     */
    private val titleInput: EditText get() = binding.root.findViewById(R.id.et_title)
    private val locationInput: EditText get() = binding.root.findViewById(R.id.et_location)
    private val descriptionInput: EditText get() = binding.root.findViewById(R.id.et_description)

    /**
     * Created in initViews; the file pick result and save() both use it, so neither may run before
     * initViews.
     */
    private lateinit var attachManager: AttachManager

    /**
     * The capture file created when the upload dialog opens the file explorer; it goes with the
     * pick result so AttachManager can add it.
     */
    private var pendingFile: File? = null

    // New attachments are picked as in PostingActivity and uploaded when the event is saved
    private val filePickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // Only RESULT_OK adds anything; a cancelled pick leaves the attachment list as it was.
            attachManager.addAttachments(it.data, pendingFile)
        }
    }

    override fun createViewModel(): EventEditViewModel {
        // Registered before the base class receives the view model, so the view model's callbacks
        // reach this activity.
        viewModel.setNavigator(this)
        return viewModel
    }

    override fun initViews() {
        setSupportActionBar(binding.root.findViewById(R.id.toolbar))
        val now = System.currentTimeMillis()
        // Without an id extra the id is 0.
        val eventId = intent.getLongExtra(CalendarNavigator.EXTRA_EVENT_ID, 0L)
        // Without begin and end extras the range is empty and starts now: begin is the current
        // time and end equals begin.
        val begin = intent.getLongExtra(CalendarNavigator.EXTRA_EVENT_BEGIN, now)
        val end = intent.getLongExtra(CalendarNavigator.EXTRA_EVENT_END, begin)
        // The extra is matched against SaveType names exactly, so "MODIFY" gives MODIFY while
        // "modify", an unknown name or no extra gives NEW.
        val saveType = intent.getStringExtra(CalendarNavigator.EXTRA_SAVE_TYPE)
            ?.let { name -> SaveType.values().firstOrNull { it.name == name } }
            ?: SaveType.NEW
        LogWriter.info(TAG, -1L, "edit event=$eventId type=$saveType")
        supportActionBar?.setTitle(if (saveType == SaveType.NEW) R.string.calendar_edit_title_new else R.string.sheet_edit)

        // The view model gets the instance first; for an existing event the fetched event and its
        // calendar folder arrive later through the observers in onBindingReady.
        viewModel.initEvent(eventId, begin, end, saveType)
        if (saveType != SaveType.NEW) {
            viewModel.fetchEvent()
            viewModel.loadCalendarFolder()
        } else {
            // A new event goes to the account's default calendar until another one is picked
            viewModel.changeCalendarId(viewModel.getDefaultCalendar().id)
        }

        // The typed texts go to the event state that the save reads
        val state = viewModel.getEventState()
        // Each change writes the whole field text into the state; the setText calls in
        // onBindingReady also pass through here, so the state matches the inputs after loading.
        titleInput.doAfterTextChanged { state.title = it.toString() }
        locationInput.doAfterTextChanged { state.eventLocation = it.toString() }
        descriptionInput.doAfterTextChanged { state.description = it.toString() }

        // The calendar row opens the calendar picker, which the view model's navigation event shows
        binding.root.findViewById<View>(R.id.cl_select_calendar).setOnClickListener {
            // The picker opens with the calendar currently in the state.
            viewModel.showCalendarFolder(CalendarFolderDialog.Param(state.calendarId))
        }

        // The reminder row opens the reminder sheet, which hands the picked reminders to setReminders
        binding.root.findViewById<View>(R.id.cl_reminder).setOnClickListener {
            // The sheet gets the all-day flag (null counts as false), the set of reminder minutes
            // (equal minutes collapse into one) and the action type.
            val param = ScheduleNotiDialogFragment.Param(
                viewModel.getAllDayState().value == true, state.alarms.map { it.minutes }.toSet(), viewModel.getActionType())
            ScheduleNotiDialogFragment().withParam(param).show(supportFragmentManager, ScheduleNotiDialogFragment::class.java.simpleName)
        }
        // The recurrence row opens the recurrence sheet; its rule is saved with the event
        binding.root.findViewById<View>(R.id.cl_iterator).setOnClickListener {
            // The sheet opens on the current start, or now if there is none; the end falls back to
            // that begin.
            val begin = viewModel.getStartDate().value?.millis ?: now
            val end = viewModel.getEndDate().value?.millis ?: begin
            // The callback replaces the state's rule and refreshes the row text.
            EventRecurrenceDialog(this, begin, end, state.rRule.value) { rule ->
                state.rRule = RecurrenceRule(rule)
                showRecurrence()
            }.withParam(EventRecurrenceDialog.Param(begin, end, state.rRule.value))
                .show(supportFragmentManager, EventRecurrenceDialog::class.java.simpleName)
        }
        // Runs after the rows are wired; the wheels and the month calendars need the view model's
        // dates.
        setupPickers()
        // An end day before the start day is struck through; save() doesn't take it
        viewModel.getInvalidRange().observe(this) { binding.root.findViewById<TextView>(R.id.end_date_text).setStrikeThrough(it) }

        // AttachManager calls updateAttachCount as its makeList callback, which keeps the count
        // label current.
        attachManager = AttachManager(activity = this, makeList = ::updateAttachCount)
        binding.root.findViewById<View>(R.id.cl_attach_add).setOnSingleClickListener {
            // The upload dialog is shown only from requestPermission's callback for READ_WRITE.
            requestPermission(AppPermission.READ_WRITE) {
                AttachUploadDialog.newInstance(openFileExplorer = { attachType ->
                    pendingFile = attachManager.createCaptureFile(filePickLauncher, attachType)
                }).show(supportFragmentManager, "AttachUploadDialog")
            }
        }

        // Back never saves; the caller gets RESULT_CANCELED.
        addOnBackPressedHandler {
            setResult(RESULT_CANCELED)
            finishCompat()
        }
    }

    /**
     * The month calendars (EventEditCalendarFragment, a tapped day goes to onPickerDateChanged) and
     * the date and time wheels of the start and the end; the binding shows the one that pickerType names.
     */
    private fun setupPickers() {
        // commitNow attaches both month calendars before the method returns, ahead of the wheel
        // setup and the pickerType observer.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_calendar_start, EventEditCalendarFragment.newInstance(EditMode.StartMode))
            .replace(R.id.fl_calendar_end, EventEditCalendarFragment.newInstance(EditMode.EndMode))
            .commitNow()
        // Each date wheel sets only its own side and passes null for the other, which the view
        // model keeps.
        dateWheel(R.id.mpv_date_picker_start) { viewModel.onPickerDateChanged(it, null) }
        dateWheel(R.id.mpv_date_picker_end) { viewModel.onPickerDateChanged(null, it) }
        // A new start keeps the event's length; a new end leaves the start
        timeWheel(R.id.mpv_time_picker_start, { viewModel.getStartDate().value }) { start ->
            val length = (viewModel.getEndDate().value?.millis ?: start.millis) - (viewModel.getStartDate().value?.millis ?: start.millis)
            viewModel.onPickerDateChanged(start, start.plus(length))
        }
        // A new end time leaves the start where it is.
        timeWheel(R.id.mpv_time_picker_end, { viewModel.getEndDate().value }) { viewModel.onPickerDateChanged(null, it) }
        // An opened wheel starts at the date and time it changes
        viewModel.getPickerType().observe(this) { type ->
            when (type) {
                // Each wheel is positioned on the value it edits before it shows; other picker
                // types change nothing.
                PickerField.START_DATE_PICKER -> showDate(R.id.mpv_date_picker_start, viewModel.getStartDate().value)
                PickerField.END_DATE_PICKER -> showDate(R.id.mpv_date_picker_end, viewModel.getEndDate().value)
                PickerField.START_TIME_PICKER -> showTime(R.id.mpv_time_picker_start, viewModel.getStartDate().value)
                PickerField.END_TIME_PICKER -> showTime(R.id.mpv_time_picker_end, viewModel.getEndDate().value)
                else -> {}
            }
        }
    }

    /**
     * refreshAdapters comes before the listener is set.
     */
    private fun dateWheel(id: Int, onDate: (DateTime) -> Unit) = binding.root.findViewById<MpDatePickerView>(id).run {
        refreshAdapters()
        setWheelListener(object : MpDatePickerView.DateSelectListener {
            override fun onDateSelected(firstIndex: Int, secondIndex: Int, thirdIndex: Int) {
                // Year index in the default range, month and day from 0; a day the month lacks is skipped
                runCatching {
                    // The year index counts from 1900, so index 124 gives 2024. A day such as 31
                    // in a 30-day month, or an index outside the range, throws, and runCatching
                    // turns that into null, so onDate is not called.
                    DateTime().withYear(CalendarDefaults.defaultRange.elementAt(firstIndex))
                        .withMonthOfYear(secondIndex + 1).withDayOfMonth(thirdIndex + 1).withTimeAtStartOfDay()
                }.getOrNull()?.let(onDate)
            }
        })
    }

    /**
     * day supplies the date that the picked time is applied to.
     */
    private fun timeWheel(id: Int, day: () -> DateTime?, onTime: (DateTime) -> Unit) = binding.root.findViewById<MpTimePickerView>(id).run {
        refreshAdapters()
        setWheelListener(object : MpTimePickerView.TimeSelectListener {
            override fun onTimeSelected(first: Int, second: Int, third: Int) {
                // Hour, ten-minute step and, on a 12-hour clock, AM or PM
                if (first < 0 || second < 0) return
                // On a 12-hour clock third 0 is AM and 1 is PM, and a negative third counts as AM:
                // first 3 with third 1 gives 15. The minute is second times 10, so index 4 gives
                // 40.
                val hour = if (DateFormatter.is24Hour(this@EventEditActivity)) first else first + 12 * third.coerceAtLeast(0)
                // If the getter has no date yet, the pick is dropped.
                day()?.let { onTime(it.withTime(hour, second * 10, 0, 0)) }
            }
        })
    }

    /**
     * A null date leaves the wheel untouched.
     */
    private fun showDate(id: Int, date: DateTime?) = date?.let {
        binding.root.findViewById<MpDatePickerView>(id).apply {
            initialDate = it.withTimeAtStartOfDay()
            // prevValue takes the month index held before the new date is applied.
            prevValue = second
            // A year outside 1900..2100 gives index -1.
            first = CalendarDefaults.defaultRange.indexOf(it.year)
            second = it.monthOfYear - 1
            third = it.dayOfMonth - 1
        }
    }

    private fun showTime(id: Int, time: DateTime?) = time?.let {
        binding.root.findViewById<MpTimePickerView>(id).apply {
            val is24 = DateFormatter.is24Hour(this@EventEditActivity)
            // This mirrors timeWheel: 15:40 on a 12-hour clock gives first 3, second 4 and third
            // 1; noon gives first 0 and third 1, and timeWheel turns that back into 12.
            first = if (is24) it.hourOfDay else it.hourOfDay % 12
            second = it.minuteOfHour / 10
            third = if (it.hourOfDay < 12) 0 else 1
        }
    }

    private fun showRecurrence() {
        // With no start date the rule is read from 0 millis; empty text shows the no-iterator
        // string.
        val text = viewModel.getEventState().rRule.toReadableText(this, viewModel.getStartDate().value?.millis ?: 0L)
        binding.root.findViewById<TextView>(R.id.tv_select_iterator).text = text.ifEmpty { getString(R.string.calendar_edit_no_iterator) }
    }

    private fun showCalendar() {
        // A new event stays in the account's default calendar until another one is picked
        binding.root.findViewById<TextView>(R.id.tv_select_calendar).text =
            viewModel.getEventState().calName.ifEmpty { viewModel.getDefaultCalendar().name }
        // An empty colour in the state falls back to the default calendar's colour before parsing.
        binding.root.findViewById<ImageView>(R.id.iv_calendar_color).imageTintList = ColorStateList.valueOf(
            ColorParser.parseColorOr(viewModel.getEventState().displayColor.ifEmpty { viewModel.getDefaultCalendar().color }))
    }

    private fun showReminders() {
        // The reminders are sorted and formatted for all-day or timed events, depending on the
        // all-day state.
        val allDay = viewModel.getAllDayState().value == true
        binding.root.findViewById<TextView>(R.id.tv_reminder_text).text =
            CalendarHelper.sortAlarms(viewModel.getEventState().alarms, allDay).joinToString(", ") { CalendarHelper.formatAlarm(it, allDay) }
    }

    override fun onBindingReady() {
        // loadEvent fills the state first, then the texts are copied into the inputs, which the
        // text watchers write back.
        viewModel.getEvent().observe(this, ObserverAdapter { event ->
            event?.let {
                viewModel.loadEvent(it)
                val state = viewModel.getEventState()
                titleInput.setText(state.title)
                locationInput.setText(state.eventLocation)
                descriptionInput.setText(state.description)
            }
        })
        // A loaded folder is stored in the view model, then the calendar row is refreshed.
        viewModel.getCalendarFolder().observe(this, ObserverAdapter { folder ->
            folder?.let { viewModel.setCalendar(it); showCalendar() }
        })
        // The param given to showCalendarFolder arrives here and opens the calendar picker.
        viewModel.getNavigationEvent().observe(this, EventObserver { param ->
            CalendarFolderDialog().withParam(param).show(supportFragmentManager, CalendarFolderDialog::class.java.simpleName)
        })
        // New saves and updates both end in onSaveResult.
        viewModel.getSaveResult().observe(this, ObserverAdapter { it?.let(::onSaveResult) })
        viewModel.getUpdateResult().observe(this, ObserverAdapter { it?.let(::onSaveResult) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The save item is always shown in the toolbar.
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, android.R.string.ok)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // A save already running (flag set) is not started twice
        if (viewModel.flagState.value) return
        // The save is refused with a toast when the recurrence end is invalid or the end lies
        // before the start.
        if (!viewModel.isRecurrenceEndValid() || viewModel.getInvalidRange().value == true) {
            Toast.makeText(this, R.string.calendar_edit_update_error_message, Toast.LENGTH_SHORT).show()
            return
        }
        // A new event uploads everything AttachManager holds; an existing one keeps its
        // attachments and adds only the upload list.
        if (viewModel.getActionType() == SaveType.NEW) {
            viewModel.saveNewEvent(attachManager.getAttaches())
            return
        }

        // Existing attachments are kept as they are
        val attachments = viewModel.getEvent().value?.attachments ?: emptyList()
        // The event counts as recurring if it was loaded as recurring or the form has a rule; the
        // user then picks a scope, and cancel saves nothing.
        if (viewModel.getRecurring().value == true || viewModel.getEventState().rRule.value.isNotEmpty()) {
            // The list items follow the order of values(), so which indexes the same scope.
            val scopes = RecurrenceEditScope.values()
            AlertDialog.Builder(this)
                .setItems(scopes.map { getString(it.resId) }.toTypedArray()) { _, which ->
                    viewModel.updateEvent(attachments, attachments, attachManager.getUploadAttachments(), scopes[which])
                }
                .setNegativeButton(R.string.calendar_edit_cancel, null)
                .show()
        } else {
            viewModel.updateEvent(attachments, attachments, attachManager.getUploadAttachments())
        }
    }

    private fun updateAttachCount() {
        val count = attachManager.count()
        // A count of zero clears the label.
        binding.root.findViewById<TextView>(R.id.tv_attach_count).text = if (count == 0) "" else count.toString()
    }

    private fun onSaveResult(result: MpResource<Long>) {
        // Any status other than SUCCESS or ERROR is ignored.
        when (result.status) {
            MpStatus.SUCCESS -> {
                Toast.makeText(this, R.string.calendar_edit_update_complete_message, Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK)
                finishCompat()
            }
            MpStatus.ERROR -> {
                LogWriter.error(TAG, -1L, "save failed: ${result.errorCode}")
                Toast.makeText(this, R.string.calendar_edit_update_error_message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /** The event was loaded into the form state: bind it again. */
    override fun onSaved() {
        // invalidateAll makes the layout read every bound view-model field again; the rows set by
        // hand are then refreshed one by one.
        binding.invalidateAll()
        showRecurrence()
        showReminders()
        showCalendar()
    }

    /** The reminders of the form changed: bind them again. */
    override fun onClosed() {
        // The recurrence row is not refreshed here, only the reminders and the calendar.
        binding.invalidateAll()
        showReminders()
        showCalendar()
    }
}
