/*
 * Models a WebDAV multistatus reply, holding its response entries and an optional sync token, and
 * supplies the TikXml adapter that parses and writes it. After parsing, the query methods turn the
 * responses into calendars, events or a capability through each Response's own conversion methods.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendar
import com.dallanor.aeolos.data.v2.calendar.internal.DavCapability
import com.dallanor.aeolos.data.v2.calendar.internal.DavEvent
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.calendar.sync2.readElementName
import app.log.LogWriter

data class MultiStatus(
    var response: List<Response>? = null,
    var syncToken: SyncToken? = null,
) : DavElement(Dav.XmlNs.webdav, "multistatus") {
    /**
     * True when at least one response reports insufficient storage; a missing response list yields
     * false.
     */
    fun hasMatchingResponse(): Boolean = response?.any { it.isInsufficientStorage() } ?: false

    /**
     * Returns null when no response element was parsed. Otherwise it keeps only the responses
     * whose toCalendar gives a value, so the result may be an empty list.
     */
    fun getCalendars(): List<DavCalendar>? {
        val sources = response ?: return null
        return buildList {
            sources.forEach { temp -> temp.toCalendar()?.let { add(it) } }
        }
    }

    fun getCapability(): DavCapability? {
        // Only the first response is consulted; any later ones are ignored.
        return response?.firstOrNull()?.toCapability()
    }

    fun getEvents(): List<DavEvent>? {
        val sources = response ?: return null
        return buildList {
            sources.forEach { temp -> temp.toEvent()?.let { add(it) } }
        }
    }

    internal companion object {
        internal fun createTypeAdapter() = MultiStatus.Companion.TypeAdapterImpl()

        internal class TypeAdapterImpl : TypeAdapter<MultiStatus> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): MultiStatus {
                val m = MultiStatus()
                val responseList = mutableListOf<Response>()

                // attributes of <multistatus> are ignored
                while (reader.hasAttribute()) {
                    reader.skipAttribute()
                }

                // Each child is opened, named and dispatched. Recognised children are read by
                // their own adapters and closed here, while unknown ones are logged and skipped
                // whole so the reader lines up with the next sibling.
                while (reader.hasElement()) {
                    reader.beginElement()
                    when (val name = reader.readElementName(true)) {
                        "response" -> {
                            responseList.add(
                                config.getTypeAdapter(Response::class.java).fromXml(reader, config)
                            )
                            reader.endElement()
                        }
                        "sync-token" -> {
                            // A repeated sync-token overwrites the earlier one, so the last one
                            // wins.
                            m.syncToken = config.getTypeAdapter(SyncToken::class.java).fromXml(reader, config)
                            reader.endElement()
                        }
                        else -> {
                            LogWriter.debug("DavProtocol", -1L, "multistatus: unhandled element: $name")
                            reader.skipRemainingElement()
                        }
                    }
                }

                // The list stays null rather than empty when no response appears, so a reply
                // holding only a sync-token makes getCalendars and getEvents return null.
                if (responseList.isNotEmpty()) {
                    m.response = responseList
                }
                return m
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: MultiStatus, elementName: String?) {
                // Responses are written in list order, then the sync token, all inside one element
                // named by value.name.
                writer.beginElement(value.name)
                value.response?.forEach {
                  config.getTypeAdapter(Response::class.java).toXml(writer, config, it, elementName)
                }
                value.syncToken?.also {
                  config.getTypeAdapter(SyncToken::class.java).toXml(writer, config, it, elementName)
                }
                writer.endElement()
            }
        }
    }
}
