/*
 * Copies user settings between database rows and the preference stores. syncLockScreen copies one
 * stored row into AppPreferences. syncUserSettings copies the UserSettingsEntity for the current
 * account email into the calendar fields of AccountPreferences. pushSettings goes the other way,
 * building an entity from preferenceDao rows and AccountPreferences and inserting it. All three
 * pass their work to es.executeSingle under the key "UserSetting" and return nothing. Both
 * preference stores come from Koin lazily, so they are first resolved inside that work.
 */
package app.settings

import app.calendar6.CalendarDisplayType
import app.prefs.AccountPreferences
import app.prefs.AppPreferences
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import entity.UserSettingsEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * User setting entries, Repository
 */
class UserSettingSyncer
constructor(
    database: MpDatabase,
    private val es: AppExecutors): KoinComponent {

    // inject() only wraps the lookup, which runs on the first read of settings.
    private val settingsLazy: Lazy<AccountPreferences> = inject()
    private val lockScreenLazy: Lazy<AppPreferences> = inject()

    private val settings: AccountPreferences
        get() = settingsLazy.value

    private val lockScreenSettings: AppPreferences
        get() = lockScreenLazy.value

    private val userSettingDao = database.emailDao
    private val preferenceDao = database.alarmSettingDao
    private val accountDao = database.calendarDao

    fun syncLockScreen() {
        es.executeSingle("UserSetting") {
            // Only the first matching row is used; an empty result leaves the lock-screen
            // preference as it was.
            preferenceDao.getBadgesByKey(-2L, "lock_screen_setting", "enable_lock_screen")
                .let { alarmSettingEntities ->
                    if (alarmSettingEntities.isNotEmpty()) {
                        lockScreenSettings.setLockScreenEnabled(alarmSettingEntities.first().valueOrNull.toBoolean())
                    }
                }
        }
    }

    fun syncUserSettings() {
        es.executeSingle("UserSetting") {
            // The row is looked up by the account email held in AccountPreferences.
            val accountEmail = settings.accountEmail
            // All ids from accountDao are passed to UserSettingsEntity.create, for use when no row
            // exists yet.
            val ids = accountDao.findAll().map { it.id }
            // When no row exists for the email, a default from create is applied but not inserted.
            userSettingDao.findByEmail(accountEmail)
                .let { userSettingEntity ->
                    userSettingEntity ?: UserSettingsEntity.create(accountEmail, ids)
                }
                .also { dto -> applySettings(dto) }
        }
    }

    fun pushSettings() {
        es.executeSingle("UserSetting") {
            buildSettingsDto().also { dto ->
                userSettingDao.insert(dto)
            }
        }
    }

    private fun getPreference(key: String): String {
        // A missing value becomes "", so the built entity stores "" for that key.
        return preferenceDao.getBadgeValue(-4L, "alarm_setting", key) ?: ""
    }

    private fun applySettings(dto: UserSettingsEntity) {
        settings.also { settings ->
            settings.setDefaultScreen(CalendarDisplayType.fromName(dto.calMainScreen))
            settings.setCalendarScheduleDisplayStart(dto.calScheduleDisplayStart)
            settings.setCalendarScheduleDisplayEnd(dto.calScheduleDisplayEnd)
            // The three reminder fields are read as JSON arrays of Long; for example, "[5, 30]"
            // gives [5, 30].
            settings.setCalendarNotSelectReminders(JsonHelper.fromJsonList(dto.calUnselectedReminder, Long::class.java))
            settings.alarmCalendarEventReminder = dto.calEventReminderToggle
            settings.setCalendarSchedulePushReminders(JsonHelper.fromJsonList(dto.calEventReminder, Long::class.java))
            settings.alarmCalendarAllDayEventReminder = dto.calAllDayEventReminderToggle
            settings.setCalendarAllDayPushReminders(JsonHelper.fromJsonList(dto.calAllDayEventReminder, Long::class.java))
        }
    }

    // Builds a full UserSettingsEntity for pushSettings. The alarm fields come from preferenceDao
    // rows and the calendar fields from AccountPreferences. The reminder lists are written with
    // toString(), while applySettings reads them back with JsonHelper.fromJsonList, so the two
    // forms must stay compatible.
    private fun buildSettingsDto(): UserSettingsEntity {
        return settings.let { settings ->
            UserSettingsEntity(
                settings.accountEmail,
                getPreference("notify_all"),
                getPreference("do_not_disturb_time"),
                getPreference("exclude_mail"),
                getPreference("exclude_folders"),
                getPreference("notify_to_me"),
                getPreference("exclude_eas"),
                settings.getDefaultScreen().name,
                settings.getCalendarScheduleDisplayStart(),
                settings.getCalendarScheduleDisplayEnd(),
                settings.getCalendarNotSelectReminders().toString(),
                settings.alarmCalendarEventReminder,
                settings.getCalendarSchedulePushReminders().toString(),
                settings.alarmCalendarAllDayEventReminder,
                settings.getCalendarAllDayPushReminders().toString()
            )
        }
    }
}
