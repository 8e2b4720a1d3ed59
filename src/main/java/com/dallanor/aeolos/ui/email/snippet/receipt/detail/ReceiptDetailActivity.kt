/*
 * Shows the read-receipt details for one message and lets the user withdraw or cancel for everyone
 * or for selected recipients, each after a confirmation dialog. launch passes the message id and
 * folder row id as extras, and the view model receives them through Koin parameters.
 * onBindingReady observes the view model's streams: receipt messages fill the adapter, finishing a
 * full withdraw or reminder closes the screen, and per-recipient results reload the list. Error
 * codes choose between a toast and a dialog. The receipt observer writes to detailAdapter, so
 * setupAdapter must have run before that observer fires.
 */
package com.dallanor.aeolos.ui.email.snippet.receipt.detail

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import com.dallanor.aeolos.ui.email.bodies.receipt.ReceiptBodyActivity
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.databinding.ReceiptDetailBinding
import inbox.ReceiptDetailAdapter
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applySlideDownReverseTransition
import util.applySlideUpTransition
import util.merge
import util.showErrorToast
import util.showToast

class ReceiptDetailActivity : BaseActivity<ReceiptDetailBinding, ReadReceiptDetailViewModel>() {

    /**
     * The parameters are positional, so the message id must stay first. Missing extras fall back
     * to 0 for the message id and -1 for the folder row id.
     */
    private val vm: ReadReceiptDetailViewModel by viewModel {
        parametersOf(
            intent.getLongExtra("messageId", 0L),
            intent.getLongExtra("folderRowId", -1L)
        )
    }
    /**
     * Assigned only in setupAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailAdapter: ReceiptDetailAdapter

    companion object Factory {
        /**
         * The extra keys must match the ones the view model factory reads above. With
         * FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused rather
         * than a second one being created.
         */
        fun launch(activity: Activity, messageId: Long, folderRowId: Long) {
            val intent = Intent(activity, ReceiptDetailActivity::class.java).apply {
                putExtra("messageId", messageId)
                putExtra("folderRowId", folderRowId)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivity(intent)
            // Slide-up entry, paired with the slide-down exit in the back handler.
            activity.applySlideUpTransition()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_receipt_detail

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        setupAdapter()
    }

    override fun onBindingReady() {
        // withdrawMode changes only when the settings resource carries data. Otherwise it keeps
        // its previous value, which the withdraw dialogs read for their message text.
        vm.getReadWriteSetting().observe(this) { resource ->
            resource.data?.let { settings ->
                vm.withdrawMode = vm.parseWithdrawMode(settings.replyTo)
            }
        }
        // Null messages are skipped, so the list keeps its last items.
        merge(vm.getReceiptMessage()).observe(this) { msg ->
            msg ?: return@observe
            detailAdapter.setItems(msg.readReceipts)
        }

        // Finishing a full withdraw leaves the screen through the dispatcher, so the registered
        // back handler and its exit transition run.
        vm.getWithdrawDone().observe(this) {
            onBackPressedDispatcher.onBackPressed()
        }

        // A per-recipient withdraw keeps the screen open and reloads receipts so the list reflects
        // the change.
        vm.getRecipientWithdrawDone().observe(this) {
            vm.loadReceipt()
        }

        vm.getReminderSent().observe(this) {
            onBackPressedDispatcher.onBackPressed()
        }

        vm.getIndividualWithdrawn().observe(this) {
            vm.loadReceipt()
        }

        // Opens the message body with the view model's own message id and row id.
        vm.getRefreshEvents().observe(this, EventObserver {
            ReceiptBodyActivity.start(this, vm.messageId, vm.rowId)
        })

        // 0: withdraw all, 1: cancel all scheduled
        vm.getActionEvents().observe(this, EventObserver { action ->
            when (action) {
                // Action values other than 0 and 1 are ignored.
                0 -> showWithdrawAllDialog()
                1 -> showCancelAllDialog()
            }
        })

        // Any non-null stats trigger a receipt reload, so calling loadReceiptStats from the error
        // paths below ends in a list refresh.
        vm.getReceiptStats().observe(this, ObserverAdapter { stats ->
            stats ?: return@ObserverAdapter
            vm.loadReceipt()
        })

        vm.getErrorCode().observe(this, EventObserver { errorCode ->
            when (errorCode) {
                // Network errors only show a toast and do not reload.
                ErrorCode.NETWORK_IF_ERROR ->
                    this@ReceiptDetailActivity.showErrorToast(errorCode)
                // These two codes show a non-cancelable dialog with only a confirm button.
                // Confirming reloads stats, and through the stats observer the receipts.
                50200012,
                50200013 -> {
                    val msg = ErrorCode.toMessage(this@ReceiptDetailActivity, errorCode)
                    dialogHelper.showConfirmDialog(
                        context = this@ReceiptDetailActivity,
                        title = "",
                        btnYes = resources.getString(R.string.comm_dialog_confirm),
                        message = msg,
                        positiveListener = { _, _ -> vm.loadReceiptStats() },
                        negativeListener = { _, _ -> },
                        isCancelable = false
                    )
                }
                else -> {
                    // Every other code shows a generic failure toast and retries the stats load at
                    // once.
                    showToast(this@ReceiptDetailActivity, R.string.app_working_failed)
                    vm.loadReceiptStats()
                }
            }
        })
    }

    /**
     * Hands the base class the same Koin-provided instance this activity uses, so both share one
     * view model.
     */
    override fun createViewModel(): ReadReceiptDetailViewModel = vm

    private fun setupAdapter() {
        detailAdapter = ReceiptDetailAdapter().also { adapter ->
            adapter.listener = object : ReceiptDetailAdapter.OnRecipientActionListener {
                // Selections from the read list lead to cancelling the schedule for those
                // recipients.
                override fun onReadListSelected(recipients: List<String>) {
                    showCancelScheduleDialog(recipients)
                }
                // Selections from the unread list lead to withdrawing from those recipients.
                override fun onUnreadListSelected(recipients: List<String>) {
                    showIndividualWithdrawDialog(recipients)
                }
            }
        }
        binding.itemList.apply {
            adapter = detailAdapter
            // With no item animator, setItems replacing the list does not animate changes.
            itemAnimator = null
        }
    }

    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applySlideDownReverseTransition()
        }
    }

    private fun showWithdrawAllDialog() {
        // The wording depends on withdrawMode, which is taken from the read/write setting.
        val message = resources.getString(vm.withdrawMode.allWithdrawRes)
        dialogHelper.showConfirmDialog(
            context = this@ReceiptDetailActivity,
            title = "",
            btnYes = getString(R.string.comm_dialog_confirm),
            btnNo = getString(R.string.comm_dialog_cancel),
            message = message,
            positiveListener = { _, _ -> vm.withdrawAll() },
            negativeListener = { _, _ -> }
        )
    }

    /**
     * Confirming calls sendReminder, whose completion event closes the screen.
     */
    private fun showCancelAllDialog() {
        val message = resources.getString(R.string.snippet_receipt_cancel_schedule_all)
        dialogHelper.showConfirmDialog(
            context = this@ReceiptDetailActivity,
            title = "",
            btnYes = getString(R.string.comm_dialog_cancel_all),
            btnNo = getString(R.string.comm_dialog_cancel),
            message = message,
            positiveListener = { _, _ -> vm.sendReminder() },
            negativeListener = { _, _ -> }
        )
    }

    /**
     * Confirming applies sendReminderTo only to the recipients selected in the adapter.
     */
    private fun showCancelScheduleDialog(recipients: List<String>) {
        val message = resources.getString(R.string.snippet_receipt_cancel_schedule)
        dialogHelper.showConfirmDialog(
            context = this@ReceiptDetailActivity,
            title = "",
            btnYes = getString(R.string.comm_dialog_confirm),
            btnNo = getString(R.string.comm_dialog_cancel),
            message = message,
            positiveListener = { _, _ -> vm.sendReminderTo(recipients) },
            negativeListener = { _, _ -> }
        )
    }

    private fun showIndividualWithdrawDialog(recipients: List<String>) {
        val message = resources.getString(vm.withdrawMode.individualWithdrawRes)
        dialogHelper.showConfirmDialog(
            context = this@ReceiptDetailActivity,
            title = "",
            btnYes = getString(R.string.comm_dialog_confirm),
            btnNo = getString(R.string.comm_dialog_cancel),
            message = message,
            positiveListener = { _, _ -> vm.withdrawRecipients(recipients) },
            negativeListener = { _, _ -> }
        )
    }

    fun setupToolbar() {
        val toolbar = binding.inReceiptDetailToolbar.toolbar
        setSupportActionBar(toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark)
        UiHelper.setStatusBarStyle(this)

        // Without an outline provider the app bar casts no elevation shadow.
        binding.appBar.setOutlineProvider(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon goes through the dispatcher, so it takes the same path as a
        // system back press.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
