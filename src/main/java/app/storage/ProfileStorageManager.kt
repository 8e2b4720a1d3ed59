package app.storage

import android.content.Context
import android.util.Base64
import java.io.File

/**
 * Stores the profile photo of each signed-in account as an image file under the app's private
 * files: profile_photos/<accountId>.img. Saving again replaces the account's file.
 */
class ProfileStorageManager(context: Context) : StorageManager(context) {

    override fun baseDir(): File = File(context.filesDir, DIR_NAME)

    private fun profileFile(accountId: Long): File = File(baseDir(), "$accountId.img")

    /**
     * Decodes the Base64 photo data and writes it as the account's profile photo. Data that does
     * not decode, or decodes to nothing, leaves no file and gives the empty path.
     */
    fun saveBase64Profile(accountId: Long, base64: String): AttachmentSavePath {
        val bytes = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return AttachmentSavePath.empty()
        }
        if (bytes.isEmpty()) return AttachmentSavePath.empty()
        return writeFile(profileFile(accountId), bytes.inputStream())
    }

    /** Deletes the account's profile photo; a missing file counts as deleted. */
    fun deleteByAccount(accountId: Long): Boolean = delete(profileFile(accountId).absolutePath)

    companion object {
        private const val DIR_NAME = "profile_photos"
    }
}
