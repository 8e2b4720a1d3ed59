/*
 * Helpers for the tikxml writer that open an element named prefix:tag.
 */
package app.calendar.sync2

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.tickaroo.tikxml.XmlWriter

fun XmlWriter.beginNamespacedElement(
    elementTagName: String,
    ns: Dav.Namespace
): XmlWriter {
    // This also declares the namespace, binding ns.prefix to ns.name; beginPrefixedElement
    // declares none.
    return this.beginElement(ns.prefix + ":" + elementTagName).namespace(ns.prefix, ns.name)
}

fun XmlWriter.beginPrefixedElement(elementTagName: String, prefix: String): XmlWriter {
    return this.beginElement(prefix + ":" + elementTagName)
}
