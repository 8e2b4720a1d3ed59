package app.storage

import android.content.Context
import java.io.File
import java.io.InputStream

/**
 * Base of the app's file stores: each store keeps its files under one directory of the app's
 * private storage and hands out [AttachmentSavePath]s that name a file there.
 */
abstract class StorageManager(protected val context: Context) {

    /**
     * A file chosen or written by a store: its name and its absolute path. [empty] stands for "no
     * file", with both parts empty.
     */
    data class AttachmentSavePath(val filename: String, val absolutePath: String) {
        val isEmpty: Boolean get() = absolutePath.isEmpty()

        companion object {
            private val EMPTY = AttachmentSavePath("", "")

            @JvmStatic
            fun empty(): AttachmentSavePath = EMPTY

            @JvmStatic
            fun of(file: File): AttachmentSavePath = AttachmentSavePath(file.name, file.absolutePath)
        }
    }

    /** The directory this store keeps its files in; created on first use. */
    protected abstract fun baseDir(): File

    protected fun ensureDir(dir: File): File {
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Copies the stream into [target], replacing what was there, and returns the path written.
     * The caller closes the stream.
     */
    protected fun writeFile(target: File, stream: InputStream): AttachmentSavePath {
        target.parentFile?.let { ensureDir(it) }
        target.outputStream().use { out -> stream.copyTo(out) }
        return AttachmentSavePath.of(target)
    }

    /** Deletes one file of this store; a missing file counts as deleted. */
    fun delete(path: String): Boolean {
        if (path.isEmpty()) return false
        val f = File(path)
        return !f.exists() || f.delete()
    }

    /** Deletes every file of this store. */
    fun deleteAll(): Boolean = baseDir().let { !it.exists() || it.deleteRecursively() }
}
