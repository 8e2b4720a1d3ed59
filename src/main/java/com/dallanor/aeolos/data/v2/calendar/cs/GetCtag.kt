/*
 * Maps the cs getctag element to a data class holding its text and supplies the TikXml adapter
 * that converts it in both directions.
 */
package com.dallanor.aeolos.data.v2.calendar.cs

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class GetCtag(
    var text: String? = null,
) : StringElement(Dav.XmlNs.cs, CsTags.GET_CTAG, text = text) {
    companion object {
        class TypeAdapterImpl : TypeAdapter<GetCtag> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): GetCtag = GetCtag().also { readTextContent(it, reader, config, false) }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: GetCtag,
                name: String?,
            ) {
                writeElement(writer, config, value, name)
            }
        }

        /**
         * Each call builds a separate adapter instance.
         */
        fun newTypeAdapter() = TypeAdapterImpl()
    }
}
