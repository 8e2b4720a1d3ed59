/*
 * Builds and runs the horizontal attachment strip shown on mail, EAS, board and calendar screens,
 * and offers helpers to export, preview and show the transfer state of an attachment.
 * setupAttachList connects an AttachSnapAdapter, built over the AttachManager's list, to a private
 * AttachItemListener. That listener turns item callbacks into edits, removals, shares or
 * open/download requests. Opening depends on the concrete type of the host Activity, which decides
 * both which AttachParam subclass the caller must supply and which download request is built. The
 * remaining companion functions copy a local attachment into a chosen document tree, fill the
 * preview slot of a ProgressBinding2, and switch view state for upload statuses and the
 * collapsible box.
 */
package app.attach

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.enums.BoardAccessType
import app.databinding.ProgressBinding2
import app.log.LogWriter
import app.params.AttachmentDownloadRequest
import app.params.BoardParam
import app.params.CalendarParam
import app.params.EmailParam
import app.support2.FileUtils
import app.task.requireNonNull
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.ui.base.DialogHelper
import app.util.setVisible
import app.util.setVisibleAll
import app.util.showToast
import app.util.showToastResource
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpAttachmentPathType
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos.ui.email.bodies.BodiesActivity
import com.dallanor.aeolos.ui.email.bodies.approval.ApprovalActivity
import com.dallanor.aeolos.ui.email.bodies.receipt.ReceiptBodyActivity
import com.dallanor.aeolos2.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.util.Locale

/**
 * Holds only nested types and a companion object, so callers use it through the companion
 * functions.
 */
class AttachUiKitHelper {

    /**
     * Base for the screen-specific key sets that dispatchOpen casts to; the subclass passed in
     * must match the host Activity or the cast throws.
     */
    abstract class AttachParam

    /**
     * Keys for an email attachment, used by BodiesActivity, ReceiptBodyActivity and
     * ApprovalActivity to build an EmailParam together with the item's fileId.
     */
    class EmailAttachParam(
        val accountId: Long,
        val mailboxId: Long,
        val messageId: Long
    ) : AttachParam()

    /**
     * Keys for an EAS document, turned into an AttachmentDownloadRequest together with the item's
     * fileId.
     */
    class EasAttachParam(
        val accountId: Long,
        val documentId: Long
    ) : AttachParam()

    /**
     * Keys for a board post, turned into a BoardParam together with the item's fileId.
     */
    class BoardAttachParam(
        val rowId: Long,
        val postId: Long
    ) : AttachParam()

    /**
     * Keys for a calendar event; a download also needs the item's own eventData.
     */
    class CalendarAttachParam(
        val accountId: Long,
        val calendarId: Long,
        val eventId: Long
    ) : AttachParam()

