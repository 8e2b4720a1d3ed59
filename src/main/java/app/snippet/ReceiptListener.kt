/*
 * Callbacks that the receipt adapter invokes on its host.
 */
package app.snippet

interface ReceiptListener {
    fun openDetail(rowId: Long, snippetId: Long)
    fun search()
}
