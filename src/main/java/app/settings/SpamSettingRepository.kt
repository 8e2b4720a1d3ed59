/*
 * Caches the list of blocked spam senders through SettingCacheExecutor under domain "spam" and
 * name "blocked", stored as a JSON array. Loads either return LiveData at once or hand back the
 * ResultProvider for the caller to execute. Posting or deleting a blocked entry builds a fresh
 * SpamSettingQuery and runs it through executeAsLiveData on es.serialExecutor.
 */
package app.settings

import androidx.lifecycle.LiveData
import api.DataApiFactory
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import app.log.LogWriter
import app.task.AppExecutors
import app.task.requireNonNull
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import spam.setting.SpamSettingQuery

class SpamSettingRepository(
    private val es: AppExecutors,
    private val db: MpDatabase,
    private val apiHelper: DataApiFactory
) : SettingRepository() {

    override val domain: String
        get() = DOMAIN

    /**
     * Used only by the loader's fetchRemote; post and delete create their own SpamSettingQuery.
     */
    private val spamRepository = SpamSettingQuery(db, apiHelper)

    fun loadSpamBlocked(
        accountId: Long,
        refresh: Boolean = false
    ): LiveData<MpResource<List<SpamBlockedDto>>> {
        LogWriter.info(TAG, accountId, "loadSpamBlocked: $refresh")

        return createSpamBlockedExecutor(accountId, refresh).executeAsLiveData()
    }

    fun loadSpamBlockedExecutor(
        accountId: Long,
        refresh: Boolean = false
    ): ResultProvider<MpResource<List<SpamBlockedDto>>> {
        LogWriter.info(TAG, accountId, "loadSpamBlockedExecutor: $refresh")

        return createSpamBlockedExecutor(accountId, refresh)
    }

    /**
     * Ties the "blocked" cache row to a loader whose value is a whole list, so one row holds every
     * entry.
     */
    private fun createSpamBlockedExecutor(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<List<SpamBlockedDto>>> {
        return SettingCacheExecutor(
            db,
            accountId ,
            refresh,
            domain,
            "blocked",
            object : RemoteSettingLoader<List<SpamBlockedDto>> {
                // Holds the list from the last fetch, so serialize can turn it into the JSON array
                // written to the row.
                private var cachedValue: List<SpamBlockedDto>? = null

                override fun fetchRemote(account: Long, refresh: Boolean): QueryResult<MpResource<List<SpamBlockedDto>>> {
                    // Fetches with the accountId captured here; the account argument is not read.
                    val queryResult = spamRepository.readSpamBlocked(accountId).execute()
                    cachedValue = queryResult.value?.data

                    return queryResult
                }

                override fun serialize(): String {
                    return JsonHelper.toJson(requireNonNull(cachedValue))
                }

                // Error results from SettingCacheExecutor carry an empty list rather than null.
                override val defaultValue: List<SpamBlockedDto>
                    get() {
                        return emptyList()
                    }

                override fun deserialize(jsonString: String): List<SpamBlockedDto>? {
                    // The row holds a JSON array, so it is read back element by element as
                    // SpamBlockedDto.
                    return JsonHelper.fromJsonList(jsonString, SpamBlockedDto::class.java)
                }
            })
    }

    /**
     * Runs on es.serialExecutor, while loads use the default executor of executeAsLiveData.
     */
    fun postSpamBlocked(accountId: Long, recipient: String): LiveData<MpResource<SpamBlockedDto>> {
        LogWriter.info(TAG, -1L, "postSpamBlocked")

        return SpamSettingQuery(db, apiHelper).postSpamBlocked(accountId,recipient)
            .executeAsLiveData(es.serialExecutor)
    }

    /**
     * Also on es.serialExecutor; the LiveData carries the Boolean result of the delete query.
     */
    fun deleteSpamBlocked(accountId: Long, recipientId: Long): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, -1L, "deleteSpamBlocked")

        return SpamSettingQuery(db, apiHelper).deleteSpamBlocked(accountId, recipientId)
            .executeAsLiveData(es.serialExecutor)
    }

    companion object {
        private const val DOMAIN = "spam"
        private const val TAG = "SpamSetting"
    }
}
