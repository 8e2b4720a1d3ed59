package app.time

import app.util.DateFormatter
import org.joda.time.DateTime

/**
 * This time in one of DateFormatter's numbered styles; an invalid time gives "".
 */
fun DateTime.formatDate(style: Int): String = DateFormatter.format(this, style)
