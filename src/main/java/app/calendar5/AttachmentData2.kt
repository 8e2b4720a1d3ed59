/*
 * Describes where an attachment's content lives: a calendar link, an HTTP link, or a local file
 * path. The last two also keep their iCalendar parameter list, and each subclass passes its id to
 * the base.
 */
package app.calendar5

import net.fortuna.ical4j.model.ParameterList

sealed class AttachmentData2(private val dataId: Long) {
    abstract val id: Long

    data class CalendarLinkData(override val id: Long, val uri: String) : AttachmentData2(id)

    data class HttpLinkData(override val id: Long, val uri: String, val sourceParameters: ParameterList):
        AttachmentData2(id)
    data class FilePathData(override val id:Long,
                       val absolutePath: String,
                       val sourceParameters: ParameterList) : AttachmentData2(id)
}
