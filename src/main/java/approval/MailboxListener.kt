/*
 * Callback contract reporting a row id, mail id and list position.
 */
package approval

interface MailboxListener {
    fun onChanged(rowId: Long, mailId: Long, position: Int)
}
