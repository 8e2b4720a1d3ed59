/*
 * Base for screen view models: holds a weakly referenced navigator, Event-wrapped streams for
 * strings, ints and error codes, a non-null boolean flag that setLoading also sets, and message,
 * which publishes the account whose id GeneralPreferences stores. Construction starts that lookup,
 * so every subclass opens the database when it is created.
 */
package app.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mail.model.MailAccount
import app.prefs.GeneralPreferences
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.db.MpDatabase
import java.lang.ref.WeakReference

abstract class BaseViewModel<N> : ViewModel() {

    val message: LiveData<MailAccount> get(): LiveData<MailAccount> = mutableMessage
    /**
     * Must stay declared above the init block: init runs in declaration order, and loadAccounts
     * adds a source to this field.
     */
    private val mutableMessage = MediatorLiveData<MailAccount>()

    /**
     * Weak, so the view model never keeps the navigator alive; navigator returns null once it has
     * been collected.
     */
    private var navigatorRef: WeakReference<N>? = null
    val navigator: N?
        get() = navigatorRef?.get()

    fun setNavigator(navigator: N) {
        this.navigatorRef = WeakReference(navigator)
    }

    private val _stringMessagesSource:MutableLiveData<Event<String>> by lazy { MutableLiveData<Event<String>>() }
    val stringMessages:LiveData<Event<String>> get() = _stringMessagesSource
    private val _intMessagesSource:MutableLiveData<Event<Int>> by lazy { MutableLiveData<Event<Int>>() }
    val intMessages:LiveData<Event<Int>> get() = _intMessagesSource
    private val _errorCodeMessages:MutableLiveData<Event<Int>> by lazy { MutableLiveData<Event<Int>>() }
    val errorCodeMessages:LiveData<Event<Int>> get() = _errorCodeMessages

    private val _booleanMutableFlagState by lazy { MutableNonNullLiveData(false) }
    val flagState: NonNullLiveData<Boolean> get() = _booleanMutableFlagState

    init {
        loadAccounts()
    }

    fun setFlag(boolean: Boolean) {
        _booleanMutableFlagState.value = boolean
    }

    open fun setLoading(loading: Boolean) = setFlag(loading)

    protected fun postIntMessage(msg: Int) {
        // Feeds errorCodeMessages through setValue, so it must be called on the main thread.
        _errorCodeMessages.value = Event(msg)
    }

    protected fun postIntValue(msg: Int) {
        _intMessagesSource.value = Event(msg)
    }

    // Publishes the stored account whenever it shows up in the observed list
    private fun loadAccounts() {
        val database = MpDatabase.provider.getDatabase(AeolosBase.holder.appContext)
        val accountId=GeneralPreferences(AeolosBase.holder.appContext).accountId
        database.accountStoreDao.observeContacts().let {
            // The mediator observes this source only while message has an active observer; each
            // matching entry is posted asynchronously.
            mutableMessage.addSource(it) { t ->
                t?.let { contacts ->
                    contacts.forEach {  contact ->
                        if (accountId == contact.id) {
                            mutableMessage.postValue(contact)
                        }
                    }
                }
            }
        }
    }

}
