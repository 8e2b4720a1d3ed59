package app.bodies

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.mail.ui.EmailTextUtils
import app.params.EmailParam
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import com.dallanor.aeolos.model.MailAttachmentData
import com.dallanor.aeolos.model.MpAttachmentPathType
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.mail.MpRecipientType
import jalvino.AccountRepository

/**
 * AttachmentViewModel
 *
 * Base ViewModel for handling attachments in email messages.
 *
 * @property application: The application context.
 * @property repository: The repository for account-related data.
 * @property appPrefs: General preferences for the app.
 *
 */

abstract class AttachmentViewModel<N : AttachmentView>(
    private val application: Application,
    private val repository: AccountRepository,
    appPrefs: GeneralPreferences,
) : BaseViewModel<N>() {

    val accountId: Long = appPrefs.getAccountId()
    val accountEmail: String = appPrefs.getAccountEmail()
    /**
     * Stays -1 until a subclass sets it, so calling downloadAttachments before that builds params
     * with message ID -1.
     */
    var messageId: Long = -1L // Current message ID, initialized to -1
        protected set
    var folderId: Long = 0 // Current folder ID, initialized to 0
        protected set

    val accountDisplayName: String
        get() = EmailTextUtils.getLocalPart(accountEmail)

    private val _recipientChips =
        MediatorLiveData<Pair<MpRecipientType, List<MpContactChip>>>() // * MediatorLiveData to combine multiple LiveData sources, for recipient chips
    val recipientChipsData: LiveData<Pair<MpRecipientType, List<MpContactChip>>> = _recipientChips // * LiveData for recipient chips

    private val _attachmentData = MediatorLiveData<MailAttachmentData>() // * MediatorLiveData to combine multiple LiveData sources, for attachment data
    fun getAttachmentData(): LiveData<MailAttachmentData> = _attachmentData // * LiveData for attachment data

    private val _progress = MutableNonNullLiveData(false) // * MutableLiveData for progress visibility, initialized to false
    val progress: NonNullLiveData<Boolean> = _progress // * LiveData for progress visibility

    private val loadingStatus =
        repository.accountManager.mailSettings.loadReadWrite(accountId)  // * LiveData for mail settings

    /**
     * Load the message details.
     *
     * @param refresh Whether to refresh.
     */
    abstract fun loadMessage(refresh: Boolean = false)

    /**
     * Observe the download status and stored files of the given attachments of the current message.
     *
     * @param attaches List of attachments.
     * @param attachmentPathType Path type for the attachments.
     */
    fun downloadAttachments(attaches: List<MpAttachment>, attachmentPathType: MpAttachmentPathType) {
        val params = attaches.map {
            EmailParam(accountId, messageId, attachmentPathType, folderId, it.id)
        }
        val fileExists = repository.dataService.getStoredFilePathMap(params)
        // Each call adds another source and none are removed here, so sources from earlier calls
        // keep posting with their own attaches list.
        _attachmentData.addSource(fileExists) { fe ->
            if (fe != null) {
                // The running downloads are read when the stored paths arrive, not when they were
                // asked for: a download started in between (a tap on the list shown meanwhile) is
                // either still running here or already stored, so the rebuilt list keeps it.
                // Attachments with no download entry are left out; with duplicate attachment IDs,
                // toMap keeps the last one.
                val downloads =
                    params
                        .mapNotNull { p -> repository.dataService.getDownloading(p)?.let { p.attachmentId to it } }
                        .toMap()
                // postValue can be called from any thread. Null emissions are skipped, so
                // observers never receive a MailAttachmentData without a path map.
                _attachmentData.postValue(MailAttachmentData(attaches, downloads.toMutableMap(), fe.toMutableMap()))
            }
        }
    }

    /**
     * Notify the attachment status to the view.
     *
     * @param attaches List of attachments.
     * @param attachStatus Map of attachment IDs to their download status.
     * @param fileExist Map of attachment IDs to their file paths.
     */
    fun notifyAttachmentStatus(attaches: List<MpAttachment>, attachStatus: Map<Long, MpFileDownloading>, fileExist: Map<Long, String>) {
        // If mail settings have not loaded yet, nothing is shown and the caller has to notify
        // again later.
        val signatureEnabled = loadingStatus.value?.data?.isSignatureEnabled ?: return
        navigator?.showAttachments(attaches, attachStatus, fileExist, signatureEnabled)
    }

    /**
     * Resolve the recipients into contact chips and publish them together with their type.
     *
     * @param recipients List of MpRecipient to resolve.
     * @param type Recipient type of the list.
     */
    fun loadRecipientChips(recipients: List<MpRecipient>, type: MpRecipientType) {
        // An empty list publishes nothing, so the last published pair stays as it was.
        if (recipients.isEmpty()) return

        // The same mediator serves every recipient type. The type is paired with the chips so
        // observers can tell the lists apart.
        val liveData = repository.provider.loadContacts(accountId, recipients)
        // Add the source to the MediatorLiveData
        _recipientChips.addSource(liveData) { resource ->
            when (resource.status) {
                // Loading and error states are ignored, and only a successful result publishes
                // chips.
                MpStatus.SUCCESS -> {
                    // A success with null data publishes nothing.
                    val contactSnippets = resource.data ?: return@addSource
                    val contactChips = buildContactChips(recipients, contactSnippets)
                    _recipientChips.value = type to contactChips
                }

                else -> {}
            }
        }
    }

    /**
     * Toggle its visibility.
     */
    fun toggleProgress() {
        // progress is non-null, so negating it is always defined. setValue must run on the main
        // thread.
        val currentValue = progress.value
        _progress.setValue(!currentValue)
    }

    /**
     * Convert a list of MpRecipient to a list of MpContactChip.
     *
     * @param recipients List of MpRecipient.
     * @param map Map of MpRecipient to MpContactSnippet for additional contact information.
     * @return List of MpContactChip.
     *
     * @property [MpContactChip.fromRecipientSnippet] for converting MpRecipient to MpContactChip using additional contact snippet data.
     * @property [MpContactChip.create] for converting MpRecipient to MpContactChip without additional contact snippet data.
     */
    private fun buildContactChips(
        recipients: List<MpRecipient>,
        map: Map<MpRecipient, MpContactSnippet?>,
    ): List<MpContactChip> =
        recipients.map { recipient ->
            val snippet = map[recipient]
            // The output keeps the recipients' order and size. A recipient with no snippet, or a
            // snippet with id -1, gets a plain chip built from its own text and address.
            if (snippet != null) {
                if (snippet.id != -1L) {
                    // If this returns null, it falls back to the same plain chip.
                    MpContactChip.fromRecipientSnippet(recipient, snippet)
                        ?: MpContactChip.create(name = recipient.displayText, emailAddress = recipient.rawAddress)
                } else {
                    MpContactChip.create(name = recipient.displayText, emailAddress = recipient.rawAddress)
                }
            } else {
                MpContactChip.create(name = recipient.displayText, emailAddress = recipient.rawAddress)
            }
        }
}
