/*
 * Builds and repairs iCalendar data around ical4j. createAlarm builds a VALARM that fires relative
 * to the event, and sanitizeReader rewrites out-of-range UTC offsets in raw text through
 * UtcOffsetFixer. minifyTimeZone trims a copy of a VTIMEZONE to the observances that matter from a
 * date and falls back to the original if the result fails validation. unquote strips entity and
 * backslash quoting, and validateCalendar turns a ValidationException into false.
 */
package calendar

import android.os.Build
import app.log.LogWriter
import java.io.IOException
import java.io.StringReader
import java.net.URI
import java.time.Duration
import java.util.LinkedHashSet
import java.util.Scanner
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Date
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.Daylight
import net.fortuna.ical4j.model.component.Observance
import net.fortuna.ical4j.model.component.Standard
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.component.VTimeZone
import net.fortuna.ical4j.model.property.Action
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.Description
import net.fortuna.ical4j.model.property.RDate
import net.fortuna.ical4j.model.property.RRule
import net.fortuna.ical4j.model.property.TzUrl
import net.fortuna.ical4j.validate.ValidationException

object ICalMisc {
    // TZOFFSETFROM/TO values whose first two digits are 18 or more
    private val TZ_OFFSET_PATTERN = Regex(
            "^(TZOFFSET(FROM|TO):[+\\-]?)((18|19|[2-6]\\d)\\d\\d)$",
            RegexOption.MULTILINE)

    fun createAlarm(minutes: Long, method: Int, ownerEmail: String,
                    description: String?): VAlarm = VAlarm(Duration.ofMinutes(-minutes)).apply {
        with(properties) {
            description?.let { add(Description(it)) }
            // method 2 mails the owner, every other method plays a sound
            add(when (method) {
                2 -> Action.EMAIL
                1 -> Action.AUDIO
                else -> Action.AUDIO
            })
            if (method == 2) {
                add(Attendee(URI("mailto", ownerEmail, null)))
            }
        }
    }

    /**
     * Reads the reader to its end, so the caller must rewind it first.
     */
    private fun fixUtcOffsets(reader: StringReader): String =
            TZ_OFFSET_PATTERN.replace(reader.readText(), UtcOffsetFixer())

    private class UtcOffsetFixer : (MatchResult) -> CharSequence {
        override fun invoke(matcher: MatchResult): CharSequence {
            LogWriter.info("ICalMisc", -1, "fix to invalid utc-offset", matcher.value)
            val prefix = matcher.groupValues[1]
            val utcOffset = matcher.groupValues[3]
            return "${prefix}00$utcOffset"
        }
    }

    fun sanitizeReader(reader: StringReader): StringReader {
        // StringReader.reset rewinds to the mark, which is the start unless mark was called.
        val resettable = try {
            reader.reset()
            true
        } catch (e: IOException) {
            false
        }
        val fixed: String? = if (resettable) {
            // Scanner consumes the reader while searching the whole input (horizon 0), which is
            // why the reader is rewound again before it is fixed or returned.
            if (Scanner(reader).findWithinHorizon(TZ_OFFSET_PATTERN.toPattern(), 0) != null) {
                reader.reset()
                fixUtcOffsets(reader)
            } else {
                null
            }
        } else {
            // Reader can't be rewound, so fix its content without looking first
            fixUtcOffsets(reader)
        }

        // Text with no bad offset comes back as the same rewound reader; otherwise a new reader
        // over the fixed text is returned.
        return if (fixed != null) {
            StringReader(fixed)
        } else {
            reader.reset()
            reader
        }
    }

