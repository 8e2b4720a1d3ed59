/*
 * Uploads each attachment to a filefree server in 2 MB pieces sent as multipart form requests, and
 * collects the data strings the server returns as results. execute looks up the account, chooses
 * the target hosts once and makes one file key for the whole batch. For each attachment it counts
 * the size from one stream and reads the chunks in order from another, sending each through
 * FilefreeUploadQuery. A file of more than one chunk then needs a finish call with the same key,
 * uuid and chunk count. Any failure ends the whole batch with a MailApiException.
 */
package app.upload

import app.config.ErrorCode
import app.data.QueryResult
import app.data.ResultProvider
import app.log.LogWriter
import app.support2.CrashLogger
import app.support2.FileUtils
import app.task.MailApiException
import app.upload2.TargetSelector
import util.splitByDelimiter
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpUploadAttachment
import api.DataApiFactory
import mail.send.FilefreeUploadQuery
import mail.send.FilefreeUploadQuery.ChunkParam
import mail.send.FilefreeUploadQuery.FinishFieldParam
import mail.send.SendResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedInputStream
import java.util.Random
import java.util.UUID

/**
 * filefree 첨부파일 바이트 스트림을 나누어 전송합니다.
 */
class FilefreeUploader(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val accountId: Long,
    private val sid: String,
    private val attachments: List<MpUploadAttachment>,
    private val targets: List<String>,
) : ResultProvider<MpResource<List<SendResult>>> {

    /**
     * Shared by every chunk and finish call in execute; it is built from the database and api
     * factory passed to the constructor.
     */
    private val chunkUploader = FilefreeUploadQuery(database, apiHelper)

    /**
     * Builds the request for one chunk: chunkOffset is where the chunk starts in the file, and
     * chunkSize is how many valid bytes sit at the start of buffer. Only buffer[0, chunkSize) is
     * sent, so a short last chunk does not carry stale bytes from the earlier, larger one.
     */
    private fun buildRequest(
        account: MpAccount,
        sid: String,
        fileKey: String,
        filename: String,
        uuid: String,
        buffer: ByteArray,
        chunkTotalCount: Int,
        chunkIndex: Int,
        chunkOffset: Int,
        chunkSize: Int,
        fileSize: Int,
    ): ChunkParam {

        // multipart/form-data 요청 본문
        val body = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            // cid is the first '@'-separated piece of the account's email, or empty if there is none.
            // uploadMode reuses it, e.g. "mail.@user".
            val accountId = splitByDelimiter(account.email, "@").getOrNull(0) ?: ""
            if (sid.isNotEmpty()) addFormDataPart("ukey", sid)
            addFormDataPart("cid", accountId)
            addFormDataPart("scope", "webmail")
            addFormDataPart("file_emailid", account.email)
            addFormDataPart("uploadMode", "mail.@$accountId")
            addFormDataPart("bigFileSend", "Y")
            addFormDataPart("filekey", fileKey)
            addFormDataPart("qqfilename", filename)
            addFormDataPart("qquuid", uuid)
            addFormDataPart("qqtotalfilesize", fileSize.toString())
            addFormDataPart("qqtotalparts", chunkTotalCount.toString())
            addFormDataPart("qqpartindex", chunkIndex.toString())
            addFormDataPart("qqpartbyteoffset", chunkOffset.toString())
            addFormDataPart("qqchunksize", chunkSize.toString())

            // The content type is guessed from the file name, with application/octet-stream as the
            // fallback; if that string does not parse, toMediaTypeOrNull gives null and the part
            // is sent without a type.
            val mediaType = FileUtils.getContentType(filename, "application/octet-stream")
            val chunk = buffer.toRequestBody(mediaType.toMediaTypeOrNull(), 0, chunkSize)
            // The part's own file name is the fixed "blob"; the real name travels in qqfilename.
            addFormDataPart("qqfile", "blob", chunk)
        }.build()

        return ChunkParam(body)
    }

    /**
     * Parameters for the call that closes a multi-chunk upload; cid and uploadMode are derived the
     * same way as in buildRequest, so the finish call matches the chunks it closes.
     */
    private fun buildFinishParams(
        account: MpAccount,
        sid: String,
        fileKey: String,
        uuid: String,
        filename: String,
        fileSize: Int,
        chunkTotalCount: Int,
    ): FinishFieldParam {
        val accountId = splitByDelimiter(account.email, "@").getOrNull(0) ?: ""

        return FinishFieldParam(
            sid,
            accountId,
            fileEmailId = account.email,
            fileKey,
            uploadMode = "mail.@$accountId",
            uuid,
            filename,
            fileSize,
            chunkTotalCount,
        )
    }

    /** guid-like 컨셉의 일련번호를 생성합니다. */
    private fun generateFileKey(): String {
        // Current time in milliseconds followed by an unpadded random number from 0 to 999, so the
        // suffix adds one to three digits and the key length varies.
        return "${System.currentTimeMillis()}${Random().nextInt(1000)}"
    }

    /** 주어진 파일 크기를 청킹하여 보낼 수 있도록 업로드에 필요한 정보를 반환합니다. */
    private fun splitIntoChunks(fileSize: Int): ChunkInfo{
        // 1024 * 2048 = 2,097,152 bytes.
        val chunkSize = 1024 * 2048 // 2MB
        // Ceiling division: 5,000,000 bytes gives 2 full chunks plus 805,696 left over, so 3;
        // exactly 4,194,304 gives 2; 0 gives 0, so an empty file sends no request.
        val chunkCount = if(fileSize % chunkSize == 0) fileSize/chunkSize else fileSize/chunkSize + 1

        return ChunkInfo(chunkSize, chunkCount)
    }

    override fun execute(): QueryResult<MpResource<List<SendResult>>> {
        LogWriter.info(TAG, accountId, "upload: ${attachments.size} item(s)")

        // Chosen once per execute and reused for every chunk and finish call of every attachment.
        val targetHosts = TargetSelector.selectTarget(targets)
        LogWriter.info(TAG, accountId, "high availability filefree server detected : $targetHosts")

        // A missing account fails before any upload, and this throw is outside the per-attachment
        // try, so it is not sent to CrashLogger.
        val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)

        // One key for the whole batch: all attachments share it, while each file gets its own
        // uuid.
        val fileKey = generateFileKey()
        val body = mutableListOf<SendResult>()

        for (attach in attachments) {
            LogWriter.verbose(TAG, accountId, "try to uploading... $attach")

            try {
                val stream = AeolosBase.appContext.contentResolver.openInputStream(attach.uri)
                    ?: throw MailApiException(50000017, "can't open stream: ${attach.uri}")
                BufferedInputStream(stream).use {
                    val uuid = UUID.randomUUID().toString()
                    val filename = attach.filename
                    // The size comes from a second stream on the same uri, so the buffered stream
                    // used for chunks is still at its start; the count is narrowed to Int.
                    val fileSize = FileUtils.countBytes(
                        AeolosBase.appContext.contentResolver.openInputStream(attach.uri)
                            ?: throw MailApiException(50000017, "can't open stream: ${attach.uri}")
                    ).toInt()
                    val chunkInfo = splitIntoChunks(fileSize)
                    // One 2 MB buffer is reused for every chunk of this file.
                    val buffer = ByteArray(chunkInfo.size)

                    var offset = 0

                    LogWriter.verbose(TAG, -1L, chunkInfo.toString())
                    for (chunkIndex in 0 until chunkInfo.count) {
                        // A full chunk except for the last, which gets the remainder: 805,696
                        // bytes for the third chunk of a 5,000,000-byte file.
                        val expected = minOf(chunkInfo.size, fileSize - offset)
                        val len = FileUtils.readChunk(it, buffer, expected)
                        // A short read means the stream ended before the counted size, so the
                        // upload fails rather than sending a partial chunk.
                        if (len < expected) {
                            throw MailApiException(50000017, "unexpected end of stream: ${attach.uri}")
                        }
                        val param = buildRequest(account, sid, fileKey, attach.filename, uuid, buffer, chunkInfo.count, chunkIndex, offset, len, fileSize)
                        // Chunks go one at a time in index order, and offset advances only after a
                        // chunk succeeds.
                        val result = chunkUploader.uploadChunk(accountId, param, targetHosts).execute()

                        if (!result.isSuccess) {
                            LogWriter.error(TAG, accountId, "failed to upload attachment. ${result.code} ${result.message}")
                            throw MailApiException(result.code, "size=$fileSize, ${result.message}")
                        }

                        // 첫 청크 응답의 값을 결과에 기록합니다.
                        val resource = result.value
                        val data = resource?.data
                        // A missing or blank response adds nothing.
                        if (data != null && chunkIndex == 0 && !data.isBlank()) {
                            body += SendResult.FilefreeResult(filename, data, fileSize.toLong())
                        }

                        offset += len
                    }

                    // finish
                    if (chunkInfo.count > 1) {
                        val params = buildFinishParams(account, sid, fileKey, uuid, filename, fileSize, chunkInfo.count)
                        val result = chunkUploader.finishUpload(accountId, targetHosts, params).execute()

                        if (!result.isSuccess) {
                            LogWriter.error(TAG, accountId, "failed to upload attachment [finish]. ${result.code} ${result.message}")
                            throw MailApiException(result.code, "size=$fileSize, ${result.message}")
                        }

                        val resource = result.value
                        val data = resource?.data
                        if (data != null && !data.isBlank()) {
                            body += SendResult.FilefreeResult(filename, data, fileSize.toLong())
                        }
                    }
                }
            } catch (e: MailApiException) {
                // Connection errors are rethrown without a crash report and others are recorded
                // first; either way the remaining attachments are not uploaded.
                if (!ErrorCode.isConnectionError(e.code)) {
                    CrashLogger.recordErrorWithKeys(e)
                }

                throw  e
            } catch (e: Exception) {
                // Any other exception, such as a read error, is wrapped in code 50000017 with the
                // original as its cause.
                throw MailApiException(50000017, "unexpected", e)
            }
        }

        // Entries follow the attachment order; an empty attachment list returns an empty list.
        return QueryResult.success(accountId, MpResource.success(accountId, body))
    }

    companion object {
        private const val TAG = "AttSaveFilefree"
    }

    private data class ChunkInfo(val size: Int, val count: Int)
}
