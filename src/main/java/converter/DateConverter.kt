package converter

import org.joda.time.DateTime

/**
 * Room type converter: dates are stored as epoch milliseconds.
 */
object DateConverter {
    @JvmStatic
    fun toDate(value: Long?): DateTime? = value?.let { DateTime(it) }

    /** A missing date is stored as 0. */
    @JvmStatic
    fun fromDate(value: DateTime?): Long = value?.millis ?: 0L
}
