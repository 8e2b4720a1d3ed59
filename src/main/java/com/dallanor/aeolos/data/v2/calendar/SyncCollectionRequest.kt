/*
 * Describes a WebDAV sync-collection request body and converts it to and from XML with a
 * hand-written tikxml TypeAdapter. Writing emits whichever of the token, level and prop children
 * are set, in that order, inside one sync-collection element. Reading walks the child elements but
 * keeps only prop, so a parsed request always has null synctoken and synclevel.
 */
package com.dallanor.aeolos.data.v2.calendar

import app.calendar.sync2.readElementName
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncLevel
import com.dallanor.aeolos.data.v2.calendar.webdav.SyncToken
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * prop is a var, unlike the other fields, because fromXml builds an empty instance first and
 * assigns prop once its child is read.
 */
data class SyncCollectionRequest(
    val synctoken: SyncToken? = null,
    val synclevel: SyncLevel? = null,
    var prop: Prop? = null,
) : DavElement(Dav.XmlNs.webdav, "sync-collection") {

    companion object {
        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<SyncCollectionRequest> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): SyncCollectionRequest {
                // Set to true for every child; only the unknown-element branch clears it, after
                // skipRemainingElement, so endElement runs only for children read by a type
                // adapter.
                var needEndTag: Boolean
                val report = SyncCollectionRequest()
                // Attributes on sync-collection itself are discarded.
                while (reader.hasAttribute()) reader.skipAttribute()
                while (reader.hasElement()) {
                    reader.beginElement()
                    needEndTag = true
                    val name = reader.readElementName(true)
                    when (name) {
                        // read but not stored
                        "sync-token" -> config.getTypeAdapter(SyncToken::class.java)
                            .fromXml(reader, config)

                        // read but not stored
                        "sync-level" -> config.getTypeAdapter(SyncLevel::class.java)
                            .fromXml(reader, config)

                        "prop" -> {
                            // If prop appears more than once, the last one wins.
                            report.prop = config.getTypeAdapter(Prop::class.java)
                                .fromXml(reader, config)
                        }

                        else -> {
                            // Unknown children are logged at debug level and skipped whole instead
                            // of failing the parse.
                            LogWriter.debug("DavProtocol", -1L, "sync-collection: unhandled element: $name")
                            reader.skipRemainingElement()
                            needEndTag = false
                        }
                    }
                    if (needEndTag) reader.endElement()
                }
                return report
            }
            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: SyncCollectionRequest,
                name: String?,
            ) {
                // The element name comes from DavElement, here sync-collection, bound to the
                // WebDAV namespace.
                writer.beginElement(value.name).namespace(Dav.XmlNs.webdav.name)
                // Null children are left out, and the name argument is passed unchanged to each
                // child adapter.
                value.synctoken?.let { config.getTypeAdapter(SyncToken::class.java).toXml(writer, config, it, name) }
                value.synclevel?.let { config.getTypeAdapter(SyncLevel::class.java).toXml(writer, config, it, name) }
                value.prop?.let { config.getTypeAdapter(Prop::class.java).toXml(writer, config, it, name) }
                writer.endElement()
            }
        }
    }
}
