/*
 * Holds every setting needed to create a calendar, all of them required and non-null. toString
 * labels the output Insert instead of using the class name.
 */
package calendar.model2

data class CalendarInsert(val displayName: String,
                          val referenceUri: String,
                          val color: String,
                          val visible: Boolean,
                          val defaultAlarmEnabled: Boolean,
                          val isShared: Boolean) {
    override fun toString() =
            "Insert(displayName=$displayName, referenceUri=$referenceUri, color=$color, visible=$visible, defaultAlarmEnabled=$defaultAlarmEnabled, isShared=$isShared)"
}
