/*
 * Holds one recurrence rule as public mutable fields that parse() fills and toString() writes
 * back. parse() clears every rule field, then checks each NAME=VALUE part and stores it, with
 * parseInt and parseList enforcing the allowed ranges. toString() writes the fields in a fixed
 * order and skips those still at their empty value. Each BY list is an array paired with a count,
 * and toString trusts the count. The companion converts weekday flags to and from Calendar days,
 * Time days and two-letter codes.
 */
package app.recurrence

import java.util.Calendar

/**
 * An RFC 5545 RRULE held as fields, in the shape of Android's calendarcommon2 EventRecurrence
 * (which no registry serves), except that the start date is a java.util.Calendar. parse() reads a
 * rule such as "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=10" and toString() writes it back.
 * Weekdays are the bit flags SU..SA; bydayNum holds the ordinal of each byday entry (0 for none).
 */
class EventRecurrence {

    /**
     * Unchecked, so callers of parse need not declare it; every malformed part reaches the caller
     * as this type.
     */
    class InvalidFormatException(message: String) : RuntimeException(message)

    @JvmField var startDate: Calendar? = null
    /**
     * 0 means unset. parse never leaves it at 0, but toString on an unset rule writes a bare
     * "FREQ=".
     */
    @JvmField var freq: Int = 0
    /**
     * Kept as the raw text of the rule; parse does not check its date format.
     */
    @JvmField var until: String? = null
    @JvmField var count: Int = 0
    /**
     * 0 means absent. parse accepts only 1 and above, and toString leaves out 0.
     */
    @JvmField var interval: Int = 0
    /**
     * 0 means absent, otherwise one SU..SA flag; toString skips 0 because day2String would throw
     * on it.
     */
    @JvmField var wkst: Int = 0

    @JvmField var bysecond: IntArray? = null
    /**
     * Each count gives how many entries of its array toString writes, so a count larger than the
     * array throws when the rule is written.
     */
    @JvmField var bysecondCount: Int = 0
    @JvmField var byminute: IntArray? = null
    @JvmField var byminuteCount: Int = 0
    @JvmField var byhour: IntArray? = null
    @JvmField var byhourCount: Int = 0
    @JvmField var byday: IntArray? = null
    /**
     * Same index as byday: "-1FR" stores FR in byday and -1 here.
     */
    @JvmField var bydayNum: IntArray? = null
    @JvmField var bydayCount: Int = 0
    @JvmField var bymonthday: IntArray? = null
    @JvmField var bymonthdayCount: Int = 0
    @JvmField var byyearday: IntArray? = null
    @JvmField var byyeardayCount: Int = 0
    @JvmField var byweekno: IntArray? = null
    @JvmField var byweeknoCount: Int = 0
    @JvmField var bymonth: IntArray? = null
    @JvmField var bymonthCount: Int = 0
    @JvmField var bysetpos: IntArray? = null
    @JvmField var bysetposCount: Int = 0

    /**
     * resetFields does not touch startDate, so the date survives any later parse.
     */
    fun setStartDate(date: Calendar?) {
        startDate = date
    }

