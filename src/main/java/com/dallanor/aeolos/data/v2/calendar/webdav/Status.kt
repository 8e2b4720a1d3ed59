/*
 * Wraps the text of a DAV:status element and reads it as an HTTP status line through OkHttp's
 * StatusLine parser. The three predicates share parseStatusLine and fall back to code -1 when it
 * yields null. An absent or malformed status therefore answers false to each of them.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import okhttp3.internal.http.StatusLine
import java.io.EOFException

data class Status(
    private var text: String? = null
) : StringElement(Dav.XmlNs.webdav, "status", text = text) {
    fun isInsufficientStorage(): Boolean {
        val code = parseStatusLine()?.code ?: -1
        // 507 is the HTTP Insufficient Storage code; Response.isInsufficientStorage relies on this
        // check.
        return code == 507
    }

    fun isNotFound(): Boolean {
        val code = parseStatusLine()?.code ?: -1
        return code == 404
    }

    fun isSuccess(): Boolean {
        val code = parseStatusLine()?.code ?: -1
        // The range is 200 through 299, so a 207 Multi-Status counts as success.
        return code in 200 until 300
    }

    // Returns null when the text is blank or not a valid HTTP status line.
    fun parseStatusLine(): StatusLine? {
        var statusLine: StatusLine? = null
        try {
            val stext = textContent
            if (!stext.isNullOrBlank()) {
                statusLine = StatusLine.parse(stext)
            }
        } catch (ex: Exception) {
            // Parse failures are printed and swallowed, leaving null.
            ex.printStackTrace()
        }

        return statusLine
    }

    companion object {
        class TypeAdapterImpl : TypeAdapter<Status> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Status {
                val obj = Status(null)
                StringElement.readTextContent(obj, reader, config, false)
                return obj
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Status, namespace: String?) {
                writeElement(writer, config, value, namespace)
            }
        }

        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()
    }
}
