/*
 * Handles push login and logout with the push server and keeps the current push settings in
 * settingObserver, which PushSettingManager receives and which the filter views derive from.
 * Filter setters only write edited copies into that observer, while refresh and syncSettings
 * schedule an alarm upsync through AlarmSyncRequester. Login waits for a Firebase Messaging token,
 * and logout is returned as a lazy ResultProvider; both pick the server with pickHost.
 */
package jalvino

import androidx.lifecycle.switchMap
import model.KindFilter
import mailfilter.FolderFilter
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.alarm.sync.AlarmSyncRequester
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import app.log.LogWriter
import app.prefs.GeneralPreferences
import app.push.PushQueryRepository
import app.push.PushSettingManager
import app.settings.PushSettings
import app.support2.AppUtils
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.task.AccountPrefHandler
import app.task.AppExecutors
import app.task.MailApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import contacts.photo.OrganizationUserSearch
import entity.UserSettingsEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PushRepository(
        applicationContext: Context,
        executors: AppExecutors,
        private val database: MpDatabase,
        apiHelper: DataApiFactory,
        accountPref: AccountPrefHandler,
        userSearcher: OrganizationUserSearch,
        loadingObserver: MutableLiveData<MpResource<Unit>>
) : BaseRepository(applicationContext, executors, database, apiHelper, accountPref, userSearcher, loadingObserver),
    KoinComponent {

    private val settings: GeneralPreferences by inject()

    /**
     * Null until a setting is published; updateSettings and the PushSettingManager built below
     * share it.
     */
    private val settingObserver = MutableLiveData<PushSettings?>()

    private val pushClient = PushSettingManager(applicationContext,
        executors,
        database,
        settingObserver,
        apiHelper,
        accountPref)

    init {
        // Initializers and init blocks run in source order, so pushClient exists here while
        // alarmUpsync below is not yet assigned.
        pushClient.fetchAndPublishSetting()
    }

    private val alarmUpsync = AlarmSyncRequester(database, pushClient)

    fun scheduleAlarmUpsync() {
        // The account id is read from settings when the request is posted.
        alarmUpsync.post(SyncRequestEvent(settings.accountId, SyncCommand.SETTING_ALARM_UPSYNC))
    }

    fun getSettingObserver(): LiveData<PushSettings?> {
        LogWriter.info("PushRepo", -1L, "fetchedSettingObserver")
        return settingObserver
    }

    /**
     * Nothing runs until the caller invokes execute(); the device UUID and FCM URL are read at
     * that moment.
     */
    fun logout(accountId: Long, emailAddress: String): ResultProvider<Boolean> = object : ResultProvider<Boolean> {
        override fun execute(): QueryResult<Boolean> {
            LogWriter.debug("PushRepo", accountId, "getLogOutExecutor")

            return try {
                val deviceUuid = AppUtils.getDeviceUuid(AeolosBase.appContext)
                val fcmUrl = settings.getFcmUrl()
                val logout = PushQueryRepository(database).logout(
                    accountId,
                    pickHost(fcmUrl, emailAddress),
                    emailAddress,
                    deviceUuid
                ).execute()

                // A failed response keeps the server's code and message with the value false.
                if (logout.isSuccess) {
                    QueryResult.success(accountId, true)
                } else {
                    QueryResult.create(accountId, logout.code, logout.message, false)
                }
            } catch (e: MailApiException) {
                LogWriter.error("PushRepo", accountId, "failed to push logout", e)
                QueryResult.create(accountId, e.code, e.message, false)
            } catch (e: Exception) {
                LogWriter.error("PushRepo", accountId, "unexpected", e)
                QueryResult.create(accountId, 1, e.message, false)
            }
        }
    }

    fun registerPush(accountId: Long, email: String, host: String) {
        // The token arrives asynchronously; if the task fails, nothing is logged and no login is
        // attempted.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result as String

                val deviceUuid = AppUtils.getDeviceUuid(applicationContext)
                LogWriter.debug("PushRepo", -1L,
                    "pushLogin: email-[$email], host-[$host]")

                settings.setAppUuid(deviceUuid)

                val fcmUrl = settings.getFcmUrl()

                    // The host argument is sent as data alongside the server picked by pickHost;
                    // the login runs through executeAsLiveData on the serial executor.
                    PushQueryRepository(database)
                        .login(accountId,
                            pickHost(fcmUrl, email),
                            email, deviceUuid, token, host, pushClient)
                        .executeAsLiveData(es.serialExecutor)
            }
        })
    }

    fun syncSettings(){
        // An upsync is scheduled only when a stored row exists for the account email and differs
        // from a freshly created default for that email; a missing or default row schedules
        // nothing.
        es.executeSingle("PushRepo") {
            val current = database.emailDao.findByEmail(settings.accountEmail)
            if (current != null && current != UserSettingsEntity.Factory.create(settings.accountEmail)) {
                scheduleAlarmUpsync()
            }
        }
    }

    fun updateSettings(pushSettings: PushSettings) {
        // LiveData.setValue must run on the main thread, so this method and both filter setters
        // must be called there.
        settingObserver.value = pushSettings
    }

    /**
     * The EAS kind filter of the current push settings; nothing is emitted while no setting has
     * been published.
     */
    fun filterLiveData(): LiveData<KindFilter> =
        settingObserver.switchMap { setting ->
            MutableLiveData<KindFilter>().apply { setting?.let { value = KindFilter.from(it) } }
        }

    /**
     * Stores the filter's left-out kinds in the current push settings. Nothing happens while no
     * setting has been published.
     */
    fun updateFilter(filter: KindFilter) {
        // copy keeps the other fields, and the new value makes filterLiveData and folderLive emit
        // again; nothing reaches the server until refresh.
        settingObserver.value?.let { updateSettings(it.copy(excludeEas = filter.kindIds)) }
    }

    /**
     * The mail folder filter of the current push settings; nothing is emitted while no setting
     * has been published.
     */
    val folderLive: LiveData<FolderFilter> =
        settingObserver.switchMap { setting ->
            MutableLiveData<FolderFilter>().apply { setting?.let { value = FolderFilter.from(it) } }
        }

    /**
     * Stores the filter's left-out mail folders in the current push settings. Nothing happens
     * while no setting has been published.
     */
    fun setFilter(filter: FolderFilter) {
        settingObserver.value?.let { updateSettings(it.copy(excludeMail = filter.folderIds)) }
    }

    /**
     * Sends the changed settings to the push server.
     */
    fun refresh() {
        scheduleAlarmUpsync()
    }

    /**
     * A non-blank FCM URL is used whatever the email, and only a blank one falls back to
     * testHostFor. Example: a blank URL with an address on a test domain selects the test server.
     */
    private fun pickHost(fcmUrl: String, email: String) =
        if (fcmUrl.isBlank()) testHostFor(email) else fcmUrl

    // Addresses on a test domain are registered with the test push server
    private fun testHostFor(address: String) : String {
        // contains is a substring match, so a test domain anywhere in the address counts; the
        // first match returns.
        for (domain in testDomains) {
            if (address.contains(domain))
                return "http://push-test.service.example"
        }
        return "https://push.service.example"
    }

    companion object {
        private val testDomains = arrayListOf("test-one.example", "test-two.example")
    }
}
