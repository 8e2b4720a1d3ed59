package app.mail

import android.content.Intent

interface SnippetListener {
    fun onDismiss()
    fun refresh()
    fun openIntent(intent: Intent)
    fun launchIntent(intent: Intent)

    /**
     * Both updates take the new value first and the target id second.
     */
    fun updateFlag(value: Boolean, id: Long)
    fun updateRead(value: Boolean, id: Long)

    fun moveMail(destFolderId: Long, rowId: Long)
    fun applyLabel(id: Long, label: String)

    fun isBusy(): Boolean
}
