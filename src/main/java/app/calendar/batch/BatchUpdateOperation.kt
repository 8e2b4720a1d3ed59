/*
 * Replaces a stored event by queueing a delete of its server id and an insert of the new data in
 * one batch, and returns the new row id.
 */
package app.calendar.batch

import android.content.ContentProviderClient
import android.content.ContentUris
import app.log.LogWriter

class BatchUpdateOperation(
    private val accountName: String,
    private val fromSyncAdapter: Boolean,
    private val provider: ContentProviderClient,
    private val extra: ExtraWriterChain?
) {

    fun updateEvent(event: BatchEvent): Long {
        val eventInserter = EventInserter(accountName, fromSyncAdapter, provider)
        val eventDeleter = EventDeleter(accountName, fromSyncAdapter, provider)

        // The delete must be queued before the insert so the old row is removed inside the same
        // batch.
        val operation = BatchOperation(provider)
        eventDeleter.queueEventDelete(operation, event.serverId)

        // The index is taken before queueing so it points at the insert's first result.
        val yieldIndex = operation.nextIndex()
        eventInserter.queueEventInsert(event, operation, extra)

        operation.execute()

        val insertResult = operation.resultAt(yieldIndex)
        val uri = insertResult?.uri
        // When there is no result or URI, 0 is returned.
        val id = uri?.let { ContentUris.parseId(uri) } ?: 0L
        LogWriter.verbose(TAG, -1L, "update result id: $id")
        return id
    }

    companion object {
        private const val TAG = "BatchUpdateOperation"
    }

}
