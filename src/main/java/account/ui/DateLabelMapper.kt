/*
 * Formats positive timestamps as date labels; zero or negative gives an empty string.
 */
package account.ui

import app.time.formatDate
import org.joda.time.DateTime

object DateLabelMapper : (Long) -> String {
    override fun invoke(ts: Long): String =
        if (ts > 0) DateTime(ts).formatDate(9) else ""
}
