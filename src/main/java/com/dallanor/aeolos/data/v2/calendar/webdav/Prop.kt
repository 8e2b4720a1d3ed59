/*
 * Models a WebDAV prop element that carries optional calendar and resource properties, and
 * converts it to and from XML with a hand-written TikXml type adapter. Parsing walks each child
 * element, picks the adapter registered for the matching property class by the child's name, and
 * stores the parsed result in the mutable field for that property. Children with no matching
 * branch are logged and skipped. Serialising writes the prop element and then each non-null
 * property in a fixed order. Two helpers derive a sync state from the ctag and sync token, and a
 * privilege summary from the current-user privilege set.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarColor
import com.dallanor.aeolos.data.v2.calendar.acal.CalendarOrder
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarData
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarHomeSet
import com.dallanor.aeolos.data.v2.calendar.caldav.SupportedCalendarComponentSet
import com.dallanor.aeolos.data.v2.calendar.cs.GetCtag
import com.dallanor.aeolos.data.v2.calendar.internal.DavCalendarSyncState
import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.log.LogWriter
import app.calendar.sync2.readElementName

/**
 * Every property is nullable and defaults to null, so the adapter can start from an empty Prop()
 * and fill in only what the response contains; anything absent stays null. The DavElement base is
 * given the webdav namespace and the name "prop", and toXml writes that name through value.name.
 */
