/*
 * Shared read and write helpers for elements whose content is only text. readTextContent fills
 * textContent from the reader, and writeElement writes the tag, then its attributes, then the
 * text.
 */
package com.dallanor.aeolos.data.v2.calendar

import app.calendar.sync2.beginNamespacedElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter

// Element that can contain only string content
abstract class StringElement(
    namespace: Dav.Namespace,
    name: String,
    attributes: List<Pair<String, String>>? = null,
    text: String? = null
): DavElement(namespace, name, attributes) {
    var textContent: String? = text

    companion object {
        fun readTextContent(
            element: StringElement,
            reader: XmlReader,
            config: TikXmlConfig,
            isGenericList: Boolean
        ) {
            // Without text, the existing textContent is kept, so a value given to the constructor
            // survives parsing.
            if (reader.hasTextContent()) {
                element.textContent = reader.nextTextContent()
            }
        }

        fun writeElement(
            writer: XmlWriter,
            config: TikXmlConfig,
            element: StringElement,
            defaultTag: String?
        ) {
            // DAV elements go unprefixed because the enclosing requests declare DAV: as the
            // default namespace.
            if (element.namespace == Dav.XmlNs.webdav) {
                writer.beginElement(element.name)
            } else {
                writer.beginNamespacedElement(element.name, element.namespace)

            }

            element.attributes?.forEach { attr ->
                writer.attribute(attr.first, attr.second)
            }

            // A null text yields an empty element; the attributes were written first because they
            // must come before any content.
            if (element.textContent != null) {
                writer.textContent(element.textContent)
            }

            writer.endElement()
        }
    }
}
