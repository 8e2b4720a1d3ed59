package app.params

/**
 * Download target for an attachment of an approval document (EAS): the account, the document and
 * the attachment id.
 */
data class AttachmentDownloadRequest(
    val accountId: Long,
    val documentId: Long,
    val attachmentId: Long
) : TargetParam() {
    /**
     * For example, accountId 3, documentId 40 and attachmentId 7 give "eas-3-40-7".
     */
    override val key: String
        get() = "eas-$accountId-$documentId-$attachmentId"
}