    fun minifyTimeZone(originalTz: VTimeZone, start: Date): VTimeZone {
        val tz = originalTz.copy() as VTimeZone
        var latestOnsets: Pair<java.util.Date, Standard>? = null
        var latestRecurringOnsets: Pair<java.util.Date, Daylight>? = null
        val observances = LinkedHashSet<Observance>()

        for (observance in tz.observances) {
            // A null onset means the observance has no onset on or before start, so it is kept
            // unconditionally.
            val latestOnset: java.util.Date? = observance.getLatestOnset(start)
            if (latestOnset == null) {
                observances.add(observance)
                continue
            }

            if (observance is Standard) {
                val prev = latestOnsets
                // Only the Standard and the Daylight with the latest onset up to start survive. On
                // equal onsets the first one seen stays.
                if (prev == null || latestOnset > prev.first) {
                    latestOnsets = Pair(latestOnset, observance)
                }
            } else if (observance is Daylight) {
                val prev = latestRecurringOnsets
                if (prev == null || latestOnset > prev.first) {
                    latestRecurringOnsets = Pair(latestOnset, observance)
                }
            }
        }
        if (latestOnsets != null) {
            latestOnsets.second?.let { observances.add(it) }
        }
        if (latestRecurringOnsets != null) {
            // Daylight is kept outright when its latest onset is later than the kept Standard's.
            // Otherwise it is kept only if an RRULE or RDATE still gives a date from start on.
            latestRecurringOnsets.second?.let { latestRecurringOnset ->
                if (latestOnsets != null
                    && latestOnsets.second.getLatestOnset(start)?.let { standardTime ->
                        latestRecurringOnset.getLatestOnset(start)?.let { daylightTime ->
                            daylightTime > standardTime
                        }
                    } == true) {
                    observances.add(latestRecurringOnset)
                } else {
                    for (rrule in latestRecurringOnset.getProperties<RRule>(Property.RRULE)) {
                        if (rrule.recur.getNextDate(latestRecurringOnset.startDate.date, start) != null) {
                            observances.add(latestRecurringOnset)
                            break
                        }
                    }
                    for (rdate in latestRecurringOnset.getProperties<RDate>(Property.RDATE)) {
                        if (rdate.dates.any { it >= start }) {
                            observances.add(latestRecurringOnset)
                            break
                        }
                    }
                }
            }
        }

        // Observances not collected above are removed from the copy.
        val tzObsItr = tz.observances.iterator()
        while (tzObsItr.hasNext()) {
            val obs = tzObsItr.next()
            if (!observances.contains(obs)) {
                tzObsItr.remove()
            }
        }

        // removeIf needs API level 24, so older devices remove the TZURL properties found by
        // filterIsInstance.
        if (Build.VERSION.SDK_INT >= 24) {
            tz.properties.removeIf { property -> property is TzUrl }
        } else {
            @Suppress("UNCHECKED_CAST")
            tz.properties.removeAll(tz.properties.filterIsInstance<TzUrl>())
        }

        // If trimming left an invalid timezone, the untouched original is returned.
        return try {
            tz.validate()
            // no exception, so valid
            tz
        } catch (ve: ValidationException) {
            LogWriter.warning("ICalMisc", -1L, "Minified timezone is invalid, using original one", ve)
            originalTz
        }
    }

    fun unquote(quoted: String): String {
        // One leading and one trailing &quot; entity are stripped first.
        var unquoted = Regex("^&quot;|&quot;$").replace(quoted, "")
        val length = unquoted.length;
        // Quotes are removed only when the text both starts and ends with one. Each backslash then
        // emits the next character, so "a\"b" in quotes yields a"b, while a backslash right before
        // the closing quote stays literal.
        if (length < 2 || unquoted[0] != '"' || unquoted[length - 1] != '"') {
            return unquoted
        }
        val buffer = StringBuffer(length)
        var i = 1
        while (i < length - 1) {
            var c = unquoted[i]
            if (c == '\\' && i != length - 2) {
                c = unquoted[++i]
            }
            buffer.append(c)
            i++
        }
        unquoted = buffer.toString()
        return unquoted
    }


    fun validateCalendar(ical: Calendar): Boolean {
        try {
            // Validation is recursive. Only a ValidationException becomes false; other exceptions
            // propagate.
            ical.validate(true)
            return true
        } catch (ve: ValidationException) {
            LogWriter.warning("ICalMisc", -1, "ignorable exception.", ve)
            return false
        }
    }
}
