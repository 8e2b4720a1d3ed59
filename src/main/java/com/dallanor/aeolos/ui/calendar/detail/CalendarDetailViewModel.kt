/*
 * Backs a calendar event detail screen: it keeps the event being shown in a mutable EventObject
 * and exposes repository results as LiveData. Each load or action method builds a CalendarCommand
 * from item's fields, gets a LiveData from the repository's subscriber, and adds it as a source of
 * a MediatorLiveData that forwards only non-null values. applyEvent copies a loaded MpEvent into
 * item, so it should run before updateEvent, applyEditScope or checkAttachLimit read those fields.
 * checkAttachLimit reports its result through one-shot Event wrappers rather than held state.
 */
package com.dallanor.aeolos.ui.calendar.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.calendar5.EventAttachment
import app.calendar5.MpEvent
import app.calendar5.RecurrenceRule
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import calendar.model2.CalendarCommand
import jalvino.AccountRepository
import java.util.Calendar
import app.params.CalendarParam
import app.prefs.GeneralPreferences
import recurrence.RecurStatus
import recurrence.RecurrenceHelper
import recurrence.RecurrenceRuleBuilder
import calendar.event.EventObject
import calendar.event.RecurrenceEditScope
import app.calendar3.DateTimeUtils

class CalendarDetailViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository
) : BaseViewModel<Any>() {

    /**
     * Both values are read once from preferences when the view model is constructed and are then
     * reused by every command.
     */
    val accountId = appPrefs.accountId
    val userEmail = appPrefs.accountEmail
    /**
     * Every command builder reads this object, and applyEvent and a successful updateEvent write
     * to it.
     */
    val item = EventObject()

    /**
     * Wrapped in Event so each limit check outcome is delivered as a single signal rather than
     * replayed state.
     */
    private val limitOkSource = MutableLiveData<Event<Unit>>()
    val limitOkEvents: LiveData<Event<Unit>> = limitOkSource
    private val limitExceededSource = MutableLiveData<Event<Unit>>()
    val limitExceededEvents: LiveData<Event<Unit>> = limitExceededSource

    private val eventState = MediatorLiveData<MpResource<MpEvent>>()
    val eventStateData: LiveData<MpResource<MpEvent>> = eventState

    private val folderState = MediatorLiveData<MpResource<MpCalendarFolder>>()
    val folderStateData: LiveData<MpResource<MpCalendarFolder>> = folderState

    private val totalState = MediatorLiveData<MpResource<Long>>()
    val totalStateData: LiveData<MpResource<Long>> = totalState

    private val countState = MediatorLiveData<MpResource<Long>>()
    val countStateData: LiveData<MpResource<Long>> = countState

    /**
     * Exposed straight from the repository, so this view model never sets its value.
     */
    val saveState: LiveData<MpResource<Unit>> = repository.prepareResult

    private val attachState = MediatorLiveData<AttachmentsState>()
    val attachStateData: LiveData<AttachmentsState> = attachState

    /**
     * attachStatus is keyed by each attachment's data id and holds only attachments with a
     * download entry; fileExist comes from the repository's stored path map.
     */
    class AttachmentsState(
        val attaches: List<EventAttachment>,
        val attachStatus: Map<Long, MpFileDownloading>,
        val fileExist: Map<Long, String>
    )

    /**
     * Download status is read synchronously once per call, while stored paths arrive through
     * LiveData, so every path emission rebuilds the state with the same status snapshot.
     */
    fun loadAttachmentStatus(attaches: List<EventAttachment>) {
        val fileKeys = attaches.map {
            CalendarParam(accountId, item.calendarId, item.eventId, it.data)
        }

        /**
         * LinkedHashMap keeps the entries in attachment order.
         */
        val attachStatus = LinkedHashMap<Long, MpFileDownloading>()
        fileKeys.forEach { fileKey ->
            repository.dataService.getDownloading(fileKey)?.also {
                attachStatus[fileKey.data.id] = it
            }
        }

        val source = repository.dataService.getStoredFilePathMap(fileKeys)
        attachState.addSource(source) {
            if (it != null) {
                attachState.value = AttachmentsState(attaches, attachStatus, it)
            }
        }
    }

    fun loadFolder() {
        val source = repository.subscriber.loadCalendarByEvent(item.eventId)
        folderState.addSource(source) {
            if (it != null) {
                folderState.value = it
            }
        }
    }

    fun loadEvent() {
        setFlag(true)
        val command = CalendarCommand.factory.ofEventId(item.eventId)
        val source = repository.subscriber.loadEvent(accountId, command)
        eventState.addSource(source) {
            if (it != null) {
                eventState.value = it
            }
        }
    }

    fun updateEvent(completed: Boolean, refAttachments: List<EventAttachment>) {
        // An existing recurrenceId is kept; otherwise an empty rule means a single event and
        // yields null, and a recurring event uses begin as the occurrence id, e.g. rule
        // "FREQ=DAILY", recurrenceId null, begin 1000 gives 1000.
        val recurrenceId = if (item.recurrenceId != null) item.recurrenceId
        else if (item.rRule.value == "") null
        else item.begin

        // Only all-day events go through DateTimeUtils.toZonedMillis; timed events send their
        // millis unchanged.
        val beginTime = if (item.allDay) DateTimeUtils.toZonedMillis(item.begin) else item.begin
        val endTime = if (item.allDay) DateTimeUtils.toZonedMillis(item.end) else item.end

        val command = CalendarCommand.factory.updateEvent(
            eventId = item.eventId,
            recurrenceId = recurrenceId,
            title = item.title,
            description = item.description,
            location = item.eventLocation,
            isAllDay = item.allDay,
            startMillis = beginTime,
            endMillis = endTime,
            isCompleted = completed,
            alarms = item.alarms,
            refAttachments = refAttachments
        )
        val source = repository.subscriber.updateEvent(accountId, command)
        totalState.addSource(source) {
            if (it != null) {
                // item.isComplete changes only on SUCCESS, but every non-null resource, failures
                // included, still reaches totalState.
                if (it.status == MpStatus.SUCCESS) {
                    item.isComplete = completed
                }
                totalState.value = it
            }
        }
    }

    fun applyEvent(event: MpEvent) {
        item.updateFrom(event)
        // A previously set rule is kept when the loaded event has an empty rule.
        if (event.rrule.value.isNotEmpty()) {
            item.rRule = event.rrule
        }
    }

    fun applyEditScope(scope: RecurrenceEditScope? = null, refAttachments: List<EventAttachment> = emptyList()) {
        // THIS_EVENT sends a delete from the occurrence, THIS_AND_FUTURE_EVENTS sends an update
        // with a rebuilt rule, and null or any other scope sends a delete with item's recurrenceId
        // as is.
        when (scope) {
            RecurrenceEditScope.THIS_EVENT -> loadCountFromBegin()
            RecurrenceEditScope.THIS_AND_FUTURE_EVENTS -> sendEventWithRefs(refAttachments)
            else -> loadAllCount()
        }
    }

    private fun loadAllCount() {
        val command = CalendarCommand.factory.deleteEvent(item.eventId, item.recurrenceId)
        val source = repository.subscriber.deleteEvent(accountId, command)
        countState.addSource(source) {
            if (it != null) {
                countState.value = it
            }
        }
    }

    private fun loadCountFromBegin() {
        val command = CalendarCommand.factory.deleteEvent(
            item.eventId,
            item.recurrenceId ?: item.begin
        )
        val source = repository.subscriber.deleteEvent(accountId, command)
        countState.addSource(source) {
            if (it != null) {
                countState.value = it
            }
        }
    }

    private fun sendEventWithRefs(refAttachments: List<EventAttachment>) {
        val beginCal: Calendar = app.calendar6.CalendarDay(item.begin).toCalendar()
        // The existing rule is rebuilt against the occurrence's begin date.
        val ret = RecurrenceRuleBuilder().buildRuleWithEnd(item.rRule.value, beginCal)
        // For any status other than NO_ERROR nothing is sent, and countState gets no new value.
        if (ret.recurStatus == RecurStatus.NO_ERROR) {
            val command = CalendarCommand.factory.updateEvent(
                eventId = item.eventId,
                title = item.title,
                description = item.description,
                location = item.eventLocation,
                isAllDay = item.allDay,
                startMillis = item.originBegin,
                endMillis = item.originEnd,
                rrule = RecurrenceRule(ret.ruleString),
                alarms = item.alarms,
                refAttachments = refAttachments
            )
            val source = repository.subscriber.updateEvent(accountId, command)
            countState.addSource(source) {
                if (it != null) {
                    countState.value = it
                }
            }
        }
    }

    /**
     * Compares the rule's occurrence count from originBegin with the excluded dates plus one; with
     * 5 occurrences, 4 exdates give 5 >= 5 and signal OK, while 2 exdates give 3 < 5 and signal
     * exceeded.
     */
    fun checkAttachLimit() {
        val ruleMax = RecurrenceHelper.countOccurrences(item.rRule.value, item.originBegin)
        // A result of -1 from countOccurrences always counts as exceeded.
        if (ruleMax == -1) {
            limitExceededSource.value = Event(Unit)
            return
        }
        val needSize = item.exDate.dates().size + 1
        if (needSize >= ruleMax) {
            limitOkSource.value = Event(Unit)
        } else {
            limitExceededSource.value = Event(Unit)
        }
    }
}
