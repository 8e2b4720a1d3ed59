/*
 * Holds the signed-in account's id and name, read once from preferences when the view model is
 * built, and exposes read-only LiveData streams for a resync result and two event channels.
 * loadResource asks the repository to resync that account and forwards each resource update,
 * wrapped in an Event, to resourceLiveData.
 */
package mail.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.paymarket.PayMarketItem
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpResource
import jalvino.AccountRepository

class AccountAttachmentViewModel(
    appPrefs: GeneralPreferences,
    private val accountPrefs: AccountPreferences,
    private val repository: AccountRepository
) : BaseViewModel<Any>() {

    val accountId = appPrefs.accountId
    val accountName = appPrefs.accountEmail
    private var limitValue = accountPrefs.calendarScheduleDisplayStart
    private var usageValue = accountPrefs.calendarScheduleDisplayEnd

    private var syncState = AccountStartEnd.START
    fun loadResource() {
        // Each call attaches another source to the mediator and none is removed, so updates from
        // earlier calls keep flowing into resourceLiveData.
        val result: LiveData<MpResource<Int>> = repository.subscriber.resync(accountId)
        _getResourceLiveData.addSource(result) {
            _getResourceLiveData.value = Event(it)
        }
    }

    private val _getResourceLiveData = MediatorLiveData<Event<MpResource<Int>>>()
    val resourceLiveData: LiveData<Event<MpResource<Int>>> get() = _getResourceLiveData

    private val _countPayMarketLiveData = MutableLiveData<Event<Unit>>()
    val countLiveData: LiveData<Event<Unit>> get() = _countPayMarketLiveData
    private val _listPayMarketLiveData = MutableLiveData<Event<PayMarketItem>>()
    val listLiveData: LiveData<Event<PayMarketItem>> get() = _listPayMarketLiveData

    enum class AccountStartEnd() {
        START,
        END
    }
}
