/*
 * Fetches the folder hierarchy of a logged-in account for contacts, mail, boards and calendar. The
 * account is looked up by username, and its capability flags decide which fetchers are queued. All
 * queued Callables go to TaskExecutor in one batch with a five-minute timeout. Most fetchers are
 * paired with a small task that advances the progress observer, while the calendar fetcher
 * receives the observer itself. Any failure surfaces as MailApiException 50000202.
 */
package app.login5

import app.log.LogWriter
import app.support2.TaskExecutor
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpSystemContactFolder
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import jalvino.BoardRepository
import jalvino.CalendarRepository
import jalvino.ContactsRepository
import jalvino.MailRepository

class HierarchyLoader(
    private val database: MpDatabase,
    private val mailRepo: MailRepository,
    private val addressBookRepo: ContactsRepository,
    private val boardRepo: BoardRepository,
    private val calendarRepo: CalendarRepository
) : AccountLoader {

    override val order: Int = 16

    companion object {
        private const val TAG = "HierarchyLoader"
    }

    @Throws(MailApiException::class)
    override fun load(
        verified: MpLoggedParam,
        extra: ExtraLoginParam?,
        progress: MpProgressObserver?,
    ): LoadResult {
        LogWriter.info(TAG, -1, "hierarchy load: ${verified.username}")
        val startedAt = System.currentTimeMillis()
        val pendingTasks = mutableListOf<Callable<Boolean>>()
        // Starts at -1 and is set once the account is found, so the failure log carries -1 when
        // the lookup itself fails.
        var accountId: Long = -1L

        try {
            // load hierarchy
            val account = database.accountStoreDao.findByEmail(verified.username)
                ?: throw MailApiException(50000004)
            accountId = account.id

            // Built in a fixed order: personal folders only when contacts are enabled,
            // organization folders only when organization is enabled, then the minimum set and the
            // virtual folder for every account.
            val systemFolders = arrayListOf<MpSystemContactFolder>()
            if (account.capability.isContactEnabled()) {
                systemFolders += MpSystemContactFolder.personalCapabilityFolders
            }
            if (account.capability.isOrganizationEnabled()) {
                systemFolders += MpSystemContactFolder.ouCapabilityFolders
            }
            systemFolders += MpSystemContactFolder.minimumCapabilityFolders
            // The local-only META_GROUP folder that the group rebuilds file their groups under.
            systemFolders += MpSystemContactFolder.virtualFolder

            // Each folder contributes two tasks, its fetcher and a progress tick, so an account
            // with N system folders queues 2N tasks here.
            for (folder in systemFolders) {
                // Only PUBLIC, ORGANIZATION_WIDE and DISTRIBUTION_GROUP get createFolderFetcher;
                // every other folder gets createDummyFolderFetcher.
                pendingTasks += when (folder) {
                    MpSystemContactFolder.PUBLIC,
                    MpSystemContactFolder.ORGANIZATION_WIDE,
                    MpSystemContactFolder.DISTRIBUTION_GROUP -> {
                        // Create and queue folder fetch task
                        addressBookRepo.createFolderFetcher(accountId, folder, true)
                    }
                    else -> {
                        addressBookRepo.createDummyFolderFetcher(accountId, folder)
                    }
                }
                // Kept as a separate task rather than inside the fetcher; it only calls advance
                // and returns true.
                pendingTasks += Callable<Boolean> {
                    progress?.advance()
                    true
                }
            }

            if (account.capability.isMailEnabled()) {
                pendingTasks += mailRepo.getCallableFolderFetcher(accountId, true)
                pendingTasks += Callable<Boolean> {
                    progress?.advance()
                    true
                }
            }

            if (account.capability.isBoardEnabled()) {
                pendingTasks += boardRepo.getCallableFolderFetcher(accountId, true)
                pendingTasks += Callable<Boolean> {
                    progress?.advance()
                    true
                }
            }
            // No separate tick is queued here; the calendar fetcher is given the progress observer
            // directly.
            if (account.capability.isCalendarEnabled()) {
                pendingTasks += calendarRepo.getCallableFolderFetcher(
                    verified.username,
                    null,
                    true,
                    progress
                )
            }
            // Runs the whole batch of hierarchy tasks under one five-minute limit.
            TaskExecutor.invokeAllWithDefault(
                tasks = pendingTasks,
                tag = "sync hierarchy tasks",
                timeout = 5,
                unit = TimeUnit.MINUTES
            )
            pendingTasks.clear()
        } catch (e: Exception) {
            // Reached for every Exception from the block, including the account-not-found error
            // above, which is re-thrown as 50000202 with the original as cause.
            LogWriter.errorWithThrowable(TAG, accountId, "hierarchy load failure (critical)", e)
            throw MailApiException(50000202, "hierarchy load failure", e)
        }
        // Elapsed time is only logged when the batch finished without an exception.
        val elapsedMs = System.currentTimeMillis() - startedAt
        LogWriter.info(TAG, accountId, "hierarchy synced. elapsed: $elapsedMs ms")
        return LoadResult(verified.username, accountId)
    }


}
