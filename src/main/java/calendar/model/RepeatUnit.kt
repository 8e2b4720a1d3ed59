/*
 * Gives each repeat unit, including a count entry, the string resource id of its label. The
 * annotation marks the value for lint as a string resource.
 */
package calendar.model

import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

enum class RepeatUnit(@StringRes val labelRes: Int) {
    WEEK(R.string.calendar_edit_picker_date_label_week),
    DAY(R.string.calendar_edit_picker_date_label_day),
    MONTH(R.string.calendar_edit_picker_date_label_month),
    YEAR(R.string.calendar_edit_picker_date_label_year),
    COUNT(R.string.calendar_edit_picker_date_label_count)
}