    /** Replaces every field with the parts of [recur]; unknown parts are an error. */
    fun parse(recur: String) {
        // Without this, a second parse would keep the parts of the earlier rule that the new text
        // leaves out.
        resetFields()
        val seen = HashSet<String>()
        // Empty parts, from ";;" or a trailing semicolon, are skipped. The prefix is removed only
        // in that exact upper case.
        for (part in recur.trim().removePrefix("RRULE:").split(";")) {
            if (part.isEmpty()) continue
            val eq = part.indexOf('=')
            // Covers a part with no '=' (index -1) and one that starts with '=' (index 0).
            if (eq <= 0) throw InvalidFormatException("Missing LHS in $part")
            val lhs = part.substring(0, eq).uppercase()
            val rhs = part.substring(eq + 1)
            // Names are compared after upper-casing, so "count=1;COUNT=2" is a repeat. X- parts
            // are otherwise ignored but also throw here when repeated.
            if (!seen.add(lhs)) throw InvalidFormatException("Part $lhs was specified twice")
            when (lhs) {
                "FREQ" -> freq = FREQS[rhs.uppercase()] ?: throw InvalidFormatException("Invalid FREQ value: $rhs")
                "UNTIL" -> until = rhs
                "COUNT" -> count = parseInt(rhs, Int.MIN_VALUE, Int.MAX_VALUE, true).also {
                    // 0 passes this check and is stored, but toString then leaves COUNT out.
                    if (it < 0) throw InvalidFormatException("Invalid COUNT: $rhs")
                }
                "INTERVAL" -> interval = parseInt(rhs, 1, Int.MAX_VALUE, false)
                "WKST" -> wkst = DAYS[rhs.uppercase()] ?: throw InvalidFormatException("Invalid WKST value: $rhs")
                "BYSECOND" -> parseList(rhs, 0, 59, true).let { bysecond = it; bysecondCount = it.size }
                "BYMINUTE" -> parseList(rhs, 0, 59, true).let { byminute = it; byminuteCount = it.size }
                "BYHOUR" -> parseList(rhs, 0, 23, true).let { byhour = it; byhourCount = it.size }
                "BYDAY" -> parseByDay(rhs)
                "BYMONTHDAY" -> parseList(rhs, -31, 31, false).let { bymonthday = it; bymonthdayCount = it.size }
                "BYYEARDAY" -> parseList(rhs, -366, 366, false).let { byyearday = it; byyeardayCount = it.size }
                "BYWEEKNO" -> parseList(rhs, -53, 53, false).let { byweekno = it; byweeknoCount = it.size }
                "BYMONTH" -> parseList(rhs, 1, 12, false).let { bymonth = it; bymonthCount = it.size }
                "BYSETPOS" -> parseList(rhs, Int.MIN_VALUE, Int.MAX_VALUE, true).let { bysetpos = it; bysetposCount = it.size }
                else -> if (!lhs.startsWith("X-")) throw InvalidFormatException("Couldn't find parser for $lhs")
            }
        }
        // Text holding only X- parts, or nothing at all, ends here without a FREQ.
        if (freq == 0) throw InvalidFormatException("Must specify a FREQ value")
    }

    private fun parseByDay(value: String) {
        val parts = value.split(",")
        val days = IntArray(parts.size)
        val nums = IntArray(parts.size)
        parts.forEachIndexed { i, raw ->
            val s = raw.trim().uppercase()
            // Catches empty items such as the one in "MO,,TU".
            if (s.length < 2) throw InvalidFormatException("Invalid BYDAY value: $value")
            // The last two letters name the day and any text before them is the ordinal: "+2MO"
            // gives MO and 2, since parseInt drops the plus sign.
            val dayText = s.substring(s.length - 2)
            days[i] = DAYS[dayText] ?: throw InvalidFormatException("Invalid BYDAY value: $value")
            val numText = s.substring(0, s.length - 2)
            // An explicit ordinal of 0, as in "0MO", is refused because zero is not allowed here.
            nums[i] = if (numText.isEmpty()) 0 else parseInt(numText, -53, 53, false)
        }
        byday = days
        bydayNum = nums
        bydayCount = days.size
    }

    private fun resetFields() {
        freq = 0; until = null; count = 0; interval = 0; wkst = 0
        bysecond = null; bysecondCount = 0; byminute = null; byminuteCount = 0
        byhour = null; byhourCount = 0; byday = null; bydayNum = null; bydayCount = 0
        bymonthday = null; bymonthdayCount = 0; byyearday = null; byyeardayCount = 0
        byweekno = null; byweeknoCount = 0; bymonth = null; bymonthCount = 0
        bysetpos = null; bysetposCount = 0
    }

    override fun toString(): String {
        val s = StringBuilder("FREQ=")
        // Looks up the name from the value; values are unique, so at most one name matches.
        s.append(FREQS.entries.firstOrNull { it.value == freq }?.key ?: "")
        until?.let { if (it.isNotEmpty()) s.append(";UNTIL=").append(it) }
        if (count != 0) s.append(";COUNT=").append(count)
        if (interval != 0) s.append(";INTERVAL=").append(interval)
        if (wkst != 0) s.append(";WKST=").append(day2String(wkst))
        appendList(s, "BYSECOND", bysecondCount, bysecond)
        appendList(s, "BYMINUTE", byminuteCount, byminute)
        appendList(s, "BYHOUR", byhourCount, byhour)
        if (bydayCount > 0) {
            s.append(";BYDAY=")
            for (i in 0 until bydayCount) {
                if (i > 0) s.append(',')
                val num = bydayNum?.getOrNull(i) ?: 0
                // An ordinal of 0 is written as the bare day, e.g. 0 and MO give "MO".
                if (num != 0) s.append(num)
                // Requires byday to be set whenever bydayCount is above 0.
                s.append(day2String(byday!![i]))
            }
        }
        appendList(s, "BYMONTHDAY", bymonthdayCount, bymonthday)
        appendList(s, "BYYEARDAY", byyeardayCount, byyearday)
        appendList(s, "BYWEEKNO", byweeknoCount, byweekno)
        appendList(s, "BYMONTH", bymonthCount, bymonth)
        appendList(s, "BYSETPOS", bysetposCount, bysetpos)
        return s.toString()
    }

