/*
 * Rejects a request when the address stored on any row for the target messages has a domain
 * contained in the account's aliases setting. request finds those rows across all of the account's
 * sync folders and loads the mail settings. It then compares each address's domain and throws
 * MailApiException on a match or when the settings cannot be read; otherwise it returns a function
 * that reports success. The resource id is never set here, so every result carries -1.
 */
package app.mail.message

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.settings.MailSettingRepository
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import app.mail.message.MessageQuery.CheckDomainParam
import app.config.ErrorCode

class LocalDomainCheckTask(
    private val database: MpDatabase,
    private val mailSetting: MailSettingRepository,
    private val defaultParamBuilder: () -> CheckDomainParam
) : ExecutorOps<LocalDomainCheckTask.Param, MpResource<Boolean>, Boolean> {
    private var resourceId: Long = -1

    private fun onLoaded(
        param: Param,
        loaded: Boolean
    ): MpResource<Boolean> {
        return MpResource.success(resourceId, true)
    }

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        val param = Param(defaultParam)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1, "onFailure: $errorCode $message")
        return MpResource.error(
            id = -1,
            errorCode = errorCode,
            msg = message,
            data = false
        )
    }

    override fun prepare(param: Param) {
        // nothing
    }

    override fun request(param: Param): () -> QueryResult<Boolean> {
        // The senders of the target messages, looked up in every mailbox of the account.
        val mailboxIds = database.syncFolderDao.getSyncFolders(param.defaultParam.account.id).map { it.id }.toTypedArray()
        // Only rows whose recipient is non-null take part in the comparison below.
        val recipientRefs = database.mailboxMessageDao.findByMessageIds(
            mailboxIds,
            param.defaultParam.targetList.toTypedArray()
        )

        // The settings are loaded synchronously through execute, so the whole check runs inside
        // request and its exceptions are thrown there, not by the returned function.
        val settingResult = mailSetting.loadReadWriteExecutor(param.defaultParam.account.id, false).execute()
        if (settingResult.isSuccess) {
            settingResult.value?.data?.aliases?.let {
                val blockedAddresses = recipientRefs.mapNotNull { recipient ->
                    recipient.recipient?.let { email ->
                        val split = email.rawAddress.split("@")
                        val domain = split.getOrNull(1) ?: ""
                        if (it.contains(domain)) {
                            recipient
                        } else {
                            null
                        }
                    }
                }

                if (blockedAddresses.isNotEmpty()) {
                    // One target yields the not-exist code and more than one the partly-exist
                    // code; with no targets the check falls through to success.
                    if (param.defaultParam.targetList.size == 1) {
                        throw MailApiException(ErrorCode.NOT_EXIST_MAIL_ADDRESS_CODE)
                    } else if (param.defaultParam.targetList.size > 1) {
                        throw MailApiException(ErrorCode.PARTLY_EXIST_MAIL_ADDRESS_CODE)
                    }
                }

                return {
                    QueryResult.success(resourceId, true)
                }
            }
        }
        // Reached when loading the settings fails or the settings carry no aliases.
        throw MailApiException(50000012)
    }

    override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
        return onLoaded(param, loaded)
    }

    data class Param(
        val defaultParam: CheckDomainParam
    )

    companion object {
        private const val TAG = "MessageLocalDomainCheck"
    }
}
