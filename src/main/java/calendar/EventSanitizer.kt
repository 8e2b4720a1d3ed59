/*
 * Mutates a list of events in place and returns that same list. One pass strips alarms carrying a
 * marker property, and the other gives each event without a UID a random one.
 */
package calendar

import net.fortuna.ical4j.model.ComponentList
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.property.Uid
import java.util.UUID

object EventSanitizer {

    fun removeDefaultAlarms(events: ComponentList<VEvent>): ComponentList<VEvent> {
        events.forEach { event ->
            val alarmsToRemove = event.alarms
                .filter { alarm ->
                    alarm.properties.firstOrNull {
                        it.name == "X-APPLE-DEFAULT-ALARM"
                    } != null
                }
            // Matching alarms are collected into a separate list first, so the alarm list is not
            // changed while it is being filtered.
            event.alarms.removeAll(alarmsToRemove)
        }
        return events
    }

    fun ensureUids(events: ComponentList<VEvent>): ComponentList<VEvent> {
        events.forEach { event ->
            event.uid ?: run {
                // A new random UUID is drawn on each call, so the same UID-less input gets
                // different UIDs on separate runs.
                event.properties.add(Uid(UUID.randomUUID().toString()))
            }
        }
        return events
    }
}
