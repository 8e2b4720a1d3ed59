package com.dallanor.aeolos.ui.email

/**
 * What MailboxListViewModel asks of the screen that shows the mailboxes: leave search mode, and
 * reload the mail list of the open mailbox (after the cached lists were cleared).
 */
interface MailboxNavigator {
    fun closeSearch()
    fun refresh()
}
