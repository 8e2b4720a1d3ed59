/*
 * Pairs a day count with a start time in milliseconds.
 */
package app.calendar5

data class MpIntervalDays(val days: Int, val startMillis: Long)
