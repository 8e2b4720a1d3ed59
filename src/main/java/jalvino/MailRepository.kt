package jalvino

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.DataApiFactory
import app.log.LogWriter
import app.support2.ValueHolder
import app.task.AccountPrefHandler
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import contacts.photo.OrganizationUserSearch
import mailbox.MailboxSyncTask
import java.util.concurrent.Callable

/**
 * The mail part of the shared repository: the mailbox hierarchy of an account and the mail
 * operations built on it. Mailbox fetches publish to mailboxesLive.
 */
class MailRepository(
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
    companion object {
        private const val TAG = "MailRepository"
    }

    private val mailboxesData = MutableLiveData<MpResource<List<MpMailbox>>>()

    /**
     * Time of the latest chained fetch request; a fetch that started before it is not saved.
     */
    private val chainRequested = ValueHolder<Long>()

    private val mailboxFetcher by lazy {
        // Fetches run on the fetcher's threads, so their results are posted.
        MailboxSyncTask(applicationContext, database, apiHelper, Observer { mailboxesData.postValue(it) }, chainRequested)
    }

    val mailboxesLive: LiveData<MpResource<List<MpMailbox>>> = mailboxesData

    /**
     * A task that loads the mailbox hierarchy of the account (from the server when enableRemote),
     * for the login pipeline and the sync workers.
     */
    fun getCallableQuariRo(accountId: Long, enableRemote: Boolean): Callable<Boolean> {
        LogWriter.verbose(TAG, accountId, "getCallableQuariRo: $enableRemote")
        return mailboxFetcher.createFetchTask(accountId, enableRemote)
    }

    fun fetchFolders(accountId: Long, force: Boolean) {
        LogWriter.verbose(TAG, accountId, "fetchFolders: $force")
        mailboxFetcher.fetchAsync(accountId, force)
    }
}
