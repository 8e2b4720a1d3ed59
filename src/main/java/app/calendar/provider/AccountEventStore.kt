/*
 * Runs single calendar-event operations for one account against the calendar content provider.
 * Each public call opens a fresh provider client from CalendarRegistry and passes it, with the
 * account name, to a batch helper: a deleter, inserter, selector or updater. The client is closed
 * or released in a finally block, so no client outlives or is shared between calls. The
 * delete-style entry points and loadEvent only forward their arguments.
 */
package app.calendar.provider

import android.os.Build
import app.calendar.CalendarRegistry
import app.calendar.batch.BatchEvent
import app.calendar.batch.BatchSelectOperation
import app.calendar.batch.BatchUpdateOperation
import app.calendar.batch.EventDeleter
import app.calendar.batch.EventInserter
import app.calendar.batch.ExtraWriterChain
import calendar.model.EventType

/**
 * accountName is handed unchanged to every helper, so one store instance acts for exactly one
 * account.
 */
class AccountEventStore(
    private val accountName: String
) {
    /** Deletes the event [id] with its exceptions, or for CALENDAR every event of calendar [id]. */
    fun deleteEvent(id: Long, type: EventType, fromSyncAdapter: Boolean = true): Int = countEvents(id, type, fromSyncAdapter)

    fun markDeleted(id: Long, type: EventType, fromSyncAdapter: Boolean = true): Int = countEvents(id, type, fromSyncAdapter)

    /**
     * Unlike the other delete aliases, this one fixes fromSyncAdapter to true.
     */
    fun deleteByType(id: Long, type: EventType): Int = countEvents(id, type, true)

    fun delete(id: Long, type: EventType, fromSyncAdapter: Boolean = true): Int = countEvents(id, type, fromSyncAdapter)

    fun loadEvent(eventId: Long, exceptionEnabled: Boolean = false): BatchEvent? = getEvent(eventId, exceptionEnabled)

    /**
     * Returns whatever EventDeleter.deleteEvents yields for id and type. If deletion throws, the
     * client is still released and the exception propagates to the caller.
     */
    fun countEvents(id: Long, type: EventType, fromSyncAdapter: Boolean = true): Int {
        val provider = CalendarRegistry.instance.createProviderClient()
        try {
            return EventDeleter(accountName, fromSyncAdapter, provider).deleteEvents(id, type)
        } finally {
            // ContentProviderClient.close() exists only from API 24 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
        }
    }

    /**
     * An ExtraWriterChain, if given, is passed to EventInserter along with the client. The Long
     * result comes straight from insertEvent.
     */
    fun insertEvent(event: BatchEvent, fromSyncAdapter: Boolean = true, extra: ExtraWriterChain? = null): Long {
        val provider = CalendarRegistry.instance.createProviderClient()
        return try {
            val inserter = EventInserter(accountName, fromSyncAdapter, provider, extra)
            inserter.insertEvent(event)
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
        }
    }

    /**
     * exceptionEnabled is forwarded to queryEvent, and its nullable result is returned as is.
     */
    fun getEvent(eventId: Long, exceptionEnabled: Boolean = false): BatchEvent? {
        val provider = CalendarRegistry.instance.createProviderClient()
        return try {
            val op = BatchSelectOperation(accountName, provider)
            op.queryEvent(eventId, exceptionEnabled)
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
        }
    }

    /**
     * Mirrors insertEvent but goes through BatchUpdateOperation, returning its Long result.
     */
    fun updateEvent(event: BatchEvent, fromSyncAdapter: Boolean = true, extra: ExtraWriterChain? = null): Long {
        val provider = CalendarRegistry.instance.createProviderClient()
        return try {
            val updater = BatchUpdateOperation(accountName, fromSyncAdapter, provider, extra)
            updater.updateEvent(event)
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
        }
    }
}
