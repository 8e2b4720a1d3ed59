/*
 * Hosts a ViewPager2 of daily pages and turns each swipe into a one-day move of the view model's
 * start date. onParamChanged re-posts the current start, builds the pager at a middle position,
 * registers the page callback and switches the activity to DAILY. On a swipe, onPageSelected
 * disables input and moves the start by a day. The resulting dateRange emission reaches
 * onPickDateChanged, which updates the header, aligns the pager and the adapter's recorded
 * position, and re-enables input.
 */
package calendar.daily

import android.text.format.DateUtils
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.calendar.drawer.DailyPagerAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.databinding.PagerBinding2
import app.ui.base.BaseFragment
import app.util.DateFormatter
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos2.R

class DailyFragment : BaseFragment<PagerBinding2, Unit>() {
    private val viewModel by activityViewModels<CalendarViewModel>()
    private lateinit var bodyPagerAdapter: DailyPagerAdapter
    /**
     * The first dateRange emission only sets this flag, leaving the header and pager as setupPager
     * left them.
     */
    private var initialized = false
    /**
     * True while onPickDateChanged repositions the pager, so the page events it causes are
     * ignored.
     */
    private var suppressCallbacks = false
    private var programmaticScroll = false
    /**
     * Set by a user swipe so that scrollToDate only records the position and leaves the pager
     * where the swipe ended.
     */
    private var skipSmoothScroll = false

    companion object {
        fun create() = DailyFragment().also {
            it.setParam(Unit)
        }
    }

    override fun initViews() {
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // A position equal to the recorded one needs no date change.
            if (bodyPagerAdapter.currentPosition == position) {
                return
            }
            if (suppressCallbacks || programmaticScroll) return
            // Input stays off until scrollToDate re-enables it, so each swipe finishes its date
            // move before the next.
            binding.pagerFirst.setUserInputEnabled(false)

            val toPage = binding.pagerFirst.currentItem
            skipSmoothScroll = true
            val range = viewModel.dateRange.value

            // Move the selected date by one day (86400000 ms) in the swipe direction
            if (bodyPagerAdapter.currentPosition < toPage) {
                viewModel.setStartMillis(range.first.millis + DateUtils.DAY_IN_MILLIS)
            } else if (bodyPagerAdapter.currentPosition > toPage) {
                viewModel.setStartMillis(range.first.millis - DateUtils.DAY_IN_MILLIS)
            }
        }
    }

    private fun setupCalendar() {
        setupPager()
        binding.pagerFirst.registerOnPageChangeCallback(pageChangeCallback)

        val act = requireActivity() as CalendarActivity
        act.updateHeaderLayout(CalendarDisplayType.DAILY)
        act.onCalendarTypeChanged(CalendarDisplayType.DAILY)
    }

    private fun setupPager() {
        bodyPagerAdapter = DailyPagerAdapter(this, viewModel)
        binding.pagerFirst.offscreenPageLimit = 1
        binding.pagerFirst.adapter = bodyPagerAdapter

        // Start in the middle so the pager can be swiped both ways
        binding.pagerFirst.setCurrentItem(1073741823, false)
        // Must match the item just set, because onPageSelected and scrollToDate compare against
        // it.
        bodyPagerAdapter.currentPosition = 1073741823
    }

    override fun onParamChanged(param: Unit) {
        // Re-posts the unchanged start day before the pager is built.
        viewModel.setStartMillis(
            viewModel.dateRange.value.first.millis
        )
        setupCalendar()
    }

    private fun onPickDateChanged(pickDate: Pair<CalendarDay, CalendarDay>) {
        if (initialized) {
            suppressCallbacks = true
            updateHeader(pickDate.first)
            scrollToDate(pickDate)
            suppressCallbacks = false
            // Every flag is cleared after handling, ready for the next swipe.
            programmaticScroll = false
            skipSmoothScroll = false
        }
        initialized = true
    }

    private fun updateHeader(day: CalendarDay) {
        binding.textFirst.text = day.dateTime.year.toString()
        binding.textSecond.text = DateFormatter.dayOfWeekName(
            requireContext(), day.dayOfWeek
        )
    }

    private fun scrollToDate(range: Pair<CalendarDay, CalendarDay>) {
        val startPosition = bodyPagerAdapter.positionOf(range.first)
        val endPosition = bodyPagerAdapter.positionOf(range.second)
        // The pager moves and the position is recorded only when the range's two days map to
        // different positions.
        if (startPosition != endPosition) {
            if (!skipSmoothScroll) {
                binding.pagerFirst.setCurrentItem(startPosition, false)
            }
            bodyPagerAdapter.currentPosition = startPosition
        }
        // Runs in every case, undoing the disable done in onPageSelected.
        binding.pagerFirst.setUserInputEnabled(true)
    }

    override fun onParamReady() {
        viewModel.dateRange.observe(viewLifecycleOwner) {
            onPickDateChanged(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_daily
    }
}
