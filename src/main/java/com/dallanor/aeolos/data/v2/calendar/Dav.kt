/*
 * Collects the string constants shared by the request classes: HTTP method names, attribute keys
 * and values, the log tag, and the XML namespaces with their prefixes.
 */
package com.dallanor.aeolos.data.v2.calendar

object Dav {

    // Methods
    object Method {
        const val PROPFIND = "PROPFIND"
        const val REPORT = "REPORT"
        const val PUT = "PUT"
        const val DELETE = "DELETE"
    }

    // element attributes
    object Attribute {
        object Key {
            const val NAME = "name"
            const val START = "start"
            const val END = "end"
        }

        object Value {
            const val VCALENDAR = "VCALENDAR"
            const val VEVENT = "VEVENT"
        }
    }

    // Log tag
    const val LOG_TAG = "DavProtocol"

    // XML namespaces
    object XmlNs {
        val webdav = Namespace("d", "DAV:")
        val caldav = Namespace("cal", "urn:ietf:params:xml:ns:caldav")
        val cs = Namespace("cs", "http://calendarserver.org/ns/")
        val acal = Namespace("acal", "http://apple.com/ns/ical/")
    }

    /**
     * As a data class, Namespace compares by prefix and name; StringElement relies on this
     * equality to decide when to write an element unprefixed.
     */
    data class Namespace(val prefix: String, val name: String)
}
