package app.storage

import android.content.Context
import java.io.File
import java.io.InputStream
import java.util.UUID

/**
 * Files of the inline (binary) attachments of calendar events, kept in the app's private storage
 * under one folder per calendar and event, so that a calendar's files go with the calendar.
 */
class EventInlineAttachStorageManager(context: Context) : StorageManager(context) {

    override fun baseDir(): File = File(context.filesDir, DIR_NAME)

    private fun calendarDir(calendarId: Long): File = File(baseDir(), calendarId.toString())

    /** Writes the bytes of [stream] to a new file of the event and returns where they are. */
    fun saveInlineFile(calendarId: Long, eventId: Long, stream: InputStream): AttachmentSavePath {
        val eventDir = ensureDir(File(calendarDir(calendarId), eventId.toString()))
        return writeFile(File(eventDir, UUID.randomUUID().toString()), stream)
    }

    fun getFileSize(file: File): Long = if (file.isFile) file.length() else 0L

    /** Removes every stored inline attachment. */
    fun clearDirectory(): Boolean = deleteAll()

    /** Removes the inline attachments of one calendar's events. */
    fun deleteByCalendar(calendarId: Long): Boolean = calendarDir(calendarId).let { !it.exists() || it.deleteRecursively() }

    companion object {
        private const val DIR_NAME = "event_attachments"
    }
}
