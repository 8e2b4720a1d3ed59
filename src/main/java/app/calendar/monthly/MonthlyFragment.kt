/*
 * Hosts a ViewPager2 of day pages backed by DailyListPagerAdapter and keeps it in step with the
 * view model's dateRange. A user swipe is turned into a one-day shift of the range start through
 * setStartMillis, with pager input disabled until the range observer scrolls the pager and
 * re-enables it. isPageChanging keeps programmatic scrolls from feeding back into the page
 * callback, and isUserSwiping keeps the observer from re-setting a page the user already reached.
 * onParamChanged builds the adapter and registers the callback.
 */
package app.calendar.monthly

import android.text.format.DateUtils
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.calendar.drawer.DailyListPagerAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.databinding.ViewPagerBinding
import app.ui.base.BaseFragment
import app.util.ObserverAdapter
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos2.R

internal class MonthlyFragment : BaseFragment<ViewPagerBinding, MonthHolder>() {

    companion object {

        fun newInstance(param: MonthHolder): MonthlyFragment {
            val fragment = MonthlyFragment()
            fragment.setParam(param)
            return fragment
        }
    }

    private val viewModel: CalendarViewModel by activityViewModels()
    private lateinit var monthlyBodyAdapter: DailyListPagerAdapter

    /**
     * False until the first non-null range arrives; that first emission only sets this flag and
     * does not scroll, leaving the pager at its start position.
     */
    private var isDataReady = false
    private var isPageChanging = false
    private var isUserSwiping = false
    override fun getLayoutId(): Int = R.layout.fragment_monthly

    override fun initViews() {

    }

    override fun onParamReady() {
        viewModel.dateRange.observe(viewLifecycleOwner, ObserverAdapter { range ->
            if (range != null) {
                if (isDataReady) {
                    // Raised around the scroll so any onPageSelected call fired by setCurrentItem
                    // is ignored rather than treated as a swipe.
                    isPageChanging = true
                    scrollToSelectedMonth(range)
                    isPageChanging = false
                    isUserSwiping = false

                    // Enable page swiping after the page scroll has finished
                    binding.pager.setUserInputEnabled(true)
                }
                isDataReady = true
            }
        })
    }

    override fun onRefresh() {

    }

    override fun onParamChanged(param: MonthHolder) {
        setupPage()
    }

    private fun setupPage() {
        setupAdapter()
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        val typeMonth = CalendarDisplayType.MONTHLY
        (requireActivity() as CalendarActivity).updateHeaderLayout(typeMonth)
        (requireActivity() as CalendarActivity).onCalendarTypeChanged(typeMonth)
    }


    private fun setupAdapter() {
        monthlyBodyAdapter = DailyListPagerAdapter(this@MonthlyFragment, viewModel)

        // Keeps one page built on each side of the current one.
        binding.pager.setOffscreenPageLimit(1)
        binding.pager.setAdapter(monthlyBodyAdapter)

        // 1073741823, the middle of the Int range, so the pager can move a long way in either
        // direction from its start.
        val pagerStartPosition = Integer.MAX_VALUE / 2
        binding.pager.setCurrentItem(pagerStartPosition, false)
        // Mirrors the pager's page so onPageSelected can tell a swipe from a page that is already
        // current.
        monthlyBodyAdapter.currentPosition = pagerStartPosition
    }

    private fun scrollToSelectedMonth(pair: Pair<CalendarDay, CalendarDay>) {
        val start = pair.first
        val end = pair.second

        // The pager and currentPosition change only when the range start and end give different
        // positions; when they are equal, nothing moves.
        val newMonthPosition = monthlyBodyAdapter.positionOf(start)
        if (newMonthPosition != monthlyBodyAdapter.positionOf(end)) {
            if (!isUserSwiping) {
                // A user swipe has already moved the pager to this page
                binding.pager.setCurrentItem(newMonthPosition, false)
            }
            // Updated even after a swipe, so the next onPageSelected compares against the page now
            // shown.
            monthlyBodyAdapter.currentPosition = newMonthPosition
        }
    }

    private val pageChangeCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Ignores the page that is already current and any selection made while the
                    // observer is scrolling.
                    if (monthlyBodyAdapter.currentPosition != position && !isPageChanging) {
                        // Blocks further swipes until the dateRange observer has handled this one
                        // and re-enabled input.
                        binding.pager.setUserInputEnabled(false)
                        val currentPosition = binding.pager.currentItem
                        isUserSwiping = true
                        // Throws if dateRange has no value yet.
                        val currentRange: Pair<CalendarDay, CalendarDay> = viewModel.dateRange.value!!
                        // For example, with currentPosition 1073741823 and the pager on
                        // 1073741824, the start moves forward by 86,400,000 ms; on 1073741822 it
                        // moves back by the same amount.
                        if (monthlyBodyAdapter.currentPosition < currentPosition) {
                            // A forward swipe moves the start a day later,
                            // a backward swipe a day earlier.
                            viewModel.setStartMillis(currentRange.first.millis + DateUtils.DAY_IN_MILLIS)
                        } else if (monthlyBodyAdapter.currentPosition > currentPosition) {
                            viewModel.setStartMillis(currentRange.first.millis - DateUtils.DAY_IN_MILLIS)
                        }
                    }
                }
            }
}
