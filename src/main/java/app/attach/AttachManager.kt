/*
 * Keeps the attachment list for a compose or edit screen and turns several sources into entries:
 * file paths, picker or camera results, upload streams, and server attachments that are forwarded
 * or edited. Every add path builds AttachParams and hands them to addItems. addItems applies the
 * 100-entry and size limits, stores an AttachSnaps tagged with its ComposeMode, and calls makeList
 * so the host can redraw. That tag later decides what each getter returns: ADDED entries become
 * uploads, CHANGED entries become edited attachments, and removing a FORWARD entry sets a flag.
 * Sharing and camera capture go through FileProvider on the same activity.
 */
package app.attach

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import app.calendar5.AttachmentData2
import app.calendar5.EventAttachment
import app.common.enums.ComposeMode
import app.common.enums.MailSendAction
import app.log.LogWriter
import app.support2.CrashLogger
import app.support2.FileUtils
import app.task.MailApiException
import app.util.showToastResource
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos2.R
import java.io.File

/**
 * makeList is called at the end of every batch add, even when nothing was accepted.
 * showOverSizeDialog gets true when the count limit stopped an item and false when a size limit
 * did; it may be null to skip both notices.
 */
class AttachManager(
    private val activity: Activity,
    private val makeList: () -> Unit,
    private val showOverSizeDialog: ((Boolean) -> Unit)? = null
) {
    /**
     * The main list of current entries; count, total size, duplicate-name checks and every getter
     * except getEditedItems read it.
     */
    private val attaches = mutableListOf<AttachSnaps>()
    /**
     * Holds a second copy of each entry added in CHANGED mode; removeAt and clear leave it as it
     * is, and getEditedItems reads it.
     */
    private val changedAttaches = mutableListOf<AttachSnaps>()
    /**
     * Only stored and returned through setEditingAttach and getEditingAttach; nothing else here
     * reads it.
     */
    private var editingAttach: AttachSnaps? = null
    /**
     * Set once any FORWARD entry is removed and never reset afterwards, not even by clear.
     */
    private var forwardDeleted = false

    /**
     * A result intent carrying clipData or data wins over capturedFile. With neither, the captured
     * file's path is used. With no file the list is empty, which still reaches addItems and so
     * still calls makeList.
     */
    fun addAttachments(intent: Intent?, capturedFile: File?, attachLimitSize: Long? = null) {
        val attachedPaths = if (intent?.clipData != null || intent?.data != null) {
            AttachUtils.getAttachedPaths(activity, intent)
        } else {
            capturedFile?.let {
                if (it.absolutePath.isNullOrEmpty()) {
                    LogWriter.warning(TAG, -1, "Capture file is empty")
                    emptyList<String>()
                } else {
                    listOf(capturedFile.absolutePath)
                }
            } ?: emptyList()
        }
        addAttachmentPaths(attachedPaths, attachLimitSize)
    }

    /**
     * Carries one candidate attachment into addItems. equals and hashCode are written out over all
     * seven fields, so two instances match only when every field, including the nullable data and
     * fileDownloading, is equal, and equal instances share a hash.
     */
    class AttachParams(
        val id: Long,
        val name: String,
        val size: Long,
        val contentType: String,
        val uri: Uri,
        val data: AttachmentData2? = null,
        val fileDownloading: MpFileDownloading? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AttachParams) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (size != other.size) return false
            if (contentType != other.contentType) return false
            if (uri != other.uri) return false
            if (data != other.data) return false
            if (fileDownloading != other.fileDownloading) return false

            return true
        }

        override fun hashCode(): Int{
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + contentType.hashCode()
            result = 31 * result + uri.hashCode()
            result = 31 * result + (data?.hashCode() ?: 0)
            result = 31 * result + (fileDownloading?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AttachParams(id=$id, name=$name, size=$size, contentType=$contentType, uri=$uri, data=$data, fileDownloading=$fileDownloading)"
        }
    }

    /**
     * Result of validateFile: only VALID lets a path or upload through, and the other values pick
     * a toast in showValidationError.
     */
    private enum class ValidationResult {
        VALID,
        FILENAME_DUPLICATED,
        EMPTY_FILE,
    }

    /**
     * Walks the batch in order, so each item is checked against the count and total that include
     * earlier accepted items. An item over a limit is skipped and the loop goes on, so a small
     * file after a large one can still be accepted. Each kind of overflow shows its dialog at most
     * once per batch, both may show, and makeList runs last.
     */
    private fun addItems(itemList: List<AttachParams>, addType: ComposeMode, attachLimitSize: Long?) {
        var overCount = false
        var overSize = false
        itemList.forEach { added ->
            if (count() >= MAX_ATTACHMENTS) {
                overCount = true
                return@forEach
            }
            // Without a given limit the total size is capped at 2 GB
            val maxLimitSize = if (attachLimitSize == null) 2147483648L else attachLimitSize.times(1024 * 1024)
            // With a limit given in megabytes, for example 10, both the single file and the new
            // total must stay within 10 × 1024 × 1024 = 10485760 bytes. Without a limit only the
            // total is checked: 1.5 GB already held plus a 0.6 GB file goes past the
            // 2147483648-byte cap and sets overSize.
            if ((attachLimitSize == null || added.size <= attachLimitSize.times(1024 * 1024)) && getTotalSize() + added.size <= maxLimitSize) {
                attaches.add(
                    AttachSnaps(
                        added.id,
                        added.name,
                        AttachUtils.formatFileSize(added.size),
                        added.size,
                        added.contentType,
                            ContextCompat.getDrawable(activity, AttachUtils.getExtensionType(added.name)),
                        added.uri,
                        addType,
                        added.data,added.fileDownloading
                    )
                )
                // CHANGED entries are stored twice as separate AttachSnaps objects, so removing
                // one from attaches does not touch the copy that getEditedItems uses.
                if(addType == ComposeMode.CHANGED){
                    changedAttaches.add(
                        AttachSnaps(
                            added.id,
                            added.name,
                            AttachUtils.formatFileSize(added.size),
                            added.size,
                            added.contentType,
                            ContextCompat.getDrawable(activity, AttachUtils.getExtensionType(added.name)),
                            added.uri,
                            addType,
                            added.data,added.fileDownloading
                        )
                    )
                }
            } else {
                overSize = true
            }
        }

        if (overCount) {
            showOverSizeDialog?.invoke(true)
        }

        if (overSize) {
            showOverSizeDialog?.invoke(false)
        }

        makeList()
    }

    /**
     * Each path is read as a local File; java.io.File.length() gives 0 for a missing file, so such
     * a path fails as EMPTY_FILE. Duplicate names are checked against entries already held, before
     * any of this batch is added.
     */
    fun addAttachmentPaths(pathList: List<String>, attachLimitSize: Long? = null) {
        val params = ArrayList<AttachParams>()
        pathList.forEach {
            val file = File(it)
            val contentType = FileUtils.getContentType(it, "application/octet-stream")
            val validationResult = validateFile(file.name, file.length())
            if (validationResult != ValidationResult.VALID) {
                showValidationError(validationResult)
                return@forEach
            }
            // getUriForFile throws when the file lies outside the provider's configured paths;
            // that path is logged and skipped, and the rest of the batch goes on.
            try {
                params.add(AttachParams(0, file.name, file.length(), contentType,
                    FileProvider.getUriForFile(activity,"com.dallanor.aeolos2.fileprovider", file)))
            } catch (e: Exception) {
                CrashLogger.recordException(e)
                LogWriter.errorWithThrowable(TAG, -1, "unexpected(ignorable)", e)
                return@forEach
            }
        }
        // Paths from the device are tagged ADDED, so getUploadAttachments returns them.
        addItems(params, ComposeMode.ADDED, attachLimitSize)
    }

    /**
     * The size comes from counting the bytes of the opened stream rather than from metadata.
     */
    fun addUploadAttachments(composeMode: MailSendAction, attachList: List<MpUploadAttachment>) {
        val params = ArrayList<AttachParams>()
        attachList.forEach { attachment ->
            try {
                val inputStream = AeolosBase.appContext.contentResolver.openInputStream(attachment.uri)
                val size: Long

                // A null stream becomes a MailApiException, which is only logged, and only that
                // attachment is dropped; any other failure is also sent to CrashLogger.
                if (inputStream != null) {
                    val uriString: String = attachment.uri.toString()
                    val contentType = FileUtils.getContentType(uriString, "application/octet-stream")
                    size = FileUtils.countBytes(inputStream)
                    val validationResult = validateFile(attachment.filename, size)

                    if (validationResult != ValidationResult.VALID) {
                        showValidationError(validationResult)
                        return@forEach
                    }
                    params.add(AttachParams(0, attachment.filename, size, contentType, attachment.uri))
                } else {
                    throw MailApiException(50000017, "can't open stream: ${attachment.uri}")
                }
            } catch (e: MailApiException) {
                LogWriter.errorWithThrowable(TAG, -1, "failed to add attachment", e)
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1, "unexpected", e)
                CrashLogger.recordException(e)
            }
        }
        // Only REPLY_FORWARD marks the batch FORWARD; every other action, NORMAL included, gives
        // ADDED.
        val addType = when (composeMode) {
            MailSendAction.REPLY_FORWARD -> ComposeMode.FORWARD
            MailSendAction.NORMAL -> ComposeMode.ADDED
            else -> ComposeMode.ADDED
        }
        // No per-file limit is passed, so only the 100-entry cap and the 2 GB total apply.
        addItems(params, addType, null)
    }

    /**
     * The duplicate name is tested first, so an empty file whose name is already taken reports
     * FILENAME_DUPLICATED.
     */
    private fun validateFile(name: String?, size: Long): ValidationResult {
        return when {
            isNameDuplicated(name) -> ValidationResult.FILENAME_DUPLICATED
            isEmptyFile(size) -> ValidationResult.EMPTY_FILE
            else -> ValidationResult.VALID
        }
    }

    /**
     * An exact, case-sensitive match against held entries; a null name matches only an entry whose
     * name is null.
     */
    private fun isNameDuplicated(filename: String?): Boolean {
        return attaches.any { it.fileName == filename }
    }

    /**
     * Negative sizes count as empty too.
     */
    private fun isEmptyFile(size: Long): Boolean {
        return size <= 0
    }

    fun count() = attaches.size

    /**
     * FORWARD and CHANGED entries are left out: only entries from local files or upload streams
     * are returned, in list order.
     */
    fun getUploadAttachments(): List<MpUploadAttachment> {
        return mutableListOf<MpUploadAttachment>().apply {
            attaches.forEach {
                if(it.fileAddType == ComposeMode.ADDED)
                    add(MpUploadAttachment(it.fileName, it.fileUri))
            }
        }
    }
    
    /**
     * Returns wrappers over each CHANGED entry now in attaches, not copies of them.
     */
    fun getChangedAttachments(): List<MpAttachment> {
        return mutableListOf<MpAttachment>().apply {
            attaches.forEach {
                if(it.fileAddType == ComposeMode.CHANGED)
                    add(AttachmentWrapper(it))
            }
        }
    }

    /**
     * Every CHANGED entry must carry eventData, as those added by addChangedParams do; otherwise
     * the !! throws NullPointerException.
     */
    fun getChangedItems(): List<EventAttachment> {
        return mutableListOf<EventAttachment>().apply {
            attaches.forEach {
                if(it.fileAddType == ComposeMode.CHANGED)
                    add(EventAttachment(it.fileName, it.fileRawSize, it.fileContentType, it.eventData!!))
            }
        }
    }

    fun addChangedAttaches(desired: List<MpAttachment>, attachStatus : Map<Long, MpFileDownloading>? = null, fileExists : MutableMap<Long, String>? = null) {
        val attachList = mutableListOf<AttachParams>()
        desired.forEach {
            // A missing or empty path in fileExists yields Uri.EMPTY.
            val attachUri  = fileExists?.get(it.id) ?.let { uriStr ->
                if (uriStr != "") Uri.fromFile(File(uriStr)) else null
            } ?: Uri.EMPTY

            val fileDownLoading = attachStatus?.get(it.id) ?: null

            attachList.add(AttachParams(it.id, it.contentType, it.size, it.fileName, attachUri, null,fileDownLoading))
        }

        // CHANGED mode stores each entry both in attaches and in changedAttaches.
        addItems(attachList, ComposeMode.CHANGED, null)
    }

    /**
     * Does the same URI and download-state lookup as addChangedAttaches, but keyed by it.data.id.
     * It keeps the EventAttachment data on the entry, which getChangedItems and getEditedItems
     * later need.
     */
    fun addChangedParams(attaches: List<EventAttachment>, fileDownloadingMap : Map<Long, MpFileDownloading>? = null, fileUriMap : MutableMap<Long, String>? = null) {
        val attachList = mutableListOf<AttachParams>()
        attaches.forEach {

            val attachUri  = fileUriMap?.get(it.data.id) ?.let { uriStr ->
                if (uriStr != "") Uri.fromFile(File(uriStr)) else null
            } ?: Uri.EMPTY

            val fileDownLoading = fileDownloadingMap?.get(it.data.id) ?: null

            attachList.add(AttachParams(it.data.id, it.filename, it.size, it.contentType, attachUri, it.data,fileDownLoading))
        }

        addItems(attachList, ComposeMode.CHANGED, null)
    }

    /**
     * Empties only the main list; changedAttaches and forwardDeleted keep their values.
     */
    fun clear() = attaches.clear()

    /**
     * i must index attaches, or the lookup throws IndexOutOfBoundsException; the FORWARD check has
     * to read the entry before it is removed.
     */
    fun removeAt(i: Int) {
        if (attaches[i].fileAddType == ComposeMode.FORWARD) {
            forwardDeleted = true
        }
        attaches.removeAt(i)
    }

    /**
     * Returns the backing list itself, so later adds and removals show through it.
     */
    fun getAttaches(): List<AttachSnaps> = attaches

    /**
     * Sums fileRawSize over the held entries. addItems calls this for each item, so the sum
     * includes items accepted earlier in the same batch.
     */
    fun getTotalSize(): Long {
        var totalSize = 0L
        attaches.forEach { totalSize += it.fileRawSize }
        return totalSize
    }

    /**
     * Wraps the formatted total in parentheses for display.
     */
    fun getSizeLabel(): String = "(${AttachUtils.formatFileSize(getTotalSize())})"

    /**
     * Reads changedAttaches rather than attaches, so an entry removed with removeAt is still
     * returned; each entry needs non-null eventData.
     */
    fun getEditedItems(): List<EventAttachment> {
        return changedAttaches.map {
            EventAttachment(it.fileName, it.fileRawSize, it.fileContentType, it.eventData!!)
        }
    }

    /**
     * Any failure is caught and shown as a failure toast rather than passed on. This includes
     * toFile on a URI whose scheme is not file, such as Uri.EMPTY.
     */
    fun share(attach: AttachSnaps) {
        try {
            LogWriter.debug(TAG, -1, "attach: $attach")
            // An empty stored type falls back to a type worked out from the URI string.
            val contentType: String = if (attach.fileContentType.isEmpty()) {
                @Suppress("NAME_SHADOWING")
                val attachUriString = attach.fileUri.toString()
                FileUtils.getContentType(attachUriString, "application/octet-stream")
            } else {
                attach.fileContentType
            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = contentType
            // The file is exposed again through this app's FileProvider authority, so the
            // receiving app gets a content URI instead of a file path.
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    attach.fileUri.toFile()
                )
            )
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    activity.getString(R.string.attach_share)
                )
            )
        } catch (e: Exception) {
            activity.showToastResource(R.string.app_working_failed)
            LogWriter.error(TAG, -1, "share attachment error: $e")
        }
    }

    /**
     * Names the file after the current time in milliseconds and starts the capture before
     * returning. Callers keep the returned file and can hand it to addAttachments as capturedFile.
     */
    fun createCaptureFile(launcher: ActivityResultLauncher<Intent>, type: AttachUtils.AttachType): File {
        val photoFile = File(
            AttachUtils.getTempDir(activity),
            System.currentTimeMillis().toString() + ".jpg"
        )
        AttachUtils.launchAttachIntent(activity, photoFile, type, launcher)
        return photoFile
    }

    fun setEditingAttach(attach: AttachSnaps?) {
        editingAttach = attach
    }

    /**
     * Does the same lookup as addChangedAttaches, but tags entries FORWARD, so
     * getUploadAttachments skips them and removing one sets forwardDeleted.
     */
    fun addForwardAttachments(mpAttach: List<MpAttachment>, fileDownloadingMap : Map<Long, MpFileDownloading>? = null, fileUriMap : MutableMap<Long, String>? = null) {
        val attachList = mutableListOf<AttachParams>()
        mpAttach.forEach {
            val attachUri  = fileUriMap?.get(it.id) ?.let { uriStr ->
                if (uriStr != "") Uri.fromFile(File(uriStr)) else null
            } ?: Uri.EMPTY

            val fileDownLoading = fileDownloadingMap?.get(it.id) ?: null

            attachList.add(AttachParams(it.id, it.contentType, it.size, it.fileName, attachUri, null,fileDownLoading))
        }

        addItems(attachList, ComposeMode.FORWARD, null)
    }

    fun getEditingAttach(): AttachSnaps? {
        return editingAttach
    }

    fun isForwardDeleted() = forwardDeleted

    /**
     * Exposes an AttachSnaps as MpAttachment; each property reads the wrapped entry on every
     * access instead of copying it.
     */
    private class AttachmentWrapper(private val attach: AttachSnaps): MpAttachment {
        override val size get() = attach.fileRawSize
        override val id get() = attach.fileId
        override val fileName get() = attach.fileName
        override val isInline get() = attach.isDelete
        override val contentType get() = attach.fileContentType
    }

    companion object {
        private const val TAG = "AttachManager"
        /**
         * The upper bound on entries, checked in addItems before each item.
         */
        private const val MAX_ATTACHMENTS = 100
    }

    /**
     * VALID shows nothing.
     */
    private fun showValidationError(result: ValidationResult) {
        when (result) {
            ValidationResult.FILENAME_DUPLICATED -> activity.showToastResource(R.string.compose_file_overlap)
            ValidationResult.EMPTY_FILE -> activity.showToastResource(R.string.compose_file_empty)
            else -> {}
        }
    }
}
