/*
 * Sends post or comment reports through the account repository's sync coordinator and turns each
 * returned status into one-shot events. SUCCESS statuses go to postReportResult and ERROR statuses
 * go to commentReportResult, whatever the target. It also holds the selected ReportFlag for the
 * UI.
 */
package app.board.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.base.BaseViewModel
import app.ui.base.DistinctLiveData
import app.ui.base.Event
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.board.MpBoardReportTarget
import jalvino.AccountRepository

class ReportViewModel(private val repository: AccountRepository) : BaseViewModel<Any>() {
    /**
     * The selected report reason starts as PUBLICITY. setFlag is the only way to change it.
     */
    private val flagMutable = DistinctLiveData(ReportFlag.PUBLICITY)
    val flag: LiveData<ReportFlag> = flagMutable

    private val postReportMutable = MediatorLiveData<Event<MpBoardReportTarget>>()
    val postReportResult: LiveData<Event<MpBoardReportTarget>> = postReportMutable
    private val commentReportMutable = MediatorLiveData<Event<MpBoardReportTarget>>()
    val commentReportResult: LiveData<Event<MpBoardReportTarget>> = commentReportMutable

    fun setFlag(flag: ReportFlag) {
        flagMutable.setValue(flag)
    }

    /**
     * Each call attaches a fresh repository LiveData as a source of postReportMutable. The
     * mediator stays active while it is observed, so status updates are re-emitted as events.
     * Statuses other than SUCCESS and ERROR are ignored.
     */
    fun reportContent(target: MpBoardReportTarget, boardRowId: Long, postId: Long, commentId: Long?){
        when(target){
            MpBoardReportTarget.POST -> {
                val data = repository.syncCoordinator.reportPost(boardRowId, postId)
                postReportMutable.addSource(data) {
                    when(it.status){
                        MpStatus.SUCCESS -> postReportMutable.value = Event(target)
                        MpStatus.ERROR -> commentReportMutable.value = Event(target)
                        else -> {}
                    }
                }
            }
            MpBoardReportTarget.COMMENT ->{
                // A null commentId is sent as -1.
                val data = repository.syncCoordinator.reportComment(boardRowId, postId, commentId ?: -1L)
                // Comment reports also use postReportMutable as the mediator. Their events still
                // split into the success and failure streams by status.
                postReportMutable.addSource(data) {
                    when(it.status){
                        MpStatus.SUCCESS -> postReportMutable.value = Event(target)
                        MpStatus.ERROR -> commentReportMutable.value = Event(target)
                        else -> {}
                    }
                }
            }
            else  -> {}
        }
    }
}
