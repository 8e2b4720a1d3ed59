package mailfilter

import app.settings.PushSettings

/**
 * The mail part of the push settings, as the mail alarm folder screen edits it: the mail
 * notification switch (parentNode.level, 1 = on) and the ids of the mail folders left out of the
 * notifications.
 */
data class FolderFilter(
    val parentNode: Node,
    val folderIds: List<Int>?
) {
    /**
     * The notification switch of the node the folders belong to.
     */
    data class Node(val level: Int)

    companion object {
        /**
         * Mail is the notify_all option0 switch; the left-out folders are exclude_mail.
         */
        fun from(settings: PushSettings): FolderFilter =
            FolderFilter(Node(settings.options.option0), settings.excludeMail)
    }
}
