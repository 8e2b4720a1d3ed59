/*
 * Converts an ical4j VAlarm into an alarm kind and a minute count. fromVAlarm reads the trigger's
 * duration and the action, and hands the action to AlarmAction.fromAction.
 */
package app.calendar5

import java.time.Duration

import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.property.Action

data class EventAlarm(
        val type: AlarmAction,
        val minutes: Long
) {
    enum class AlarmAction(val pvValue: Int) {
        NOTIFICATION(1),
        EMAIL(2);

        companion object {
            fun fromAction(action: Action?): AlarmAction {
                // Only EMAIL maps to EMAIL; AUDIO, null and every other action yield NOTIFICATION.
                return when (action) {
                    Action.AUDIO -> NOTIFICATION
                    Action.EMAIL -> EMAIL
                    else -> NOTIFICATION
                }
            }
        }
    }

    companion object {
        fun fromVAlarm(alarm: VAlarm): EventAlarm {
            // Passes the trigger duration through its string form so that java.time can parse it;
            // toMinutes truncates, so PT15M gives 15.
            val absoluteDuration = Duration.parse(alarm.trigger.duration.toString()).toMinutes()
            val action = AlarmAction.fromAction(alarm.action)
            return EventAlarm(action, absoluteDuration)
        }
    }
}
