/*
 * Converts the WebDAV resourcetype element to and from XML. Its child elements mark the kind of
 * resource: collection, principal, the caldav calendar, and the shared, shared-owner and
 * subscribed markers from the cs package. Parsing loops over the children, hands each known name
 * to the adapter from the TikXmlConfig and skips the rest after a debug log. Writing emits the set
 * markers in field order inside a resourcetype element.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.dallanor.aeolos.data.v2.calendar.caldav.Calendar
import com.dallanor.aeolos.data.v2.calendar.cs.Shared
import com.dallanor.aeolos.data.v2.calendar.cs.SharedOwner
import com.dallanor.aeolos.data.v2.calendar.cs.Subscribed
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.log.LogWriter
import app.calendar.sync2.readElementName

/**
 * A field is non-null only when its child was present, so callers test a field against null to
 * check a resource type. Parsing a resourcetype holding only a collection child sets collection
 * and leaves the other five null.
 */
data class ResourceType(
    var collection: Collection? = null,
    var principal: Principal? = null,
    var calendar: Calendar? = null,
    var subscribed: Subscribed? = null,
    var shared: Shared? = null,
    var sharedOwner: SharedOwner? = null
) : DavElement(Dav.XmlNs.webdav, "resourcetype") {

    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<ResourceType> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): ResourceType {
                return ResourceType().apply {
                    while (reader.hasElement()) {
                        reader.beginElement()
                        var readEndElement = true
                        // Each branch matches a distinct name, so their order has no effect. Each
                        // branch replaces its field, so a repeated marker keeps the last value
                        // parsed.
                        when (val tagName = readElementName(reader, true)) {
                            "shared-owner" -> {
                                this.sharedOwner = config.getTypeAdapter(SharedOwner::class.java).fromXml(reader, config)
                            }
                            "principal" -> {
                                this.principal = config.getTypeAdapter(Principal::class.java).fromXml(reader, config)
                            }
                            "collection" -> {
                                this.collection = config.getTypeAdapter(Collection::class.java).fromXml(reader, config)
                            }
                            "subscribed" -> {
                                this.subscribed = config.getTypeAdapter(Subscribed::class.java).fromXml(reader, config)
                            }
                            "shared" -> {
                                this.shared = config.getTypeAdapter(Shared::class.java).fromXml(reader, config)
                            }
                            "calendar" -> {
                                this.calendar = config.getTypeAdapter(Calendar::class.java).fromXml(reader, config)
                            }
                            else -> {
                                LogWriter.debug("DavProtocol", -1L, "resourcetype: unhandled element: $tagName")
                                // skipRemainingElement finishes the rest of the unknown child
                                // here, so the shared endElement below is not run for it.
                                readEndElement = false
                                reader.skipRemainingElement()
                            }
                        }
                        if (readEndElement) {
                            reader.endElement()
                        }
                    }
                }
            }

            // Output follows field order: collection, principal, calendar, subscribed, shared,
            // then sharedOwner. This is not the order of the branches above, so writing back an
            // element that was read can reorder its children. A calendar collection, for example,
            // always writes collection before calendar.
            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: ResourceType, elementName: String?) {
                writer.beginElement(value.name)
                value.collection?.also {
                    config.getTypeAdapter(Collection::class.java).toXml(writer, config, it, elementName)
                }
                value.principal?.also {
                    config.getTypeAdapter(Principal::class.java).toXml(writer, config, it, elementName)
                }
                value.calendar?.also {
                    config.getTypeAdapter(Calendar::class.java).toXml(writer, config, it, elementName)
                }
                value.subscribed?.also {
                    config.getTypeAdapter(Subscribed::class.java).toXml(writer, config, it, elementName)
                }
                value.shared?.also {
                    config.getTypeAdapter(Shared::class.java).toXml(writer, config, it, elementName)
                }
                value.sharedOwner?.also {
                    config.getTypeAdapter(SharedOwner::class.java).toXml(writer, config, it, elementName)
                }
                // An instance with every field null still writes an empty resourcetype element.
                writer.endElement()
            }
        }
    }
}
