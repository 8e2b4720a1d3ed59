/*
 * Hands out one repository per process and builds each sub-repository lazily on first access,
 * giving it the shared executors, API factory, account preferences, user search and
 * loadingObserver. Several names are aliases for the same lazy instance. Account work comes back
 * either as a ResultProvider that does nothing until the caller executes it, or as LiveData fed by
 * executeAsLiveData on the serial executor; restoreAccount builds an AccountLoginTask whose
 * operations depend on the action.
 */
package jalvino

import account.manage.AccountRemover
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.auth.AuthManager
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.login5.AccountLoginTask
import app.login5.AccountSaveOperation
import app.login5.AccountUpdateOperation
import app.login5.ContactsRebuildOperation
import app.login5.ExtraLoginParam
import app.login5.HierarchyLoader
import app.login5.ProfileSaver
import app.login5.SettingLoader
import app.mail.model.MailAccount
import app.params.DownloadRequester
import app.settings.CalendarSetting
import app.task.AccountPrefHandler
import app.task.AppExecutors
import app.task.AttachCapacityLoader
import addressbook.CntcSettingDiffCollector
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccountRestoreParam
import com.dallanor.aeolos.model.v2.attachment.MpAttachCapacity
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpRepositoryCheckResult
import com.dallanor.aeolos.model.MpResource
import contacts.photo.OrganizationUserSearch
import contacts.photo.PhotoCache

/**
 * The shared repository of the app: one instance per process, built from the application
 * Context and the database. It owns the per-module repositories (mail, push, contacts, calendar,
 * boards, search, downloads, document approval, shortcut badges, settings), which all share the
 * same executors, API factory and loading observer, and it runs the account operations (restore
 * after login, removal, wipe).
 */