    companion object {
        /**
         * Lowercase extensions whose preview goes through the image loader in showPreview; it
         * compares the lowercased extension, so "JPG" matches too. The list includes video
         * containers, so their preview also goes through the image loader.
         */
        private val mp_image_extension_list =
            listOf("jpg", "jpeg", "png", "gif", "bmp", "mp4", "avi")

        /**
         * Attaches a horizontal list of the manager's attachments to the given RecyclerView. The
         * adapter receives the manager's list from getAttaches, and after a removal through
         * attachManager the listener calls notifyDataSetChanged to refresh the rows. attachParam
         * must be the subclass that matches the type of activity for opens to reach a download.
         * confirmDownload both turns on the confirmation dialog and is passed on to every download
         * call.
         */
        fun setupAttachList(
            attachManager: AttachManager,
            activity: Activity,
            view: RecyclerView,
            viewType: BoardAccessType,
            attachParam: AttachParam? = null,
            layoutChangeListener: (() -> Unit?)? = null,
            editImageResult: androidx.activity.result.ActivityResultLauncher<Uri>? = null,
            dialogManager: DialogHelper,
            fragmentManager: FragmentManager,
            confirmDownload: Boolean = false,
        ) {
            // Not reversed, so items run left to right in the order attachManager holds them.
            view.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            val adapter = AttachSnapAdapter(attachManager.getAttaches(), viewType, dialogManager, fragmentManager)
            adapter.setClickListener(AttachItemListener(
                attachManager,
                adapter,
                layoutChangeListener,
                dialogManager,
                activity,
                attachParam,
                confirmDownload,
                editImageResult
            ))
            view.adapter = adapter
            // Clears any fling listener already set on this view, so a reused RecyclerView does
            // not keep one from an earlier setup.
            view.onFlingListener = null
        }

        /**
         * Turns adapter callbacks into AttachManager changes and open/download calls; it keeps the
         * adapter so it can refresh it after a removal.
         */
        private class AttachItemListener(
            private val attachManager: AttachManager,
            private val adapter: AttachSnapAdapter,
            private val layoutChangeListener: (() -> Unit?)?,
            private val dialogManager: DialogHelper,
            private val activity: Activity,
            private val attachParam: AttachParam?,
            private val confirmDownload: Boolean,
            private val editImageResult: androidx.activity.result.ActivityResultLauncher<Uri>?
        ) : AttachSnapAdapter.AttachActionListener {
            /**
             * Records the item as the one being edited before the launcher starts. The item is
             * recorded even when editImageResult is null and nothing is launched.
             */
            override fun onItemSelected(item: AttachSnaps) {
                attachManager.setEditingAttach(item)
                val uri = Uri.parse(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) DocumentsContract.EXTRA_INITIAL_URI else ""
                )
                editImageResult?.launch(uri)
            }
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemOpened(
                item: AttachSnaps,
                position: Int,
                attachBinding: ProgressBinding2
            ) {
                // Removes by position, not by item, so position must match the manager's current
                // list. The full refresh that follows rebinds every row, so later callbacks
                // receive the shifted positions. The host is then told that the layout changed.
                attachManager.removeAt(position)
                adapter.notifyDataSetChanged()
                layoutChangeListener?.invoke()
            }

            override fun onItemDeleted(item: AttachSnaps) {
                // Passes the item to attachManager.share; the list itself is not changed here.
                attachManager.share(item)
            }

            override fun onDownloadRequested(
                item: AttachSnaps,
                position: Int,
                attachBinding: ProgressBinding2,
                setMpFileDownloading: (MpFileDownloading) -> Unit
            ) {
                // With confirmDownload set, the request goes through a confirmation dialog whose
                // buttons call onConfirmClick or onCancelClick. Otherwise the open starts at once.
                if (confirmDownload) {
                    dialogManager.showConfirmDialog(
                        context = activity,
                        title = "",
                        btnYes = activity.getString(R.string.comm_dialog_confirm),
                        message = activity.getString(R.string.not_download_option),
                        positiveListener = { d, i -> onConfirmClick(d, i) },
                        negativeListener = { d, i -> onCancelClick(d, i) }
                    )
                } else {
                    doOpen(item, attachBinding, setMpFileDownloading)
                }
            }

            override fun onDownloadRetried(
                item: AttachSnaps,
                position: Int,
                attachBinding: ProgressBinding2,
                setMpFileDownloading: (MpFileDownloading) -> Unit
            ) {
                // Same branching as onDownloadRequested, but the dialog buttons call the retry
                // handlers and the direct path forces a fresh download.
                if (confirmDownload) {
                    dialogManager.showConfirmDialog(
                        context = activity,
                        title = "",
                        btnYes = activity.getString(R.string.comm_dialog_confirm),
                        message = activity.getString(R.string.not_download_option),
                        positiveListener = { d, i -> onRetryConfirmClick(d, i) },
                        negativeListener = { d, i -> onRetryCancelClick(d, i) }
                    )
                } else {
                    doRetryOpen(item, attachBinding, setMpFileDownloading)
                }
            }

            private fun onConfirmClick(d: DialogInterface, id: Int) {
            }

            private fun onCancelClick(d: DialogInterface, id: Int) {
            }

            private fun onRetryConfirmClick(d: DialogInterface, id: Int) {
            }

            private fun onRetryCancelClick(d: DialogInterface, id: Int) {
            }

            /**
             * First request: opens a copy already on disk, otherwise downloads.
             */
            private fun doOpen(
                item: AttachSnaps,
                attachBinding: ProgressBinding2,
                setMpFileDownloading: (MpFileDownloading) -> Unit
            ) {
                dispatchOpen(item, attachBinding, setMpFileDownloading, false)
            }

            /**
             * Retry: always downloads, even when a copy is on disk, because isRetry makes canOpen
             * false.
             */
            private fun doRetryOpen(
                item: AttachSnaps,
                attachBinding: ProgressBinding2,
                setMpFileDownloading: (MpFileDownloading) -> Unit
            ) {
                dispatchOpen(item, attachBinding, setMpFileDownloading, true)
            }

            /**
             * Chooses between opening the local file and downloading it, and builds the download
             * request according to the host Activity type. Example: a retry on BodiesActivity for
             * an item whose file exists gives canOpen false, so an EmailParam with the NORMAL path
             * type is built and the file is downloaded again. An Activity type not listed here
             * gets neither an open nor a download.
             */
            private fun dispatchOpen(
                item: AttachSnaps,
                attachBinding: ProgressBinding2,
                setMpFileDownloading: (MpFileDownloading) -> Unit,
                isRetry: Boolean
            ) {
                // A file already on disk is opened directly unless a fresh download was asked for
                val canOpen = !isRetry && item.existsOnDisk()

                when (activity) {
                    is BodiesActivity -> {
                        // The cast throws if attachParam is null or not an EmailAttachParam, so
                        // the caller of setupAttachList must pass the matching subclass; the same
                        // holds for every branch below.
                        val emailParam = attachParam as EmailAttachParam
                        if (canOpen) {
                            AttachUtils.openAttachment(activity, item.fileUri, item.fileName, dialogManager)
                        } else {
                            AttachUtils.downloadAttachment(
                                activity as BaseActivity<*, *>, EmailParam(
                                    emailParam.accountId, emailParam.mailboxId,
                                    MpAttachmentPathType.NORMAL, emailParam.messageId, item.fileId
                                ), item, attachBinding, setMpFileDownloading, confirmDownload
                            )
                        }
                    }
                    is ReceiptBodyActivity -> {
                        val emailParam = attachParam as EmailAttachParam
                        if (canOpen) {
                            AttachUtils.openAttachment(activity, item.fileUri, item.fileName, dialogManager)
                        } else {
                            AttachUtils.downloadAttachment(
                                activity as BaseActivity<*, *>, EmailParam(
                                    emailParam.accountId, emailParam.mailboxId,
                                    MpAttachmentPathType.NORMAL, emailParam.messageId, item.fileId
                                ), item, attachBinding, setMpFileDownloading, confirmDownload
                            )
                        }
                    }
                    is ApprovalActivity -> {
                        val emailParam = attachParam as EmailAttachParam
                        if (canOpen) {
                            AttachUtils.openAttachment(activity, item.fileUri, item.fileName, dialogManager)
                        } else {
                            // Approval screens differ from the other email screens only in asking
                            // for the APPROVAL path type.
                            AttachUtils.downloadAttachment(
                                activity as BaseActivity<*, *>, EmailParam(
                                    emailParam.accountId, emailParam.mailboxId,
                                    MpAttachmentPathType.APPROVAL, emailParam.messageId, item.fileId
                                ), item, attachBinding, setMpFileDownloading, confirmDownload
                            )
                        }
                    }
                    is EasBodiesActivity -> {
                        val easParam = attachParam as EasAttachParam
                        if (canOpen) {
                            AttachUtils.openAttachment(activity, item.fileUri, item.fileName, dialogManager)
                        } else {
                            // EAS downloads are keyed by account and document instead of mailbox
                            // and message.
                            AttachUtils.downloadAttachment(
                                activity as BaseActivity<*, *>,
                                AttachmentDownloadRequest(easParam.accountId, easParam.documentId, item.fileId),
                                item, attachBinding, setMpFileDownloading, confirmDownload
                            )
                        }
                    }
                    is BoardBodiesActivity -> {
                        val boardParam = attachParam as BoardAttachParam
                        if (canOpen) {
                            AttachUtils.openAttachment(activity, item.fileUri, item.fileName, dialogManager)
                        } else {
                            AttachUtils.downloadAttachment(
                                activity as BaseActivity<*, *>,
                                BoardParam(boardParam.rowId, boardParam.postId, item.fileId),
                                item, attachBinding, setMpFileDownloading, confirmDownload
                            )
                        }
                    }
                    is CalendarDetailActivity -> {
                        val calendarParam = attachParam as CalendarAttachParam
                        if (canOpen) {
                            AttachUtils.openAttachment(activity, item.fileUri, item.fileName, dialogManager)
                        } else {
                            // A CalendarParam cannot be built without eventData, so a calendar
                            // item that is not on disk and has no eventData gets no download.
                            val eventData = item.eventData
                            if (eventData != null) {
                                AttachUtils.downloadAttachment(
                                    activity as BaseActivity<*, *>, CalendarParam(
                                        calendarParam.accountId, calendarParam.calendarId,
                                        calendarParam.eventId, eventData
                                    ), item, attachBinding, setMpFileDownloading, confirmDownload
                                )
                            }
                        }
                    }
                }
            }
        }



