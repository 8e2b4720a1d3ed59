/*
 * Routes a tapped notification to the matching screen and then closes itself. initViews either
 * restarts the app for a password-change intent or reads boolean flags from the intent, and the
 * first true flag picks the target. Mail and calendar-event routes first ask MailActionViewModel
 * for work and wait on its LiveData before launching. The other routes copy extras straight into
 * the launch intent. Errors from the view model reach onError through the navigator set in
 * createViewModel, and the resulting dialog can open the mailbox.
 */
package com.dallanor.aeolos.fcm.work

import android.content.DialogInterface
import android.content.Intent
import app.calendar.sync2.DateParser
import app.calendar.sync2.toMillis
import app.common.enums.MailSendAction
import app.databinding.BaseFragmentBinding
import app.log.LogWriter
import app.mailbox.ErrorListener
import app.mailbox.MailActionViewModel
import app.prefs.GeneralPreferences
import app.support2.CrashLogger
import app.ui.base.BaseActivity
import app.util.notificationManager
import app.util.restartApp
import app.util.showErrorToast
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.bodies.BodiesActivity
import com.dallanor.aeolos.ui.email.bodies.approval.ApprovalActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos2.R
import mail.approval.ApprovalPosition
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PostWorkActivity : BaseActivity<BaseFragmentBinding, MailActionViewModel>(), ErrorListener {

    /**
     * Koin supplies this view model, and createViewModel and getViewModel both return this same
     * instance.
     */
    private val mailActionViewModel : MailActionViewModel by viewModel()
    private val settings : GeneralPreferences by inject()

    /**
     * Compares the folder id with the two approval reserved ids; any other value, including -1
     * from a missing extra, maps to ALL_MAIL.
     */
    private fun getMailboxType(mailFolderId: Long): MpMailboxType {
        return if (mailFolderId == MpMailboxType.APPROVAL_WAIT.reservedId) {
            MpMailboxType.APPROVAL_WAIT
        } else if (mailFolderId == MpMailboxType.APPROVAL_REQUEST.reservedId) {
            MpMailboxType.APPROVAL_REQUEST
        } else {
            MpMailboxType.ALL_MAIL
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_work
    }

    override fun createViewModel(): MailActionViewModel {
        // Sets this activity as navigator so view model errors reach onError.
        getViewModel().setNavigator(this)
        return getViewModel()
    }

    private fun getViewModel(): MailActionViewModel {
        return mailActionViewModel
    }

    override fun initViews() {
        LogWriter.info("PostWorkActivity", -1, "prepareActivity")
        // The password-change flag is checked before any routing flag, so when it is true no
        // notification route runs.
        val fromRestart = intent.getBooleanExtra("passwordChange", false)
        if (fromRestart) {
            restartApp()
        } else dispatchNotification()
    }

    private fun dispatchNotification() {
        val newMail = intent.getBooleanExtra("newMail", false)
        val eas = intent.getBooleanExtra("eas", false)
        val calendar = intent.getBooleanExtra("calendar", false)
        val board = intent.getBooleanExtra("board", false)
        val connect = intent.getBooleanExtra("connect", false)

        // Only the first true flag in the order newMail, eas, calendar, board, connect is handled;
        // for example, newMail and board both true opens mail only.
        if (newMail) {
            handleNewMail()
        } else if (eas) {
            openEas()
        } else if (calendar) {
            openCalendar()
        } else if (board) {
            openBoard()
        } else if (connect) {
            openCompose()
        }
    }

    private fun openCompose() {
        val launchIntent = Intent(this, ComposeActivity::class.java)

        launchIntent.apply {
            // CLEAR_TOP finishes any activities above an existing instance of the target in its
            // task, so that instance comes to the front.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // replaceExtras copies every extra of the incoming notification intent onto the compose
        // intent, replacing any extras it already had.
        startActivity(launchIntent.replaceExtras(this.intent))
        // finishAndRemoveTask closes this routing screen together with its task, so it is not left
        // behind the launched screen.
        finishAndRemoveTask()
    }

    /**
     * Opens the mailbox screen with no extras; it is the fallback when a mail id is missing and
     * the confirm action of the error dialog.
     */
    private fun openEmail() {
        val launchIntent = Intent(this, EmailActivity::class.java)

        launchIntent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(launchIntent)
        finishAndRemoveTask()
    }

    private fun openBoard() {
        // Missing ids default to -1 and are forwarded unchanged under the same keys, with
        // fcm_notification added.
        val boardId = intent.getLongExtra("calmeNoBoardId", -1)
        val boardRowId = intent.getLongExtra("calmeNoRowId", -1)
        val postId = intent.getLongExtra("calmeNoPostId", -1)
        val commentId = intent.getLongExtra("calmeNoCommentId", -1)

        val launchIntent = Intent(this, BoardBodiesActivity::class.java)

        launchIntent.apply {
            putExtra("fcm_notification", true)
            putExtra("calmeNoRowId", boardRowId)
            putExtra("calmeNoBoardId", boardId)
            putExtra("calmeNoPostId", postId)
            putExtra("calmeNoCommentId", commentId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(launchIntent)
        finishAndRemoveTask()
    }

    private fun openEas() {
        // The EAS row id, refresh flag and action flag are forwarded as read, so a missing row id
        // arrives as -1.
        val easRowId = intent.getLongExtra("renneRenRowId", -1)
        val easFlag = intent.getBooleanExtra("easRefreshFlag", false)
        val isAction = intent.getBooleanExtra("isAction", false)

        val launchIntent = Intent(this, EasBodiesActivity::class.java)

        launchIntent.apply {
            putExtra("fcm_notification", true)
            putExtra("renneRenRowId", easRowId)
            putExtra("easRefreshFlag", easFlag)
            putExtra("isAction", isAction)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(launchIntent)
        finishAndRemoveTask()
    }

    /**
     * There are three branches: approval, reply and plain new mail, in that priority. Each one
     * opens the mailbox instead when the message id is -1.
     */
    private fun handleNewMail() {
        val isReply = intent.getBooleanExtra("newMailReply", false)
        val messageId = intent.getLongExtra("newMailId", -1)
        val isApproval = intent.getBooleanExtra("newMailApproval", false)

        if (isApproval) {
            val userName = intent.getStringExtra("newMailUserName") ?: ""
            val mailFolderId = intent.getLongExtra("newMailFolderId", -1)

            try {
                if (messageId != -1L) {
                    // Only the approval branch starts loadApprovalMailbox, and it does so before
                    // moveMessage is requested in openMessage.
                    getViewModel().loadApprovalMailbox()
                    openMessage(userName, mailFolderId, messageId, getMailboxType(mailFolderId), true)
                } else openEmail()
            } catch (e: Exception) {
                // When an exception is caught it is only recorded and logged, and no screen is
                // launched from this branch.
                CrashLogger.recordException(e)
                LogWriter.errorWithThrowable("PostWorkActivity", -1, "seedToNewMail for Reply", e)
            }

        } else if (isReply) {
            try {
                if (messageId != -1L) {
                    openReply(messageId)
                    // Only the reply branch cancels the notification here, using the message id
                    // narrowed to Int after compose is started.
                    notificationManager().cancel(messageId.toInt())
                } else openEmail()
            } catch (e: Exception) {
                CrashLogger.recordException(e)
                LogWriter.errorWithThrowable("PostWorkActivity", -1, "seedToNewMail for Reply", e)
            }

        } else {
            val userName = intent.getStringExtra("newMailUserName") ?: ""
            val mailFolderId = intent.getLongExtra("newMailFolderId", -1)

            try {
                if (messageId != -1L) {
                    openMessage(userName, mailFolderId, messageId, getMailboxType(mailFolderId), false)
                } else openEmail()
            } catch (e: NumberFormatException) {
                CrashLogger.recordException(e)
                LogWriter.errorWithThrowable("PostWorkActivity", -1, "seedToNewMail", e)
            }
        }
    }

    /**
     * Opens compose in REPLY mode for the notified message id.
     */
    private fun openReply(messageId: Long) {
        val launchIntent = Intent(this, ComposeActivity::class.java)

        launchIntent.apply {
            putExtra("fcm_notification", true)
            putExtra("repMode", MailSendAction.REPLY)
            putExtra("messageId", messageId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(launchIntent)
        finishAndRemoveTask()
    }

    private fun openCalendar() {
        // A reminder takes priority over an event. The reminder's id and times default to 0L and
        // are passed through without checks.
        val isReminder = intent.getBooleanExtra("noti_reminder", false)
        val isEvent = intent.getBooleanExtra("noti_event", false)

        if (isReminder) {
            val eventId = intent.getLongExtra("eventId", 0L)
            val begin = intent.getLongExtra("eventBegin", 0L)
            val end = intent.getLongExtra("eventEnd", 0L)

            val launchIntent = Intent(this, CalendarDetailActivity::class.java)

            launchIntent.apply {
                putExtra("fcm_notification", true)
                putExtra("eventId", eventId)
                putExtra("eventBegin", begin)
                putExtra("eventEnd", end)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            startActivity(launchIntent)
            finishAndRemoveTask()

        } else if (isEvent) {
            val to = intent.getStringExtra("to")
            val calendarUri = intent.getStringExtra("calendarUri")
            val eventUri = intent.getStringExtra("eventUri")
            val etag = intent.getStringExtra("etag")
            val eventStart = intent.getStringExtra("dtStart")
            val eventEnd = intent.getStringExtra("dtEnd")

            // Null string extras are sent as empty strings in the update request.
            val liveData = getViewModel().updateCalendarEvent(to ?: "", calendarUri ?: "", eventUri ?: "", etag ?: "")
            liveData.observe(this) {
                // The observer acts only when the result carries data, which is used as the event
                // id for the detail screen.
                it?.data?.let { eventId ->
                    if (!eventStart.isNullOrBlank() && !eventEnd.isNullOrBlank()) {
                        // Both DT-format strings are converted to epoch milliseconds so the detail
                        // screen gets the same begin and end types as the reminder path.
                        val eventStartTimeMillis = DateParser.parse(eventStart, DateParser.Format.DT).toMillis()
                        val eventEndTimeMillis = DateParser.parse(eventEnd, DateParser.Format.DT).toMillis()

                        val launchIntent = Intent(this, CalendarDetailActivity::class.java)

                        launchIntent.apply {
                            putExtra("eventId", eventId)
                            putExtra("eventBegin", eventStartTimeMillis)
                            putExtra("eventEnd", eventEndTimeMillis)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }

                        startActivity(launchIntent)
                        finishAndRemoveTask()

                    } else {
                        // A blank start or end time ends the flow with an error toast instead of
                        // opening the detail screen.
                        showErrorToast(R.string.calendar_detail_not_found_message)
                        LogWriter.error("PostWorkActivity", -1, "eventStart or eventEnd value is wrong")
                        finishAndRemoveTask()
                    }
                }
            }
        } else {
            // When neither the reminder nor the event flag is set, the screen shows an error and
            // closes with finish.
            showErrorToast(R.string.calendar_detail_not_found_message)
            finish()
        }
    }

    /**
     * Asks the view model to move the message, then reacts to each LiveData value. SUCCESS
     * launches the approval or body screen, and ERROR shows the error code and closes. Any other
     * status is ignored.
     */
    private fun openMessage(userName: String, folderId: Long, messageId: Long, mailboxType: MpMailboxType, isApproval: Boolean) {
         val liveData = getViewModel().moveMessage(userName, folderId, messageId, mailboxType)

        liveData.observe(this) {
            if (it != null) {
                if (it.status == MpStatus.SUCCESS) {
                    // On SUCCESS the payload is taken as the local folder row id, which only the
                    // non-approval intent uses.
                    val folderRowId = it.data!!

                    val launchIntent = if (isApproval) {
                        Intent(this, ApprovalActivity::class.java).apply {
                            putExtra("messageId", messageId)
                            putExtra("messageType", "approval")
                            // APPROVAL_WAIT selects the WAITING tab; APPROVAL_REQUEST selects
                            // REQUESTED.
                            val position = if (mailboxType == MpMailboxType.APPROVAL_WAIT) ApprovalPosition.WAITING else ApprovalPosition.REQUESTED
                            putExtra("approvalTabPosition", position.positionIndex)
                            putExtra("fcm_notification", true)
                            // This is the reserved id of the mailbox type, not the remote folder
                            // id that came with the notification.
                            putExtra("approvalFolderId", mailboxType.reservedId)
                        }

                    } else {
                        Intent(this, BodiesActivity::class.java).apply {
                            putExtra("folderRowId", folderRowId)
                            putExtra("folderRemoteId", folderId)
                            putExtra("messageId", messageId)
                            putExtra("messageType", "newMail")
                            // The body screen opens at position 0, and the incoming domain flag is
                            // forwarded as is.
                            putExtra("messagePosition", 0)
                            putExtra("domain", intent.getBooleanExtra("domain", false))
                        }
                    }

                    launchIntent.apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }

                    startActivity(launchIntent)
                    finishAndRemoveTask()
                }

                if (it.status == MpStatus.ERROR) {
                    showErrorToast(it.errorCode)
                    finishAndRemoveTask()
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The domain extra selects
     * between the domain-mismatch message and the no-remote-message message. Confirm opens the
     * mailbox, and the negative listener does nothing.
     */
    override fun onError() {
        val isDomain = intent.getBooleanExtra("domain", false)
        dialogHelper.showConfirmDialog(this,
            title = "",
            btnYes = resources.getString(R.string.comm_dialog_confirm),
            message = getString(if (isDomain) R.string.not_match_domain else R.string.fcm_no_remote_message),
            positiveListener = { dialogInterface, which -> goToEmail(dialogInterface, which) },
            negativeListener = { dialogInterface, which -> ignoreDialog(dialogInterface, which) },
            isCancelable = false
        )
    }

    private fun goToEmail(dialogInterface: DialogInterface, which: Int) {
        openEmail()
    }

    private fun ignoreDialog(dialogInterface: DialogInterface, which: Int) {
    }

    companion object {

    }
}
