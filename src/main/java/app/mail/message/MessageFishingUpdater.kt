/*
 * Unregisters a message as phishing on the server, then drops locally stored bodies of messages
 * from the same sender domain and IP. buildParams records the message id, and prepare refuses a
 * blank domain. newCall looks up the mailbox's sync folder type in the database to choose the
 * server target, and parseResponse does the local cleanup. Both database steps use the account id
 * taken from the parameter.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.mail.message.MessageQuery.FishingParam
import app.support2.CrashLogger
import app.task.MailApiException
import app.util.isSameNonBlank
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call
import okhttp3.ResponseBody

internal class MessageFishingUpdater(
    private val apiHelper: DataApiFactory,
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> FishingParam,
) : RemoteOps<MessageFishingUpdater.Param, MpResource<Boolean>, ResponseBody> {
    data class Param(val defaultParam: FishingParam)

    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        requestId = defaultParam.messageId

        return QueryParam(defaultParam.account.id, Param(defaultParam))
    }

    @Throws(MailApiException::class)
    override fun newCall(param: Param): Call<ResponseBody> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        // If the mailbox has no sync folder, or the folder has no type, a MailApiException is
        // thrown and no request is sent.
        val type = database.syncFolderDao.getSyncFolderByMailbox(
            param.defaultParam.account.id, param.defaultParam.remoteMailboxId
        )?.type?.queryId ?: throw MailApiException(50000005)
        return api.unregisterPhishing(type, param.defaultParam.messageId)
    }

    @Throws(MailApiException::class)
    override fun prepare(param: Param) {
        // A blank domain would turn the domain pattern into "%@%", which matches any address with
        // an @. So it is recorded and refused here.
        if (param.defaultParam.domain.isBlank()) {
            val e = Exception("empty domain")
            CrashLogger.recordException(e)
            throw MailApiException(50200014, "empty domain")
        }
    }

    override fun parseResponse(
        param: Param, loaded: ResponseBody, headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        val senders =
            database.attachmentDao.getDomainIps("%@${param.defaultParam.domain}%", "%${param.defaultParam.ip}%")
        // Keep only messages whose sender domain and IP match exactly
        val messageIds = when {
            // Repeats the blank check from prepare, so a blank domain can never lead to a delete.
            param.defaultParam.domain.isBlank() -> emptyArray()
            senders != null -> senders
                .filter { sender ->
                    sender.fromRecipient.rawAddress.split("@").getOrNull(1)
                        .isSameNonBlank(param.defaultParam.domain) &&
                            sender.senderLocale.ip.isSameNonBlank(param.defaultParam.ip)
                }
                .map { it.messageId }.toTypedArray()
            else -> emptyArray()
        }

        // When no stored message matches, nothing is deleted or logged.
        if (messageIds.isNotEmpty()) {
            val rs = database.messagePartDao
                .deleteBodies(param.defaultParam.account.id, messageIds, 0)
            LogWriter.verbose(
                "MessageUpdateFishing",
                requestId,
                "local message body is update ${if (rs == 1) "success" else "failure"}"
            )
        }

        return MpResource.success(requestId, true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.verbose(
            "MessageUpdateFishing",
            -1L,
            "onFailure: $errorCode $message"
        )
        return MpResource.error(requestId, errorCode, message, false)
    }

    companion object
}
