/*
 * Shows one seven-day page made of a weekday header grid and a schedule view of that week's
 * events. FACTORY stores a WeekPageArgs on a new instance, and onCreateView takes the shared view
 * model and start time from it and runs init. The observers push view-model changes into the
 * views: date range to the header, the event list to the schedule, and the scroll offset to the
 * scroll view. The listener sends user actions back to the view model. When args is null the
 * inflated view is returned with none of this set up.
 */
package calendar.week

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.calendar.drawer.WeeklyHeaderAdapter
import app.calendar4.CalendarViewModel
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.calendar6.DateRange
import app.common.enums.SaveType
import app.databinding.WeekCalendarBinding
import calendar.event.MpEventEditParam
import com.dallanor.aeolos.ui.calendar.view.AddEventSelector
import com.dallanor.aeolos.ui.calendar.view.ScheduleView
import com.dallanor.aeolos2.R
import org.joda.time.DateTime

class DayPageFragment : Fragment() {
    companion object {
        val FACTORY = DayPageFragmentFactory()
    }

    private lateinit var binding: WeekCalendarBinding
    private var args: WeekPageArgs? = null
    private lateinit var viewModel: CalendarViewModel
    private var startMillis = 0L
    private lateinit var range: DateRange

    /**
     * A single listener object is handed to the schedule view both in setupWeekView and again
     * after every event-list update.
     */
    private val listener = object : ScheduleView.ScheduleEventListener {
        override fun onEventSelected(event: EventData) {
        }

        override fun onAddEvent(addEvent: AddEventSelector.TimeSlot?): Boolean {
            // A null time slot posts nothing and returns false.
            addEvent ?: return false
            viewModel.postEventList(
                MpEventEditParam(begin = addEvent.start, end = addEvent.end, type = SaveType.NEW)
            )
            return true
        }

        override fun onEventChanged(event: EventData) {
            viewModel.postRangeEvents(Triple(event.eventId, event.begin, event.end))
        }

        override fun onZoomChanged(zoom: Float) {
            // Only the page whose range holds the view model's current start writes the shared
            // scroll position, so off-screen neighbour pages do not overwrite it. The zoom is
            // truncated, so 2.7 is passed as 2.
            if (range.contains(viewModel.dateRange.value!!.first))
                viewModel.setScrollPosition(zoom.toInt(), force = false)
        }

        override fun onDateSelected(date: CalendarDay) {
            viewModel.setStartMillis(date.millis)
        }
    }

    private fun observeViewModel() {
        viewModel.dateRange.observe(viewLifecycleOwner) {
            it ?: return@observe
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        viewModel.calendars.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Keeps events overlapping the half-open week: an event ending exactly at range start,
            // or beginning exactly at endExclusive, is dropped.
            it.filter { it.effectiveEnd > range.start.millis && it.effectiveBegin < range.endExclusive.millis }
                .let { binding.weekView.setEvents(it) }
            binding.weekView.setListener(listener)
        }
        viewModel.scrollPosition.observe(viewLifecycleOwner) {
            it ?: return@observe
            val position = it.toInt()
            // Skipping an unchanged offset avoids a write-back loop with the scroll listener,
            // which reports each scroll to the view model. Posting defers the change to the view's
            // message queue.
            if (binding.weekView.scrollView.scrollY != position)
                binding.weekView.scrollView.post {
                    binding.weekView.scrollView.setScrollY(position)
                }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupWeekView() {
        binding.weekView.setStart(range)
        binding.weekView.setListener(listener)

        binding.weekView.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (range.contains(viewModel.dateRange.value!!.first))
                viewModel.setScrollPosition(scrollY)
        }
    }

    private fun setupRecycler() {
        // Seven columns, one per weekday.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 7)
        binding.recyclerView.adapter = WeeklyHeaderAdapter(
            CalendarHelper.weekDays(DateTime(startMillis).withTimeAtStartOfDay()),
            viewModel
        )
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun init() {
        // range must be assigned first, because setupWeekView and the observers read this lateinit
        // field.
        range = CalendarDay(startMillis).rangeOfLength(7)
        setupRecycler()
        setupWeekView()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_weekly_page,
            container,
            false
        )
        args?.run {
            viewModel = args!!.vm
            startMillis = args!!.timeInMillis
            init()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.weekView.refresh()
    }

    class DayPageFragmentFactory {
        /**
         * The args live only on the instance field, and onCreateView reads them from there.
         */
        operator fun invoke(param: WeekPageArgs): DayPageFragment {
            val fragment = DayPageFragment()
            fragment.args = param
            return fragment
        }
    }
}
