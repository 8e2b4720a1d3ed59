/*
 * Read and flagged state of one message, both false by default.
 */
package entity

class MessageFlags {
    var read: Boolean = false
    var flagged: Boolean = false
    var messageId: Long = -1L
}
