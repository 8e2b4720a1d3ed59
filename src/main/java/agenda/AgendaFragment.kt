/*
 * Shows calendar events as an agenda list grouped by day, loading a block of months around the
 * selected date and then more months above and below. Events from the view model are spread into a
 * per-day map, turned into list items month by month, and removed from the map once emitted.
 * Earlier and later months are fetched ahead of time and buffered until a load-more item is
 * clicked. onParamChanged must run before any event data arrives, because building items reads the
 * adapter.
 */
package agenda

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar4.CalendarViewModel
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.calendar6.DateRange
import app.databinding.EmptyListBinding2
import app.ui.base.BaseFragment
import app.util.ObserverAdapter
import util.setVisible
import calendar.list.CalendarListAdapter
import calendar.list.SectionDecoration
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgendaFragment :
    BaseFragment<EmptyListBinding2, AgendaArgs>() {

    companion object {
        /**
         * The arguments are delivered through setParam, which leads to onParamChanged and sets up
         * the list and adapter.
         */
        fun newInstance(args: AgendaArgs) = AgendaFragment().apply { setParam(args) }
    }

    private val calendarViewModel: CalendarViewModel by activityViewModels()

    private var scrollStateCallback: (() -> Unit)? = null

    override fun initViews() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_agenda

    override fun onParamReady() {
        // The date range only triggers a reload once the folders have been loaded
        var doneInitFolders = false
        // The date range observer may fire before folders exist, so the local flag holds reloads
        // back until the folders observer has run once.
        calendarViewModel.getDateRange().observe(viewLifecycleOwner, ObserverAdapter { dateRange ->
            if (dateRange != null && !isScrollSuppressed && doneInitFolders) {
                loadInitialMonth()
            }
        })

        calendarViewModel.getFolders().observe(viewLifecycleOwner, ObserverAdapter { folders ->
            if (folders != null) {
                loadInitialMonth()
                doneInitFolders = true
            }
        })

        // The initial load rebuilds everything around the range's first day, then immediately
        // prefetches the neighbouring months so they are ready before the user asks.
        scheduleViewModel.initEvents.observe(viewLifecycleOwner, ObserverAdapter { events ->
            if (events != null) {
                val baseDay = calendarViewModel.getDateRange().value!!.first
                resetMonthList(baseDay)
                groupEventsByDay(events)
                val initialItems = buildItemsForMonths(monthList)
                agendaListAdapter.setItems(initialItems)
                scrollToDate(initialItems)
                requestPrevMonthData();
                requestNextMonthData()
            }
        })

        // Earlier and later months are only buffered here; they reach the adapter when
        // onSearchNextClick is triggered.
        scheduleViewModel.prevEvents.observe(viewLifecycleOwner, ObserverAdapter { events ->
            if (events != null) {
                groupEventsByDay(events)
                prependMonthData()
            }
        })

        scheduleViewModel.nextEvents.observe(viewLifecycleOwner, ObserverAdapter { events ->
            if (events != null) {
                groupEventsByDay(events)
                appendMonthData()
            }
        })
    }

    override fun onDestroyView() {
        (requireActivity() as CalendarActivity).setPendingAction(null)
        super.onDestroyView()
    }

    fun loadInitialMonth() {
        val day = calendarViewModel.getDateRange().value!!.first

        // Loads from the first day of the selected day's month, e.g. a selected 17th requests from
        // the 1st of that month.
        val start = day.dateTime
            .withDayOfMonth(1)
            .millis
        scheduleViewModel.loadEvents(start, EventListViewModel.LoadType.INIT)

        // Makes the next buildItemsForMonths wrap its result in date headers for the first and
        // last month.
        pendingInitialScroll = true;
    }

    override fun onParamChanged(param: AgendaArgs) {
        scrollStateCallback = param.scrollStateCallBack
        setupRecyclerView()
        setupAdapter()
    }

    /**
     * Each event is entered once for every day it spans, with the day index added to its begin
     * date. An event from the 3rd to the 5th yields entries on the 3rd, 4th and 5th, dated
     * begin+0, begin+1 and begin+2. A repeated eventId on the same day replaces the earlier entry.
     */
    private fun groupEventsByDay(events: List<EventData>) {
        for (event in events) {
            val ranges = DateRange(
                CalendarDay(event.effectiveBegin),
                CalendarDay(event.effectiveEnd)
            )
            for ((index, day) in ranges.withIndex()) {
                if (eventsByDay.containsKey(day)) {
                    eventsByDay.get(day)?.put(
                        event.eventId,
                        BodyContent.Factory.create(
                            event,
                            CalendarDay(event.effectiveBegin).plusDays(index)
                        )
                    )
                } else {
                    eventsByDay.put(
                        day,
                        mutableMapOf(
                            event.eventId to BodyContent.Factory
                                .create(
                                    event,
                                    CalendarDay(event.effectiveBegin).plusDays(index)
                                )
                        ) as MutableMap<Long, BodyContent>
                    )
                }
            }
        }
    }

    private fun updateHeaderUI(text: String, visible: Boolean, bold: Boolean) {
        // Passed to the adapter as its header callback. The divider is shown or hidden together
        // with the title.
        binding.titleText.apply {
            setText(text)
            setVisible(this, visible)
            setTextAppearance(if (bold) R.style.FontWeight700 else R.style.FontWeight300)
        }
        setVisible(binding.divider, visible)
    }


    /**
     * Holds the months currently covered, in order. The first and last entries anchor the previous
     * and next loads.
     */
    private val monthList = mutableListOf<Long>()
    /**
     * Items built for months beyond the list, waiting to be added on a load-more click. The prev
     * fields mirror this for earlier months.
     */
    private var nextItems: MutableList<BodyItem> = mutableListOf<BodyItem>()
    private var nextLoading = false
    private var prevItems: MutableList<BodyItem> = mutableListOf<BodyItem>()
    private var prevLoading = false
    private var pendingInitialScroll = false;

    /**
     * Linked so that days keep insertion order within the map. Days are removed as soon as they
     * are turned into list items.
     */
    private val eventsByDay = linkedMapOf<CalendarDay, MutableMap<Long, BodyContent>>()

    private fun buildItemsForMonths(months: List<Long>): MutableList<BodyItem> {
        val list = mutableListOf<BodyItem>()
        for (month in months) {
            val first = DateTime(month).withDayOfMonth(1)
            val start = CalendarDay(first)
            val end = start.nextMonth.minusDays(1);
            for (day in DateRange(start, end)) {
                // The first event of each day is flagged as header so the day's section starts
                // there. Removing the day stops a later build from emitting it twice.
                eventsByDay[day]?.let {
                    if (it.isNotEmpty()) {
                        list += it
                            .values
                            .mapIndexed { index, item ->
                                if (index == 0) item.isHeader = true
                                item
                            }
                        eventsByDay.remove(day)
                    }
                }
            }
        }
        // A placeholder is added only when no events were found and the adapter has no load-more
        // item.
        if (list.isEmpty()) {
            if (!agendaListAdapter.containsSearchNext()) {
                list.add(Placeholder)
            }
        }
        if (pendingInitialScroll) {
            list.add(0, DateHeader(CalendarDay(months.first())))
            list += DateHeader(CalendarDay(months.last()))
            pendingInitialScroll = false
        }
        return list
    }

    private val scheduleViewModel: EventListViewModel by viewModel()

    private fun resetMonthList(baseDay: CalendarDay) {
        monthList.clear()
        prevItems.clear()
        nextItems.clear()
        eventsByDay.clear()
        // The months come from CalendarDefaults.defaultRange for the base day.
        monthList += CalendarDefaults.defaultRange(baseDay)
    }

    private fun setupRecyclerView() {
        binding.list.run {
            layoutManager = LinearLayoutManager(this@AgendaFragment.requireContext())
            setNestedScrollingEnabled(false)
        }

        (requireActivity() as CalendarActivity).apply {
            // The activity can stop an in-progress fling on this list through this action.
            setPendingAction { this@AgendaFragment.binding.list.stopScroll() }
            updateHeaderLayout(CalendarDisplayType.AGENDA)
            onCalendarTypeChanged(CalendarDisplayType.AGENDA)
        }

    }

    private lateinit var agendaListAdapter: CalendarListAdapter

    private fun setupAdapter() {
        agendaListAdapter = CalendarListAdapter(
            this,
            CalendarListAdapter.ListMode.BASIC,
            ::updateHeaderUI
        ).apply {
            setItemClickListener(this@AgendaFragment.itemClickListener)
        }

        binding.list.apply {
            setAdapter(agendaListAdapter)
            addItemDecoration(SectionDecoration(agendaListAdapter))
        }

    }

    private val itemClickListener = object : CalendarListAdapter.ItemClickListener {
        override fun onItemClick(content: BodyContent) {
            Triple(content.eventId, content.begin, content.end).also {
                calendarViewModel.postRangeEvents(it)
            }

        }

        override fun onSearchNextClick(position: Int) {
            // Position 0 is the load-more item at the top, and any other position is the one at
            // the bottom. While a load is still running the click is ignored, so a buffer is never
            // inserted twice.
            if (position == 0) {
                if (!prevLoading) {
                    agendaListAdapter.prependItems(prevItems);
                    agendaListAdapter.notifyDataSetChanged();
                    requestPrevMonthData()
                }
            } else {
                if (!nextLoading) {
                    agendaListAdapter.addItems(nextItems);
                    agendaListAdapter.notifyDataSetChanged();
                    requestNextMonthData()
                }
            }
        }
    }

    /**
     * While true, date range changes do not trigger a reload.
     */
    private var isScrollSuppressed = false


    private fun requestNextMonthData() {
        nextLoading = true
        // The buffer is replaced rather than cleared, since the old list may already have been
        // handed to the adapter.
        nextItems = mutableListOf()
        // Requests data three months past the last covered month. For example, if the last covered
        // month is May, the request targets August.
        val target = DateTime(monthList.last()).plusMonths(3).millis
        scheduleViewModel.loadEvents(target, EventListViewModel.LoadType.NEXT)
    }

    private fun requestPrevMonthData() {
        prevLoading = true
        prevItems = mutableListOf()
        val target = DateTime(monthList.first()).minusMonths(3).millis
        scheduleViewModel.loadEvents(target, EventListViewModel.LoadType.PREV)
    }

    private fun appendMonthData() {
        // Extends the covered months with the default range starting one month after the current
        // last month. The buffer ends with a header for the new last month, and nextLoading is
        // released so clicks work again.
        val nextStart = DateTime(monthList.last()).plusMonths(1)
        val nextDays = CalendarDefaults.defaultRange(CalendarDay(nextStart))
        monthList += nextDays
        nextItems = buildItemsForMonths(nextDays)
        nextItems += DateHeader(CalendarDay(monthList.last()))
        nextLoading = false;
    }

    private fun prependMonthData() {
        // Mirrors appendMonthData, inserting the earlier months at the front of the list. The new
        // first month's header is placed at the top of the buffer.
        val prevStart = DateTime(monthList.first()).minusMonths(1)
        val prevDays = CalendarDefaults.defaultRange(CalendarDay(prevStart))
        monthList.addAll(0, prevDays)
        prevItems = buildItemsForMonths(prevDays)
        prevItems.add(0, DateHeader(CalendarDay(monthList.first())))
        prevLoading = false;
    }

    private fun scrollToDate(
        items: MutableList<BodyItem>
    ) {
        // d is the range's first component, the selected day.
        val (d) = calendarViewModel.getDateRange().value!!

        // Scrolls to the selected day's first event, or else to the last event before it
        var targetIndex = 0
        // Only event rows are compared. Earlier dates keep moving the target forward, the first
        // row on the exact day wins, and a later date ends the search. With rows dated 1, 3 and 5
        // and a selected 4th, the target is the row for the 3rd. If every row is later, the list
        // scrolls to position 0.
        for ((index, item) in items.withIndex()) {
            if (item !is BodyContent) continue
            if (item.date.compareTo(d) > 0) break
            if (item.date.compareTo(d) < 0) {
                targetIndex = index
            } else if (item.date == d) {
                targetIndex = index
                break
            }
        }

        (binding.list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetIndex, 0)
    }
}
