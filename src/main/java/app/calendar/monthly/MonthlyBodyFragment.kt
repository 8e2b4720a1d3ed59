/*
 * Shows the events of one day as a vertical list under a subtitle holding the formatted date.
 * newInstance stores the param and the day, onCreateView inflates the binding and resolves the
 * param, then initData builds a one-day range, installs an empty adapter and starts observing
 * vm.calendars. Each non-null list from that LiveData is filtered to events overlapping the range
 * and turned into a fresh adapter. Tapping an item posts its id, begin and end back to the view
 * model.
 */
package app.calendar.monthly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import agenda.BodyContent
import app.calendar.drawer.MonthTodoAdapter
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDay
import app.calendar6.DateRange
import app.databinding.RecyclerPanelBinding
import app.util.DateFormatter
import app.util.ObserverAdapter
import app.util.setVisible
import com.dallanor.aeolos2.R

class MonthlyBodyFragment : Fragment() {

    private lateinit var binding: RecyclerPanelBinding
    private lateinit var vm: CalendarViewModel
    /**
     * Set only by newInstance, which also keeps the day in the arguments. When the system re-creates
     * the fragment, onCreateView rebuilds it from them with the activity's view model; without
     * either, it skips setup, leaving vm, range and eventAdapter uninitialised.
     */
    private var param: CalendarParam? = null
    private val activityVm: CalendarViewModel by activityViewModels()
    private var startTime: Long = 0L
    private lateinit var range: DateRange
    private lateinit var eventAdapter: MonthTodoAdapter

    private val eventListener = object : MonthTodoAdapter.OnTodoClickListener {
        override fun onItemClick(event: BodyContent) {
            // Posts the tapped event's id, begin and end as one Triple.
            vm.postRangeEvents(Triple(event.eventId, event.begin, event.end))
        }
    }

    /**
     * While the list is being dragged, asks the parent not to intercept touches so the list keeps
     * the gesture; any other scroll state lets the parent intercept again.
     */
    private class TouchInterceptScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            recyclerView.parent.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING)
        }
    }

    private val scrollListener = TouchInterceptScrollListener()

    companion object {

        fun newInstance(param: CalendarParam): MonthlyBodyFragment {
            val fragment = MonthlyBodyFragment()
            fragment.param = param
            fragment.arguments = bundleOf("startTimeOfDay" to param.startTimeOfDay)
            return fragment
        }
    }

    private fun initData() {
        // One day starting at startTime; observeEvents keeps only events that overlap it.
        range = CalendarDay(startTime).rangeOfLength(1)
        initViews()
        observeEvents()
    }

    /**
     * Shows rootLayout when emptyState is true and hides it otherwise, so it is visible only while
     * the list has no items.
     */
    private fun setEmptyState(emptyState: Boolean) {
        binding.rootLayout.setVisible(emptyState)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.recyclerView.adapter = eventAdapter
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun observeEvents() {
        vm.calendars.observe(viewLifecycleOwner, ObserverAdapter { events ->
            if (events != null) {
                // Keeps events with a strict overlap: an event ending exactly at range.start, or
                // beginning exactly at range.endExclusive, is dropped, while one spanning the
                // whole day is kept.
                val list = events.asSequence().filter {
                    (it.effectiveEnd > range.start.millis) && (it.effectiveBegin < range.endExclusive.millis)
                }.map { BodyContent.create(it, CalendarDay(startTime)) }.toList()
                // Each update builds a new adapter from the filtered list instead of changing the
                // existing one, so the listener and recycler view are attached again below.
                eventAdapter = MonthTodoAdapter(list)

                eventAdapter.itemClickListener = eventListener

                setupRecyclerView()

                setEmptyState(list.isEmpty())
            }
        })
    }

    private fun initViews() {
        binding.subtitleText.text = DateFormatter.format(CalendarDay(startTime).dateTime, 6)
        // Starts with an empty adapter and the empty state shown until the first non-null list
        // arrives from the observer.
        eventAdapter = MonthTodoAdapter()
        eventAdapter.itemClickListener = eventListener
        setupRecyclerView()
        setEmptyState(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_monthly_body, container, false
        )

        (param ?: arguments?.let { CalendarParam(it.getLong("startTimeOfDay"), activityVm) })?.let {
            vm = it.vm
            startTime = it.startTimeOfDay
            // Runs only after vm and startTime are set, since the range, subtitle and observer all
            // read them.
            initData()
        }

        return binding.root
    }

}
