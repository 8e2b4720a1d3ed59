/*
 * Screen callbacks the approval view model uses to report loading, empty, error and success
 * states.
 */
package mail.approval

import app.bodies.AttachmentView

interface ApprovalView : AttachmentView {
    fun showErrorCode(errorCode: Int?)
    fun showLoading()
    fun workingFail(errorCode: Int? = null)
    fun showEmpty()
    fun closeScreen()
    fun showRetry()
    fun showSuccess()
}
