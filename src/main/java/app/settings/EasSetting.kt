/*
 * Provides an account's document setting through a SettingCacheExecutor under the domain "eas" and
 * the name "documentSetting". createDocumentSettingSource builds the loader that parses,
 * serializes and fetches the setting. getDocumentSettingSource returns the provider unexecuted,
 * and getDocumentSetting runs it as LiveData.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.LiveData
import api.DataApiFactory
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import app.log.LogWriter
import app.task.toJsonTree
import approval2.DocumentSettingRepository
import com.dallanor.aeolos.data.v2.settings.approval.DocumentSettingDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting

class EasSetting(
    context: Context,
    private val db: MpDatabase,
    apiHelper: DataApiFactory,
): SettingRepository() {
    private val repository = DocumentSettingRepository(
        database = db,
        apiHelper = apiHelper
    )

    val cacheName: String
        get() = "eas"

    private fun createDocumentSettingSource(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<MpDocumentSetting>> {
        val loader = object : RemoteSettingLoader<MpDocumentSetting> {
            // Holds the value from this loader's last fetchRemote, which serialize writes out; a
            // failed or empty fetch sets it to null.
            private var cached : MpDocumentSetting? = null

            override fun deserialize(jsonString: String): MpDocumentSetting? {
                return SettingJson.fromJson(
                    jsonString,
                    DocumentSettingDto::class.java
                )
            }

            override fun serialize(): String {
                return SettingJson.toJson(cached.toJsonTree())
            }

            override val defaultValue: MpDocumentSetting
                get() = DocumentSettingDto.none

            // Always fetches for the account this source was created for
            override fun fetchRemote(
                account: Long,
                forceRefresh: Boolean
            ): QueryResult<MpResource<MpDocumentSetting>> {
                // Unlike the address book loaders, forceRefresh is passed on to the repository,
                // while the account parameter is still ignored.
                val result = repository.loadSettings(accountId, forceRefresh)
                    .execute()

                cached = result.value?.data
                return result
            }
        }

        return SettingCacheExecutor(
            db = db,
            accountId = accountId,
            refresh = refresh,
            domain = cacheName,
            name = "documentSetting",
            remoteLoader = loader
        )
    }

    /**
     * refresh defaults to false; the provider is built fresh on every call and run through
     * executeAsLiveData.
     */
    fun getDocumentSetting(
        accountId: Long,
        refresh: Boolean = false
    ): LiveData<MpResource<MpDocumentSetting>> {
        LogWriter.info(
            "EasSetting",
            accountId,
            "loadDocumentSetting: $refresh"
        )

        val resultProvider = createDocumentSettingSource(
            accountId,
            refresh
        )

        return resultProvider.executeAsLiveData()
    }

    fun getDocumentSettingSource(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<MpDocumentSetting>> {
        LogWriter.info(
            "EasSetting",
            accountId,
            "loadDocumentSettingExecutor: $refresh"
        )

        return createDocumentSettingSource(accountId, refresh)
    }
}
