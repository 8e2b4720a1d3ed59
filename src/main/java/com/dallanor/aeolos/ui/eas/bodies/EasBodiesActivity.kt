/*
 * Shows one approval document and lets the user act on it. The document id and isAction flag
 * arrive as intent extras, which feed the Koin view model. initViews either blocks the screen with
 * a domain dialog or attaches the content, approval-line and inspector fragments and starts
 * loading. onBindingReady observes the view model: document state fills the header, while file and
 * action results go to error dialogs, re-authentication, a toast or a self-relaunch. needsRefresh
 * and the notification extra decide in finish whether EasActivity is brought back and told to
 * refresh.
 */
package com.dallanor.aeolos.ui.eas.bodies

import app.account.SimpleDialogFragment
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewOutlineProvider
import androidx.fragment.app.FragmentManager
import approval3.AppViewModel
import app.eas2.EasApprovalLineFragment
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.dallanor.aeolos.model.v2.eas.MpEasApprovalActionParam
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import app.common.enums.DocumentActionType
import com.dallanor.aeolos.ui.eas.EasActivity
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.eas.bodies.EasBodiesFragment
import app.databinding.MainContentBinding
import app.ui.dialog.ApprovalActionDialog
import app.ui.dialog.ApprovalCommentDialog
import app.ui.dialog.ApprovalCommentDialog.Param as ApprovalParam
import app.ui.dialog.ApprovalCommentDialog.Companion.ApprovalCommentAction
import app.ui.dialog.ApproveLineDialog
import app.inspector.EasInspectorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.support2.DeepLinkUtils.DeepLinkData
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addFragment
import util.applyLeftTransition
import util.applyRightTransition
import util.format
import util.replaceFragment
import util.setOnSingleClickListener
import util.setVisible
import util.setVisibleAll
import util.showErrorToast
import util.showToastResource
import util.styledPositionText
import util.transaction

class EasBodiesActivity : BaseActivity<MainContentBinding, AppViewModel>() {


