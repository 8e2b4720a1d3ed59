/*
 * Keeps a search history for each service type in tagged property rows and loads the stored
 * mailboxes of the current account. Every write and read runs on the executor under the tag
 * SearchRepo, and MpSearchQuery does the saving. getSearchHistory hands out one LiveData that is
 * created when the repository is built.
 */
package jalvino

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.common.enums.ServiceType
import app.mail.model.AccountProperty
import app.search.MpSearchQuery
import app.task.AccountPrefHandler
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpSearchParam
import contacts.photo.OrganizationUserSearch
import app.prefs.GeneralPreferences
import app.search.MpSearchQuery.Companion.getHistoryTableName
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchRepository(
        applicationContext: Context,
        executors: AppExecutors,
        database: MpDatabase,
        apiHelper: DataApiFactory,
        accountPref: AccountPrefHandler,
        userSearcher: OrganizationUserSearch,
        loadingObserver: MutableLiveData<MpResource<Unit>>
) : BaseRepository(applicationContext, executors, database, apiHelper, accountPref, userSearcher, loadingObserver),
    KoinComponent {

    /**
     * Observed once per repository under owner id -7 and tag search_history, with no table name,
     * unlike the per-service reads in deleteSearch.
     */
    private val searchHistory: LiveData<List<AccountProperty>> = database.alarmSettingDao
            .observeBadgesByTag(-7L,
                    "search_history")

    fun saveSearch(type: ServiceType, searchParam: MpSearchParam) {
        // Saving runs off the caller's thread, and each call builds a new MpSearchQuery.
        es.executeSingle("SearchRepo") {
            MpSearchQuery(applicationContext, db, apiHelper).saveSearch(type, searchParam)
        }
    }

    fun getSearchHistory(): LiveData<List<AccountProperty>> {
        return searchHistory
    }

    fun removeSearch(type: ServiceType, searchParam: MpSearchParam) {
        val keyword = searchParam.keyword
        // A blank keyword returns without scheduling any work.
        if (keyword.isNotBlank()) {
            es.executeSingle("SearchRepo") {
                MpSearchQuery(applicationContext, db, apiHelper).saveSearchAsync(type, searchParam)
            }
        }
    }

    /**
     * Removes one entry (stored as searchParam.toString()) from the history of the service; the
     * other entries stay in their order.
     */
    fun deleteSearch(type: ServiceType, searchParam: MpSearchParam) {
        val value = searchParam.toString()
        es.executeSingle("SearchRepo") {
            val tableName = getHistoryTableName(type)
            // The read, delete and reinsert share one transaction, so the history is never seen
            // empty in between. Every row equal to the value is removed, not only the first: rows
            // a, b, a, c with value a become b, c. When nothing matches, nothing is written.
            db.runInTransaction {
                val rows = db.alarmSettingDao.getBadges(-7L, "search_history", tableName)
                if (rows.any { it.valueOrNull == value }) {
                    db.alarmSettingDao.deleteBadges(-7L, "search_history", tableName)
                    db.alarmSettingDao.insertBadges(rows.filter { it.valueOrNull != value })
                }
            }
        }
    }

    private val settings: GeneralPreferences by inject()

    /**
     * The stored mailboxes of the current account (for the shortcut badges), read once.
     */
    fun observeFolderItems(): LiveData<List<MpMailbox>> {
        // Each call makes a new LiveData that the executor thread fills once with postValue;
        // observers see nothing until that read finishes and no later changes after it.
        val result = MutableLiveData<List<MpMailbox>>()
        es.executeSingle("SearchRepo") {
            result.postValue(db.syncFolderDao.getSyncFolders(settings.accountId))
        }
        return result
    }

    companion object {

    }
}
