/*
 * Applies a SyncPlan to one local calendar. sync downloads the iCalendar data for events to add
 * and to update through the injected downloader, parses each item into batch events and writes
 * them through the batch store of AccountCalendars, then deletes events by local id. Each event is
 * handled in its own try block, so a failed parse or write is logged and skipped while the loop
 * goes on. calendarSource is built once and is passed to every parse, and its id keys every
 * download and the reset. resetCalendar reports a thrown exception as false.
 */
package app.calendar.sync3

import android.content.Context
import app.calendar.AccountCalendars
import app.calendar.LocalEventStore
import app.calendar.batch.BatchEvent
import app.calendar5.CalendarMeta
import app.log.LogWriter
import calendar.DateValueHelper
import calendar.model.EventType
import com.dallanor.aeolos.data.v2.calendar.internal.DavEvent
import com.dallanor.aeolos.model.MpResource

/**
 * downloader takes the calendar id and a list of hrefs; only isSuccess and value.data of its
 * result are read here.
 */
class CalendarEventOperator(
    private val context: Context,
    calendarId: Long,
    isShared: Boolean,
    private val proxyProviders: AccountCalendars,
    private val downloader: (Long, List<String>) -> app.data.QueryResult<MpResource<List<DavEvent>>>
) {

    /** CalendarSource */
    private val calendarSource = CalendarMeta(
        calendarId,
        isShared,
        proxyProviders.calendar.accountInfo()
    )

    /**
     * 로컬 DB Update
     */
    fun sync(sorter: SyncPlan) {
        LogWriter.verbose(TAG, -1L, "run")

        // Falls back to -0xffff01 when no calendar row comes back or its color is null, and the
        // same color is applied to every added and updated event.
        val color = proxyProviders.calendar.queryByIds(listOf(calendarSource.id))
            .getOrNull(0)?.color
            ?: -0xffff01

        // A null list skips its step. Adds and updates are written only when the download reports
        // success; otherwise that step is skipped without a log. A successful result with null
        // data becomes an empty list and writes nothing.
        sorter.eventsToAdd?.let { addEvents ->
            LogWriter.verbose(TAG, -1L, "add ${addEvents.size} event(s) for calendar=${calendarSource.id}")
            downloader.invoke(
                calendarSource.id,
                addEvents.map { it.href }
            ).takeIf { it.isSuccess }?.let { q ->
                addEvents(calendarSource.id, color, q.value?.data ?: emptyList())
            }
        }
        // Updates pass the whole reference list on, so updateEvents can match each downloaded item
        // back to its local event id by href.
        sorter.eventsToUpdate?.let { updateEvents ->
            LogWriter.verbose(TAG, -1L, "update ${updateEvents.size} event(s) for calendar=${calendarSource.id}")
            downloader.invoke(calendarSource.id,
                updateEvents.map { it.asset.href }
            ).takeIf { it.isSuccess }?.let { q ->
                updateEvents(calendarSource.id, color, updateEvents, q.value?.data ?: emptyList())
            }
        }
        // Deletes need no download, because the plan already holds local event ids.
        sorter.eventIdsToDelete?.let { deleteEvents ->
            LogWriter.verbose(TAG, -1L, "delete ${deleteEvents.size} event(s) for calendar=${calendarSource.id}")
            deleteEvents(deleteEvents)
        }
    }

    /**
     * 이벤트 추가
     *
     * @param events 원격 데이터
     * @return always true
     */
    private fun addEvents(calId: Long, color: Int, events: List<DavEvent>): Boolean {
        LogWriter.verbose(TAG, -1L, "add: " + events.size + " item(s)")

        var mutable: MutableList<BatchEvent>

        for (item in events) {

            try {
                LogWriter.verbose(TAG, -1L, "add: uri=" + item.href + " etag=" + item.syncState.etag)
                // Parsing and building both use calendarSource, and buildEvent gets 0 as the local
                // id for a new event. When it returns null, nothing is inserted.
                mutable = DateValueHelper.parseEvents(context, item.iCal, calendarSource)
                DateValueHelper.normalize<BatchEvent>(mutable)
                val evt = DateValueHelper.buildEvent(mutable, calId, 0, item.href, item.syncState.etag, color)
                if (evt != null) {
                    proxyProviders.batch.insertEvent(evt)
                }
            } catch (e: Exception) {
                // Catching per item keeps the loop going, and the method returns true whatever
                // fails.
                LogWriter.errorWithThrowable(TAG, -1L, "failed to insert. uri=" + item.href, e)
            }
        }

        return true
    }

    /**
     * 이벤트 업데이트: 기존 이벤트 삭제 → 신규 이벤트 추가
     *
     * @param queries 로컬 데이터
     * @param events 원격 데이터
     * @return always true
     */
    private fun updateEvents(calId: Long, color: Int, queries: List<UpdateEventReference>, events: List<DavEvent>): Boolean {
        LogWriter.verbose(TAG, -1L, "update: " + events.size + " item(s)")

        var mutable: MutableList<BatchEvent>

        for (item in events) {

            try {
                LogWriter.verbose(TAG, -1L, "update: uri=" + item.href + " etag=" + item.syncState.etag)
                // An item whose href has no matching reference keeps eid -1, and that -1 is still
                // passed to clearInlineAttachments and buildEvent.
                var eid:Long = -1
                val query = queries.find { it.asset.href == item.href }
                if(query != null) {
                    eid = query.eventId
                }
                // Inline attachments of the existing event are cleared before the rebuilt event is
                // written.
                LocalEventStore.clearInlineAttachments(proxyProviders, eid)

                mutable = DateValueHelper.parseEvents(context, item.iCal, calendarSource)
                DateValueHelper.normalize<BatchEvent>(mutable)
                val eventEntity = DateValueHelper.buildEvent(mutable, calId, eid, item.href, item.syncState.etag, color)
                if (eventEntity != null) {
                    proxyProviders.batch.updateEvent(eventEntity)
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to update. uri=" + item.href, e)
            }
        }

        return true
    }

    /**
     * 이벤트 삭제
     *
     * @param eventIds 이벤트 아이디 목록
     * @return always true
     */
    private fun deleteEvents(eventIds: List<Long>): Boolean {
        LogWriter.verbose(TAG, -1L, "delete: " + eventIds.size + " item(s)")

        for (eid in eventIds) {
            try {
                LogWriter.verbose(TAG, -1L, "delete: eventId=" + eid)
                // Attachments are cleared first, then the row is deleted by its event id with
                // EventType.EVENT.
                LocalEventStore.clearInlineAttachments(proxyProviders, eid)
                proxyProviders.batch.deleteByType(eid, EventType.EVENT)
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1L, "failed to delete. eventId=$eid", e)
            }
        }

        return true
    }

    fun resetCalendar(): Boolean {
        LogWriter.info(TAG, -1L, "reset (remove all events in calendar): ${calendarSource.id}")
        try {
            val calendarIdToReset = calendarSource.id
            // Deletes by the calendar id with EventType.CALENDAR, whereas deleteEvents passes
            // event ids with EventType.EVENT. Returns false only when this call throws.
            proxyProviders.batch.deleteByType(calendarIdToReset, EventType.CALENDAR)
            return true
        } catch (e: Exception) {
            val calendarIdToReset = calendarSource.id
            LogWriter.errorWithThrowable(TAG, -1L, "failed to reset calendar=$calendarIdToReset", e)
            return false
        }
    }

    companion object {
        private const val TAG = "EventOperator"
    }
}
