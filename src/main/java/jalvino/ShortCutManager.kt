/*
 * Keeps shortcut badge values in property rows under owner id -3 and tag short_cut_badge_count,
 * one key per badge, and exposes them as one observed list. Instance updates run one at a time on
 * a private single-thread executor: construction queues the mail, board, EAS and contacts updates,
 * and applyBadgeUpdate queues a single badge after it rereads the account id. The companion's
 * saveBadgeValue does the insert-or-update for both instance and static callers, and hasBadgeCount
 * reads the contact badge.
 */
package jalvino

import androidx.lifecycle.LiveData
import app.common.enums.ShortcutTarget
import app.eas.EasDocumentRepository
import app.log.LogWriter
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.support2.SettingEntityFactory
import app.task.FolderCache
import app.util.isSameNonBlank
import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.MpShortCutBadge
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import contacts.photo.OrganizationUserSearch
import java.util.concurrent.Executors
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShortCutManager(private val database: MpDatabase, private val apiHelper: DataApiFactory) : ShortCutBadgeSource,
    KoinComponent {

    private val settings: GeneralPreferences by inject()

    private val boardSettings: AccountPreferences by inject()

    /**
     * Observed from construction on; getShortCutBadges returns this same LiveData to every caller.
     */
    private val badgeCounts = database.alarmSettingDao.observeShortCutBadges(
        -3L,
        "short_cut_badge_count"
    )

    /**
     * One thread runs tasks in submit order, so badge writes and accountId changes never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Captured at construction for the initial task; applyBadgeUpdate rereads it from settings
     * before each single update.
     */
    private var accountId = settings.accountId

    init {
        executor.submit(Runnable {
            // The four updates share one try block, so an exception in the mail update skips the
            // board, EAS and contacts updates; it is logged, not rethrown.
            try {
                updateMailBadge()
                updateBoardBadge()
                updateEasBadge()
                updateContactsBadge()
            } catch (e: Exception) {
                LogWriter.error("MpShortCutManager", -1L, "unexpected", e)
            }
        })
    }

    override fun getShortCutBadges(): LiveData<List<MpShortCutBadge>> {
        return badgeCounts
    }

    override fun applyBadgeUpdate(shortCutType: ShortcutTarget) {
        executor.submit(Runnable {
            try {
                accountId = settings.accountId

                // Targets without a branch are ignored, and any exception is logged so the
                // executor goes on with later tasks.
                when (shortCutType) {
                    ShortcutTarget.EMAIL -> updateMailBadge()
                    ShortcutTarget.BOARD -> updateBoardBadge()
                    ShortcutTarget.EAS -> updateEasBadge()
                    ShortcutTarget.CONTACTS -> updateContactsBadge()
                    else -> {}
                }
            } catch (e: Exception) {
                LogWriter.error("MpShortCutManager", -1L, "unexpected", e)
            }
        })
    }

    private fun fetchApprovalCount(accountId: Long): Long {
        // A new EasDocumentRepository is built for each count request.
        val repo = EasDocumentRepository(
            database,
            apiHelper,
            OrganizationUserSearch(database.contactDao)
        )
        return repo.fetchDocumentCount(accountId, MpSystemEasBox.APPROVALS_OPENED, null)
    }

    private fun updateBoardBadge() {
        // Stored as 1 or 0 from the board preference flag rather than as a count.
        saveBadge("short_cut_badge_count", "board_badge_count",
            if (boardSettings.boardShortCutBadge) "1" else "0")
    }

    private fun updateContactsBadge() {

    }

    private fun updateEasBadge() {
        val account = database.accountStoreDao.findAccount(accountId)
        // A missing account or capability counts as no EAS, and the stored value is then left as
        // it was rather than reset.
        val eas = account?.capability?.eas ?: false
        // The approval badge is only stored for accounts with EAS capability
        if (eas) {
            val easBadgeCount = fetchApprovalCount(accountId)
            saveBadge("short_cut_badge_count", "eas_badge_count", easBadgeCount.toString())
        }
    }

    private fun updateMailBadge() {
        // Reloads the folders of the current accountId, finds the row of the reserved unread
        // mailbox and stores that folder's unread count as text.
        val folderCache = FolderCache(accountId, database.syncFolderDao).reload()
        val unreadId = folderCache.findRowIdByRemoteId(MpMailboxType.UNREAD.reservedId)
        saveBadge(
                "short_cut_badge_count",
                "mail_badge_count",
                folderCache.getUnreadCount(unreadId).toString()
        )
    }

    private fun saveBadge(tag: String, key: String, value: String) {
        saveBadgeValue(database, tag, key, value)
    }

    companion object {
        /**
         * Reads the contact badge. A stored 1 gives true, while 0, a missing row, a null value or
         * text that toLong cannot parse gives false; the parse error is printed and swallowed.
         */
        fun hasBadgeCount(database: MpDatabase): Boolean {
            try {
                val properties = database.alarmSettingDao.getBadges(-3L,
                    "short_cut_badge_count", "contact_badge_count")

                val badge = properties.firstOrNull()
                val count = badge?.valueOrNull?.toLong() ?: 0L
                if (count > 0L) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun setContactBadge(database: MpDatabase, enabled: Boolean) {
            saveBadgeValue(database, "short_cut_badge_count", "contact_badge_count",
                if (enabled) "1" else "0")
        }

        /**
         * Insert-or-update keyed by owner -3, tag and key. With no row, a new tagged setting is
         * inserted; otherwise only the first row is updated, and only when isSameNonBlank reports
         * that the value differs. Errors are logged and swallowed, so callers never see a failure.
         */
        fun saveBadgeValue(database: MpDatabase, tag: String, key: String, value: String) {
            try {
                val properties = database.alarmSettingDao.getBadges(
                    -3L,
                    tag,
                    key)
                if (properties.isEmpty()) {
                    val create = SettingEntityFactory.createTaggedSetting(tag, key, value)

                    database.alarmSettingDao.insertProperty(create)

                } else if (!value.isSameNonBlank(properties.first().valueOrNull)) {
                    val entity = properties.first()
                    entity.valueOrNull = value
                    database.alarmSettingDao.updateProperty(entity)
                }
            } catch (e: Exception) {
                LogWriter.error("MpShortCutManager", -1L, "unexpected", e)
            }
        }
    }
}
