/*
 * Turns iCalendar ATTACH properties into the app's attachment properties, and reads stored inline
 * files back into binary ATTACH properties. toEventAttachment checks the attach and branches on
 * its link type. Inline content is written to disk through the storage manager, while links are
 * kept as URLs. Missing filename, size and MIME type are filled in, an id hash is derived, and
 * everything goes to AttachPropertyFactory. loadBinaryProperty reverses the inline case by reading
 * the path held in a property's value. One lazily created instance shares a single storage
 * manager, and the remove methods delete stored files for every calendar or for one calendar.
 */
package app.calendar.sync2

import android.content.Context
import android.net.Uri
import calendar.AttachPropertyFactory
import calendar.AttachUtil
import app.calendar5.LinkType
import app.log.LogWriter
import app.storage.EventInlineAttachStorageManager
import app.support2.FileUtils
import app.task.MailApiException
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URISyntaxException
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.property.Attach

/**
 * The private constructor forces every caller through obtain, so all of them share one storage
 * manager.
 */
class AttachHandler private constructor(context: Context) {

    private val attachStore = EventInlineAttachStorageManager(context)

    companion object Factory {
        private const val TAG = "EventAttachHelper"

        // Read once without a lock in obtain and again inside synchronized, so at most one
        // instance is ever assigned.
        private var instance: AttachHandler? = null

        // Only the first caller's context builds the instance; later calls return that instance
        // and ignore their context argument.
        fun obtain(context: Context): AttachHandler =
            instance ?: synchronized(this) {
                instance ?: AttachHandler(context).also { instance = it }
            }
    }

    private fun fileNameFromUri(uri: String): String {
        return try {
            Uri.parse(uri).lastPathSegment ?: "unknown.dat"
        } catch (_: Exception) {
            "unknown.dat"
        }
    }

    @Throws(IOException::class)
    fun loadBinaryProperty(property: Property): Property {
        // The value is treated as a local file path, such as the absolute path the inline branch
        // of toEventAttachment stores. The whole file is read into memory, and use closes the
        // stream even when reading throws the declared IOException.
        val path = property.value

        val bytes = BufferedInputStream(FileInputStream(File(path))).use { input ->
            input.readBytes()
        }

        // The original property's parameters carry over to the new binary attach.
        return AttachPropertyFactory.createBinaryAttach(bytes, property.parameters)
    }

    @Throws(URISyntaxException::class, MailApiException::class)
    fun toEventAttachment(calendarId: Long, attach: Attach): Property {
        // Rejected attaches fail with code 1 before any branch runs.
        if (!AttachUtil.isValidAttach(attach)) {
            throw MailApiException(1, "invalid ATTACH")
        }

        val linkType = AttachUtil.getAttachType(attach)
        val property = when (linkType) {
            LinkType.INLINE -> {
                // The current time in milliseconds is passed to the storage call as its event id
                // argument.
                val eventId = System.currentTimeMillis()

                // Any exception while wrapping or saving the bytes becomes MailApiException
                // 50000012, with the original exception kept as its cause.
                val savedAttach = try {
                    BufferedInputStream(ByteArrayInputStream(attach.binary)).use { inputStream ->
                        attachStore.saveInlineFile(calendarId, eventId, inputStream)
                    }
                } catch (e: Exception) {
                    throw MailApiException(50000012, "read failure", e)
                }

                val filename = AttachUtil.getFileName(attach) ?: ""
                // A declared size wins; otherwise the size is measured from the file just saved.
                val size = AttachUtil.getFileSize(attach)
                    ?: attachStore.getFileSize(File(savedAttach.absolutePath))
                // A declared content type wins; otherwise it is guessed from the filename,
                // defaulting to application/octet-stream.
                val mime = AttachUtil.getContentType(attach)
                    ?: FileUtils.getContentType(filename, "application/octet-stream")

                // Inline ids hash the filename and size, while link ids hash the URL. Two inline
                // attachments with the same name and size therefore get the same id.
                val attachId = AttachUtil.computeAttachHash(filename, size)

                LogWriter.verbose(TAG, -1, "binary. filename: $filename")

                // The saved path goes into the property so loadBinaryProperty can read the bytes
                // back later.
                AttachPropertyFactory.createInlineAttachProperty(
                    attachId,
                    filename,
                    size,
                    mime,
                    savedAttach.absolutePath,
                    attach.parameters
                )
            }

            LinkType.DALLANOR_LINK -> {
                val filename = AttachUtil.getFileName(attach) ?: ""
                // Links have no local file to measure, so an unknown size becomes -1.
                val size = AttachUtil.getFileSize(attach) ?: -1L
                val mime = AttachUtil.getContentType(attach)
                    ?: FileUtils.getContentType(filename, "application/octet-stream")
                val url = attach.uri.toString()

                val attachId = AttachUtil.computeAttachHash(url, size)

                LogWriter.verbose(TAG, -1, "dallanor link. filename: $filename")

                AttachPropertyFactory.createAttach(
                    attachId,
                    filename,
                    size,
                    mime,
                    url,
                    linkType,
                    attach.parameters
                )
            }

            LinkType.GENERAL_LINK -> {
                val url = attach.uri.toString()
                // Unlike DALLANOR_LINK, which falls back to an empty filename, a general link
                // falls back to the URL's last path segment.
                val filename = AttachUtil.getFileName(attach) ?: fileNameFromUri(url)
                val size = AttachUtil.getFileSize(attach) ?: -1L
                val mime = AttachUtil.getContentType(attach)
                    ?: FileUtils.getContentType(filename, "application/octet-stream")

                val attachId = AttachUtil.computeAttachHash(url, size)

                LogWriter.verbose(TAG, -1, "general link. filename: $filename")

                AttachPropertyFactory.createAttach(
                    attachId,
                    filename,
                    size,
                    mime,
                    url,
                    linkType,
                    attach.parameters
                )
            }

            else -> throw MailApiException(
                1,
                "unknown ATTACH"
            )
        }

        return property
    }

    /**
     * Clears the whole inline storage directory, for every calendar.
     */
    fun removeAllFiles() {
        LogWriter.verbose(TAG, -1, "remove all files")

        attachStore.clearDirectory()
    }

    /**
     * Deletes only the stored inline files belonging to the given calendar id.
     */
    fun removeFilesForCalendar(calId: Long) {
        LogWriter.verbose(TAG, -1, "remove files on calId=$calId")

        attachStore.deleteByCalendar(calId)
    }
}
