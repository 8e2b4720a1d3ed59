/*
 * Models one DAV:response entry of a multistatus reply, which holds an href, any number of
 * propstat blocks and an optional status, and turns it into the sync layer's objects.
 * TypeAdapterImpl builds the entry from XML by handing each known child to the Href, Status and
 * PropStat adapters. toEvent, toCalendar, toCapability and toAssetSyncState then read only the
 * first propstat. Each returns null instead of throwing when a field it needs is missing.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import app.calendar.sync2.readElementName
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.CalendarAssetSyncStateImpl
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendarSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.DavCapability
import com.dallanor.aeolos.data.v2.calendar.internal.DavEvent
import com.dallanor.aeolos.data.v2.calendar.internal.DavEventSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.EOFException

data class Response(
    var href: Href? = null,
    var propStat: List<PropStat>? = null,
    var status: Status? = null
) : DavElement(Dav.XmlNs.webdav, "response") {
    /**
     * Yields null when the propstat has no status or its line cannot be parsed; a missing getetag
     * becomes an empty etag.
     */
    private fun toSyncState(propStat: PropStat): DavEventSyncState? {
        return propStat.status?.parseStatusLine()?.let {
            val etag = propStat.prop?.getEtag?.textContent ?: ""
            DavEventSyncState(etag, it)
        }
    }

    // A 404 status on the response itself yields an event without etag or data.
    private fun createNotFoundEvent(referenceUri: String): DavEvent? {
        if (referenceUri.isBlank()) {
            return null
        }

        return when {
            status?.isNotFound() == true -> {
                // The non-null assertion holds because isNotFound is only true after
                // parseStatusLine returned a line with code 404.
                val state = DavEventSyncState("", status?.parseStatusLine()!!)
                DavEvent(referenceUri, state, "")
            }
            else -> {
                null
            }
        }
    }

    /**
     * The 404 check on the response runs before the propstat lookup, so a deleted resource sent as
     * only an href plus status still becomes an event. Otherwise the first propstat must have a
     * parsable status, such as "HTTP/1.1 200 OK".
     */
    fun toEvent(): DavEvent? {
        if (href?.textContent == null) {
            return null
        }

        val found = createNotFoundEvent(href!!.textContent!!)
        if (found != null) {
            return found
        }

        val propStat = propStat?.firstOrNull() ?: return null

        if (propStat.status == null) {
            return null
        }

        val state = toSyncState(propStat) ?: return null
        // Missing calendar-data gives an empty body, not null.
        val calendarData = propStat.prop?.calendarData?.textContent ?: ""

        return DavEvent(href!!.textContent!!, state, calendarData)
    }

    /**
     * Accepts only collections whose resourcetype has a calendar child and that have a displayname
     * and a sync state. If a component set is given, it must include VEVENT.
     */
    fun toCalendar(): DavCalendar? {
        if (href?.textContent == null) {
            return null
        }

        val propStat = propStat?.firstOrNull() ?: return null

        // A missing status passes here because null == false is false; only a status that is
        // unparsable or outside 2xx rejects the calendar.
        if (propStat.status?.isSuccess() == false) {
            return null
        }

        val prop = propStat.prop ?: return null
        if (prop.resourceType?.calendar == null) {
            return null
        }
        if (prop.supportedCalendarComponentSet != null &&
            prop.supportedCalendarComponentSet?.hasVevent() == false) {
            return null
        }

        val state = prop.syncState ?: return null

        val displayName = prop.displayname?.textContent ?: return null
        val ccolor = prop.calendarColor?.textContent ?: ""
        // A calendar without an order property gets the fallback order 999.
        val order = prop.calendarOrder?.textContent?.toInt() ?: 999
        val shared = prop.resourceType?.shared != null

        return DavCalendar(
            href!!.textContent!!,
            displayName,
            ccolor,
            order,
            shared,
            DavCalendarSyncState(state.ctag, state.syncToken)
        ).also {
            // Privileges from the props win; the default applies only when toDavPrivilege gives
            // null.
            it.privilege = prop.toDavPrivilege() ?: DavPrivilege.getDefault()
        }
    }

    /**
     * Without a supported-report-set the result is null, whereas a set with no recognized reports
     * gives a capability with every flag false.
     */
    fun toCapability(): DavCapability? {
        if (href == null || href?.textContent == null) {
            return null
        }

        val propStat = propStat?.firstOrNull() ?: return null
        val prop = propStat.prop ?: return null
        if (prop.supportedReportSet == null) {
            return null
        }

        val reports = prop.supportedReportSet?.supportedReport
        var multiget = false
        var query = false
        var freeBusyQuery = false
        var syncCollection = false

        if (reports != null) {
            // A report kind is supported when the server lists it at all.
            for (rpt in reports) {
                if (rpt.report?.calendarMultiGet != null) {
                    multiget = true
                }
                if (rpt.report?.calendarQuery != null) {
                    query = true
                }
                if (rpt.report?.freeBusyQuery != null) {
                    freeBusyQuery = true
                }
                if (rpt.report?.syncCollection != null) {
                    syncCollection = true
                }
            }
        }

        // The constructor order is syncCollection, query, multiget, freeBusyQuery, which differs
        // from the local declarations, so keep positions aligned when editing.
        return DavCapability(syncCollection, query, multiget, freeBusyQuery)
    }

    fun toAssetSyncState(): CalendarAssetSyncState? {
        val href = href?.textContent ?: return null

        val propStat = propStat?.firstOrNull() ?: return null
        // Same 2xx filter as toCalendar: a missing status is accepted.
        if (propStat.status?.isSuccess() == false) {
            return null
        }

        val prop = propStat.prop ?: return null
        val syncState = prop.syncState ?: return null
        return CalendarAssetSyncStateImpl(href, syncState)
    }

    fun isInsufficientStorage(): Boolean {
        return status?.isInsufficientStorage() == true
    }

    companion object {
        /**
         * Reads the children in any order. A repeated href or status keeps the last one, while
         * propstat blocks are appended in document order.
         */
        class TypeAdapterImpl : TypeAdapter<Response> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Response {
                var href: Href? = null
                var status: Status? = null
                val propStat = mutableListOf<PropStat>()

                while (reader.hasElement()) {
                    reader.beginElement()
                    var skipEndElement = false
                    when (val name: String = reader.readElementName(true)) {
                        "href" -> {
                            href = config.getTypeAdapter(Href::class.java).fromXml(reader, config)
                        }

                        "status" -> {
                            status = config.getTypeAdapter(Status::class.java).fromXml(reader, config)
                        }

                        "propstat" -> {
                            val prop = config.getTypeAdapter(PropStat::class.java).fromXml(reader, config)
                            propStat.add(prop)
                        }

                        else -> {
                            LogWriter.debug("DavProtocol", -1L, "response: unhandled element: ${name}")
                            // skipRemainingElement consumes the rest of the unknown element, so
                            // the flag stops the endElement call below for it.
                            reader.skipRemainingElement()
                            skipEndElement = true
                        }
                    }
                    if (!skipEndElement) {
                        reader.endElement()
                    }
                }

                // An empty propstat list is stored as null, so every converter's
                // propStat?.firstOrNull() sees null.
                return Response(href, if (!propStat.isEmpty()) propStat else null, status)
            }

            /**
             * Writes href, then each propstat, then status, whatever order they were read in.
             */
            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Response, namespace: String?) {
                writer.beginElement(value.name)

                value.href?.let {
                    config.getTypeAdapter(Href::class.java).toXml(writer, config, it, namespace)
                }
                value.propStat?.forEach {
                    config.getTypeAdapter(PropStat::class.java).toXml(writer, config, it, namespace)
                }
                value.status?.let {
                    config.getTypeAdapter(Status::class.java).toXml(writer, config, it, namespace)
                }

                writer.endElement()
            }
        }

        fun createTypeAdapter(): TypeAdapterImpl { return TypeAdapterImpl() }
    }
}
