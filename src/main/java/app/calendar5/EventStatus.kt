/*
 * Maps ical4j VEVENT status constants onto an enum with integer pvValue codes.
 */
package app.calendar5

import net.fortuna.ical4j.model.property.Status

enum class EventStatus(val pvValue: Int) {
    TENTATIVE(0),
    CONFIRMED(1),
    CANCELLED(2),
    NOT_CONFIGURED(-1);

    companion object {
        fun fromICalStatus(iCalStatus: Status?): EventStatus {
            // Null, and any status other than the three VEVENT ones, gives NOT_CONFIGURED with
            // pvValue -1.
            return when(iCalStatus) {
                Status.VEVENT_TENTATIVE -> TENTATIVE
                Status.VEVENT_CONFIRMED -> CONFIRMED
                Status.VEVENT_CANCELLED -> CANCELLED
                else -> NOT_CONFIGURED
            }
        }
    }
}
