/*
 * Names the start and end picker controls and groups them into lists for matching.
 */
package calendar.event

enum class PickerField {
    START_CALENDAR, START_DATE_PICKER, START_TIME_PICKER, END_CALENDAR, END_DATE_PICKER, END_TIME_PICKER;

    companion object {
        /**
         * Time pickers are in none of these lists; dateTimeFields equals startFields followed by
         * endFields.
         */
        val dateTimeFields = listOf(START_CALENDAR, START_DATE_PICKER, END_CALENDAR, END_DATE_PICKER)
        val startFields = listOf(START_CALENDAR, START_DATE_PICKER)
        val endFields = listOf(END_CALENDAR, END_DATE_PICKER)
    }
}
