/*
 * Downloads an email attachment. prepare looks up the mailbox and the account, then turns the
 * mailbox's remote id and type into the name kept in mailId. createCall requests the attachment
 * from the mail API by that name, the message id and the attachment id.
 */
package app.download3

import androidx.lifecycle.MutableLiveData
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import api.Timeout
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import app.data.QueryParam
import app.params.EmailParam
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import progress.ProgressListener
import retrofit2.Call
import okhttp3.ResponseBody

class MailDownloadSource(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val mailParam: EmailParam
) : DownloadSource {
    /**
     * Filled by prepare and sent unchanged by createCall, so prepare has to run first.
     */
    private var mailId: String = ""

    @Throws(MailApiException::class)
    override fun prepare(): QueryParam<DownloadItem> {
        // An unknown mailbox fails with 50000003 and an unknown account with 50000004, both before
        // mailId is assigned.
        val mailboxEntity = database.syncFolderDao.findMailbox(mailParam.mailBoxId) ?: throw MailApiException(
            50000003
        )
        val account = database.accountStoreDao.getContact(mailParam.accountId) ?: throw MailApiException(
            50000004
        )
        // fall back to the numeric remote mailbox id when the type has no query id
        mailId = MpSystemMailbox.getMailboxName(mailboxEntity.mailboxId, mailboxEntity.type)
        return QueryParam(mailParam.accountId, DownloadItem(account))
    }

    override fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody> {
        val listener = ProgressListener(progress)
        // The MAIL API is requested with VERY_SLOW latency and cast to MailApi, so any other
        // returned type throws ClassCastException.
        val mailApi = apiHelper.getApi(
            param.account,
            ApiCategory.MAIL,
            listener,
            latency = Timeout.VERY_SLOW
        ) as MailApi
        return mailApi.downloadAttachment(mailId, mailParam.messageId, mailParam.attachmentId)
    }
}
