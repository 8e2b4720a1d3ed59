/*
 * Shows a bottom sheet for reporting a board post or comment and sends the report through
 * ReportViewModel when the submit button is tapped. The board, post and optional comment ids come
 * from the sheet's ReportParam. The sheet observes two event streams from the view model. On
 * success it shows a toast and posts a fragment result with isSuccess true. On failure it shows a
 * confirm dialog, and confirming posts isSuccess false. The result key depends on the target, so a
 * listener can tell post reports from comment reports.
 */
package app.board.comments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.databinding.ActionButtonBinding
import app.ui.base.BaseBottomSheet
import app.ui.base.EventObserver
import app.ui.base.ThrottledClickListener
import app.util.showToastResource
import com.dallanor.aeolos.model.v2.board.MpBoardReportTarget
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

class BoardReportBottomSheet :
    BaseBottomSheet<ActionButtonBinding, BoardReportBottomSheet.ReportParam>(R.layout.layout_board_report_bottom_sheet){

    /**
     * Koin-provided view model, shared with the data binding and with the result observers below.
     */
    private val viewModel by koinViewModel<ReportViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData bound in the layout, such as the selected
        // flag, refresh while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.iconOne.setOnClickListener { onCloseClicked(it) }
        binding.submitButton.setOnClickListener(reportClickListener)

        // Observers are registered after the click handlers, once for each view creation.
        observeReportResults()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private val reportClickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            // Reads every field from the sheet's param. commentId stays null for post reports.
            viewModel.reportContent(param.target, param.boardId, param.postId, param.commentId)
        }
    }

    private fun observeReportResults() {
        // This stream only ever carries successful reports. Its value is the target, which picks
        // the toast text and the result key.
        viewModel.postReportResult.observe(this, EventObserver {
            when (it) {
                MpBoardReportTarget.POST ->{
                    showToastResource(R.string.board_ugc_reported_post, false)
                    // A post success goes out under "reportPost" as isSuccess=true. A comment
                    // success goes out under "reportPostComment".
                    setFragmentResult(REQUEST_KEY_POST, bundleOf(PARAM_IS_SUCCESS to true))
                }
                MpBoardReportTarget.COMMENT ->{
                    showToastResource(R.string.board_ugc_reported_comment, false)
                    setFragmentResult(REQUEST_KEY_COMMENT, bundleOf(PARAM_IS_SUCCESS to true))
                }
                else -> {

                }
            }
        })

        // Despite its name, this stream carries failures for both posts and comments, because the
        // view model routes every ERROR status here.
        viewModel.commentReportResult.observe(this, EventObserver {
            when (it) {
                MpBoardReportTarget.POST ->{
                    // Only the positive button sends an isSuccess=false result. The negative
                    // listener sends nothing, so the caller gets no result in that case.
                    dialogHelper.showConfirmDialog(
                        context = requireContext(),
                        title = "",
                        btnYes = getString(R.string.comm_dialog_confirm),
                        message = getString(R.string.app_working_failed),
                        positiveListener = { _, _ ->
                            setFragmentResult(REQUEST_KEY_POST, bundleOf(PARAM_IS_SUCCESS to false))
                        },
                        negativeListener = { _, _ ->

                        }
                    )
                }
                MpBoardReportTarget.COMMENT ->{
                    dialogHelper.showConfirmDialog(
                        context = requireContext(),
                        title = "",
                        btnYes = getString(R.string.comm_dialog_confirm),
                        message = getString(R.string.app_working_failed),
                        positiveListener = { _, _ ->
                            setFragmentResult(REQUEST_KEY_COMMENT, bundleOf(PARAM_IS_SUCCESS to false))
                        },
                        negativeListener = { _, _ ->

                        }
                    )
                }
                else -> {

                }
            }
        })
    }

    /**
     * Arguments for the sheet, made Parcelable so they can travel in a Bundle.
     */
    data class ReportParam(
        val target: MpBoardReportTarget,
        val boardId: Long,
        val postId: Long,
        val commentId: Long? = null
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them. The int before commentId is
         * a presence marker: 0 means null, and any other value means a long follows.
         */
        constructor(parcel: Parcel) : this(
            MpBoardReportTarget.valueOf(parcel.readString()!!),
            parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        ) {
        }

        /**
         * Example: POST, board 3, post 7, no comment writes "POST", 3, 7, 0. COMMENT with
         * commentId 12 writes "COMMENT", 3, 7, 1, 12.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel){
                writeString(target.name)
                writeLong(boardId)
                writeLong(postId)
                if(commentId == null){
                    writeInt(0)
                }else{
                    writeInt(1)
                    writeLong(commentId)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Param(target=$target, boardId=$boardId, postId=$postId, commentId=$commentId)"
        }

        /**
         * Android needs a static CREATOR to rebuild ReportParam from a Parcel, and it delegates to
         * the Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<ReportParam>{
            override fun createFromParcel(parcel: Parcel): ReportParam {
                return ReportParam(parcel)
            }

            override fun newArray(size: Int): Array<ReportParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fragment result keys, plus the boolean bundle key that listeners read for the outcome.
     */
    companion object {
        const val REQUEST_KEY_POST = "reportPost"
        const val REQUEST_KEY_COMMENT = "reportPostComment"

        const val PARAM_IS_SUCCESS = "isSuccess"
    }
}
