/*
 * Pairs an attachment's file name, size and content type with its data.
 */
package app.calendar5

data class MpEventAttachment(
    val filename: String,
    val size: Long,
    val contentType: String,
    val data: AttachmentData2
)
