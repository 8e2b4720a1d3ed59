/*
 * Holds the state for an agenda search and turns search parameters into repository queries. Their
 * results are forwarded into three LiveData streams: one for a full result set and two for pages
 * loaded before or after the current window. rangeStart and rangeEnd bound the window that a plain
 * keyword search covers, and the caller moves them outward when paging. The two derived getters
 * give the bounds of the three-month page just added at either edge. Detail requests go out
 * through a separate stream.
 */
package calendar.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.calendar5.EventData
import app.calendar6.CalendarHelper
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.ui.base.Event
import calendar.model.ViewType
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import jalvino.AccountRepository
import org.joda.time.DateTime

class AgendaSearchViewModel(
    private val repository: AccountRepository,
    appPrefs: GeneralPreferences
) : BaseViewModel<Any>() {

    private val appPrefsUserId = appPrefs.accountId

    var isSearchActive: Boolean = false


    private val eventsMainSource = MediatorLiveData<MpResource<List<EventData>>>()
    val eventsMain: LiveData<MpResource<List<EventData>>> get() = eventsMainSource

    /**
     * The repository LiveData that currently feeds eventsMain. It is kept so the next search can
     * detach it, which lets only the newest query's results reach observers.
     */
    private var mainOrigin: LiveData<*>? = null

    private val eventsBeforeSource = MediatorLiveData<MpResource<List<EventData>>>()
    val eventsBefore: LiveData<MpResource<List<EventData>>> get() = eventsBeforeSource


    private val eventsAfterSource = MediatorLiveData<MpResource<List<EventData>>>()
    val eventsAfter: LiveData<MpResource<List<EventData>>> get() = eventsAfterSource

    /**
     * Starts the window on day 1 of the month twelve months back; withDayOfMonth keeps the current
     * time of day.
     */
    var rangeStart =
        CalendarHelper.now()
            .minusMonths(12)
            .withDayOfMonth(1)
            .millis

    /**
     * Ends one millisecond before day 1 of the month thirteen months ahead, so the window holds
     * whole months up to, but not including, that month.
     */
    var rangeEnd =
        CalendarHelper.now()
            .plusMonths(13)
            .withDayOfMonth(1)
            .millis - 1


    /**
     * If rangeEnd is the last millisecond of month N+2, going back two months and taking day 1
     * gives the first of month N. So endOfPreviousMonth..rangeEnd spans the window's last three
     * months.
     */
    val endOfPreviousMonth: Long
        get() {
            return DateTime(rangeEnd)
                .minusMonths(2)
                .withDayOfMonth(1)
                .millis
        }

    /**
     * If rangeStart is day 1 of month M, this is one millisecond before day 1 of M+3. So
     * rangeStart..startOfNextMonth spans the window's first three months.
     */
    val startOfNextMonth: Long
        get() {
            return DateTime(rangeStart)
                .plusMonths(3)
                .withDayOfMonth(1)
                .millis - 1
        }


    private val detailTriggerSource = MutableLiveData<Event<Triple<Long, Long, Long>>>()
    val detailTrigger: LiveData<Event<Triple<Long, Long, Long>>> get() = detailTriggerSource


    fun loadPage(searchParams: CalendarDefaults.SearchParams, start: Long, end: Long, direction: Int) {
        // direction 0 feeds the before-stream and any other value feeds the after-stream. Sources
        // added here are not removed, so each page's LiveData stays attached and any later
        // emission from it is forwarded too.
        val liveData = if (direction == 0) eventsBeforeSource else eventsAfterSource

        val command = CalendarCommand.factory.selectInstances(
            ViewType.SEARCH,
            start,
            end,
            searchKeyword = searchParams.keyword
        )

        val origin = repository.eventSource.loadEventSnippets(appPrefsUserId, command)

        liveData.addSource(origin, Observer { resource ->
            liveData.value = resource
        })
    }

    fun searchWithinRange(searchParams: CalendarDefaults.SearchParams) {
        val command = CalendarCommand.factory.selectInstances(
            ViewType.SEARCH,
            rangeStart,
            rangeEnd,
            searchKeyword = searchParams.keyword
        )

        val origin = repository.eventSource.loadEventSnippets(appPrefsUserId, command)
        mainOrigin?.let { eventsMainSource.removeSource(it) }
        mainOrigin = origin

        eventsMainSource.addSource(origin, Observer { resource ->
            eventsMainSource.value = resource
        })
    }

    fun searchFromStart(searchParams: CalendarDefaults.SearchParams) {
        // A missing start or end date is passed as 0.
        val command = CalendarCommand.factory.selectInstances(
            ViewType.SEARCH,
            searchParams.startDate?.millis ?: 0,
            searchParams.endDate?.millis ?: 0,
            searchKeyword = searchParams.keyword
        )

        val origin = repository.eventSource.loadEventSnippets(appPrefsUserId, command)
        mainOrigin?.let { eventsMainSource.removeSource(it) }
        mainOrigin = origin

        eventsMainSource.addSource(origin, Observer { resource ->
            eventsMainSource.value = resource
        })
    }


    fun triggerDetail(event: Triple<Long, Long, Long>) {
        // Wrapped in Event before posting; the fragment receives it through an EventObserver.
        detailTriggerSource.value = Event(event)
    }

}