        /**
         * Copies the attachment's local file into the document tree at destPath under a name not
         * yet used there, then shows a toast naming the folder. A null attach does nothing.
         * Failures before the copy starts, such as a source that is not a file URI, are caught and
         * only printed. Failures during the copy show the failure toast instead.
         */
        fun exportAttachment(application: Application, destPath: Uri, attach: AttachSnaps?) {
            attach?.let { attachment ->
                try {
                    val appContext = AeolosBase.appContext
                    val tree = DocumentFile.fromTreeUri(appContext, destPath)
                    val destination = requireNonNull(tree)
                    // The folder is listed once, before the loop, so every candidate is checked
                    // against the folder's contents at this moment.
                    val files = destination.listFiles()
                    var newName: String? = null
                    // First sequence-numbered name that does not exist in the destination folder yet
                    for (i in 0..1000) {
                        // Tries sequence numbers 0 to 1000 in order and keeps the first name not
                        // among the existing names; an empty folder takes the i = 0 name at once.
                        val candidate = FileUtils.buildFileNameWithSequence(attachment.fileName, i)
                        if (files.isEmpty() || files.map { file -> file.name }
                                .contains(candidate).not()
                        ) {
                            newName = candidate
                            break
                        }
                    }
                    // Reached only when all 1001 sequence names are already taken.
                    if (newName == null) {
                        newName = FileUtils.createUniqueFileName(
                            attachment.fileName, destPath.toString()
                        )
                    }
                    val newFile = requireNonNull(
                        destination.createFile("*/*", requireNonNull(newName))
                    )
                    var pfd: ParcelFileDescriptor? = null
                    pfd =
                        application.contentResolver.openFileDescriptor(newFile.uri, "w")
                    var fosDest: FileOutputStream? = null
                    fosDest = FileOutputStream(pfd?.fileDescriptor)
                    var fisSrc: FileInputStream? = null
                    // toFile accepts only file: URIs and throws for other schemes. In that case
                    // the destination stream and descriptor opened above are closed before the
                    // error goes on to the outer catch.
                    try {
                        val fileSrc = attachment.fileUri.toFile()
                        fisSrc = FileInputStream(fileSrc)
                    } catch (exception: Exception) {
                        fosDest?.close()
                        pfd?.close()
                        throw exception
                    }
                    var srcCh: FileChannel? = null
                    srcCh = fisSrc?.channel
                    var dstCh: FileChannel? = null
                    dstCh = fosDest.channel
                    try {
                        srcCh?.let { srcChannel -> //null-safe
                            val size = srcChannel.size()
                            // Copies the source from offset 0 with one channel transfer sized to
                            // the whole file.
                            srcChannel.transferTo(0, size, dstCh)
                        }
                        application.showToast(
                            String.format(
                                application.getString(R.string.attach_export_succeeded),
                                destination.name
                            )
                        )
                    } catch (exception: Exception) {
                        application.showToastResource(R.string.attach_export_failed)
                        exception.printStackTrace()
                    } finally {
                        srcCh?.close()
                        dstCh?.close()
                        fosDest?.close()
                        pfd?.close()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }

        /**
         * Fills the preview slot: a PDF shows its first page, the listed image and video
         * extensions load through the image loader, and anything else shows the generic firstIcon.
         * Each branch and the catch leave exactly one of firstIcon and secondIcon visible.
         */
        fun showPreview(file: File, binding: ProgressBinding2) {
            try {
                val fileNameParts = FileUtils.splitFileName(file.name)
                // Lowercased with Locale.ROOT, so "PDF" matches "pdf" whatever the device locale
                // is.
                val ext = fileNameParts.ext.lowercase(Locale.ROOT)
                when (ext) {
                    "pdf" -> {
                        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                        var renderer: PdfRenderer? = null
                        var pageCount: PdfRenderer.Page? = null
                        try {
                            renderer = PdfRenderer(descriptor)
                            // Only page 0 is rendered; a PDF with no pages throws here and falls
                            // back to the generic icon through the catch.
                            pageCount = renderer.openPage(0)
                            // The bitmap takes the page size PdfRenderer reports, so a 612 by 792
                            // page gives a 612 by 792 ARGB_8888 bitmap.
                            val bitmap = Bitmap.createBitmap(pageCount.width, pageCount.height, Bitmap.Config.ARGB_8888)
                            pageCount.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            binding.secondIcon.setImageBitmap(bitmap)
                            binding.secondIcon.setVisible(true)
                            binding.firstIcon.setVisible(false)
                        } finally {
                            // The page must be closed before its renderer, which PdfRenderer
                            // requires; the descriptor is closed last.
                            pageCount?.close()
                            renderer?.close()
                            descriptor.close()
                        }
                    }
                    in mp_image_extension_list -> {
                        // Glide is given a FileProvider content URI. getUriForFile throws if the
                        // file lies outside the provider's configured paths, and that error falls
                        // back to the generic icon through the catch.
                        val contentUri = FileProvider.getUriForFile(
                            binding.root.context,
                            "com.dallanor.aeolos2.fileprovider",
                            file
                        )
                        // thumbnail(.1f) first shows a version at a tenth of the size, and both
                        // Glide caches are skipped, so every call decodes the file again.
                        UiHelper.getRequestManager(binding.root.context)
                            .load(contentUri)
                            .thumbnail(.1f)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .into(binding.secondIcon)
                        binding.secondIcon.setVisible(true)
                        binding.firstIcon.setVisible(false)
                    }
                    else -> {
                        binding.firstIcon.setVisible(true)
                        binding.secondIcon.setVisible(false)
                    }
                }
            } catch (e: Exception) {
                binding.firstIcon.setVisible(true)
                binding.secondIcon.setVisible(false)
                // Logged at info level as ignorable, since the icon fallback has already been
                // applied.
                LogWriter.info("AttachUiKitHelper", -1, "unexpected(ignorable)", e)
            }
        }

        /**
         * Sets visibility, enabled state and progress for one upload status. INIT stores the
         * Boolean tag that DELAY casts, so INIT must run on a binding before DELAY does. Statuses
         * not listed leave the views unchanged.
         */
        fun bindState(binding: ProgressBinding2, tag: UploadStatus) {
            when (tag) {
                UploadStatus.INIT -> {
                    binding.root.setTag(R.id.adapt_tag_attach_box, false)
                    // Resource id 0 clears any preview image left from an earlier binding.
                    binding.secondIcon.setImageResource(0)
                    listOf(
                        binding.firstProgressBar, binding.secondProgressBar, binding.thirdIcon, binding.fourthIcon
                    ).setVisibleAll(false)
                    listOf(binding.firstIcon).setVisibleAll(true)
                    binding.firstProgressBar.setProgress(0)
                }
                UploadStatus.LOADING -> {
                    binding.thirdIcon.setEnabled(true)
                    // rootLayout is disabled while loading and enabled again by SUCCESS and
                    // CANCEL.
                    binding.rootLayout.setEnabled(false)
                    binding.secondProgressBar.setVisible(false)
                    listOf(binding.firstLayout, binding.thirdIcon, binding.firstProgressBar).setVisibleAll(true)
                    listOf(binding.secondProgressBar, binding.fourthIcon, binding.firstIcon).setVisibleAll(false)
                }
                UploadStatus.SUCCESS -> {
                    binding.rootLayout.setEnabled(true)
                    listOf(binding.firstProgressBar, binding.fourthIcon).setVisibleAll(true)
                    listOf(binding.firstLayout, binding.thirdIcon, binding.secondProgressBar).setVisibleAll(false)
                    // Progress reads 100 only on success; INIT, CANCEL and DELAY reset it to 0.
                    binding.firstProgressBar.setProgress(100)
                }
                UploadStatus.CANCEL -> {
                    binding.rootLayout.setEnabled(true)
                    listOf(
                        binding.firstLayout, binding.firstProgressBar, binding.thirdIcon, binding.fourthIcon
                    ).setVisibleAll(false)
                    listOf(binding.firstIcon).setVisibleAll(true)
                    binding.firstProgressBar.setProgress(0)
                }
                UploadStatus.DELAY -> {
                    // DELAY shows thirdIcon but disables it, while LOADING enables it.
                    binding.thirdIcon.setEnabled(false)
                    binding.firstProgressBar.setProgress(0)
                    listOf(binding.fourthIcon, binding.firstIcon).setVisibleAll(false)
                    listOf(binding.firstLayout, binding.secondProgressBar, binding.thirdIcon).setVisibleAll(true)

                    // DELAY sets firstProgressBar's visibility only when the tag is true; with the
                    // false value INIT stores, the bar keeps whatever visibility the previous
                    // state left.
                    if (binding.root.getTag(R.id.adapt_tag_attach_box) as Boolean) {
                        binding.firstProgressBar.setVisible(false)
                    }
                }

                else -> {}
            }
        }

        /**
         * Flips the box between shown and hidden and picks the icon from the state before the
         * flip: a shown box gets ic_expand_thin and is hidden. isShown also checks ancestors, so a
         * box inside a hidden parent counts as not shown and is made visible.
         */
        fun toggleAttachBox(attachBox: View, imgView: ImageView) {
            imgView.setImageResource(if (attachBox.isShown) R.drawable.ic_expand_thin else R.drawable.ic_collapse_thin)
            attachBox.setVisible(!attachBox.isShown)
        }

    }
}
