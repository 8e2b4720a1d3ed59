/*
 * Runs mail actions, moving a message and loading a calendar event, and watches the approval
 * mailbox, exposing each through LiveData. Each request method gets a LiveData from the
 * repository, adds it as a source to a MediatorLiveData field, and returns that mediator. The
 * source callbacks set the busy flag while LOADING and copy only SUCCESS into the result. On any
 * other status they clear the flag and call the ErrorListener navigator. Both end states detach
 * the source, and because the same mediator is reused, results of successive calls arrive on one
 * LiveData.
 */
package app.mailbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import jalvino.AccountRepository

class MailActionViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences
) : BaseViewModel<ErrorListener>() {
    private val moveResult = MediatorLiveData<MpResource<Long>>()
    private val calendarResult = MediatorLiveData<MpResource<Long>>()
    private val approvalMailbox = MediatorLiveData<MpMailbox?>()

    init {
        // Null means no result yet, so observers that attach before the first request first see
        // null.
        moveResult.value = null
        calendarResult.value = null
        approvalMailbox.value = null

        // Starts with the busy state cleared until a request reports LOADING.
        setFlag(false)
    }

    /**
     * Returns the shared calendarResult, so an observer of it also receives the results of earlier
     * or later calls.
     */
    fun updateCalendarEvent(emailAddress: String, calendarUri: String, eventUri: String, etag: String): LiveData<MpResource<Long>> {
        requestCalendarEvent(emailAddress, calendarUri, eventUri, etag)
        return calendarResult
    }

    fun moveMessage(
        remoteUserName: String,
        remoteFolderId: Long,
        remoteMessageID: Long,
        mailboxType: MpMailboxType
    ): LiveData<MpResource<Long>> {
        requestMessageMove(remoteUserName, remoteFolderId, remoteMessageID, mailboxType)
        return moveResult
    }

    /**
     * Adds a new source on each call and never removes it, so the mediator keeps following the
     * mailbox for the account id read from preferences at call time.
     */
    fun loadApprovalMailbox() {
        val source = repository.handler.getMailboxByType(appPrefs.accountId, MpSystemMailbox.APPROVAL)

        approvalMailbox.addSource(source) {
            approvalMailbox.value = it
        }
    }

    private fun requestCalendarEvent(emailAddress: String, calendarUri: String, eventUri: String, etag: String) {
        val source = repository.subscriber.loadSpecificEvent(emailAddress, calendarUri, eventUri, etag)

        calendarResult.addSource(source) {
            // Only SUCCESS reaches calendarResult; LOADING only changes the flag and errors only
            // clear the flag and go to the navigator.
            when(it.status) {
                MpStatus.SUCCESS -> {
                    calendarResult.value = it
                    setFlag(false)
                    calendarResult.removeSource(source)
                }
                MpStatus.LOADING -> setFlag(true)
                else -> {
                    setFlag(false)
                    calendarResult.removeSource(source)
                    navigator?.onError()
                }
            }
        }
    }

    private fun requestMessageMove(
        remoteUserName: String,
        remoteFolderId: Long,
        remoteMessageID: Long,
        mailboxType: MpMailboxType
    ) {
        val source = repository.handler.moveMessage(remoteUserName, remoteFolderId, remoteMessageID, mailboxType)

        moveResult.addSource(source) {
            when(it.status) {
                MpStatus.SUCCESS -> {
                    moveResult.value = it
                    setFlag(false)
                    moveResult.removeSource(source)
                }
                MpStatus.LOADING -> setFlag(true)
                else -> {
                    setFlag(false)
                    // Once the source is removed, later emissions from this request are ignored; a
                    // new moveMessage call adds a fresh source.
                    moveResult.removeSource(source)
                    navigator?.onError()
                }
            }
        }
    }
}
