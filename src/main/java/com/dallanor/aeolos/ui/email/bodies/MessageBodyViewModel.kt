/*
 * Holds message-body state shared with the action sheet: one message resource, the account's
 * read/write mail settings, spam and delete results, and several one-shot signals. observeMessage
 * feeds messageResource and loadReadWriteSettings, called from init, fills settingResource. Both
 * feed currentMessageState, which stays null until the message and the settings data are present.
 * markAsSpam pushes a request that spamResult switches onto, applyMessageAction turns each
 * emission of a delete result into an event on eventFeed, and setErrorCode carries the sheet's
 * chosen action ordinal.
 */
package com.dallanor.aeolos.ui.email.bodies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.config.ErrorCode
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import jalvino.AccountRepository
import app.support2.TaskExecutor
import app.mail.model.MpMessage
import app.prefs.GeneralPreferences
import app.data.executeAsLiveData
import app.util.LiveDataMerger
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class MessageBodyViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository
) : BaseViewModel<Any?>() {
    /**
     * Read once at construction, so an account switch after this point is not reflected here, and
     * every repository call below uses this id.
     */
    val userId: Long = appPrefs.accountId
    val userEmail: String = appPrefs.accountEmail
    /**
     * A null data payload becomes an empty list.
     */
    val mailboxes: LiveData<List<MpMailbox>> =
        repository.handler.getFoldersObserver().map { input -> input.data ?: emptyList() }

    /**
     * Set to true by markAsSpam and applyMessageAction; only this class can write it and nothing
     * here sets it back.
     */
    var isActionPending: Boolean = false
        private set
    private val messageResource = MediatorLiveData<MpResource<MpMessage>>()
    private val messageLiveData: LiveData<MpResource<MpMessage>> = messageResource

    fun getMessageResource(): LiveData<MpResource<MpMessage>> {
        return messageLiveData
    }

    private var spamActionTrigger = MutableLiveData<SpamActionRequest>()
    /**
     * switchMap drops the previous request's repository LiveData when a new request arrives, and
     * calls updateSpamRecipients for the latest request once spamResult is observed.
     */
    val spamResult: LiveData<MpResource<MpMessageSpamResult>> =
        spamActionTrigger.switchMap { request: SpamActionRequest ->
            repository.handler
                .updateSpamRecipients(userId, request.targetArray, request.param)
        }
    private val eventTrigger = MutableLiveData<Event<Unit>>()
    val events: LiveData<Event<Unit>> = eventTrigger
    /**
     * Fed only by applyMessageAction, separate from events, which only notifyEvent writes.
     */
    private val eventSource = MediatorLiveData<Event<Unit>>()
    val eventFeed: LiveData<Event<Unit>> = eventSource
    val settingResource = MutableLiveData<MpResource<MpSettingMailReadWrite>>()
    private val booleanTrigger = MutableLiveData<Boolean>()
    val booleanLiveData: LiveData<Boolean> = booleanTrigger
    /**
     * MessageActionDialogFragment writes the tapped action's ordinal here.
     */
    private val errorCodeTrigger = MutableLiveData<Int?>()
    val errorCodeLiveData: LiveData<Int?> = errorCodeTrigger
    val actionResult: LiveData<MpResource<Unit>> = repository.prepareResult
    val currentMessageState: MediatorLiveData<CurrentMessageState?> =
        MediatorLiveData<CurrentMessageState?>()

    init {
        // Emits a state only once both the message and the read/write settings are loaded
        LiveDataMerger.merge(
            currentMessageState,
            arrayOf<LiveData<*>>(this.messageLiveData, this.settingResource)
        ) {
            // Settings must carry non-null data, not just a value, so a settings resource with
            // null data still yields null.
            if (getMessageResource().getValue() != null && settingResource.getValue() != null && settingResource.getValue()!!.data != null)
                CurrentMessageState(
                    getMessageResource().getValue()!!,
                    settingResource.getValue()!!.data!!
                )
            else
                null
        }
        // Runs after the merge is registered and after every property above is initialized, since
        // Kotlin runs initializers and init blocks in declaration order.
        this.loadReadWriteSettings()
    }

    fun notifyEvent() {
        eventTrigger.setValue(Event(Unit))
    }


    fun setErrorCode(errorCode: Int) {
        errorCodeTrigger.setValue(errorCode)
    }

    fun refreshRepository() {
        repository.resetCheckTime()
    }

    /**
     * Passes settingResource as the target, which is how currentMessageState receives the
     * settings.
     */
    fun loadReadWriteSettings() {
        repository.accountManager.mailSettings
            .loadReadWriteExecutor(userId)
            .executeAsLiveData(res = settingResource)
    }

    /**
     * Forwards every value of message, loading ones included, and detaches on the first
     * non-loading value, so each call keeps one final result.
     */
    fun observeMessage(message: LiveData<MpResource<MpMessage>>) {
        // Exceptions from addSource, such as registering a source already attached with another
        // observer, are swallowed and the earlier registration stays.
        try {
            messageResource.addSource(message) { resource ->
                messageResource.setValue(resource)
                if (resource.status !== MpStatus.LOADING) {
                    messageResource.removeSource(message)
                }
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Sets isActionPending before triggering, so it is already true when spamResult emits.
     */
    fun markAsSpam(targetArray: List<Long>, param: MpMessageSpamActionParam) {
        isActionPending = true
        spamActionTrigger.setValue(SpamActionRequest(targetArray, param))
    }

    fun setBooleanFlag(flag: Boolean) {
        booleanTrigger.setValue(flag)
    }

    fun updateMessages(
        folderId: Long,
        targetArray: List<Long>,
        readAction: Boolean,
        isSyncNow: Boolean = false,
        isLocalOnly: Boolean = false
    ) {
        repository.handler.updateMessage(
            userId,
            folderId,
            targetArray,
            MpMessageActionParam.createRead(readAction),
            isSyncNow,
            isLocalOnly = isLocalOnly
        )
    }

    fun applyMessageAction(rowId: Long, targetArray: List<Long>) {
        isActionPending = true
        // Sends a delete action for targetArray, with rowId and true in the places where
        // updateMessages passes folderId and isSyncNow.
        val resource = repository.handler.updateMessage(
            userId, rowId, targetArray, MpMessageActionParam.createDelete(), true
        )
        // Every emission of the returned LiveData, whatever its status, produces a new Event; each
        // call attaches another source that stays attached.
        eventSource.addSource(resource) { eventSource.setValue(Event(Unit)) }
    }

    /**
     * Returns true only when runWithTimeout, given a 5-second limit, returns a successful result;
     * a null result returns false without calling errorMessage.
     */
    fun awaitSpamResult(targetArray: List<Long>, errorMessage: (Int) -> Unit): Boolean {
        val result =
            TaskExecutor.runWithTimeout(
                Callable {
                    repository.handler
                        .verifyInternalDomain(userId, targetArray)
                },
                5, TimeUnit.SECONDS
            )

        if (result != null) {
            if (!result.isSuccess) {
                val errorCode = result.value?.errorCode
                // Only these two codes reach errorMessage; any other failure returns false
                // silently.
                if (errorCode == ErrorCode.NOT_EXIST_MAIL_ADDRESS_CODE || errorCode == ErrorCode.PARTLY_EXIST_MAIL_ADDRESS_CODE) {
                    errorMessage(result.value.errorCode)
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * Bundles one markAsSpam call so spamActionTrigger carries both arguments as a single value.
     */
    private class SpamActionRequest(
        targetArray: List<Long>,
        param: MpMessageSpamActionParam
    ) {
        val targetArray: List<Long>
        val param: MpMessageSpamActionParam

        init {
            this.targetArray = targetArray
            this.param = param
        }
    }

    /**
     * Pairs the message resource with the unwrapped settings data; built only in the merge lambda
     * in init.
     */
    class CurrentMessageState(
        currentMessage: MpResource<MpMessage>,
        readWriteSetting: MpSettingMailReadWrite
    ) {
        val message: MpResource<MpMessage>
        val readWriteSetting: MpSettingMailReadWrite

        init {
            this.message = currentMessage
            this.readWriteSetting = readWriteSetting
        }
    }
}
