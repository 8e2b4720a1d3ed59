/*
 * Pages one month per ViewPager2 position, and each item id is the millis of the first day of that
 * month, counted from the pivot's month. Created header fragments are cached in itemMap by id, so
 * createFragment reuses them and getHeightAt can read their calendarHeight. Each fragment receives
 * removeCallback and removeItemMap through MonthCallbacks.
 */
package app.calendar.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar.monthly.MonthCallbacks
import app.calendar.monthly.MonthlyHeaderFragment
import org.joda.time.DateTime

class MonthPagerAdapter(fm: Fragment, calendarVm: CalendarViewModel, _initializedCallback: () -> Unit) :
    FragmentStateAdapter(fm) {

    private val initializedCallback = _initializedCallback

    var currentPosition = 0
    private var initialized = false

    // 기준 월의 1일
    private var baseMonthMillis: Long

    init {
        val (pivot) = calendarVm.dateRange.value!!
        // Only the day changes and the pivot's time of day is kept; for example, a pivot on the
        // 15th becomes the 1st at the same hour.
        baseMonthMillis = DateTime(pivot.millis).withDayOfMonth(1).millis
    }

    private var itemMap = linkedMapOf<Long, MonthlyHeaderFragment>()

    private fun removeItemMap(itemId: Long): MonthlyHeaderFragment? {
        return itemMap.remove(itemId)
    }

    private var removeCallback = {
        if (initialized.not()) {
            initializedCallback()
        }
        initialized = true
    }

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun containsItem(itemId: Long): Boolean {
        // 1일 0시 0분 0초인 itemId만 유효한 항목으로 처리
        val check = DateTime(itemId)
        return check.dayOfMonth == 1 && check.hourOfDay == 0 && check.minuteOfHour == 0 && check.secondOfMinute == 0
    }

    override fun getItemId(position: Int): Long {
        // 페이저의 중앙 위치(1073741823)가 기준 월
        return (DateTime(baseMonthMillis).plusMonths(position - 1073741823)).millis
    }

    override fun createFragment(position: Int): MonthlyHeaderFragment {
        // 달력 pager에 표시되는 fragment를 itemId로 재사용하기 위해 itemMap에 보관
        val p = getItemId(position)
        return itemMap[p]
            ?: MonthlyHeaderFragment.newInstance(MonthCallbacks(p, removeCallback, ::removeItemMap))
                .also {
                    itemMap[p] = it
                }
    }

    // position에 해당하는 달력의 높이, 아직 생성되지 않았으면 0
    fun getHeightAt(position: Int): Int {
        val p = getItemId(position)
        return itemMap[p]?.calendarHeight ?: 0
    }
    fun positionOf(date: CalendarDay): Int {
        val ds = date.dateTime.withDayOfMonth(1)
        // Months are counted as year * 12 + month, so the day set above has no effect. Example: a
        // base in March and a date in January of the next year give 12 + 1 - 3 = 10 pages past the
        // centre.
        val ms = (DateTime(baseMonthMillis).year * 12 + DateTime(baseMonthMillis).monthOfYear)
        val diff =
            ds.year * 12 + ds.monthOfYear - ms + 1073741823
        return diff
    }
}
