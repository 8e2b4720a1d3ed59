/*
 * Holds the calendar screen's state as LiveData and passes its requests to the account repository.
 * On construction it starts a calendar load and attaches the repository's folder and event streams
 * to mediators. Each folder update refreshes the folder list and re-picks the default folder in
 * preferences. After the first update, newly selected folders start a new load; only successful
 * event updates replace the shown events. The screen sets range, display type, toolbar and scroll
 * state and reads them back through the same LiveData, some also under second names, while
 * one-shot requests are wrapped in Event and a navigator set through attach receives theme, range
 * and header changes.
 */
package app.calendar4

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.calendar5.EventData
import app.calendar6.CalendarDay
import app.calendar6.CalendarDisplayType
import app.calendar6.CalendarHelper
import app.calendar6.DefaultCalendar
import app.common.enums.ServiceType
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.ui.base.AppBarStateListener
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.util.DateFormatter
import app.util.mergeWith
import calendar.event.MpEventEditParam
import calendar.model.ViewType
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.MpShortCutBadge
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos.ui.calendar.MonthHeaderListener
import jalvino.AccountRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Months
import kotlin.math.abs

/**
 * The navigator type is MonthHeaderListener, set through attach or setNavigator.
 */
class CalendarViewModel(appPrefs: GeneralPreferences, private val repository: AccountRepository, private val accountPrefs: AccountPreferences) : BaseViewModel<MonthHeaderListener>()
{
    /**
     * accountId is a Long read once at construction, so a later change in appPrefs is not seen by
     * this instance.
     */
    val accountId = appPrefs.accountId
    val accountName = appPrefs.accountEmail

    /**
     * Range start at the last requestSync; syncIfMonthChanged measures its month distance from
     * this value.
     */
    private var baseDate = CalendarDay()

    /** 데이터 로딩 */
    private val loadingMutable = MutableNonNullLiveData(false)
    val loading: NonNullLiveData<Boolean> = loadingMutable

    /** 표시상태 */
    private val displayTypeMutable = MutableNonNullLiveData(accountPrefs.defaultScreen)
    val displayTypeLive: NonNullLiveData<CalendarDisplayType> = displayTypeMutable
    val loadingDisplayType = loading.mergeWith(displayTypeLive)

    /** 툴바 상태 */
    private val stateMutable = MutableLiveData<AppBarStateListener.AppBarState>()
    val state: LiveData<AppBarStateListener.AppBarState> = stateMutable

    /** 달력 표시범위 */
    private val dateRangeMutable = MutableNonNullLiveData(CalendarDay() to CalendarDay())
    /**
     * Holds (new start, previous start) as setStartMillis writes it; pickDate offers the same pair
     * swapped.
     */
    val dateRange: NonNullLiveData<Pair<CalendarDay, CalendarDay>> = dateRangeMutable

    /** 폴더 */
    private val foldersMutable = MediatorLiveData<List<MpCalendarFolder>>()
    val folders: LiveData<List<MpCalendarFolder>> = foldersMutable

    /** 달력 항목 */
    private val calendarsMutable = MediatorLiveData<List<EventData>>()
    val calendars : LiveData<List<EventData>> = calendarsMutable

    /** 페이지 스크롤 위치 */
    private val scrollPositionMutable = MutableNonNullLiveData(0)
    val scrollPosition: NonNullLiveData<Int> = scrollPositionMutable

    /** 일정 데이터 로딩 결과 */
    val eventsResource: LiveData<MpResource<Unit>> = repository.prepareResult

    /** 링크드 애플리케이션 배지 */
    val shortcutBadges: LiveData<List<MpShortCutBadge>> = repository.migrationHandle.getShortCutBadges()

    /**
     * Sequences of the folders whose isDefault was true at the last folder update;
     * updateSelectedFolders compares against it to decide whether to load again.
     */
    private var selectedFolderIds: Set<Long> = emptySet()

    // 처리할 상태변경
    private val eventListMutable = MutableLiveData<Event<MpEventEditParam>>()
    val eventList: LiveData<Event<MpEventEditParam>> = eventListMutable

    private val rangeEventsMutable = MutableLiveData<Event<Triple<Long, Long, Long>>>()
    val rangeEvents: LiveData<Event<Triple<Long, Long, Long>>> = rangeEventsMutable

    private val refreshMutable = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>> = refreshMutable

