package calendar.model

import android.net.Uri
import android.provider.CalendarContract

/**
 * What an instance query of the calendar provider lists: the instances of a day range (EVENT), or
 * those of a day range that match a search text (SEARCH). Both take Julian day numbers.
 */
enum class ViewType {
    EVENT,
    SEARCH;

    fun baseUri(): Uri = when (this) {
        EVENT -> CalendarContract.Instances.CONTENT_BY_DAY_URI
        SEARCH -> CalendarContract.Instances.CONTENT_SEARCH_BY_DAY_URI
    }
}
