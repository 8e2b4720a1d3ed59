/*
 * Serves three mail settings (mailbox, read/write and signature) through SettingCacheExecutor. For
 * each one, a loader fetches the value through MailSettingsQuery, keeps it for serialize, and
 * reads the cached JSON back into its DTO class. The message encryption password takes a separate
 * path: it is kept in AccountPrefHandler rather than in the setting table. Each setting has two
 * public entry points. One runs the work at once and returns LiveData; the other returns the
 * ResultProvider for the caller to execute. With refresh set to true, a server fetch runs even
 * when a cached copy exists.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.LiveData
import api.DataApiFactory
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import app.log.LogWriter
import app.task.AccountPrefHandler
import app.task.MailApiException
import app.task.requireNonNull
import com.dallanor.aeolos.data.v2.settings.mail.MailMailBoxDto
import com.dallanor.aeolos.data.v2.settings.mail.MailReadWriteDto
import com.dallanor.aeolos.data.v2.settings.mail.MailSignatureInfoDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpMailSignatureInfo
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox
import mailsettings.MailSettingsQuery

class MailSettingRepository(
    context: Context,
    private val db: MpDatabase,
    apiHelper: DataApiFactory,
    private val accountPref: AccountPrefHandler,
) : SettingRepository() {
    /**
     * Used as the domain of the cached rows; together with a name such as "mailbox", it picks one
     * row per account.
     */
    override val domain: String
        get() = DOMAIN

    /**
     * Shared by all loaders created here, so every fetch reads through the same query object.
     */
    private val dataSource: MailSettingsQuery = MailSettingsQuery(db, apiHelper)

    /**
     * Builds a new executor and runs it through executeAsLiveData, so observers get the cached or
     * freshly fetched mailbox setting.
     */
    fun loadMailBox(
        accountId: Long,
        refresh: Boolean = false
    ): LiveData<MpResource<MpSettingMailbox>> {
        LogWriter.info(TAG, accountId, "loadMailBox: $refresh")

        return createMailBoxExecutor(accountId, refresh).executeAsLiveData()
    }

    /**
     * Returns the same executor without running it, for callers that call execute themselves.
     */
    fun loadMailBoxExecutor(
        accountId: Long,
        refresh: Boolean = false
    ): ResultProvider<MpResource<MpSettingMailbox>> {
        LogWriter.info(TAG, accountId  , "loadMailBoxExecutor: $refresh")

        return createMailBoxExecutor(accountId, refresh)
    }

    /**
     * Reads the stored password, or fetches it from the server first if asked or if none is
     * stored.
     */
    fun loadEncryptionPassword(
        accountId: Long,
        refresh: Boolean = false
    ): LiveData<MpResource<String>> {
        LogWriter.info(TAG, accountId, "loadMessageEncryptionPassword: $refresh")

        return createEncryptionPasswordExecutor(accountId, refresh).executeAsLiveData()
    }

    fun loadEncryptionPasswordExecutor(
        accountId: Long,
        refresh: Boolean = false
    ): ResultProvider<MpResource<String>> {
        LogWriter.info(TAG, accountId, "loadMessageEncryptionPasswordExecutor: $refresh")

        return createEncryptionPasswordExecutor(accountId, refresh)
    }

    /**
     * Same pattern as loadMailBox, for the read/write setting cached under "readWrite".
     */
    fun loadReadWrite(
        accountId: Long,
        refresh: Boolean = false
    ): LiveData<MpResource<MpSettingMailReadWrite>> {
        LogWriter.info(TAG, accountId, "loadReadWrite: $refresh")

        return createReadWriteExecutor(accountId, refresh).executeAsLiveData()
    }

    fun loadReadWriteExecutor(
        accountId: Long,
        refresh: Boolean = false
    ): ResultProvider<MpResource<MpSettingMailReadWrite>> {
        LogWriter.info(TAG, accountId, "loadReadWriteExecutor: $refresh")

        return createReadWriteExecutor(accountId, refresh)
    }

    /**
     * Same pattern as loadMailBox, for the signature cached under "signature".
     */
    fun loadSignature(
        accountId: Long,
        refresh: Boolean = false
    ): LiveData<MpResource<MpMailSignatureInfo>> {
        LogWriter.info(TAG, accountId, "loadSignature: $refresh")

        return createSignatureExecutor(accountId, refresh).executeAsLiveData()
    }

    fun loadSignatureExecutor(
        accountId: Long,
        refresh: Boolean = false
    ): ResultProvider<MpResource<MpMailSignatureInfo>> {
        LogWriter.info(TAG, accountId, "loadSignatureExecutor: $refresh")

        return createSignatureExecutor(accountId, refresh)
    }

    /**
     * Ties the "mailbox" cache row to a loader that fetches, serializes and parses
     * MpSettingMailbox.
     */
    private fun createMailBoxExecutor(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<MpSettingMailbox>> {
        return SettingCacheExecutor(
            db,
            accountId,
            refresh,
            domain,
            "mailbox",
            object : RemoteSettingLoader<MpSettingMailbox> {
                // Filled by fetchRemote and read by serialize. SettingCacheExecutor calls
                // serialize only after a successful fetch, so the JSON it stores is the value just
                // fetched.
                private var cachedValue: MpSettingMailbox? = null

                override fun fetchRemote(account: Long, refresh: Boolean): QueryResult<MpResource<MpSettingMailbox>> {
                    // Fetches with the accountId captured by createMailBoxExecutor; the account
                    // argument is not read.
                    val queryResult = dataSource.readMailBox(accountId).execute()
                    cachedValue = queryResult.value?.data

                    return queryResult
                }

                // SettingCacheExecutor puts this value into every error resource it returns for
                // this setting.
                override val defaultValue: MpSettingMailbox
                    get() = MailMailBoxDto.none

                override fun serialize(): String {
                    return JsonHelper.toJson(requireNonNull(cachedValue))
                }

                override fun deserialize(jsonString: String): MpSettingMailbox? {
                    // Cached JSON is parsed back as MailMailBoxDto, which this function returns as
                    // its MpSettingMailbox.
                    return JsonHelper.fromJson(jsonString, MailMailBoxDto::class.java)
                }
            })
    }

    /**
     * Skips SettingCacheExecutor: the password lives in accountPref for the account row, not in
     * the setting table. A server read runs when refresh is true or the stored value is blank. A
     * successful read with data is saved, and the stored value is then returned. For example, with
     * "abc" stored, refresh true and a failed fetch, "abc" is still returned as success. With a
     * blank value stored and a failed fetch, the IllegalStateException ends in an error with code
     * 1 and "" as data.
     */
    private fun createEncryptionPasswordExecutor(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<String>> {
        return object : ResultProvider<MpResource<String>> {
            override fun execute(): QueryResult<MpResource<String>> {
                try {
                    // No account row means the password can't be read or saved, so this surfaces
                    // as a MailApiException error.
                    val account = db.accountStoreDao.findById(accountId)
                        ?: throw MailApiException(50000004)
                    var password =
                        accountPref.getMessageEncryptPassword(account)
                    if (refresh || password.isBlank()) {
                        val afterLoad = dataSource.readSecureKey(accountId)
                        afterLoad.execute().run {
                            if (isSuccess) {
                                // When the fetch succeeds but carries no data, nothing is saved,
                                // and the re-read below returns the old value, which may be blank.
                                value?.data?.let { securePassword ->
                                    accountPref.setMessageEncryptPassword(account, securePassword)
                                }
                            } else if (password.isBlank()) {
                                throw IllegalStateException("secure key load failed")
                            }
                        }
                    }
                    // Read again so a password saved by the fetch above is the one returned. After
                    // a failed fetch, a previously stored non-blank value is still returned as
                    // success.
                    password = accountPref.getMessageEncryptPassword(account)

                    return QueryResult.fromSuccessResource(MpResource.success(accountId, password))
                } catch (e: MailApiException) {
                    LogWriter.error(TAG, accountId, "ignorable", e)

                    return QueryResult.fromResource(MpResource.error(
                        accountId, e.code, e.message, ""))
                } catch (e: Exception) {
                    LogWriter.error(TAG, accountId, "unexpected", e)

                    return QueryResult.fromResource(MpResource.error(
                        accountId, 1, e.message, ""))
                }
            }
        }
    }

    /**
     * Same loader pattern as createMailBoxExecutor, for MpSettingMailReadWrite read back as
     * MailReadWriteDto.
     */
    private fun createReadWriteExecutor(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<MpSettingMailReadWrite>> {
        return SettingCacheExecutor(
            db,
            accountId ,
            refresh,
            domain,
            "readWrite",
            object : RemoteSettingLoader<MpSettingMailReadWrite> {
                // Set by fetchRemote, then written out by serialize after a successful fetch.
                private var cachedValue: MpSettingMailReadWrite? = null

                override fun fetchRemote(account: Long, refresh: Boolean): QueryResult<MpResource<MpSettingMailReadWrite>> {
                    val queryResult = dataSource.readMailReadWrite(accountId).execute()
                    cachedValue = queryResult.value?.data

                    return queryResult
                }

                override val defaultValue: MpSettingMailReadWrite
                    get() = MailReadWriteDto.none

                override fun serialize(): String {
                    return JsonHelper.toJson(requireNonNull(cachedValue))
                }

                override fun deserialize(jsonString: String): MpSettingMailReadWrite? {
                    return JsonHelper.fromJson(jsonString, MailReadWriteDto::class.java)
                }
            })
    }

    /**
     * Same loader pattern as createMailBoxExecutor, for MpMailSignatureInfo read back as
     * MailSignatureInfoDto.
     */
    private fun createSignatureExecutor(
        accountId: Long,
        refresh: Boolean
    ): ResultProvider<MpResource<MpMailSignatureInfo>> {
        return SettingCacheExecutor(
            db,
            accountId,
            refresh,
            domain,
            "signature",
            object : RemoteSettingLoader<MpMailSignatureInfo> {
                // Set by fetchRemote, then written out by serialize after a successful fetch.
                private var cachedValue: MpMailSignatureInfo? = null

                override fun fetchRemote(account: Long, refresh: Boolean): QueryResult<MpResource<MpMailSignatureInfo>> {
                    val queryResult = dataSource.readSignature(accountId).execute()
                    cachedValue = queryResult.value?.data

                    return queryResult
                }

                override val defaultValue: MpMailSignatureInfo
                    get() = MailSignatureInfoDto.none

                override fun serialize(): String {
                    return JsonHelper.toJson(requireNonNull(cachedValue))
                }

                override fun deserialize(jsonString: String): MpMailSignatureInfo? {
                    return JsonHelper.fromJson(jsonString, MailSignatureInfoDto::class.java)
                }
            })
    }

    companion object {
        private const val DOMAIN = "mail"
        /**
         * Log tag for the loadX and loadXExecutor entry points; errors inside SettingCacheExecutor
         * are logged under DOMAIN instead.
         */
        private const val TAG = "MailSetting"
    }
}
