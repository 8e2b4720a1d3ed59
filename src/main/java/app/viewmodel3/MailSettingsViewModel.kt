/*
 * Holds one account's settings-screen state and reports each outcome as LiveData carrying an
 * Event. Two period values are read from account preferences once, at construction. They are
 * edited in memory, compared with the stored values by hasSettingsChanged, and written back by
 * saveSettings, which then signals settingsSaved. Contact reload and folder-count resync forward
 * repository LiveData into mediator outputs. setDefaultScreen stores the chosen display type and
 * emits it.
 */
package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.calendar6.CalendarDisplayType
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactReloadParam
import jalvino.AccountRepository

class MailSettingsViewModel(
    appPrefs: GeneralPreferences,
    private val accountPrefs: AccountPreferences,
    private val repository: AccountRepository
) : BaseViewModel<Any>() {
    /**
     * Read once from the general preferences when the view model is built, and used by
     * loadFolderCount.
     */
    val accountId = appPrefs.accountId
    val userToken = appPrefs.accountEmail

    /**
     * Both periods are snapshots taken at construction, so later preference writes don't reach
     * them; the screen edits these fields directly before calling saveSettings.
     */
    var savedSyncPeriod = accountPrefs.calendarScheduleDisplayStart
    var pendingSyncPeriod = accountPrefs.calendarScheduleDisplayEnd

    enum class LoadState { START, END }
    private var loadState = LoadState.START

    /**
     * Asks the provider to reload only the folders listed in
     * MpSystemContactFolder.syncableFolders, passed as a list.
     */
    private fun fetchContacts(accountId: Long): LiveData<MpResource<Int>> {
        val param = MpContactReloadParam.specificFolders(
            MpSystemContactFolder.syncableFolders.toList()
        )
        return repository.provider.reloadContacts(accountId, param)
    }

    private val mutableReloadResult = MediatorLiveData<Event<MpResource<Int>>>()
    val reloadResult: LiveData<Event<MpResource<Int>>> get() = mutableReloadResult

    fun reloadContacts(accountId: Long) {
        // Each call attaches the LiveData returned for that call as one more source, and no source
        // is removed here. Every emission from any attached source is wrapped in a new Event.
        mutableReloadResult.addSource(fetchContacts(accountId)) {
            mutableReloadResult.value = Event(it)
        }
    }

    //폴더 카운트 갱신
    private val mutableFolderCount = MediatorLiveData<Event<MpResource<Int>>>()
    val folderCountResult: LiveData<Event<MpResource<Int>>> get() = mutableFolderCount

    fun loadFolderCount() {
        // Uses the accountId field, not a parameter, so it always resyncs the account read at
        // construction.
        mutableFolderCount.addSource(repository.subscriber.resync(accountId)) {
            mutableFolderCount.value = Event(it)
        }
    }

    fun hasSettingsChanged(): Boolean {
        val storedStart = accountPrefs.calendarScheduleDisplayStart
        val storedEnd = accountPrefs.calendarScheduleDisplayEnd
        // True when either in-memory value differs from its stored one; e.g. stored start 7 edited
        // to 14 gives true even if the end is unchanged.
        return savedSyncPeriod != storedStart || pendingSyncPeriod != storedEnd
    }

    private val mutableSaved = MutableLiveData<Event<Unit>>()
    val settingsSaved: LiveData<Event<Unit>> get() = mutableSaved

    fun saveSettings() {
        accountPrefs.calendarScheduleDisplayStart = savedSyncPeriod
        if (pendingSyncPeriod != 0) {
            accountPrefs.calendarScheduleDisplayEnd = pendingSyncPeriod
        }
        // A zero pending period is stored as 1440 and any other value is stored as is, e.g. 30
        // stays 30.
        accountPrefs.calendarScheduleDisplayEnd = if (pendingSyncPeriod == 0) 1440 else pendingSyncPeriod
        // Emitted only after both preference writes, so observers reading preferences see the new
        // values.
        mutableSaved.value = Event(Unit)
    }

    private val mutableDefaultScreen = MutableLiveData<Event<CalendarDisplayType>>()
    val defaultScreenChanged: LiveData<Event<CalendarDisplayType>>
        get() = mutableDefaultScreen

    fun setDefaultScreen(defaultScreen: CalendarDisplayType) {
        // The preference is written before the event is emitted, so an observer reading
        // accountPrefs.defaultScreen gets the new type.
        accountPrefs.defaultScreen = defaultScreen
        mutableDefaultScreen.value = Event(defaultScreen)
    }

}
