/*
 * Wraps an alarm's iCalendar text in a Base64 X-DALLANOR-BACKUP-ALARM property and turns such a
 * value back into a VAlarm. Both directions log a warning and return null on any exception instead
 * of throwing.
 */
package calendar

import android.util.Base64
import app.log.LogWriter
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import net.fortuna.ical4j.data.CalendarBuilder
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.property.XProperty

object AlarmCodec {
    fun encodeAlarm(alarmComponent: String): Property? = try {
        val encodedAlarm = Base64.encode(alarmComponent.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
        XProperty("X-DALLANOR-BACKUP-ALARM", String(encodedAlarm, Charsets.UTF_8))
    } catch (e: Exception) {
        LogWriter.warning("ICalComponent", -1L, "unexpected", e)
        null
    }

    fun decodeAlarm(value: String): VAlarm? = try {
        // The decoded bytes are parsed as a whole calendar, and the first VALARM in it is
        // returned, or null when it has none.
        Base64.decode(value.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP).let { bytes ->
            CalendarBuilder().build(ByteArrayInputStream(String(bytes, Charsets.UTF_8).toByteArray(Charsets.UTF_8)))
                    .getComponent(VAlarm.VALARM) as? VAlarm
        }
    } catch (e: Exception) {
        LogWriter.warning("ICalComponent", -1L, "unexpected", e)
        null
    }
}
