/*
 * Loads the push alarm setting from the local database into a LiveData observer and sends the
 * observer's current setting to the push server. fetchAndPublishSetting fills the observer;
 * createSettingQuery then reads from it, so it expects a setting to be there already. The server
 * url comes from preferences, and when that is blank it is picked from the account email's domain.
 */
package app.push

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.prefs.GeneralPreferences
import app.pushdto.PushSettingDto
import app.support2.TaskExecutor
import app.task.AccountPrefHandler
import app.task.AppExecutors
import app.task.notNullRequired
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import api.DataApiFactory
import java.util.concurrent.TimeUnit

class PushSettingManager(
        private val applicationContext: Context,
        private val executors: AppExecutors,
        private val database: MpDatabase,
        private val observer: MutableLiveData<PushSettingDto?>,
        private val apiHelper: DataApiFactory,
        private val accountPref: AccountPrefHandler,
) : org.koin.core.component.KoinComponent {

    // Resolved from the root scope of the dependency container on first use
    private val settings: GeneralPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<GeneralPreferences>()
    }

    /**
     * Needs observer.value to be non-null; because postValue delivers later on the main thread, a
     * setting posted just before may not be visible yet.
     */
    fun createSettingQuery(): ResultProvider<MpResource<PushSettingDto>> {
        LogWriter.info("MpPushAlarmQuery", -1L, "setting")
        val url: String = resolveUrl(settings.getFcmUrl(), settings.accountEmail)
        // The setting is read now, so the query sends this snapshot even if the observer changes
        // before it runs.
        val setting: PushSettingDto = notNullRequired(observer.value)
        val featureProvider: () -> PushQueryRepository.SettingParam = createSettingParamProvider(url, setting)
        val query = PushSettingQuery(featureProvider)
        return RemoteExecutor(query)
    }

    private fun createSettingParamProvider(url: String, settingDto: PushSettingDto): () -> PushQueryRepository.SettingParam = {
        PushQueryRepository.SettingParam(url, settingDto)
    }

    private fun queryAlarmSetting(): ResultProvider<MpResource<PushSettingDto>> {
        LogWriter.verbose("MpPushAlarmQuery", -1L, "getSettingInfo")
        return LocalExecutor(NotifySettingResource(database))
    }

    /**
     * Runs the local database query under a timeout of 500 seconds and posts its setting to the
     * observer only if one came back.
     */
    fun fetchAndPublishSetting() {
        // Written inside the lambda and read after it, so it stays null if the query fails, throws
        // or has no data.
        var fetchedSetting: PushSettingDto? = null
        TaskExecutor.runWithTimeout<Unit>({
            try {
                val response = queryAlarmSetting().execute()
                if (response.isSuccess) {
                    val setting: PushSettingDto? = response.value?.data
                    // A successful response without data throws here, and the catch below turns
                    // that into the no-post case.
                    fetchedSetting = requireNotNull(setting)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }, 500L, TimeUnit.SECONDS)

        // Uses postValue, so this is safe to call off the main thread.
        fetchedSetting?.let { newSetting: PushSettingDto ->
            observer.postValue(newSetting)
        }
    }

    /**
     * For example, an email ending in qa-one.example gets the staging url, while any other address
     * gets the production url.
     */
    private fun selectPushServer(address: String): String {
        testDomains.forEach { domain ->
            if (address.endsWith(domain)) {
                return "http://staging-notify.example"
            }
        }
        return "https://notify.example"
    }

    // Falls back to the server chosen by the account's domain when no url is configured
    private fun resolveUrl(url: String, email: String): String {
        // A url of only whitespace also counts as blank.
        if (url.isBlank()) {
            return selectPushServer(email)
        }
        return url
    }

    companion object {
        private val testDomains: ArrayList<String> = arrayListOf("qa-one.example", "qa-two.example")
    }
}
