/*
 * Shows agenda search results in a list and handles paging at both ends of the date window kept in
 * AgendaSearchViewModel. search() picks a query based on whether a date range was given. Results
 * arrive through the view model's streams and are spread into eventsByDay, with one entry for each
 * day an event touches. They are then drained day by day into list items, which replace the
 * adapter's content, go before it or go after it. A paging click widens rangeStart or rangeEnd by
 * three months and loads only that slice. An event click opens its detail, and a RESULT_OK return
 * reruns the last search.
 */
package calendar.search

import agenda.BodyContent
import agenda.BodyItem
import agenda.DateHeader
import agenda.Placeholder
import android.app.Activity.RESULT_OK
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.ui.base.EventObserver
import app.util.ObserverAdapter
import app.util.setVisible
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.DateRange
import app.databinding.ImageListBinding
import app.log.LogWriter
import calendar.list.CalendarListAdapter
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import com.dallanor.aeolos.ui.calendar.CalendarNavigator
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalendarSearchFragment : BaseFragment<ImageListBinding, Unit>() {

    lateinit var searchUtils: CalendarDefaults.SearchParams


    // ─── Dependencies ─────────────────────────────

    val viewModel: AgendaSearchViewModel by viewModel()

    /**
     * Per-day cache of list content, keyed by event id, so an event cached twice for one day keeps
     * a single entry. Days are removed once they become list items, so the cache holds only days
     * not yet shown.
     */
    private val eventsByDay = mutableMapOf<CalendarDay, MutableMap<Long, BodyContent>>()


    private lateinit var agendaListAdapter: CalendarListAdapter


    /**
     * Reruns the last search when the detail screen returns RESULT_OK. This relies on search()
     * having set searchUtils first.
     */
    private val eventDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { event ->
        LogWriter.debug("CalendarSearchFragment", -1, "EventDetailLauncher")
        if (event.resultCode != RESULT_OK) return@registerForActivityResult
        search(searchUtils)
    }


    override fun onParamReady() {
        viewModel.eventsMain.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            if (resource == null) return@ObserverAdapter
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    // A full result replaces the list, so days left over from earlier pages are
                    // dropped before caching.
                    eventsByDay.clear()

                    val newEvents = resource.data
                    cacheEventsByDay(newEvents ?: emptyList())

                    val bodyItems = collectEventsInRange(viewModel.rangeStart, viewModel.rangeEnd)

                    // Runs before the headers are added, so the empty check sees only event items.
                    setEmptyVisibility(bodyItems, bodyItems.isEmpty(), viewModel.isSearchActive)


                    // In range mode the list is framed by headers for the window's first and last
                    // day; paging later adds new headers at either end.
                    if (!viewModel.isSearchActive) {
                        bodyItems.add(0, DateHeader(CalendarDay(viewModel.rangeStart)))
                        bodyItems.add(DateHeader(CalendarDay(viewModel.rangeEnd)))
                    }

                    agendaListAdapter.setItems(bodyItems)

                    scrollToFirstEvent(bodyItems)

                }
                else -> {

                }
            }

        })

        viewModel.eventsBefore.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            if (resource == null) return@ObserverAdapter
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    val previousEvents = resource.data
                    cacheEventsByDay(previousEvents ?: emptyList())

                    // Takes only days from the new rangeStart to startOfNextMonth, which is the
                    // slice onSearchNextClick requested.
                    val bodyItems = collectEventsInRange(viewModel.rangeStart, viewModel.startOfNextMonth)

                    prependStartHeader(bodyItems)
                }
                else -> {

                }
            }
        })

        viewModel.eventsAfter.observe(viewLifecycleOwner, ObserverAdapter { resource ->
            if (resource == null) return@ObserverAdapter
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    val nextEvents = resource.data
                    cacheEventsByDay(nextEvents ?: emptyList())

                    // Takes only days from endOfPreviousMonth to rangeEnd, which is the
                    // three-month slice requested after the old end.
                    val bodyItems = collectEventsInRange(viewModel.endOfPreviousMonth, viewModel.rangeEnd)

                    appendEndHeader(bodyItems)
                }
                else -> {

                }
            }
        })


        viewModel.detailTrigger.observe(viewLifecycleOwner, EventObserver { triple ->
            CalendarNavigator.openEventDetail(requireActivity(), triple, eventDetailLauncher)
        })

    }

    fun search(searchParams: CalendarDefaults.SearchParams) {
        // Kept for paging and for the rerun after the detail screen returns.
        searchUtils = searchParams

        searchParams.keyword?.let { agendaListAdapter.setKeyword(it) }

        // Either date alone makes this a range search. A keyword with no dates searches the view
        // model's rolling window instead.
        val hasRange = searchParams.startDate != null || searchParams.endDate != null
        viewModel.isSearchActive = hasRange

        if (hasRange) {
            viewModel.searchFromStart(searchParams)
        } else {
            viewModel.searchWithinRange(searchParams)
        }
    }


    private fun appendEndHeader(bodyItems: MutableList<BodyItem>) {
        agendaListAdapter.refreshNoResult()
        // The new header marks the new rangeEnd after the appended slice.
        bodyItems.add(DateHeader(CalendarDay(viewModel.rangeEnd)))

        agendaListAdapter.addItems(bodyItems)
        agendaListAdapter.notifyDataSetChanged()
    }

    private fun prependStartHeader(bodyItems: MutableList<BodyItem>) {
        agendaListAdapter.refreshNoResult()
        // Index 0 puts the header for the new rangeStart ahead of the prepended slice.
        bodyItems.add(0, DateHeader(CalendarDay(viewModel.rangeStart)))

        agendaListAdapter.prependItems(bodyItems)
        agendaListAdapter.notifyDataSetChanged()
    }

    private fun cacheEventsByDay(events: List<EventData>) {
        // Cache all events by day
        events.forEach { event ->
            val dateRange = DateRange(CalendarDay(event.effectiveBegin), CalendarDay(event.effectiveEnd))

            // A multi-day event gets its own BodyContent for every day from effectiveBegin to
            // effectiveEnd, each built with that day.
            dateRange.forEach { day ->
                if (eventsByDay.containsKey(day)) {
                    // The same event id on the same day overwrites the earlier entry.
                    eventsByDay[day]?.put(event.eventId, BodyContent.create(event, day))
                } else {
                    val eventsForDay = mutableMapOf<Long, BodyContent>()
                    eventsForDay[event.eventId] = BodyContent.create(event, day)

                    eventsByDay[day] = eventsForDay
                }
            }
        }
    }

    private fun collectEventsInRange(startTime: Long, endTime: Long): MutableList<BodyItem> {
        val bodyItems = mutableListOf<BodyItem>()

        // mutableMapOf keeps insertion order, so days come out in the order they were first
        // cached, not sorted by date. filter copies the keys, which makes the removal below safe
        // during the loop.
        eventsByDay
            .keys
            .filter { it.millis in startTime..endTime }
            .forEach { day ->
                val header = true

                eventsByDay[day]
                    ?.values
                    ?.mapIndexed { i, bodyContent ->
                        if (i == 0) bodyContent.isHeader = header

                        bodyContent
                    }
                    ?.also { bodyContents ->
                        bodyItems.addAll(bodyContents)
                    }

                // Drained days are dropped, so a later collect over an overlapping range does not
                // list them twice.
                eventsByDay.remove(day)
            }


        return bodyItems
    }

    /**
     * In search mode, rootLayout is shown only when nothing matched. In range mode it stays
     * hidden, and an empty result gets a Placeholder item instead, which ends up between the two
     * date headers.
     */
    private fun setEmptyVisibility(bodyItems: MutableList<BodyItem>, isEmptyData: Boolean, isSearch: Boolean) {

        // Hide empty state
        binding.rootLayout.setVisible(false)

        if (isSearch) { // search
            // Hide empty state
            if (!isEmptyData) {
                binding.rootLayout.setVisible(false)
            } else {
                // Show empty state
                binding.rootLayout.setVisible(true)
            }

        } else { // range
            if (isEmptyData) {
                bodyItems.add(Placeholder)
            }
        }
    }

    private fun setupAdapter() {
        // Create and setup adapter
         agendaListAdapter = CalendarListAdapter(
             this,
             CalendarListAdapter.ListMode.SEARCH,
                { _, _, _ -> })
        agendaListAdapter.setItemClickListener(adapterListener)

        // Setup RecyclerView
        binding.recyclerList.adapter = agendaListAdapter
    }

    private fun scrollToFirstEvent(bodyItems: List<BodyItem>) {
        // Finds the first event from today on, comparing whole days.
        val startOfToday = CalendarDay()
        var scrollPosition = bodyItems.indexOfFirst { item ->
            item is BodyContent && CalendarDay(item.begin) >= startOfToday
        }
        // No event from today on: fall back to the last event
        if (scrollPosition == -1) {
            // coerceAtLeast(0) turns a list with no events into position 0.
            scrollPosition = bodyItems.indexOfLast { it is BodyContent }.coerceAtLeast(0)
        }

        (binding.recyclerList.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(scrollPosition, 0)
    }


    override fun onRefresh() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calendar_search
    }


    private val adapterListener = object : CalendarListAdapter.ItemClickListener {
        override fun onItemClick(content: BodyContent) {
            // Event id, begin and end, in the order CalendarNavigator.openEventDetail receives
            // them.
            val event = Triple(content.eventId, content.begin, content.end)

            viewModel.triggerDetail(event)
        }


        override fun onSearchNextClick(direction: Int) {
            if (direction == 0) {
                // Moves rangeStart back three months to day 1. The load then spans from there to
                // one millisecond before the old start month.
                viewModel.rangeStart = CalendarDay(viewModel.rangeStart).dateTime.minusMonths(3).withDayOfMonth(1).millis
                viewModel.loadPage(searchUtils, viewModel.rangeStart, viewModel.startOfNextMonth, 0)
            } else {
                // From the last millisecond of month N-1, adding four months lands in N+3, and day
                // 1 minus 1 ms is the end of N+2. So the loaded page covers months N to N+2.
                viewModel.rangeEnd = CalendarDay(viewModel.rangeEnd).dateTime.plusMonths(4).withDayOfMonth(1).millis - 1L
                viewModel.loadPage(searchUtils, viewModel.endOfPreviousMonth, viewModel.rangeEnd, 1)
            }
        }

    }



    companion object {
        fun newInstance(): CalendarSearchFragment {
            val fragment = CalendarSearchFragment()
            // The fragment takes no input, so its param is Unit.
            fragment.setParam(Unit)

            return fragment
        }
    }

    override fun initViews() {

    }

    override fun onParamChanged(param: Unit) {
        // Sets the LinearLayoutManager that scrollToFirstEvent casts to, and creates the adapter
        // used by the observers and search(). Both must exist before any result arrives.
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
        setupAdapter()
    }


}
