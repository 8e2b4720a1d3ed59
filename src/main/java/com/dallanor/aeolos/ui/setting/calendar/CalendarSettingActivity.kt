/*
 * Shows the calendar settings screen: menu rows for the default screen, the schedule display
 * hours, reminders and a manual sync. Their descriptions come from AccountPreferences, and
 * observers redraw them when the view model signals a change. A sync starts when the user confirms
 * a dialog. That step builds a progress dialog and calls loadResource. The LOADING, SUCCESS and
 * ERROR states that come back through resourceLiveData then show the dialog, update it and close
 * it. Each folder list the folder view model emits updates the last sync time and rewrites the
 * stored default calendar.
 */
package com.dallanor.aeolos.ui.setting.calendar

import android.content.Intent
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.calendar6.CalendarDisplayType
import app.calendar6.DefaultCalendar
import app.picker.month.CalendarFolderViewModel
import mail.account.AccountAttachmentViewModel
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos.ui.setting.v2.alarm.calendar.CalendarReminderSettingActivity
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.databinding.CalendarSyncBinding
import app.databinding.SettingsBinding
import app.dialog.DefaultScreenDialog
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.log.LogWriter
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.AccountPreferences
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applyRightTransition
import util.formatDateTime
import util.formatTime
import util.setOnSingleClickListener
import util.showToastResource

/**
 * The base class is typed on AccountAttachmentViewModel, and createViewModel hands it the same
 * settingViewModel instance that this class observes directly.
 */
class CalendarSettingActivity : BaseActivity<SettingsBinding, AccountAttachmentViewModel>() {

    companion object {}

    private val settingViewModel: AccountAttachmentViewModel by viewModel()

    /**
     * Only used for its folder list, which feeds the sync time row and the default calendar
     * choice.
     */
    private val syncViewModel: CalendarFolderViewModel by viewModel()

    /**
     * Both stay null until the user confirms a sync, and resetDialogState sets them back to null
     * after SUCCESS or ERROR. Each sync therefore inflates a new dialog.
     */
    private var syncDialogBinding: CalendarSyncBinding? = null

    private var syncDialog: AlertDialog? = null

    private val accountPrefs: AccountPreferences by inject()

    override fun getLayoutId(): Int = R.layout.activity_calendar_setting

