/*
 * Settings screen for one account's services: reloading the address book, syncing the calendar,
 * picking the default calendar screen, setting schedule display hours and opening reminder
 * settings. initViews fills every label from AccountPreferences and binds the clicks, and
 * onBindingReady subscribes to the view model's events. Address reload and calendar sync follow
 * the same path. A confirm dialog leads to a non-cancelable AlertDialog, which is built into
 * progressDialog but not shown, and then the view model call starts. LOADING events show that
 * dialog and move its progress, while SUCCESS and ERROR dismiss it, clear it through resetDialogs
 * and store a refresh time that feeds the menu descriptions.
 */
package com.dallanor.aeolos.ui.setting.v2.service

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.calendar6.CalendarDisplayType
import app.config.ErrorCode
import app.databinding.CalendarSyncBinding
import app.databinding.ReloadContactBinding
import app.databinding.SettingsBaseBinding
import app.dialog.DefaultScreenDialog
import app.log.LogWriter
import app.prefs.AccountPreferences
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.util.DateFormatter
import app.util.addOnBackPressedHandler
import app.util.applyLeftTransition
import app.util.applyRightTransition
import app.util.setOnSingleClickListener
import app.util.showErrorToast
import app.util.showToastResource
import app.viewmodel3.MailSettingsViewModel
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.setting.calendar.CalendarScheduleDisplayActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.calendar.CalendarReminderSettingActivity
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceSettingActivity() : BaseActivity<SettingsBaseBinding, MailSettingsViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_contact_setting

    /**
     * Returns the delegate-backed view model declared just below; the Koin viewModel delegate
     * resolves lazily on first access, so declaring it after this override is fine.
     */
    override fun createViewModel(): MailSettingsViewModel = syncViewModel
    private val syncViewModel: MailSettingsViewModel by viewModel()

    private val accountPrefs: AccountPreferences by inject()

    /**
     * One slot shared by the address reload and the calendar sync; null when neither is in flight,
     * so the observers' ?.let blocks skip all dialog handling for events that arrive without one.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Kept so updateProgress can write the percentage into the reload dialog's title; resetDialogs
     * clears it with progressDialog.
     */
    private var refreshDialogBinding: ReloadContactBinding? = null
    /**
     * Assigned when the sync dialog is built; nothing in this class reads it back.
     */
    private var syncDialogBinding: CalendarSyncBinding? = null

    fun setupViews() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.includedProfile.setTitle(getString(R.string.setting_service))
        UiHelper.setStatusBarStyle(this)

        // With no outline provider the app bar casts no elevation shadow.
        binding.appBar.outlineProvider = null
        // Routes the header icon through the back dispatcher so it runs the same handler as system
        // back: finish plus the right transition.
        binding.includedProfile.iconView.setOnClickListener { onHeaderClick(it) }
    }

    override fun initViews() {
        setupViews()
        setupBackHandler()

        updateDefaultLabel()
        updateScheduleDescription()
        // These two go through wrappers that catch IndexOutOfBoundsException, so a failure while
        // building either description only logs instead of breaking screen setup.
        updateAddressSafely()
        updateCalendarSafely()

        bindClickListeners()
    }

    override fun onBindingReady() {
        // The address book reload (reloadContacts) reports here.
        syncViewModel.reloadResult.observe(
            this,
            EventObserver { resource ->
                when (resource.status) {
                    MpStatus.SUCCESS -> {

                        // Dismiss only if LOADING ever showed it, then drop the references so the
                        // next reload builds a fresh dialog.
                        progressDialog?.let { dialog ->
                            if (dialog.isShowing) dialog.dismiss()
                            resetDialogs()
                        }

                        // Stores the completion time, formatted with mode 3, which
                        // updateAddressDescription reads straight back to refresh the menu text.
                        accountPrefs.addressRefreshTime = DateFormatter.formatDateTime(
                            DateTime(), 3
                        )
                        updateAddressDescription()

                        showToastResource(R.string.setting_refresh_address_finished)
                    }

                    MpStatus.ERROR -> {
                        // Account-related codes lead to the re-auth dialog; its callback restarts
                        // sign-in using the account id and email stored in preferences.
                        if (ErrorCode.accountErrorCodes.contains(resource.errorCode)) {
                            ReAuthHelper.showErrorDialog(
                                this, binding.root, resource.errorCode
                            ) {
                                ReAuthHelper.startRestartWithEmail(
                                    this,
                                    accountPrefs.accountId,
                                    accountPrefs.accountEmail,
                                    false
                                )
                            }
                        } else {
                            // Any other error gets a toast and the progress dialog is closed and
                            // cleared.
                            showErrorToast(resource.errorCode)
                            progressDialog?.let { dialog ->
                                if (dialog.isShowing) dialog.dismiss()
                                resetDialogs()
                            }
                        }
                    }

                    MpStatus.LOADING -> {
                        progressDialog?.let { dialog ->
                            if (!dialog.isShowing) dialog.show()
                            // Only values 1 to 100 reach the bar, so a LOADING event with null or
                            // 0 just shows the dialog; for example 42 updates the bar and title,
                            // 150 is ignored.
                            resource.data?.takeIf { it in 1..100 }?.let { updateProgress(it) }
                        }
                    }

                    else -> Unit
                }
            }
        )

        // The calendar sync (loadFolderCount) reports here.
        syncViewModel.folderCountResult.observe(this, EventObserver { resource ->
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    progressDialog?.let { dialog ->
                        if (dialog.isShowing) dialog.dismiss()
                        resetDialogs()
                    }
                    // Same success handling as the reload, but it writes calendarRefreshTime and
                    // refreshes the sync menu item instead.
                    accountPrefs.calendarRefreshTime = DateFormatter.formatDateTime(DateTime(), mode = 3)
                    updateCalendarDescription()
                    showToastResource(R.string.calendar_sync_success)
                    LogWriter.info("ServiceSettingActivity", -1L, "calendar sync success")
                }
                MpStatus.ERROR -> {
                    LogWriter.warning("ServiceSettingActivity", -1L, "calendar failed to sync")

                    progressDialog?.let { dialog ->
                        if (dialog.isShowing) dialog.dismiss()
                        resetDialogs()
                    }
                    val errorCode =  resource.errorCode

                    // The two specific codes are tested before the allCodes membership check, so
                    // they get their own toast even if allCodes also lists them.
                    when {
                        errorCode == ErrorCode.MESSAGE_WORKING_FAILED_ALREADY_IN_PROGRESS -> {
                            showToastResource(R.string.app_working_failed_already_in_progress)
                        }
                        errorCode == ErrorCode.NET_CONN_ERROR -> {
                            showToastResource(R.string.app_network_connection_failed)
                        }
                        errorCode in ErrorCode.allCodes -> {
                            ReAuthHelper.showErrorDialog(this, binding.root, resource.errorCode) {
                                // Unlike the reload path, this restart takes the account id and
                                // token from the view model, not from preferences.
                                ReAuthHelper.startRestartWithEmail(
                                    this,
                                    syncViewModel.accountId,
                                    syncViewModel.userToken,
                                    false
                                )
                            }
                        }
                        else -> { // FAILED
                            // Fallback for codes outside every list: a non-cancelable confirm
                            // dialog whose two buttons do nothing beyond closing it.
                            dialogHelper.showConfirmDialog(
                                this,
                                "",
                                getString(R.string.calendar_sync_fail_message),
                                message = getString(R.string.calendar_sync_fail),
                                positiveListener = { _, _ -> },
                                negativeListener = { _, _ -> },
                                isCancelable = false)
                        }
                    }
                }
                MpStatus.LOADING -> {
                    progressDialog?.let { dialog ->
                        if (!dialog.isShowing) dialog.show()
                    }
                    // Here null becomes 0 and every value is passed on without a range check, then
                    // logged as a percentage.
                    updateProgress(resource.data?: 0)
                    LogWriter.info("ServiceSettingActivity", -1L, "calendar is being synchronized : ${resource.data}%")
                }

                else -> Unit
            }
        })

        // Refreshes the schedule hours text from preferences whenever the view model reports saved
        // settings.
        syncViewModel.settingsSaved.observe(this, EventObserver {
            updateScheduleDescription()
        })

        // Re-reads the default screen from preferences so the label follows the new choice.
        syncViewModel.defaultScreenChanged.observe(this, EventObserver {
            updateDefaultLabel()
        })
    }

    /**
     * Registered as a property initializer so registration happens while the activity is being
     * created, before it is started, as the Activity Result API requires.
     */
    private val scheduleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCalendarResult(result)
    }

    private fun onHeaderClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Any value other than weekly, daily or agenda, monthly included, shows the monthly label.
     */
    private fun updateDefaultLabel() {
        val label = when (accountPrefs.defaultScreen) {
            CalendarDisplayType.WEEKLY -> getString(R.string.calendar_default_weekly)
            CalendarDisplayType.DAILY -> getString(R.string.calendar_default_daily)
            CalendarDisplayType.AGENDA -> getString(R.string.calendar_default_agenda)
            else -> getString(R.string.calendar_default_monthly)
        }
        binding.setvDefaultScreen.setMenuStatusLabel(label)
    }

    private fun updateScheduleDescription() {
        // Both ends come from preferences and fill the two placeholders of the schedule display
        // string.
        val startTime = DateFormatter.formatTime(accountPrefs.calendarScheduleDisplayStart)
        val endTime = DateFormatter.formatTime(accountPrefs.calendarScheduleDisplayEnd)

        val desc = resources.getString(R.string.calendar_hour_schedule_display, startTime, endTime)
        binding.setvScheduleDisplay.setMenuDescription(desc)
    }

    private fun onCalendarResult(result: ActivityResult) {
        // A cancelled or failed return leaves the current description untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            updateScheduleDescription()
        }
    }

     private fun updateAddressSafely() {
        try {
            updateAddressDescription()
        } catch (e: IndexOutOfBoundsException) {
            // Both wrappers log the same tag and message, so the log line does not tell which
            // description failed.
            LogWriter.error("ContactSettingsActivity", -1L, "Refresh Address!!\n")
        }
    }

    private fun updateCalendarSafely() {
        try {
            updateCalendarDescription()
        } catch (e: IndexOutOfBoundsException) {
            LogWriter.error("ContactSettingsActivity", -1L, "Refresh Address!!\n")
        }
    }

    private fun bindClickListeners() {
        binding.itemSixth.setOnClickListener { onRefreshAddressClick(it) }

        binding.setvDefaultScreen.setOnSingleClickListener {
            // Opens the chooser seeded with the current default, tagged by the dialog's simple
            // class name in the fragment manager.
            val args = DefaultScreenDialog.Args(accountPrefs.defaultScreen)
            DefaultScreenDialog()
                .setArgs(args)
                .show(
                    supportFragmentManager,
                    DefaultScreenDialog::class.java.simpleName
                )
        }

        binding.setvSyncCalendar.setOnSingleClickListener {
            showSyncCalendarDialog()
        }

        binding.setvScheduleDisplay.setOnSingleClickListener {
            // Launched through scheduleLauncher so onCalendarResult sees the result code; the
            // reminder screen below is started without a result callback.
            scheduleLauncher.launch(Intent(this, CalendarScheduleDisplayActivity::class.java))
            applyLeftTransition()
        }

        binding.setvScheduleReminder.setOnSingleClickListener {
            CalendarReminderSettingActivity.launch(this)
            applyLeftTransition()
        }
    }

    private fun setupBackHandler() =
        addOnBackPressedHandler {
            // Finishes with the right transition, the mirror of the left transition used when
            // opening sub-screens.
            finish()
            applyRightTransition()
        }

    private fun updateAddressDescription() {
        val refreshDate = accountPrefs.addressRefreshTime
        // An empty stored time, as before any reload has finished, leaves the item's description
        // and height as the layout set them.
        if (refreshDate.isNotEmpty()) {
            // Formatting with "%s" returns the stored text unchanged before it fills the refresh
            // string.
            val reloadInfo = String.format("%s", refreshDate)
            val message = reloadInfo.let { getString(R.string.setting_account_refresh, it) }
            binding.itemSixth.setMenuDescription(message)
            // The height comes from an integer resource so the item has room for the added
            // description line.
            binding.itemSixth.setMenuHeight(resources.getInteger(R.integer.setting_desc_height))
        }
    }

    private fun onRefreshAddressClick(view: View) =showRefreshAddressDialog()

    private fun showRefreshAddressDialog() {
        dialogHelper.showConfirmDialog(
            this,
            "",
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel),
            getString(R.string.setting_refresh_address_confirm),
            { _, _ -> onRefreshAddressConfirm() },
            { _, _ -> onRefreshAddressCancel() }
        )
    }

    private fun onRefreshAddressConfirm() {
        // The dialog is created but not shown; the first LOADING event shows it, and if none
        // arrives SUCCESS finds it hidden and only clears it.
        progressDialog = AlertDialog.Builder(this).apply {
            val dialogBinding = ReloadContactBinding.inflate(layoutInflater)
            setView(dialogBinding.root)
            refreshDialogBinding = dialogBinding
            setCancelable(false)
        }.create()
        // Starts the reload with the stored account id; the outcome arrives through reloadResult
        // in onBindingReady.
        syncViewModel.reloadContacts(accountId = accountPrefs.accountId)
    }

    /**
     * Cancelling starts nothing, and no progress dialog has been built at that point.
     */
    private fun onRefreshAddressCancel() { }

    private fun updateCalendarDescription() {
        val refreshDate = accountPrefs.calendarRefreshTime
        if (refreshDate.isNotEmpty()) {
            val reloadInfo = String.format("%s", refreshDate)
            val message = reloadInfo.let { getString(R.string.setting_account_refresh, it) }
            binding.setvSyncCalendar.setMenuDescription(message)
            binding.setvSyncCalendar.setMenuHeight(resources.getInteger(R.integer.setting_desc_height))
        }
    }

    private fun showSyncCalendarDialog() {
        dialogHelper.showConfirmDialog(
            this,
            "",
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel),
            String.format(
                "%s\n%s",
                getString(R.string.calendar_sync_info),
                getString(R.string.calendar_sync_question)
            ),
            { _, _ -> onSyncConfirm() },
            { _, _ -> onSyncCancel() }
        )
    }

    private fun onSyncConfirm() {
        // Same pattern as the reload: a hidden non-cancelable dialog, then the request, with
        // results arriving through folderCountResult.
        progressDialog = AlertDialog.Builder(this).apply {
            val dialogBinding = CalendarSyncBinding.inflate(layoutInflater)
            setView(dialogBinding.root)
            syncDialogBinding = dialogBinding
            setCancelable(false)
        }.create()
        syncViewModel.loadFolderCount()
    }

    private fun onSyncCancel() { }

    /**
     * Sets the bar found by id in whatever progressDialog currently holds; the safe calls skip it
     * when no dialog exists or the id is not in its view.
     */
    private fun updateProgress(progress: Int) {
        // Refresh Dialog
        progressDialog?.findViewById<ProgressBar>(R.id.pb_reload_contact)?.progress = progress
        // The percentage title is written only while a reload dialog binding is held.
        refreshDialogBinding?.let { binding ->
            binding.titleText.text = String.format(
                resources.getString(R.string.setting_refresh_address_percentage), progress
            )
        }
    }

    /**
     * Called after each success or error that closes a dialog, so stale events cannot touch a
     * finished dialog.
     */
    private fun resetDialogs() {
        progressDialog = null
        refreshDialogBinding = null
    }

    companion object
}
