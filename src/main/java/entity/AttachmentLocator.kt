/*
 * Mutable record tying a key and file name to an account; the no-argument constructor leaves
 * filePath null.
 */
package entity

class AttachmentLocator {
    var id: Long = 0L
    var accountId: Long = -1L
    var key: String = ""
    var filename: String = ""
    var filePath: String? = null

    constructor()

    constructor(accountId: Long, key: String, filename: String, filePath: String) {
        this.accountId = accountId
        this.key = key
        this.filename = filename
        this.filePath = filePath
    }
}
