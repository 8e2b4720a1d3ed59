package com.dallanor.aeolos.ui.email.snippet.receipt.detail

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
     * Resolved lazily on the main thread only. The intent extras are read once, on first access: a
     * missing messageId becomes 0 and a missing folderRowId becomes -1.
     */
    private val vm: ReadReceiptDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        fn.a_2.a(
            this,
            null,
            null,
            { dn.a_2.c.a(this, this) },
            ReadReceiptDetailViewModel::class,
            {
                sn.b_2.b(
                    intent.getLongExtra("messageId", 0L),
                    intent.getLongExtra("folderRowId", -1L)
                )
            }
        )
    }
    private lateinit var detailAdapter: ReceiptDetailAdapter

    companion object Factory {
        fun launch(activity: Activity, messageId: Long, folderRowId: Long) {
            val intent = Intent(activity, ReceiptDetailActivity::class.java).apply {
                putExtra("messageId", messageId)
                putExtra("folderRowId", folderRowId)
                // If this activity is already on top, that instance is reused rather than a second
                // copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivity(intent)
            // Called after startActivity so the slide-up animation applies to this launch.
            activity.applySlideUpTransition()
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_receipt_detail

    /**
     * detailAdapter is lateinit. setupAdapter must run before any receipt message reaches the
     * observer, or setItems throws.
     */
    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        setupAdapter()
    }

    override fun onBindingReady() {
        vm.readWriteSettingLive.observe(this) { resource ->
            resource.data?.let { settings ->
                vm.withdrawScope = vm.parseWithdrawMode(settings.replyTo)
            }
        }
        // A null message is skipped, so the last shown list stays in place.
        merge(vm.receiptMessageLive).observe(this) { msg ->
            msg ?: return@observe
            detailAdapter.setItems(msg.readReceipts)
        }

        // A completed withdraw-all leaves the screen through the back dispatcher, so the
        // slide-down exit in setupBackHandler still runs.
        vm.withdrawDoneLive.observe(this) {
            onBackPressedDispatcher.onBackPressed()
        }

        // A per-recipient result reloads the list instead of closing the screen.
        vm.recipientWithdrawDoneLive.observe(this) {
            vm.loadReceipt()
        }

        vm.reminderSentLive.observe(this) {
            onBackPressedDispatcher.onBackPressed()
        }

        vm.individualWithdrawnLive.observe(this) {
            vm.loadReceipt()
        }

        vm.refreshEventsLive.observe(this, EventObserver {
            ReceiptBodyActivity.launch(this, vm.messageId, vm.rowId)
        })

        // 0: withdraw all, 1: cancel all scheduled
        vm.actionEventsLive.observe(this, EventObserver { action ->
            when (action) {
                0 -> showWithdrawAllDialog()
                1 -> showCancelAllDialog()
            }
        })

        // A null stats value is ignored. Any non-null stats, including those fetched after an
        // error, trigger a receipt reload.
        vm.receiptStatsLive.observe(this, ObserverAdapter { stats ->
            stats ?: return@ObserverAdapter
            vm.loadReceipt()
        })

        vm.errorCodeLive.observe(this, EventObserver { errorCode ->
            when (errorCode) {
                50000014 ->
                    showErrorToast(this@ReceiptDetailActivity, errorCode)
                // These two codes show a dialog that cannot be dismissed. Only confirming it
                // refreshes the stats.
                50200012,
                50200013 -> {
                    val msg = ErrorCode.toMessage(this@ReceiptDetailActivity, errorCode)
                    dialogHelper.showConfirmDialog(
                        activity = this@ReceiptDetailActivity,
                        title = "",
                        confirmBtnStr = resources.getString(R.string.comm_dialog_confirm),
                        message = msg,
                        onConfirmSelected = { _, _ -> vm.loadReceiptStats() },
                        onCanceled = { _, _ -> },
                        isCancelable = false
                    )
                }
                else -> {
                    // Any other code shows a generic failure toast and refreshes the stats so the
                    // screen recovers.
                    showToast(this@ReceiptDetailActivity, R.string.app_working_failed)
                    vm.loadReceiptStats()
                }
            }
        })
    }

    override fun createViewModel(): ReadReceiptDetailViewModel = vm

    private fun setupAdapter() {
        detailAdapter = ReceiptDetailAdapter().also { adapter ->
            adapter.listener = object : ReceiptDetailAdapter.OnRecipientActionListener {
                // Selecting the read list opens the cancel-schedule dialog. Selecting the unread
                // list opens the individual withdraw dialog.
                override fun onReadListSelected(recipients: List<String>) {
                    showCancelScheduleDialog(recipients)
                }
                override fun onUnreadListSelected(recipients: List<String>) {
                    showIndividualWithdrawDialog(recipients)
                }
            }
        }
        binding.itemList.apply {
            adapter = detailAdapter
            // Without an item animator, full list replacements from setItems show without change
            // animations.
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
        // The message text depends on withdrawScope, which is replaced each time read/write
        // settings arrive.
        val message = resources.getString(vm.withdrawScope.allWithdrawRes)
        dialogHelper.showConfirmDialog(
            activity = this@ReceiptDetailActivity,
            title = "",
            confirmBtnStr = getString(R.string.comm_dialog_confirm),
            cancelBtnStr = getString(R.string.comm_dialog_cancel),
            message = message,
            onConfirmSelected = { _, _ -> vm.withdrawAll() },
            onCanceled = { _, _ -> }
        )
    }

    private fun showCancelAllDialog() {
        val message = resources.getString(R.string.snippet_receipt_cancel_schedule_all)
        dialogHelper.showConfirmDialog(
            activity = this@ReceiptDetailActivity,
            title = "",
            confirmBtnStr = getString(R.string.comm_dialog_cancel_all),
            cancelBtnStr = getString(R.string.comm_dialog_cancel),
            message = message,
            onConfirmSelected = { _, _ -> vm.sendReminder() },
            onCanceled = { _, _ -> }
        )
    }

    private fun showCancelScheduleDialog(recipients: List<String>) {
        val message = resources.getString(R.string.snippet_receipt_cancel_schedule)
        dialogHelper.showConfirmDialog(
            activity = this@ReceiptDetailActivity,
            title = "",
            confirmBtnStr = getString(R.string.comm_dialog_confirm),
            cancelBtnStr = getString(R.string.comm_dialog_cancel),
            message = message,
            onConfirmSelected = { _, _ -> vm.sendReminderTo(recipients) },
            onCanceled = { _, _ -> }
        )
    }

    private fun showIndividualWithdrawDialog(recipients: List<String>) {
        val message = resources.getString(vm.withdrawScope.individualWithdrawRes)
        dialogHelper.showConfirmDialog(
            activity = this@ReceiptDetailActivity,
            title = "",
            confirmBtnStr = getString(R.string.comm_dialog_confirm),
            cancelBtnStr = getString(R.string.comm_dialog_cancel),
            message = message,
            onConfirmSelected = { _, _ -> vm.withdrawRecipients(recipients) },
            onCanceled = { _, _ -> }
        )
    }

    fun setupToolbar() {
        val toolbar = binding.inReceiptDetailToolbar.tbApp
        setSupportActionBar(toolbar)
        UiHelper.setupActionBar(this, supportActionBar, hideTitle = true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark)
        UiHelper.setupStatusBar(this)

        // A null outline provider drops the app bar's elevation shadow.
        binding.appBar.setOutlineProvider(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar close button goes through the dispatcher so it shares the back handler's
        // finish and transition.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
