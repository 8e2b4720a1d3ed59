/*
 * Parses and writes CalDAV XML through one TikXml instance that has a hand-written adapter for
 * each element type. parse reads a multistatus body into MultiStatus, whose getCalendars and
 * getEvents turn its responses into calendar and event records. write serializes request objects
 * built by CalendarRequestFactory into text. The tests check which responses count as calendars or
 * events and how sync state and privileges are taken from properties. They also check that
 * requests carry the expected elements and UTC times, and that privileges survive conversion to
 * flags and back.
 */
package com.dallanor.aeolos.data.v2.calendar

import app.calendar8.CalendarRequestFactory
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarColor
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarOrder
import com.dallanor.aeolos.data.v2.calendar.caldav.Calendar
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarData
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarHomeSet
import com.dallanor.aeolos.data.v2.calendar.caldav.Comp
import com.dallanor.aeolos.data.v2.calendar.caldav.SupportedCalendarComponentSet
import com.dallanor.aeolos.data.v2.calendar.cs.GetCtag
import com.dallanor.aeolos.data.v2.calendar.cs.Shared
import com.dallanor.aeolos.data.v2.calendar.webdav.Bind
import com.dallanor.aeolos.data.v2.calendar.webdav.Collection
import com.dallanor.aeolos.data.v2.calendar.webdav.CurrentUserPrincipal
import com.dallanor.aeolos.data.v2.calendar.webdav.CurrentUserPrivilegeSet
import com.dallanor.aeolos.data.v2.calendar.webdav.Displayname
import com.dallanor.aeolos.data.v2.calendar.webdav.GetEtag
import com.dallanor.aeolos.data.v2.calendar.webdav.Href
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import com.dallanor.aeolos.data.v2.calendar.webdav.Principal
import com.dallanor.aeolos.data.v2.calendar.webdav.Privilege
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.dallanor.aeolos.data.v2.calendar.webdav.PropStat
import com.dallanor.aeolos.data.v2.calendar.webdav.Read
import com.dallanor.aeolos.data.v2.calendar.webdav.ResourceType
import com.dallanor.aeolos.data.v2.calendar.webdav.Response
import com.dallanor.aeolos.data.v2.calendar.webdav.Status
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncLevel
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncToken
import com.dallanor.aeolos.data.v2.calendar.webdav.Unbind
import com.dallanor.aeolos.data.v2.calendar.webdav.Write
import com.tickaroo.tikxml.TikXml
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The CalDAV request and response bodies, read and written by the hand-made tikxml adapters. */
class CalDavXmlTest {

