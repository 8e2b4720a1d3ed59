/*
 * Runs CalendarProvider2 inside Robolectric under the platform calendar authority and drives it
 * through the ContentResolver, either as the sync adapter of a local account or as an ordinary
 * app. setUp registers the provider and inserts one calendar, and every event in the tests points
 * at it through calendarId. The tests cover three cases: a batch insert with back-references read
 * back as one entity, the two-stage delete of a synced event, and a daily rule expanded into
 * instances minus an excluded date.
 */
package com.android.providers.calendar

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Instances
import android.provider.CalendarContract.Reminders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.TimeZone

/** The calendar provider stand-in, used the way app/calendar/provider and app/calendar/batch use it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarProvider2Test {
    private val account = "kim@example.com"
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /**
     * Adds CALLER_IS_SYNCADAPTER=true together with the account name and type, so the provider
     * treats the call as the sync adapter of that local account. Calls on the bare URIs act as an
     * ordinary app.
     */
    private fun Uri.asSyncAdapter(): Uri = buildUpon()
        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(Calendars.ACCOUNT_NAME, account)
        .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        .build()

    private var calendarId = 0L

    @Before
    fun setUp() {
        // The events and the by-day instance query are in UTC. A fixed default zone keeps the day
        // window from shifting with the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
        val values = ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, account)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.OWNER_ACCOUNT, account)
            put(Calendars.CALENDAR_DISPLAY_NAME, "Work")
            put(Calendars._SYNC_ID, "/dav/cal/work/")
            put(Calendars.CALENDAR_COLOR, 0xff0000)
        }
        // The calendar is inserted as the sync adapter, which may write sync columns such as
        // _SYNC_ID.
        calendarId = ContentUris.parseId(resolver.insert(Calendars.CONTENT_URI.asSyncAdapter(), values)!!)
    }

    /**
     * _SYNC_ID is derived from the title, so each title gives a distinct sync id.
     */
    private fun eventValues(title: String, start: Long) = ContentValues().apply {
        put(Events.CALENDAR_ID, calendarId)
        put(Events.TITLE, title)
        put(Events.DTSTART, start)
        put(Events.EVENT_TIMEZONE, "UTC")
        put(Events._SYNC_ID, "/dav/cal/work/$title.ics")
    }

    @Test
    fun batchWithBackReferencesIsReadBackAsOneEntity() {
        // Back-reference index 0 gives the reminder and the attendee the event id produced by the
        // first operation. This lets all three rows go in one batch without knowing the id in
        // advance. The event lasts one hour: 1_700_003_600_000 − 1_700_000_000_000 = 3_600_000 ms.
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(Events.CONTENT_URI.asSyncAdapter())
                .withValues(eventValues("lunch", 1_700_000_000_000L).apply { put(Events.DTEND, 1_700_003_600_000L) })
                .withValue("dirty", 1).build(),
            ContentProviderOperation.newInsert(Reminders.CONTENT_URI.asSyncAdapter())
                .withValue(Reminders.MINUTES, 15).withValue(Reminders.METHOD, Reminders.METHOD_ALERT)
                .withValueBackReference(Reminders.EVENT_ID, 0).build(),
            ContentProviderOperation.newInsert(Attendees.CONTENT_URI.asSyncAdapter())
                .withValue(Attendees.ATTENDEE_EMAIL, "lee@example.com").withValue(Attendees.ATTENDEE_NAME, "Lee")
                .withValueBackReference(Attendees.EVENT_ID, 0).build(),
        )
        val results = resolver.applyBatch(CalendarContract.AUTHORITY, ops)
        val id = ContentUris.parseId(results[0].uri!!)

        val cursor = resolver.query(CalendarContract.EventsEntity.CONTENT_URI.asSyncAdapter(), null,
            "_id=?", arrayOf(id.toString()), null)
        // The entity iterator joins the event row with its reminder and attendee rows. The asserts
        // below expect reminders to be listed before attendees in subValues.
        val entities = CalendarContract.EventsEntity.newEntityIterator(cursor, resolver)
        val entity = entities.next()
        entities.close()
        assertEquals("lunch", entity.entityValues.getAsString(Events.TITLE))
        assertEquals("1", entity.entityValues.getAsString("dirty"))
        assertEquals(listOf(Reminders.CONTENT_URI, Attendees.CONTENT_URI), entity.subValues.map { it.uri })
        assertEquals(15, entity.subValues[0].values.getAsInteger(Reminders.MINUTES))
    }

    @Test
    fun deleteByTheAppOnlyMarksASyncedEvent() {
        val id = ContentUris.parseId(resolver.insert(Events.CONTENT_URI.asSyncAdapter(), eventValues("synced", 0L))!!)
        // A delete through the app URI keeps the row and sets DELETED=1 and DIRTY=1, so the
        // deletion is left for the sync adapter to carry out.
        resolver.delete(Events.CONTENT_URI, "_id = ?", arrayOf(id.toString()))
        resolver.query(Events.CONTENT_URI, arrayOf(Events.DELETED, Events.DIRTY), "_id=?", arrayOf(id.toString()), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(1, it.getInt(0))
            assertEquals(1, it.getInt(1))
        }
        // Only a delete by the sync adapter removes the row, which the empty cursor below
        // confirms.
        resolver.delete(Events.CONTENT_URI.asSyncAdapter(), "_id = ?", arrayOf(id.toString()))
        resolver.query(Events.CONTENT_URI, null, "_id=?", arrayOf(id.toString()), null)!!.use {
            assertEquals(0, it.count)
        }
    }

    @Test
    fun instancesExpandTheRuleAndDropExdates() {
        val day = 86_400_000L
        // 20_000 × 86_400_000 + 9 × 3_600_000 = 1_728_032_400_000 ms.
        val start = 20_000L * day + 9 * 3_600_000L // 9:00 UTC on Julian day 2460588
        resolver.insert(Events.CONTENT_URI.asSyncAdapter(), eventValues("standup", start).apply {
            // PT900S is fifteen minutes. COUNT=5 gives occurrences on days 0 to 4 counted from
            // start. The EXDATE set here is replaced by the update below.
            put(Events.DURATION, "PT900S")
            put(Events.RRULE, "FREQ=DAILY;COUNT=5")
            put(Events.EXDATE, "19840101T090000Z,")
        })
        // The excluded occurrence is day 2: start + 2 days = 1_728_205_200_000 ms, written by
        // ical4j as a UTC date-time string.
        val exdate = net.fortuna.ical4j.model.DateTime(start + 2 * day).apply { isUtc = true }.toString()
        // The update has no selection, so it rewrites EXDATE on every event in the provider; only
        // the one just inserted exists.
        resolver.update(Events.CONTENT_URI.asSyncAdapter(), ContentValues().apply { put(Events.EXDATE, exdate) }, null, null)

        // 2_440_588 is the Julian day number of epoch day 0, so firstDay is start's Julian day.
        // The window from firstDay to firstDay + 9 spans ten days and holds all five occurrences.
        val firstDay = 20_000 + 2_440_588
        val uri = Instances.CONTENT_BY_DAY_URI.buildUpon().appendPath(firstDay.toString())
            .appendPath((firstDay + 9).toString()).build()
        val begins = resolver.query(uri, arrayOf(Instances.BEGIN, Instances.END, Instances.TITLE, Instances.DISPLAY_COLOR),
            "${Instances.CALENDAR_ID} IN ($calendarId)", null, "${Instances.BEGIN} ASC")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) to c.getInt(3) else null }.toList()
        }
        // Days 0, 1, 3 and 4 remain, because day 2 was excluded. The display color is the
        // calendar's CALENDAR_COLOR, since the event sets no color of its own.
        assertEquals(listOf(0L, 1L, 3L, 4L).map { start + it * day }, begins.map { it.first })
        assertEquals(0xff0000, begins[0].second)
    }
}
