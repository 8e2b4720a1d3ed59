/*
 * Sends each attachment to the mail server in 2 MB pieces as multipart form requests and returns
 * only the shared file key. execute reads each file fully into memory, then copies it piece by
 * piece into a reusable buffer and sends the pieces in order through
 * FilefreeUploadQuery.uploadChunkToMailServer. Unlike the filefree path, no account fields, target
 * hosts or finish call are involved, and responses are checked only for success. Any failure ends
 * the whole batch with a MailApiException.
 */
package app.upload

import app.config.ErrorCode
import app.data.QueryResult
import app.data.ResultProvider
import app.log.LogWriter
import app.support2.CrashLogger
import app.support2.FileUtils
import app.task.MailApiException
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpUploadAttachment
import api.DataApiFactory
import mail.send.FilefreeUploadQuery
import mail.send.FilefreeUploadQuery.ChunkParam
import mail.send.SendResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.BufferedInputStream
import java.util.Random
import java.util.UUID

/**
 * mailserver 첨부파일 바이트 스트림을 나누어 전송합니다.
 */
class MailServerUploader(
    database: MpDatabase,
    apiHelper: DataApiFactory,
    private val accountId: Long,
    private val sid: String,
    private val attachments: List<MpUploadAttachment>,
) : ResultProvider<MpResource<List<SendResult>>> {

    /**
     * database and apiHelper are plain constructor parameters, used only to build this query
     * object.
     */
    private val chunkUploader = FilefreeUploadQuery(database, apiHelper)

    /**
     * Same chunk fields as the filefree request without the account fields; here the qqfile part
     * carries the real file name.
     */
    private fun buildRequest(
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
            if (sid.isNotEmpty()) addFormDataPart("ukey", sid)

            addFormDataPart("filekey", fileKey)
            addFormDataPart("qqfilename", filename)
            addFormDataPart("qquuid", uuid)
            addFormDataPart("qqtotalfilesize", fileSize.toString())
            addFormDataPart("qqtotalparts", chunkTotalCount.toString())
            addFormDataPart("qqpartindex", chunkIndex.toString())
            addFormDataPart("qqpartbyteoffset", chunkOffset.toString())
            addFormDataPart("qqchunksize", chunkSize.toString())

            val mediaType = FileUtils.getContentType(filename, "application/octet-stream")
            val chunk = buffer.toRequestBody(mediaType.toMediaTypeOrNull(), 0, chunkSize)
            addFormDataPart("qqfile", filename, chunk)
        }.build()

        return ChunkParam(body)
    }

    /** guid-like 컨셉의 일련번호를 생성합니다. */
    private fun generateFileKey(): String {
        // Millisecond time followed by an unpadded random number from 0 to 999, so the key length
        // varies.
        return "${System.currentTimeMillis()}${Random().nextInt(1000)}"
    }

    /** 주어진 파일 크기를 청킹하여 보낼 수 있도록 업로드에 필요한 정보를 반환합니다. */
    private fun splitIntoChunks(fileSize: Int): ChunkInfo {
        val chunkSize = 1024 * 2048 // 2MB
        // Ceiling division over 2,097,152 bytes: 5,000,000 bytes gives 3 chunks; a zero-byte file
        // gives 0, so nothing is sent for it.
        val chunkCount = if(fileSize % chunkSize == 0) fileSize/chunkSize else fileSize/chunkSize + 1

        return ChunkInfo(chunkSize, chunkCount)
    }

    override fun execute(): QueryResult<MpResource<List<SendResult>>> {
        LogWriter.info(TAG, accountId, "upload: ${attachments.size} item(s)")

        // One key for every attachment in this call, and it is also the only thing returned.
        val fileKey = generateFileKey()

        for (attach in attachments) {
            LogWriter.verbose(TAG, accountId, "try to uploading... $attach")

            try {
                val stream = AeolosBase.appContext.contentResolver.openInputStream(attach.uri)
                    ?: throw MailApiException(50000017, "can't open stream: ${attach.uri}")
                BufferedInputStream(stream).use {
                    val uuid = UUID.randomUUID().toString()
                    val filename = attach.filename
                    // The whole content is read first, since available() does not report the real
                    // length for many providers.
                    val bytes = it.readBytes()
                    // The whole file is held in memory alongside the 2 MB buffer, so memory use
                    // grows with the file size.
                    val fileSize = bytes.size
                    val chunkInfo = splitIntoChunks(fileSize)
                    val buffer = ByteArray(chunkInfo.size)

                    LogWriter.verbose(TAG, -1L, "upload chunk: $chunkInfo")
                    var offset = 0
                    for (chunkIndex in 0 until chunkInfo.count) {
                        // Full chunk size except for the last chunk, e.g. 805,696 bytes for the
                        // third chunk of a 5,000,000-byte file.
                        val len = minOf(chunkInfo.size, fileSize - offset)
                        // Only the first len bytes of buffer are refreshed, and only those are
                        // sent.
                        System.arraycopy(bytes, offset, buffer, 0, len)
                        val param = buildRequest(sid, fileKey, filename, uuid, buffer, chunkInfo.count, chunkIndex, offset, len, fileSize)
                        // The response body is ignored; only isSuccess decides whether to go on.
                        val result = chunkUploader.uploadChunkToMailServer(accountId, param).execute()

                        if (!result.isSuccess) {
                            LogWriter.error(TAG, accountId, "failed to upload attachment. ${result.code} ${result.message}")
                            throw MailApiException(result.code, "size=$fileSize, ${result.message}")
                        }

                        offset += len
                    }
                }
            } catch (e: MailApiException) {
                // Non-connection errors are recorded before rethrowing; any failure stops the
                // remaining attachments.
                if (!ErrorCode.isConnectionError(e.code)) {
                    CrashLogger.recordErrorWithKeys(e)
                }

                throw  e
            } catch (e: Exception) {
                // Other exceptions, such as read errors, become code 50000017 with the original as
                // the cause.
                throw MailApiException(50000017, "unexpected", e)
            }
        }

        // One NormalResult with the file key, whatever the number of attachments, even when the
        // list was empty or a file sent no chunks.
        val body = mutableListOf<SendResult>()
        val data = SendResult.NormalResult(fileKey)
        body += data

        return QueryResult.success(accountId, MpResource.success(accountId, body))
    }

    companion object {
        private const val TAG = "AttSaveMailServer"
    }

    private data class ChunkInfo(val size: Int, val count: Int)
}
