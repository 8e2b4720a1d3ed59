package app.storage

import android.content.Context
import java.io.File
import java.io.InputStream

/**
 * Where downloaded attachments go: a given directory, or the app's own "attachments" directory.
 * [chooseSavePath] picks the file (a free name unless overwriting is asked for) and remembers its
 * directory; [saveAttachment] then writes a file of that name there.
 */
class AttachmentStorageManager(context: Context) : StorageManager(context) {

    private var targetDir: File? = null

    override fun baseDir(): File {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, DIR_NAME)
    }

    /**
     * Picks the file to download into. Without [overwrite], an existing "name.ext" gives
     * "name (1).ext", "name (2).ext" and so on. A blank [dirPath] means the default directory.
     */
    fun chooseSavePath(dirPath: String?, filename: String, overwrite: Boolean): AttachmentSavePath {
        val dir = ensureDir(if (dirPath.isNullOrBlank()) baseDir() else File(dirPath))
        targetDir = dir
        val safeName = sanitize(filename)
        var file = File(dir, safeName)
        if (!overwrite) {
            val dot = safeName.lastIndexOf('.')
            val stem = if (dot > 0) safeName.substring(0, dot) else safeName
            val ext = if (dot > 0) safeName.substring(dot) else ""
            var n = 1
            while (file.exists()) {
                file = File(dir, "$stem ($n)$ext")
                n++
            }
        }
        return AttachmentSavePath.of(file)
    }

    /**
     * Writes the stream to [filename] in the directory of the last [chooseSavePath] (the default
     * directory if none was chosen) and returns the path written.
     */
    fun saveAttachment(filename: String, stream: InputStream): AttachmentSavePath {
        val dir = targetDir ?: ensureDir(baseDir())
        return writeFile(File(dir, sanitize(filename)), stream)
    }

    private fun sanitize(name: String): String {
        val cleaned = name.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()
        return cleaned.ifEmpty { "attachment" }
    }

    companion object {
        private const val DIR_NAME = "attachments"
    }
}
