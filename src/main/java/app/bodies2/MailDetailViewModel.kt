/*
 * Holds the state of one mail detail screen and turns repository results into LiveData for the
 * view. loadMessage copies each repository result into resourceData, and only on success into
 * messageData, sizeExceeded and loaded. prepareDraft and loadComposeDraft read message2, so they
 * have nothing to work with until a load has succeeded. Starring updates checkedFlag at once and
 * sends the matching change to the repository. loadComposeDraft passes the repository's answer on
 * through actionResult. applyMessageParam sets the ids that the load, star and draft calls send,
 * so it belongs before them.
 */
package app.bodies2

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.bodies.AttachmentViewModel
import app.mail.model.MpMessage
import app.prefs.GeneralPreferences
import app.support2.CrashLogger
import app.support2.StringProvider
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.util.splitByDelimiter
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos2.R
import jalvino.AccountRepository

class MailDetailViewModel(
    application: Application,
    appPrefs: GeneralPreferences,
    private val resource: StringProvider,
    private val repository: AccountRepository,
) : AttachmentViewModel<MailDetailNavigator>(application, repository, appPrefs) {

    /**
     * True only while the latest result from loadMessage is SUCCESS; LOADING and failure results
     * set it back to false.
     */
    private val loaded: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val loadedState: NonNullLiveData<Boolean> = loaded

    private val messageData = MediatorLiveData<MpMessage>()
    val message2: LiveData<MpMessage> = messageData

    private val actionResult = MediatorLiveData<MpResource<Boolean>>()
    val actionResultState: LiveData<MpResource<Boolean>> = actionResult

    private val checkedFlag: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val checkedState: NonNullLiveData<Boolean> = checkedFlag

    private val composeDraft = MutableLiveData<Event<Pair<String, String>>>()
    val composeDraftState: LiveData<Event<Pair<String, String>>> = composeDraft

    /**
     * Set on each successful load; true when the body is at least LIMIT_SIZE characters long.
     */
    val sizeExceeded = MutableNonNullLiveData(false)

    /** Folder of the message shown, as the pager gave it. */
    var messageFid: Long = -1L
        private set

    private val resourceData = MediatorLiveData<MpResource<MpMessage>>()
    val resourceDataState: LiveData<MpResource<MpMessage>> = resourceData

    /**
     * Derived from the inherited message LiveData, not from messageData, and emits only once that
     * source has a value.
     */
    private val capability: LiveData<MpAccountCapability> =
        message.map { message ->
            message.capability
        }

    fun getCapability(): LiveData<MpAccountCapability> {
        return capability
    }

    // The sender's domain is filled into the phishing warning; parse errors leave it empty
    fun getFishingWarning(from: MpRecipient?) =
        AeolosBase.holder.appContext.resources
            .getString(R.string.bodies_label_fishing_message1)
            .format(
                try {
                    from?.rawAddress.splitByDelimiter("@").getOrElse(1) { "" }
                } catch (e: Exception) {
                    ""
                }
            )

    /**
     * Builds a star or unstar parameter and asks the repository handler to apply it to the message
     * in the given folders.
     */
    private fun performAction(messageId: Long, folderIds: List<Long>, isStarred: Boolean) {
        val param = MpMessageActionParam.createStar(isStarred)
        repository.handler.updateMessage(accountId, messageId, folderIds, param)
    }

    /**
     * Each call registers a new repository LiveData on messageData. Every emission goes to
     * resourceData, while messageData and sizeExceeded change only on SUCCESS, so a failed reload
     * keeps the previous message shown.
     */
    override fun loadMessage(refresh: Boolean) {
        val resource = repository.handler.loadMessage(
            accountId, folderId, messageId, refresh
        )
        messageData.addSource(resource) {
            resourceData.value = it
            if (it.status == MpStatus.SUCCESS) {
                // Integer division: a body of LIMIT_SIZE - 1 characters gives 0 and is not
                // flagged, while one of exactly LIMIT_SIZE gives 1 and is flagged.
                val length = it.data!!.body.length / LIMIT_SIZE
                sizeExceeded.value = length >= 1
                messageData.value = it.data
            }
            // setFlag gets true only while the status is LOADING.
            setFlag(it.status == MpStatus.LOADING)
            loaded.value = it.status == MpStatus.SUCCESS
        }
    }

    /**
     * Copies the pager's ids into the fields that loadMessage, sendActionFor and loadComposeDraft
     * send to the repository.
     */
    fun applyMessageParam(param: BodiesItemFragment.Param) {
        folderId = param.messageId
        messageId = param.messageFid
        messageFid = param.messageFid
    }

    /**
     * A null message, or any flag other than "R" or "F", yields false.
     */
    fun isReplyOrForward(message: MpMessage?): Boolean {
        return message?.messageFlag == "R" ||
            message?.messageFlag == "F"
    }

    // "R" marks a replied message, "F" a forwarded one
    @DrawableRes
    fun getReplyIcon(message: MpMessage?): Int {
        // Any other flag, or a null message, gives 0 instead of a drawable id.
        return when (message?.messageFlag) {
            "R" -> R.drawable.ic_mail_replyed
            "F" -> R.drawable.ic_mail_forwarded
            else -> 0
        }
    }

    /**
     * A null message yields an empty label; otherwise the name comes from the remote mailbox id
     * and the leaf display name.
     */
    fun getMailboxTypeLabel(message: MpMessage?): String {
        return message?.let {
            MpMailboxType.getFolderName(
                AeolosBase.holder.appContext, it.remoteMailboxId, it.leafDisplayName
            )
        } ?: ""
    }

    /**
     * Posts the subject, or the localized no-subject text when it is null, paired with the body or
     * an empty string. postValue lets this run off the main thread.
     */
    fun prepareDraft() {
        composeDraft.postValue(
            Event(
                (message2.value?.subject ?: resource.getString(R.string.compose_no_subject)) to
                    message2.value?.body.orEmpty()
            )
        )
    }

    fun goBack() {
        navigator?.goBack()
    }

    /**
     * isStarred is the current state: passing true sets checkedFlag to false and sends an unstar
     * request, without waiting for the repository result.
     */
    fun sendActionFor(isStarred: Boolean) {
        setCheckedFlag(!isStarred)
        performAction(messageId, listOf(folderId), !isStarred)
    }

    /**
     * Sends the sender's domain and IP to processFishingMessage and forwards the result into
     * actionResult; with no loaded message both values are empty strings.
     */
    fun loadComposeDraft() {
        val domain = message2.value?.let { message ->
            message.fromRecipient.rawAddress.splitByDelimiter("@").getOrElse(1) {
                // An address with no part after '@' is logged with its raw text and leaves the
                // domain empty.
                CrashLogger.logMessage("domain parse failure: ${message.fromRecipient.rawAddress}")
                ""
            }
        } ?: ""
        val ip = message2.value?.senderLocale?.ip.orEmpty()
        val resource = repository.handler.processFishingMessage(
            accountId, folderId, domain, ip
        )
        // Each call adds another source to actionResult, and each of its emissions is copied
        // straight in.
        actionResult.addSource(resource) {
            actionResult.value = it
        }
    }

    /**
     * Only the UI flag changes here; the repository is updated in sendActionFor.
     */
    fun setCheckedFlag(isStarred: Boolean) {
        checkedFlag.value = isStarred
    }

    companion object {
        // Body length from which a message counts as oversized
        private const val LIMIT_SIZE = 716800
    }
}