class Prop(
    var resourceType: ResourceType? = null,
    var displayname: Displayname? = null,
    var getCtag: GetCtag? = null,
    var syncToken: SyncToken? = null,
    var calendarColor: CalendarColor? = null,
    var calendarOrder: CalendarOrder? = null,
    var currentUserPrincipal: CurrentUserPrincipal? = null,
    var calendarHomeSet: CalendarHomeSet? = null,
    var supportedCalendarComponentSet: SupportedCalendarComponentSet? = null,
    var getEtag: GetEtag? = null,
    var calendarData: CalendarData? = null,
    var supportedReportSet: SupportedReportSet? = null,
    var currentUserPrivilegeSet: CurrentUserPrivilegeSet? = null,
) : DavElement(Dav.XmlNs.webdav, "prop") {
    /**
     * Recomputed from the current field values on every read; nothing is cached, so later changes
     * to getCtag or syncToken show up on the next access.
     */
    val syncState: DavCalendarSyncState?
        get() {
            // The ctag is required: if there is no getctag element, or its text content is null,
            // no sync state is returned at all, even when a sync token is present.
            val ctag = getCtag?.textContent ?: return null
            // A missing sync-token element, or one with null text, falls back to an empty string,
            // so a state is still produced when only the ctag is present.
            val syncToken = syncToken?.textContent ?: ""
            return DavCalendarSyncState(ctag = ctag, syncToken = syncToken)
        }

    /**
     * Returns null only when no current-user-privilege-set was parsed, which callers can tell
     * apart from a set that grants nothing, where all three flags come back false.
     */
    fun toDavPrivilege(): DavPrivilege?
    {
        val privilegeSet = currentUserPrivilegeSet ?: return null
        // Each flag is true if any entry in the privilege list has the matching child set. A null
        // list makes firstOrNull evaluate to null, so every flag becomes false. For example,
        // entries [read] and [write] with no bind entry give readable true and writable false.
        val read = privilegeSet.privilege?.firstOrNull { it.read != null} != null
        val write = privilegeSet.privilege?.firstOrNull { it.write != null } != null
        val bind = privilegeSet.privilege?.firstOrNull { it.bind != null } != null
        // Deletable depends only on unbind and not on write or bind.
        val unbind = privilegeSet.privilege?.firstOrNull { it.unbind != null } != null
        // writing requires both the write and the bind privilege
        return DavPrivilege(readable = read, writable = write && bind, deletable = unbind)
    }

    /**
     * Compares all thirteen properties one by one, relying on each property type's own equals.
     * Because every field is a var, a Prop that is changed after being put into a hashed
     * collection can no longer be found there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Prop) return false

        if (resourceType != other.resourceType) return false
        if (displayname != other.displayname) return false
        if (getCtag != other.getCtag) return false
        if (syncToken != other.syncToken) return false
        if (calendarColor != other.calendarColor) return false
        if (calendarOrder != other.calendarOrder) return false
        if (currentUserPrincipal != other.currentUserPrincipal) return false
        if (calendarHomeSet != other.calendarHomeSet) return false
        if (supportedCalendarComponentSet != other.supportedCalendarComponentSet) return false
        if (getEtag != other.getEtag) return false
        if (calendarData != other.calendarData) return false
        if (supportedReportSet != other.supportedReportSet) return false
        if (currentUserPrivilegeSet != other.currentUserPrivilegeSet) return false

        return true
    }

    /**
     * Folds the same thirteen fields with the multiplier 31, in the same order that equals checks
     * them, with null counting as 0, so equal objects get equal hashes. Any field added to equals
     * must be added here too, and to toString and both adapter methods.
     */
    override fun hashCode(): Int {
        var result = resourceType?.hashCode() ?: 0
        result = 31 * result + (displayname?.hashCode() ?: 0)
        result = 31 * result + (getCtag?.hashCode() ?: 0)
        result = 31 * result + (syncToken?.hashCode() ?: 0)
        result = 31 * result + (calendarColor?.hashCode() ?: 0)
        result = 31 * result + (calendarOrder?.hashCode() ?: 0)
        result = 31 * result + (currentUserPrincipal?.hashCode() ?: 0)
        result = 31 * result + (calendarHomeSet?.hashCode() ?: 0)
        result = 31 * result + (supportedCalendarComponentSet?.hashCode() ?: 0)
        result = 31 * result + (getEtag?.hashCode() ?: 0)
        result = 31 * result + (calendarData?.hashCode() ?: 0)
        result = 31 * result + (supportedReportSet?.hashCode() ?: 0)
        result = 31 * result + (currentUserPrivilegeSet?.hashCode() ?: 0)
        return result
    }

    /**
     * Gives a readable debug dump of every property through each property's own toString. This is
     * not the XML form, which only toXml produces.
     */
    override fun toString(): String {
        return "Prop(" +
                "resourceType=$resourceType, " +
                "displayname=$displayname, " +
                "getCtag=$getCtag, " +
                "syncToken=$syncToken, " +
                "calendarColor=$calendarColor, " +
                "calendarOrder=$calendarOrder, " +
                "currentUserPrincipal=$currentUserPrincipal, " +
                "calendarHomeSet=$calendarHomeSet, " +
                "supportedCalendarComponentSet=$supportedCalendarComponentSet, " +
                "getEtag=$getEtag, " +
                "calendarData=$calendarData, " +
                "supportedReportSet=$supportedReportSet, " +
                "currentUserPrivilegeSet=$currentUserPrivilegeSet" +
                ")"
    }

    companion object {
        /**
         * Creates a new adapter on each call; the adapter keeps no fields of its own.
         */
        fun newTypeAdapter(): Prop.Companion.TypeAdapterImpl {
            return Prop.Companion.TypeAdapterImpl()
        }

        class TypeAdapterImpl : TypeAdapter<Prop> {
            /**
             * Expects the reader to be positioned inside an already opened prop element. The loop
             * reads its children until hasElement is false and leaves closing prop to the caller.
             */
            override fun fromXml(reader: XmlReader, typeAdapterConfig: TikXmlConfig): Prop {
                val obj = Prop()

                while (reader.hasElement()) {
                    reader.beginElement()
                    // only elements read by a child adapter need closing here
                    var endElement = false
                    // The branch below is chosen by the string this call returns; any value that
                    // no branch names falls through to the else case.
                    var localName = readElementName(reader, true)
                    when (localName) {
                        "resourcetype" -> {
                            endElement = true
                            // Each known branch looks up the adapter registered in the config for
                            // that property class and casts the result to it. That adapter reads
                            // the element's content, and the endElement call after the when block
                            // closes the element. If the same child appears twice, the later one
                            // overwrites the earlier one.
                            obj.resourceType = typeAdapterConfig.getTypeAdapter(ResourceType::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as ResourceType
                        }
                        "displayname" -> {
                            endElement = true
                            obj.displayname = typeAdapterConfig.getTypeAdapter(
                                Displayname::class.java
                            ).fromXml(
                                reader,
                                typeAdapterConfig) as Displayname
                        }
                        "getctag" -> {
                            endElement = true
                            obj.getCtag = typeAdapterConfig.getTypeAdapter(GetCtag::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as GetCtag
                        }
                        "sync-token" -> {
                            endElement = true
                            obj.syncToken = typeAdapterConfig.getTypeAdapter(SyncToken::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as SyncToken
                        }
                        "calendar-color" -> {
                            endElement = true
                            obj.calendarColor = typeAdapterConfig.getTypeAdapter(CalendarColor::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as CalendarColor
                        }
                        "calendar-order" -> {
                            endElement = true
                            obj.calendarOrder = typeAdapterConfig.getTypeAdapter(CalendarOrder::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as CalendarOrder
                        }
                        "current-user-principal" -> {
                            endElement = true
                            obj.currentUserPrincipal = typeAdapterConfig.getTypeAdapter(
                                CurrentUserPrincipal::class.java
                            ).fromXml(
                                reader,
                                typeAdapterConfig) as CurrentUserPrincipal
                        }
                        "calendar-home-set" -> {
                            endElement = true
                            obj.calendarHomeSet = typeAdapterConfig.getTypeAdapter(CalendarHomeSet::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as CalendarHomeSet
                        }
                        "supported-calendar-component-set" -> {
                            endElement = true
                            // Uses the same pattern as the other branches; only the line wrapping
                            // differs.
                            obj.supportedCalendarComponentSet =
                                typeAdapterConfig.getTypeAdapter(SupportedCalendarComponentSet::class.java).fromXml(
                                    reader,
                                    typeAdapterConfig) as SupportedCalendarComponentSet
                        }
                        "getetag" -> {
                            endElement = true
                            obj.getEtag = typeAdapterConfig.getTypeAdapter(GetEtag::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as GetEtag
                        }
                        "calendar-data" -> {
                            endElement = true
                            obj.calendarData = typeAdapterConfig.getTypeAdapter(CalendarData::class.java).fromXml(
                                reader,
                                typeAdapterConfig) as CalendarData
                        }
                        "supported-report-set" -> {
                            endElement = true
                            obj.supportedReportSet = typeAdapterConfig.getTypeAdapter(
                                SupportedReportSet::class.java
                            ).fromXml(reader,
                                typeAdapterConfig) as SupportedReportSet
                        }
                        "current-user-privilege-set" -> {
                            endElement = true
                            obj.currentUserPrivilegeSet = typeAdapterConfig.getTypeAdapter(
                                CurrentUserPrivilegeSet::class.java
                            ).fromXml(
                                reader,
                                typeAdapterConfig) as CurrentUserPrivilegeSet
                        }
                        else -> {
                            // An unhandled child, such as a property the server sends that this
                            // class does not model, is logged and then skipped together with
                            // everything inside it. The number passed to the logger is used here
                            // as it stands.
                            LogWriter.debug("DavProtocol", -1L, "prop: unhandled element: $localName")
                            // The skip consumes the element's end itself, which is why endElement
                            // stays false on this path.
                            reader.skipRemainingElement()
                        }
                    }
                    // Closes only children that a property adapter read. Calling endElement after
                    // a skip would consume a closing tag that belongs to an outer element.
                    if (endElement) {
                        reader.endElement()
                    }
                }
                // Properties with no matching child stay null, so an empty prop element gives a
                // Prop whose fields are all null.
                return obj
            }

            /**
             * Writes properties in declaration order, not in the order they were read, and leaves
             * out null ones entirely. The elementName argument is not used for the prop element
             * itself and is passed unchanged to every child adapter.
             */
            override fun toXml(writer: XmlWriter, typeAdapterConfig: TikXmlConfig, value: Prop, elementName: String?) {
                // The element name comes from DavElement and is always "prop", as set by the
                // constructor.
                writer.beginElement(value.name)
                value.resourceType?.let {
                    // Every non-null property is written by the adapter registered for its class,
                    // which is the same lookup that fromXml uses when reading.
                    typeAdapterConfig.getTypeAdapter(ResourceType::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.displayname?.let {
                    typeAdapterConfig.getTypeAdapter(Displayname::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.getCtag?.let {
                    typeAdapterConfig.getTypeAdapter(GetCtag::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.syncToken?.let {
                    typeAdapterConfig.getTypeAdapter(SyncToken::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.calendarColor?.let {
                    typeAdapterConfig.getTypeAdapter(CalendarColor::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.calendarOrder?.let {
                    typeAdapterConfig.getTypeAdapter(CalendarOrder::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.currentUserPrincipal?.let {
                    typeAdapterConfig.getTypeAdapter(CurrentUserPrincipal::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.calendarHomeSet?.let {
                    typeAdapterConfig.getTypeAdapter(CalendarHomeSet::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.supportedCalendarComponentSet?.let {
                    typeAdapterConfig.getTypeAdapter(SupportedCalendarComponentSet::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.getEtag?.let {
                    typeAdapterConfig.getTypeAdapter(GetEtag::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.calendarData?.let {
                    typeAdapterConfig.getTypeAdapter(CalendarData::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.supportedReportSet?.let {
                    typeAdapterConfig.getTypeAdapter(SupportedReportSet::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                value.currentUserPrivilegeSet?.let {
                    typeAdapterConfig.getTypeAdapter(CurrentUserPrivilegeSet::class.java).toXml(writer, typeAdapterConfig, it, elementName)
                }
                // Closes prop. This only matches the opening tag if each child adapter closes
                // every element it opens.
                writer.endElement()
            }
        }
    }
}