    /**
     * Entry points for opening this screen; both put the document id under "renneRenRowId" and the
     * isAction flag that the view model receives.
     */
    companion object Navigator {
        val TAG = "EasBodiesActivity"
        /**
         * Boxes whose documents open in action mode; launch sets isAction to true only for these
         * four, e.g. UNREAD_APPROVALS gives true and any other box gives false.
         */
        private val ACTION_BOXES =
            setOf(
                MpSystemEasBox.UNREAD_APPROVALS,
                MpSystemEasBox.APPROVALS_OPENED,
                MpSystemEasBox.APPROVALS_OPENED_ON_PROGRESS,
                MpSystemEasBox.APPROVALS_OPENED_STANDBY
            )

        fun launch(activity: Activity, documentId: Long, boxType: MpSystemEasBox) {
            val isAction = ACTION_BOXES.contains(boxType)
            val intent = Intent(activity, EasBodiesActivity::class.java)
            intent.putExtra("renneRenRowId", documentId)
            intent.putExtra("isAction", isAction)
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
            applyLeftTransition(activity)
        }

        /**
         * Deep-link entry: fcm_notification true makes finish route back to EasActivity, and
         * easRefreshFlag starts out false.
         */
        fun launchFromLink(activity: Activity, data: DeepLinkData.EasLinkData) {
            val intent = Intent(activity, EasBodiesActivity::class.java).apply {
                putExtra("fcm_notification", true)
                putExtra("eas", true)
                putExtra("renneRenRowId", data.docId)
                putExtra("isAction", data.isAction)
                putExtra("easRefreshFlag", false)
                putExtra("domain", data.domain)
                // NEW_TASK with CLEAR_TOP lets the link open the screen outside the caller's task
                // and drops activities above an existing instance.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
            applyLeftTransition(activity)
        }
    }

    /**
     * Missing extras fall back to documentId -1 and isAction false, which are the values the view
     * model is built with.
     */
    private val viewModel: AppViewModel by viewModel {
        parametersOf(
            intent.getLongExtra("renneRenRowId", -1),
            intent.getBooleanExtra("isAction", false)
        )
    }

    // Toolbar collapse state
    private var isToolbarCollapsed = false

    // Refresh state
    private var needsRefresh = false

    // Fragment-added guards
    private var isContentFragmentAdded = false
    /**
     * The three guards are plain fields, so they reset on a new instance while the FragmentManager
     * may still hold the tagged fragments; the show methods use them to add or replace only once
     * per instance.
     */
    private var isApproveFragmentAdded = false
    private var isInspectorFragmentAdded = false

    override fun getLayoutId(): Int = R.layout.activity_eas_bodies

    override fun initViews() {
        initToolbar()

        // Carried in from a relaunch after a successful action, so the later finish still reports
        // a refresh to EasActivity.
        needsRefresh = intent.getBooleanExtra("easRefreshFlag", false)
        val domain = intent.getBooleanExtra("domain", false)

        // When "domain" is true the document is never loaded; the non-cancelable dialog leaves
        // confirm, which finishes, as the way out.
        if (domain) {
            val content = resources.getString(R.string.not_match_domain)
            val confirmText = resources.getString(R.string.comm_dialog_confirm)
            val confirmListener = DialogInterface.OnClickListener { _, _ -> finish() }
            val negativeListener = DialogInterface.OnClickListener { _, _ -> }

            dialogHelper.showConfirmDialog(
                this@EasBodiesActivity, "", confirmText, null, content, confirmListener, negativeListener,
                isCancelable = false
            )
        } else {
            initDocumentViews()
        }
    }

    /**
     * Attaches the three fragments and then asks the view model to load; results come back through
     * the observers registered in onBindingReady.
     */
    private fun initDocumentViews() {
        binding.titleText.setOnClickListener {
            showApprovalSelectDialog()
        }

        showContentsFragment()
        showApprovalLineFragment()
        showInspectorFragment()

        // The actions section opens the withhold confirmation, the same path the approver dialog's
        // withDraw callback takes.
        binding.actionsSection.setOnSingleClickListener {
            requestWithDraw()
        }

        viewModel.loadDocument()
    }

    private fun setCardOutline(hasOutline: Boolean) {
        binding.appBar.outlineProvider = if (hasOutline) ViewOutlineProvider.BACKGROUND else null
    }

    /**
     * Public and called first in initViews, before the domain check, so the toolbar is set up on
     * both paths.
     */
    fun initToolbar() {
        val toolbar = binding.summaryInclude.toolbar
        setSupportActionBar(toolbar)
        UiHelper.setActionBarStyle(this, supportActionBar)

        with(binding.summaryInclude) {
            centerIcon.setOnClickListener {
                finish()
            }

            endIcon.setOnSingleClickListener {
                showApproverDialog()
            }

            startIcon.setOnSingleClickListener {
            }
        }

        UiHelper.setStatusBarStyle(this)

        // The outline starts off; updateToolbarTitle turns it on or off as the scroll crosses the
        // threshold.
        binding.appBar.outlineProvider = null
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateToolbarTitle(
                scrollY,
                binding.titleText.measuredHeight
            )
        })
    }

    /**
     * When the tagged fragment already exists, a new instance replaces it rather than adding a
     * duplicate into the same container; the final transaction shows it in case it is hidden.
     */
    private fun showContentsFragment() {
        val fm: FragmentManager = supportFragmentManager

        if (!isContentFragmentAdded) {
            if (fm.findFragmentByTag("EasBodyContentFragment") == null) {
                addFragment(this, EasBodiesFragment.newInstance(), R.id.fl_eas_bodies, "EasBodyContentFragment")
            } else {
                replaceFragment(this, EasBodiesFragment.newInstance(), R.id.fl_eas_bodies, "EasBodyContentFragment")
            }
            isContentFragmentAdded = true
        }

        fm.transaction {
            fm.findFragmentByTag("EasBodyContentFragment")?.let { fragment ->
                show(fragment)
            }
        }
    }

    private fun showApprovalLineFragment() {
        val fm: FragmentManager = supportFragmentManager

        if (!isApproveFragmentAdded) {
            if (fm.findFragmentByTag("EasApprovalLineFragment") == null) {
                addFragment(this, EasApprovalLineFragment.newInstance(), R.id.fl_eas_approve_line, "EasApprovalLineFragment")
            } else {
                replaceFragment(this, EasApprovalLineFragment.newInstance(), R.id.fl_eas_approve_line, "EasApprovalLineFragment")
            }
            isApproveFragmentAdded = true
        }

        fm.transaction {
            fm.findFragmentByTag("EasApprovalLineFragment")?.let {
                show(it)
            }
        }
    }

    /**
     * The inspector gets hideInspectorView as a callback, so it can toggle the right frame and top
     * divider itself.
     */
    private fun showInspectorFragment() {
        val fm: FragmentManager = supportFragmentManager

        if (!isInspectorFragmentAdded) {
            if (fm.findFragmentByTag("EasInspectorFragment") == null) {
                addFragment(this, EasInspectorFragment.newInstance(::hideInspectorView), R.id.fl_eas_inspector, "EasInspectorFragment")
            } else {
                replaceFragment(this, EasInspectorFragment.newInstance(::hideInspectorView), R.id.fl_eas_inspector, "EasInspectorFragment")
            }
            isInspectorFragmentAdded = true
        }

        fm.transaction {
            fm.findFragmentByTag("EasInspectorFragment")?.let { fragment ->
                show(fragment)
            }
        }
    }

    /**
     * Swaps the large title for the toolbar title at 80% of the title's measured height; for a
     * height of 100 the threshold is 80, so scrollY 50 takes the first branch and scrollY 120 the
     * second. The isToolbarCollapsed check makes each swap run once per crossing, not on every
     * scroll event.
     */
    private fun updateToolbarTitle(scrollY: Int, statusHeight: Int) {
        val threshold = statusHeight * 0.8f

        if (scrollY < threshold) {
            if (!isToolbarCollapsed) {
                isToolbarCollapsed = true
                setCardOutline(false)

                UiHelper.fadeView(binding.summaryInclude.titleText, false)
                UiHelper.fadeView(binding.titleText, true)
            }
        } else {
            if (isToolbarCollapsed) {
                isToolbarCollapsed = false
                setCardOutline(true)
                // The toolbar title is made visible before it fades in.
                binding.summaryInclude.titleText.setVisible(true)

                UiHelper.fadeView(binding.summaryInclude.titleText, true)
                UiHelper.fadeView(binding.titleText, false)
            }
        }
    }

    /**
     * Returns silently until approvalStateLiveData has a value; if the document has not loaded,
     * both withhold visibility and approval actions default to false.
     */
    private fun showApproverDialog() {
        val approvalAction = viewModel.approvalStateLiveData.value ?: return

        val (shouldWithholdVisibility, hasApprovalActions) = viewModel.documentStateLiveDataPublic.value?.let {
            Pair(it.shouldWithholdVisibility(), it.hasApprovalActions())
        } ?: Pair(false, false)

        ApproveLineDialog.create(
            approvalAction,
            shouldWithholdVisibility,
            hasApprovalActions,
            withDraw = { requestWithDraw() },
            showApproval = { showApprovalSelectDialog() },
            dismissCallback = {}
        ).show(supportFragmentManager, TAG)
    }

    /**
     * A no-op until the document has loaded; otherwise it lists that document's allowed action
     * types and passes the chosen one on to the comment dialog.
     */
    private fun showApprovalSelectDialog() {
        viewModel.documentStateLiveDataPublic.value?.let { doc ->
            ApprovalActionDialog.newInstance(doc.approvalOption.actionTypeList) { action ->
                showApprovalCommentDialog(action)
            }.show(supportFragmentManager, ApprovalActionDialog::class.java.simpleName)
        }
    }

    /**
     * The dialog gets the action's tag and this activity's TAG; ApprovalCommentAction values on
     * commentActionLiveData are handled in onBindingReady.
     */
    private fun showApprovalCommentDialog(action: DocumentActionType) {
        ApprovalCommentDialog()
            .withParam(ApprovalParam(action.tag, TAG))
            .show(supportFragmentManager, "ApprovalCommentDialog")
    }

    /**
     * Only confirm sends the withhold request; its outcome arrives on actionResultLiveData.
     */
    private fun requestWithDraw() {
        val title = ""
        val description =
            getString(R.string.document_info_action_type_withhold)
        val confirm = getString(R.string.comm_dialog_confirm)
        val cancel = getString(R.string.comm_dialog_cancel)
        val confirmListener = DialogInterface.OnClickListener { _, _ ->
            viewModel.requestApprovalAction(MpEasApprovalActionParam.createWithhold())
        }
        val cancelListener = DialogInterface.OnClickListener { _, _ -> }
        dialogHelper.showConfirmDialog(
            this@EasBodiesActivity, title, confirm, cancel, description, confirmListener, cancelListener
        )
    }

    /**
     * Hides the three content frames first so nothing stays usable behind the non-cancelable
     * dialog, whose confirm finishes the activity.
     */
    private fun showErrorDialog(messageResId: Int) {
        setVisibleAll(listOf(binding.centerFrame, binding.leftFrame, binding.rightFrame), false)

        val content = resources.getString(messageResId)
        val confirmText = resources.getString(R.string.comm_dialog_confirm)
        val confirmListener = DialogInterface.OnClickListener { _, _ -> finish() }
        val negativeListener = DialogInterface.OnClickListener { _, _ -> }

        dialogHelper.showConfirmDialog(
            binding.root.context, "", confirmText, null, content, confirmListener, negativeListener,
            isCancelable = false
        )
    }

    private fun hideInspectorView(isHidden: Boolean) {
        setVisibleAll(listOf(binding.rightFrame, binding.dividerTop), isHidden)
    }

    /**
     * Registers every observer with this activity as the lifecycle owner, so callbacks stop when
     * it is destroyed.
     */
    override fun onBindingReady() {
        viewModel.documentStateLiveDataPublic.observe(this, ObserverAdapter { doc ->
            doc?.let {
                viewModel.setLoading(false)
                // An urgent document forces needsRefresh, so leaving this screen reopens
                // EasActivity with the refresh flag set.
                if (it.document.isUrgent) {
                    needsRefresh = true
                }
                // A withdrawn document raises the error dialog, but the header below is still
                // filled in.
                if (it.document.status == MpDocumentStatus.WITHDRAWN) {
                    showErrorDialog(R.string.eas_document_not_found)
                }
                binding.titleText.text = it.document.title
                binding.summaryInclude.titleText.text = it.document.title
                binding.subtitleText.text = format(it.document.createdAt, 9)
                binding.dateText.text = it.document.writer.name.styledPositionText(
                    this@EasBodiesActivity,
                    it.document.writer.position,
                    it.document.writer.departmentName,
                    16, 12
                )
            }
        })

        viewModel.fileResultLiveData.observe(this, ObserverAdapter { result ->
            result?.let {
                if (it.status == MpStatus.ERROR) {
                    // Codes in ErrorCode.allCodes are checked first, so the later branches only
                    // see codes outside that set; within it, post error codes also finish right
                    // after the dialog is requested.
                    if (ErrorCode.allCodes.contains(it.errorCode)) {
                        ReAuthHelper.showErrorDialog(this@EasBodiesActivity, binding.root, it.errorCode) {
                            ReAuthHelper.startRestartWithEmail(this@EasBodiesActivity, viewModel.accountId, viewModel.userEmail, false)
                        }
                        if (ErrorCode.postErrorCodes.contains(it.errorCode)) {
                            this@EasBodiesActivity.finish()
                        }
                    } else if (ErrorCode.logoutCodes.contains(it.errorCode)) {
                        val content = resources.getString(R.string.logout_from_manager)
                        val ok = resources.getString(R.string.comm_dialog_confirm)
                        val confirmListener = DialogInterface.OnClickListener { _, _ ->
                            ReAuthHelper.startRestartWithEmail(this@EasBodiesActivity, viewModel.accountId, viewModel.userEmail, false)
                        }
                        val negativeListener = DialogInterface.OnClickListener { _, _ -> }
                        dialogHelper.showConfirmDialog(this@EasBodiesActivity, "", ok, null, content, confirmListener, negativeListener)
                    } else if (it.errorCode == ErrorCode.ENFORCE_SECURE_MODE) {
                        // Confirming clears the view model's cache before the app restarts for
                        // re-authentication.
                        SimpleDialogFragment(
                            R.string.login_retry_auth_title,
                            R.string.login_retry_auth_description,
                            R.string.comm_confirm_yes,
                            false
                        ) {
                            viewModel.clearCache()
                            ReAuthHelper.clearAndRestart(this@EasBodiesActivity)
                        }.show(supportFragmentManager, "AppRestartForReAuth")
                    } else if (it.errorCode == ErrorCode.NOT_ALLOWED_ACCESS_IP) {
                        ReAuthHelper.startRestart(this@EasBodiesActivity, viewModel.accountId, viewModel.userEmail)
                    } else if (it.errorCode == ErrorCode.EAS_NOT_COMPLETED_IN_PC || it.errorCode == 50000011) {
                        showErrorDialog(R.string.eas_document_not_found)
                    } else if (it.errorCode == 50000029) {
                        showErrorDialog(R.string.app_permission_denied)
                    } else {
                        this@EasBodiesActivity.showErrorToast(it.errorCode)
                        this@EasBodiesActivity.finish()
                    }
                }
            }
        })

        viewModel.actionResultLiveData.observe(this, ObserverAdapter { result ->
            result?.let {
                when (it.status) {
                    // Success sets needsRefresh, then relaunches this activity with the same
                    // document id and isAction and easRefreshFlag true, so the new instance
                    // reloads the document and still reports a refresh on exit.
                    MpStatus.SUCCESS -> {
                        needsRefresh = true
                        this@EasBodiesActivity.showToastResource(R.string.document_info_approve_completed, true)
                        val intent = Intent(this@EasBodiesActivity, EasBodiesActivity::class.java)
                        // CLEAR_TOP removes activities above an existing instance of this screen
                        // in the task.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("renneRenRowId", viewModel.documentId)
                        intent.putExtra("isAction", viewModel.isAction)
                        intent.putExtra("easRefreshFlag", needsRefresh)
                        startActivity(intent)
                    }
                    MpStatus.ERROR -> {
                        // Unlike file results, an action error that is not in allCodes leaves the
                        // screen open and only shows a toast.
                        if (ErrorCode.allCodes.contains(it.errorCode)) {
                            ReAuthHelper.showErrorDialog(this@EasBodiesActivity, binding.root, it.errorCode) {
                                ReAuthHelper.startRestartWithEmail(this@EasBodiesActivity, viewModel.accountId, viewModel.userEmail, false)
                            }
                        } else {
                            this@EasBodiesActivity.showErrorToast(it.errorCode, true)
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        })

        // Each refresh event reopens the action picker.
        viewModel.refreshEventLiveData.observe(this, EventObserver {
            showApprovalSelectDialog()
        })

        viewModel.actionTypeResultLiveData.observe(this, EventObserver { action ->
            showApprovalCommentDialog(action)
        })

        // Dismiss is ignored, Cancel asks the view model to refresh, confirm submits the chosen
        // action type with the typed comment, and ShowKeyboard focuses the given field.
        viewModel.commentActionLiveData.observe(this, ObserverAdapter { action ->
            action?.let {
                when (it) {
                    is ApprovalCommentAction.Dismiss -> {}
                    is ApprovalCommentAction.Cancel -> {
                        viewModel.triggerRefresh()
                    }
                    is ApprovalCommentAction.ApprovalConfirm -> {
                        viewModel.submitApproval(it.actionType, it.comment)
                    }
                    is ApprovalCommentAction.ShowKeyboard -> {
                        showKeyboard(it.editTextView)
                    }
                }
            }
        })
    }

    /**
     * Every exit path here, including dialogs and the toolbar, goes through this override. If a
     * refresh is needed or the screen came from a notification, EasActivity is started first;
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward and hands it the intent
     * instead of creating another.
     */
    override fun finish() {
        val isNotiFlag = intent.getBooleanExtra("fcm_notification", false)
        if (needsRefresh || isNotiFlag) {
            val intent = Intent(this, EasActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("easRefreshFlag", needsRefresh)
            }
            startActivity(intent)
        }
        super.finish()
        applyRightTransition(this)
    }

    /**
     * Home triggers finish, and the item is still passed to the superclass, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hands the base class the same Koin-provided instance this activity observes, so both share
     * one view model.
     */
    override fun createViewModel(): AppViewModel = viewModel
}
