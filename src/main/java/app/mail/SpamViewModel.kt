/*
 * Backs a spam mail list screen. A selected folder row id drives a snippet fetch whose page lists
 * are paired with a blocked-sender list loaded once at construction. A search request drives a
 * separate paged fetch whose lists reach observers only when its network state allows. Message and
 * folder actions go to the repository handler. Block and unblock go through buildSpamDialog, whose
 * confirm callback posts a request that spamResultLiveData turns into a repository call.
 * Empty-state flags, action type and swipe events are exposed read-only and changed by posting.
 */
package app.mail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.mail.model.MessageSnippetEntity
import androidx.paging.PagedList
import app.prefs.GeneralPreferences
import app.support2.TaskExecutor
import app.task.MailApiException
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import com.dallanor.aeolos.data.v2.Quintuple
import com.dallanor.aeolos.data.v2.settings.mail.MailMailBoxDto
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.MpMessageIdCache
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.mail.MpMailboxActionParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageActionType
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox
import com.dallanor.aeolos2.R
import jalvino.AccountRepository
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import app.config.ErrorCode

class SpamViewModel(
    appPrefs: GeneralPreferences,
    repository: AccountRepository
) : SnippetViewModel(appPrefs, repository) {
    /**
     * Posted by selectMessage after it requests deletion of that message.
     */
    data class SwipeTargetMessageInfo(val messageId: Long, val remoteMailboxId: Long)

    /**
     * Filled once by loadBlockedSpamList during init and stays null if that lookup fails or
     * returns no result in time.
     */
    private var blockedSpamList: List<SpamBlockedDto>? = null

    private val noMailMutable = MutableNonNullLiveData(false)
    /**
     * Set through setNoMail for every remote id other than the trash reserved id.
     */
    val noMailFlag = noMailMutable as NonNullLiveData<Boolean>

    private val trashNoMailMutable = MutableNonNullLiveData(false)
    /**
     * Set through setNoMail only when the remote id is the trash reserved id.
     */
    val trashNoMailFlag = trashNoMailMutable as NonNullLiveData<Boolean>

    private val noSearchMutable = MutableNonNullLiveData(false)
    val noSearchFlag = noSearchMutable as NonNullLiveData<Boolean>

    /**
     * Each post wraps the swipe target in a new Event, so a repeated message id still yields a
     * distinct value.
     */
    private val messageEventsMutable = MutableLiveData<Event<SwipeTargetMessageInfo>>()
    val messageEvents = messageEventsMutable as LiveData<Event<SwipeTargetMessageInfo>>

    /**
     * A MediatorLiveData so that init can forward the handler's mailbox status errors into it.
     */
    private val errorEventsMutable = MediatorLiveData<Event<MailApiException>>()
    val errorEvents = errorEventsMutable as LiveData<Event<MailApiException>>

    private val actionTypeMutable = MutableLiveData<MpMessageActionType>()
    val actionTypeLiveData = actionTypeMutable as LiveData<MpMessageActionType>

    val submittedLiveData: LiveData<Event<Unit>> = repository.provider.submitEvents()

    /**
     * Each new selectedRowId starts a new loadSnippets fetch; refreshCallback and
     * fetchedMessageIdCache read its current value, so both are null before the first selection.
     */
    private val fetchLiveData = selectedRowId.map { folderId -> repository.handler.loadSnippets(folderId) }
    /**
     * Each page list of the current fetch is paired with blockedSpamList as it stands when the
     * list is emitted. If the fetch has no data LiveData, switchMap receives null and emits
     * nothing.
     */
    val spamBlockedPairLiveData = fetchLiveData.switchMap {
        it.data?.let { snippets ->
            snippets.map {
                Pair(it, blockedSpamList)
            }
        }
    }

    override val refreshCallback
        get() = fetchLiveData.value?.refreshCallback

    /**
     * Follows the network state of whichever folder fetch is current.
     */
    val fetchNetworkStateLiveData = fetchLiveData.switchMap(NetworkStateMapper)
    val fetchedMessageIdCache: MpMessageIdCache?
        get() = fetchLiveData.value?.messageIdCache

    val noDataLiveData = repository.handler.fcmFetchedObserver

    /**
     * Each new search request starts a new paged search fetch; pagedMessageIdCache reads from
     * whichever fetch is current.
     */
    private val pagedFetchLiveData = searchRequest.map {
        repository.handler.loadSearchSnippets(it.folderId, it.searchParam)
    }
    val pagedMessageIdCache: MpMessageIdCache?
        get() = pagedFetchLiveData.value?.messageIdCache

    /**
     * Both derived streams switch to the same search fetch, so the list and its network state
     * always come from one request.
     */
    private val snippetLiveData =  pagedFetchLiveData.switchMap(SnippetLiveDataMapper)
    val networkStateLiveData = pagedFetchLiveData.switchMap(RequestStateMapper)

    /**
     * A list is released only once the search has loaded or has no more data. For example, a list
     * arriving while the state is loading is held back, then pushed by the state source when
     * loaded arrives. Mediator source callbacks run on the main thread, so setValue is used.
     */
    val snippetMutable = MediatorLiveData<PagedList<MessageSnippetEntity>>().apply {
        addSource(snippetLiveData) { snippets ->
            if (networkStateLiveData.value == MpNetworkState.loaded() || networkStateLiveData.value == MpNetworkState.noMoreData()) {
                this.setValue(snippets)
            }
        }

        // A list held back while loading is pushed once the load finishes. An empty or failed load
        // may bring no new list, so the last known list is pushed again to let observers leave the
        // loading state.
        addSource(networkStateLiveData) { state ->
            if (state == MpNetworkState.loaded() || state == MpNetworkState.noMoreData() ||
                state == MpNetworkState.emptyLoaded() || state.status == MpStatus.ERROR) {
                this.setValue(snippetLiveData.value)
            }
        }
    }

    /**
     * Bundles the target ids and the action, so a single LiveData value triggers the switchMap.
     */
    private class SpamActionRequest(
        val targetIds: List<Long>,
        val actionParam: MpMessageSpamActionParam
    )
    private val spamActionMutable = MutableLiveData<SpamActionRequest>()
    /**
     * The repository call happens only while this is observed; each new request replaces the
     * previous result source.
     */
    val spamResultLiveData = spamActionMutable.switchMap { request ->
        repository.handler.updateSpamRecipients(this.accountId, request.targetIds, request.actionParam)
    }

    /**
     * Filled only by loadMailboxSetting.
     */
    private val mailboxSettingMutable = MediatorLiveData<MpSettingMailbox>()
    val mailboxSettingLiveData = mailboxSettingMutable as LiveData<MpSettingMailbox>

    /**
     * Despite its name, it only posts a SpamActionRequest; the spam update itself runs when
     * spamResultLiveData reacts. postValue lets the post come from the task runner's thread.
     */
    private fun loadSpamSnippets(targetArray: List<Long>, param: MpMessageSpamActionParam) {
        taskRunner.executeSingle("[Mail] Load Mail Spam Snippets") {
            spamActionMutable.postValue(
                SpamActionRequest(
                    targetIds = targetArray,
                    actionParam = param)
            )
        }
    }

    /**
     * Waits up to five seconds for the domain check and returns true only on success. A null
     * result gives false. On failure, spamBlockAction is called only for the two address error
     * codes, and every failure returns false.
     */
    private fun runSpamBlockCheck(targetArray: List<Long>, spamBlockAction: (Int) -> Unit): Boolean {
        val result = TaskExecutor.runWithTimeout(Callable {
            repository.handler.verifyInternalDomain(accountId, targetArray)
        }, 5, TimeUnit.SECONDS)

        return when {
            result == null -> false
            result.isSuccess -> true
            else -> {
                val errorCode = (result.value as? MpResource<*>)?.errorCode
                // Only these server error codes are reported back to the caller
                if (errorCode != null && (errorCode == ErrorCode.NOT_EXIST_MAIL_ADDRESS_CODE || errorCode == ErrorCode.PARTLY_EXIST_MAIL_ADDRESS_CODE)) {
                    spamBlockAction(errorCode)
                }
                false
            }
        }
    }

    /**
     * Waits up to five seconds for the blocked list; on a null or failed result the previous
     * value, null at construction, is kept.
     */
    private fun loadBlockedSpamList() {
        val result = TaskExecutor.runWithTimeout(Callable {
            repository.accountManager.spamSettings().loadSpamBlockedExecutor(accountId).execute()
        }, 5, TimeUnit.SECONDS)

        if (result != null && result.isSuccess) {
            val dto = result.value as? MpResource<List<SpamBlockedDto>>
            this.blockedSpamList = dto?.data
        }
    }

    /**
     * The blocked list is fetched before any error forwarding is set up, so construction can wait
     * out the full timeout.
     */
    init {
        loadBlockedSpamList()

        val errorObserver = repository.handler.mailboxStatusObserver
        // Each status error is posted wrapped in a new Event.
        errorEventsMutable.addSource(errorObserver) {
            errorEventsMutable.postValue(Event(it))
        }
    }

    /**
     * isUndo is passed through unchanged, so the handler can tell an undo move from an ordinary
     * one.
     */
    fun moveToMailbox(rowId: Long, targetArray: List<Long>, targetMailboxId: Long, isUndo: Boolean) {
        repository.handler.updateMessage(
            accountId,
            rowId,
            targetArray,
            MpMessageActionParam.createMove(targetMailboxId),
            isUndo = isUndo
        )
    }

    fun performMessageAction(rowId: Long, targetArray: List<Long>) {
        repository.handler.updateMessage(accountId, rowId, targetArray, MpMessageActionParam.createDelete())
    }

    fun setPinned(rowId: Long, targetArray: List<Long>, pinnedAction: Boolean) {
        repository.handler.updateMessage(accountId, rowId, targetArray, MpMessageActionParam.createPin(pinnedAction))
    }

    /**
     * Unlike the other message actions, this update is queued on the task runner instead of being
     * called directly.
     */
    fun markRead(rowId: Long, targetArray: List<Long>, readAction: Boolean) {
                    taskRunner.executeSingle("[Mail] read message") {
                    repository.handler.updateMessage(this.accountId, rowId, targetArray, MpMessageActionParam.createRead(readAction))
                }

    }

    fun setStarred(rowId: Long, targetArray: List<Long>, starredAction: Boolean) {
        repository.handler.updateMessage(accountId, rowId, targetArray, MpMessageActionParam.createStar(starredAction))
    }

    /**
     * The swipe event is posted right after the delete request, without waiting for the delete's
     * outcome.
     */
    fun selectMessage(rowId: Long, messageId: Long, remoteMailboxId: Long) {
        // 1. Delete Action
        repository.handler.updateMessage(accountId, rowId, listOf(messageId), MpMessageActionParam.createDelete())
        // 2. Message Event
        messageEventsMutable.postValue(Event(SwipeTargetMessageInfo(messageId, remoteMailboxId)))
    }

    /**
     * Empties the folder whose row id is given.
     */
    fun updateMailboxAction(rowId: Long) {
        repository.handler.updateFolder(this.accountId, MpMailboxActionParam.forEmptyFolder(rowId))
    }

    /**
     * Returns title, message, button text, a check result and a confirm callback. For BLOCK,
     * runSpamBlockCheck runs now, while the dialog is being built, and can wait up to five
     * seconds; UNBLOCK skips the check and uses true. Neither action is sent until the callback is
     * invoked.
     */
    fun buildSpamDialog(
        context: Context,
        targetIds: List<Long>,
        action: MpMessageSpamActionParam.Action,
        spamBlockAction: (Int) -> Unit
    ): Quintuple<String, String, String, Boolean, () -> Unit> {
        return when(action) {
            MpMessageSpamActionParam.Action.BLOCK -> Quintuple(
                context.getString(R.string.spam_disallow_title),
                context.getString(R.string.spam_disallow_message),
                context.getString(R.string.spam_disallow_button),
                runSpamBlockCheck(targetIds, spamBlockAction),
                {
                    loadSpamSnippets(targetIds, MpMessageSpamActionParam.block)
                })
            MpMessageSpamActionParam.Action.UNBLOCK -> Quintuple(
                context.getString(R.string.spam_allow_title),
                context.getString(R.string.spam_allow_message),
                context.getString(R.string.spam_allow_button),
                true,
                {
                    loadSpamSnippets(targetIds, MpMessageSpamActionParam.unblock)
                })
        }
    }

    /**
     * Every call adds another source to the mediator. SUCCESS posts the data, which must be
     * non-null. ERROR posts MailMailBoxDto.none as a fallback setting. Any other status posts
     * nothing.
     */
    fun loadMailboxSetting() {
        val handler = repository.accountManager.mailboxSettings()
        val data = handler.loadMailBox(accountId, false)
        mailboxSettingMutable.addSource(data) {
            if (it.status == MpStatus.SUCCESS) {
                val setting = it.data
                mailboxSettingMutable.postValue(setting!!)
            }

            if (it.status == MpStatus.ERROR) {
                val errorCode = it.errorCode;
                val dummySetting: MpSettingMailbox = MailMailBoxDto.none
                mailboxSettingMutable.postValue(dummySetting)
            }
        }
    }

    /**
     * Trash reports its empty state through trashNoMailFlag; any other mailbox uses noMailFlag.
     */
    fun setNoMail(isNoMail: Boolean, remoteId: Long) {
        when(remoteId) {
            MpMailboxType.TRASH.reservedId -> trashNoMailMutable.postValue(isNoMail)
            else -> noMailMutable.postValue(isNoMail)
        }
    }

    fun setNoSearch(isNoSearch: Boolean) {
        noSearchMutable.postValue(isNoSearch)
    }

    fun setActionType(actionType: MpMessageActionType) {
        actionTypeMutable.postValue(actionType)
    }

    /**
     * Hands switchMap the folder fetch's network state LiveData.
     */
    private object NetworkStateMapper : Function1<MpEmailSnippetFetch<PagedList<MessageSnippetEntity>>, LiveData<MpNetworkState>?> {
        override fun invoke(fetch: MpEmailSnippetFetch<PagedList<MessageSnippetEntity>>): LiveData<MpNetworkState>? = fetch.networkState
    }

    /**
     * Hands switchMap the search fetch's network state LiveData, which gates snippetMutable.
     */
    private object RequestStateMapper : Function1<MpEmailSnippetFetch<PagedList<MessageSnippetEntity>>, LiveData<MpNetworkState>?> {
        override fun invoke(
            fetch: MpEmailSnippetFetch<PagedList<MessageSnippetEntity>>
        ): LiveData<MpNetworkState>? = fetch.networkState
    }

    /**
     * Hands switchMap the search fetch's paged list LiveData; a null data yields no emissions.
     */
    private object SnippetLiveDataMapper : Function1<MpEmailSnippetFetch<PagedList<MessageSnippetEntity>>, LiveData<PagedList<MessageSnippetEntity>>?> {
        override fun invoke(
            fetch: MpEmailSnippetFetch<PagedList<MessageSnippetEntity>>
        ): LiveData<PagedList<MessageSnippetEntity>>? = fetch.data
    }
}
