package calendar.recurrence

/**
 * Settings of a daily repetition: the interval in days and how it ends, nothing more.
 */
internal class DailySettings: RecurrenceSettings()
