package app.attach

import android.net.Uri
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.attach.AttachUiKitHelper.Companion.bindState
import app.attach.AttachUiKitHelper.Companion.showPreview
import app.common.enums.BoardAccessType
import app.databinding.ProgressBinding2
import app.log.LogWriter
import app.support2.FileUtils
import app.ui.base.BindingViewHolder
import app.ui.base.DialogHelper
import app.util.setVisible
import app.util.showErrorToast
import app.util.showToastResource
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos2.R
import java.io.File

/**
 * Adapter that shows one row per AttachSnaps in the list. The BoardAccessType flags isDeletable
 * and isDownloadable choose which controls each row wires up, row actions go to the listener given
 * to setClickListener, and download progress comes back through LiveData that each row observes.
 */
class AttachSnapAdapter(private val attach: List<AttachSnaps>,
                        private val viewType: BoardAccessType,
                        private val dialogManager: DialogHelper,
                        private val supportFragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callbacks for row actions. Both download methods receive a callback, and the listener passes
     * it an MpFileDownloading (or null), which the row then handles in applyDownloading. The
     * position is the holder's adapterPosition at click time.
     */
    interface AttachActionListener {
        fun onDownloadRequested(attach: AttachSnaps, position: Int, viewBinding: ProgressBinding2, callback: (MpFileDownloading) -> Unit)
        fun onDownloadRetried(attach: AttachSnaps, position: Int, viewBinding: ProgressBinding2, callback: (MpFileDownloading) -> Unit)
        fun onItemOpened(attach: AttachSnaps, position: Int, viewBinding: ProgressBinding2)
        fun onItemSelected(attach: AttachSnaps)
        fun onItemDeleted(attach: AttachSnaps)
    }

    /**
     * Null until setClickListener is called; every row action uses a safe call, so clicks before
     * then do nothing.
     */
    private var clickListener: AttachActionListener? = null

    inner class AttachViewHolder(parent: ViewGroup) : BindingViewHolder<AttachSnaps, ProgressBinding2>(parent, R.layout.item_attach) {
        /** Removes this row's observers from the download it observed last. */
        private var removeObservers: () -> Unit = {}

        /**
         * Restores a row after a cancel or an error. It first binds SUCCESS or CANCEL from the
         * root tag, then cancels the item's download if one is set. If the last segment of the
         * save path equals the item's fileName, for example "/a/b/report.pdf" giving "report.pdf",
         * the row returns to INIT and fileUri becomes Uri.EMPTY. A file missing from disk also
         * ends in INIT, so these later steps override the first bind.
         */
        private fun resetAttachState(attach: AttachSnaps) {
            // The root tag records whether the file is already available locally.
            val attachBox = binding.root.getTag(R.id.adapt_tag_attach_box) as Boolean
            val status = if (attachBox) UploadStatus.SUCCESS else UploadStatus.CANCEL
            bindState(binding, status)

            attach.fileDownloading?.cancel?.invoke()
            // With no download or no save path, fileName is null, the name check fails, and only
            // the disk check below can reset the row.
            val savePath = attach.fileDownloading?.savePath?.value
            val fileName = savePath?.substring(savePath.lastIndexOf("/") + 1)
            if (attach.fileName == fileName) {
                bindState(binding, UploadStatus.INIT)
                attach.fileUri = Uri.EMPTY
            }

            if (!attach.existsOnDisk()) {
                bindState(binding, UploadStatus.INIT)
            }
        }

        /**
         * Handles the listener's answer. A non-null download is stored on the item and observed.
         * With null no download runs, so the row shows SUCCESS if the root tag says the file is
         * local, and INIT otherwise.
         */
        private fun applyDownloading(downloading: MpFileDownloading?, attach: AttachSnaps) {
            if (downloading != null) {
                attach.fileDownloading = downloading
                observeDownloading(downloading, attach)
            } else {
                val attachBox = binding.root.getTag(R.id.adapt_tag_attach_box) as Boolean
                val status = if (attachBox) UploadStatus.SUCCESS else UploadStatus.INIT
                bindState(binding, status)
            }
        }

        private fun observeDownloading(downloading: MpFileDownloading, attach: AttachSnaps) {
            // Throws ClassCastException unless the item view's context is a LifecycleOwner; the
            // observers below live as long as that owner, or until the row is bound again.
            removeObservers()
            val owner = context as LifecycleOwner

            // Negative values are ignored. On the first accepted value for an unselected item, the
            // row turns LOADING and the item is marked selected, unless the download already
            // reports SUCCESS. At 100 the row shows SUCCESS only if the file exists on disk. The
            // bar takes every accepted value.
            val progressObserver = Observer<Int> { progress ->
                if (progress < 0) return@Observer

                if (attach.selected.not()) {
                    val currentState = downloading.networkState.value
                    if (currentState?.status != MpStatus.SUCCESS) {
                        bindState(binding, UploadStatus.LOADING)
                        attach.selected = true
                    }
                }

                if (progress == 100) {
                    if (attach.existsOnDisk()) {
                        bindState(binding, UploadStatus.SUCCESS)
                    }
                }

                binding.firstProgressBar.progress = progress
            }
            downloading.progress.observe(owner, progressObserver)

            // Each emitted path becomes a local File, whose preview is shown and whose Uri is
            // stored on the item; any exception is only logged at debug level.
            val pathObserver = Observer<String> { path ->
                try {
                    val localFile = File(path)
                    showPreview(localFile, binding)
                    attach.fileUri = Uri.fromFile(localFile)
                } catch (e: Exception) {
                    LogWriter.debug(TAG, -1, "unexpected.", e)
                }
            }
            downloading.savePath?.observe(owner, pathObserver)

            // LOADING marks the row loading and selected. CANCELED and every ERROR reset the row
            // and clear selected. SUCCESS and other statuses change nothing here, so the final
            // look comes from the progress observer.
            val stateObserver = Observer<MpNetworkState> { state ->
                when (state.status) {
                    MpStatus.LOADING -> {
                        bindState(binding, UploadStatus.LOADING)
                        attach.selected = true
                    }

                    MpStatus.CANCELED -> {
                        resetAttachState(attach)
                        attach.selected = false
                    }

                    MpStatus.SUCCESS -> {
                    }

                    MpStatus.ERROR -> {
                        // Each error code picks a toast or a non-cancelable dialog, and in every
                        // case the row is reset afterwards.
                        when (state.errorCode) {
                            50000014 -> {
                                context.showToastResource(R.string.app_network_connection_failed)
                            }

                            50000016, 50000033 -> {
                                context.showErrorToast(state.errorCode)
                            }

                            // Download blocked by domain restriction
                            50900001 -> {
                                dialogManager.showConfirmDialog(
                                    context,
                                    "",
                                    context.getString(R.string.comm_dialog_confirm),
                                    null,
                                    context.getString(R.string.attachs_restricted_by_domain),
                                    { _, _ -> },
                                    { _, _ -> },
                                    isCancelable = false
                                )
                            }

                            // Download blocked by IP restriction
                            50900002 -> {
                                dialogManager.showConfirmDialog(
                                    context,
                                    "",
                                    context.getString(R.string.comm_dialog_confirm),
                                    null,
                                    context.getString(R.string.attachs_restricted_by_ip),
                                    { _, _ -> },
                                    { _, _ -> },
                                    isCancelable = false
                                )
                            }

                            50900003 -> {
                                context.showToastResource(R.string.attach_download_fail_admin)
                            }

                            else -> {
                                context.showToastResource(R.string.app_working_failed)
                            }
                        }

                        resetAttachState(attach)
                        attach.selected = false
                    }

                    else -> {
                    }
                }
            }
            downloading.networkState.observe(owner, stateObserver)
            // Kept so that the next observeDownloading or bindData on this holder detaches all
            // three observers before adding new ones. Without it, a recycled row would still react
            // to the previous item's download.
            removeObservers = {
                downloading.progress.removeObserver(progressObserver)
                downloading.savePath?.removeObserver(pathObserver)
                downloading.networkState.removeObserver(stateObserver)
            }
        }

        /**
         * The click lambdas below capture this data object, while listener calls look the item up
         * again by adapterPosition.
         */
        override fun bindData(data: AttachSnaps) = with(binding) {
            firstIcon.setImageDrawable(data.fileExtIcon)

            val splitFileName = FileUtils.splitFileName(data.fileName)
            val fileName = splitFileName.name
            // The dot is added here, so fileExtension is never empty even when the extension is
            // blank.
            val fileExtension = ".${splitFileName.ext}"

            Pair(fileName, fileExtension).run {
                subtitleText.text = first
                // With a blank extension percentText is not set, so a lone "." is never shown.
                if (splitFileName.ext.isNotBlank()) {
                    percentText.text = second
                }

                footerText.text = data.fileSize
                // Rows in delete-capable views show secondLayout, which opens the item on click,
                // and hide thirdLayout and fourthIcon.
                secondLayout.setVisible(viewType.isDeletable)

                if (viewType.isDeletable) {
                    secondLayout.setOnClickListener {
                        // adapterPosition is NO_POSITION while the holder is detached or its item
                        // has been removed, and indexing the list with it would throw.
                        if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        clickListener?.onItemOpened(attach[adapterPosition], adapterPosition, binding)
                    }

                    thirdLayout.setVisible(false)
                    fourthIcon.setVisible(false)
                }

                if (viewType.isDownloadable) {
                    // The tag is reset to false on every bind and becomes true only when the file
                    // is found on disk, so a recycled row never keeps the previous item's value.
                    root.setTag(R.id.adapt_tag_attach_box, false)

                    // A selected item is mid-download, so it shows LOADING even if a file already
                    // exists. Otherwise a file on disk gives a preview and SUCCESS, and anything
                    // else gives INIT.
                    if (data.selected) {
                        bindState(binding, UploadStatus.LOADING)
                    } else if (data.existsOnDisk()) {
                        // An empty path is used when fileUri has none.
                        val localFile = File(data.fileUri.path ?: "")
                        showPreview(localFile, binding)
                        root.setTag(R.id.adapt_tag_attach_box, true)
                        bindState(binding, UploadStatus.SUCCESS)
                    } else {
                        bindState(binding, UploadStatus.INIT)
                    }

                    // Re-attaches observers to a download still running on this item, for example
                    // after the view was recycled; those of the row's previous item go first.
                    removeObservers()
                    data.fileDownloading?.let {
                        observeDownloading(it, data)
                    }

                    firstLayout.setOnClickListener {
                        // The callback captures data, so the returned download is stored on the
                        // item this row was bound with.
                        clickListener?.onDownloadRequested(attach[adapterPosition], adapterPosition, binding) { downloading -> applyDownloading(downloading, data) }
                    }

                    thirdIcon.setOnClickListener {
                        resetAttachState(data)
                    }

                    fourthIcon.setOnClickListener {
                        // Each of the menu's three actions forwards to the listener method it
                        // names. Re-download also passes applyDownloading as its callback, just
                        // like the first download.
                        AttachMoreDialog.create(
                            reDownloadAttach = {
                                clickListener?.onDownloadRetried(attach[adapterPosition], adapterPosition, binding) { downloading -> applyDownloading(downloading, data) }
                            },
                            exportAttach = {
                                clickListener?.onItemSelected(attach[adapterPosition])
                            },
                            shareAttach = {
                                clickListener?.onItemDeleted(attach[adapterPosition])
                            }
                        ).show(supportFragmentManager, TAG)
                    }
                }
            }
        }
    }

    fun setClickListener(clickListener: AttachActionListener) {
        this.clickListener = clickListener
    }

    /**
     * Only AttachViewHolder is bound, and onCreateViewHolder creates only that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AttachViewHolder -> holder.bindData(attach[position])
        }
    }

    /**
     * This viewType is RecyclerView's Int and shadows the BoardAccessType property; every position
     * gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachViewHolder {
        return AttachViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // The list is fixed at construction, so the count changes only if the list object itself
        // is changed elsewhere.
        return attach.size
    }

    companion object {
        private const val TAG = "AttachSnapAdapter"
    }
}
