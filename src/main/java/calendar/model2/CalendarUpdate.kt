/*
 * Identifies one calendar by calendarId and carries optional new settings, each defaulting to
 * null, so a caller supplies only the fields it names. toString labels the output Update.
 */
package calendar.model2

data class CalendarUpdate(val calendarId: Long,
                          val displayName: String? = null,
                          val color: String? = null,
                          val visible: Boolean? = null,
                          val defaultAlarmEnabled: Boolean? = null,
                          val isShared: Boolean? = null) {
    override fun toString() =
            "Update(calendarId=$calendarId, displayName=$displayName, color=$color, visible=$visible, defaultAlarmEnabled=$defaultAlarmEnabled, isShared=$isShared)"
}
