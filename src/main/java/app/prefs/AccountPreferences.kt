/*
 * Keeps one account's settings in a preference store of its own, named from the account id. It
 * covers sync and refresh times, calendar display and reminder choices, board state, and login and
 * alarm flags. Most values are delegated properties that each read and write one key. The Boolean
 * and string-list delegates take a flag that picks commit() over apply() when writing. Calendar
 * values that are not plain types are kept as enum names, string lists or longs, and get/set
 * function pairs convert them. The wrappers at the end only forward to these, and their JVM names
 * keep each accessor's signature distinct.
 */
package app.prefs

import android.app.Application
import androidx.lifecycle.LiveData
import app.calendar6.CalendarDisplayType
import app.calendar6.DefaultCalendar
import app.calendar6.Weekday

/**
 * Each account id gets a separate store, so account 42 reads and writes "account-pref-42" and
 * never sees another account's keys.
 */
class AccountPreferences(application: Application, accountId: Long) : PreferenceStore(application, "account-pref-$accountId") {

    /**
     * Stored inside the store and read with -1 when the key is absent; the constructor's accountId
     * only names the store and is not written here.
     */
    var accountId by LongPreference(prefs, "account_id", -1, true)

    var accountEmail by StringPreference(prefs, "account_email", "", true)

    var accountServerHost by StringPreference(prefs, "account_server_host", "", true)

    var lastAccountSyncTime by LongPreference(prefs, "last_account_sync_time", 0)

    /**
     * A second delegate on the same key as lastAccountSyncTime, so the property and this LiveData
     * both read one stored value.
     */
    val lastAccountSyncTimeLiveData: LiveData<Long> = LongPreference(prefs, "last_account_sync_time", 0).asLiveData()

    var addressRefreshTime by StringPreference(prefs, "address_refresh_time", "", true)

    var addressFolderFilterType by LongPreference(prefs, "address_filter_type", 0L, true)

    var calendarRefreshTime by StringPreference(prefs, "calendar_refresh_time", "", true)


    /**
     * Kept as a Long and narrowed to Int on read; when unset the start reads 0 and the end reads
     * 1440.
     */
    fun getCalendarScheduleDisplayStart() = getLong("calendar_schedule_display_start", 0).toInt()

    fun setCalendarScheduleDisplayStart(v: Int) = putLong("calendar_schedule_display_start", v.toLong())

    fun getCalendarScheduleDisplayEnd() = getLong("calendar_schedule_display_end", 1440).toInt()

    fun setCalendarScheduleDisplayEnd(v: Int) = putLong("calendar_schedule_display_end", v.toLong())

    /**
     * Saved by enum name and turned back through Weekday.fromName, with "SUNDAY" used when nothing
     * is stored.
     */
    fun getCalendarFirstDayOfWeek(): Weekday = Weekday.fromName(getString("calendar_first_day_of_week", "SUNDAY"))

    fun setCalendarFirstDayOfWeek(value: Weekday) = putString("calendar_first_day_of_week", value.name)

    fun getDefaultCalendar(): DefaultCalendar {
        // Stored as [id, name, color, visible, optional flag]; older entries lack the fifth element
        val list = getStringList("default_calendar", DefaultCalendar.empty.asStringList())
        // Index 0 is parsed as a Long, and indexes 3 and 4 go through toBoolean, which gives true
        // only for "true" in any case. For example, ["7","Work","c","true"] gives
        // DefaultCalendar(7, "Work", "c", true, false).
        return DefaultCalendar(
            list[0].toLong(),
            list[1],
            list[2],
            list[3].toBoolean(),
            if (list.size > 4) list[4].toBoolean() else false
        )
    }

    fun setDefaultCalendar(value: DefaultCalendar) = putStringList("default_calendar", value.asStringList())

    /**
     * Stored by enum name and read back through CalendarDisplayType.fromName, with "MONTHLY" as
     * the default.
     */
    fun getDefaultScreen(): CalendarDisplayType = CalendarDisplayType.fromName(getString("default_screen", "MONTHLY"))

