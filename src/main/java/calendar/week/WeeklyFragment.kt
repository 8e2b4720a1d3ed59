/*
 * Hosts a ViewPager2 of week pages, starting far from position zero. A swipe changes the view
 * model's start by exactly one week. The dateRange observer then aligns the pager and its
 * adapter's currentPosition with that week. The flags coordinate the two directions.
 * suppressScroll marks a swipe-driven change so the pager is not moved again. scrolling marks
 * programmatic moves so onPageSelected ignores them. User input stays disabled from a swipe until
 * the observer handles the new range. Setup runs through onParamChanged, after the factory calls
 * setParam(Unit).
 */
package calendar.week

import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.calendar.drawer.WeekPagerAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.databinding.PagerLayoutBinding
import app.ui.base.BaseFragment
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos2.R
import org.joda.time.DateTimeConstants

class WeeklyFragment() : BaseFragment<PagerLayoutBinding, Unit>() {

    companion object {
        val FACTORY = WeeklyFragmentFactory()
    }

    /**
     * Scoped to the activity, so the same view model is shared with the week pages and the
     * activity.
     */
    private val viewModel: CalendarViewModel by activityViewModels()

    private lateinit var weeklyPagerAdapter: WeekPagerAdapter
    private var suppressScroll = false
    private var ready = false
    private var scrolling = false
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // A swipe from adapter position 1000 to 1001 moves the start forward one week.
            // Reselecting the same position, or a selection caused by scrollToWeek, does nothing.
            if (weeklyPagerAdapter.currentPosition != position && !scrolling) {
                binding.pager.isUserInputEnabled = false
                val current = binding.pager.currentItem
                suppressScroll = true

                if (weeklyPagerAdapter.currentPosition < current) {
                    viewModel.setStartMillis(viewModel.dateRange.value!!.first.millis + DateTimeConstants.MILLIS_PER_WEEK)
                } else if (weeklyPagerAdapter.currentPosition > current) {
                    viewModel.setStartMillis(viewModel.dateRange.value!!.first.millis - DateTimeConstants.MILLIS_PER_WEEK)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_weekly
    }

    override fun initViews() {

    }

    override fun onParamReady() {
        viewModel.dateRange.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The first emission only sets ready, and the pager stays on its initial middle item.
            if (ready) {
                scrolling = true
                scrollToWeek(it)
                scrolling = false
                suppressScroll = false
                binding.pager.isUserInputEnabled = true
            }
            ready = true
        }
    }

    override fun onParamChanged(param: Unit) {
        setupWeekView()
    }

    private fun setupPager() {
        weeklyPagerAdapter = WeekPagerAdapter(this, viewModel)
        // Keeps one neighbouring page on each side alive.
        binding.pager.setOffscreenPageLimit(1)
        binding.pager.adapter = weeklyPagerAdapter
        // Start in the middle so the user can page in both directions
        binding.pager.setCurrentItem(1073741823, false)
        // Matching the pager item means onPageSelected will not treat the initial page as a swipe.
        weeklyPagerAdapter.currentPosition = 1073741823
    }

    private fun setupWeekView() {
        setupPager()
        // The callback is registered after the adapter and initial item are set.
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        (requireActivity() as CalendarActivity).updateHeaderLayout(CalendarDisplayType.WEEKLY)
        (requireActivity() as CalendarActivity).onCalendarTypeChanged(CalendarDisplayType.WEEKLY)
    }

    private fun scrollToWeek(range: Pair<CalendarDay, CalendarDay>) {
        val position = weeklyPagerAdapter.positionOf(range.first)
        // Nothing changes when positionOf gives the same position for both ends of the range.
        if (position != weeklyPagerAdapter.positionOf(range.second)) {
            // After a swipe the pager is already on this page, so only currentPosition is updated.
            if (!suppressScroll) binding.pager.setCurrentItem(position, false)
            weeklyPagerAdapter.currentPosition = position
        }
    }
    class WeeklyFragmentFactory {
        operator fun invoke(): WeeklyFragment {
            val fragment = WeeklyFragment()
            fragment.setParam(Unit)
            return fragment
        }
    }
}