    private val foldersResourceMutable = MutableLiveData<MpResource<List<MpCalendarFolder>>>()
    val foldersResource: LiveData<MpResource<List<MpCalendarFolder>>> = foldersResourceMutable

    val calendarItems = repository.localSource.getSearchHistory()

    // 검색이벤트
    val searchParam = MpSearchParam().Search()

    /**
     * Both observers only add sources to MediatorLiveData, whose source callbacks run while
     * folders or calendars has an active observer.
     */
    init
    {
        observeFolders()
        observeCalendars()
    }

    /** 달력 데이터 요청 */
    private fun observeFolders()
    {
        fetchEvents()

        // default, subscribed calendar folders
        var visible = false

        // visible is captured by the lambda below: it is false until the first folder update,
        // which seeds the selection, and later updates go through updateSelectedFolders.
        val first = repository.subscriber.getCalendarsLiveData()
        foldersMutable.addSource(first) { resource ->
            foldersMutable.value = resource.data ?: emptyList()
            chooseDefaultFolder(resource.data)

            // 초기화 이후에는 선택되었던 폴더의 다음 선택상태를 유지한다
            if (!visible)
            {
                // Seeding the selection directly means the first update never counts as a change,
                // so it starts no second load.
                selectedFolderIds = resource.data?.filter { it.isDefault }?.map { it.sequence }?.toSet() ?: emptySet()
                visible = true
            }
            else updateSelectedFolders()

            // Published after the list and selection have been updated from the same resource.
            foldersResourceMutable.value = resource
        }
    }

