/*
 * Holds the WebDAV current-user-privilege-set property as a list of privilege entries, with a
 * TikXml adapter to write and read it. Writing emits one child per entry through the adapter
 * registered for Privilege. Reading collects every privilege child in document order, logs a
 * warning and skips any other child. The list is kept only if it is non-empty.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.calendar.sync2.readElementName
import app.log.LogWriter

@Suppress("unused")
data class CurrentUserPrivilegeSet @JvmOverloads constructor(
    var privilege: List<Privilege>? = null
) : DavElement(Dav.XmlNs.webdav, "current-user-privilege-set") {

    companion object {
        fun createTypeAdapter(): TypeAdapter<CurrentUserPrivilegeSet> {
            return object : TypeAdapter<CurrentUserPrivilegeSet> {
                override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CurrentUserPrivilegeSet, name: String?) {
                    writer.beginElement(value.name)
                    // A null list writes an empty element, and duplicate entries are written as
                    // many times as they occur.
                    value.privilege?.forEach {
                        config.getTypeAdapter(Privilege::class.java).toXml(writer, config, it, name)
                    }
                    writer.endElement()
                }

                override fun fromXml(reader: XmlReader, config: TikXmlConfig): CurrentUserPrivilegeSet {
                    val value = CurrentUserPrivilegeSet()
                    // Parsed entries are gathered locally so that the property can stay null
                    // rather than become an empty list.
                    val list = mutableListOf<Privilege>()
                    loop@ while (reader.hasElement()) {
                        reader.beginElement()
                        val elementName = reader.readElementName(true)
                        when {
                            "privilege" == elementName -> {
                                list.add(config.getTypeAdapter(Privilege::class.java).fromXml(reader, config))
                            }
                            else -> {
                                LogWriter.warning("DavProtocol", -1L, "current-user-privilege-set: unhandled element: $elementName")
                                // the skipped element is already closed, so endElement must not be called
                                reader.skipRemainingElement()
                                continue@loop
                            }
                        }
                        reader.endElement()
                    }
                    // An element with no privilege children reads back with privilege null. That
                    // is the same value toXml treats as having nothing to write.
                    if (list.isNotEmpty()) {
                        value.privilege = list
                    }
                    return value
                }

            }
        }
    }
}
