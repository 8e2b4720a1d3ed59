/*
 * Builds the remote requests for a chunked upload to the file-free server and its finishing call,
 * plus a chunk request handled by UploadCanceler. Each public method logs the call, creates a
 * function that loads the account from the database on demand, and wraps the matching task in a
 * RemoteExecutor whose provider the caller runs. Chunk and finish calls yield a String resource,
 * the mail-server call a Boolean one.
 */
package mail.send

import api.DataApiFactory
import app.data.ResultProvider
import app.log.LogWriter
import app.fetch.RemoteExecutor
import app.task.MailApiException
import app.upload.ChunkUploader
import app.upload.FinishUploader
import app.upload.UploadCanceler
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import okhttp3.MultipartBody

/**
 * 파일--프리 업로드를 위한 provider.
 * 실제 기능은 [ChunkUploader]와 [FinishUploader]에 각각 위임한다.
 */
class FilefreeUploadQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {

    data class AccountParam(val account: MpAccount)

    /**
     * Carries one already built multipart body; the same type serves both uploadChunk and
     * uploadChunkToMailServer.
     */
    data class ChunkParam(val body: MultipartBody)

    /**
     * totalSize is an Int, so it can hold at most 2,147,483,647.
     */
    data class FinishFieldParam(
        val ukey: String,
        val cid: String,
        val fileEmailId: String,
        val fileKey: String,
        val uploadMode: String,
        val uuid: String,
        val filename: String,
        val totalSize: Int,
        val totalPartCount: Int
    ) {
        /**
         * flag and source sit in the class body, so every instance has these values and they are
         * left out of equals, hashCode, copy and toString.
         */
        val flag = "Y"
        val source = "webmail"
    }

    /**
     * A missing account throws MailApiException with code 50000004 when the returned function
     * runs, not when it is created.
     */
    private fun createAccountProvider(accountId: Long): () -> AccountParam {
        return {
            // account
            val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
            AccountParam(account)
        }
    }

    fun uploadChunk(accountId: Long, chunk: ChunkParam, resourceUrl: String): ResultProvider<MpResource<String>> {
        LogWriter.info(TAG_ATTACHMENT, accountId,"uploadToFilefreeServer")
        val params = createAccountProvider(accountId)
        return RemoteExecutor(ChunkUploader(apiHelper, params, chunk, resourceUrl))
    }

    fun finishUpload(accountId: Long, resourceUrl: String, field: FinishFieldParam): ResultProvider<MpResource<String>> {
        LogWriter.info(TAG_ATTACHMENT, accountId,"uploadToFilefreeServerFinish")
        val provider = createAccountProvider(accountId)
        return RemoteExecutor(FinishUploader(apiHelper, provider, resourceUrl, field))
    }

    fun uploadChunkToMailServer(accountId: Long, chunk: ChunkParam): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG_ATTACHMENT, accountId,"uploadToMailServer")
        val params = createAccountProvider(accountId)
        return RemoteExecutor(UploadCanceler(apiHelper, params, chunk))
    }

    companion object {

        private const val TAG_ATTACHMENT = "MpMsgAttQuery"
    }

}
