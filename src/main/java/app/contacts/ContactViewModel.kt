/*
 * Base view model that loads one contact by rowId into LiveData for subclasses to extend.
 * Successful results are published on contact, and failures become error-code events that
 * BaseContactActivity observes through errorEvent.
 */
package app.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.contacts.MpContact
import jalvino.AccountRepository

abstract class ContactViewModel(
    protected val repository: AccountRepository,
    val rowId: Long
) : BaseViewModel<Any?>() {

    private val _contact = MediatorLiveData<MpContact>()
    val contact: LiveData<MpContact> = _contact

    /**
     * The error codes of the loads, as postIntMessage sends them.
     */
    fun errorEvent(): LiveData<Event<Int>> = errorCodeMessages

    /**
     * The flag is raised before the request and then follows each resource's loading state. Each
     * call adds another source to the mediator.
     */
    fun loadContact() {
        setFlag(true)
        val liveData = repository
            .provider
            .loadContactById(rowId)
        _contact.addSource(liveData) { resource ->
            setFlag(resource.isLoading())
            if (resource.status == MpStatus.SUCCESS) {
                // The non-null assertion throws if a SUCCESS resource carries null data.
                _contact.setValue(resource.data!!)
            }
            if (resource.status == MpStatus.ERROR) {
                // Posts the code to the same stream that errorEvent returns.
                postIntMessage(resource.errorCode)
            }
        }
    }
}
