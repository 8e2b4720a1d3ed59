/*
 * Loads event lists for one account into three observable streams, one each for INIT, PREV and
 * NEXT loads. Each call to loadEvents queries the repository and feeds the result into the
 * matching stream. activeSources keeps the live query for each stream, so a newer call replaces
 * the older one. A success publishes the data, an error publishes an empty list, and any other
 * status keeps the last value.
 */
package agenda

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.calendar5.EventData
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import calendar.model.ViewType
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.model.MpStatus
import jalvino.AccountRepository

class EventListViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
) : BaseViewModel<Any>() {

    /**
     * Read once when the view model is created and reused for every query.
     */
    private val accountId = appPrefs.accountId

    private val initEventsMutable = MediatorLiveData<List<EventData>>()
    val initEvents: LiveData<List<EventData>> = initEventsMutable

    private val prevEventsMutable = MediatorLiveData<List<EventData>>()
    val prevEvents: LiveData<List<EventData>> = prevEventsMutable

    private val nextEventsMutable = MediatorLiveData<List<EventData>>()
    val nextEvents: LiveData<List<EventData>> = nextEventsMutable

    private val activeSources = mutableMapOf<LoadType, LiveData<*>>()


    /**
     * The load type only chooses which stream gets the result. The query itself depends on nothing
     * but the account and calendarId.
     */
    fun loadEvents(calendarId: Long, type: LoadType) {
        val mediatorLiveData = when (type) {
            LoadType.INIT -> initEventsMutable
            LoadType.NEXT -> nextEventsMutable
            LoadType.PREV -> prevEventsMutable
        }
        val source = repository.subscriber.loadEventSnippets(
            accountId,
            CalendarCommand.selectInstances(ViewType.EVENT, calendarId)
        )

        // The previous query for this target is detached, so only the latest one writes to it.
        activeSources.put(type, source)?.let { mediatorLiveData.removeSource(it) }
        mediatorLiveData.addSource(source) { resource ->
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    mediatorLiveData.value = resource.data
                }
                MpStatus.ERROR -> {
                    mediatorLiveData.value = emptyList()
                }
                else -> {
                    // other states leave the current value untouched
                }
            }
        }

    }

    enum class LoadType {
        INIT, PREV, NEXT
    }

}
