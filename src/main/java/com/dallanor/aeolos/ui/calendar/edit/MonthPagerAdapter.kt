/*
 * Maps pager positions to calendar months around a fixed initial month and creates one month
 * fragment per page. Item ids are month-start millis, so getItemId, containsItem and
 * getPositionForDate all count in whole months.
 */
package com.dallanor.aeolos.ui.calendar.edit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.joda.time.DateTime
import calendar.recurrence.EventRecurrenceDialog

class MonthPagerAdapter(
    fm: Fragment,
    startTime: Long,
    private val mode: EditMode,
    private val fragmentMode: Event,
    private val vmParams: EventRecurrenceDialog.Param = EventRecurrenceDialog.Param()
) : FragmentStateAdapter(fm) {

    /**
     * First day of the month that contains startTime, at the start of that day.
     */
    private val initMonth = DateTime(startTime).withDayOfMonth(1).withTimeAtStartOfDay()

    /**
     * Accepts only ids that fall on day 1 at midnight, the shape getItemId produces.
     */
    override fun containsItem(itemId: Long): Boolean {
        val date = DateTime(itemId)
        return (date.dayOfMonth == 1
                && (date.hourOfDay == 0
                && date.minuteOfHour == 0
                && date.secondOfMinute == 0))
    }

    override fun createFragment(position: Int): Fragment {
        // Only EventPrimary gets the mode-driven fragment; any other value gets
        // MonthlyHeaderFragment2 with vmParams.
        return if (fragmentMode == Event.EventPrimary) {
            MonthlyHeaderFragment.newInstance(
                MonthlyHeaderFragment.Companion.Param(
                    getItemId(position),
                    mode
                )
            )
        } else {
            MonthlyHeaderFragment2.create(
                MonthlyHeaderFragment2.Factory.Param(
                    getItemId(position),
                    vmParams
                )
            )
        }
    }

    fun getPositionForDate(date: DateTime): Int {
        val monthDate = date.withDayOfMonth(1)
        // Example: initMonth in month 11 of year Y and a date in month 2 of year Y+1 give 12Y+11
        // and 12Y+14, so diff is 3 and the position is Int.MAX_VALUE / 2 + 3.
        val currentMonth = monthIndex(monthDate)
        val diff = currentMonth - monthIndex(initMonth)
        return diff + Int.MAX_VALUE / 2
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    // The initial month sits in the middle of the page range so paging works in both directions.
    override fun getItemId(position: Int): Long {
        return initMonth.plusMonths(position - Int.MAX_VALUE / 2).millis
    }

    private fun monthIndex(date: DateTime): Int {
        return date.year * 12 + date.monthOfYear
    }
}