class AccountRepository private constructor(
    context: Context,
    private val database: MpDatabase
) {
    companion object {
        private const val TAG = "AccountRepository"

        /**
         * Volatile so that the unlocked first read in getInstance sees an instance that another
         * thread has fully published.
         */
        @Volatile
        private var instance: AccountRepository? = null

        /**
         * Double-checked locking: one instance per process; later calls get the first one.
         */
        @JvmStatic
        fun getInstance(context: Context, database: MpDatabase): AccountRepository =
            instance ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built the instance
                // meanwhile. Only the first caller's context and database are used; later ones are
                // ignored.
                instance ?: AccountRepository(context.applicationContext, database).also { instance = it }
            }

        /**
         * get, create and from all delegate to getInstance, so none builds a second repository.
         */
        @JvmStatic
        fun get(context: Context, database: MpDatabase): AccountRepository = getInstance(context, database)

        @JvmStatic
        fun create(context: Context, database: MpDatabase): AccountRepository = getInstance(context, database)

        @JvmStatic
        fun from(context: Context, database: MpDatabase): AccountRepository = getInstance(context, database)
    }

    private val applicationContext: Context = context.applicationContext

    /**
     * One executor set per process: every sub-repository gets it, and prepareAccounts and
     * getDriveCapacity queue their work on its serialExecutor.
     */
    private val executors = AppExecutors()

    /**
     * A getter: each read asks AuthManager.getInstance again.
     */
    val auth: AuthManager get() = AuthManager.getInstance()

    private val apiHelper = DataApiFactory(applicationContext, database.accountStoreDao, auth)

    private val accountPref = AccountPrefHandler(applicationContext)

    private val userSearch = OrganizationUserSearch(database.contactDao)

    /**
     * Looked up on every read; provider and restoreAccount's ProfileSaver get whatever instance it
     * returns at that moment.
     */
    private val photoCache: PhotoCache get() = PhotoCache.getInstance(database.contactDao)

    /**
     * Every sub-repository reports its background loading here.
     */
    private val loadingObserver = MutableLiveData<MpResource<Unit>>()

    /**
     * JvmName renames the generated getter so it does not clash with getPrepareResult, which has
     * the same JVM signature; the other properties paired with a getX function below do the same.
     */
    @get:JvmName("prepareResultLive")
    val prepareResult: LiveData<MpResource<Unit>> = loadingObserver
    fun getPrepareResult(): LiveData<MpResource<Unit>> = prepareResult

    /**
     * Lazy and shared, so settingComponent and subscriber get the same CalendarSetting.
     */
    private val calendarSetting by lazy { CalendarSetting(database, apiHelper) }

    /**
     * Created on first use by accountManager, by restoreAccount's SettingLoader, or through
     * provider, which reads accountManager.
     */
    internal val settingComponent: SettingComponent by lazy {
        SettingComponent(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver, calendarSetting)
    }

    @get:JvmName("accountManagerValue")
    val accountManager: SettingRepository by lazy { SettingRepository(settingComponent) }
    fun getAccountManager(): SettingRepository = accountManager

    @get:JvmName("handlerValue")
    val handler: MailRepository by lazy {
        MailRepository(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver)
    }
    val mailRepository: MailRepository get() = handler
    fun getHandler(): MailRepository = handler

    val remoteSource: PushRepository by lazy {
        PushRepository(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver)
    }

    @get:JvmName("providerValue")
    val provider: ContactsRepository by lazy {
        // Reads accountManager and photoCache while being built, so the first access to provider
        // also creates settingComponent and accountManager if needed.
        ContactsRepository(
            applicationContext, executors, database, apiHelper, accountManager, accountPref,
            userSearch, loadingObserver, photoCache, auth
        )
    }
    val contacts: ContactsRepository get() = provider
    fun getProvider(): ContactsRepository = provider

    val subscriber: CalendarRepository by lazy {
        CalendarRepository(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver, calendarSetting)
    }
    val calendarRepository: CalendarRepository get() = subscriber
    val eventSource: CalendarRepository get() = subscriber

    @get:JvmName("syncCoordinatorValue")
    val syncCoordinator: BoardRepository by lazy {
        BoardRepository(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver)
    }
    fun getSyncCoordinator(): BoardRepository = syncCoordinator

    /**
     * propertyStore is an alias; the EAS screen reads its search history and saves and removes
     * searches here.
     */
    val localSource: SearchRepository by lazy {
        SearchRepository(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver)
    }
    val propertyStore: SearchRepository get() = localSource

    @get:JvmName("dataServiceValue")
    val dataService: DownloadRequester by lazy {
        DownloadRequester(applicationContext, database, apiHelper, executors, loadingObserver)
    }
    fun getDataService(): DownloadRequester = dataService

    val offlineCache: EasRepository by lazy {
        EasRepository(applicationContext, executors, database, apiHelper, accountPref, userSearch, loadingObserver)
    }
    val easRepository: EasRepository get() = offlineCache

    /**
     * migrationHandle, getMigrationHandle and badgeStore return this instance, which gets only the
     * database and apiHelper, not the shared executors or loadingObserver.
     */
    @get:JvmName("migrationHandleValue")
    val migrationHandle: ShortCutManager by lazy { ShortCutManager(database, apiHelper) }
    fun getMigrationHandle(): ShortCutManager = migrationHandle
    val badgeStore: ShortCutManager get() = migrationHandle

    /**
     * Every account row, newest first; a new list on each change of the accounts table.
     */
    fun observeAccounts(): LiveData<List<MailAccount>> = database.accountStoreDao.observeContacts()

    /**
     * The stored accounts, for the screens that show the account's details.
     */
    fun observeAccountInfo(): LiveData<List<MailAccount>> = observeAccounts()

    /**
     * The state of the account's background loading (loading, success or the error).
     */
    fun accountSyncResource(): LiveData<MpResource<Unit>> = loadingObserver

    /**
     * Clears the loading state, so that the next check starts from no result.
     */
    fun resetCheckTime() {
        // postValue may be called from any thread; observers get the null later on the main
        // thread, and a value posted before then replaces it.
        loadingObserver.postValue(null)
    }

    /**
     * Loads the ids of the stored accounts, with the time the lookup took.
     */
    fun prepareAccounts(): LiveData<MpResource<MpRepositoryCheckResult>> {
        // execute runs only when executeAsLiveData schedules it on the serial executor; its result
        // reaches the caller through the returned LiveData.
        return object : ResultProvider<MpResource<MpRepositoryCheckResult>> {
            override fun execute(): QueryResult<MpResource<MpRepositoryCheckResult>> {
                val startedAt = System.currentTimeMillis()
                return try {
                    val ids = database.accountStoreDao.getAll().map { it.id }.toLongArray()
                    val result = MpRepositoryCheckResult(ids, System.currentTimeMillis() - startedAt)
                    QueryResult.success(-1L, MpResource.success(-1L, result))
                } catch (e: Exception) {
                    LogWriter.errorWithThrowable(TAG, -1L, "prepareAccounts failure", e)
                    // The failure travels inside the MpResource (code 1 and the exception's
                    // message) while the QueryResult stays a success, so observers read the
                    // outcome from the resource.
                    val error = MpResource.error<MpRepositoryCheckResult>(-1L, 1, e.message)
                    @Suppress("UNCHECKED_CAST")
                    QueryResult.success(-1L, error as MpResource<MpRepositoryCheckResult>)
                }
            }
        }.executeAsLiveData(executors.serialExecutor)
    }

    /**
     * Runs the login pipeline for the action of param: a new account is saved, then its profile,
     * settings and folder hierarchy are loaded; an update refreshes the stored account, its
     * profile and settings and rebuilds the contacts when their scope or settings changed.
     */
    fun restoreAccount(param: MpAccountRestoreParam, progress: MpProgressObserver? = null): LiveData<MpResource<MpAccount>> {
        LogWriter.info(TAG, -1L, "restoreAccount: ${param.action}")
        // This remover gets the action and goes to the login task; the removers in removeAccount
        // and wipeData get none.
        val remover = AccountRemover(applicationContext, database, auth, accountPref, param.action)
        val task = AccountLoginTask(applicationContext, database.accountStoreDao, param, remover, progress)
        // Each action gets its own operations, added to the task in this order.
        when (param.action) {
            MpAccountRestoreParam.Action.ADD -> {
                task.addOperation(AccountSaveOperation(database.accountStoreDao, auth))
                task.addOperation(ProfileSaver(applicationContext, database, apiHelper, photoCache))
                task.addOperation(SettingLoader(settingComponent, database))
                task.addOperation(HierarchyLoader(database, handler, provider, syncCoordinator, subscriber))
            }
            MpAccountRestoreParam.Action.UPDATE_ALL -> {
                task.setExtraParam(ExtraLoginParam())
                task.addOperation(AccountUpdateOperation(database.accountStoreDao, auth))
                task.addOperation(ProfileSaver(applicationContext, database, apiHelper, photoCache))
                // Unlike ADD, SettingLoader here also gets a CntcSettingDiffCollector over
                // settingComponent's documentSource.
                task.addOperation(SettingLoader(settingComponent, database, CntcSettingDiffCollector(settingComponent.documentSource)))
                task.addOperation(ContactsRebuildOperation(applicationContext, database.accountStoreDao, provider))
            }
            // Only the stored account is updated; no profile, settings or contacts work is added.
            MpAccountRestoreParam.Action.UPDATE_AUTH_ONLY -> {
                task.setExtraParam(ExtraLoginParam())
                task.addOperation(AccountUpdateOperation(database.accountStoreDao, auth))
            }
        }
        return task.start()
    }

    /**
     * Removes one account and its local data.
     */
    fun removeAccount(accountId: Long): ResultProvider<Boolean> = object : ResultProvider<Boolean> {
        override fun execute(): QueryResult<Boolean> {
            // An unknown id does not throw: the result carries code 50000004, the message and
            // false.
            val account = database.accountStoreDao.findById(accountId)
                ?: return QueryResult.create(accountId, 50000004, "account not found", false)
            val removed = AccountRemover(applicationContext, database, auth, accountPref).removeAccount(account)
            return if (removed) QueryResult.success(accountId, true)
            else QueryResult.create(accountId, 1, "remove failure", false)
        }
    }

    /**
     * Removes every account; permanently also deletes the database files.
     */
    fun wipeData(permanently: Boolean): ResultProvider<Boolean> = object : ResultProvider<Boolean> {
        override fun execute(): QueryResult<Boolean> {
            // permanently goes straight to removeAll; a false from it becomes code 1 and false.
            val removed = AccountRemover(applicationContext, database, auth, accountPref).removeAll(permanently)
            return if (removed) QueryResult.success(-1L, true)
            else QueryResult.create(-1L, 1, "wipe failure", false)
        }
    }

    /**
     * Encrypts the local database (SQLCipher) in place.
     */
    fun createEncryptExecutor(): ResultProvider<Boolean> = object : ResultProvider<Boolean> {
        override fun execute(): QueryResult<Boolean> {
            // A false from encryptDatabase becomes code 1 and false.
            return if (MpDatabase.encryptDatabase(applicationContext)) QueryResult.success(-1L, true)
            else QueryResult.create(-1L, 1, "encrypt failure", false)
        }
    }

    /**
     * The attachment capacity of the account's drive, loaded from the server.
     */
    fun getDriveCapacity(accountId: Long): LiveData<MpResource<MpAttachCapacity>> =
        RemoteExecutor(AttachCapacityLoader(apiHelper, database, accountId)).let { executor ->
            object : ResultProvider<MpResource<MpAttachCapacity>> {
                // A new RemoteExecutor per call; its value, success or error, is wrapped in a
                // successful QueryResult, so the MpResource carries the outcome.
                override fun execute(): QueryResult<MpResource<MpAttachCapacity>> {
                    val result = executor.execute()
                    return QueryResult.success(accountId, result.value)
                }
            }.executeAsLiveData(executors.serialExecutor)
        }
}
