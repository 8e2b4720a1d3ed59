/*
 * Gives callers one entry point for EAS documents: approving, reading and listing them, and
 * watching unread badge counts. Approve and read each build a fresh DocumentQuery from the shared
 * database, API factory and directory search, and run it on es.serialExecutor so the result
 * arrives as LiveData. Listing hands off to a fresh EasDocumentRepository and returns its paging
 * listing directly. Every action first writes a log line tagged with the account id.
 */
package jalvino

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.executeAsLiveData
import app.eas.DocumentQuery
import app.eas.EasDocumentRepository
import app.log.LogWriter
import app.task.AccountPrefHandler
import app.task.AppExecutors
import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import com.dallanor.aeolos.model.v2.eas.MpEasDocument
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet
import com.dallanor.aeolos.model.v2.eas.MpEasUnreadBadge
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import contacts.photo.OrganizationUserSearch

class EasRepository(
    applicationContext: Context,
    executors: AppExecutors,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    accountPref: AccountPrefHandler,
    organizationUserSearch: OrganizationUserSearch,
    loadingObserver: MutableLiveData<MpResource<Unit>>
) : BaseRepository(
    applicationContext,
    executors,
    database,
    apiHelper,
    accountPref,
    organizationUserSearch,
    loadingObserver
) {
    /**
     * Created on first use and then shared, so every caller of getUnreadBadges observes the same
     * database query.
     */
    private val unreadBadgeLiveData: LiveData<List<MpEasUnreadBadge>> by lazy {
        database.alarmSettingDao.observeBadgeCounts(-3, "eas_unread_badge_count")
    }

    fun getUnreadBadges(): LiveData<List<MpEasUnreadBadge>> = unreadBadgeLiveData


    fun approveDocument(
        accountId: Long,
        documentId: Long,
        actionParam: MpEasApprovalActionParam
    ): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "approveDocument: $documentId $actionParam")
        // A new query object is built per call, so nothing from earlier approvals is carried
        // between calls.
        return DocumentQuery(
            db,
            apiHelper,
            organizationUserSearch
        ).approveDocument(accountId, documentId, actionParam).executeAsLiveData(es.serialExecutor)
    }


    fun loadDocument(accountId: Long, documentId: Long): LiveData<MpResource<MpEasDocument>> {
        LogWriter.debug(TAG, accountId, "loadDocument: $documentId")
        return DocumentQuery(
            db,
            apiHelper,
            organizationUserSearch
        ).readDocument(accountId, documentId).executeAsLiveData(es.serialExecutor)
    }


    fun loadDocumentSnippets(
        accountId: Long,
        systemBox: MpSystemEasBox,
        searchParam: MpSearchParam?
    ): MpListing<MpEasDocumentSnippet> {
        LogWriter.debug(TAG, accountId, "loadDocumentSnippets: $systemBox $searchParam")
        // No executor is passed here; how and when pages load is left to the returned listing.
        return EasDocumentRepository(
            db,
            apiHelper,
            organizationUserSearch
        ).listDocuments(accountId, systemBox, searchParam)
    }

    /**
     * EAS snippets are paged from the server (loadDocumentSnippets) and no table keeps them, so no
     * local row holds the document: this only logs, and the next list load shows the server's state.
     */
    fun deleteSnippetByRowId(accountId: Long, rowId: Long) {
        LogWriter.debug(TAG, accountId, "deleteSnippetByRowId: $rowId (no local snippet store)")
    }

    companion object {
        /**
         * The tag for every log call in this repository.
         */
        private const val TAG = "IxveToRepo"
    }
}
