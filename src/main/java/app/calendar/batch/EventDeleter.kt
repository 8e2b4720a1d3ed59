/*
 * Queues and runs batched deletes of event rows through one ContentProviderClient. deleteEvents
 * either removes all events of a calendar or removes one event with its exceptions. It collects
 * the operations on a fresh BatchOperation, then executes it and returns its Int result.
 */
package app.calendar.batch

import android.content.ContentProviderClient
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.net.Uri
import app.calendar3.EventUriBuilder
import app.log.LogWriter
import calendar.model.EventType
import android.provider.CalendarContract

class EventDeleter(accountName: String, fromSyncAdapter: Boolean, private val provider: ContentProviderClient) {
    /**
     * Built once from accountName and fromSyncAdapter, and used as the base URI of every delete
     * this class queues.
     */
    private val eventUri: Uri = EventUriBuilder.appendAccountParams(CalendarContract.Events.CONTENT_URI, accountName, fromSyncAdapter)

    fun deleteEvents(id: Long, type: EventType): Int {
        val batch = BatchOperation(provider)

        // For CALENDAR the id is read as a calendar id; any other type reads it as an event id.
        if (type == EventType.CALENDAR) {
            queueCalendarDelete(batch, id)
        } else {
            queueEventDelete(batch, id)
        }

        // Nothing reaches the provider until execute runs.
        return batch.execute()
    }

    // Queues deletion of the event's exceptions (rows whose original_id points at it) and of the event itself.
    fun queueEventDelete(batch: BatchOperation, id: Long) {
        ContentProviderOperation.newDelete(eventUri)
            .withSelection("original_id=?", arrayOf(id.toString()))
            .let{ BatchOperation.Operation(it) }
            .also { batch.add(it) }

        ContentProviderOperation.newDelete(ContentUris.withAppendedId(eventUri, id))
            .let { BatchOperation.Operation(it) }
            .also { batch.add(it) }

        LogWriter.debug("BatchDeleteOperation", -1, "uri : $eventUri, event id : $id")
    }

    private fun queueCalendarDelete(batch: BatchOperation, calendarId: Long) {
        // A single operation matching calendar_id removes every event row of that calendar.
        ContentProviderOperation.newDelete(eventUri)
            .withSelection("calendar_id=?", arrayOf(calendarId.toString()))
            .let{ BatchOperation.Operation(it) }
            .also { batch.add(it) }
    }

    companion object
}
