/*
 * Binds the unbind element of the Dav.XmlNs.webdav namespace to a data class with one nullable
 * text field, and supplies a TikXml TypeAdapter that reads and writes it only through
 * StringElement helpers.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.EOFException

/**
 * Unbind() with no argument yields null text, and equality and copy consider only this field.
 */
data class Unbind(var text: String? = null) :
    StringElement(Dav.XmlNs.webdav, "unbind", text = text) {
    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Unbind> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): Unbind {
                return Unbind().apply {
                    // Inside apply, this is the new Unbind, so the helper fills the instance that
                    // apply returns.
                    StringElement.readTextContent(this, reader, config, false)
                }
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: Unbind,
                tagName: String?
            ) {
                StringElement.writeElement(writer, config, value, tagName)
            }
        }
    }
}
