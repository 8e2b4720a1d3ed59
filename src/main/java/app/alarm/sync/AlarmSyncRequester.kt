/*
 * Upsyncs alarm settings. The handler accepts one command, loads the current push setting in
 * performSync and keeps it in settingResource, then in onTaskFinished compares it with the stored
 * alarm properties and writes back what differs. performSync must run before onTaskFinished,
 * because the field is the only link between them. If the query fails, the field keeps any earlier
 * value. The comparison checks the keys in a fixed order and stops after the first group that
 * differs, so several differences are written over several runs.
 */
package app.alarm.sync

import app.pushdto.PushSettingDto
import app.notify.NotifyFolders
import app.notify.NotifyToMe
import app.notify.NotifyAllParam
import app.log.LogWriter
import app.mail.model.AccountProperty
import app.mail.packing.StringListCodec
import app.push.PushSettingManager
import app.settings.JsonHelper
import app.sync.DelayedRequestHandler
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource

/**
 * Upsyncs alarm settings by comparing the loaded PushSettingDto with the stored account properties
 * and writing back what differs.
 */
class AlarmSyncRequester(
    private val database: MpDatabase,
    private val settingLoader: PushSettingManager,
) : DelayedRequestHandler() {

    /**
     * Sets the inherited delayMillis to 3000 when the handler is built, before any request is
     * handled.
     */
    init {
        delayMillis = 3000L
    }

    // alarm setting loaded by performSync, applied in onTaskFinished
    private var settingResource: MpResource<PushSettingDto>? = null

    /**
     * Only SETTING_ALARM_UPSYNC returns true; every other command is rejected.
     */
    override fun isValidCommand(cmd: SyncCommand): Boolean {
        return when (cmd) {
            SyncCommand.SETTING_ALARM_UPSYNC -> true
            else -> false
        }
    }

    /**
     * Runs the setting query with execute() and stores the value only when the result is a
     * success, so a failed query leaves the previous settingResource untouched.
     */
    override fun performSync(request: SyncRequestEvent) {
        LogWriter.info("AlarmSyncRequester", request.accountId, "process request: ${request.command}, param=")

        val result = settingLoader
            .createSettingQuery()
            .execute()

        if (result.isSuccess) {
            settingResource = result.value
        }
    }

    override fun onTaskFinished(request: SyncRequestEvent) {
        LogWriter.info("AlarmSyncRequester", request.accountId, "afterProcess")

        // Returns quietly when no setting has been loaded yet or the loaded resource carries no
        // data.
        val resource = this.settingResource ?: return
        val setting = resource.data ?: return

        try {
            // update the stored alarm properties when the setting is not synced yet.
            if (!setting.isSynced) {
                // May throw MailApiException.
                syncAlarmSettings(
                    setting = setting,
                    properties = database.alarmSettingDao
                        .getBadgeList(-4L, "alarm_setting")
                )
            }
        } catch (e: MailApiException) {
            // Errors are logged under account id -1, not request.accountId. Neither catch block
            // rethrows, so a failed comparison only leaves a log entry.
            LogWriter.error("AlarmSyncRequester", -1L, "failed to update push properties", e)
        } catch (e: Exception) {
            LogWriter.error("AlarmSyncRequester", -1L, "unexpected", e)
        }
    }

    /**
     * All seven properties must be present with non-null values before anything is compared. If
     * any one is missing, this throws MailApiException and writes nothing. find takes the first
     * property with a matching key, so duplicate keys resolve to the earliest one in the list.
     */
    @Throws(MailApiException::class)
    private fun syncAlarmSettings(
        setting: PushSettingDto,
        properties: List<AccountProperty>,
    ) {
        val notifyAll = properties.find {
            it.keyOrNull == KEY_NOTIFY_ALL
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        val dontDisturbTime = properties.find {
            it.keyOrNull == KEY_DO_NOT_DISTURB
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        val excludeMail = properties.find {
            it.keyOrNull == KEY_EXCLUDE_MAIL
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        val excludeEas = properties.find {
            it.keyOrNull == KEY_EXCLUDE_EAS
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        val excludeCal = properties.find {
            it.keyOrNull == KEY_EXCLUDE_CAL
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        val excludeFolders = properties.find {
            it.keyOrNull == KEY_EXCLUDE_FOLDERS
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        val notifyToMe = properties.find {
            it.keyOrNull == KEY_NOTIFY_TO_ME
        }?.valueOrNull ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        // Compare the setting data with the stored properties one by one;
        // when a difference is detected, update it and then return early.

        val backupNotifyOption = JsonHelper.instance
            .fromJson(notifyAll, NotifyAllParam::class.java)

        // Compares by equality against the JSON-decoded stored value. When the option is
        // rewritten, it is serialized back to JSON into the same property object, which is then
        // passed to update.
        if (setting.notifyOption != backupNotifyOption) {
            properties.find {
                it.keyOrNull == KEY_NOTIFY_ALL
            }?.also {
                val serializedObject = JsonHelper.instance
                    .toJson(setting.notifyOption)
                it.valueOrNull = serializedObject
                database.alarmSettingDao.update(it)
            }
            return
        }

        // Each unpacked element goes through toInt. A non-numeric element throws
        // NumberFormatException, which reaches the generic catch in onTaskFinished. For example,
        // an element list ["22","7"] becomes [22, 7], which matches a setting of [22, 7], so the
        // check falls through.
        val backupIntList = StringListCodec
            .unpack(dontDisturbTime).map { it.toInt() }

        // A null setting list is compared as an empty list; a differing list is stored packed,
        // or "" when pack returns null.
        if ((setting.doNotDisturbTime ?: emptyList()) != backupIntList) {
            properties.find {
                it.keyOrNull == KEY_DO_NOT_DISTURB
            }?.also {
                val packedList = StringListCodec.pack(
                    setting.doNotDisturbTime?.map { value -> value.toString() } ?: emptyList()) ?: ""
                it.valueOrNull = packedList
                database.alarmSettingDao.update(it)
            }
            return
        }

        val excludeMailInt = StringListCodec
            .unpack(excludeMail).map { it.toInt() }

        // List equality depends on order. A setting of [1, 2] against a stored [2, 1] counts as
        // different and rewrites exclude_mail.
        if (setting.excludeMail != excludeMailInt) {
            properties.find {
                it.keyOrNull == KEY_EXCLUDE_MAIL
            }?.also {
                val packedList = StringListCodec.pack(
                    setting.excludeMail?.map { value -> value.toString() } ?: emptyList()) ?: ""
                it.valueOrNull = packedList
                database.alarmSettingDao.update(it)
            }
            return
        }

        val excludeEasInt = StringListCodec
            .unpack(excludeEas).map { it.toInt() }

        // Same unpack, compare and pack steps as exclude_mail, applied to the EAS exclusion list.
        if (setting.excludeEas != excludeEasInt) {
            properties.find {
                it.keyOrNull == KEY_EXCLUDE_EAS
            }?.also {
                val packedList = StringListCodec.pack(
                    setting.excludeEas?.map { value -> value.toString() } ?: emptyList()) ?: ""
                it.valueOrNull = packedList
                database.alarmSettingDao.update(it)
            }
            return
        }

        val excludeCalInt = StringListCodec
            .unpack(excludeCal).map { it.toInt() }

        // Same steps again, applied to the calendar exclusion list.
        if (setting.excludeCal != excludeCalInt) {
            properties.find {
                it.keyOrNull == KEY_EXCLUDE_CAL
            }?.also {
                val packedList = StringListCodec.pack(
                    setting.excludeCal?.map { value -> value.toString() } ?: emptyList()) ?: ""
                it.valueOrNull = packedList
                database.alarmSettingDao.update(it)
            }
            return
        }

        val excludeFoldersInt = StringListCodec
            .unpack(excludeFolders).map { it.toInt() }

        // notify_to_me holds a JSON NotifyToMe. A decode that yields null aborts with
        // MailApiException before the folders are compared.
        val folderFilter = JsonHelper.instance
            .fromJson(notifyToMe, NotifyToMe::class.java) ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)

        // Combines the stored folder ids and the filter into one NotifyFolders, so they can be
        // compared with setting.excludeFolders in a single equality check.
        val settingExcludeSettings = NotifyFolders
            .create(excludeFoldersInt, folderFilter)

        // Folder ids and the filter are compared as one NotifyFolders, so a difference rewrites
        // both exclude_folders and notify_to_me.
        if (setting.excludeFolders != settingExcludeSettings) {
            properties.find {
                it.keyOrNull == KEY_EXCLUDE_FOLDERS
            }?.also {
                val packedList = StringListCodec.pack(
                    setting.excludeFolders?.folderIds?.map { value -> value.toString() } ?: emptyList()) ?: ""
                it.valueOrNull = packedList
                database.alarmSettingDao.update(it)
            }
            properties.find {
                it.keyOrNull == KEY_NOTIFY_TO_ME
            }?.also {
                // exclude_folders has already been updated by the time this throws. In that case
                // notify_to_me keeps its previous value.
                val filter = setting.excludeFolders?.filter
                    ?: throw MailApiException(MRE_MP_INTERNAL_ERROR)
                val serializedObject = JsonHelper.instance
                    .toJson(filter)
                it.valueOrNull = serializedObject
                database.alarmSettingDao.update(it)
            }
            return
        }
    }

    /**
     * Returns the fixed label for this handler.
     */
    override fun describeHandler(): String {
        return "AlarmSyncRequester"
    }

    /**
     * The keys must match keyOrNull in the rows returned by getBadgeList. MRE_MP_INTERNAL_ERROR is
     * the code carried by every MailApiException thrown in this class.
     */
    companion object {
        private const val KEY_NOTIFY_ALL = "notify_all"
        private const val KEY_DO_NOT_DISTURB = "do_not_disturb_time"
        private const val KEY_EXCLUDE_MAIL = "exclude_mail"
        private const val KEY_EXCLUDE_EAS = "exclude_eas"
        private const val KEY_EXCLUDE_CAL = "exclude_cal"
        private const val KEY_EXCLUDE_FOLDERS = "exclude_folders"
        private const val KEY_NOTIFY_TO_ME = "notify_to_me"

        private const val MRE_MP_INTERNAL_ERROR = 50800004
    }
}
