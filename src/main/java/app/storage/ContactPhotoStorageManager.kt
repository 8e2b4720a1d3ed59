package app.storage

import android.content.Context
import android.util.Base64
import java.io.File
import java.security.MessageDigest

/**
 * Stores the contact photos of one account as image files, one directory per contact type under
 * the app's private files: contact_photos/<accountId>/<type>/<name>. A photo's file name is built
 * from the contact's item id and e-mail address, so saving a photo again replaces the old file.
 */
class ContactPhotoStorageManager(context: Context, private val accountId: Long) : StorageManager(context) {

    override fun baseDir(): File = File(rootDir(context), accountId.toString())

    private fun typeDir(type: Int): File = File(baseDir(), type.toString())

    private fun photoFile(type: Int, itemId: Long, emailAddress: String): File =
        File(typeDir(type), "${itemId}_${digest(emailAddress.lowercase())}.img")

    /**
     * Decodes the Base64 photo data and writes it as the contact's photo file. Data that does not
     * decode leaves no file and gives the empty path.
     */
    fun saveBase64Photo(type: Int, itemId: Long, emailAddress: String, base64: String): AttachmentSavePath {
        val bytes = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return AttachmentSavePath.empty()
        }
        if (bytes.isEmpty()) return AttachmentSavePath.empty()
        return writeFile(photoFile(type, itemId, emailAddress), bytes.inputStream())
    }

    /** Deletes the contact's photo file; a missing file counts as deleted. */
    fun deleteContactPhoto(type: Int, itemId: Long, emailAddress: String): Boolean =
        delete(photoFile(type, itemId, emailAddress).absolutePath)

    /** Deletes every photo of one contact type of this account. */
    fun deleteByType(type: Int): Boolean = typeDir(type).let { !it.exists() || it.deleteRecursively() }

    companion object {
        private const val DIR_NAME = "contact_photos"

        private fun rootDir(context: Context): File = File(context.filesDir, DIR_NAME)

        private fun digest(text: String): String =
            MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Deletes the photos of every account. */
        @JvmStatic
        fun clearAll(context: Context): Boolean = rootDir(context).let { !it.exists() || it.deleteRecursively() }
    }
}
