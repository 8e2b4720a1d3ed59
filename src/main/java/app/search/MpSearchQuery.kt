/*
 * Stores search history per service type through the alarm-setting DAO, keyed by the service's
 * history table name under account -7 and tag "search_history". saveSearch writes the condition's
 * string form directly on the calling thread. saveSearchAsync instead hands trimSearchHistory to
 * the database's query executor, which inserts a new history row and then walks back over entries
 * past the twentieth.
 */
package app.search

import android.content.Context
import api.DataApiFactory
import app.common.enums.ServiceType
import app.log.LogWriter
import app.support2.SettingEntityFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.MpSearchParam

internal class MpSearchQuery(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {

    companion object {
        fun getHistoryTableName(type: ServiceType): String {
            return when (type) {
                ServiceType.EMAIL -> "search_history_mail"
                ServiceType.BOARD -> "search_history_board"
                ServiceType.CONTACTS -> "search_history_contacts"
                ServiceType.EAS -> "search_history_eas"
                ServiceType.CALENDAR -> "search_history_calendar"
            }
        }

        /**
         * The new row is inserted before the list is read, so it counts toward the size check.
         */
        private fun trimSearchHistory(
            serviceType: ServiceType,
            condition: MpSearchParam,
            dbo: MpSearchQuery
        ) {
            val tableName = getHistoryTableName(serviceType)
            dbo.database.alarmSettingDao.insertBadge(SettingEntityFactory.createSearchHistory(serviceType, condition))
            val historyList = dbo.database.alarmSettingDao.getBadges(-7, "search_history", tableName).toMutableList()

            // keep only the 20 most recent entries
            while (historyList.size > 20) {
                // Entries are taken from the end of the list one at a time until 20 remain. One
                // with a null value is only dropped; the others get updateBadgeValue with their
                // own account, and "search_history" and the table name stand in for a null tag or
                // key.
                val target = historyList.removeAt(historyList.lastIndex)
                val value = target.valueOrNull ?: continue

                val queryDao = dbo.database.alarmSettingDao
                val accountId: Long = target.accountId
                val targetTag: String = target.tagOrNull ?: "search_history"
                val targetKey: String = target.keyOrNull ?: tableName
                queryDao.updateBadgeValue(accountId, targetTag, targetKey, value)
            }
        }
    }

    fun saveSearch(serviceType: ServiceType, condition: MpSearchParam) {
        database.alarmSettingDao.updateBadgeValue(
            -7, "search_history", getHistoryTableName(serviceType), condition.toString()
        )
    }

    fun saveSearchAsync(type: ServiceType, condition: MpSearchParam) {
        try {
            val dao = this
            // The catch only covers handing the task to the executor; an exception thrown inside
            // trimSearchHistory happens on the executor thread and is not caught here.
            database.queryExecutor.execute {
                trimSearchHistory(
                    type, condition, dao
                )
            }
        } catch (th: Exception) {
            LogWriter.errorWithThrowable(
                "MpSearchQuery", -1L, "properties transaction failed", th
            )
        }
    }

}
