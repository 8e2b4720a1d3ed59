/*
 * Pages one week per ViewPager2 position, and each item id is the millis of a week start, counted
 * in whole weeks from the pivot's week. The week start follows CalendarHelper.firstDayOfWeek as
 * read at construction. positionOf first moves a date to its own week start and then measures the
 * distance.
 */
package app.calendar.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import calendar.week.DayPageFragment
import calendar.week.WeekPageArgs
import org.joda.time.DateTime

class WeekPagerAdapter(fragment: Fragment, private val calendarVm: CalendarViewModel) : FragmentStateAdapter(fragment) {

    var currentPosition = 0

    private var baseWeekMillis: Long

    init {
        val (pivot) = calendarVm.dateRange.value!!
        // Based on the pivot week's start, so each id from getItemId falls on the same weekday as
        // the base, which containsItem checks.
        val startOfWeek = CalendarHelper.startOfWeek(
            pivot.dateTime,
            CalendarHelper.firstDayOfWeek
        )
        baseWeekMillis = startOfWeek.millis
    }

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun containsItem(itemId: Long): Boolean {
        // 기준 주와 같은 요일이고 시·분·초가 0인 itemId만 유효한 항목으로 처리
        val check = DateTime(itemId)
        return check.dayOfWeek == DateTime(baseWeekMillis).dayOfWeek && check.hourOfDay == 0 && check.minuteOfHour == 0 && check.secondOfMinute == 0
    }

    override fun getItemId(position: Int): Long {
        // 페이저의 중앙 위치(1073741823)가 기준 주
        val delta = position - 1073741823
        // Weeks are added in local time. For example, position 1073741824 gives base + one week.
        return DateTime(baseWeekMillis).plusWeeks(delta).millis // 일주일 단위
    }

    override fun createFragment(position: Int): DayPageFragment {
        val itemId = getItemId(position)
        val params = WeekPageArgs(itemId, calendarVm)
        return DayPageFragment.FACTORY(params)
    }

    fun positionOf(date: CalendarDay): Int {
        val startOfWeek = CalendarHelper.startOfWeek(
            date.dateTime,
            CalendarHelper.firstDayOfWeek
        )
        val ds = CalendarDay(startOfWeek)
        val ms = CalendarDay(baseWeekMillis)
        // Dividing the day count between the two week starts by 7 gives the page offset; for
        // example, week starts 14 days apart lie two pages from the centre.
        val diff = ds.daysBetween(ms) / 7 + 1073741823 // 7일 기준 한주

        return diff
    }


}
