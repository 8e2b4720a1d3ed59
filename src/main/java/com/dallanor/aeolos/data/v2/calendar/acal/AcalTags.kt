/*
 * Holds the acal element names for calendar color and order.
 */
package com.dallanor.aeolos.data.v2.calendar.acal

object AcalTags {

    const val CALENDAR_COLOR: String = "calendar-color"
    const val CALENDAR_ORDER: String = "calendar-order"
}
