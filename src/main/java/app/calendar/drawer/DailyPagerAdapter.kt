/*
 * Pages one calendar day per ViewPager2 position around the pivot day read from the view model
 * when the adapter is built. getItemId turns a position into that day's millis, and createFragment
 * passes those millis with the view model to a DailyBodyFragment. positionOf maps a CalendarDay
 * back to a page index by adding its day count from the pivot to the centre index.
 */
package app.calendar.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import calendar.daily.DailyArgs
import calendar.daily.DailyBodyFragment
import org.joda.time.DateTime

class DailyPagerAdapter(fragment: Fragment, private val vm: CalendarViewModel) : FragmentStateAdapter(fragment) {

    var currentPosition = 0

    private var baseTimeMillis: Long

    init {
        // The view model's dateRange must already hold a value or the !! throws, and later changes
        // to it do not move the pivot.
        val (pivot) = vm.dateRange.value!!
        baseTimeMillis = pivot.millis
    }

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun containsItem(itemId: Long): Boolean {
        // 시·분·초가 0인 itemId만 유효한 항목으로 처리
        val check = DateTime(itemId)
        return check.hourOfDay == 0 && check.minuteOfHour == 0 && check.secondOfMinute == 0
    }

    override fun getItemId(position: Int): Long {
        // 페이저의 중앙 위치(1073741823)가 기준일
        val delta = position - 1073741823
        // Calendar-day arithmetic keeps local midnight in every day. For example, position
        // 1073741825 gives the pivot date plus two days.
        return DateTime(baseTimeMillis).plusDays(delta).millis
    }

    override fun createFragment(position: Int): DailyBodyFragment {
        val itemId = getItemId(position)
        val params = DailyArgs(itemId, vm)
        return DailyBodyFragment.create(params)
    }

    fun positionOf(date: CalendarDay): Int {
        val ds = CalendarDay(baseTimeMillis)
        return date.daysBetween(ds) + 1073741823
    }
}
