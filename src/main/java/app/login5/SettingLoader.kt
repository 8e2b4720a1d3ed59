/*
 * Refreshes per-account settings after login. load looks up the account and queues blocking
 * setting fetches chosen by capability flags. It runs them in one TaskExecutor batch with a
 * five-minute timeout, then records the update time and advances progress once. An optional
 * CntcSettingDiffCollector is notified before and after the batch, and its diff is copied into the
 * extra login parameters.
 */
package app.login5

import app.log.LogWriter
import app.prefs2.RepositoryPrefs
import app.support2.TaskExecutor
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import addressbook.CntcSettingDiffCollector
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import app.settings.AddressBookSetting
import app.settings.CalendarSetting
import app.settings.EasSetting
import app.settings.MailSettingRepository
import app.settings.SpamSettingRepository
import jalvino.SettingComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * contactDiff defaults to null, in which case no diff callbacks run and extra.contactSettingDiff
 * is set to null.
 */
class SettingLoader internal constructor(
    private val settingRepo: SettingComponent,
    private val database: MpDatabase,
    private val contactDiff: CntcSettingDiffCollector? = null,
) : AccountLoader, KoinComponent {

    override val order: Int = 1

    companion object {
        private const val TAG = "SettingLoader"
    }

    /**
     * Lazily injected by Koin; holds the last-settings-update timestamp written at the end of
     * load.
     */
    private val settingCache: RepositoryPrefs by inject()

    /**
     * Each run helper blocks until its source completes and discards the value, so an error from
     * blockingGet surfaces from the Callable that wraps it.
     */
    private fun runQuerySetting(setting: MailSettingRepository, accountId: Long) {
        setting.loadSignatureExecutor(accountId, true).blockingGet()
    }

    private fun runFetchSetting(setting: MailSettingRepository, accountId: Long) {
        setting.loadMailBoxExecutor(accountId, true).blockingGet()
    }

    /**
     * Returns a single task that loads the spam-blocked setting.
     */
    private fun buildContactTasks(
        accountId: Long,
        setting: SpamSettingRepository
    ): List<Callable<Unit>> {
        val tasks = mutableListOf<Callable<Unit>>()

        tasks += Callable { runContactSetting(setting, accountId) }
        return tasks
    }

    private fun runContactSetting(setting: SpamSettingRepository, accountId: Long) {
        setting.loadSpamBlockedExecutor(accountId, true).blockingGet()
    }

    /**
     * Returns null both when no account matches and when the lookup throws; the error is logged,
     * not propagated.
     */
    private fun findAccount(emailAddress: String): MpAccount? {
        var account: MpAccount? = null
        try {
            account = database.accountStoreDao.findByEmail(emailAddress)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1, "unexpected. $emailAddress", e)
        }
        return account
    }

    /**
     * Four independent tasks: public and company folder permissions, restricted fields and
     * configuration.
     */
    private fun buildFolderTasks(
        accountId: Long,
        setting: AddressBookSetting
    ): List<Callable<Unit>> {
        val tasks = mutableListOf<Callable<Unit>>()

        tasks += Callable { runPublicFolderPermissionTask(setting, accountId) }
        tasks += Callable { runCompanyFolderPermissionTask(setting, accountId) }
        tasks += Callable { runRestrictedFieldsTask(setting, accountId) }
        tasks += Callable { runConfigurationTask(setting, accountId) }

        return tasks
    }

    private fun runPublicFolderPermissionTask(setting: AddressBookSetting, accountId: Long) {
        setting.getPublicFolderPermissionSource(accountId, true).blockingGet()
    }

    private fun runCompanyFolderPermissionTask(setting: AddressBookSetting, accountId: Long) {
        setting.getCompanyFolderPermissionSource(accountId, true).blockingGet()
    }

    private fun runRestrictedFieldsTask(setting: AddressBookSetting, accountId: Long) {
        setting.getRestrictedFieldsSource(accountId, true).blockingGet()
    }

    private fun runConfigurationTask(setting: AddressBookSetting, accountId: Long) {
        setting.getConfigurationSource(accountId, true).blockingGet()
    }

    /**
     * Single task reading the calendar default setting; unlike the other loads, no boolean flag is
     * passed.
     */
    private fun buildSignatureTasks(
        accountId: Long,
        setting: CalendarSetting
    ): List<Callable<Unit>> {
        val tasks = mutableListOf<Callable<Unit>>()

        tasks += Callable { runSignatureSetting(setting, accountId) }
        return tasks
    }

    private fun runSignatureSetting(setting: CalendarSetting, accountId: Long) {
        setting.getDefaultSettingSource(accountId).blockingGet()
    }

    /**
     * Single task loading the document setting.
     */
    private fun buildRuleTasks(
        accountId: Long,
        setting: EasSetting
    ): List<Callable<Unit>> {
        val tasks = mutableListOf<Callable<Unit>>()

        tasks += Callable { runRuleSetting(setting, accountId) }
        return tasks
    }

    private fun runRuleSetting(setting: EasSetting, accountId: Long) {
        setting.getDocumentSettingSource(accountId, true).blockingGet()
    }

    /**
     * Four tasks: encryption password, read/write, signature and mailbox loads.
     */
    private fun buildMailboxTasks(
        accountId: Long,
        setting: MailSettingRepository
    ): List<Callable<Unit>> {
        val tasks = mutableListOf<Callable<Unit>>()

        tasks += Callable { runEncryptionPasswordTask(setting, accountId) }
        tasks += Callable { runReadWriteTask(setting, accountId) }
        tasks += Callable { runQuerySetting(setting, accountId) }
        tasks += Callable { runFetchSetting(setting, accountId) }
        return tasks
    }

    private fun runEncryptionPasswordTask(setting: MailSettingRepository, accountId: Long) {
        setting.loadEncryptionPasswordExecutor(accountId, true).blockingGet()
    }

    private fun runReadWriteTask(setting: MailSettingRepository, accountId: Long) {
        setting.loadReadWriteExecutor(accountId, true).blockingGet()
    }

    /**
     * Example: a mail-only account queues four mailbox tasks plus one spam task; adding the
     * contact capability adds four folder tasks, for nine in one batch.
     */
    override fun load(
        verified: MpLoggedParam,
        extra: ExtraLoginParam?,
        progress: MpProgressObserver?,
    ): LoadResult {
        val tasks = mutableListOf<Callable<Unit>>()
        val startedAt = System.currentTimeMillis()

        // A missing account returns id -1 without running tasks, diff callbacks, the cache update
        // or progress.
        val account = findAccount(verified.username)
            ?: return LoadResult(verified.username, -1)

        // notify diff observer
        contactDiff?.onBeforeLoad(account.id)

        // load setting
        if (account.capability.isMailEnabled()) {
            tasks += buildMailboxTasks(account.id, settingRepo.approvalSource)
        }
        if (account.capability.isMailEnabled()) {
            tasks += buildContactTasks(account.id, settingRepo.recipientSource)
        }
        // Either the organization or the contact capability is enough to queue the folder tasks.
        if (account.capability.isOrganizationEnabled() || account.capability.isContactEnabled()) {
            tasks += buildFolderTasks(account.id, settingRepo.documentSource)
        }
        if (account.capability.isCalendarEnabled()) {
            tasks += buildSignatureTasks(account.id, settingRepo.calendarSetting)
        }
        if (account.capability.isEasEnabled()) {
            tasks += buildRuleTasks(account.id, settingRepo.userSource)
        }

        // All tasks share one five-minute limit for the batch.
        TaskExecutor.invokeAllWithDefault(
            tasks = tasks,
            tag = "load setting tasks",
            timeout = 5,
            unit = TimeUnit.MINUTES
        )

        tasks.clear()

        // notify diff observer
        contactDiff?.onAfterLoad(account.id)
        // onAfterLoad runs after the batch, so the collected diff covers it; without a collector
        // this assigns null, overwriting any earlier value.
        extra?.contactSettingDiff = contactDiff?.getDiff()

        // update cache
        settingCache.setLastSettingUpdated(System.currentTimeMillis())

        // Single progress step for all settings, taken after the cache timestamp is written.
        progress?.advance()

        val elapsedMs = System.currentTimeMillis() - startedAt
        LogWriter.info(TAG, account.id, "setting loaded. elapsed: $elapsedMs ms")
        return LoadResult(verified.username, account.id)
    }
}
