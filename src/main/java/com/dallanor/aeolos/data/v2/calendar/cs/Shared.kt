/*
 * Binds the cs shared element to a data class carrying its text and provides the TikXml adapter
 * used to parse and serialize it.
 */
package com.dallanor.aeolos.data.v2.calendar.cs

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Shared(
    var text: String? = null,
) : StringElement(Dav.XmlNs.cs, CsTags.SHARED, text = text) {
    companion object {
        class TypeAdapterImpl : TypeAdapter<Shared> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): Shared = Shared().also { readTextContent(it, reader, config, false) }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: Shared,
                name: String?,
            ) {
                // The name argument, possibly null, goes to writeElement unchanged.
                writeElement(writer, config, value, name)
            }
        }

        fun newTypeAdapter() = TypeAdapterImpl()
    }
}