    private fun appendList(s: StringBuilder, label: String, count: Int, values: IntArray?) {
        // A list with count 0 or a null array is left out completely.
        if (count <= 0 || values == null) return
        s.append(';').append(label).append('=')
        for (i in 0 until count) {
            if (i > 0) s.append(',')
            s.append(values[i])
        }
    }

    companion object {
        const val SECONDLY = 1
        const val MINUTELY = 2
        const val HOURLY = 3
        const val DAILY = 4
        const val WEEKLY = 5
        const val MONTHLY = 6
        const val YEARLY = 7

        /**
         * Each flag is a distinct single bit. day2String and day2CalendarDay accept only one flag
         * at a time.
         */
        const val SU = 0x010000
        const val MO = 0x020000
        const val TU = 0x040000
        const val WE = 0x080000
        const val TH = 0x100000
        const val FR = 0x200000
        const val SA = 0x400000

        private val FREQS = linkedMapOf(
            "SECONDLY" to SECONDLY, "MINUTELY" to MINUTELY, "HOURLY" to HOURLY, "DAILY" to DAILY,
            "WEEKLY" to WEEKLY, "MONTHLY" to MONTHLY, "YEARLY" to YEARLY,
        )
        private val DAYS = linkedMapOf(
            "SU" to SU, "MO" to MO, "TU" to TU, "WE" to WE, "TH" to TH, "FR" to FR, "SA" to SA,
        )

        /** Calendar.SUNDAY (1) .. Calendar.SATURDAY (7) to a weekday flag. */
        @JvmStatic
        fun calendarDay2Day(day: Int): Int = when (day) {
            Calendar.SUNDAY -> SU
            Calendar.MONDAY -> MO
            Calendar.TUESDAY -> TU
            Calendar.WEDNESDAY -> WE
            Calendar.THURSDAY -> TH
            Calendar.FRIDAY -> FR
            Calendar.SATURDAY -> SA
            else -> throw RuntimeException("bad day of week: $day")
        }

        /** A weekday flag to Calendar.SUNDAY (1) .. Calendar.SATURDAY (7). */
        @JvmStatic
        fun day2CalendarDay(day: Int): Int = when (day) {
            SU -> Calendar.SUNDAY
            MO -> Calendar.MONDAY
            TU -> Calendar.TUESDAY
            WE -> Calendar.WEDNESDAY
            TH -> Calendar.THURSDAY
            FR -> Calendar.FRIDAY
            SA -> Calendar.SATURDAY
            else -> throw RuntimeException("bad day of week: $day")
        }

        /** Sunday (0) .. Saturday (6), as android.text.format.Time counts, to a weekday flag. */
        @JvmStatic
        fun timeDay2Day(day: Int): Int = calendarDay2Day(day + 1)

        /** A weekday flag to Sunday (0) .. Saturday (6). */
        @JvmStatic
        fun day2TimeDay(day: Int): Int = day2CalendarDay(day) - 1

        /**
         * Throws for 0, for unknown values and for several flags combined.
         */
        @JvmStatic
        fun day2String(day: Int): String =
            DAYS.entries.firstOrNull { it.value == day }?.key ?: throw IllegalArgumentException("bad day argument: $day")

        private fun parseInt(str: String, min: Int, max: Int, allowZero: Boolean): Int {
            // Surrounding spaces and one leading plus are accepted: " +3" gives 3.
            val value = str.trim().removePrefix("+").toIntOrNull()
                ?: throw InvalidFormatException("Invalid integer value: $str")
            // Bounds are inclusive. For example, BYMONTHDAY "0" is refused because zero is not
            // allowed there, while BYHOUR "0" is accepted.
            if (value < min || value > max || (value == 0 && !allowZero)) {
                throw InvalidFormatException("Integer value out of range: $str")
            }
            return value
        }

        /**
         * Items keep their order and duplicates are kept. An empty item, as in "1,,2", throws as
         * an invalid integer.
         */
        private fun parseList(str: String, min: Int, max: Int, allowZero: Boolean): IntArray =
            str.split(",").map { parseInt(it, min, max, allowZero) }.toIntArray()
    }
}