    /**
     * With exceptionOnUnreadXml(false), elements and attributes that no adapter reads are skipped
     * instead of raising an error. GetCtag, Shared and Prop provide newTypeAdapter rather than
     * createTypeAdapter, but all adapters are registered the same way.
     */
    private val tikXml = TikXml.Builder().exceptionOnUnreadXml(false)
        .addTypeAdapter(CalendarColor::class.java, CalendarColor.createTypeAdapter())
        .addTypeAdapter(CalendarOrder::class.java, CalendarOrder.createTypeAdapter())
        .addTypeAdapter(Calendar::class.java, Calendar.createTypeAdapter())
        .addTypeAdapter(CalendarData::class.java, CalendarData.createTypeAdapter())
        .addTypeAdapter(CalendarHomeSet::class.java, CalendarHomeSet.createTypeAdapter())
        .addTypeAdapter(Comp::class.java, Comp.createTypeAdapter())
        .addTypeAdapter(SupportedCalendarComponentSet::class.java, SupportedCalendarComponentSet.createTypeAdapter())
        .addTypeAdapter(GetCtag::class.java, GetCtag.newTypeAdapter())
        .addTypeAdapter(Shared::class.java, Shared.newTypeAdapter())
        .addTypeAdapter(Collection::class.java, Collection.createTypeAdapter())
        .addTypeAdapter(CurrentUserPrincipal::class.java, CurrentUserPrincipal.createTypeAdapter())
        .addTypeAdapter(Displayname::class.java, Displayname.createTypeAdapter())
        .addTypeAdapter(GetEtag::class.java, GetEtag.createTypeAdapter())
        .addTypeAdapter(Href::class.java, Href.createTypeAdapter())
        .addTypeAdapter(MultiStatus::class.java, MultiStatus.createTypeAdapter())
        .addTypeAdapter(Principal::class.java, Principal.createTypeAdapter())
        .addTypeAdapter(Prop::class.java, Prop.newTypeAdapter())
        .addTypeAdapter(PropStat::class.java, PropStat.createTypeAdapter())
        .addTypeAdapter(ResourceType::class.java, ResourceType.createTypeAdapter())
        .addTypeAdapter(Response::class.java, Response.createTypeAdapter())
        .addTypeAdapter(Status::class.java, Status.createTypeAdapter())
        .addTypeAdapter(SyncLevel::class.java, SyncLevel.createTypeAdapter())
        .addTypeAdapter(SyncToken::class.java, SyncToken.createTypeAdapter())
        .addTypeAdapter(Read::class.java, Read.createTypeAdapter())
        .addTypeAdapter(Write::class.java, Write.createTypeAdapter())
        .addTypeAdapter(Bind::class.java, Bind.createTypeAdapter())
        .addTypeAdapter(Unbind::class.java, Unbind.createTypeAdapter())
        .addTypeAdapter(Privilege::class.java, Privilege.createTypeAdapter())
        .addTypeAdapter(CurrentUserPrivilegeSet::class.java, CurrentUserPrivilegeSet.createTypeAdapter())
        .addTypeAdapter(PropfindRequest::class.java, PropfindRequest.createTypeAdapter())
        .addTypeAdapter(SyncCollectionRequest::class.java, SyncCollectionRequest.createTypeAdapter())
        .addTypeAdapter(CalendarQueryRequest::class.java, CalendarQueryRequest.createTypeAdapter())
        .addTypeAdapter(com.dallanor.aeolos.data.v2.calendar.caldav.Filter::class.java, com.dallanor.aeolos.data.v2.calendar.caldav.Filter.createTypeAdapter())
        .addTypeAdapter(com.dallanor.aeolos.data.v2.calendar.caldav.CompFilter::class.java, com.dallanor.aeolos.data.v2.calendar.caldav.CompFilter.createTypeAdapter())
        .addTypeAdapter(com.dallanor.aeolos.data.v2.calendar.caldav.TimeRange::class.java, com.dallanor.aeolos.data.v2.calendar.caldav.TimeRange.createTypeAdapter())
        .build()

    /**
     * Reads from an in-memory okio Buffer filled with the UTF-8 text. The root element must be a
     * multistatus.
     */
    private fun parse(xml: String): MultiStatus =
        tikXml.read(Buffer().writeUtf8(xml), MultiStatus::class.java)

    /**
     * Writes into a fresh Buffer and drains it as UTF-8, so each call returns only this value's
     * XML.
     */
    private fun write(value: Any): String = Buffer().also { tikXml.write(it, value) }.readUtf8()

    @Test
    fun calendarListResponseGivesTheCalendarsWithTheirState() {
        // The body holds two responses: the home collection, whose resourcetype holds only
        // collection, and a calendar collection with its full property set.
        val status = parse("""
            <?xml version="1.0" encoding="utf-8"?>
            <d:multistatus xmlns:d="DAV:" xmlns:cal="urn:ietf:params:xml:ns:caldav" xmlns:cs="http://calendarserver.org/ns/" xmlns:x1="http://apple.com/ns/ical/">
              <d:response>
                <d:href>/calendars/kim@example.com/</d:href>
                <d:propstat><d:prop><d:resourcetype><d:collection/></d:resourcetype></d:prop>
                  <d:status>HTTP/1.1 200 OK</d:status></d:propstat>
              </d:response>
              <d:response>
                <d:href>/calendars/kim@example.com/work/</d:href>
                <d:propstat>
                  <d:prop>
                    <d:resourcetype><d:collection/><cal:calendar/></d:resourcetype>
                    <d:displayname>Work</d:displayname>
                    <cs:getctag>ctag-7</cs:getctag>
                    <d:sync-token>http://sabre.io/ns/sync/42</d:sync-token>
                    <x1:calendar-color>#FF8800</x1:calendar-color>
                    <x1:calendar-order>2</x1:calendar-order>
                    <cal:supported-calendar-component-set><cal:comp name="VEVENT"/></cal:supported-calendar-component-set>
                    <d:current-user-privilege-set>
                      <d:privilege><d:read/></d:privilege>
                      <d:privilege><d:write/></d:privilege>
                      <d:privilege><d:bind/></d:privilege>
                    </d:current-user-privilege-set>
                  </d:prop>
                  <d:status>HTTP/1.1 200 OK</d:status>
                </d:propstat>
              </d:response>
            </d:multistatus>
        """.trimIndent())

        // Only the second response counts as a calendar, because the first lacks the calendar
        // resource type. getCalendars returns a nullable list, hence the !!.
        val calendars = status.getCalendars()!!
        assertEquals(1, calendars.size)
        val work = calendars[0]
        // referenceUri is the response's href as sent, trailing slash included.
        assertEquals("/calendars/kim@example.com/work/", work.referenceUri)
        assertEquals("Work", work.displayName)
        // The color stays the string the server wrote and is not converted to an int.
        // calendar-order "2" becomes the int 2.
        assertEquals("#FF8800", work.color)
        assertEquals(2, work.order)
        // The resourcetype holds no shared element, so isShared is false.
        assertFalse(work.isShared)
        // Both the ctag and the sync token land in syncState, copied verbatim from getctag and
        // sync-token.
        assertEquals("ctag-7", work.syncState.ctag)
        assertEquals("http://sabre.io/ns/sync/42", work.syncState.syncToken)
        // write and bind without unbind: editable, not deletable
        assertTrue(work.privilege.readable)
        assertTrue(work.privilege.writable)
        assertFalse(work.privilege.deletable)
    }

