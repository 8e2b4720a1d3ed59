/*
 * Loads one approval message, finds the approval mailbox that holds it, and sends approval
 * actions, reporting outcomes to an ApprovalView navigator. selectApproval must run first. It
 * stores folderId and the chosen ApprovalPosition, which loadMessage needs for the approval type,
 * and it looks up the mailbox row id in the background. loadMessage and submitAction each attach a
 * repository LiveData to a mediator and pass its loading state to setFlag. On success they publish
 * to detail, attachmentFlag or actionResult, and on error they route the code to the navigator.
 */
package mail.approval

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.bodies.AttachmentViewModel
import app.config.ErrorCode
import app.data.executeAsLiveData
import app.log.LogWriter
import app.mail.model.ApprovalMessage
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import app.task.AppExecutors
import app.task.FolderCache
import app.task.MailApiException
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos.model.MpMessageApprovalActionParam
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos2.R
import jalvino.AccountRepository

class ApprovalViewModel(
    private val application: Application,
    private val repository: AccountRepository,
    appPrefs: GeneralPreferences,
    private val resource: StringProvider,
    private val executors: AppExecutors
) : AttachmentViewModel<ApprovalView>(application, repository, appPrefs) {

    private val _messageApprovalPosition = MutableLiveData<ApprovalPosition>()
    val approvalPosition: LiveData<ApprovalPosition> get() = _messageApprovalPosition
    val pendingFlag = ObservableField(false)

    private val _message = MediatorLiveData<ApprovalMessage>()
    val detail: LiveData<ApprovalMessage> get() = _message
    override fun loadMessage(refresh: Boolean) {
        // Does nothing until selectApproval has set a position, because the approval type that
        // selects the message comes from it.
        approvalPosition.value?.mailboxType?.let { type ->
            val result = repository.handler.getApprovalMessage(accountId, type, folderId, refresh)
            _message.addSource(result) {
                setFlag(it.isLoading())
                // pendingFlag is true only while the latest update is an error; loading and
                // success updates clear it.
                pendingFlag.set(it.status == MpStatus.ERROR)
                if (it.status == MpStatus.SUCCESS) {
                    it.data!!
                    // Flags bodies of 700 KB or more.
                    this.attachmentFlag.value = (it.data?.body?.length ?: 0) / 716800 >= 1
                    _message.value = it.data
                }
                if (it.status == MpStatus.ERROR) {
                    val errorCode = it.errorCode
                    // Codes in ErrorCode.allCodes are checked first, so they reach showErrorCode
                    // even if they also match a specific code below; any other code goes to
                    // workingFail.
                    if (ErrorCode.allCodes.contains(errorCode)) {
                        navigator?.showErrorCode(errorCode)
                    } else if (errorCode == 50000201) {
                        navigator?.showLoading()
                    } else if (errorCode == 50000032) {
                        navigator?.showEmpty()
                    } else {
                        navigator?.workingFail(errorCode)
                    }
                }
            }
        }
    }

    fun selectApproval(folderId: Long, which: Int) {
        this.folderId = folderId

        // An unknown index returns here after folderId has already been updated, so the previous
        // position and mailbox id stay in place.
        val position = ApprovalPosition.fromIndex(which) ?: return
        _messageApprovalPosition.value = position

        executors.executeSingle("GET MailboxRowID From ApprovalPosition") {
            try {
                val database = MpDatabase.getInstance(application)
                val folders = FolderCache(accountId, database.syncFolderDao).reload()
                // This when is an expression without else, so it must cover every MpApprovalType;
                // adding a type requires a branch here.
                val mailboxType = when (position.mailboxType) {
                    MpApprovalType.Wait -> MpSystemMailbox.APPROVAL_WAIT
                    MpApprovalType.Request -> MpSystemMailbox.APPROVAL_REQUEST
                }

                val mailboxId = folders.findSystemFolder(mailboxType)?.mailboxId
                    ?: throw MailApiException(50000005, "mailbox not Found")
                setMailboxRowId(mailboxId)
            } catch (ex: Exception) {
                LogWriter.error("ApprovalViewModel", -1L, ex.message ?: "")
                navigator?.workingFail()
            }
        }
    }

    /**
     * Row id of the approval mailbox that holds the selected message; -1 until selectApproval has
     * found it.
     */
    @Volatile
    var approvalMailboxId: Long = -1L
        private set

    private fun setMailboxRowId(rowId: Long) {
        approvalMailboxId = rowId
    }

    private fun showError(errorCode: Int) {
        navigator?.workingFail(errorCode)
    }

    fun showApprovalDialog() {
        navigator?.showSuccess()
    }

    private val _subject = MutableLiveData<Event<Pair<String, String>>>()
    val subjectLiveData: LiveData<Event<Pair<String, String>>> get() = _subject

    fun buildSubject() {
        val subject = _message.value?.subject ?: resource.getString(R.string.compose_no_subject)
        //만약 제목이 없을 경우.
        val body: String = _message.value?.body ?: ""
        // postValue lets this run off the main thread; if no message is loaded, the pair holds the
        // no-subject string and an empty body.
        _subject.postValue(Event(Pair(subject, body)))
    }

    /**
     * Built once during construction for the accountId known at that point, so it does not follow
     * later account changes.
     */
    val mailboxLiveData: LiveData<MpResource<MpSettingMailReadWrite>> =
        repository.accountManager.mailSettingRepository
            .loadReadWriteExecutor(accountId)
            .executeAsLiveData()

    fun onCancel() {
        navigator?.showRetry()
    }

    fun onConfirm() {
        navigator?.closeScreen()
    }

    fun refreshRepository() {
        repository.resetCheckTime()
    }

    val attachmentFlag = MutableNonNullLiveData(false)

    private val _getMessageActionLiveData = MediatorLiveData<Event<MpMessageApprovalActionParam.Action>>()
    val actionResult: LiveData<Event<MpMessageApprovalActionParam.Action>> get() = _getMessageActionLiveData
    fun submitAction(actionParam: MpMessageApprovalActionParam) {
        // Turns the loading state on before the request starts, so it shows even before the first
        // update arrives.
        setFlag(true)
        val result: LiveData<MpResource<Boolean>> = repository.handler.submitApprovalAction(
            accountId, folderId, actionParam
        )
        _getMessageActionLiveData.addSource(result) {
            setFlag(it.isLoading())
            if (it.status == MpStatus.SUCCESS) {
                // Success must carry data, because it.data!! throws otherwise; the emitted value
                // is the submitted action from actionParam, not anything read from the response.
                it.data!!
                _getMessageActionLiveData.value = Event(actionParam.action)
            }
            if (it.status == MpStatus.ERROR) {
                showError(it.errorCode)
            }
        }
    }

    fun markMessage(messageId: Long) {
        repository.handler.markMessage(accountId, messageId)
    }

    companion object
}
