/*
 * Serves an account's address book settings through cached result providers: company folder
 * permission, public folder permission, configuration and restricted fields. It also combines some
 * of them into derived values. Each create method builds a one-off RemoteSettingLoader that
 * parses, serializes and fetches its setting. It hands that loader to a SettingCacheExecutor keyed
 * by the shared cacheName domain and a per-setting name. The Source methods return that provider
 * unexecuted, while the LiveData methods run it through executeAsLiveData. getAccountCapability
 * and getPublicPermissionConfiguration execute several providers in turn on the serial executor
 * and post one combined value.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import addressbook.AddressBookSettingQuery
import api.DataApiFactory
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import app.log.LogWriter
import app.task.AppExecutors
import app.task.toJsonTree
import com.dallanor.aeolos.data.v2.settings.addressbook.CompanyFolderPermissionDto
import com.dallanor.aeolos.data.v2.settings.addressbook.ConfigurationDto
import com.dallanor.aeolos.data.v2.settings.addressbook.PublicFolderPermissionDto
import com.dallanor.aeolos.data.v2.settings.addressbook.RestrictedFieldsDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpCompanyFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpConfiguration
import com.dallanor.aeolos.model.v2.contacts.MpContactSetting
import com.dallanor.aeolos.model.v2.contacts.MpPublicFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields

class AddressBookSetting(
    context: Context,
    private val db: MpDatabase,
    apiHelper: DataApiFactory,
    private val executors: AppExecutors
) : SettingRepository() {
    /**
     * Query object that performs the remote reads for all four settings; every loader below calls
     * it with the captured accountId.
     */
    private val repository = AddressBookSettingQuery(
        database = db,
        apiHelper = apiHelper,
    )

    /**
     * Domain passed to every SettingCacheExecutor built here; the second string, such as
     * "configuration", tells the settings apart, so changing either one changes the key the
     * executor receives.
     */
    val cacheName: String
        get() = "addressBook"

    /**
     * A new loader and executor are made on every call, so the loader's cached field only lives as
     * long as this one provider.
     */
    private fun createCompanyFolderPermissionSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpCompanyFolderPermission>> {
        val loader = object : RemoteSettingLoader<MpCompanyFolderPermission> {
            // Set only by fetchRemote and written out by serialize, so it holds remote data only
            // after a fetch has run in this loader instance.
            private var cached : MpCompanyFolderPermission? = null

            override fun deserialize(jsonString: String): MpCompanyFolderPermission? {
                return SettingJson.fromJson(jsonString, CompanyFolderPermissionDto::class.java)
            }

            override fun serialize(): String {
                return SettingJson.toJson(cached.toJsonTree())
            }

            // Fallback value handed to the executor, built fresh from
            // CompanyFolderPermissionDto.none() on each read.
            override val defaultValue: MpCompanyFolderPermission
                get() = CompanyFolderPermissionDto.none()

            // Always fetches for the account this source was created for
            override fun fetchRemote(
                account: Long,
                forceRefresh: Boolean
            ): QueryResult<MpResource<MpCompanyFolderPermission>> {
                val result = repository.readCompanyFolderPermission(accountId)
                    .execute()

                // A failed or empty result sets cached to null, replacing any earlier value.
                cached  = result.value?.data
                return result
            }
        }

        return SettingCacheExecutor(
            db,
            accountId,
            refresh,
            cacheName,
            "companyFolderPermission",
            loader
        )
    }

    /**
     * Same pattern as the company folder source; here the default is
     * ConfigurationDto.defaultConfig() rather than a none() value.
     */
    private fun createConfigurationSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpConfiguration>> {
        val loader = object : RemoteSettingLoader<MpConfiguration> {
            private var cached : MpConfiguration? = null

            override fun deserialize(jsonString: String): MpConfiguration? {
                return SettingJson.fromJson(jsonString, ConfigurationDto::class.java)
            }

            override fun serialize(): String {
                return SettingJson.toJson(cached.toJsonTree())
            }

            override val defaultValue: MpConfiguration
                get() = ConfigurationDto.defaultConfig()

            override fun fetchRemote(
                account: Long,
                forceRefresh: Boolean
            ): QueryResult<MpResource<MpConfiguration>> {
                // The account and forceRefresh parameters are not used; the read goes to the
                // captured accountId with no refresh flag.
                val result = repository.readConfiguration(accountId)
                    .execute()
                cached  = result.value?.data
                return result
            }
        }

        return SettingCacheExecutor(
            db,
            accountId,
            refresh,
            cacheName,
            "configuration",
            loader
        )
    }

    /**
     * Provider for the public folder permission, cached under the name "publicFolderPermission".
     */
    private fun createPublicFolderPermissionSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpPublicFolderPermission>> {
        val loader = object : RemoteSettingLoader<MpPublicFolderPermission> {
            private var cached : MpPublicFolderPermission? = null

            override fun deserialize(jsonString: String): MpPublicFolderPermission? {
                return SettingJson.fromJson(jsonString, PublicFolderPermissionDto::class.java)
            }

            override fun serialize(): String {
                return SettingJson.toJson(cached.toJsonTree())
            }

            override val defaultValue: MpPublicFolderPermission
                get() = PublicFolderPermissionDto.none()

            override fun fetchRemote(
                account: Long,
                forceRefresh: Boolean
            ): QueryResult<MpResource<MpPublicFolderPermission>> {
                val result = repository.readPublicFolderPermission(accountId)
                    .execute()
                cached = result.value?.data
                return result
            }
        }

        return SettingCacheExecutor(
            db,
            accountId,
            refresh,
            cacheName,
            "publicFolderPermission",
            loader
        )
    }

    /**
     * Provider for the restricted fields; it is reachable only through getRestrictedFieldsSource,
     * with no LiveData accessor.
     */
    private fun createRestrictedFieldsSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpRestrictedFields>> {
        val loader = object : RemoteSettingLoader<MpRestrictedFields> {
            private var cached : MpRestrictedFields? = null

            override fun deserialize(jsonString: String): MpRestrictedFields? {
                return SettingJson.fromJson(jsonString, RestrictedFieldsDto::class.java)
            }

            override fun serialize(): String {
                return SettingJson.toJson(cached.toJsonTree())
            }

            override val defaultValue: MpRestrictedFields
                get() = RestrictedFieldsDto.none()

            override fun fetchRemote(
                account: Long,
                forceRefresh: Boolean
            ): QueryResult<MpResource<MpRestrictedFields>> {
                val result = repository.readRestrictedFields(accountId)
                    .execute()
                cached = result.value?.data
                return result
            }
        }

        return SettingCacheExecutor(
            db,
            accountId,
            refresh,
            cacheName,
            "restrictedFields",
            loader
        )
    }

    /**
     * The returned LiveData stays empty until the serial task has run and posted the capability.
     * Both settings are read without refresh.
     */
    fun getAccountCapability(accountId: Long): LiveData<MpAccountCapability> {
        val result = MutableLiveData<MpAccountCapability>()

        executors.executeSerial("AddressBookSetting") {
            val configResult = getConfigurationSource(accountId, false)
                .execute()
            // A failed read or a missing flag counts as TLS off.
            val isTlsEnabled = if (configResult.isSuccess) configResult.value?.data?.isTlsEnabled ?: false else false

            val permissionResult = getCompanyFolderPermissionSource(accountId, false)
                .execute()
            // Unlike the TLS flag, a failed read or missing value defaults to true, so a
            // permission read failure alone never turns messenger off.
            val canManage = if (permissionResult.isSuccess) permissionResult.value?.data?.canManage ?: true else true

            // Example: the config read fails and canManage is false, giving !false && false =
            // false; if both reads fail, the result is !false && true = true.
            val isMessengerEnabled = !isTlsEnabled && canManage

            // Only the messenger flag is overridden; every other capability field comes from the
            // stored account, or from the default when the account row is missing.
            val capability = db.accountStoreDao.findById(accountId)?.capability
                ?: MpAccountCapability.getDefault()

            // postValue may be called from any thread, unlike setValue, which must run on the main
            // thread.
            result.postValue(
                capability.copy(
                    messenger = isMessengerEnabled
                )
            )
        }

        return result
    }

    /**
     * Returns the provider unexecuted, so callers such as getAccountCapability can run it
     * synchronously inside their own task.
     */
    fun getCompanyFolderPermissionSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpCompanyFolderPermission>> {
        LogWriter.debug(
            "AddressBookSetting",
            accountId,
            "loadCompanyFolderPermissionExecutor: $refresh"
        )
        return createCompanyFolderPermissionSource(accountId, refresh)
    }

    /**
     * Runs the configuration provider through executeAsLiveData; refresh defaults to false.
     */
    fun getConfiguration(
        accountId: Long,
        refresh: Boolean = false,
    ): LiveData<MpResource<MpConfiguration>> {
        LogWriter.debug(
            "AddressBookSetting",
            accountId,
            "loadConfiguration: $refresh"
        )
        val resultProvider = createConfigurationSource(accountId, refresh)

        return resultProvider.executeAsLiveData()
    }

    fun getConfigurationSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpConfiguration>> {
        LogWriter.debug(
            "AddressBookSetting",
            accountId,
            "loadConfigurationExecutor: $refresh"
        )

        return createConfigurationSource(accountId, refresh)
    }

    fun getPublicFolderPermission(
        accountId: Long,
        refresh: Boolean = false,
    ): LiveData<MpResource<MpPublicFolderPermission>> {
        LogWriter.debug("AddressBookSetting", accountId, "loadPublicFolderPermission: $refresh")

        val resultProvider = createPublicFolderPermissionSource(
            accountId,
            refresh
        )

        return resultProvider.executeAsLiveData()
    }

    fun getPublicFolderPermissionSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpPublicFolderPermission>> {
        LogWriter.debug(
            "AddressBookSetting",
            accountId,
            "loadPublicFolderPermissionExecutor: $refresh"
        )

        return createPublicFolderPermissionSource(accountId, refresh)
    }

    /**
     * Combines the public folder write permission and the edu flag into one MpContactSetting. The
     * two refresh flags are passed separately, so a caller can refresh the permission without
     * refetching the configuration.
     */
    fun getPublicPermissionConfiguration(
        accountId: Long,
        permRefresh: Boolean = false,
        confRefresh: Boolean = false,
    ): LiveData<MpContactSetting> {
        LogWriter.debug(
            "AddressBookSetting",
            accountId,
            "loadPublicPermissionConfiguration : [permissionRefresh : $permRefresh] [configRefresh : $confRefresh]"
        )

        val data = MutableLiveData<MpContactSetting>()

        executors.executeSerial("AddressBookSetting") {
            val pmResult = getPublicFolderPermissionSource(accountId, permRefresh)
                .execute()
            // writable is false whenever the permission read fails or canWrite is missing.
            val isWritable = if (pmResult.isSuccess) pmResult.value?.data?.canWrite ?: false else false

            val configResult = getConfigurationSource(accountId, confRefresh)
                .execute()
            // isEdu is true only when serverUrl equals "edu" exactly; a null configuration or
            // serverUrl compares unequal and gives false.
            val isEduEnabled = if (configResult.isSuccess) configResult.value?.data?.serverUrl == "edu" else false

            data.postValue(
                MpContactSetting(
                    isEdu = isEduEnabled,
                    writable = isWritable
                )
            )
        }

        return data
    }

    fun getRestrictedFieldsSource(
        accountId: Long,
        refresh: Boolean,
    ): ResultProvider<MpResource<MpRestrictedFields>> {
        LogWriter.debug(
            "AddressBookSetting",
            accountId,
            "loadRestrictedFieldsExecutor: $refresh"
        )

        return createRestrictedFieldsSource(accountId, refresh)
    }

    /**
     * getContactSetting leaves confRefresh at its default false, so only the permission can be
     * refreshed through it.
     */
    companion object {
        /**
         * The address book setting (edu flag and public folder write permission) of the account,
         * read through the given setting source.
         */
        fun getContactSetting(setting: AddressBookSetting, accountId: Long, permRefresh: Boolean): LiveData<MpContactSetting> =
            setting.getPublicPermissionConfiguration(accountId, permRefresh)
    }
}
