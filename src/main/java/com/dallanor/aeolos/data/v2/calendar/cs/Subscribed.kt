/*
 * Binds the cs subscribed element to a data class carrying its text and supplies the TikXml
 * adapter that reads and writes it.
 */
package com.dallanor.aeolos.data.v2.calendar.cs

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Subscribed(
    var text: String? = null,
) : StringElement(Dav.XmlNs.cs, CsTags.SUBSCRIBED, text = text) {
    companion object {
        class TypeAdapterImpl : TypeAdapter<Subscribed> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): Subscribed = Subscribed().also { readTextContent(it, reader, config, false) }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: Subscribed,
                name: String?,
            ) {
                // The value and the possibly null name are passed straight to writeElement.
                writeElement(writer, config, value, name)
            }
        }

        fun newTypeAdapter() = TypeAdapterImpl()
    }
}
