/*
 * Loads one message through the repository handler into a mediator LiveData, sets the loading
 * flags from each resource status, and sends errors to the navigator's ComposeListener callbacks.
 * updateIds has to run before loadMessage and onSendToggled, because both read the folderId and
 * messageId fields it sets. emitTitle reads whatever message was loaded last. onSendToggled writes
 * the pin flag through the handler and copies the result into the save state only when the update
 * reports true.
 */
package app.compose

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dallanor.aeolos.model.MpMessageActionParam
import app.bodies.AttachmentViewModel
import app.config.ErrorCode
import app.data.executeAsLiveData
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.mail.model.ReadReceiptMessage
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos2.R
import jalvino.AccountRepository

class ComposeViewModel(
    application: Application,
    appPrefs: GeneralPreferences,
    private val resource: StringProvider,
    private val repository: AccountRepository
) : AttachmentViewModel<ComposeListener>(application, repository, appPrefs) {

    /**
     * Holds true while the latest message resource has ERROR status, and false for LOADING and
     * SUCCESS.
     */
    private val _loadingState = ObservableField(false)
    val loadingState: ObservableField<Boolean>
        get() = _loadingState

    private val _mailDetail = MediatorLiveData<ReadReceiptMessage>()
    val mailDetailLiveData: LiveData<ReadReceiptMessage> = _mailDetail

    /**
     * Built once, when the view model is constructed, for the accountId that the superclass holds
     * at that point.
     */
    val settingsResource: LiveData<MpResource<MpSettingMailReadWrite>> = repository.accountManager
        .mailSettings
        .loadReadWriteExecutor(accountId)
        .executeAsLiveData()

    private val _saveEnabled = MutableNonNullLiveData(false)
    val saveEnabledLiveData: NonNullLiveData<Boolean> = _saveEnabled

    private val _titleEvent = MutableLiveData<Event<Pair<String, String>>>()
    val titleEventLiveData: LiveData<Event<Pair<String, String>>> = _titleEvent

    /**
     * Set on each successful load from the estimate taken from the body length.
     */
    val sizeWarning = MutableNonNullLiveData(false)

    /**
     * Call this before loadMessage or onSendToggled so they act on the intended folder and
     * message.
     */
    fun updateIds(folderId: Long, messageId: Long) {
        this.folderId = folderId
        this.messageId = messageId
    }

    override fun loadMessage(refresh: Boolean) {
        val liveData =
            repository.handler.loadReceiptMessage(accountId, messageId, refresh)
        // Each call adds a further source, and earlier sources stay attached to the mediator.
        _mailDetail.addSource(liveData) { resource ->
            val isLoading = resource.status == MpStatus.LOADING
            setFlag(isLoading)

            val isError = resource.status == MpStatus.ERROR
            _loadingState.set(isError)

            when (resource.status) {
                MpStatus.SUCCESS -> {
                    // This uses integer division. A body of 716,800 characters gives 1024 and then
                    // 1, so the warning is set. A body of 716,799 characters gives 1023 and then
                    // 0. A null body counts as 0.
                    val sizeInKb = (resource.data?.body?.length ?: 0) / 700
                    val isOversized = sizeInKb / 1024 >= 1
                    sizeWarning.value = isOversized
                    _mailDetail.value = resource.data
                }
                MpStatus.ERROR -> {
                    val errorCode = resource.errorCode
                    // The known codes are checked first, so a code in ErrorCode.allCodes goes to
                    // onKnownError even if it matches one of the two specific codes below. A null
                    // errorCode falls through to onGenericError unless allCodes contains null.
                    if (ErrorCode.allCodes.contains(errorCode)) {
                        navigator?.onKnownError(errorCode)
                    } else if (errorCode == 50000201) {
                        navigator?.onUnavailable()
                    } else if (errorCode == 50000032) {
                        navigator?.onLimitReached()
                    } else {
                        navigator?.onGenericError(errorCode)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Uses a placeholder subject string and an empty body when no message has loaded yet. The
     * Event wrapper is there so observers can handle the pair once.
     */
    fun emitTitle() {
        val subject =
            mailDetailLiveData.value?.subject ?: resource.getString(R.string.compose_no_subject)
        val body = mailDetailLiveData.value?.body ?: ""
        _titleEvent.value = Event(Pair(subject, body))
    }

    /**
     * The saved state is the inverse of the toggle: checked sends isSave false.
     */
    fun onSendToggled(checked: Boolean) {
        saveAndUpdate(folderId, messageId, !checked)
    }

    /**
     * Only resets the repository's check time and touches no draft data here.
     */
    fun discardDraft() {
        repository.resetCheckTime()
    }

    fun setSaveEnabled(enabled: Boolean) {
        _saveEnabled.value = enabled
    }

    private fun saveAndUpdate(folderId: Long, messageId: Long, isSave: Boolean) {
        // The save flag is the message's pin flag. The update answers once, on the main thread.
        val result = repository.handler.updateMessage(
            accountId, folderId, listOf(messageId), MpMessageActionParam.createPin(isSave)
        )
        // observeForever gets the single answer without a lifecycle owner. Removing the observer
        // inside onChanged stops any later emission from changing the save state again.
        result.observeForever(object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                result.removeObserver(this)
                // Only an explicit true updates the save state; false leaves it unchanged.
                if (value) setSaveEnabled(isSave)
            }
        })
    }

    companion object {

    }
}
