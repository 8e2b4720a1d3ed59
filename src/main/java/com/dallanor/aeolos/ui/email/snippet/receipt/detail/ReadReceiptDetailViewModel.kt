/*
 * Backs a read-receipt detail screen for one message of the current account, fetching the receipt
 * message, its stats and the account's read/write mail setting through the repository and exposing
 * each as LiveData. Reminder and withdraw actions each send a read-receipt action through the same
 * handler and mirror that resource stream into their own MediatorLiveData. Any ERROR result is
 * forwarded to errorCode. Every call except the stats load passes its LOADING state to setFlag.
 * The text helpers build the summary line, the time label and the formatted time from the last
 * loaded message.
 */
package com.dallanor.aeolos.ui.email.snippet.receipt.detail

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpMessageReadReceiptActionParam
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.readCount
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem
import app.mail.model.ReadReceiptMessage
import app.mail.model.ReadReceiptSnippetEntity
import jalvino.AccountRepository
import app.prefs.GeneralPreferences
import app.settings.MailSettingRepository
import app.ui.UiHelper
import app.util.DateFormatter

class ReadReceiptDetailViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
    val messageId: Long,
    val rowId: Long
) : BaseViewModel<Any>() {

    /**
     * Read once at construction, so every request from this model uses the account that was active
     * when it was created.
     */
    private val accountId: Long = appPrefs.getAccountId()

    private val errorCode: MutableLiveData<Event<Int>> = MutableLiveData()
    private val actionEvents: MutableLiveData<Event<Int>> = MutableLiveData()
    private val refreshEvents: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * True only after the latest loadReceipt result was SUCCESS; LOADING and ERROR results set it
     * back to false.
     */
    private val loaded: MutableLiveData<Boolean> = MutableLiveData()

    private val receiptMessage: MediatorLiveData<ReadReceiptMessage> = MediatorLiveData()
    private val receiptStats: MediatorLiveData<ReadReceiptSnippetEntity> = MediatorLiveData()
    /**
     * Each action result gets its own mediator, so the UI can tell a bulk withdraw or reminder
     * apart from a per-recipient one.
     */
    private val withdrawDone: MediatorLiveData<Boolean> = MediatorLiveData()
    private val recipientWithdrawDone: MediatorLiveData<Boolean> = MediatorLiveData()
    private val reminderSent: MediatorLiveData<Boolean> = MediatorLiveData()
    private val recipientReminderSent: MediatorLiveData<Boolean> = MediatorLiveData()
    private val readWriteSetting: LiveData<MpResource<MpSettingMailReadWrite>>

    /**
     * Starts as ALL; callers may replace it, for example with the result of parseWithdrawMode.
     */
    var withdrawMode: WithdrawMode = WithdrawMode.ALL

    private val receiptSummary: LiveData<ProfileBindItem>

    companion object {
        // Each mode carries confirmation string resources for an all-recipient and an individual
        // withdraw. ALL uses the same resource for both, while UNREAD_ONLY differs only in
        // allWithdrawRes.
        enum class WithdrawMode(private val value: String, val allWithdrawRes: Int, val individualWithdrawRes: Int) {
            ALL("all", R.string.snippet_receipt_withdraw_all_confirm, R.string.snippet_receipt_withdraw_all_confirm),
            UNREAD_ONLY("unreadOnly", R.string.snippet_receipt_withdraw_unread_confirm, R.string.snippet_receipt_withdraw_all_confirm)
        }
    }

    /**
     * readWriteSetting and receiptSummary are vals without initializers, so they must be assigned
     * here. loadReceipt then starts at once, so receiptMessage begins filling as soon as the model
     * exists.
     */
    init {
        readWriteSetting = repository.accountManager.mailSettings.loadReadWrite(accountId)

        // Rebuilt with ProfileBindItem.fromMessage for every new receipt message while it is
        // observed.
        receiptSummary = receiptMessage.map { ProfileBindItem.fromMessage(it) }

        loadReceipt()
    }

    fun getReminderSent(): LiveData<Boolean> {
        return reminderSent
    }

    fun getWithdrawDone(): LiveData<Boolean> {
        return withdrawDone
    }



    fun getActionEvents(): LiveData<Event<Int>> {
        return actionEvents
    }



    fun getErrorCode(): LiveData<Event<Int>> {
        return errorCode
    }

    fun getRefreshEvents(): LiveData<Event<Unit>> {
        return refreshEvents
    }

    fun getReadWriteSetting(): LiveData<MpResource<MpSettingMailReadWrite>> {
        return readWriteSetting
    }

    fun getReceiptMessage(): LiveData<ReadReceiptMessage> {
        return receiptMessage
    }

    fun getReceiptStats(): LiveData<ReadReceiptSnippetEntity> {
        return receiptStats
    }

    fun getIndividualWithdrawn(): LiveData<Boolean> {
        return recipientReminderSent
    }

    fun getRecipientWithdrawDone(): LiveData<Boolean> {
        return recipientWithdrawDone
    }

    /**
     * Sends the action built by createScheduleSendCancelAll for this message. The SUCCESS payload
     * goes to reminderSent and an ERROR goes to errorCode.
     */
    fun sendReminder() {
        val data = repository.handler.sendReadReceiptAction(accountId, messageId, MpMessageReadReceiptActionParam.createScheduleSendCancelAll())
        reminderSent.addSource(data) {
            // Passes true while the request is LOADING and false for any other status.
            setFlag(it.status == MpStatus.LOADING)
            if (it.status == MpStatus.SUCCESS) {
                // The !! assumes a SUCCESS always carries data; a null payload would throw here.
                reminderSent.value = it.data!!
            }
            if (it.status == MpStatus.ERROR) {
                errorCode.value = Event(it.errorCode)
            }
        }
    }

    /**
     * Same flow as sendReminder, but only the given recipients are passed to
     * createScheduleSendCancel, and the result goes to recipientReminderSent.
     */
    fun sendReminderTo(recipients: List<String>) {
        val data = repository.handler.sendReadReceiptAction(accountId, messageId, MpMessageReadReceiptActionParam.createScheduleSendCancel(recipients))
        recipientReminderSent.addSource(data) {
            setFlag(it.status == MpStatus.LOADING)
            if (it.status == MpStatus.SUCCESS) {
                recipientReminderSent.value = it.data!!
            }
            if (it.status == MpStatus.ERROR) {
                errorCode.value = Event(it.errorCode)
            }
        }
    }

    /**
     * Sends the createWithdrawAll action; its SUCCESS payload is published through withdrawDone.
     */
    fun withdrawAll() {
        val data = repository.handler.sendReadReceiptAction(accountId, messageId, MpMessageReadReceiptActionParam.createWithdrawAll())
        withdrawDone.addSource(data) {
            setFlag(it.status == MpStatus.LOADING)
            if (it.status == MpStatus.SUCCESS) {
                withdrawDone.value = it.data!!
            }
            if (it.status == MpStatus.ERROR) {
                errorCode.value = Event(it.errorCode)
            }
        }
    }

    /**
     * Withdraws only the listed recipients; the result lands in recipientWithdrawDone rather than
     * withdrawDone.
     */
    fun withdrawRecipients(recipients: List<String>) {
        val data = repository.handler.sendReadReceiptAction(accountId, messageId, MpMessageReadReceiptActionParam.createWithdraw(recipients))
        recipientWithdrawDone.addSource(data) {
            setFlag(it.status == MpStatus.LOADING)
            if (it.status == MpStatus.SUCCESS) {
                recipientWithdrawDone.value = it.data!!
            }
            if (it.status == MpStatus.ERROR) {
                errorCode.value = Event(it.errorCode)
            }
        }
    }

    /**
     * Picks the scheduled send time when true and the received time otherwise. It returns an empty
     * string until a receipt message has loaded.
     */
    fun formatSummaryTime(isScheduledProgress: Boolean): String {
        return receiptMessage.value?.let {
            DateFormatter.format(
                if (isScheduledProgress)
                    it.scheduleSendDateTime
                else
                    it.receivedDateTime,
                9)
        } ?: ""
    }


    /**
     * Chooses the label that pairs with the time chosen by formatSummaryTime for the same flag.
     */
    fun getTimeLabel(isScheduledProgress: Boolean): String {
        return if (isScheduledProgress)
            AeolosBase.holder.appContext.resources.getString(R.string.snippet_receipt_reserved_time)
        else
            AeolosBase.holder.appContext.resources.getString(R.string.snippet_receipt_send_time)
    }

    /**
     * With 5 receipts of which readCount() gives 2, the total string is formatted with 5 and the
     * read string with 2. The text "2" is highlighted inside the second string, and the two parts
     * are joined by a space.
     */
    fun buildReadSummary(receiptMsg: ReadReceiptMessage?): CharSequence {
        receiptMsg ?: return ""
        val totalCount = receiptMsg.readReceipts.size
        val readCount = receiptMsg.readReceipts.readCount()
        val context = AeolosBase.holder.appContext
        val firstStr = String.format(context.resources.getString(R.string.snippet_receipt_read_summary_pre), totalCount)
        val secondStr = String.format(context.resources.getString(R.string.snippet_receipt_read_summary_post), readCount)

        return TextUtils.concat(firstStr, " ", UiHelper.highlightKeyword(context, readCount.toString(), secondStr))
    }



    /**
     * Unrecognised values such as "none" fall back to ALL, just as "all" does.
     */
    fun parseWithdrawMode(value: String): WithdrawMode {
        return when (value) {
            "all" -> WithdrawMode.ALL
            "unreadOnly" -> WithdrawMode.UNREAD_ONLY
            else -> WithdrawMode.ALL
        }
    }

    /**
     * Requests the receipt message with false as the third argument. Each result updates the
     * loading flag, the message, errorCode and loaded in that order.
     */
    fun loadReceipt() {
        val data = repository.handler.loadReceiptMessage(accountId, messageId, false)
        receiptMessage.addSource(data) {
            setFlag(it.status == MpStatus.LOADING)

            if (it.status == MpStatus.SUCCESS) {
                receiptMessage.value = it.data!!
            }

            if (it.status == MpStatus.ERROR) {
                errorCode.value = Event(it.errorCode)
            }

            loaded.value = it.status == MpStatus.SUCCESS
        }
    }

    /**
     * hasReadReceipts is checked first, so a message with both flags emits 1. Only pending
     * receipts emit 0, and a message with neither flag emits nothing.
     */
    fun emitActionEvent(message: ReadReceiptMessage?) {
        message ?: return

        when {
            message.hasReadReceipts ->
                actionEvents.value = Event(1)

            message.hasReadReceiptsPending ->
                actionEvents.value = Event(0)
        }
    }

    /**
     * Wraps each refresh request in a new Event so observers see every request separately.
     */
    fun emitRefresh() {
        refreshEvents.value = Event(Unit)
    }

    /**
     * Unlike the other loads, only SUCCESS is handled here: LOADING does not touch setFlag, and
     * errors are not forwarded to errorCode.
     */
    fun loadReceiptStats() {
        val data = repository.handler.loadReceiptStats(accountId, messageId, true)
        receiptStats.addSource(data) {
            if (it.status == MpStatus.SUCCESS) {
                receiptStats.value = it.data!!
            }
        }
    }

    fun getLoadedLive(): LiveData<Boolean> {
        return loaded
    }
}
