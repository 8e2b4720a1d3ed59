package app.mail.model

class MessageSyncState {
    /**
     * All three ids start at -1L, both flags start false.
     */
    var headerId = -1L
    var bodyId = -1L
    var attachmentId = -1L

    var cursor: String = ""

    var nextCursor: String = ""
    var isLoaded = false
    var hasMore = false

    // The stored state of one message row before a message action changes it (read by the
    // message updater to record the change and to count unread messages). messageFlag is the
    // read flag (MpMessageFlag value), category the origin flag.
    var messageId = -1L
    var folderId = -1L
    var remoteMailboxId = -1L
    var messageFlag: String = ""
    var category: String = ""
    var isStarred = false
    var isPinned = false
}