    @Test
    fun syncCollectionResponseGivesEventStatesTokenAndTruncation() {
        // A sync-collection reply with four parts: a changed event with its etag, a removed event
        // answered 404 without a propstat, a 507 on the collection itself, and the new token
        // outside all responses.
        val status = parse("""
            <d:multistatus xmlns:d="DAV:">
              <d:response>
                <d:href>/calendars/kim@example.com/work/a.ics</d:href>
                <d:propstat><d:prop><d:getetag>"e1"</d:getetag></d:prop>
                  <d:status>HTTP/1.1 200 OK</d:status></d:propstat>
              </d:response>
              <d:response>
                <d:href>/calendars/kim@example.com/work/gone.ics</d:href>
                <d:status>HTTP/1.1 404 Not Found</d:status>
              </d:response>
              <d:response>
                <d:href>/calendars/kim@example.com/work/</d:href>
                <d:status>HTTP/1.1 507 Insufficient Storage</d:status>
              </d:response>
              <d:sync-token>http://sabre.io/ns/sync/43</d:sync-token>
            </d:multistatus>
        """.trimIndent())

        // The 507 response on the collection's own href is left out. The 404 response stays in the
        // list as an event with that status.
        val events = status.getEvents()!!
        assertEquals(listOf("/calendars/kim@example.com/work/a.ics", "/calendars/kim@example.com/work/gone.ics"),
            events.map { it.referenceUri })
        // getEvents keeps the etag's surrounding quotes; it does not strip them.
        assertEquals("\"e1\"", events[0].syncState.etag)
        // A response with a propstat takes its status from the propstat. A response without one
        // takes its response-level status, which gives the 404 here.
        assertEquals(200, events[0].syncState.status.code)
        assertEquals(404, events[1].syncState.status.code)
        // hasMatchingResponse is expected to be true for this body, which includes the 507
        // response.
        assertTrue(status.hasMatchingResponse())
        // syncToken is the multistatus-level element, read through its textContent.
        assertEquals("http://sabre.io/ns/sync/43", status.syncToken?.textContent)
    }

    @Test
    fun aResponseWithoutCtagOrCalendarTypeIsNoCalendar() {
        // A collection with a display name, but with neither a calendar resource type nor a
        // getctag.
        val status = parse("""
            <d:multistatus xmlns:d="DAV:">
              <d:response>
                <d:href>/calendars/kim@example.com/inbox/</d:href>
                <d:propstat><d:prop><d:resourcetype><d:collection/></d:resourcetype>
                  <d:displayname>Inbox</d:displayname></d:prop>
                  <d:status>HTTP/1.1 200 OK</d:status></d:propstat>
              </d:response>
            </d:multistatus>
        """.trimIndent())

        // When no response qualifies, the result is an empty list, not null.
        assertTrue(status.getCalendars()!!.isEmpty())
    }

    @Test
    fun syncCollectionRequestCarriesTheSabreTokenAndLevel() {
        // The factory is given the bare token "42" and level 1. The written XML must hold the
        // token with the same full prefix the responses above carry, the level as element text,
        // and a request for getetag.
        val xml = write(CalendarRequestFactory.syncCollectionRequest("42", 1))

        assertTrue(xml, xml.contains("sync-collection"))
        assertTrue(xml, xml.contains("http://sabre.io/ns/sync/42"))
        assertTrue(xml, xml.contains(">1<"))
        assertTrue(xml, xml.contains("getetag"))
    }

