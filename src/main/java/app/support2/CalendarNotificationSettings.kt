/*
 * Reads per-account reminder settings and turns them into notification alarms for a calendar's
 * regular events and all-day events.
 */
package app.support2

import app.calendar5.EventAlarm
import app.prefs.AccountPreferences
import org.koin.core.component.KoinComponent

/**
 * 캘린더 일정 알림 옵션 조회.
 */
object CalendarNotificationSettings : KoinComponent {

    /**
     * Resolved from Koin on first use, with synchronized initialization so that concurrent first
     * calls share one instance.
     */
    private val settingsLazy: Lazy<AccountPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AccountPreferences>()
    }

    private fun settings(): AccountPreferences = settingsLazy.value

    /** 알림 제외 캘린더면 빈 목록, 아니면 `(일반 일정, 종일 일정)` 알림 목록 쌍. */
    fun reminderLists(calId: Long): Pair<List<EventAlarm>, List<EventAlarm>> {
        if (settings().calendarNotSelectReminders.contains(calId)) {
            return emptyList<EventAlarm>() to emptyList()
        }
        val notificationAvailable = settings().isAlarmCalendarEventReminder
        val allDayAvailable = settings().isAlarmCalendarAllDayEventReminder
        // Each half of the pair is filled from its own flag, so a disabled regular reminder leaves
        // the all-day list intact, and the reverse; each stored value becomes a NOTIFICATION
        // alarm.
        return (if (notificationAvailable) {
            settings().calendarSchedulePushReminders.map {
                EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it.toLong())
            }
        } else emptyList()) to (if (allDayAvailable) {
            settings().calendarAllDayPushReminders.map {
                EventAlarm(EventAlarm.AlarmAction.NOTIFICATION, it.toLong())
            }
        } else emptyList())
    }
}