    private fun observeCalendars()
    {
        // calendar items
        val first = repository.subscriber.getEventsLiveData()
        calendarsMutable.addSource(first) { resource ->
            if (resource != null)
            {
                // Only SUCCESS replaces the list; any other status keeps the events already shown.
                when (resource.status)
                {
                    MpStatus.SUCCESS -> {
                        calendarsMutable.value = resource.data ?: emptyList()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun chooseDefaultFolder(folders: List<MpCalendarFolder>?)
    {
        if (folders == null) return

        // A saved default that still exists is kept, yet it is written again below, so its name,
        // color and writability follow the folder's current data.
        var folder = folders.firstOrNull { it.sequence == accountPrefs.defaultCalendar.id }
        if (folder == null)
        {
            // prefer the non-subscribed folder with the lowest sequence, else any folder
            val filteredFolders = folders.filter { !it.isSubscribed }
            // Example: saved id 4 is gone and folders are 5 (subscribed), 7 and 9, so 7 is picked;
            // were all three subscribed, 5 would be picked.
            folder = if (filteredFolders.isEmpty())
            {
                folders.minByOrNull { it.sequence }
            }
            else
            {
                filteredFolders.minByOrNull { it.sequence }
            }
        }

        // Only an empty folder list reaches this return.
        if (folder == null) return

        accountPrefs.defaultCalendar = DefaultCalendar(id = folder.sequence, name = folder.displayName, color = folder.color, isShared = folder.isSubscribed, isWritable = folder.privilege.writable)
    }

    fun setCalendarState(state: AppBarStateListener.AppBarState)
    {
        stateMutable.value = state
    }

    /**
     * Declared after init, but the init path only reaches refreshTheme through a Handler post,
     * which runs after construction has finished.
     */
    private var currentTheme = CalendarHelper.firstDayOfWeek
    /**
     * The pair refreshDateRange watches; a change in either value makes the navigator scroll to
     * today.
     */
    private var currentRange = CalendarHelper.run { maxAlarmCount to dayCount }

    fun refreshTheme(): Boolean
    {
        val changedTheme = CalendarHelper.firstDayOfWeek
        // Returns true and asks the navigator to redraw events only when the first day of week
        // changed; with no navigator the new value is still stored.
        if (currentTheme == changedTheme) return false

        currentTheme = changedTheme
        navigator?.refreshEvents()

        return true
    }

    fun refreshDateRange()
    {
        val changedRange = CalendarHelper.run { maxAlarmCount to dayCount }
        // Same pattern as refreshTheme, without a return value.
        if (currentRange == changedRange) return

        currentRange = changedRange
        navigator?.scrollToToday()
    }

    // 달력 검색을 요청한다
    fun requestSearch(searchParam: MpSearchParam)
    {
        repository.localSource.saveSearch(ServiceType.CALENDAR, searchParam)
    }

    // 선택된 달력폴더들을 갱신한다
    fun updateSelectedFolders()
    {
        // Nothing happens until the folder list has a value.
        val foldersItems = folders.value ?: return
        val currentSelected = foldersItems.filter { it.isDefault }.map { it.sequence }.toSet()

        // Only additions count: selected {1, 2} becoming {1} starts no load, while {1, 3} gives
        // {3} and starts one.
        val calendarItemChanged = (currentSelected - selectedFolderIds).isNotEmpty()
        selectedFolderIds = currentSelected

        // While the event load reports LOADING no load starts; the new selection is stored either
        // way.
        if (calendarItemChanged && eventsResource.value?.status != MpStatus.LOADING)
        {
            fetchEvents()
        }
    }

    fun showNavigation(show: Boolean, scrollPage: Boolean)
    {
        return navigator?.expandedMonthHeader(show, scrollPage) ?: Unit
    }

    fun requestSync()
    {
        // Saving the start here lets syncIfMonthChanged measure later moves from it.
        baseDate = dateRangeMutable.value.first

        val command = CalendarCommand.CommandFactory.selectInstances(ViewType.EVENT, baseDate.millis)
        repository.subscriber.fetchEvents(accountId, command)
    }

    fun fetchEvents(force: Boolean = false)
    {
        // The second argument is true here and false in onNavOpened; force is true only when
        // called from onRetry.
        repository.subscriber.fetchCalendars(accountId, true, force) {
            // The callback is posted to the main looper, so refreshTheme and its navigator call
            // run on the main thread whichever thread calls back.
            Handler(Looper.getMainLooper()).post {
                // calendar adapter refresh
                refreshTheme()
            }
        }
    }

    fun formatDateRange(startDate: DateTime?, endDate: DateTime?): String = try
    {
        // Both ends are shown in the device's default zone with format 10; a missing end or any
        // formatter exception gives an empty string.
        if (startDate != null && endDate != null)
        {
            val zone = DateTimeZone.getDefault()
            "${DateFormatter.format(startDate.withZone(zone), 10)} ~ ${DateFormatter.format(endDate.withZone(zone), 10)}"
        }
        else
        {
            ""
        }
    }
    catch (ignored: Exception)
    {
        ""
    }

    fun postRangeEvents(param: Triple<Long, Long, Long>)
    {
        // postValue accepts any thread; if several values are posted before the main thread runs,
        // only the last is delivered.
        rangeEventsMutable.postValue(Event(param))
    }

    fun postEventList(param: MpEventEditParam)
    {
        eventListMutable.postValue(Event(param))
    }

    // 달력탭 재설정
    fun postRefresh()
    {
        // Uses setValue, so unlike the two posts above it must be called on the main thread.
        refreshMutable.value = Event(Unit)
    }

    fun updateCalendarVisibility(state: Boolean, calIds: List<Long>)
    {
        repository.subscriber.updateCalendarVisibility(state, calIds)
    }

    /** 전달예정인 데이터를 리셋한다 */
    fun flushPendingChanges()
    {
        repository.resetCheckTime()
    }

    fun setDisplayType(displayType: CalendarDisplayType)
    {
        displayTypeMutable.value = displayType
    }

    override fun setLoading(loading: Boolean)
    {
        loadingMutable.value = loading
    }

    fun setStartMillis(time: Long)
    {
        // The previous first is read at call time while the write lands later: range (10 Mar, 1
        // Mar) and a start of 15 Mar give (15 Mar, 10 Mar).
        dateRangeMutable.postValue(CalendarDay(time) to dateRange.value.first)
    }

    // Members the calendar screens (CalendarActivity and its fragments) read

    /** The signed-in account's id, which the re-auth restarts take. */
    val emailAddress: Long get() = accountId

    /** The account whose capabilities the drawer shortcuts follow. */
    val account: LiveData<com.dallanor.aeolos.model.MpAccount> = message.map { it }

    /** The shown view: monthly, weekly, daily or agenda. */
    val displayType: NonNullLiveData<CalendarDisplayType> get() = displayTypeLive
    /**
     * Unlike displayType, this drops repeats of the same type.
     */
    val calendarType: LiveData<CalendarDisplayType> = displayTypeLive.distinctUntilChanged()

    fun changeDisplayType(displayType: CalendarDisplayType) = setDisplayType(displayType)

    /**
     * The dateRange property already compiles to getDateRange(), so this function needs another
     * JVM name.
     */
    @JvmName("getDateRange2")
    fun getDateRange(): NonNullLiveData<Pair<CalendarDay, CalendarDay>> = dateRange

    /**
     * Same clash as above, with the folders property's getter.
     */
    @JvmName("getFolders2")
    fun getFolders(): LiveData<List<MpCalendarFolder>> = folders

    /**
     * The picked day, (previous, current): dateRange with the order swapped, given again only when
     * the current day changes. The calendar screen re-creates the day view on each value, and the
     * day view re-sets the same day when it starts, so a value for that would re-create it forever.
     */
    val pickDate: LiveData<Pair<CalendarDay, CalendarDay>> =
        dateRange.map { it.first }.distinctUntilChanged().map { dateRange.value.second to it }

    /** Start of the shown range; setting it moves the range as setStartMillis does. */
    var startMillis: Long
        get() = dateRange.value.first.millis
        /**
         * The setter would compile to setStartMillis(long), the same signature as the function
         * above.
         */
        @JvmName("updateStartMillis")
        set(value) = setStartMillis(value)

    fun selectDate(day: CalendarDay) = setStartMillis(day.millis)

    val isLoading: LiveData<Boolean> get() = loading

    /** The event load: its status and error code. */
    val loadingState: LiveData<MpResource<Unit>> get() = eventsResource

    /** The folder load; only its errors are shown. */
    val errorState: LiveData<MpResource<List<MpCalendarFolder>>> get() = foldersResource

    /** Null until a load has reported, then whether one is running. */
    val isRefreshing: Boolean? get() = eventsResource.value?.let { it.status == MpStatus.LOADING }

    val sheetState: LiveData<AppBarStateListener.AppBarState> get() = state

    fun setAppBarState(state: AppBarStateListener.AppBarState) = setCalendarState(state)

    val displayCalendars: LiveData<List<MpShortCutBadge>> get() = shortcutBadges

    val eventEditRequest: LiveData<Event<MpEventEditParam>> get() = eventList
    val eventDetailRequest: LiveData<Event<Triple<Long, Long, Long>>> get() = rangeEvents
    val rangePickerRequest: LiveData<Event<Unit>> get() = refreshEvent

    /** Re-reads the events of the shown range. */
    fun reload() = requestSync()

    /** Retry after an auth error: loads again from the server. */
    fun onRetry() = fetchEvents(true)

    fun scrollToToday() {
        navigator?.scrollToToday()
    }

    /**
     * Starts true; only setNavEnabled changes it.
     */
    private val navEnabledMutable = MutableNonNullLiveData(true)
    val navEnabled: NonNullLiveData<Boolean> = navEnabledMutable

    /** The drawer opened: its folder list is refreshed from the local store. */
    fun onNavOpened() {
        // Passes false as the second argument and no callback, so no refreshTheme follows.
        repository.subscriber.fetchCalendars(accountId, false)
    }

    fun setNavEnabled(enabled: Boolean) {
        navEnabledMutable.value = enabled
    }

    fun attach(listener: MonthHeaderListener) = setNavigator(listener)

    /**
     * Set by the first non-forced setScrollPosition; forced calls leave it unchanged.
     */
    private var initialScrollDone = false

    fun setScrollPosition(scrollY: Int, force: Boolean = true)
    {
        when
        {
            // A forced call posts the position as given, any number of times.
            force -> scrollPositionMutable.postValue(scrollY)

            initialScrollDone -> return

            else ->
            {
                // The first non-forced position is moved up by 500, with 0 as the floor: 1200
                // gives 700 and 300 gives 0; later non-forced calls are ignored.
                scrollPositionMutable.postValue(maxOf(scrollY - 500, 0))
                initialScrollDone = true
            }
        }
    }

    // 기준 월이 바뀌었으면 동기화한다
    fun syncIfMonthChanged()
    {
        val lastBase = dateRangeMutable.value.first
        // Counts whole months: 15 Jan to 14 Feb at the same time of day is 0 and starts no sync,
        // while 15 Feb is 1 and does.
        val monthDiff = Months.monthsBetween(baseDate.dateTime, lastBase.dateTime).months

        if (abs(monthDiff) >= 1)
        {
            requestSync()
        }
    }
}
