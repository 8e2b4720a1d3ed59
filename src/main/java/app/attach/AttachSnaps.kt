/*
 * Holds one attachment's metadata: identity, display and raw sizes, content type, icon, URI, the
 * compose mode it was added under, optional event data, download state and a delete flag.
 * Equality, hashing and toString are written by hand over the constructor values only. fileUri and
 * fileDownloading are mutable yet take part in equals and hashCode, so changing them alters the
 * hash of an instance already stored in a hash-based collection. existsOnDisk checks the URI's
 * path against the local file system.
 */
package app.attach

import android.graphics.drawable.Drawable
import android.net.Uri
import app.calendar5.AttachmentData2
import app.common.enums.ComposeMode
import com.dallanor.aeolos.model.v2.MpFileDownloading
import java.io.File

class AttachSnaps(
    val fileId: Long,
    val fileName: String,
    val fileSize: String,
    val fileRawSize: Long,
    val fileContentType: String,
    val fileExtIcon: Drawable?,
    var fileUri: Uri,
    val fileAddType: ComposeMode,
    val eventData: AttachmentData2? = null,
    var fileDownloading: MpFileDownloading? = null,
    val isDelete: Boolean = false,
) {
    /**
     * UI selection state kept outside equals, hashCode and toString, so two snapshots that differ
     * only here compare equal.
     */
    var selected = false
        get() = field
        set(value) {
            field = value
        }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachSnaps) return false

        if (fileId != other.fileId) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (fileRawSize != other.fileRawSize) return false
        if (fileContentType != other.fileContentType) return false
        // Drawable does not override equals, so this compares icon instances by identity, not by
        // image.
        if (fileExtIcon != other.fileExtIcon) return false
        if (fileUri != other.fileUri) return false
        if (fileAddType != other.fileAddType) return false
        if (eventData != other.eventData) return false
        if (fileDownloading != other.fileDownloading) return false
        return isDelete == other.isDelete
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in the same field order as equals; null icon, event data or
        // download state contribute 0, and isDelete adds 1 or 0.
        var result = fileId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + fileRawSize.hashCode()
        result = 31 * result + fileContentType.hashCode()
        result = 31 * result + (fileExtIcon?.hashCode() ?: 0)
        result = 31 * result + fileUri.hashCode()
        result = 31 * result + fileAddType.hashCode()
        result = 31 * result + (eventData?.hashCode() ?: 0)
        result = 31 * result + (fileDownloading?.hashCode() ?: 0)
        result = 31 * result + (if (isDelete) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AttachSnaps(fileId=$fileId, fileName=$fileName, fileSize=$fileSize, fileRawSize=$fileRawSize, " +
            "fileContentType=$fileContentType, fileExtIcon=$fileExtIcon, fileUri=$fileUri, fileAddType=$fileAddType, " +
            "eventData=$eventData, fileDownloading=$fileDownloading, isDelete=$isDelete)"
    }

    // 스냅샷의 업로드 경로가 디스크에 실제 존재하는지 확인한다.
    fun existsOnDisk(): Boolean {
        // Only the URI's path component is checked, so a URI without a path yields false, and a
        // directory also yields false because isFile requires a regular file.
        val path = fileUri.path ?: return false
        return File(path).isFile
    }
}
