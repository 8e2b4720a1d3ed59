/*
 * Fetches calendar folders for the id from GeneralPreferences as soon as it is created and
 * republishes them as LiveData. fetchCalendars starts the request and the repository's calendars
 * LiveData is added as a source, so every emission replaces the list with its data.
 */
package app.picker.month

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import jalvino.AccountRepository

class CalendarFolderViewModel(
        private val repository: AccountRepository,
         appPrefs: GeneralPreferences
) : BaseViewModel<Any>() {

    /**
     * Read once at construction; later preference changes don't reach this instance.
     */
    private val currentCalId = appPrefs.getAccountId()
    private val foldersData = MediatorLiveData<List<MpCalendarFolder>>()

    init {
        // Starts as null so observers can tell nothing has loaded yet.
        foldersData.value = null
        loadFolders()
    }


    fun getFolders(): LiveData<List<MpCalendarFolder>> = foldersData

    private fun loadFolders() {
        repository.subscriber.fetchCalendars(currentCalId, false)
        // Each emission's data, which may be null, replaces the whole list.
        foldersData.addSource(repository.subscriber.getCalendarsLiveData()) {
            foldersData.value = it.data
        }
    }
}
