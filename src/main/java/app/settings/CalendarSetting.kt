/*
 * Syncs an account's calendar settings from the server into local preferences: the first day of
 * the week and the default calendar. syncCalendarSettings does the work and throws on server or
 * lookup errors. getDefaultSettingSource wraps it in a ResultProvider that turns exceptions into
 * error resources. CalendarSettingLoader calls it during account loading and only logs failures.
 * No setting data is returned; the synced values are read from AccountPreferences.
 */
package app.settings

import api.ApiCategory
import api.CalendarApi
import api.DataApiFactory
import app.calendar6.DefaultCalendar
import app.calendar6.Weekday
import app.config.ServerErrorMapper
import app.data.ErrorMapper
import app.data.QueryResult
import app.data.ResultProvider
import app.log.LogWriter
import app.login5.AccountLoader
import app.login5.ExtraLoginParam
import app.login5.LoadResult
import app.prefs.AccountPreferences
import app.task.MailApiException
import app.task.MailIoException
import com.dallanor.aeolos.data.v2.settings.calendar.CalendarSettingDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CalendarSetting(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) : SettingRepository(), KoinComponent {
    /**
     * Preferences that receive the synced values, injected lazily through Koin.
     */
    private val settings: AccountPreferences by inject()

    data class Param(
        val account: MpAccount,
    )

    /**
     * On success the resource carries null data. A missing default folder gives code 1 with an
     * empty message. A MailApiException keeps its own code, and a MailIoException's code goes
     * through ServerErrorMapper. Any other exception gives code 1.
     */
    private fun createCalendarSettingSource(accountId: Long): ResultProvider<MpResource<CalendarSettingDto>> {
        return object : ResultProvider<MpResource<CalendarSettingDto>> {
            override fun execute(): QueryResult<MpResource<CalendarSettingDto>> {
                return try {
                    if (syncCalendarSettings(accountId)) {
                        QueryResult.fromSuccessResource(
                            MpResource.success<CalendarSettingDto?>(accountId, null))
                    } else {
                        QueryResult.fromResource(
                            MpResource.error<CalendarSettingDto>(accountId, 1, ""))
                    }
                } catch (e: MailApiException) {
                    LogWriter.error("CalendarSetting", accountId, "ignorable", e)

                    QueryResult.fromResource(
                        MpResource.error<CalendarSettingDto>(accountId, e.code, e.message))
                } catch (e: MailIoException) {
                    LogWriter.error("CalendarSetting", accountId, "SecurityException", e)

                    val errorCode = ServerErrorMapper.mapServerError(e.code)

                    QueryResult.fromResource(
                        MpResource.error<CalendarSettingDto>(accountId, errorCode, e.message))
                } catch (e: Exception) {
                    LogWriter.error("CalendarSetting", accountId, "unexpected", e)
                    QueryResult.fromResource(
                        MpResource.error<CalendarSettingDto>(accountId, 1, e.message))
                }
            }
        }
    }

    /**
     * Throws MailApiException(50000004) instead of returning null when the account row is missing;
     * the callers turn that into an error result or a log entry.
     */
    private fun loadAccountParam(accountId: Long): Param {
        val mailAccount = database.accountStoreDao.findById(accountId)
            ?: throw MailApiException(50000004)

        return Param(mailAccount)
    }

    /**
     * Returns false without any server call when no default calendar folder exists locally, and
     * true once both preferences are written. The API call is executed in place, so this blocks
     * the calling thread.
     */
    private fun syncCalendarSettings(accountId: Long) : Boolean {
        val param = loadAccountParam(accountId)

        val defaultFolder = database.calendarDao.getDefaultFolder()
        if (defaultFolder != null) {
            val service = apiHelper.getApi(param.account, ApiCategory.CALENDAR) as CalendarApi

            val response = service.getCalendarSettings().execute()
            if (response.isSuccessful) {
                val body = response.body() as CalendarSettingDto

                // The first day of the week is stored before the default calendar is looked up. If
                // that lookup then fails, the week setting stays updated while the default
                // calendar keeps its old value.
                settings.also { setting ->
                    setting.setCalendarFirstDayOfWeek(
                        Weekday.fromCode(body.getStartWeek())
                    )

                    database.calendarDao.run {
                        // Looks up the local folder whose URI matches the server's default
                        // calendar; a missing folder aborts with MailApiException(50000009).
                        findByUri(body.getDefaultCalendar())
                    }.let {  folder ->
                        folder ?: throw MailApiException(50000009)
                        setting.setDefaultCalendar(
                            DefaultCalendar(
                                id = folder.id,
                                name = folder.displayName,
                                color = folder.color,
                                isShared = folder.isShared,
                                isWritable = folder.privilege.writable
                            )
                        )
                    }
                }

                return true
            } else {
                // A non-success response is logged, then converted by ErrorMapper into a
                // MailApiException carrying the client error's code and message.
                LogWriter.warning("CalendarSetting", accountId, "response: ${response.code()} ${response.message()}")
                val errorMapper = ErrorMapper
                val clientError = errorMapper.fromResponse(response)
                throw MailApiException(clientError.code, clientError.message)
            }
        } else {
            return false
        }
    }

    fun getDefaultSettingSource(accountId: Long): ResultProvider<MpResource<CalendarSettingDto>> {
        LogWriter.debug("CalendarSetting", accountId, "loadCalendarDefaultSettingExecutor")
        return createCalendarSettingSource(accountId)
    }

    /**
     * Runs the calendar sync as one step of account loading, reporting order 1.
     */
    inner class CalendarSettingLoader : AccountLoader {
        private val type = 1

        override val order: Int
            get() = this.type

        override fun load(verified: MpLoggedParam, extra: ExtraLoginParam?, progress: MpProgressObserver?): LoadResult {
            // Stays -1 until the account is found, so the first log line, and any failure before
            // the lookup succeeds, report -1.
            var accountId: Long = -1

            LogWriter.info("CalendarSetting", accountId, "CalendarSetting load: ${verified.username}")

            // Every exception is logged and swallowed, and the Boolean from syncCalendarSettings
            // is ignored. Loading therefore returns normally even when the sync fails or finds no
            // default folder.
            try {
                val account = this@CalendarSetting.database.accountStoreDao.findByUsername(verified.username)
                if (account == null) {
                    throw MailApiException(50000004)
                }

                accountId = account.id

                this@CalendarSetting.syncCalendarSettings(accountId)
            } catch (e: Exception) {
                LogWriter.error("CalendarSetting", accountId, "CalendarSetting Load Error", e)
            }

            return LoadResult(verified.username, accountId)
        }
    }

}
