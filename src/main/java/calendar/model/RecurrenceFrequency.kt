/*
 * Pairs each frequency with an integer index. fromIndex maps 4 through 7 back to their constants,
 * so 6 gives FREQ_MONTHLY, while 0 and any other value give null.
 */
package calendar.model

enum class RecurrenceFrequency(val index: Int) {
    FREQ_NONE(0),
    FREQ_DAILY(4),
    FREQ_WEEKLY(5),
    FREQ_MONTHLY(6),
    FREQ_YEARLY(7);

    companion object {
        fun fromIndex(index: Int): RecurrenceFrequency? {
            return when (index) {
                FREQ_DAILY.index -> FREQ_DAILY
                FREQ_WEEKLY.index -> FREQ_WEEKLY
                FREQ_MONTHLY.index -> FREQ_MONTHLY
                FREQ_YEARLY.index -> FREQ_YEARLY
                else -> null
            }
        }
    }
}
