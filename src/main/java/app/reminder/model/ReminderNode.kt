package app.reminder.model

import app.calendar5.EventAlarm

/**
 * A row of the reminder picker: a group row (depth 0, with its alarms as children) or an alarm row
 * (depth 1) that the user checks.
 */
class ReminderNode(
    val alarm: EventAlarm,
    val title: String = "",
    val depth: Int = 1,
) {
    /** The depth, which the list also uses as its view type. */
    val level: Int
        get() = depth

    /** Stable id: depth, alarm kind and minutes together. */
    val id: Long
        get() = (depth.toLong() shl 48) or (alarm.type.pvValue.toLong() shl 40) or (alarm.minutes and 0xFFFFFFFFFFL)

    val children: MutableList<ReminderNode> = mutableListOf()

    var isExpanded: Boolean = false

    /** Position of the node in the combined (header + rows) list. */
    var index: Int = 0

    var isChecked: Boolean = false

    /** The same flag as isChecked, under the name the dialogs use. */
    var isSelected: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
}
