/*
 * Sealed result of a send: either a file key, or an uploaded file's names and size.
 */
package mail.send

sealed class SendResult {
    data class NormalResult(val fileKey: String): SendResult()
    data class FilefreeResult(
            val filename: String,
            val uploadedFilename: String,
            val size: Long
    ): SendResult()
}
