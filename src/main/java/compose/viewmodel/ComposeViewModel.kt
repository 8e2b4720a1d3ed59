/*
 * Keeps compose-screen toggle flags in LiveData and folds them into one state triple. The toggle
 * methods flip expanded, sendEnabled and draftEnabled but publish nothing. updateState then reads
 * those flags, together with two values fixed at construction, and posts Event(Triple(expanded,
 * overlap, draft)) on state. LiveData value writes here must happen on the main thread.
 */
package compose.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.db.MpDatabase

class ComposeViewModel(private val application: Application) : BaseViewModel<Any>() {
    val isDbEnabled: Boolean = MpDatabase.isEncrypted(application.applicationContext)
    val isTabletMode: Boolean = AppPreferences(application.applicationContext).isLockScreenEnabled()

    val expanded = MutableLiveData<Boolean>(true)
    val sendEnabled = MutableLiveData<Boolean>(false)
    val draftEnabled = MutableLiveData<Boolean>(false)

    private val resultSource = MutableLiveData<Event<Unit>>()
    val result: LiveData<Event<Unit>> = resultSource

    private val stateSource = MutableLiveData<Event<Triple<Boolean, Boolean, Boolean>>>()
    val state: LiveData<Event<Triple<Boolean, Boolean, Boolean>>> = stateSource

    /**
     * Returns without posting if draftEnabled or expanded is null, or if sendEnabled is null while
     * expanded is true. Example: expanded true, send true, lock-screen preference true and an
     * encrypted database give (true, true, false).
     */
    fun updateState() {
        val draftState = draftEnabled.value ?: return

        // Draft is always reported false while the database is encrypted.
        val draft = if (isDbEnabled) false else draftState
        val expandedValue = expanded.value ?: return

        var overlap = false
        if (expandedValue) {
            val sendValue = sendEnabled.value ?: return
            overlap = sendValue
        }
        // Overlap keeps its value only when isTabletMode is true; otherwise it is forced to false.
        if (isTabletMode) {
            overlap = overlap
        } else {
            overlap = false
        }

        stateSource.value = Event(Triple(expandedValue, overlap, draft))
    }

    fun toggleSend() {
        val sendValue = sendEnabled.value ?: return
        sendEnabled.value = !sendValue
    }
    fun toggleDraft() {
        val draftValue = draftEnabled.value ?: return
        draftEnabled.value = !draftValue
    }
    fun toggleExpanded() {
        val expandedValue = expanded.value ?: return
        expanded.value = !expandedValue
    }

    fun clearSend() {
        sendEnabled.value = false
    }

}
