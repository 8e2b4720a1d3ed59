/*
 * Maps an iCalendar PARTSTAT string onto an attendee state with an integer pvValue, and turns
 * NEEDS-ACTION into INVITED.
 */
package app.calendar5

import net.fortuna.ical4j.model.parameter.PartStat

enum class AttendeeStatus(val pvValue: Int) {
    NONE(0),
    ACCEPTED(1),
    DECLINED(2),
    INVITED(3),
    TENTATIVE(4);

    companion object {
        fun fromPartStat(partStat: String?): AttendeeStatus {
            // Null, or any string other than these four, falls through to NONE (pvValue 0).
            return when (partStat) {
                PartStat.NEEDS_ACTION.value -> INVITED
                PartStat.ACCEPTED.value -> ACCEPTED
                PartStat.DECLINED.value -> DECLINED
                PartStat.TENTATIVE.value -> TENTATIVE
                else -> NONE
            }
        }
    }
}
