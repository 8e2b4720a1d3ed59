/*
 * Binds the cs shared-owner element to a data class holding its text, plus the TikXml adapter for
 * both directions; equals and copy consider only the text property declared here.
 */
package com.dallanor.aeolos.data.v2.calendar.cs

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class SharedOwner(
    var text: String? = null,
) : StringElement(Dav.XmlNs.cs, CsTags.SHARED_OWNER, text = text) {
    companion object {
        class TypeAdapterImpl : TypeAdapter<SharedOwner> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): SharedOwner = SharedOwner().also { readTextContent(it, reader, config, false) }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: SharedOwner,
                name: String?,
            ) {
                writeElement(writer, config, value, name)
            }
        }

        /**
         * Returns a fresh adapter on every call.
         */
        fun newTypeAdapter() = TypeAdapterImpl()
    }
}
