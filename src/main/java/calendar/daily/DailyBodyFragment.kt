/*
 * Shows one day's schedule in a ScheduleView and keeps it in step with a shared CalendarViewModel.
 * The fragment is built through create with DailyArgs, and onCreateView takes the view model and
 * date from them, derives a one-day range, configures the day view and starts observing. The
 * calendars list is filtered to events overlapping that day before it reaches the view, and the
 * view model's scroll offset is applied to the page's scroll view. User scrolls and zooms are
 * written back only while this page's day holds the view model's current start day, and event
 * edits and new-slot taps are posted to the view model.
 */
package calendar.daily

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.calendar4.CalendarViewModel
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.DateRange
import app.common.enums.SaveType
import app.databinding.DayViewBinding
import calendar.event.MpEventEditParam
import com.dallanor.aeolos.ui.calendar.view.AddEventSelector
import com.dallanor.aeolos.ui.calendar.view.ScheduleView
import com.dallanor.aeolos2.R

class DailyBodyFragment : Fragment() {
    private lateinit var binding: DayViewBinding
    lateinit var vm: CalendarViewModel
    /**
     * Set only by create; when it is null, onCreateView leaves vm and range uninitialized and
     * nothing is observed.
     */
    private var args: DailyArgs? = null
    private var dateMillis: Long = 0
    /**
     * One-day range built by initRange; both the event filter and the scroll and zoom checks read
     * it.
     */
    private lateinit var range: DateRange

    companion object {
        fun create(param: DailyArgs): DailyBodyFragment {
            val fragment = DailyBodyFragment()
            fragment.args = param
            return fragment
        }
    }

    private fun observeData() {
        // Needs range set first, which initRange guarantees, and re-sets the listener on each
        // update.
        vm.calendars.observe(viewLifecycleOwner) {
            it?.let {
                // Keep only the events that overlap this day
                val filteredEvents = it.filter {
                    // Overlap test with an inclusive start and an exclusive end, for a day running
                    // 00:00 to the next 00:00. An event from 23:00 the previous day to 00:00 is
                    // kept because its end equals start. An event that begins exactly at
                    // endExclusive is dropped.
                    it.effectiveEnd >= range.start.millis && it.effectiveBegin < range.endExclusive.millis
                }
                binding.dayView.setEvents(filteredEvents)
                binding.dayView.setListener(listener)
            }
        }

        vm.scrollPosition.observe(viewLifecycleOwner) {
            it?.let {
                val offset = it.toInt()
                // Skipping an equal offset stops the page that produced the value from
                // re-scrolling itself. The change is queued with post on the scroll view.
                if (binding.dayView.scrollView.scrollY != offset) {
                    binding.dayView.scrollView.post {
                        binding.dayView.scrollView.scrollY = offset
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDayView() {
        binding.dayView.setStart(range)
        binding.dayView.setListener(listener)

        // All scroll arguments are forwarded, but onScrollChanged uses only scrollY.
        binding.dayView.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }
    }

    private fun onScrollChanged(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only the page containing the current start day stores its offset, so pages showing other
        // days don't overwrite it.
        if (range.contains(vm.dateRange.value.first)) {
            vm.setScrollPosition(scrollY)
        }
    }

    private val listener = object : ScheduleView.ScheduleEventListener {
        override fun onEventChanged(event: EventData) {
            // A moved or resized event is reported as id, new begin and new end.
            vm.postRangeEvents(
                Triple(event.eventId, event.begin, event.end)
            )
        }

        override fun onEventSelected(event: EventData) {

        }

        override fun onAddEvent(addEvent: AddEventSelector.TimeSlot?): Boolean {
            // No slot means nothing is posted and false is returned. Otherwise a NEW edit request
            // spanning the slot goes out and true is returned.
            if (addEvent == null) {
                return false
            }
            vm.postEventList(
                MpEventEditParam(
                    begin = addEvent.start,
                    end = addEvent.end,
                    type = SaveType.NEW,
                )
            )

            return true
        }

        override fun onDateSelected(date: CalendarDay) {

        }

        override fun onZoomChanged(zoom: Float) {
            if (range.contains(vm.dateRange.value.first)) {
                // The zoom is truncated to an int and passed with false, under the same
                // current-day gate as scrolling.
                vm.setScrollPosition(zoom.toInt(), false)
            }
        }
    }

    private fun initRange() {
        range = CalendarDay(dateMillis).rangeOfLength(1)
        // The order matters, because setupDayView and observeData both read range.
        setupDayView()
        observeData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<DayViewBinding>(
            layoutInflater,
            R.layout.fragment_daily_body,
            container,
            false
        )
        args?.let {
            this.vm = it.vm
            this.dateMillis = it.date
            initRange()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The day view is refreshed on every resume, not only on first display.
        binding.dayView.refresh()
    }
}
