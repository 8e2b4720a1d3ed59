package app.mail

import android.content.Intent

/**
 * What the mail snippet list (SnippetAdapter) asks of its screen.
 */
interface SnippetListener {
    fun refresh()
    fun openIntent(intent: Intent)
    fun launchIntent(intent: Intent)

    /**
     * Both updates take the new value first and the message id second.
     */
    fun updateFlag(isStar: Boolean, messageId: Long)
    fun updatePin(isPinned: Boolean, messageId: Long)

    /** Swipe to trash: the message and its remote mailbox. */
    fun moveMail(messageId: Long, toMailboxId: Long)
    /** Swipe to toggle read: the message and its current read flag. */
    fun updateReadFlag(messageId: Long, readFlag: String)

    /** The checked rows changed. */
    fun onSelectionChanged()

    /** True while a selection is in progress; a long press then starts none. */
    fun isBusy(): Boolean
}
