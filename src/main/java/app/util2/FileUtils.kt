/*
 * Deletes a file by path, or all files in a folder whose names start with a prefix. Any exception
 * is caught and logged through AuthManager, never thrown to the caller.
 */
package app.util2

import app.auth.AuthManager
import java.io.File

object FileUtils {

    fun deleteFile(absolutePath: String) {
        try {
            val file = File(absolutePath)
            if (file.exists()) file.delete()
        } catch (e: Exception) {
            AuthManager.getInstance().logError("FileUtils", "safeDelete failure", e)
        }
    }

    fun deleteFilesWithPrefix(dir: String, filenamePrefix: String) {
        try {
            val dir = File(dir)
            // listFiles gives null when dir is not a folder or cannot be read. Only direct
            // children are checked, so files in subfolders are left alone.
            val files = dir.listFiles()
            if (files == null || files.isEmpty()) return
            for (file in files) {
                val filename = file.name
                // The prefix test is case-sensitive: with prefix "tmp_", "tmp_1.jpg" is deleted
                // but "a_tmp_1.jpg" and "TMP_1.jpg" are kept.
                if (!filename.startsWith(filenamePrefix)) continue
                if (file.exists()) {
                    try {
                        file.delete()
                    } catch (e: Exception) {
                        AuthManager.getInstance().logError("FileUtils", "safeDeletes failure", e)
                        // A failure on one file is logged, and the loop goes on to the remaining
                        // files.
                        continue
                    }
                }
            }
        } catch (e: Exception) {
            AuthManager.getInstance().logError("FileUtils", "safeDeletes failure. unexpected.", e)
        }
    }
}
