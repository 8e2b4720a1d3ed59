/*
 * Uploads a list of picked attachments for a board row in fixed-size multipart chunks and returns
 * the server's attachment ids. For each attachment, describeAttachment measures the content and
 * makes a session id, and planChunks turns that size into a chunk count. uploadAttachments then
 * reopens the content, reads it piece by piece into one reused buffer and wraps each piece with
 * buildChunkParam and buildChunk before handing it to AttachmentUploadQuery.uploadChunk. Chunks of
 * one attachment go out in index order, and only the final chunk's reply yields an id. An invalid
 * size, an unopenable stream or a rejected reply throws MailApiException and ends the whole batch.
 */
package app.board3

import android.content.Context
import api.DataApiFactory
import app.log.LogWriter
import app.support2.FileUtils
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpUploadAttachment
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.BufferedInputStream
import kotlin.random.Random

/**
 * Keeps no state between calls; each uploadAttachments call builds its own query and its own id
 * list.
 */
class AttachmentUploader(
    /* ktlint-disable no-multi-spaces */
    private val context         : Context          ,
    private val database        : MpDatabase       ,
    private val apiHelper       : DataApiFactory
    /* ktlint-enable no-multi-spaces */
) {
    companion object {
        // Upload session id: current time in millis followed by four random digits
        private fun nextId(): Long {
            val timeId = System.currentTimeMillis()
            // nextInt(9999) gives 0 to 9998, padded to four digits, so 42 becomes 0042 and is
            // appended to the millis digits; a 13-digit time plus four digits is 17 digits, which
            // still fits the Long that toLong parses.
            val randId = String.format("%04d", Random(timeId).nextInt(9999))

            val id =
                StringBuffer()
                    .append(System.currentTimeMillis())
                    .append(randId)
                    .toString()
            val uploadSessionId = id.toLong()

            return uploadSessionId
        }
    }

    /**
     * Pairs the multipart body with the index and finished flag, so uploadAttachments can read
     * them back from the returned value.
     */
    private fun buildChunkParam(
        uploadSessionId: Long,
        isFinished: Boolean,
        chunkCount: Int,
        chunkIndex: Int,
        actualChunkSize: Int,
        chunkByteArray: ByteArray,
        totalSize: Long,
        filename: String,
        contentType: String
    ): AttachmentUploadQuery.ChunkParam {
        val chunk = buildChunk(
            uploadSessionId, isFinished, chunkCount, chunkIndex,
            actualChunkSize, chunkByteArray,
            totalSize, filename, contentType
        )

        return AttachmentUploadQuery.ChunkParam(chunkIndex, isFinished, chunk)
    }

    private fun buildChunk(
        uploadSessionId: Long,
        isFinished: Boolean,
        chunkCount: Int,
        chunkIndex: Int,
        actualChunkSize: Int,
        chunkByteArray: ByteArray,
        totalSize: Long,
        filename: String,
        contentType: String
    ): MultipartBody {
        // Every chunk carries the full session metadata as plain form fields, so each request
        // repeats totalSize and chunkCount, not just the last one.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("uploadSessionId"  , uploadSessionId.toString())
        builder.addFormDataPart("finished"         , isFinished.toString())
        builder.addFormDataPart("chunkCount"       , chunkCount.toString())
        builder.addFormDataPart("chunkIndex"       , chunkIndex.toString())
        builder.addFormDataPart("chunkSize"        , actualChunkSize.toString())
        builder.addFormDataPart("totalSize"        , totalSize.toString())

        // Only the first actualChunkSize bytes of the shared buffer are sent, which matters for
        // the last chunk, where the rest of the buffer still holds bytes from the chunk before. If
        // contentType can't be parsed, toMediaTypeOrNull gives null and the part has no media
        // type.
        val fileBody = chunkByteArray.toRequestBody(
            contentType.toMediaTypeOrNull(),
            0,
            actualChunkSize
        )
        builder.addFormDataPart("content", filename, fileBody)

        return builder.build()
    }

    private fun describeAttachment(attachment: MpUploadAttachment): SessionInfo {
        val inputStream = context.contentResolver.openInputStream(attachment.uri)
        // The size is counted by reading a separate stream, which use closes. An unopenable
        // uri yields 0, and uploadAttachments rejects that.
        val totalSize = inputStream?.let { FileUtils.countBytes(it) } ?: 0L
        // Falls back to application/octet-stream when the filename gives no known type.
        val contentType = FileUtils.getContentType(
            attachment.filename,
            "application/octet-stream"
        )

        // Each call makes a new session id, so every attachment gets its own upload session.
        val uploadSessionId = nextId()
        val sessionInfo = SessionInfo(
            uploadSessionId,
            attachment.filename,
            contentType,
            totalSize.toLong()
        )

        return sessionInfo
    }

    private fun planChunks(totalSize: Long): ChunkInfo {
        // 2 MiB per chunk
        val chunkSize = 2 * 1024 * 1024

        // Rounds up: 5 MiB (5,242,880 bytes) gives div 2 and mod 1, so 3 chunks, while exactly 4
        // MiB gives 2 chunks and no empty tail.
        val div = (totalSize / chunkSize).toInt()
        val mod = if (totalSize % chunkSize == 0L) 0 else 1
        val chunkInfo = ChunkInfo(chunkSize, div + mod)

        return chunkInfo
    }

    fun uploadAttachments(boardRowId: Long, attachments: List<MpUploadAttachment>): List<Long> {
        val tag = "MpAttachmentUploader"
        val logId = -1L

        val query =
            AttachmentUploadQuery(
            /* ktlint-disable no-multi-spaces */
            database = database ,
            apiHelper = apiHelper
            /* ktlint-enable no-multi-spaces */
            )

        // Ids are added in the order of attachments, one for each attachment whose final chunk
        // succeeds.
        val attachmentIds = mutableListOf<Long>()

        for (attachment in attachments) {
            LogWriter.verbose(tag, logId, "try to uploading $attachment")
            val sessionInfo = describeAttachment(attachment)

            LogWriter.verbose(tag, logId, sessionInfo.toString())
            if (sessionInfo.size <= 0L) {
                throw MailApiException(
                    50000003,
                    "invalid file size: ${sessionInfo.size}"
                )
            }

            LogWriter.verbose(tag, logId, sessionInfo.toString())
            // Opens the content a second time, because the stream used to count the size has
            // already been read to its end.
            val inputStream = context.contentResolver.openInputStream(attachment.uri)
            if (inputStream == null) {
                throw MailApiException(
                    50000017,
                    "can't open stream: ${attachment.uri}"
                )
            }

            BufferedInputStream(inputStream).use { source ->
                val chunkInfo = planChunks(sessionInfo.size)
                // One buffer of the chunk size is reused for every chunk of this attachment.
                val buffer = ByteArray(chunkInfo.size)

                LogWriter.verbose(tag, logId, chunkInfo.toString())

                // Each readChunk overwrites the buffer, so each chunk is uploaded before the loop
                // reads the next one.
                for (chunkIndex in 0 until chunkInfo.count) {
                    val actualChunkSize = FileUtils.readChunk(source, buffer)
                    val chunkParam =
                        buildChunkParam(
                            /* ktlint-disable no-multi-spaces */
                            sessionInfo.uploadSessionId          ,
                            chunkInfo.count - 1 == chunkIndex     ,
                            chunkInfo.count                      ,
                            chunkIndex                           ,
                            actualChunkSize                      ,
                            buffer                               ,
                            sessionInfo.size                     ,
                            sessionInfo.filename                 ,
                            sessionInfo.contentType
                            /* ktlint-enable no-multi-spaces */
                        )

                    val result = query.uploadChunk(
                        boardRowId = boardRowId,
                        sessionId = sessionInfo.uploadSessionId,
                        chunk = chunkParam
                    )

                    // The last chunk must return code 0 and a value, because that value gives the
                    // attachment id. Earlier chunks also accept 50000013 as a reply that lets the
                    // upload go on.
                    if (chunkParam.finished) {
                        if (result.code != 0 || result.value == null) {
                            throw MailApiException(result.code, result.message)
                        }
                    } else if (result.code != 0 && result.code != 50000013) {
                        throw MailApiException(result.code, result.message)
                    }

                    if (chunkParam.finished) {
                        // The !! relies on the check above, which throws when the final reply has
                        // no value.
                        attachmentIds.add(result.value!!.getAttachmentId())
                    }
                }
            }

            LogWriter.verbose(tag, logId, "uploading finished [${attachment.filename}]")
        }

        return attachmentIds
    }

    /**
     * Its generated toString is what gets logged before and after the size check.
     */
    private data class SessionInfo(
        val uploadSessionId: Long,
        val filename: String,
        val contentType: String,
        val size: Long
    )

    /**
     * size is the buffer length in bytes, and count is the number of chunks to send.
     */
    private data class ChunkInfo(
        val size: Int,
        val count: Int
    )
}
