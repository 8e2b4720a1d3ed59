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
}
