/*
 * Builds the multipart pieces used to upload support attachments from a list of local file paths.
 * buildAttachmentParts wraps each file between two text parts that carry the "--*****" marker.
 * buildHeaders sends a multipart content type with the boundary "*****", the user agent, and one
 * URL-encoded path header per file. Part names and header keys share the index i, so
 * uploaded_file_0 in the body matches uploaded_file_0 in the headers. The companion helpers copy a
 * content Uri into the app cache directory, returning the File or null on failure, and recursively
 * delete a file or directory.
 */
package com.dallanor.aeolos.ui.setting.v2.support

import android.content.Context
import android.net.Uri
import com.dallanor.aeolos.AeolosBase
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLConnection
import java.net.URLEncoder
import app.log.LogWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.support2.UserAgent
import app.task.MailApiException

class SupportAttachmentBuilder(
    private val context: Context,
    private val attachList: List<String>
) {
    /**
     * Each attachment adds three parts: opening marker, file, and marker plus CRLF. Two paths give
     * six parts, and an empty list gives an empty result.
     */
    fun buildAttachmentParts(): ArrayList<MultipartBody.Part?> {
        val parts = ArrayList<MultipartBody.Part?>()
        // This local variable shadows the constructor's Context for the rest of the method.
        var context: String
        for (i in attachList.indices) {
            context = "--*****"
            parts.add(
                MultipartBody.Part.create(
                    context.toRequestBody("multipart/form-data".toMediaType())
                )
            )
            parts.add(
                createFilePartInternal(
                    partName = "uploaded_file_$i",
                    fileUri = attachList.get(i)
                )
            )
            parts.add(
                MultipartBody.Part.create(
                    "$context\r\n".toRequestBody("multipart/form-data".toMediaType())
                )
            )
        }
        return parts
    }

    fun buildHeaders(): Map<String?, String?> {
        val headers = HashMap<String?, String?>().apply {
            put("ENCTYPE", "multipart/form-data")
            put("Content-Type", "multipart/form-data;charset=UTF-8;boundary=*****")
            put("User-Agent", UserAgent.getUserAgent(context))
        }
        if (attachList.isNotEmpty()) {
            for (i in attachList.indices) {
                try {
                    // The path is URL-encoded so it is legal as a header value. For example,
                    // "/cache/a b.log" becomes "%2Fcache%2Fa+b.log".
                    headers["uploaded_file_$i"] =
                        URLEncoder.encode(attachList.get(i), "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    // If encoding fails, only that index's header is skipped, and the rest are
                    // still added.
                    e.printStackTrace()
                }
            }
        }
        return headers
    }

    companion object {
        private fun createFilePartInternal(partName: String, fileUri: String): MultipartBody.Part {
            val file = File(fileUri)
            // Files ending in .log are forced to text/plain. Other files are guessed from the
            // name, for example "shot.png" gives "image/png", and fall back to
            // application/octet-stream when the guess is null.
            val mimeType =
                if (fileUri.endsWith(".log")) "text/plain" else URLConnection.guessContentTypeFromName(
                    file.name
                ) ?: "application/octet-stream"

            // OkHttp's asRequestBody reads the file when the request is written, so the file must
            // still exist at send time.
            val fileBody = file.asRequestBody(mimeType.toMediaType())
            return MultipartBody.Part.createFormData(partName, file.name, fileBody)
        }

        fun deleteRecursively(dir: File): Boolean {
            // all stops at the first child that fails, leaving later children in place and
            // returning false. A null listing counts as empty. A path that is neither a directory
            // nor a file returns false.
            return if (dir.isDirectory) {
                (dir.list()?.all { deleteRecursively(File(dir, it)) } ?: true) && dir.delete()
            } else if (dir.isFile) dir.delete() else false
        }

        fun copyUriToCache(fileUri: Uri): File? {
            val filename = fileUri.path?.split("/")?.lastOrNull()
            // The copy is named after the Uri's last path segment, so an existing cache file with
            // the same name is overwritten.
            val cachePath = AeolosBase.appContext.cacheDir.toString() + File.separator + filename
            val targetFile = File(cachePath)
            try {
                // A null stream is turned into an exception so it follows the same cleanup path as
                // read and write errors.
                val inputStream = AeolosBase.appContext.contentResolver.openInputStream(fileUri)
                    ?: throw MailApiException(50000017, "can't open stream: $fileUri")

                inputStream.use {
                    FileOutputStream(targetFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                        outputStream.flush()
                    }
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable("SupportRequestUtils", -1L, "unexpected(ignorable)", e)
                // Any partly written copy is removed, and the caller sees null instead of an
                // exception.
                targetFile.delete()
                return null
            }
            return targetFile
        }
    }
}