    fun setDefaultScreen(value: CalendarDisplayType) = putString("default_screen", value.name)

    /**
     * The reminder lists are kept as strings in a JSON array and parsed with toLong on read.
     * setCalendarSchedulePushReminders(listOf(-10L, 30L)) stores ["-10","30"] and reads back as
     * [-10, 30]. When unset, the list reads [-10].
     */
    fun getCalendarSchedulePushReminders(): List<Long> = _calendarSchedulePushReminder.map { it.toLong() }

    fun setCalendarSchedulePushReminders(value: List<Long>) { _calendarSchedulePushReminder = value.map { it.toString() } }

    /**
     * Passes true, so writes commit synchronously; the all-day and not-selected lists below use
     * the default apply().
     */
    private var _calendarSchedulePushReminder by StringListPreference(prefs, "calendar_schedule_push_reminder", listOf("-10"), true)

    fun getCalendarAllDayPushReminders(): List<Long> = _calendarAllDayPushReminder.map { it.toLong() }

    fun setCalendarAllDayPushReminders(value: List<Long>) { _calendarAllDayPushReminder = value.map { it.toString() } }

    /**
     * Reads as [540] until a value is written.
     */
    private var _calendarAllDayPushReminder by StringListPreference(prefs, "calendar_all_day_push_reminder", listOf("540"))

    fun getCalendarNotSelectReminders(): List<Long> = _calendarNotSelectReminder.map { it.toLong() }

    fun setCalendarNotSelectReminders(value: List<Long>) { _calendarNotSelectReminder = value.map { it.toString() } }

    /**
     * Reads as an empty list until a value is written.
     */
    private var _calendarNotSelectReminder by StringListPreference(prefs, "calendar_not_select_reminder", emptyList())

    var alarmCalendarEventReminder by BooleanPreference(prefs, "alarm_calendar_event_reminder", true, true)

    var alarmCalendarAllDayEventReminder by BooleanPreference(prefs, "alarm_calendar_all_day_event_reminder", true, true)

    var boardShortCutBadge by BooleanPreference(prefs, "board_short_cut_badge", false, true)

    var boardIsCurrent by BooleanPreference(prefs, "board_is_current", false, true)

    var boardCurrentRowId by LongPreference(prefs, "board_current_row_id", -1, true)

    var boardCommentSortType by LongPreference(prefs, "board_comment_sort_type", 0, true)

    var needToPushLogin by BooleanPreference(prefs, "need_to_push_login", false, true)

    var needToAccountLogout by BooleanPreference(prefs, "need_to_account_logout", false, true)

    var emailDrawerToMeExpanded by BooleanPreference(prefs, "email_drawer_to_me_expanded", false, true)

    // 전체푸시 알람
    var alarmAll by BooleanPreference(prefs, "setting_all_alarm", true, true)

    // Property forms of the getX()/setX() pairs above, for the Kotlin callers that read and assign
    // them as properties (accountPrefs.defaultScreen = ...); the JVM names keep the functions for the
    // Java callers. The is-names and set-functions below likewise front the delegated properties.
    var calendarScheduleDisplayStart: Int
        @JvmName("calendarScheduleDisplayStartValue") get() = getCalendarScheduleDisplayStart()
        @JvmName("calendarScheduleDisplayStartAssign") set(v) { setCalendarScheduleDisplayStart(v) }

    var calendarScheduleDisplayEnd: Int
        @JvmName("calendarScheduleDisplayEndValue") get() = getCalendarScheduleDisplayEnd()
        @JvmName("calendarScheduleDisplayEndAssign") set(v) { setCalendarScheduleDisplayEnd(v) }

    var calendarFirstDayOfWeek: Weekday
        @JvmName("calendarFirstDayOfWeekValue") get() = getCalendarFirstDayOfWeek()
        @JvmName("calendarFirstDayOfWeekAssign") set(v) { setCalendarFirstDayOfWeek(v) }

