/*
 * Helpers for attachments: building pick and capture intents, copying picked content into a temp
 * folder in the app's external cache, screening names by executable extension, formatting sizes,
 * opening a file in another app and starting a download. A picker result flows through
 * getAttachedPaths into copyUrisToCache, which names each copy with queryDisplayName and writes it
 * with writeStreamToFile into the folder from getTempDir. That temp folder is the shared state:
 * copies stay there until clearTempDir deletes it, and generateUniqueName gives subfolder names
 * when two copies in one batch share a name. Copy failures are logged, turned into
 * MailApiException and rethrown, and getAttachedPaths shows them as error toasts.
 */
package app.attach

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import app.common.enums.AppPermission
import app.config.ExceptionMapper
import app.log.LogWriter
import app.params.TargetParam
import app.support2.CrashLogger
import app.support2.FileUtils
import app.task.MailApiException
import app.ui.base.BaseActivity
import app.ui.base.DialogHelper
import util.showErrorToast
import app.databinding.ProgressBinding2
import com.dallanor.aeolos.model.MpAttachmentExtension
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos2.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

object AttachUtils {

    /**
     * Picks the intent that launchAttachIntent builds; only CAMERA uses the file passed with it.
     */
    enum class AttachType { CAMERA, CAMCORDER, GALLERY, FILES }

    /**
     * Lowercase extensions without the dot; both checks below add the dot and compare against the
     * lowercased URI path.
     */
    private val EXECUTABLE_EXTENSIONS = listOf(
        "exe", "lnk", "jar", "bat", "js", "msi", "com", "pif", "cmd", "ps1", "chm",
        "scr", "sys", "msp", "mst", "hta", "nsh", "ade", "adp", "cpl", "jse", "mde",
        "msc", "sct", "shb", "vxd", "shs", "url",
        "vb", "vbe", "vbs", "vds", "wsc", "wsf", "wsh"
    )

    // region Intent Factories

    private fun createVideoCaptureIntent(): Intent =
        Intent(MediaStore.ACTION_VIDEO_CAPTURE)

