/*
 * Holds the local names of CalDAV XML elements as compile-time string constants, so code that
 * matches or writes tags can share one spelling of each.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

object CalDavTags {
    const val CALENDAR = "calendar"
    const val CALENDAR_DATA = "calendar-data"
    const val CALENDAR_HOME_SET = "calendar-home-set"
    const val CALENDAR_MULTI_GET = "calendar-multiget"
    const val CALENDAR_QUERY = "calendar-query"
    const val COMP = "comp"
    const val COMP_FILTER = "comp-filter"
    const val FILTER = "filter"
    const val FREE_BUSY_QUERY = "free-busy-query"
    const val SUPPORTED_CALENDAR_COMPONENT_SET = "supported-calendar-component-set"
    const val TIME_RANGE = "time-range"
}