    override fun createViewModel(): AccountAttachmentViewModel = settingViewModel

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        refreshMenuDescriptions()
        setupClickListeners()
    }

    override fun onBindingReady() {
        syncViewModel.getFolders().observe(this, ObserverAdapter { folders ->
            folders?.let {
                updateSyncTimeDescription(it.map { it.syncToken }.lastOrNull())

                selectDefaultFolder(it)
            }
        })

        // The dialog built in showSyncConfirmDialog is first shown here, on the first LOADING
        // state, and later LOADING states only update its progress.
        settingViewModel.resourceLiveData.observe(this, EventObserver { resource ->
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    syncDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                        // Clearing the references only happens when a dialog exists. A result that
                        // arrives without one still shows the toast or the error handling.
                        resetDialogState()
                    }

                    showToastResource(R.string.calendar_sync_success)

                    LogWriter.info("CalendarSettingActivity", -1L, "calendar sync success")
                }
                MpStatus.ERROR -> {
                    LogWriter.error("CalendarSettingActivity", -1L, "calendar failed to sync")

                    syncDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                        resetDialogState()
                    }

                    // The first matching branch wins. So the in-progress and network codes get
                    // their own toasts even if allCodes also contains them. Codes that match no
                    // branch fall through to the generic failure dialog below.
                    when (resource.errorCode) {
                        ErrorCode.MESSAGE_WORKING_FAILED_ALREADY_IN_PROGRESS -> {
                            showToastResource(R.string.app_working_failed_already_in_progress)
                            return@EventObserver
                        }
                        ErrorCode.NET_CONN_ERROR -> {
                            showToastResource(R.string.app_network_connection_failed)
                            return@EventObserver
                        }
                        in ErrorCode.allCodes -> {
                            // The dialog's callback restarts sign-in for the view model's account.
                            ReAuthHelper.showErrorDialog(this, binding.root, resource.errorCode) {
                                ReAuthHelper.startRestartWithEmail(this, settingViewModel.accountId, settingViewModel.accountName, false)
                            }
                            return@EventObserver
                        }
                    }

                    dialogHelper.showConfirmDialog(
                        this,
                        title = "", message = getString(R.string.calendar_sync_fail), isCancelable = false,
                        btnYes = getString(R.string.calendar_sync_fail_message),
                        positiveListener = { _, _ ->
                        }, negativeListener = { _, _ -> })
                }
                MpStatus.LOADING -> {
                    syncDialog?.let {
                        if (it.isShowing.not()) {
                            it.show()
                        }
                    }
                    // A null progress value is treated as 0.
                    updateSyncProgress(resource.data ?: 0)

                    LogWriter.info("CalendarSettingActivity", -1L, "calendar is being synchronized : ${resource.data}%")
                }
                else -> {}
            }
        })

        // Any countLiveData event rereads the schedule hours from preferences. The event's payload
        // is not used.
        settingViewModel.countLiveData.observe(this, EventObserver {
            refreshScheduleDescription()
        })

        // The default screen label is rebuilt from preferences whenever listLiveData emits, for
        // example after DefaultScreenDialog changes the choice.
        settingViewModel.listLiveData.observe(this, EventObserver {
            refreshDefaultScreenDescription()
        })
    }

    private fun refreshMenuDescriptions() {
        refreshDefaultScreenDescription()
        refreshScheduleDescription()
    }

    private fun resetDialogState() {
        syncDialog = null
        syncDialogBinding = null
    }

    /**
     * Example with folders of sequence 3 (subscribed), 5 and 7 and a stored id of 9: no folder
     * matches, the non-subscribed folders 5 and 7 remain, and 5 is chosen. If every folder is
     * subscribed, ifEmpty falls back to the full list.
     */
    private fun selectDefaultFolder(folders: List<MpCalendarFolder>?) {
        folders ?: return

        // Prefer the stored default; otherwise the lowest sequence, non-subscribed folders first
        val defaultFolder = folders.find { it.sequence == accountPrefs.defaultCalendar.id }
            ?: folders.filterNot(MpCalendarFolder::isSubscribed).ifEmpty { folders }.minByOrNull(MpCalendarFolder::sequence)

        // An empty list makes minByOrNull return null, so the stored default is left as it is.
        defaultFolder ?: return

        // This runs even when the stored default was found. It rewrites the preference with that
        // folder's current name, color, shared flag and write permission.
        accountPrefs.defaultCalendar = DefaultCalendar(
            id = defaultFolder.sequence,
            name = defaultFolder.displayName,
            color = defaultFolder.color,
            isShared = defaultFolder.isSubscribed,
            isWritable = defaultFolder.privilege.writable
        )
    }

    /**
     * WEEKLY, DAILY and AGENDA get their own labels. Every other value, monthly included, shows
     * the monthly label.
     */
    private fun refreshDefaultScreenDescription() {
        val description = when (accountPrefs.defaultScreen) {
            CalendarDisplayType.WEEKLY -> getString(R.string.calendar_default_weekly)
            CalendarDisplayType.DAILY -> getString(R.string.calendar_default_daily)
            CalendarDisplayType.AGENDA -> getString(R.string.calendar_default_agenda)
            else -> getString(R.string.calendar_default_monthly)
        }

        binding.setvDefaultScreen.setMenuDescription(description)
    }

    private fun refreshScheduleDescription() {
        val start = formatTime(accountPrefs.calendarScheduleDisplayStart)
        val end = formatTime(accountPrefs.calendarScheduleDisplayEnd)
        binding.setvScheduleDisplay.setMenuDescription(resources.getString(R.string.calendar_hour_schedule_display, start, end))
    }

    /**
     * The caller passes the syncToken of the last folder in the list, read as epoch milliseconds.
     * A null or zero value leaves the row's existing description unchanged.
     */
    private fun updateSyncTimeDescription(timeMillis: Long?) {
        println("probe :: timeMillis : $timeMillis")
        if (timeMillis == null || timeMillis == 0L) return

        val syncDateTime = DateTime(timeMillis)
        binding.setvSync.setMenuDescription(formatDateTime(syncDateTime, 3))
    }

    /**
     * A progress of 45 sets the bar to 45 and the text to "(45%)". Both calls are ignored when no
     * sync dialog is bound.
     */
    private fun updateSyncProgress(progress: Int) {
        syncDialogBinding?.progressBar?.progress = progress
        syncDialogBinding?.messageText?.text = String.format("(%d%%)", progress)
    }

    /**
     * Back closes the screen and then plays the right-slide transition. The toolbar's nav icon
     * goes through the same path.
     */
    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    /**
     * Opening a sub-screen plays the left transition. The right transition is used on the way
     * back.
     */
    private fun setupClickListeners() {
        binding.setvDefaultScreen.setOnSingleClickListener {
            DefaultScreenDialog()
                .setArgs(DefaultScreenDialog.Args(accountPrefs.defaultScreen))
                .show(supportFragmentManager, DefaultScreenDialog::class.java.simpleName)
        }
        binding.setvSync.setOnSingleClickListener {
            showSyncConfirmDialog()
        }
        binding.setvScheduleDisplay.setOnSingleClickListener {
            startActivity(Intent(this, CalendarScheduleDisplayActivity::class.java))
            applyLeftTransition()
        }
        binding.setvScheduleReminder.setOnSingleClickListener {
            CalendarReminderSettingActivity.launch(this)
            applyLeftTransition()
        }
    }

    private fun showSyncConfirmDialog() {
        // Confirming only builds the non-cancelable progress dialog and starts the load. The
        // dialog stays hidden until the first LOADING state arrives.
        dialogHelper.showConfirmDialog(this, "",
            btnYes = getString(R.string.comm_dialog_confirm),
            btnNo = getString(R.string.comm_dialog_cancel),
            message = String.format("%s\n%s", resources.getString(R.string.calendar_sync_info), resources.getString(R.string.calendar_sync_question)),
            positiveListener = { _, _ ->
                syncDialogBinding = CalendarSyncBinding.inflate(this.layoutInflater)
                syncDialog = AlertDialog.Builder(this)
                    .setView(syncDialogBinding!!.root)
                    .setCancelable(false)
                    .create()
                settingViewModel.loadResource()
            }, negativeListener = { _, _ -> })

    }

    /**
     * The action bar is styled and given an up arrow, but the click handling sits on the custom
     * toolbar's icon view.
     */
    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.titleText.text = getString(R.string.settings_calendar)

        UiHelper.setStatusBarStyle(this)

        // A null outline provider removes the app bar's elevation shadow.
        binding.appBar.setOutlineProvider(null)

        // toolbar nav 버튼 onClick
        binding.toolbar.iconView.setOnClickListener {
            // Routing through the dispatcher runs the handler registered in setupBackHandler
            // rather than finishing directly.
            onBackPressedDispatcher.onBackPressed()
        }
    }

}
