@file:JvmName("DateUtils")

package util

import app.util.DateFormatter
import java.util.Locale

/** The value in one of DateFormatter's numbered styles. */
fun format(value: Any?, style: Int): String = DateFormatter.format(value, style)

fun formatDateTime(value: Any?, style: Int): String = DateFormatter.format(value, style)

/** Minutes of the day as HH:mm. */
fun formatTime(minutesOfDay: Int): String = DateFormatter.formatTime(minutesOfDay)

/** Minutes of the day (for example 570) as a clock time (09:30). */
fun Int.formatElapsedDuration(): String = String.format(Locale.US, "%02d:%02d", (this / 60) % 24, this % 60)
