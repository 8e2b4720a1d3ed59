/*
 * Shows a month calendar: a seven-column grid of day labels sits above a ViewPager2 of month
 * pages, and the pager's height follows the page it is on. When the user swipes, the fragment does
 * not move the calendar itself; it writes a new start date into the shared view model. The view
 * model's dateRange update then comes back through the observer, which settles the pager on the
 * start month, adjusts the height and re-enables swiping. The flags pageChanging and
 * suppressScroll keep the fragment's own page moves from being read as swipes.
 */
package calendar2

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.calendar4.CalendarViewModel
import app.calendar.drawer.DayLabelAdapter
import app.calendar.drawer.MonthPagerAdapter
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.databinding.ListPagerBinding
import app.ui.base.AppBarStateListener
import com.dallanor.aeolos2.R

class CalendarFragment : Fragment() {

    private lateinit var binding: ListPagerBinding
    /**
     * Set only by create and held in a field, not in fragment arguments. An instance built any
     * other way has a null param, so onCreateView skips all setup and vm stays uninitialized.
     */
    private var param: CalendarFragmentParam? = null
    private lateinit var vm: CalendarViewModel
    private lateinit var monthlyPagerAdapter: MonthPagerAdapter
    /**
     * Stays false until the first non-null dateRange arrives. That first value only sets this flag
     * and does not scroll the pager.
     */
    private var dataReady = false
    /**
     * True while the fragment moves the pager itself, so onPageSelected ignores the page change
     * that move causes.
     */
    private var pageChanging = false
    private var suppressScroll = false

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (!pageChanging) {
                // currentPosition is the page whose month was last applied, so a different
                // selected position means a swipe. Equal positions change nothing.
                if (monthlyPagerAdapter.currentPosition != position) {
                    binding.viewPager.isUserInputEnabled = false
                    // 날짜 범위 변경에 따른 scrollToSelectedMonth 무시하기 위함
                    suppressScroll = true

                    val range = vm.dateRange.value
                    // On a forward swipe the start date moves one month ahead, to the first of
                    // that month. For example, a range starting in March becomes April 1, unless
                    // the shifted day matches a fresh CalendarDay(), in which case
                    // CalendarHelper.today is used instead.
                    if (monthlyPagerAdapter.currentPosition < binding.viewPager.currentItem) {
                        vm.startMillis = range.first.nextMonth.let {
                            if (CalendarHelper.isSameCalendarDay(it, CalendarDay())) CalendarHelper.today else it.dateTime.withDayOfMonth(1)
                        }.millis
                    } else if (monthlyPagerAdapter.currentPosition > binding.viewPager.currentItem) {
                        vm.startMillis = range.first.previousMonth.let {
                            if (CalendarHelper.isSameCalendarDay(it, CalendarDay())) CalendarHelper.today else it.dateTime.withDayOfMonth(1)
                        }.millis
                    }
                }
            }
        }
    }

    fun updateHeightDelayed() {
        // Reads the current page's height after a 250 ms delay and applies it through
        // setPagerHeight.
        binding.viewPager.postDelayed({
            setPagerHeight(monthlyPagerAdapter.getHeightAt(binding.viewPager.currentItem))
        }, 250)
    }

    private fun initViewPagerHeight() {
        // The adapter calls this as a callback. Unlike setPagerHeight, it sets the height without
        // the collapsed app bar check.
        binding.viewPager.layoutParams.also {
            it.height = monthlyPagerAdapter.getHeightAt(binding.viewPager.currentItem)
            binding.viewPager.requestLayout()
        }
    }

    private fun setupViews() {
        setupRecyclerView()
        observeState()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 7)
        binding.recyclerView.adapter = DayLabelAdapter()
        binding.recyclerView.isNestedScrollingEnabled = false
        setupViewPager()
    }

    private fun setupViewPager() {
        // Unregistering first keeps repeated calls, such as from refresh, from registering the
        // callback twice.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        monthlyPagerAdapter = MonthPagerAdapter(this, vm, ::initViewPagerHeight)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = monthlyPagerAdapter
        binding.viewPager.setCurrentItem(1073741823, false)
        monthlyPagerAdapter.currentPosition = 1073741823
        // The callback is registered only after the pager and adapter agree on the start position,
        // so this initial jump is not treated as a swipe.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun animatePagerHeight() {
        // Runs from the current layout height to the current page's height, and every step goes
        // through setPagerHeight.
        ValueAnimator.ofInt(binding.viewPager.layoutParams.height, monthlyPagerAdapter.getHeightAt(binding.viewPager.currentItem)).apply {
            addUpdateListener {
                setPagerHeight(it.animatedValue as Int)
            }
            duration = 0L
            start()
        }
    }

    private fun setPagerHeight(height:Int) {
        binding.viewPager.layoutParams.also {
            it.height = height
            binding.viewPager.requestLayout()
            // While the app bar is collapsed, a height change collapses it again, so the month
            // header stays hidden.
            if (AppBarStateListener.AppBarState.COLLAPSED == vm.state.value) {
                vm.showNavigation(show = false, scrollPage = false)
            }
        }
    }

    private fun observeState() {
        vm.dateRange.observe(viewLifecycleOwner) { range ->
            if (range != null) {
                if (dataReady) {
                    // pageChanging brackets the scroll so onPageSelected does not read it as a
                    // user swipe.
                    pageChanging = true
                    scrollToSelectedMonth(range)
                    pageChanging = false
                    suppressScroll = false

                    // Re-enables the swiping that onPageSelected disabled.
                    binding.viewPager.isUserInputEnabled = true
                }
                dataReady = true
            }
        }
    }

    private fun scrollToSelectedMonth(range: Pair<CalendarDay, CalendarDay>) {
        val startPosition = monthlyPagerAdapter.positionOf(range.first)
        val endPosition = monthlyPagerAdapter.positionOf(range.second)

        // 스와이프된 페이지를 제외하고 새로운 페이지로 이동하는 경우
        if (startPosition != endPosition) {
            // After a swipe the pager is already on the new page. In that case only the adapter
            // position and the height are updated.
            if (!suppressScroll) {
                binding.viewPager.setCurrentItem(startPosition, false)
            }
            monthlyPagerAdapter.currentPosition = startPosition
            animatePagerHeight()
        }
    }

    /**
     * The agenda list below scrolled to another day: the pager follows the month of the current
     * range without animating.
     */
    fun onScrollStateChanged() {
        // Does nothing before setupViewPager has run or before the first range has arrived.
        if (!::monthlyPagerAdapter.isInitialized || !dataReady) return
        pageChanging = true
        scrollToSelectedMonth(vm.dateRange.value)
        pageChanging = false
    }

    fun refresh() {
        // Rebinds the day labels, then rebuilds the pager adapter. This resets the pager to its
        // start position.
        binding.recyclerView.adapter?.notifyDataSetChanged()
        setupViewPager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates fragment_calendar, so the view must have the recyclerView and viewPager ids
        // that the binding expects.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar, container, false)
        param?.let {
            vm = it.vm
            setupViews()
        }
        return binding.root
    }

    companion object {
        fun create(param: CalendarFragmentParam): CalendarFragment {
            val fragment = CalendarFragment()
            fragment.param = param
            return fragment
        }

        data class CalendarFragmentParam(val vm: CalendarViewModel)
    }
}
