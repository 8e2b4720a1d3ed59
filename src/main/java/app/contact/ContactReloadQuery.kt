/*
 * Starts a contact reload for one account and a set of system contact folders. reload hands a
 * ContactReloader the database, API factory, settings, photo cache, search chip and shared
 * observers, plus a lambda that builds the ReloadParam. The reloader is wrapped in a LocalExecutor
 * and returned as a ResultProvider, so the account lookup, locale resolution and folder sort run
 * only when that lambda is called.
 */
package app.contact

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import app.settings.AddressBookSetting
import app.task.MailApiException
import app.ui.base.Event
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import contacts.photo.PhotoCache

/**
 * The observer map and LiveData objects are passed along as references, so the reloader works on
 * the same instances the caller holds.
 */
class ContactReloadQuery(
    private val context: Context,
    private val db: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val addressBookSetting: AddressBookSetting,
    private val photoCache: PhotoCache,
    private val searchChip: SearchChip,
    private val folderObservers: HashMap<String, MutableLiveData<MpResource<List<MpContactFolder>>>>,
    private val loadingObserver: MutableLiveData<MpResource<Unit>>,
    private val reloadedObserver: MutableLiveData<Event<Unit>>,
) {

    companion object {
        private const val TAG = "ContactReloadQuery"
    }

    /**
     * Inputs the reloader works from; progress is null when reload is called without an observer.
     */
    data class ReloadParam(
        val account: MpAccount,
        val folders: List<MpSystemContactFolder>,
        val locale: String,
        val progress: MpProgressObserver?
    )

    // Resolves the account, locale and sorted folders lazily when the reload runs.
    private fun buildParamLoader(
        context: Context,
        accountId: Long,
        folders: List<MpSystemContactFolder>,
        progressObserver: MpProgressObserver?
    ): () -> ReloadParam {
        return {
            // A missing account stops parameter building with MailApiException, so no param is
            // built without an account.
            val mailAccount = db.accountStoreDao.findAccount(accountId)
                ?: throw MailApiException(50000004)
            val locale = LocaleResolver.resolve(context)
            ReloadParam(
                mailAccount,
                folders.sortedWith { t, t2 ->
                    compareValues(t.type.syncOrder, t2.type.syncOrder)
                },
                locale,
                progressObserver
            )
        }
    }
    
    fun reload(
        accountId: Long,
        folders: List<MpSystemContactFolder>,
        progress: MpProgressObserver? = null
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.debug(
            TAG,
            accountId,
            "reload: $folders"
        )
        val contactLocalWriter = ContactReloader(
            context = context,
            database = db,
            apiHelper = apiHelper,
            addressBookSetting = addressBookSetting,
            photoCache = photoCache,
            searchChip = searchChip,
            folderObservers = folderObservers,
            loadingObserver = loadingObserver,
            reloadedObserver = reloadedObserver,
            paramBuilder = buildParamLoader(context, accountId, folders, progress)
        )
        // Each call makes a fresh reloader and executor, and its lambda captures this call's
        // accountId, folders and progress.
        return LocalExecutor(contactLocalWriter)
    }

}
