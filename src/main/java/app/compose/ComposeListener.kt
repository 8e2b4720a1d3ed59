/*
 * Extends AttachmentView with four error callbacks that ComposeViewModel chooses between.
 */
package app.compose

import app.bodies.AttachmentView

interface ComposeListener : AttachmentView {
    fun onUnavailable()
    fun onKnownError(errorCode: Int?)
    fun onGenericError(errorCode: Int?)
    fun onLimitReached()
}
