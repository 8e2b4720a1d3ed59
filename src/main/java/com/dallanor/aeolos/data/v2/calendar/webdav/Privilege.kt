/*
 * Models a WebDAV privilege element with optional read, write, bind and unbind children. It also
 * supplies the TikXml adapter that converts it to and from XML through each child type's own
 * adapter.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.calendar.sync2.readElementName
import app.log.LogWriter

data class Privilege(
    var read: Read? = null,
    var write: Write? = null,
    var bind: Bind? = null,
    var unbind: Unbind? = null,
) : DavElement(Dav.XmlNs.webdav, "privilege") {


  internal companion object {
    internal fun createTypeAdapter() = Privilege.Companion.TypeAdapterImpl()

    internal class TypeAdapterImpl : TypeAdapter<Privilege> {
      override fun fromXml(reader: XmlReader, config: TikXmlConfig): Privilege {
        // Children absent from the XML stay null in the returned instance.
        val p = Privilege()

        // Children are read in whatever order they appear, and a repeated child overwrites the
        // earlier value. Unknown children are logged and skipped so that parsing continues with
        // the next sibling.
        while (reader.hasElement()) {
          reader.beginElement()
          when (val name = reader.readElementName(true)) {
            "read" -> {
              p.read = config.getTypeAdapter(Read::class.java).fromXml(reader, config)
              // The child's adapter reads its content, and the element is closed here before the
              // loop checks for the next one.
              reader.endElement()
            }
            "write" -> {
              p.write = config.getTypeAdapter(Write::class.java).fromXml(reader, config)
              reader.endElement()
            }
            "bind" -> {
              p.bind = config.getTypeAdapter(Bind::class.java).fromXml(reader, config)
              reader.endElement()
            }
            "unbind" -> {
              p.unbind = config.getTypeAdapter(Unbind::class.java).fromXml(reader, config)
              reader.endElement()
            }
            else -> {
              LogWriter.debug("DavProtocol", -1L, "privilege: unhandled element: $name")
              reader.skipRemainingElement()
            }
          }
        }

        return p
      }

      override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Privilege, elementName: String?) {
        // Children are written in the fixed order read, write, bind, unbind, and absent ones are
        // left out. For example, a parsed <privilege><write/><read/></privilege> is written back
        // with read before write.
        writer.beginElement(value.name)

        value.read?.also {
          config.getTypeAdapter(Read::class.java).toXml(writer, config, it, elementName)
        }
        value.write?.also {
          config.getTypeAdapter(Write::class.java).toXml(writer, config, it, elementName)
        }
        value.bind?.also {
          config.getTypeAdapter(Bind::class.java).toXml(writer, config, it, elementName)
        }
        value.unbind?.also {
          config.getTypeAdapter(Unbind::class.java).toXml(writer, config, it, elementName)
        }

        writer.endElement()
      }

    }
  }
}
