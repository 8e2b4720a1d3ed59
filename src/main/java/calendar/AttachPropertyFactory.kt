/*
 * Builds ical4j ATTACH and extension properties that carry attachment metadata as X- parameters,
 * and converts any property to and from a compact JSON array. The metadata builders add their
 * fixed parameters first. Those that take caller parameters then copy each one whose name
 * CustomAttachParams does not flag. toJson writes the name, the value and an optional object of
 * parameters. parseProperty reads that shape back through the default ical4j factories.
 */
package calendar

import app.calendar5.AttachmentData2
import app.calendar5.EventAttachment
import app.calendar5.LinkType
import net.fortuna.ical4j.data.DefaultParameterFactorySupplier
import net.fortuna.ical4j.data.DefaultPropertyFactorySupplier
import net.fortuna.ical4j.model.ParameterBuilder
import net.fortuna.ical4j.model.ParameterList
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.PropertyBuilder
import net.fortuna.ical4j.model.parameter.XParameter
import net.fortuna.ical4j.model.property.Attach
import net.fortuna.ical4j.model.property.XProperty
import org.json.JSONArray
import org.json.JSONObject

/**
 * Utility object for creating calendar attachment and extension properties.
 */
object AttachPropertyFactory {
    /**
     * Shared default factory lists, used by parseProperty so that names with a registered factory
     * are built as their specific property and parameter types.
     */
    private val propertyFactories = DefaultPropertyFactorySupplier().get()
    private val parameterFactories = DefaultParameterFactorySupplier().get()

    /**
     * The uri string is parsed with java.net.URI, so malformed input throws URISyntaxException.
     */
    fun createAttach(
        id: Long,
        filename: String,
        size: Long,
        contentType: String,
        uri: String,
        attachType: LinkType,
        sourceParams: ParameterList
    ): Attach {
        val params = ParameterList().apply {
            add(XParameter("X-DALLANOR-ATTACH-ID", id.toString()))
            add(XParameter("X-DALLANOR-FILENAME", filename))
            add(XParameter("X-DALLANOR-FILE-SIZE", size.toString()))
            add(XParameter("X-DALLANOR-CONTENT-TYPE", contentType))
            add(XParameter("X-DALLANOR-ATTACH-TYPE", attachType.value))
            // Source parameters are appended after the fixed X-DALLANOR ones. Any name CustomAttachParams
            // reports as reserved is left out.
            sourceParams.forEach { param ->
                if (!CustomAttachParams.isCustomParam(param.name)) {
                    add(param)
                }
            }
        }
        return Attach(params, java.net.URI(uri))
    }

    /**
     * Adds no metadata parameters. Only the filtered source parameters accompany the inline bytes.
     */
    fun createBinaryAttach(bytes: ByteArray, sourceParams: ParameterList): Attach {
        val params = ParameterList().apply {
            sourceParams.forEach { param ->
                if (!CustomAttachParams.isCustomParam(param.name)) {
                    add(param)
                }
            }
        }
        return Attach(params, bytes)
    }

    /**
     * encodedFilename, when given, replaces the attachment's own filename. The attachment data
     * must be CalendarLinkData, otherwise the cast below throws ClassCastException.
     */
    fun createLinkAttach(uriAttach: EventAttachment, encodedFilename: String? = null): Attach {
        val params = ParameterList().apply {
            add(XParameter("X-DALLANOR-ATTACH-ID", uriAttach.data.id.toString()))
            add(XParameter("X-DALLANOR-FILENAME", encodedFilename ?: uriAttach.filename))
            add(XParameter("X-DALLANOR-FILE-SIZE", uriAttach.size.toString()))
            add(XParameter("X-DALLANOR-CONTENT-TYPE", uriAttach.contentType))
            add(XParameter("X-DALLANOR-ATTACH-TYPE", LinkType.DALLANOR_LINK.value))
        }
        val uri = java.net.URI((uriAttach.data as AttachmentData2.CalendarLinkData).uri)
        return Attach(params, uri)
    }

    /**
     * Like createBinaryAttach, adds no metadata. The uri is passed to Attach as a plain string.
     */
    fun createUriAttach(uri: String, sourceParams: ParameterList): Attach {
        val params = ParameterList().apply {
            sourceParams.forEach { param ->
                if (!CustomAttachParams.isCustomParam(param.name)) {
                    add(param)
                }
            }
        }
        return Attach(params, uri)
    }

    fun createCompletedProperty(completed: Int): XProperty {
        // For example, createCompletedProperty(1) gives a property whose value is "1".
        return XProperty("X-DALLANOR-COMPLETED", completed.toString())
    }

    fun createCreatorProperty(emailAddress: String): XProperty {
        return XProperty("X-DALLANOR-CREATOR", emailAddress)
    }

    fun createModifierProperty(emailAddress: String): XProperty {
        return XProperty("X-DALLANOR-MODIFIER", emailAddress)
    }

    fun createInlineAttachProperty(
        id: Long,
        filename: String,
        size: Long,
        contentType: String,
        uri: String,
        sourceParams: ParameterList
    ): XProperty {
        val params = ParameterList().apply {
            add(XParameter("X-DALLANOR-ATTACH-ID", id.toString()))
            add(XParameter("X-DALLANOR-FILENAME", filename))
            add(XParameter("X-DALLANOR-FILE-SIZE", size.toString()))
            add(XParameter("X-DALLANOR-CONTENT-TYPE", contentType))
            add(XParameter("X-DALLANOR-ATTACH-TYPE", LinkType.INLINE.value))
            sourceParams.forEach { param ->
                if (!CustomAttachParams.isCustomParam(param.name)) {
                    add(param)
                }
            }
        }
        // The result is stored as an X-DALLANOR-INLINE-ATTACH extension property, not a standard
        // ATTACH, with uri as its value.
        return XProperty("X-DALLANOR-INLINE-ATTACH", params, uri)
    }

    // Parses JSON array: ["ATTACH", "URI", {"KEY": "VAL", ...}] or ["ATTACH", "BINARY", {"KEY": "VAL", ...}]
    fun parseProperty(jsonString: String): Property {
        // Index 0 must hold the name and index 1 the value. getString throws JSONException if
        // either element is missing.
        val jsonArray = JSONArray(jsonString)
        val name = jsonArray.getString(0)
        val value = jsonArray.getString(1)

        val builder = PropertyBuilder()
            .factories(propertyFactories)
            .name(name)
            .value(value)

        // Optional parameters object at index 2
        jsonArray.optJSONObject(2)?.let { params ->
            for (key in params.keys()) {
                builder.parameter(
                    ParameterBuilder()
                        .factories(parameterFactories)
                        .name(key)
                        .value(params.getString(key))
                        .build()
                )
            }
        }

        return builder.build()
    }

    // Produces JSON array: ["ATTACH", "URI", {"KEY": "VAL", ...}] or ["ATTACH", "BINARY", {"KEY": "VAL", ...}]
    fun toJson(prop: Property): String {
        val array = JSONArray()
        array.put(prop.name)
        array.put(prop.value)

        // With no parameters the array keeps two elements, a shape parseProperty accepts.
        if (!prop.parameters.isEmpty()) {
            val paramsObj = JSONObject()
            for (param in prop.parameters) {
                // JSONObject.put replaces an existing key, so if two parameters share a name, only
                // the last value survives the round trip.
                paramsObj.put(param.name, param.value)
            }
            array.put(paramsObj)
        }

        return array.toString()
    }
}
