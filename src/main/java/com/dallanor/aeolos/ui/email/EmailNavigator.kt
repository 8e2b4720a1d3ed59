package com.dallanor.aeolos.ui.email

import com.dallanor.aeolos.ui.splash.ShareExternalVo

/**
 * The mail screen (EmailActivity) as its view model and fragments see it: on top of the mailbox
 * and mail list callbacks, it reports a failed background job, opens the composer with content
 * shared from another app, and locks the drawer while the list is in selection mode.
 */
interface EmailNavigator : MailboxNavigator, Navigator {
    fun onWorkingFailed()
    fun openCompose(resource: ShareExternalVo)
    fun lockDrawer(lock: Boolean)
}
