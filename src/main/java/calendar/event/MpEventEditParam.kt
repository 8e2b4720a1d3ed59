/*
 * Immutable value naming the event id, begin, end and save type for an edit, defaulting to a new
 * event with id 0.
 */
package calendar.event

import app.common.enums.SaveType

/**
 * begin and end have no defaults and must be given; equals and hashCode cover all four properties.
 */
class MpEventEditParam(
    val eventId: Long = 0L,
    val begin: Long,
    val end: Long,
    val type: SaveType = SaveType.NEW,
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpEventEditParam) return false

        if (eventId != other.eventId) return false
        if (begin != other.begin) return false
        if (end != other.end) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + begin.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "MpEventEditParam(eventId=$eventId, begin=$begin, end=$end, type=$type)"
    }

}
