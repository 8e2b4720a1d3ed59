package app.calendar.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.calendar5.EventAlarm
import app.calendar6.CalendarFolderNode
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import jalvino.AccountRepository

class CalendarReminderPresenter(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
    private val accountPrefs: AccountPreferences,
) : BaseViewModel<ReminderUpdateListener>() {
    private val defaultReminder: Long = appPrefs.accountId
    private val folders = MediatorLiveData<List<MpCalendarFolder>>()
    private var folderNodes: List<CalendarFolderNode> = emptyList()
    private val syncStatus = MediatorLiveData<Event<MpResource<Int>>>()
    private val allCheckedState = MediatorLiveData<Boolean>()
    private val closeEvents = MutableLiveData<Event<Unit>>()
    private val closeEventsLiveData: LiveData<Event<Unit>> = closeEvents
    private var excludedIds = mutableListOf<Long>()

    init {
        folders.addSource(repository.subscriber.getCalendarsLiveData()) {
            // Loading and error results are ignored, so observers keep the last successful list.
            if (it.status != MpStatus.SUCCESS) return@addSource
            // compareValues on Booleans orders false before true, so unsubscribed folders come
            // first. Null data sets the value to null rather than leaving it unchanged.
            folders.value = it.data?.sortedWith{ o1, o2 -> compareValues(o1.isSubscribed, o2.isSubscribed) }
        }
        loadExcludedIds()
        refreshFolders()
    }

    // Notifies navigator of current reminder configuration for schedule and all-day events.
    private fun pushReminderSettings() {
        val scheduleReminderEnabled: Boolean =  accountPrefs.isAlarmCalendarEventReminder
        val allDayReminderEnabled: Boolean =  accountPrefs.isAlarmCalendarAllDayEventReminder
        val scheduleReminders: List<EventAlarm> =  accountPrefs.calendarSchedulePushReminders.map {
            EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it)
        }
        val allDayReminders: List<EventAlarm> = accountPrefs.calendarAllDayPushReminders.map {
            EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it)
        }

        navigator?.updateReminders(Pair(scheduleReminderEnabled, scheduleReminders),Pair(allDayReminderEnabled,allDayReminders))
    }

    // Restores cached list of folder IDs that are excluded from reminders.
    private fun loadExcludedIds() {
        excludedIds = accountPrefs.calendarNotSelectReminders.toMutableList()
    }

    // Requests a calendar folder refresh from the repository.
    private fun refreshFolders() {
        repository.subscriber.fetchCalendars(defaultReminder, false)
    }

    // Sends IDs of folders with the default alarm enabled to the repository.
    private fun persistFolderNodes(list: List<CalendarFolderNode>) {
        val selectedIds = list.filter { it.isDefaultAlarmEnabled }.map { it.calId }
        repository.subscriber.updateCalendarDefaultAlarm(selectedIds)
    }

    // Stores IDs of folders with the default alarm disabled as excluded.
    private fun updateExcludedFolders(list: List<CalendarFolderNode>) {
        // The list is cleared and refilled in place, so it stays the same instance that
        // loadExcludedIds assigned.
        excludedIds.clear()
        excludedIds.addAll(list.filter { !it.isDefaultAlarmEnabled }.map { it.calId })
        accountPrefs.setCalendarNotSelectReminders(excludedIds)
    }

    // Converts raw minute values to EventAlarm models based on event type.
    fun getReminders(isAllDay: Boolean): List<EventAlarm> {
        return if (isAllDay) {
            accountPrefs.calendarAllDayPushReminders.map { EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it) }
        } else {
            // Schedule reminders here are built with the NOTIFICATION action, as in
            // pushReminderSettings.
            accountPrefs.calendarSchedulePushReminders.map { EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it) }
        }
    }

    fun getFolders(): LiveData<List<MpCalendarFolder>> = folders

    fun getFolderNodes(): List<CalendarFolderNode> = folderNodes

    fun getCloseEvents(): LiveData<Event<Unit>> = closeEventsLiveData

    // Clears the navigator's folder list and re-pushes current reminder settings.
    fun resetFolders() {
        // The empty list is sent before the settings, so the navigator has no folder names when it
        // receives them.
        navigator?.deleteReminders(listOf())
        pushReminderSettings()
    }

    // Filters out non-shared or excluded folders and passes the remaining names to the navigator.
    fun filterVisibleFolders(calendars: List<MpCalendarFolder>) {
        val removableFolders = calendars.filter { it.isShared }
            .filter { !accountPrefs.calendarNotSelectReminders.contains(it.sequence) }
            .map { it.displayName }
        navigator?.deleteReminders(removableFolders)
    }

    // Returns whether reminders are enabled for schedule or all-day events.
    fun isReminderEnabled(isAllDay: Boolean): Boolean {
        return if (isAllDay) {
            accountPrefs.isAlarmCalendarAllDayEventReminder
        } else {
            accountPrefs.isAlarmCalendarEventReminder
        }
    }

    fun getAllCheckedState(): LiveData<Boolean> = allCheckedState

    fun navigateBack() {
        closeEvents.value = Event(Unit)
    }

    // Stores all-day reminders and their enabled flag, then notifies the navigator.
    fun setAllDayReminders(reminders: List<EventAlarm>, enabled: Boolean) {
        accountPrefs.setCalendarAllDayPushReminders(reminders.map { it.minutes })
        accountPrefs.setAlarmCalendarAllDayEventReminder(enabled)
        // Only the all-day pair is passed, so the schedule pair is left to the navigator's
        // default.
        navigator?.updateReminders(removeReminders = Pair(enabled, reminders))
    }

    // Persists the folder selection and passes names of enabled folders to the navigator.
    fun onFolderListChanged(folderList: List<CalendarFolderNode>) {
        // The exclusion list is saved to preferences before the enabled IDs go to the repository.
        // Together the two calls cover every node: disabled IDs are stored locally and enabled IDs
        // are sent.
        updateExcludedFolders(folderList)
        persistFolderNodes(folderList)
        val reminderFolders = folderList.filter { it.isDefaultAlarmEnabled }
            .map { it.name }
        navigator?.deleteReminders(reminderFolders)
    }

    // Stores schedule event reminders and their enabled flag, then notifies the navigator.
    fun setEventReminders(reminders: List<EventAlarm>, enabled: Boolean) {
        accountPrefs.setCalendarSchedulePushReminders(reminders.map { it.minutes })
        accountPrefs.setAlarmCalendarEventReminder(enabled)
        navigator?.updateReminders(Pair(enabled, reminders))
    }

    /**
     * [CalendarFolderNode]의 목록을 설정합니다.
     * 각 노드의 isDefaultAlarmEnabled 값은 계정 설정에 저장된 제외 목록을 기준으로 업데이트됩니다.
     *
     * @param list 새로운 CalendarFolderNode 리스트
     */
    fun updateFolderNodes(list: List<CalendarFolderNode>) {
        val updated = list.map {
            // This changes the nodes passed in rather than copies, so the caller's list sees the
            // new flags too. A folder is enabled only when its calId is absent from the stored
            // exclusion list.
            it.isDefaultAlarmEnabled = !accountPrefs.calendarNotSelectReminders.contains(it.calId)
            it
        }
        folderNodes = updated
    }

    /**
     * 전체 체크 상태를 변경합니다.
     *
     * @param isChecked 전체 선택 여부
     */
    fun setAllCheckedState(isChecked: Boolean) {
        allCheckedState.value = isChecked
    }

    fun setReminderEnabled(isChecked: Boolean, isAllDay: Boolean) {
        if (isAllDay) {
            accountPrefs.setAlarmCalendarAllDayEventReminder(isChecked)
        } else {
            accountPrefs.setAlarmCalendarEventReminder(isChecked)
        }
        // All reminder settings are pushed again, not just the flag that changed.
        pushReminderSettings()
    }

    // Posts whether every folder below level 1 has the default alarm enabled.
    fun updateAllCheckedState() {
        // all() on an empty list is true, so having no folders below level 1 posts true. postValue
        // delivers on the main thread later, unlike the direct assignment in setAllCheckedState.
        val allChecked = folderNodes.filter { it.level != 1 }.all { it.isDefaultAlarmEnabled }
        allCheckedState.postValue(allChecked)
    }

}
