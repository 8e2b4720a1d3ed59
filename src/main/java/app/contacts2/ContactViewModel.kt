/*
 * Extends the shared contact view model with a color id, a phone-number list and a second contact
 * stream loaded from the repository by row id. The display name comes from the base class contact,
 * joining its path into readable text.
 */
package app.contacts2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.contacts.ContactViewModel as BaseContactViewModel
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import jalvino.AccountRepository

class ContactViewModel(repository: AccountRepository, rowId: Long) :
    BaseContactViewModel(repository, rowId) {
    private val colorIdSource = MutableLiveData<Int>()
    val colorId: LiveData<Int> = this.colorIdSource
    private val contactSource: MediatorLiveData<MpContact> = MediatorLiveData()
    val contact2: LiveData<MpContact> = this.contactSource
    val displayName: LiveData<String> =
        contact.map { it.path.joinReadable() }
    val phoneNumbers: MutableList<MpPhoneNumber> = ArrayList()

    init {
        loadContact()
    }

    /**
     * Appends without removing duplicates, so repeated calls add the same numbers again.
     */
    fun addPhoneNumbers(phones: List<MpPhoneNumber>) {
        phoneNumbers.addAll(phones)
    }

    /**
     * Each call adds another source to the mediator. Only successful resources update contact2;
     * any other status leaves its last value in place.
     */
    fun loadContact(rowId: Long) {
        this.contactSource.addSource(repository.provider.loadContactById(rowId)) { resource ->
            if (resource.status == MpStatus.SUCCESS) {
                contactSource.value = resource.data!!
            }
        }
    }

    fun setColorId(colorId: Int) {
        this.colorIdSource.value = colorId
    }
}
