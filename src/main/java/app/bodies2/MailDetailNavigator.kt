/*
 * Declares the navigation callbacks a mail detail screen needs, adding a back action to the
 * attachment view.
 */
package app.bodies2

import app.bodies.AttachmentView

interface MailDetailNavigator : AttachmentView {

    fun goBack()
}
