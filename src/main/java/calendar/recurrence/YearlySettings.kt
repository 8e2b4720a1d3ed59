/*
 * Yearly frequency settings, adding nothing beyond the shared interval, end type and count.
 */
package calendar.recurrence

internal class YearlySettings: RecurrenceSettings()
