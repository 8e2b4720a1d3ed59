/*
 * Decides how the new attachments of an outgoing mail are uploaded, then runs the matching
 * uploader as an ExecutorOps step and returns its SendResults. buildParam reads the account from
 * paramBuilder. prepare then loads the mail read/write setting and picks an UploadRoute from item
 * count, the force flag and size limits. The closure from request resolves the sid, runs
 * StaticResultLoader, MailServerUploader or FilefreeUploader, and collects their results. The
 * steps share state through mutable fields, so buildParam must run before prepare and prepare
 * before the closure; otherwise account id -1 and route NONE are used.
 */
package app.upload

import android.content.Context
import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.data.ResultProvider
import app.executor.ExecutorOps
import app.log.LogWriter
import app.settings.MailSettingRepository
import app.support2.CrashLogger
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import mail.send.AttachmentUploader
import mail.send.SendResult

/**
 * newItems are the items actually uploaded and always counted toward size; attachedItems only
 * count toward size in the two online-draft transfer modes.
 */
internal class AttachmentUploadContent(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val mailSetting: MailSettingRepository,
    private val paramBuilder: () -> AttachmentUploader.UploadParam,
    private val newItems: List<MpUploadAttachment>,
    private val attachedItems: List<MpAttachment>,
) : ExecutorOps<AttachmentUploadContent.UploadParam, MpResource<List<SendResult>>, List<SendResult>> {

    /**
     * Wraps the caller's upload parameters so the same value flows from buildParam into prepare
     * and request.
     */
    data class UploadParam(val defaultParam: AttachmentUploader.UploadParam)

    /**
     * NONE is chosen when there are no new items and yields an empty result without uploading
     * anything.
     */
    internal enum class UploadRoute {
        NONE,
        MAIL_SERVER,
        FILEFREE,
    }

    companion object {
        private const val TAG = "AttUploadContent"

        // 20 MiB
        private const val DEFAULT_FILE_FREE_SIZE = 20L * 1024 * 1024
    }

    /**
     * Null until prepare runs; every getter below then falls back to its default.
     */
    private var readWriteSetting: QueryResult<MpResource<MpSettingMailReadWrite>>? = null

    /**
     * Both ids are set to the account id in buildParam and stay -1 before that; resultId keys
     * every returned result.
     */
    private var resultId: Long = -1L
    private var accountId: Long = -1L
    /**
     * Written only by prepare and read by the request closure.
     */
    private var uploadRoute: UploadRoute = UploadRoute.NONE

    /**
     * Folder ids from the read/write setting, passed to FilefreeUploader; empty if the setting is
     * absent, failed or has no data.
     */
    private val fileFreeServers: List<String>
        get() {
            val settingReadWrite = readWriteSetting ?: return emptyList()
            if (settingReadWrite.isSuccess.not()) {
                LogWriter.error(
                    TAG,
                    accountId,
                    "failed to load fileFreeServers: ${settingReadWrite.code}, ${settingReadWrite.message}"
                )
                return emptyList()
            }

            val localReadWrite = settingReadWrite.value ?: return emptyList()
            return localReadWrite.data?.folderIds ?: return emptyList()
        }

    /**
     * senderName from the read/write setting; any missing step gives an empty string, which makes
     * resolveSid fall back to the account email.
     */
    private val serverSid: String
        get() {
            val settingReadWrite = readWriteSetting ?: return ""
            if (settingReadWrite.isSuccess.not()) {
                LogWriter.error(
                    TAG,
                    accountId,
                    "failed to load serverSid: ${settingReadWrite.code}, ${settingReadWrite.message}"
                )
                return ""
            }

            val localReadWrite = settingReadWrite.value ?: return ""
            return localReadWrite.data?.senderName ?: ""
        }

    /**
     * Converts the setting from megabytes to bytes, e.g. a setting of 10 gives 10 * 1024 * 1024 =
     * 10485760; zero or negative values log a warning and use the default.
     */
    private val fileFreeUploadLimit: Long
        get() {
            val settingReadWrite = readWriteSetting ?: return DEFAULT_FILE_FREE_SIZE
            if (settingReadWrite.isSuccess.not()) {
                LogWriter.error(
                    TAG,
                    accountId,
                    "failed to load fileFreeUploadSize: ${settingReadWrite.code}, ${settingReadWrite.message}"
                )
                return DEFAULT_FILE_FREE_SIZE
            }

            val maxAttachmentSize = settingReadWrite.value?.data?.maxAttachmentSize
            val uploadSize = if (maxAttachmentSize == null) {
                DEFAULT_FILE_FREE_SIZE
            } else if (maxAttachmentSize > 0) {
                maxAttachmentSize * 1024 * 1024
            } else {
                LogWriter.warning(
                    TAG,
                    accountId,
                    "invalid attachment limit: $maxAttachmentSize(MB). set to default !"
                )
                DEFAULT_FILE_FREE_SIZE
            }

            LogWriter.info(TAG, accountId, "attachment upload limit setting: $uploadSize bytes")
            return uploadSize
        }

    /**
     * Prefers the setting value, then the account email; if both are empty it logs and records an
     * exception but still returns an empty sid, so the upload proceeds.
     */
    private fun resolveSid(local: String, account: String): String {
        LogWriter.verbose(TAG, accountId, "sid: [setting:$local, account:$account]")

        if (local.isNotEmpty()) {
            return local
        }
        if (account.isNotEmpty()) {
            return account
        }
        LogWriter.warning(TAG, accountId, "sid not found !")
        CrashLogger.recordException(IllegalArgumentException("sid not found"))
        return ""
    }

    /**
     * Checks run in order and the first match wins. Example: 3 recipients with 400 MiB of files
     * give 1200 MiB, above 1 GiB, so FILEFREE. Only online-draft modes add the 2 GiB check on
     * (files + body) * recipients. Otherwise files strictly below the limit go to MAIL_SERVER; a
     * total exactly equal to the limit goes to FILEFREE. A recipient count of zero makes both
     * products zero, skipping the first two checks.
     */
    private fun getUploadRoute(
        accountId: Long,
        transferMode: MpTransferMode,
        message: Long,
        sharedRecipients: Long,
        newItems: List<MpUploadAttachment>,
        attachedItems: List<MpAttachment>
    ): UploadRoute {
        val uploadLimit = fileFreeUploadLimit
        val fileSize = getTotalFileSize(transferMode, newItems, attachedItems)

        val transferSize = sharedRecipients * fileSize
        if (transferSize > 1024 * 1024 * 1024) {
            //Note. If this value exceeds 1G, change to APIs for large files immediately.
            LogWriter.verbose(TAG, accountId, "attachment constraints#1: $transferSize")
            return UploadRoute.FILEFREE
        }

        if (transferMode == MpTransferMode.SAVE_ONLINE_DRAFT || transferMode == MpTransferMode.SEND_ONLINE_DRAFT) {
            //Note. If a mail requires more than 2G, use APIs for large files.
            val mailSize = (fileSize + message) * sharedRecipients
            if (mailSize > 2L * 1024 * 1024 * 1024) {
                LogWriter.verbose(TAG, accountId, "attachment constraints#2: $mailSize")
                return UploadRoute.FILEFREE
            }
        }

        LogWriter.verbose(TAG, accountId, "upload limit: $uploadLimit Bytes, total file size: $fileSize")
        return if (fileSize < uploadLimit) {
            UploadRoute.MAIL_SERVER
        } else {
            UploadRoute.FILEFREE
        }
    }

    /**
     * The total is found by reading each new item's stream to its end. A failing item is logged
     * and recorded rather than thrown. It adds only the bytes read before the failure, and the sum
     * continues with the next item.
     */
    private fun getTotalFileSize(mode: MpTransferMode, newItems: List<MpUploadAttachment>, attachedItems: List<MpAttachment>): Long {
        var fileSize = 0L
        if (mode == MpTransferMode.SAVE_ONLINE_DRAFT || mode == MpTransferMode.SEND_ONLINE_DRAFT) {
            attachedItems.forEach { fileSize += it.size }
        }
        newItems.forEach {
            try {
                val stream = context.contentResolver.openInputStream(it.uri)
                if (stream != null) {
                    // The stream is read to its end, since available() does not report the real
                    // length for many providers.
                    stream.use { s ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = s.read(buffer)
                            if (read < 0) break
                            fileSize += read
                        }
                    }
                } else {
                    // Thrown inside the try, so a null stream is caught below and the item adds
                    // zero bytes.
                    throw MailApiException(50000017, "can't open stream: ${it.uri}")
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)
                CrashLogger.recordException(e)
            }
        }
        return fileSize
    }

    /**
     * Calls paramBuilder once and stores its account id for prepare, logging and result ids.
     */
    override fun buildParam(): QueryParam<UploadParam> {
        val param = paramBuilder()
        val uploadParam = UploadParam(param)
        resultId = param.account.id
        accountId = param.account.id
        return QueryParam(resultId, uploadParam)
    }

    /**
     * The work is deferred into a closure. sid and route are read when it is invoked, so prepare's
     * values apply.
     */
    override fun request(param: UploadParam): () -> QueryResult<List<SendResult>> {
        return {
            val fullResult = ArrayList<SendResult>()
            val sid = resolveSid(serverSid, param.defaultParam.account.email)

            val executor = when (uploadRoute) {
                UploadRoute.NONE -> StaticResultLoader(accountId)
                UploadRoute.MAIL_SERVER -> MailServerUploader(database, apiHelper, accountId, sid, newItems)
                UploadRoute.FILEFREE -> FilefreeUploader(database, apiHelper, accountId, sid, newItems, fileFreeServers)
            }

            // A failed uploader result is rethrown as MailApiException with its code and message.
            // A success whose value or data is null adds nothing, leaving an empty list.
            val queryResult = executor.execute()
            if (queryResult.isSuccess) {
                queryResult.value?.data?.let { fullResult.addAll(it) }
            } else {
                LogWriter.error(TAG, resultId, "attachment upload failure: ${queryResult.code} ${queryResult.message}")
                throw MailApiException(queryResult.code, queryResult.message)
            }

            QueryResult.success(resultId, fullResult)
        }
    }

    /**
     * Error results carry an empty list and the resultId set in buildParam.
     */
    override fun buildError(errorCode: Int, message: String): MpResource<List<SendResult>> {
        return MpResource.error(resultId, errorCode, message, emptyList())
    }

    /**
     * The setting is loaded synchronously before choosing the route, since the size limit getter
     * reads it. Empty newItems give NONE even if attachedItems exist. The force flag selects
     * FILEFREE without the size checks, so streams are not read. Body size and recipient count
     * feed the size checks.
     */
    override fun prepare(param: UploadParam) {
        readWriteSetting = mailSetting.loadReadWriteExecutor(accountId, false).execute()
        uploadRoute = if (newItems.isEmpty()) {
            UploadRoute.NONE
        } else {
            if (param.defaultParam.isEnforceFilefree) {
                UploadRoute.FILEFREE
            } else {
                getUploadRoute(
                    param.defaultParam.account.id,
                    param.defaultParam.transferMode,
                    param.defaultParam.bodySize,
                    param.defaultParam.recipientCount,
                    newItems,
                    attachedItems
                )
            }
        }
    }

    override fun buildResult(param: UploadParam, loaded: List<SendResult>): MpResource<List<SendResult>> {
        return MpResource.success(resultId, loaded)
    }

    /**
     * Returns a successful empty list without network access, so the NONE route reports success.
     */
    private class StaticResultLoader(private val id: Long) : ResultProvider<MpResource<List<SendResult>>> {
        override fun execute(): QueryResult<MpResource<List<SendResult>>> {
            return QueryResult.success(id, MpResource.success(id, listOf()))
        }
    }
}