    /**
     * The capture app writes the photo into the given file through a content URI from the app's
     * FileProvider authority, so the file must lie under a path that provider shares, or
     * getUriForFile throws.
     */
    private fun createImageCaptureIntent(context: Context, file: File): Intent {
        val uri = FileProvider.getUriForFile(context, "com.dallanor.aeolos2.fileprovider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
    }

    /**
     * Offers any openable document and allows multiple selection, so a result may carry several
     * items in clipData instead of a single data URI; getAttachedPaths handles both.
     */
    private fun createGetContentIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

    private fun createFilesIntent(): Intent =
        createGetContentIntent().setType("*/*")

    private fun createGalleryIntent(): Intent =
        createGetContentIntent().setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))

    // endregion

    // region File Utilities

    fun getExtensionType(fileName: String): Int {
        // The result is an icon resource id: the extension is mapped through MpAttachmentExtension
        // to its iconResource.
        val ext = FileUtils.splitFileName(fileName).ext
        return MpAttachmentExtension.fromFileExtension(ext).iconResource
    }

    /**
     * Returns cache paths for the picked items, or an empty list when the intent is null, has
     * neither clipData nor data, or copying throws; copy errors become a toast here and are not
     * rethrown.
     */
    fun getAttachedPaths(context: Context, intent: Intent?): List<String> {
        val paths = ArrayList<String>()
        val uris = ArrayList<Uri>()
        var cachedPaths: List<String> = emptyList()
        val intentData = intent ?: return paths
        val clipData: ClipData? = intentData.clipData
        if (clipData != null) {
            // At most 50 items are taken from the clip data
            val count = if (clipData.itemCount <= 50) clipData.itemCount else 50
            for (i in 0 until count) {
                val uri = Uri.parse(clipData.getItemAt(i).uri.toString())
                uris.add(uri)
            }
            try {
                cachedPaths = copyUrisToCache(context, uris)
            } catch (e: MailApiException) {
                context.showErrorToast(e.code)
            } catch (_: Exception) {
                context.showErrorToast()
            }
            // cachedPaths stays empty when copyUrisToCache throws, because the assignment never
            // completes.
            if (cachedPaths.isNotEmpty()) {
                paths.addAll(cachedPaths)
            }
        } else {
            val data = intentData.data
            if (data != null) {
                uris.add(data)
                try {
                    cachedPaths = copyUrisToCache(context, uris)
                } catch (e: MailApiException) {
                    context.showErrorToast(e.code)
                } catch (_: Exception) {
                    context.showErrorToast()
                }
                if (cachedPaths.isNotEmpty()) {
                    // Only the first path is taken, since a single data URI gives at most one
                    // copy.
                    paths.add(cachedPaths[0])
                }
            } else {
                LogWriter.warning("AttachUtils", -1L, "intent extras is null")
            }
        }
        return paths
    }

    /**
     * Units step by 1024: digitGroups is the floor of log base 1024 of size, so 1536 gives 1 and
     * 1536 / 1024 = 1.5 prints as "1.5KB", while 500 gives 0 and "500B". The pattern adds
     * thousands grouping and at most one decimal. Zero or negative sizes return "0" with no unit.
     */
    fun formatFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + units[digitGroups]
    }

    /**
     * mkdir creates only this last level and its result is not checked, so callers get the File
     * whether or not the folder exists.
     */
    fun getTempDir(context: Context): File {
        val tempDir = File(context.externalCacheDir, "temp")
        if (!tempDir.exists()) {
            tempDir.mkdir()
        }
        return tempDir
    }

    /**
     * A null list counts as not blocked.
     */
    fun hasBlockedExtension(attachments: List<Uri>?): Boolean {
        if (attachments == null) return false
        return attachments.any { uri ->
            val lower = uri.path?.lowercase(Locale.US) ?: return@any false
            // A URI is blocked when its lowercased path ends in a listed extension, so "run.exe" is
            // blocked and "docs/comment.txt" is not. A null path never blocks.
            EXECUTABLE_EXTENSIONS.any { lower.endsWith(".$it") }
        }
    }

    /**
     * Returns null for a null list, otherwise a new list of the kept attachments in their original
     * order.
     */
    fun filterBlockedAttachments(attachments: List<MpUploadAttachment>?): List<MpUploadAttachment>? {
        if (attachments == null) return null
        return attachments.filter { att ->
            val lower = att.uri.path?.lowercase(Locale.US) ?: return@filter true
            // Same extension rule as hasBlockedExtension, inverted: an attachment is kept only if
            // its path ends in no listed extension, and one with a null path is always kept.
            EXECUTABLE_EXTENSIONS.none { lower.endsWith(".$it") }
        }.toList()
    }

    /**
     * Copies each URI's content into the temp folder under the provider's display name and returns
     * absolute paths in input order. The first failure stops the loop: it is recorded, logged and
     * rethrown as MailApiException, so copies already written stay on disk but no paths are
     * returned. A null stream and a null display name, which makes the use block yield null, both
     * end in the same MailApiException.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun copyUrisToCache(context: Context, arrayUris: List<Uri>): List<String> {
        val resultPaths = ArrayList<String>()
        for (attUri in arrayUris) {
            val uri = Uri.parse(attUri.toString())
            try {
                context.contentResolver.openInputStream(uri)?.use { ins ->
                    val targetName = queryDisplayName(context, uri, null, null)
                    if (targetName != null) {
                        val tempDir = getTempDir(context)
                        // Only the last path segment of the provider's name is used
                        val baseTarget = File(tempDir, File(targetName).name)
                        // A name already taken in this batch goes into its own subfolder
                        val target = if (resultPaths.contains(baseTarget.absolutePath)) {
                            // Two picks both named "a.pdf" give temp/a.pdf and then
                            // temp/<uniqueName>/a.pdf. Only paths from this batch are checked, so
                            // a file of the same name left from an earlier batch is overwritten.
                            File(File(tempDir, generateUniqueName()).apply { mkdir() }, baseTarget.name)
                        } else {
                            baseTarget
                        }
                        writeStreamToFile(ins, target)
                        resultPaths.add(target.absolutePath)
                    } else {
                        null
                    }
                } ?: throw MailApiException(50000017, "can't open stream: $uri")
            } catch (e: MailApiException) {
                CrashLogger.recordErrorWithKeys(e)
                LogWriter.error("AttachUtils", -1L, "failed to attach", e)
                throw e
            } catch (e: Exception) {
                val converted = MailApiException(
                    ExceptionMapper.toErrorCode(e),
                    "failed to attach", e
                )
                CrashLogger.recordErrorWithKeys(converted)
                LogWriter.error("AttachUtils", -1L, "unexpected", e)
                throw converted
            }
        }
        return resultPaths
    }

    /**
     * Returns DISPLAY_NAME from the first row; an empty cursor, a missing column from
     * getColumnIndexOrThrow, or any query exception all fall through to the warning and null. The
     * return inside use still closes the cursor.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun queryDisplayName(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        try {
            context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                ?.use { cursor ->
                    val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                    if (cursor.moveToFirst()) {
                        return cursor.getString(columnIndex)
                    }
                }
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.error("AttachUtils", -1L, "unexpected", e)
        }
        LogWriter.warning("AttachUtils", -1L, "failed to get displayName")
        return null
    }

    /**
     * The digits of the current time in milliseconds followed by a number from 1 to 1000, so time
     * 12345 with random part 7 gives "123457". Two calls can give the same name.
     */
    fun generateUniqueName(): String {
        val timeMillis = System.currentTimeMillis()
        val randomInt = ((Math.random() * 999).roundToInt() + 1).toString()
        return String.format("%s%s", timeMillis, randomInt)
    }

    /**
     * Copies the whole stream into the file, replacing any existing content. On failure it records
     * a MailApiException built from the error but rethrows the original exception, which
     * copyUrisToCache then converts. The caller opens and closes the input stream.
     */
    @Throws(IOException::class)
    private fun writeStreamToFile(stream: InputStream, file: File) {
        try {
            FileOutputStream(file).use { os ->
                stream.copyTo(os)
                os.flush()
            }
        } catch (e: Exception) {
            val converted = MailApiException(ExceptionMapper.toErrorCode(e), "failed to write", e)
            CrashLogger.recordErrorWithKeys(converted)
            LogWriter.error("AttachUtils", -1L, "failed to write", converted)
            throw e
        }
    }

    fun openAttachment(
        context: Context,
        fileUri: Uri,
        fileName: String,
        dialogManager: DialogHelper
    ) {
        // Names with no known type fall back to application/octet-stream.
        val mimeType = FileUtils.getContentType(fileName, "application/octet-stream")
        // The file is rebuilt from the URI's path, so a file-style URI is expected; a null path
        // becomes an empty path.
        val filePath = fileUri.path ?: ""
        val file = File(filePath)
        // This runs before the try below, so a path the FileProvider does not share throws to the
        // caller instead of showing the dialog.
        val apkUri = FileProvider.getUriForFile(
            context,
            "com.dallanor.aeolos2.fileprovider",
            file
        )

        context.grantUriPermission(context.packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The read-grant flag lets the receiving viewer read the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(apkUri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When no app can take the intent, the exception is logged and a dialog naming the file is
        // shown in its place.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            LogWriter.error("AttachUtils", -1L, "fail to open.", e)
            val msg = String.format(context.getString(R.string.app_failed_to_connect_other_app_info), fileName)
            val title = context.getString(R.string.app_failed_to_connect_other_app)
            // Both buttons call handlers that do nothing, so the dialog only informs.
            dialogManager.showConfirmDialog(
                context,
                title,
                context.getString(R.string.comm_dialog_confirm),
                message = msg,
                positiveListener = DialogInterface.OnClickListener { di, which -> onDialogConfirm(di, which) },
                negativeListener = DialogInterface.OnClickListener { di, which -> onDialogCancel(di, which) },
                reset = false
            )
        }
    }

    private fun onDialogConfirm(di: DialogInterface, which: Int) {
        // no-op
    }

    private fun onDialogCancel(di: DialogInterface, which: Int) {
        // no-op
    }

    /**
     * Adds SINGLE_TOP and launches through the caller's launcher; the result is delivered to that
     * launcher's callback, not returned here.
     */
    fun launchAttachIntent(activity: Activity, file: File, type: AttachType, launcher: ActivityResultLauncher<Intent>) {
        val intent = when (type) {
            AttachType.CAMERA -> createImageCaptureIntent(activity.applicationContext, file)
            AttachType.CAMCORDER -> createVideoCaptureIntent()
            AttachType.GALLERY -> createGalleryIntent()
            AttachType.FILES -> createFilesIntent()
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        launcher.launch(intent)
    }

    /**
     * getTempDir runs first, so a missing folder is created and then removed. Errors are logged
     * and swallowed.
     */
    fun clearTempDir(context: Context) {
        try {
            val dir = getTempDir(context)
            deleteRecursively(dir)
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.error("AttachUtils", -1L, "unexpected.(ignorable)", e)
        }
    }

    /**
     * Depth-first: children are deleted before their folder, and the first failed delete stops the
     * walk and returns false. A null file returns false.
     */
    private fun deleteRecursively(file: File?): Boolean {
        if (file != null) {
            if (file.isDirectory) {
                val children = file.list()
                for (child in children!!) {
                    if (!deleteRecursively(File(file, child))) return false
                }
                return file.delete()
            } else if (file.isFile) {
                return file.delete()
            } else {
                return file.delete()
            }
        }
        return false
    }

    fun downloadAttachment(
        activity: BaseActivity<*, *>,
        targetParam: TargetParam,
        obj: AttachSnaps,
        attachBinding: ProgressBinding2,
        setMpFileDownloading: (MpFileDownloading) -> Unit,
        isOverWrite: Boolean
    ) {
        LogWriter.info("AttachUtils", -1L, "download request obj: $obj")
        // The download is started only from the executeIfGranted callback of the STORAGE
        // permission check.
        activity.checkAndRequestPermission(
            AppPermission.STORAGE,
            executeIfGranted = {
                val downloader = AttachDownloader(activity, attachBinding, setMpFileDownloading)
                val target = AttachDownloadTarget(
                    targetParam = targetParam,
                    attachId = obj.fileId,
                    attachName = FileUtils.sanitizeFileName(obj.fileName),
                    dirPath = obj.fileUri.path?.let { File(it).parent },
                    isOverWrite = isOverWrite
                )
                downloader.download(target)
            }
        )
    }

    // endregion

}
