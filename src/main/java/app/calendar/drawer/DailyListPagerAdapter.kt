package app.calendar.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar.monthly.CalendarParam
import app.calendar.monthly.MonthlyBodyFragment
import org.joda.time.DateTime

/**
 * This pages by day like DailyPagerAdapter, but each day page is a MonthlyBodyFragment. Position
 * 1073741823 is the pivot day.
 */
class DailyListPagerAdapter(fm: Fragment, private val calendarVm: CalendarViewModel) :
    FragmentStateAdapter(fm) {

    var currentPosition = 0
    private var baseTimeMillis: Long

    init {
        // This throws unless dateRange is set before construction.
        val (pivot) = calendarVm.dateRange.value!!
        baseTimeMillis = pivot.millis
    }

    override fun getItemCount() = Int.MAX_VALUE

    override fun containsItem(itemId: Long): Boolean {
        // 시·분·초가 0인 itemId만 유효한 항목으로 처리
        val check = DateTime(itemId)
        return check.hourOfDay == 0 && check.minuteOfHour == 0 && check.secondOfMinute == 0
    }

    override fun getItemId(position: Int): Long {
        // 페이저의 중앙 위치(1073741823)가 기준일
        val delta = position - 1073741823
        // One page is one calendar day in the local time zone. For example, position 1073741822
        // gives the day before the pivot.
        return DateTime(baseTimeMillis).plusDays(delta).millis
    }

    override fun createFragment(position: Int): MonthlyBodyFragment {
        val params = CalendarParam(getItemId(position), calendarVm)
        return MonthlyBodyFragment.newInstance(params)
    }

    fun positionOf(date: CalendarDay): Int {
        val ds = CalendarDay(baseTimeMillis)
        return date.daysBetween(ds) + 1073741823
    }
}
