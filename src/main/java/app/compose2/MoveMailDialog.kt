/*
 * Shows the mail folders as two lists, top-level and sub-folders, and moves the chosen messages
 * into whichever folder the user picks. The Param carries the source folder row id and the ids of
 * the messages to move. onViewCreated attaches the layout managers, then observes the per-dialog
 * FolderListViewModel. Each mailbox emission rebuilds both adapters, and each adapter calls
 * doMoveSnippet with the row id of the picked folder. A confirmed move clears the selection in the
 * activity-shared MessageBodyViewModel and calls moveFolder. Either the done or the moved signal
 * then closes the dialog.
 */
package app.compose2

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PanelListBinding
import app.ui.base.BaseDialogFragment
import app.ui.base.EventObserver
import app.util.ObserverAdapter
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.showToastResource
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.bodies.MessageBodyViewModel
import com.dallanor.aeolos2.R
import folderlist.FolderListViewModel
import folderlist.FolderTreeAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoveMailDialog : BaseDialogFragment<PanelListBinding, MoveMailDialog.Param>(
    R.layout.dialog_mail_move
) {
    data class Param(
        val messageFolderRowId: Long,
        val actionTargetIds: List<Long>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the source folder id, then the list size, then each id, so ids [5, 9] become
         * folderId, 2, 5, 9. createFromParcel reads in exactly this order, so both must change
         * together.
         */
        override fun writeToParcel(
            parcel: Parcel,
            i: Int
        ) {
            parcel.apply {
                writeLong(messageFolderRowId)
                writeInt(actionTargetIds.size)
                actionTargetIds.forEach(::writeLong)
            }
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable machinery looks up to rebuild a Param.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                // Reads the size first to allocate the array, then fills it with that many longs;
                // a size of 0 yields an empty list.
                return Param(parcel.readLong(), Array(parcel.readInt()) {
                    parcel.readLong()
                }.toList())
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    private val moveModel: FolderListViewModel by viewModel()
    /**
     * Scoped to the activity, so the selection cleared here is the one the activity's mail screens
     * share.
     */
    private val mailViewModel: MessageBodyViewModel by activityViewModels()

    /**
     * Given to both folder adapters as the click callback. The confirm text is formatted with the
     * number of messages being moved.
     */
    private fun doMoveSnippet(folderRowId: Long) {
        val checkedParam = getParam()
        dialogHelper.showConfirmDialog(
            requireContext(),
            "",
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel),
            resources.getString(R.string.move_complete).format(checkedParam.actionTargetIds.size),
            { _, _ -> onConfirmMove(checkedParam, folderRowId) },
            { _, _ -> onCancelMove() }
        )
    }

    /**
     * The selection is cleared before the move is requested, so the mail screen no longer holds
     * the moved ids as checked.
     */
    private fun onConfirmMove(param: Param, folderRowId: Long) {
        clearMailSelection()
        moveModel.moveFolder(param.messageFolderRowId, param.actionTargetIds, folderRowId)
    }

    private fun onCancelMove() {
    }

    private fun hideProgressAndDismiss() {
        binding.bodyLayout.setVisible(false)
        dismiss()
    }

    /**
     * Exceptions from notifyEvent are swallowed so that a failure to clear the selection never
     * blocks the move that follows.
     */
    private fun clearMailSelection() {
        try {
            mailViewModel.notifyEvent()
        } catch (e: Exception) {
            //Ignore
        }
    }

    private fun setupList() {
        binding.apply {
            primaryList.layoutManager = LinearLayoutManager(
                requireContext()
            )
            secondaryList.layoutManager = LinearLayoutManager(
                requireContext()
            )
            headerToolbar.imageStart.setOnSingleClickListener {
                dismiss()
            }
        }
    }

    private fun observeData() {
        // Null emissions are ignored. loadFolders must run before the adapters are built, because
        // the adapters read topFolders and subFolders.
        moveModel.mailboxes.observe(this, ObserverAdapter { mailboxes ->
            if (mailboxes != null) {
                moveModel.loadFolders(mailboxes)
                binding.apply {
                    primaryList.adapter =
                        FolderTreeAdapter(
                            getParam().messageFolderRowId,
                            moveModel.topFolders,
                            ::doMoveSnippet
                        )
                    secondaryList.adapter =
                        FolderTreeAdapter(
                            getParam().messageFolderRowId,
                            moveModel.subFolders,
                            ::doMoveSnippet
                        )
                    // Two empty lists after loading are reported as a failed network connection.
                    if (moveModel.topFolders.isEmpty() && moveModel.subFolders.isEmpty()) {
                        showToastResource(R.string.app_network_connection_failed, true)
                    }
                    // 하위 메일함이 없을때 하위 메일함 헤더 숨김 처리
                    headerLayout.setVisible(!moveModel.subFolders.isEmpty())
                }
            }
        })
        moveModel.done.observe(this, EventObserver { hideProgressAndDismiss() })

        moveModel.moved.observe(this, { _ ->
            val intent = Intent(requireContext(), EmailActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing EmailActivity to the front and drops
            // the screens above it, rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            hideProgressAndDismiss()
        })
    }

    /**
     * Hands the view model to the layout's data binding.
     */
    override fun setupViews() {
        binding.apply {
            viewModel = moveModel
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Layout managers and the close button are set up before observers begin delivering folder
        // data.
        setupList()
        observeData()
    }
}
