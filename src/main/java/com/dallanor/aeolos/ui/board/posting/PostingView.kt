/*
 * Screen contract for posting: loading, messages, error display, finishing and enabling the submit
 * button.
 */
package com.dallanor.aeolos.ui.board.posting

interface PostingView {
    fun showLoading()
    fun hideLoading()

    fun showMessage(message: String)
    fun finishPosting()
    fun toastForError(code: Int? = 0)

    fun showPasswordError()
    fun showContentsError()

    fun setSubmitEnabled(isEnabled: Boolean)
}
