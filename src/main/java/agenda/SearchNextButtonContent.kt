package agenda

import app.calendar6.CalendarDay

/**
 * The "see more events" button of a search result list, placed before or after the results; date
 * is the day the next three-day block is counted from.
 */
class SearchNextButtonContent(
    val date: CalendarDay
) : BodyItem()
