package app.calendar

/**
 * A local event that has to be sent to the CalDAV server: its provider id and its resource URI on
 * the server. [etag] is the server version it was last synced with (blank for an event the server
 * has not seen yet); [isDeleted] marks an event deleted locally, whose server copy is to be
 * removed. Equality covers the id and URI only, so a set holds each event once.
 */
data class EventUploadTag(
    val eventId: Long,
    val remoteEventUri: String,
) {
    var etag: String = ""
    var isDeleted: Boolean = false
}