    var defaultCalendar: DefaultCalendar
        @JvmName("defaultCalendarValue") get() = getDefaultCalendar()
        @JvmName("defaultCalendarAssign") set(v) { setDefaultCalendar(v) }

    var defaultScreen: CalendarDisplayType
        @JvmName("defaultScreenValue") get() = getDefaultScreen()
        @JvmName("defaultScreenAssign") set(v) { setDefaultScreen(v) }

    var calendarSchedulePushReminders: List<Long>
        @JvmName("calendarSchedulePushRemindersValue") get() = getCalendarSchedulePushReminders()
        @JvmName("calendarSchedulePushRemindersAssign") set(v) { setCalendarSchedulePushReminders(v) }

    var calendarAllDayPushReminders: List<Long>
        @JvmName("calendarAllDayPushRemindersValue") get() = getCalendarAllDayPushReminders()
        @JvmName("calendarAllDayPushRemindersAssign") set(v) { setCalendarAllDayPushReminders(v) }

    var calendarNotSelectReminders: List<Long>
        @JvmName("calendarNotSelectRemindersValue") get() = getCalendarNotSelectReminders()
        @JvmName("calendarNotSelectRemindersAssign") set(v) { setCalendarNotSelectReminders(v) }

    /**
     * The generated setter for an is-property is named like needToPushLogin's own setter, so both
     * accessors get new JVM names.
     */
    var isNeedToPushLogin: Boolean
        @JvmName("isNeedToPushLoginValue") get() = needToPushLogin
        @JvmName("isNeedToPushLoginAssign") set(v) { needToPushLogin = v }

    var isNeedToAccountLogout: Boolean
        @JvmName("isNeedToAccountLogoutValue") get() = needToAccountLogout
        @JvmName("isNeedToAccountLogoutAssign") set(v) { needToAccountLogout = v }

    var isAlarmCalendarEventReminder: Boolean
        @JvmName("isAlarmCalendarEventReminderValue") get() = alarmCalendarEventReminder
        @JvmName("isAlarmCalendarEventReminderAssign") set(v) { alarmCalendarEventReminder = v }

    var isAlarmCalendarAllDayEventReminder: Boolean
        @JvmName("isAlarmCalendarAllDayEventReminderValue") get() = alarmCalendarAllDayEventReminder
        @JvmName("isAlarmCalendarAllDayEventReminderAssign") set(v) { alarmCalendarAllDayEventReminder = v }

    var isEmailDrawerToMeExpanded: Boolean
        @JvmName("isEmailDrawerToMeExpandedValue") get() = emailDrawerToMeExpanded
        @JvmName("isEmailDrawerToMeExpandedAssign") set(v) { emailDrawerToMeExpanded = v }

    var isAlarmAll: Boolean
        @JvmName("isAlarmAllValue") get() = alarmAll
        @JvmName("isAlarmAllAssign") set(v) { alarmAll = v }

    /**
     * Renamed because the delegated property alarmCalendarEventReminder already produces a setter
     * with this JVM signature.
     */
    @JvmName("setAlarmCalendarEventReminderFn")
    fun setAlarmCalendarEventReminder(v: Boolean) { alarmCalendarEventReminder = v }

    @JvmName("setAlarmCalendarAllDayEventReminderFn")
    fun setAlarmCalendarAllDayEventReminder(v: Boolean) { alarmCalendarAllDayEventReminder = v }

    /**
     * Renamed for the same reason: boardCommentSortType already produces getBoardCommentSortType()
     * on the JVM.
     */
    @JvmName("getBoardCommentSortTypeFn")
    fun getBoardCommentSortType(): Long = boardCommentSortType

    @JvmName("setBoardCommentSortTypeFn")
    fun setBoardCommentSortType(v: Long) { boardCommentSortType = v }

    /**
     * Returns the same LiveData instance each time, created once when the class is built.
     */
    @JvmName("getLastAccountSyncTimeLiveDataFn")
    fun getLastAccountSyncTimeLiveData(): LiveData<Long> = lastAccountSyncTimeLiveData

    companion object

}
