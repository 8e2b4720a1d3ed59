/*
 * Deletes locally stored data for one account, or for every account at once, across database
 * tables, calendar storage, auth tokens, preferences, profile files and contact photos.
 * removeAccount runs its deletions in a fixed order inside one try block, so the first exception
 * skips the remaining steps, is logged and recorded, and makes it return false. The calendar
 * cleanup runs before the account row is deleted because it looks up the account name by id. After
 * each per-account removal, shared alarm settings and sync state are cleared once no account rows
 * remain. removeAll either deletes the database files and global stores outright, or calls
 * removeAccount for each stored account.
 */
package account.manage

import org.koin.core.component.KoinComponent
import android.content.Context
import app.auth.AuthManager
import app.calendar.CalendarRegistry
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccountRestoreParam
import com.dallanor.aeolos.model.v2.MpAccountIdentity
import app.support2.CrashLogger
import app.lockscreen.MpPolicyManager
import app.log.LogWriter
import app.prefs2.RepositoryPrefs
import app.storage.ContactPhotoStorageManager
import app.storage.ProfileStorageManager
import app.calendar.sync2.AttachHandler
import app.task.AccountPrefHandler

class AccountRemover(
    private val context: Context,
    private val database: MpDatabase,
    private val authManager: AuthManager,
    private val accountPrefHandler: AccountPrefHandler,
    private val loginAction: MpAccountRestoreParam.Action? = null
) : KoinComponent {

    /**
     * Fetched from Koin on first use; the synchronized mode makes concurrent first callers share
     * one instance.
     */
    private val cacheLazy = lazy<RepositoryPrefs>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RepositoryPrefs>()
    }

    private val cache: RepositoryPrefs
        get() = cacheLazy.value

    /**
     * Exceptions are swallowed here, so a calendar cleanup failure does not stop removeAccount. If
     * the account row is missing, the calendar storage step is skipped, but the attachment files
     * of the account's calendars are still removed.
     */
    private fun deleteCalendarData(accountId: Long) {
        try {
            val mailAccount = database.accountStoreDao.findById(accountId)
            val accountName = mailAccount?.accountName
            if (accountName != null) {
                val calAccount = CalendarRegistry.getAccount(accountName)
                calAccount.getStorage().delete()
                LogWriter.verbose(TAG, accountId, "calendar storage deleted")
            }

            val attachHandler = AttachHandler.obtain(context)
            // Only attachment files are removed per calendar; the calendar rows are left in the
            // database.
            database.calendarDao.getByAccount(accountId).forEach {
                attachHandler.removeFilesForCalendar(it.id)
                LogWriter.verbose(TAG, accountId, "calendar inline event storage deleted")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteDatabaseFiles() {
        LogWriter.verbose(TAG, -1, "remove DB file")

        // Each step has its own try, so a failure while closing still lets both files be deleted;
        // closing comes first so the open database releases its file.
        try {
            database.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            context.deleteDatabase("aeolos-data.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            context.deleteDatabase("calendar.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when the last account row is gone. For an ADD login action, only rows tagged
     * lock_screen_setting are removed and the other alarm settings are kept; otherwise all alarm
     * settings are deleted.
     */
    private fun deleteGlobalDataIfEmpty() {
        val accountStorage = database.accountStoreDao.getAll()
        if (accountStorage.isEmpty()) {
            if (loginAction == MpAccountRestoreParam.Action.ADD) {
                database.alarmSettingDao.deleteByTag("lock_screen_setting")
            } else {
                database.alarmSettingDao.deleteAll()
            }
            cache.resetSyncState()
            LogWriter.verbose(TAG, -1, "global data deleted")
        }
    }

    fun removeAccount(identity: MpAccountIdentity): Boolean {
        LogWriter.info(TAG, identity.accountId, "remove")

        try {
            deleteCalendarData(identity.accountId)

            // Must follow deleteCalendarData, which still needs this row to read the account name.
            database.accountStoreDao.deleteById(identity.accountId)
            LogWriter.verbose(TAG, identity.accountId, "default user data deleted")

            database.alarmSettingDao.deleteByAccount(identity.accountId)
            LogWriter.verbose(TAG, identity.accountId, "property deleted")

            authManager.removeToken(identity.accountName)
            LogWriter.verbose(TAG, identity.accountId, "token deleted")

            accountPrefHandler.removePrefs(identity)
            LogWriter.verbose(TAG, identity.accountId, "account preference deleted")

            ProfileStorageManager(context).deleteByAccount(identity.accountId)
            LogWriter.verbose(TAG, identity.accountId, "profile deleted")

            ContactPhotoStorageManager(context, identity.accountId).deleteAll()
            LogWriter.verbose(TAG, identity.accountId, "contact photos deleted")

            // Checked after this account's row is deleted, so removing the last account triggers
            // the global cleanup.
            deleteGlobalDataIfEmpty()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, identity.accountId, "unexpected", e)
            CrashLogger.recordException(e)
            return false
        }

        // Reached only when every step above succeeded.
        CrashLogger.setUserDomain(null)

        LogWriter.info(TAG, identity.accountId, "account removed")
        return true
    }

    fun removeAll(permanently: Boolean): Boolean {
        LogWriter.info(TAG, -1, "removeAll: permanently? $permanently")

        // Sync state is reset in both modes before anything is removed.
        cache.resetSyncState()

        if (permanently) {
            // Permanent mode skips the per-account steps and wipes whole stores instead.
            deleteDatabaseFiles()
            authManager.reset()
            accountPrefHandler.resetAll()
            ProfileStorageManager(context).deleteAll()
            ContactPhotoStorageManager.clearAll(context)
            AttachHandler.obtain(context).removeAllFiles()
            MpPolicyManager.getOrCreate(context, database).invalidate()
        } else {
            // Each removeAccount result is ignored, so removeAll returns true even if some
            // removals fail. The last successful removal also runs the global cleanup.
            val accountStorage = database.accountStoreDao.getAll()
            accountStorage.forEach {
                removeAccount(it)
            }
        }

        CrashLogger.setUserDomain(null)

        return true
    }

    companion object {
        private const val TAG = "RemoveAccount"
    }
}