    @Test
    fun calendarQueryLimitsEventsToTheTimeRangeInUtc() {
        // The bounds are epoch milliseconds at UTC midnight of one month and of the next. The
        // query writes them as iCalendar UTC date-times in basic form, with a T and a trailing Z.
        val start = org.joda.time.DateTime(2024, 1, 1, 0, 0, org.joda.time.DateTimeZone.UTC).millis
        val end = org.joda.time.DateTime(2024, 2, 1, 0, 0, org.joda.time.DateTimeZone.UTC).millis
        val xml = write(CalendarRequestFactory.calendarQuery(start, end))

        assertTrue(xml, xml.contains("calendar-query"))
        // Both component names must appear in the written filter.
        assertTrue(xml, xml.contains("VCALENDAR"))
        assertTrue(xml, xml.contains("VEVENT"))
        assertTrue(xml, xml.contains("20240101T000000Z"))
        assertTrue(xml, xml.contains("20240201T000000Z"))
    }

    @Test
    fun calendarDataWithAContentTypeKeepsItsEvent() {
        // calendar-data carries content-type and version attributes. Its text must still come
        // through as the event's iCal string.
        val status = parse("""
            <d:multistatus xmlns:d="DAV:" xmlns:cal="urn:ietf:params:xml:ns:caldav">
              <d:response>
                <d:href>/calendars/kim@example.com/work/a.ics</d:href>
                <d:propstat>
                  <d:prop>
                    <d:getetag>"e1"</d:getetag>
                    <cal:calendar-data content-type="text/calendar" version="2.0">BEGIN:VCALENDAR</cal:calendar-data>
                  </d:prop>
                  <d:status>HTTP/1.1 200 OK</d:status>
                </d:propstat>
              </d:response>
            </d:multistatus>
        """.trimIndent())

        val events = status.getEvents()!!
        assertEquals(1, events.size)
        // The text is taken as it stands; the lone BEGIN line is not parsed as a calendar.
        assertEquals("BEGIN:VCALENDAR", events[0].iCal)
    }

    @Test
    fun aReadCalendarQueryIsWrittenBackWithItsFilter() {
        val start = org.joda.time.DateTime(2024, 1, 1, 0, 0, org.joda.time.DateTimeZone.UTC).millis
        val end = org.joda.time.DateTime(2024, 2, 1, 0, 0, org.joda.time.DateTimeZone.UTC).millis
        val first = write(CalendarRequestFactory.calendarQuery(start, end))

        // Reads the written query back as CalendarQueryRequest and writes it again. The filter,
        // its component filters and the time range must survive both the read and the write paths
        // of the adapters.
        val again = write(tikXml.read(Buffer().writeUtf8(first), CalendarQueryRequest::class.java))

        assertTrue(again, again.contains("VCALENDAR"))
        assertTrue(again, again.contains("VEVENT"))
        assertTrue(again, again.contains("20240101T000000Z"))
        assertTrue(again, again.contains("20240201T000000Z"))
    }

    @Test
    fun aSharedCalendarStaysSharedWhenWrittenBack() {
        // The ResourceType is built with all three markers: collection, calendar and shared.
        val xml = write(ResourceType(collection = Collection(), calendar = Calendar(), shared = Shared()))

        assertTrue(xml, xml.contains("calendar"))
        assertTrue(xml, xml.contains("shared"))
    }

    @Test
    fun privilegesSurviveTheirFlagForm() {
        // The flag form holds the three privileges as bits in one int.
        val privilege = com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege(readable = true, writable = false, deletable = true)

        // Readable and deletable set with writable clear gives 5, so writable's bit is 2.
        // fromFlags(5) must rebuild an equal privilege.
        assertEquals(5, com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege.toFlags(privilege))
        assertEquals(privilege, com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege.fromFlags(5))
        // A null privilege set encodes as 7, with all three bits set.
        assertEquals(7, com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege.toFlags(null))
    }

    @Test
    fun calendarListPropfindAsksForTheCalendarProperties() {
        // The propfind must ask for each property the calendar-list parse reads: resource type,
        // name, ctag, sync token, color, component set and privileges.
        val xml = write(CalendarRequestFactory.calendarListPropfind())

        assertTrue(xml, xml.contains("propfind"))
        for (name in listOf("resourcetype", "displayname", "getctag", "sync-token", "calendar-color",
                "supported-calendar-component-set", "current-user-privilege-set")) {
            assertTrue("$name in $xml", xml.contains(name))
        }
        assertNotNull(xml)
    }
}
