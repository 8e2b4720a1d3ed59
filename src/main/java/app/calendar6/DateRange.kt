/*
 * A closed range of calendar days that can also be walked day by day; the exclusive end and the
 * day count are computed once at construction from endInclusive.nextDay and daysBetween.
 */
package app.calendar6

class DateRange(override val start: CalendarDay, override val endInclusive: CalendarDay) : ClosedRange<CalendarDay>,
    Iterable<CalendarDay> {
    val endExclusive = endInclusive.nextDay
    val length: Int

    init {
        length = endExclusive.daysBetween(start)
    }

    override fun iterator(): DateRangeIterator {
        return DateRangeIterator(start, endInclusive)
    }

    override fun toString(): String = "start: $start, endInclusive: $endInclusive, endExclusive: $endExclusive, length: $length"

    /**
     * Iterator over the days of the DateRange, from start to endInclusive.
     */
    inner class DateRangeIterator(start: CalendarDay, private val endInclusive: CalendarDay) : Iterator<CalendarDay> {
        private var next: CalendarDay = start
        override fun hasNext(): Boolean {
            return this.next <= endInclusive
        }

        override fun next(): CalendarDay {
            // Returns the current day, then moves the cursor to the following day, so hasNext
            // turns false once the cursor passes endInclusive.
            return next.also { this.next = it.nextDay }
        }
    }
}
