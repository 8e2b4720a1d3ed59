/*
 * Holds one calendar event's fields as an EventData and runs title, location and description
 * through TextSanitizer each time they are read.
 */
package app.calendar2

import android.graphics.Color
import app.calendar5.EventData
import app.util.TextSanitizer

data class EventSnippetImpl(
    override val calendarId: Long = 0L,
    override val eventId: Long = 0L,
    override val calendarDisplayName: String = "",
    override val color: Int = Color.BLUE,
    private val _title: String = "",
    private val _location: String = "",
    private val _description: String = "",
    override val isAllDay: Boolean = false,
    override val begin: Long = 0L,
    override val end: Long = 0L,
    override val isCompleted: Boolean = false,
) : EventData {

    /**
     * The generated equals and hashCode compare the raw _title, _location and _description, so two
     * snippets with the same sanitized text can still be unequal.
     */
    override val title: String get() = TextSanitizer.sanitize(_title)

    override val location: String get() = TextSanitizer.sanitize(_location)

    override val description: String get() = TextSanitizer.sanitize(_description)
}
