/*
 * Holds the state of an event edit screen (the picked start and end, the all-day flag, the open
 * picker, reminders and attachment limits) and turns it into insert or update commands for the
 * account repository. initEvent has to run first, because the date getters read start, end and
 * allDay with !!. The picker handlers and loadEvent reshape the dates through updateDateRange,
 * which also feeds the calendar range pairs and, through the merged invalid-range flag, the
 * end-before-start check. Saving sets the busy flag, aligns the dates to the recurrence rule,
 * sends a command, and mirrors the repository's result stream into saveResult or updateResult
 * until a status other than LOADING arrives.
 */
package calendar.event

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.attach.AttachSnaps
import app.calendar3.DateTimeUtils
import app.calendar5.EventAlarm
import app.calendar5.EventAttachment
import app.calendar5.MpEvent
import app.calendar5.RecurrenceRule
import app.calendar6.CalendarDay
import app.calendar6.DefaultCalendar
import app.common.enums.SaveType
import app.log.LogWriter
import app.picker.month.CalendarFolderDialog
import app.support2.CalendarNotificationSettings
import app.support2.CrashLogger
import app.support2.StringProvider
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.util.DateFormatter
import app.util.LiveDataMerger
import app.util.isSameNonBlank
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.data.v2.attachment.AttachCapacityDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.attachment.MpAttachCapacity
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos2.R
import app.recurrence.EventRecurrence
import jalvino.AccountRepository
import recurrence.RecurrenceHelper
import org.joda.time.DateTime
import java.util.Calendar
import java.util.TimeZone

