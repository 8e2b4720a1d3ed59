/*
 * Identifies a mailbox row and resolves its display label.
 */
package app.mail.ui

import android.content.Context
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

data class SnippetParams(
    val rowId: Long = -1L,
    val remoteId: Long = -1L,
    private val name: String = "",
    val mailId: Long = -1L
) {
    /**
     * name is private and read only here, where it goes to getFolderName together with remoteId.
     */
    fun getMailboxLabel(context: Context): String {
        return MpMailboxType.getFolderName(context, remoteId, name)
    }
}
