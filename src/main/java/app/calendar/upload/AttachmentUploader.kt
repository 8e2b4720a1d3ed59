/*
 * Uploads a list of content-URI attachments to the calendar server for one calendar and returns
 * one attachment entry for each file that finished. execute handles the attachments in order: it
 * measures each file, splits it into 2 MiB parts, and sends each part as a multipart form built by
 * buildChunkRequest through a CalendarUploadQuery request that it runs at once. Only the response
 * to the last part is read for the download link, which becomes an EventAttachment. A failure ends
 * only the current file, and the last failure seen decides the returned error.
 */
package app.calendar.upload

import android.content.Context
import app.calendar.upload.CalendarUploadQuery.ChunkParam
import app.data.QueryResult
import app.data.ResultProvider
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.log.LogWriter
import app.support2.FileUtils
import app.task.MailApiException
import app.calendar5.AttachmentData2
import app.calendar5.EventAttachment
import api.DataApiFactory
import calendar.AttachUtil
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpUploadAttachment
import java.io.BufferedInputStream
import java.util.Random
import java.util.UUID

class AttachmentUploader(
    private val context: Context,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    private val calendarId: Long,
    private val attachments: List<MpUploadAttachment>
) : ResultProvider<MpResource<List<EventAttachment>>> {
    /**
     * One query object serves every part of every file; it creates a new request on each call to
     * upload.
     */
    private val uploader = CalendarUploadQuery(database, apiHelper)

    /**
     * size is the number of bytes per part, and count is the number of parts needed to cover the
     * file.
     */
    private data class ChunkInfo(
        val size: Int,
        val count: Int
    )

    /**
     * Besides the file bytes, each part repeats the whole file's size and part count, plus its own
     * index, byte offset and length, so the server can place it. Only the first chunkSize bytes of
     * buffer are sent, so bytes left in the shared buffer by an earlier, longer part are ignored.
     */
    private fun buildChunkRequest(
        fileKey: String,
        filename: String,
        uuid: String,
        buffer: ByteArray,
        chunkTotalCount: Int,
        chunkIndex: Int,
        chunkOffset: Int,
        chunkSize: Int,
        fileSize: Int
    ): ChunkParam {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("filekey", fileKey)
        builder.addFormDataPart("qqfilename", filename)
        builder.addFormDataPart("qquuid", uuid)
        builder.addFormDataPart("qqtotalfilesize", "" + fileSize)
        builder.addFormDataPart("qqtotalparts", "" + chunkTotalCount)
        builder.addFormDataPart("qqpartindex", "" + chunkIndex)
        builder.addFormDataPart("qqpartbyteoffset", "" + chunkOffset)
        builder.addFormDataPart("qqchunksize", "" + chunkSize)
        val mimeIntoFilename =
            FileUtils.getContentType(filename, "application/octet-stream")
        builder.addFormDataPart(
            "qqfile",
            filename,
            buffer.toRequestBody(mimeIntoFilename.toMediaTypeOrNull(), 0, chunkSize)
        )
        return ChunkParam(builder.build())
    }

    /**
     * Current milliseconds followed directly by a random number from 0 to 999 without padding, so
     * a draw of 7 adds one digit and a draw of 742 adds three.
     */
    private fun generateUploadId(): String {
        val uploadId = StringBuffer()
            .append(System.currentTimeMillis())
            .append(
                Random().nextInt(1000)
            )
            .toString()
        return uploadId
    }

    private fun computeChunks(fileSize: Int): ChunkInfo {
        val chunkSize = 2 * 1024 * 1024 // 2MiB
        // Ceiling division: a 5 MiB file (5,242,880 bytes) gives 2 full parts plus a remainder, so
        // 3 parts; exactly 4 MiB gives 2; a 0-byte file gives 0 parts, so the loop below sends
        // nothing and adds no entry.
        val chunkTotalCount = (fileSize / chunkSize) + (if (fileSize % chunkSize == 0) 0 else 1)
        return ChunkInfo(chunkSize, chunkTotalCount)
    }

    override fun execute(): QueryResult<MpResource<List<EventAttachment>>> {
        LogWriter.info(
            TAG, -1L, "upload: ${attachments.size} item(s) on calId=${calendarId}"
        )
        var overallError: MpResource<List<EventAttachment>>? = null
        // One id per execute call, sent as filekey with every part of every file, while uuid below
        // differs per file.
        val uploadId = generateUploadId()
        val links = mutableListOf<EventAttachment>()
        for (item in attachments) {
            LogWriter.verbose(TAG, -1L, "try to uploading... $item")
            try {
                val inputStream = context.contentResolver.openInputStream(item.uri)
                    ?: throw MailApiException(50000017,
                        "can't open stream: ${item.uri}")
                BufferedInputStream(inputStream).use { stream ->
                    val uuid = UUID.randomUUID().toString()
                    val filename = item.filename
                    // The size is counted on a second stream read to its end, since available()
                    // does not report the real length for many providers, and is sent unchanged
                    // with every part.
                    val fileSize = FileUtils.countBytes(
                        context.contentResolver.openInputStream(item.uri)
                            ?: throw MailApiException(50000017, "can't open stream: ${item.uri}")
                    ).toInt()
                    val mimeIntoFilename =
                        FileUtils.getContentType(filename, "application/octet-stream")
                    val chunkInfo = computeChunks(fileSize)
                    val buffer = ByteArray(chunkInfo.size)
                    var chunkOffset = 0
                    LogWriter.verbose(TAG, -1L, "$chunkInfo")
                    for (chunkIndex in 0 until chunkInfo.count) {
                        // Each part is filled to a full chunk, or to the file's end for the last one.
                        val expected = minOf(chunkInfo.size, fileSize - chunkOffset)
                        // With a 5 MiB file the third part expects 5,242,880 - 4,194,304 =
                        // 1,048,576 bytes; a shorter read means the stream ended before the
                        // counted size, and that file fails.
                        val read = FileUtils.readChunk(stream, buffer, expected)
                        if (read < expected) {
                            throw MailApiException(50000017, "unexpected end of stream: ${item.uri}")
                        }
                        val chunk = buildChunkRequest(uploadId, filename, uuid, buffer,
                            chunkInfo.count,
                            chunkIndex, chunkOffset, read, fileSize)
                        // The response is returned before the next read refills the shared buffer.
                        val response = uploader.upload(calendarId, chunk).execute()
                        if (!response.isSuccess) {
                            LogWriter.error(TAG, -1L,
                                "failed to upload attachment on calId=${calendarId}. ${response.code} ${response.message}"
                            )
                            throw MailApiException(response.code, response.message)
                        } else {
                            // Only the response to the last part carries the download link, so a
                            // file that fails midway adds nothing to links.
                            if (chunkIndex == (chunkInfo.count - 1)) {
                                val downloadLink = response.value?.data
                                if (downloadLink.isNullOrEmpty()) {
                                    throw MailApiException(50000019,
                                        "download link missing")
                                }
                                LogWriter.verbose(
                                    TAG, -1L, "attachment uploaded. download link=${downloadLink}"
                                )
                                val linkId = AttachUtil.computeAttachHash(downloadLink, fileSize.toLong())
                                links.add(EventAttachment(filename, fileSize.toLong(),
                                    mimeIntoFilename, AttachmentData2.CalendarLinkData(linkId, downloadLink)))
                            }
                        }
                        // Advances by the bytes just sent, so each part's offset equals the total
                        // sent before it, e.g. 4,194,304 for the third 2 MiB part.
                        chunkOffset += read
                    }
                } // use
            } catch (e: MailApiException) {
                // Keeps the code carried by MailApiException; any other exception is reported with
                // code 1. Either way the next attachment is still tried, and a later failure
                // replaces this one.
                overallError = MpResource.error(calendarId, e.code, e.message, listOf())
            } catch (e: Exception) {
                overallError = MpResource.error(calendarId, 1, e.message, listOf())
            }
        }

        // If QueryResult.create yields null, control falls through and the links gathered so far
        // are returned as a success.
        overallError?.also {
            // 에러가 있으면 에러를 포함해서 반환.
            QueryResult.create(calendarId, it.errorCode, "attachment upload failure", it)?.let { result ->
                return result
            }
        }
        return QueryResult.success(calendarId, MpResource.success(calendarId, links))
    }

    companion object {
        private const val TAG = "AttachmentSaveCalendarServer"
    }
}