class EventEditViewModel(
    appPrefs: GeneralPreferences,
    accountPrefs: AccountPreferences,
    resource: StringProvider,
    repository: AccountRepository
) : BaseViewModel<EventCallback>() {

    /**
     * Read together with attachSizeAllowed and attachCapacity by getAttachSizeLimit; both are set
     * only through their setters.
     */
    private var attachSupportEnabled = false
    private var attachSizeAllowed = false
    /**
     * Set by loadEvent when the start held before loading differs from the event's originBegin.
     */
    private var startChanged = false
    private val repository: AccountRepository
    private val accountId: Long
    /**
     * Captured once at construction, so a later change of the device zone is not seen here.
     */
    private val timeZoneId: String = TimeZone.getDefault().id
    private val eventState = EventObject()
    /**
     * Starts as NEW and is replaced by initEvent; canEditOccurrence treats NEW as always editable.
     */
    private var actionType: SaveType = SaveType.NEW
    /**
     * Two lists are kept so that switching between all-day and timed restores the other mode's
     * reminders; refreshReminders copies the active one into eventState.alarms.
     */
    private var allDayReminders: List<EventAlarm> = emptyList()
    private var timedReminders: List<EventAlarm> = emptyList()

    private val eventLive = MediatorLiveData<MpEvent>()
    private val calendarFolderLive = MediatorLiveData<MpCalendarFolder>()

    private val saveResult = MediatorLiveData<MpResource<Long>>()
    private val updateResult = MediatorLiveData<MpResource<Long>>()
    private val startDate = MutableLiveData<DateTime>()
    private val startDateLive: LiveData<DateTime> = startDate
    private val endDate = MutableLiveData<DateTime>()
    private val endDateLive: LiveData<DateTime> = endDate
    /**
     * The month shown by the start calendar, kept apart from the selected start date so that
     * shiftStartMonth can page the view without changing the event.
     */
    private val startCurrentItemMutable: MutableNonNullLiveData<DateTime> = MutableNonNullLiveData(DateTime())
    private val startCurrentItem: NonNullLiveData<DateTime> = startCurrentItemMutable
    private val endCurrentItemMutable: MutableNonNullLiveData<DateTime> = MutableNonNullLiveData(DateTime())
    private val endCurrentItem: NonNullLiveData<DateTime> = endCurrentItemMutable
    private val startRangePairMutable: MutableNonNullLiveData<Pair<CalendarDay, CalendarDay>> =
        MutableNonNullLiveData(Pair(CalendarDay(), CalendarDay()))
    private val startRangePair: NonNullLiveData<Pair<CalendarDay, CalendarDay>> = startRangePairMutable
    private val endRangePairMutable: MutableNonNullLiveData<Pair<CalendarDay, CalendarDay>> =
        MutableNonNullLiveData(Pair(CalendarDay(), CalendarDay()))
    private val endRangePair: NonNullLiveData<Pair<CalendarDay, CalendarDay>> = endRangePairMutable
    private val invalidRangeLive = MediatorLiveData<Boolean>()
    private val invalidRangeFlagLive: LiveData<Boolean> = invalidRangeLive
    private val allDay = MutableLiveData<Boolean>(false)
    /**
     * Null means no picker is open; applyPickedDate ignores picked dates while it is null.
     */
    private val pickerType: MutableLiveData<PickerField?> = MutableLiveData<PickerField?>(null)
    private val pickerTypeLive: LiveData<PickerField?> = pickerType
    private val recurringFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val recurringFlagLive: LiveData<Boolean> = recurringFlag
    private val navigationEvent: MutableLiveData<Event<CalendarFolderDialog.Param>> =
        MutableLiveData<Event<CalendarFolderDialog.Param>>()
    private val navigationEventLive: LiveData<Event<CalendarFolderDialog.Param>> = navigationEvent
    private val attachCapacityResult: MediatorLiveData<MpResource<MpAttachCapacity>>
    private val attachCapacityResultLive: MediatorLiveData<MpResource<MpAttachCapacity>>
    private var attachCapacity: AttachCapacityDto
    private val defaultCalendar: DefaultCalendar

    init {
        accountId = appPrefs.accountId
        attachCapacityResult = MediatorLiveData<MpResource<MpAttachCapacity>>()
        attachCapacityResultLive = attachCapacityResult
        // Placeholder until setAttachCapacity is called; the drive capacity stream only fills
        // attachCapacityResult and does not touch this field.
        attachCapacity = AttachCapacityDto(1024L, 0L, 0L)
        this.repository = repository
        val cal = accountPrefs.defaultCalendar
        // The stored default is used only when it has a real id and is writable; otherwise a
        // placeholder with id -1 and the no-selection label takes its place.
        defaultCalendar = if (cal.id != -1L && cal.isWritable) {
            cal
        } else {
            DefaultCalendar(
                -1L,
                resource.getString(R.string.calendar_default_calendar_no_selection),
                "#000000",
                false,
                false
            )
        }
        val it = invalidRangeLive
        // Recomputes the invalid-range flag from isEndBeforeStart whenever the start or end date
        // source emits, so every updateDateRange call refreshes it.
        LiveDataMerger.merge(it, arrayOf<LiveData<*>>(startDateLive, endDateLive)) {
            this.isEndBeforeStart()
        }
        initAttachCapacity()
    }

    private fun initAttachCapacity() {
        val source = repository.getDriveCapacity(accountId)
        // Every emitted value, loading and error states included, is forwarded unchanged.
        attachCapacityResult.addSource(source, attachCapacityResult::setValue)
    }

    // The range pair holds the newly picked day and the previously picked one.
    private fun updateDateRange(start: DateTime?, end: DateTime?) {
        // A null side is left untouched, so callers can move only the start or only the end.
        if (start != null) {
            startDate.value = start
            startCurrentItemMutable.value = start
            // The previous first element becomes the second. For example, picking the 5th after
            // the 3rd gives (5th, 3rd).
            startRangePairMutable.value =
                Pair<CalendarDay, CalendarDay>(CalendarDay(start), startRangePairMutable.value.first)
        }
        if (end != null) {
            endDate.value = end
            endCurrentItemMutable.value = end
            endRangePairMutable.value =
                Pair<CalendarDay, CalendarDay>(
                    CalendarDay(end),
                    endRangePairMutable.value.first
                )
        }
    }

    fun loadCalendarFolder() {
        // Reads eventState.eventId, so initEvent must have set it; each call adds one more source
        // to calendarFolderLive.
        val source =
            repository.subscriber.loadCalendarByEvent(eventState.eventId)
        calendarFolderLive.addSource(source) { it: MpResource<MpCalendarFolder>? ->
            when (it?.status) {
                MpStatus.SUCCESS -> {
                    it?.data?.let { calendarFolderLive.postValue(it) }
                }

                else -> {}
            }
        }
    }

    fun fetchEvent() {
        val command = CalendarCommand.factory.ofEventId(eventState.eventId)
        val source = repository.subscriber.loadEvent(
            accountId,
            command
        )
        // Like loadCalendarFolder, only successful non-null events are posted.
        // updateThisAndFutureEvents later reads this value as the original series.
        eventLive.addSource(source) { it: MpResource<MpEvent>? ->
            when (it?.status) {
                MpStatus.SUCCESS -> {
                    it?.data?.let { eventLive.postValue(it) }
                }

                else -> {}
            }
        }
    }

    fun applyDateChange() {
        // Switching to all-day only strips seconds and closes the picker, while switching to timed
        // resets both times from the current hour. The reminders then follow the new mode.
        if (this.isAllDay) {
            truncateToMinute()
        } else {
            setDefaultTimes()
        }
        refreshReminders()
    }

    fun getSwitchedPickerType(): PickerField? {
        // Flips between the calendar and the date picker of the same side; time pickers and a
        // closed picker give null.
        val type = when (pickerType.value) {
            PickerField.START_CALENDAR -> PickerField.START_DATE_PICKER
            PickerField.START_DATE_PICKER -> PickerField.START_CALENDAR
            PickerField.END_CALENDAR -> PickerField.END_DATE_PICKER
            PickerField.END_DATE_PICKER -> PickerField.END_CALENDAR
            else -> null
        }
        return type
    }

    fun setCalendar(calendar: MpCalendarFolder) {
        eventState.calName = calendar.displayName
        eventState.displayColor = calendar.color
    }

    fun saveNewEvent(attaches: List<AttachSnaps>) {
        // The busy flag stays on until the result stream reports a status other than LOADING, or
        // until an exception is caught below.
        setFlag(true)
        try {
            // Runs before the command is built, because it can move the start and end that
            // startMillis and endMillis read.
            applyRRule(eventState.rRule.value)
            // All-day events are stored with an exclusive end, one day later
            val command = CalendarCommand.factory.insertEvent(
                eventState.calendarId,
                eventState.title,
                eventState.eventLocation,
                eventState.description,
                this.isAllDay,
                this.startMillis,
                if (this.isAllDay) this.endMillis + DateUtils.DAY_IN_MILLIS else this.endMillis,
                false,
                null,
                null,
                this.eventState.rRule,
                false,
                null,
                eventState.alarms,
                null,
                attaches.map { a: AttachSnaps -> MpUploadAttachment.create(a) }
            )
            LogWriter.verbose("EventEditViewModel", -1L, "[saveEvent] insert param: " + command.data)
            val source = repository.subscriber.createEvent(
                accountId,
                command
            )
            // Each result is posted as it arrives; the flag is true only while the status is
            // LOADING.
            saveResult.addSource(source) { it: MpResource<Long>? ->
                it?.let {
                    setFlag(it.status == MpStatus.LOADING)
                    saveResult.postValue(it)
                }
            }
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.errorWithThrowable("EventEditViewModel", -1L, "unexpected", e)
            setFlag(false)
        }
    }

    fun onPickerDateChanged(start: DateTime?, end: DateTime?) {
        applyPickedDate(start, end)
    }

    private fun applyPickedDate(start: DateTime?, end: DateTime?) {
        // The open picker decides which side the picked value changes; with no picker open the
        // pick is ignored.
        when (pickerType.value) {
            PickerField.START_CALENDAR, PickerField.START_DATE_PICKER -> applyStartDate(start, end)
            PickerField.END_CALENDAR, PickerField.END_DATE_PICKER -> applyEndDate(start, end)
            PickerField.START_TIME_PICKER -> applyStartTime(start, end)
            PickerField.END_TIME_PICKER -> applyEndTime(start, end)
            else -> {}
        }
    }

    private fun applyEndDate(start: DateTime?, end: DateTime?) {
        // The picked day keeps the end's current time of day; the start argument passes through
        // unchanged.
        updateDateRange(start, mergeTime(end, endDateLive.value))
    }

    private fun applyEndTime(start: DateTime?, end: DateTime?) {
        // Time pickers give the full value, so nothing is merged here.
        updateDateRange(start, end)
    }

    // Keeps the time of day of the old start; pushes the end along when the start day passes it
    private fun applyStartDate(start: DateTime?, end: DateTime?) {
        val newStart = mergeTime(start, startDateLive.value)
        if (newStart != null) {
            val startDay = DateFormatter.startOfDay(newStart.millis)
            val endValue = endDateLive.value
            // Only whole days are compared, and an absent end compares as 0. For example, moving
            // the start from the 3rd to the 6th while the end is on the 4th sets the end to the
            // new start plus one hour.
            if (startDay > (if (endValue != null) DateFormatter.startOfDay(endValue.millis) else 0L)) {
                updateDateRange(newStart, newStart.plusHours(1))
            } else {
                updateDateRange(newStart, end)
            }
        }
    }

    private fun applyStartTime(start: DateTime?, end: DateTime?) {
        if (start != null) {
            val startDay = DateFormatter.startOfDay(start.millis)
            val endValue = endDateLive.value
            // The end is pushed only when the new start falls on a later day than the end.
            if (startDay > (if (endValue != null) DateFormatter.startOfDay(endValue.millis) else 0L)) {
                // minuteOfDay also changes whenever the hour changes, so the ten-minute branch
                // applies only when the hour is the same and the minutes differ. For example, old
                // 09:30 and new 10:30 give an end of 11:30, while old 09:30 and new 09:45 give
                // 09:55.
                val newEnd = if (isFieldChanged(start.hourOfDay, startDateLive.value?.hourOfDay)) {
                    start.plusHours(1)
                } else if (isFieldChanged(start.minuteOfDay, startDateLive.value?.minuteOfDay)) {
                    start.plusMinutes(10)
                } else {
                    start
                }
                updateDateRange(start, newEnd)
            } else {
                updateDateRange(start, end)
            }
        }
    }

    private fun setDefaultTimes() {
        // Both dates must already be set, as initEvent does.
        val start = startDate.value!!
        val end = endDate.value!!
        val hour = DateTime.now().hourOfDay
        // The minutes of the original values are kept. For example, a start of 00:00 on day D at a
        // current time of 14:20 gives a start of D 15:00 and an end of 16:00 on the end's day. A
        // current hour of 23 rolls over into the next day.
        val newStart = start.withHourOfDay(hour).plus(3600000L)
        val newEnd = end.withHourOfDay(hour).plus(7200000L)
        updateDateRange(newStart, newEnd)
        // These repeat what updateDateRange has just set for the current items.
        startCurrentItemMutable.value = newStart
        endCurrentItemMutable.value = newEnd
    }

    // Applies the time of day of old to the picked date, seconds cleared
    private fun mergeTime(time: DateTime?, old: DateTime?): DateTime? {
        // A null old time gives midnight. For example, a picked 7th with an old value of 09:45:30
        // gives the 7th at 09:45:00.
        return time?.withHourOfDay(old?.hourOfDay ?: 0)?.withMinuteOfHour(old?.minuteOfHour ?: 0)?.withSecondOfMinute(0) ?: time
    }

    fun setReminders(reminders: List<EventAlarm>) {
        // The list is stored only for the current mode, and the other mode's list is kept.
        if (this.isAllDay) {
            allDayReminders = reminders
        } else {
            timedReminders = reminders
        }
        refreshReminders()
    }

    fun setAttachCapacity(capacityDto: AttachCapacityDto) {
        attachCapacity = capacityDto
    }

    fun shiftEndMonth(offset: Int) {
        // Only the displayed month moves, and a negative offset goes back. The selected end and
        // the range pair stay as they are.
        val time = endCurrentItemMutable.value.plusMonths(offset)
        endCurrentItemMutable.value = time
    }

    fun shiftStartMonth(offset: Int) {
        val time = startCurrentItemMutable.value.plusMonths(offset)
        startCurrentItemMutable.value = time
    }

    fun getEndPickerType(): PickerField {
        val type = pickerType.value?.let {
            // An open end-side picker is kept; a start-side picker or none falls back to the end
            // calendar.
            if (!PickerField.endFields.contains(it)) PickerField.END_CALENDAR else it
        }
        return type ?: PickerField.END_CALENDAR
    }

    fun getStartPickerType(): PickerField {
        val type = pickerType.value?.let {
            if (!PickerField.startFields.contains(it)) PickerField.START_CALENDAR else it
        }
        return type ?: PickerField.START_CALENDAR
    }

    fun loadEvent(event: MpEvent) {
        // allDay must be set before the getters below run, since isAllDay reads it.
        eventState.allDay = event.isAllDay
        allDay.value = event.isAllDay
        // Either exceptions or a recurrence id mark the event as part of a recurrence.
        recurringFlag.value = event.hasExceptions || event.hasRecurrenceId
        eventState.updateFrom(event)
        // Compares the start held before the load with the event's originBegin, so startDate must
        // already be set by initEvent.
        this.startChanged = startDate.value!!.millis != eventState.originBegin
        val start: Long
        if (this.isAllDay) {
            start = DateTimeUtils.localToUtc(startDateLive.value!!.millis)
        } else {
            start = startDateLive.value!!.millis
        }
        val end: Long
        if (this.isAllDay) {
            // This undoes the extra day added on save. For example, an all-day event stored with
            // an exclusive end at the next midnight is shown ending on its own day.
            end = DateTimeUtils.localToUtc(endDateLive.value!!.millis) - DateUtils.DAY_IN_MILLIS
        } else {
            end = endDateLive.value!!.millis
        }
        updateDateRange(DateTime(start), DateTime(end))
        // The event's alarms go to the list of its mode, and the other mode's list is not changed.
        if (event.isAllDay) {
            allDayReminders = event.alarms
        } else {
            timedReminders = event.alarms
        }
        navigator?.onSaved()
    }

    private fun isEndBeforeStart(): Boolean {
        // Only day starts are compared, and a missing date counts as 0. The same day with the end
        // at 09:00 and the start at 10:00 is therefore not reported as invalid.
        val endTime = if (endDateLive.value != null) DateFormatter.startOfDay(
            endDateLive.value!!.millis
        ) else 0L
        val startTime = if (startDateLive.value != null) DateFormatter.startOfDay(
            startDateLive.value!!.millis
        ) else 0L
        return endTime < startTime
    }

    // A recurrence without an end date, or one ending no earlier than the start, is valid
    fun isRecurrenceEndValid(): Boolean {
        if (eventState.rRule.value.isBlank()) {
            return true
        }

        val er = EventRecurrence()
        // The rule is parsed only to read its until value; other parts of the rule are not
        // checked.
        er.parse(eventState.rRule.value)

        if (er.until.isNullOrBlank()) {
            return true
        }

        val until = er.until
        val calendar: Calendar? = until?.let { DateTimeUtils.parseCalendar(it) }

        // An until value that cannot be parsed makes the recurrence end invalid.
        if (calendar == null) {
            return false
        }

        // The start is converted with toZonedMillis before the comparison, so both sides are
        // compared as millis.
        return calendar.getTimeInMillis() >= DateTimeUtils.toZonedMillis(this.startMillis)
    }

    fun setAttachSizeAllowed(allowed: Boolean) {
        attachSizeAllowed = allowed
    }

    fun setAttachSupportEnabled(enabled: Boolean) {
        attachSupportEnabled = enabled
    }

    // Tapping the open picker again closes it unless force is set
    fun togglePicker(type: PickerField, force: Boolean) {
        (pickerType.value?.also {
            // With the picker closed, the requested type always opens.
            if (it == type && !force) {
                pickerType.value = null
            } else {
                pickerType.value = type
            }
        })
            ?: run {
                pickerType.value = type
            }
    }

    fun changeCalendarId(calendarId: Long) {
        eventState.calendarId = calendarId
        val reminderLists =
            CalendarNotificationSettings.reminderLists(calendarId)
        this.timedReminders = reminderLists.first
        this.allDayReminders = reminderLists.second
        refreshReminders()
    }

    fun getTimeZoneIdValue(): String = timeZoneId

    private fun updateAllEvents(
        refAttachments: List<EventAttachment>,
        newAttachments: List<MpUploadAttachment>
    ) {
        // This runs before shift is computed, so shift uses the begin and originBegin as realigned
        // by the rule.
        this.applyRRule(eventState.rRule.value)
        // Shift the series by the distance between the edited occurrence and the series start
        val shift = eventState.begin - eventState.originBegin
        // The whole series is moved by shift. For example, if the series starts Monday 09:00 and the
        // edited Wednesday occurrence is moved to 10:00, then shift is two days and Monday 10:00 is
        // sent. All-day ends get the same extra day as on insert.
        val command = CalendarCommand.factory.updateEvent(
            eventState.eventId,
            null,
            eventState.title,
            eventState.eventLocation,
            eventState.description,
            this.isAllDay,
            startMillis - shift,
            (if (this.isAllDay) endMillis + DateUtils.DAY_IN_MILLIS else endMillis) - shift,
            eventState.isComplete,
            null,
            null,
            eventState.rRule,
            false,
            null,
            eventState.alarms,
            refAttachments,
            newAttachments
        )
        val source = repository.subscriber.updateEvent(
            accountId,
            command
        )
        // Results go to updateResult, and the busy flag follows the LOADING status as in
        // saveNewEvent.
        updateResult.addSource(source) { it: MpResource<Long>? ->
            it?.let {
                setFlag(it.status == MpStatus.LOADING)
                updateResult.postValue(it)
            }
        }
    }

    private fun updateOnlyThisOccurrence(
        refAttachments: List<EventAttachment>, newAttachments: List<MpUploadAttachment>
    ) {
        this.applyRRule(eventState.rRule.value)

        // The occurrence's recurrenceId is passed as held, which may be null, together with the
        // current rule. This path is taken when updateEvent gets no scope.
        val command = CalendarCommand.factory.updateEvent(
            eventState.eventId,
            eventState.recurrenceId,
            eventState.title,
            eventState.eventLocation,
            eventState.description,
            this.isAllDay,
            this.startMillis,
            if (this.isAllDay) this.endMillis + DateUtils.DAY_IN_MILLIS else this.endMillis,
            eventState.isComplete,
            null,
            null,
            eventState.rRule,
            false,
            null,
            eventState.alarms,
            refAttachments,
            newAttachments
        )
        LogWriter.verbose("EventEditViewModel", -1L, "[updateEventOnlyOne] update param: " + command.data)
        val source = repository.subscriber.updateEvent(
            accountId,
            command
        )
        updateResult.addSource(source) { it: MpResource<Long>? ->
            it?.let {
                setFlag(it.status == MpStatus.LOADING)
                updateResult.postValue(it)
            }
        }
    }

    private fun refreshReminders() {
        // A new list is built, so later changes to allDayReminders or timedReminders do not alter
        // eventState.alarms.
        val arrayList = ArrayList<EventAlarm>()
        arrayList.addAll(if (isAllDay) allDayReminders else timedReminders)
        eventState.alarms = arrayList
        navigator?.onClosed()
    }

    // Ends the original series before this occurrence and inserts a new series from here on
    private fun updateThisAndFutureEvents(
        origAttachments: List<EventAttachment>,
        refAttachments: List<EventAttachment>,
        newAttachments: List<MpUploadAttachment>
    ) {
        // Depends on fetchEvent having delivered the original event; with no event loaded, no
        // command is sent.
        val event = getEvent().value
        event?.let { event ->
            val rules = RecurrenceHelper.adjustRecurrence(
                event.rrule.value,
                eventState.rRule.value,
                event.begin,
                eventState.begin
            )
            val originRRule = rules.first
            val exceptionRRule = rules.second
            LogWriter.verbose("EventEditViewModel", -1L, "originRRule: $originRRule, exceptionRRule: $exceptionRRule")
            // The edited dates are aligned to the new series' rule before the insert command reads
            // startMillis and endMillis.
            applyRRule(exceptionRRule)

            // The original series keeps its own stored title, dates, alarms and state; only its
            // rule and attachment list change.
            val updateCommand = CalendarCommand.factory.updateEvent(
                event.eventId,
                null,
                event.title,
                event.location,
                event.description,
                event.isAllDay,
                event.begin,
                event.end,
                event.isCompleted,
                null,
                null,
                RecurrenceRule(originRRule),
                false,
                null,
                event.alarms,
                origAttachments,
                null
            )
            LogWriter.verbose("EventEditViewModel", -1L, "[updateThisAndFutureEvents] update origin event: " + updateCommand.data)

            // The new series takes every edited field from eventState.
            val insertCommand = CalendarCommand.factory.insertEvent(
                eventState.calendarId,
                eventState.title,
                eventState.eventLocation,
                eventState.description,
                this.isAllDay,
                this.startMillis,
                if (this.isAllDay) this.endMillis + DateUtils.DAY_IN_MILLIS else this.endMillis,
                eventState.isComplete,
                null,
                null,
                RecurrenceRule(exceptionRRule),
                false,
                null,
                eventState.alarms,
                refAttachments,
                newAttachments
            )
            LogWriter.verbose("EventEditViewModel", -1L, "[updateThisAndFutureEvents] insert exception event: " + insertCommand.data)

            val source = repository.subscriber.updateEvent(
                accountId,
                updateCommand
            )
            // The update reports to updateResult and the insert to saveResult. Both set the busy
            // flag, so it shows whichever stream reported last.
            updateResult.addSource(source) { it: MpResource<Long>? ->
                it?.let {
                    setFlag(it.status == MpStatus.LOADING)
                    updateResult.postValue(it)
                }
            }

            val insertResult = repository.subscriber.createEvent(
                accountId,
                insertCommand
            )
            saveResult.addSource(insertResult) { it: MpResource<Long>? ->
                it?.let {
                    setFlag(it.status == MpStatus.LOADING)
                    saveResult.postValue(it)
                }
            }
        }
    }

    private fun updateThisEvent(refAttachments: List<EventAttachment>, newAttachments: List<MpUploadAttachment>) {
        val command = CalendarCommand.factory.updateEvent(
            eventState.eventId,
            eventState.recurrenceId ?: eventState.begin,
            eventState.title,
            eventState.eventLocation,
            eventState.description,
            this.isAllDay,
            this.startMillis,
            if (this.isAllDay) this.endMillis + DateUtils.DAY_IN_MILLIS else this.endMillis,
            eventState.isComplete,
            null,
            null,
            null,
            false,
            null,
            eventState.alarms,
            refAttachments,
            newAttachments
        )
        LogWriter.verbose("EventEditViewModel", -1L, "[updateThisEvent] update param: " + command.data)

        val source = repository.subscriber.updateEvent(
            accountId,
            command
        )
        updateResult.addSource(source) { it: MpResource<Long>? ->
            it?.let {
                setFlag(it.status == MpStatus.LOADING)
                updateResult.postValue(it)
            }
        }
    }

    // Moves the dates to the first start matching the rule, keeping the durations
    private fun applyRRule(rule: String) {
        // An empty rule leaves every date unchanged.
        if (rule.isEmpty()) {
            return
        }
        // The duration is kept. For example, a one-hour event gives duration = 3600000, so the new
        // end is newStart + 3600000.
        val duration = this.endMillis - this.startMillis
        // The result of RecurrenceHelper.nextMatchingStart for the current start becomes the new
        // start.
        val newStart = RecurrenceHelper.nextMatchingStart(rule, this.startMillis)
        updateDateRange(DateTime(newStart), DateTime(newStart + duration))

        // The origin pair is realigned in the same way, with its own duration, so that
        // updateAllEvents can measure the shift.
        val originDuration = eventState.originEnd - eventState.originBegin
        val newOriginBegin = RecurrenceHelper.nextMatchingStart(rule, eventState.originBegin)
        eventState.originBegin = newOriginBegin
        eventState.originEnd = eventState.originBegin + originDuration
    }

    private val endMillis: Long
        get() {
            // allDay and the end date must be set. All-day values become the UTC midnight of their day.
            val isAllDayValue = allDay.value!!
            val millis = endDateLive.value!!.millis
            return if (isAllDayValue) DateTimeUtils.toZonedMillis(millis) else millis
        }

    private val startMillis: Long
        get() {
            // allDay and the start date must be set. All-day values become the UTC midnight of
            // their day.
            val isAllDayValue = allDay.value!!
            val millis = startDateLive.value!!.millis
            return if (isAllDayValue) DateTimeUtils.toZonedMillis(millis) else millis
        }

    private fun truncateToMinute() {
        // Only startDate and endDate are replaced; the current items and range pairs keep their
        // seconds.
        val start = startDate.value!!
        val end = endDate.value!!
        startDate.value = DateFormatter.stripSeconds(start)
        endDate.value = DateFormatter.stripSeconds(end)
        pickerType.value = null
    }

    private fun isFieldChanged(integer: Int?, old: Int?): Boolean {
        // Missing values count as 0; the result is true exactly when the two values differ.
        return Math.abs(
            (if (integer != null) integer else 0)
                    - (if (old != null) old else 0)
        ) > 0
    }

    fun canEditOccurrence(): Boolean {
        // New events, events that are not shared, and shared events owned by this user can be
        // edited; only shared events owned by someone else cannot.
        if (actionType == SaveType.NEW) {
            return true
        } else if (!eventState.isShared) {
            return true
        } else if (eventState.isOwner) {
            return true
        } else {
            return false
        }
    }

    val isAllDay: Boolean
        get() {
            // Never null in practice, because allDay starts as false; a null written through
            // getAllDayState would throw here.
            return allDay.value!!
        }

    fun isAttachSizeAllowed(): Boolean {
        return attachSizeAllowed
    }

    fun isAttachSupportEnabled(): Boolean {
        return attachSupportEnabled
    }

    fun isStartChanged(): Boolean {
        return startChanged
    }

    fun getAccountId(): Long = accountId

    fun getActionType(): SaveType = actionType

    fun getAllDayState(): MutableLiveData<Boolean> = allDay

    // Attachment size limit depending on the attachment features available
    fun getAttachSizeLimit(): Long {
        val supported = attachSupportEnabled
        // Attachments unsupported give 1024. Supported, allowed and with remaining space give
        // 2048. Any other supported case gives 20.
        return if (!supported) 1024L else if (supported && attachSizeAllowed && attachCapacity.hasRemainSize) 2048L else 20L
    }

    fun getCalendarFolder(): LiveData<MpCalendarFolder> = calendarFolderLive

    fun getNavigationEvent(): LiveData<Event<CalendarFolderDialog.Param>> = navigationEventLive

    fun getRecurring(): LiveData<Boolean> = recurringFlagLive

    fun getAttachCapacity(): AttachCapacityDto = attachCapacity

    fun getDefaultCalendar(): DefaultCalendar = defaultCalendar

    fun getAttachCapacityResult(): MediatorLiveData<MpResource<MpAttachCapacity>> = attachCapacityResultLive

    fun getEndCurrentItem(): NonNullLiveData<DateTime> = endCurrentItem

    fun getInvalidRange(): LiveData<Boolean> = invalidRangeFlagLive

    fun getEndDate(): LiveData<DateTime> = endDateLive

    fun getEvent(): LiveData<MpEvent> = eventLive

    fun getSaveResult(): LiveData<MpResource<Long>> = saveResult

    fun getEventState(): EventObject = eventState

    fun getEndRangePair(): NonNullLiveData<Pair<CalendarDay, CalendarDay>> = endRangePair

    fun getStartRangePair(): NonNullLiveData<Pair<CalendarDay, CalendarDay>> = startRangePair

    fun getPickerType(): LiveData<PickerField?> = pickerTypeLive

    fun getStartCurrentItem(): NonNullLiveData<DateTime> = startCurrentItem

    fun getStartDate(): LiveData<DateTime> = startDateLive

    fun getUpdateResult(): LiveData<MpResource<Long>> = updateResult

    fun initEvent(eventId: Long, begin: Long, end: Long, actionType: SaveType) {
        // Must come before the other calls, since they read the dates and eventId set here.
        this.actionType = actionType
        val state = eventState
        state.eventId = eventId
        state.begin = begin
        updateDateRange(DateTime(begin), DateTime(end))
        // Only a new event whose begin equals its end gets times derived from the current hour.
        if (actionType == SaveType.NEW && begin == end) {
            setDefaultTimes()
        }
    }

    fun showCalendarFolder(param: CalendarFolderDialog.Param) {
        // Each call posts a new Event wrapping param.
        navigationEvent.value = Event(param)
    }

    fun updateEvent(
        origAttachments: List<EventAttachment>,
        refAttachments: List<EventAttachment>,
        newAttachments: List<MpUploadAttachment>,
        scope: RecurrenceEditScope? = null
    ) {
        // Set before dispatching; each branch clears it through its result stream, and the catch
        // clears it on failure.
        setFlag(true)
        try {
            when (scope) {
                // Without a scope, the update goes through updateOnlyThisOccurrence.
                null -> updateOnlyThisOccurrence(refAttachments, newAttachments)
                RecurrenceEditScope.THIS_EVENT -> updateThisEvent(refAttachments, newAttachments)
                RecurrenceEditScope.THIS_AND_FUTURE_EVENTS -> updateThisAndFutureEvents(
                    origAttachments, refAttachments, newAttachments
                )
                RecurrenceEditScope.ALL_EVENT -> updateAllEvents(refAttachments, newAttachments)
            }
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.errorWithThrowable("EventEditViewModel", -1L, "unexpected", e)
            setFlag(false)
        }
    }

    companion object
}
