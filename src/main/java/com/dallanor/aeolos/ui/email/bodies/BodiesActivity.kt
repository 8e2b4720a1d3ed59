/*
 * Shows one mail message, or a swipeable run of messages, and carries out toolbar actions on
 * whichever message is current. initViews reads the message and folder ids from intent extras.
 * loadInitialState then builds a single BodiesItemFragment for "newMail", or when no id cache was
 * stored through createIntent; otherwise it builds a ViewPager2 with BodiesPagerAdapter. Both
 * paths observe currentMessageState to set up the action bar and mark the message read. Read and
 * unread ids collect in two sets that syncReadStatus pushes to the view model, and values from
 * errorCodeLiveData are routed through dispatchAction as action ids.
 */
package com.dallanor.aeolos.ui.email.bodies

import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import app.mail.model.MessageSnippetEntity
import app.ui.base.EventObserver
import app.bodies2.BodiesItemFragment
import com.google.android.material.snackbar.Snackbar
import com.dallanor.aeolos.model.MpFlags
import com.dallanor.aeolos.model.MpMessageIdCache
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageActionType
import com.dallanor.aeolos.model.v2.mail.MpMessageActionViewType
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos2.R
import app.account.SimpleDialogFragment
import app.config.ErrorCode
import app.databinding.MainPanelBinding
import app.compose2.MaliciousReportBottomSheet
import app.compose2.MoveMailDialog
import app.common.enums.MailSendAction
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.log.LogWriter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bodies.BodiesPagerAdapter
import app.prefs.GeneralPreferences
import util.activityCloseTransition
import util.dpToPx
import util.replaceFragment
import util.setOnSingleClickListener
import util.setVisible
import util.showErrorToast
import util.showToast

/**
 * The view model comes from Koin's viewModel delegate and reaches the base class through
 * createViewModel, so both share one instance.
 */
class BodiesActivity : BaseActivity<MainPanelBinding, MessageBodyViewModel>() {
    private val viewModel: MessageBodyViewModel by viewModel()
    private val accountSettings: GeneralPreferences by inject()
    /**
     * Assigned in setupSnackbar, which initViews calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snackbar: Snackbar
    override fun getLayoutId(): Int = R.layout.activity_bodies

    /**
     * Remote id of the folder the message was opened from, or -1 when the extra is missing. It is
     * compared with reserved mailbox ids for the delete confirmation, the starred check and the
     * report lookup.
     */
    private var folderRemoteId: Long = 0
    /**
     * Id of the message on screen. In pager mode onPageChanged replaces it, so every action and
     * read update targets the current page.
     */
    private var messageId: Long = 0
    /**
     * Folder row id used for read syncs, moves and deletes. The single-fragment path overwrites it
     * with the loaded message's mailboxId.
     */
    private var folderRowId: Long = 0
    /**
     * Read state shown by the read button. Loading a message sets it to true, and each tap of the
     * read button flips it.
     */
    private var isReadToggled: Boolean = false
    /**
     * Set when the current message sits in the spam mailbox, and cleared once an unblock is
     * confirmed. It chooses between the unblock and block dialogs.
     */
    private var isSpam: Boolean = false
    /**
     * Set for messages in the sent mailbox; it hides the read button and is passed to both action
     * dialogs.
     */
    private var isSent: Boolean = false
    /**
     * Decides whether the more-actions dialog offers the malicious report; computed in
     * applyMailboxActions.
     */
    private var canReport: Boolean = false
    /**
     * "newMail" forces single-message mode and makes finish reopen EmailActivity. An empty or
     * other value takes the pager path.
     */
    private var messageType: String = ""

    /**
     * True only when approvalId is above zero; then openEmail forwards both approval ids.
     */
    private var hasApproval: Boolean = false
    private var approvalId: Long = -1
    private var approvalFolderId: Long = -1

    /**
     * Non-null only in single-message mode; getCurrentBodyFragment prefers it over the pager's
     * page.
     */
    private var bodyFragment: BodiesItemFragment? = null
    /**
     * Non-null only in pager mode. While both this and bodyFragment are null, configCallbacks
     * retries loadInitialState.
     */
    private var pagerAdapter: BodiesPagerAdapter? = null
    /**
     * Holds the report sheet shown from dispatchAction, so the report result listener can dismiss
     * it.
     */
    private var dialogFragment: MaliciousReportBottomSheet? = null

    // Set when the message could not be loaded
    private var isMessageNotFound = false

    /**
     * 대화면 전환(가로/세로) 대응.
     */
    private val configCallbacks: ComponentCallbacks =
        object : ComponentCallbacks {
            /**
             * Called by the system when the device configuration changes while your component is running.
             * @param newConfig Contains the new device configuration.
             */
            override fun onConfigurationChanged(newConfig: Configuration) {
                // The check fails once either mode has been built, so later rotations leave the
                // content alone. Content is still missing after setupViews took the domain-dialog
                // branch, which skips loadInitialState.
                if (pagerAdapter == null && bodyFragment == null) {
                    loadInitialState()
                }
            }

            override fun onLowMemory() {
            }
        }

    /**
     * Extras must be read before setupViews, because loadInitialState and the fragment it creates
     * use messageId and folderRowId. Missing long extras become -1, and a missing messageType
     * becomes an empty string.
     */
    override fun initViews() {
        intent.apply {
            folderRemoteId = getLongExtra("folderRemoteId", -1)
            messageId = getLongExtra("messageId", -1)
            folderRowId = getLongExtra("folderRowId", -1)
            messageType = getStringExtra("messageType").orEmpty()
            approvalId = getLongExtra("approvalId", -1)
            approvalFolderId = getLongExtra("approvalFolderId", -1)
            // For example, approvalId 0 or -1 leaves hasApproval false.
            hasApproval = approvalId > 0
        }

        setupViews()
        // setupSnackbar also registers the spam observer and configCallbacks; calling it twice
        // would register both twice.
        setupSnackbar()
        bindActionButtons()
        registerReportListener()
    }

    override fun onBindingReady() {
        super.onBindingReady()

        viewModel.events.observe(
            this,
            EventObserver<Unit> {
                // Each event from viewModel.events triggers a deferred read sync.
                syncReadStatus(immediate = false)
            },
        )

        viewModel.mailboxes.observe(this) {
            // observed so that folder.value stays current
        }

        viewModel.eventFeed.observe(
            this,
            EventObserver<Unit> {
                // Closes through the overridden finish, so read state is flushed and a result is
                // set.
                finish()
            },
        )

        viewModel.booleanLiveData.observe(this) { isShow ->
            setTitleVisible(isShow)
        }

        viewModel.errorCodeLiveData.observe(this) { actionId ->
            if (actionId != null) {
                // A non-null value is used as an ordinal into MpMessageActionType, not as an error
                // code.
                dispatchAction(actionId)
            }
        }

        viewModel.actionResult.observe(this) {
            if (it == null) return@observe
            // Only codes in ErrorCode.allCodes open the security dialog; other codes are ignored
            // here.
            if (it.errorCode in ErrorCode.allCodes) showMoreMenu(it.errorCode)
        }
    }

    override fun createViewModel(): MessageBodyViewModel {
        return viewModel
    }

    /**
     * Read changes are sent before the result is set. For "newMail", EmailActivity is started
     * instead of returning a position result. When isMessageNotFound is set, the second setResult
     * replaces the first, because the last result set before finishing is the one delivered.
     */
    override fun finish() {
        syncReadStatus(false)

        if (messageType == "newMail") {
            openEmail()
        } else {
            setResultWithPosition(viewModel.isActionPending)
        }

        if (isMessageNotFound) {
            setResult(
                RESULT_OK,
                Intent().apply {
                    // Copies the extras of the launching intent, so the caller gets its own ids
                    // back with the flag added.
                    replaceExtras(intent)
                    putExtra("messageNotFound", true)
                },
            )
        }
        super.finish()
        activityCloseTransition()
    }

    override fun onDestroy() {
        // Pairs with the registration in setupSnackbar. The application context outlives this
        // activity and would otherwise keep holding the callback and the activity it refers to.
        applicationContext.unregisterComponentCallbacks(configCallbacks)
        super.onDestroy()
    }

    override fun onStop() {
        // 화면이 멈출때 아직 sync 진행이 안된 경우 적용
        if (readIds.isNotEmpty() || unreadIds.isNotEmpty()) {
            // immediate = true passes isSyncNow to the view model, so the pending ids are sent now
            // rather than deferred.
            syncReadStatus(true)
        }
        super.onStop()
    }

    fun setupViews() {
        UiHelper.setStatusBar(this, supportActionBar, lightStatusBar = true)
        UiHelper.setNavigationBar(this)

        // A null outline provider removes the app bar's elevation shadow.
        binding.appBar.outlineProvider = null

        // toolbar_mail_bodies holds no right-hand button (cl_toolbar, iv_close, tv_title), so the
        // toolbar action sits on the title, which shows once the header has scrolled away.
        binding.inBodiesToolbar.tvTitle.setOnClickListener {
            try {
                // Resolves to the single fragment or the pager's current page, whichever mode is
                // active.
                val fragment = getCurrentBodyFragment()
                fragment?.onToolbarButtonClick()
            } catch (e: Exception) {
            }
        }

        binding.inBodiesToolbar.ivClose.setOnClickListener {
            finish()
        }

        // When the domain extra is true, a non-cancelable dialog is shown instead of the message,
        // and confirming it closes the screen. loadInitialState is then left to configCallbacks.
        if (intent.getBooleanExtra("domain", false)) {
            dialogHelper.showConfirmDialog(
                context = this,
                title = "",
                message = getResources().getString(R.string.not_match_domain),
                btnYes = getResources().getString(R.string.comm_dialog_confirm),
                positiveListener = { _, _ ->
                    finish()
                },
                negativeListener = { _, _ -> },
                isCancelable = false,
            )
        } else {
            loadInitialState()
        }
    }

    private fun setupSnackbar() {
        snackbar =
            Snackbar.make(
                findViewById(android.R.id.content),
                getResources().getString(R.string.snippet_auth_failed),
                Snackbar.LENGTH_SHORT,
            )

        observeSpamAction()
        applicationContext.registerComponentCallbacks(configCallbacks)
    }

    private fun registerReportListener() {
        // Only a result with isSuccess true closes the sheet and the screen; any other result
        // leaves both open. The listener is bound to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("reportMalicious", this) { _, bundle ->
            if (bundle.getBoolean("isSuccess")) {
                dialogFragment?.dismiss()
                dialogFragment = null
                finish()
            }
        }
    }

    private fun observeSpamAction() {
        // Maps each status of the spam request to the loading state. SUCCESS shows a summary toast
        // and closes the screen. ERROR shows the security dialog for codes in allCodes and an
        // error toast for others. Null results and other statuses do nothing.
        viewModel.spamResult.observe(this) { res ->
            if (res == null) return@observe
            when (res.status) {
                MpStatus.CANCELED -> {
                    viewModel.setLoading(false)
                }

                MpStatus.LOADING -> {
                    viewModel.setLoading(true)
                }

                MpStatus.SUCCESS -> {
                    viewModel.setLoading(false)
                    res.data?.let { showSpamResult(it) }
                    finish()
                }

                MpStatus.ERROR -> {
                    if (res.errorCode in ErrorCode.allCodes) {
                        showMoreMenu(res.errorCode)
                    } else {
                        showErrorToast(res.errorCode)
                    }
                    viewModel.setLoading(false)
                }
                else -> {}
            }
        }
    }

    private fun openEmail() {
        val intent = Intent(this, EmailActivity::class.java)
        // With CLEAR_TOP, an EmailActivity already in the task is brought forward and the
        // activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("accountId", accountSettings.accountId)

        if (hasApproval) {
            intent.putExtra("approvalId", approvalId)
            intent.putExtra("approvalFolderId", approvalFolderId)
        }

        startActivity(intent)
    }

    /**
     * Fragment 또는 Adapter 초기 생성
     */
    private fun loadInitialState() {
        // "newMail" always uses a single fragment. Any other type uses the pager when a cached id
        // list exists, and falls back to a single fragment with a warning log otherwise.
        when (messageType) {
            "newMail" -> {
                showPagerOrFragment(false)
                bodyFragment = createBodyFragment()
            }
            else -> {
                val cache = messageIdCache
                // The let block ends with an assignment, so it yields Unit. success is therefore
                // true exactly when cache is non-null, whatever createPagerAdapter returns.
                val success =
                    cache?.let {
                        showPagerOrFragment(true)
                        pagerAdapter = createPagerAdapter(mMsgFid = folderRowId)
                    } != null
                if (!success) {
                    LogWriter.warning("BodiesActivity", -1L, "none message id cache")
                    showPagerOrFragment(false)
                    bodyFragment = createBodyFragment()
                }
            }
        }
    }

    /**
     * 1장 보여주는 BodiesItemFragment
     */
    private fun createBodyFragment(): BodiesItemFragment {
        // The fragment gets setVpSwipeStatus as a callback. In this mode the pager is hidden, so
        // that callback only changes the hidden pager.
        val fragment =
            BodiesItemFragment.newInstance(
                BodiesItemFragment.Param(messageId, folderRowId, true, ::setVpSwipeStatus),
            )
        replaceFragment(fragment, R.id.fl_body, "BodyFragment")

        // Runs for every state whose message data is non-null, without checking its status. Each
        // time it enables all toolbar actions, marks the message read and queues a deferred read
        // sync.
        viewModel.currentMessageState.observe(this) { res ->
            res?.also {
                val message = it.message.data
                if (message != null) {
                    // Later moves, deletes and read syncs then use the mailbox the message is
                    // actually in, not the one from the intent.
                    folderRowId = message.mailboxId
                    applyMailboxActions(
                        workWithToolbar = true,
                        mailBox = message.remoteMailboxId,
                        mpSettingMailReadWrite = it.readWriteSetting,
                    )
                    isReadToggled = true
                    updateReadIcon(isReadToggled)
                    readIds.add(messageId)
                    syncReadStatus(immediate = false)
                }
            }
        }
        return fragment
    }

    /**
     * 여러 메시지를 ViewPager2로 슬라이드
     */
    private fun createPagerAdapter(mMsgFid: Long): BodiesPagerAdapter? {
        // Returns null without touching the pager when no cache was stored. Otherwise the pager
        // opens, without animation, at the page given by the cache's capacity.
        return messageIdCache?.let { messageIds ->
            BodiesPagerAdapter(this, messageIds, mMsgFid, ::setVpSwipeStatus).also { newAdapter ->
                messageIds.capacity.also {
                    // viewPager 설정
                    with(binding.viewPager) {
                        this.adapter = newAdapter
                        // Keeps one page built on each side of the visible one.
                        this.offscreenPageLimit = 1
                        // Adds a 10 dp gap between pages while swiping.
                        this.setPageTransformer(MarginPageTransformer(dpToPx(10)))
                        // Registered before the jump to the start page, so that jump can reach
                        // onPageChanged and set messageId.
                        this.registerOnPageChangeCallback(
                            object : ViewPager2.OnPageChangeCallback() {
                                override fun onPageSelected(position: Int) {
                                    super.onPageSelected(position)
                                    onPageChanged(position)
                                }
                            },
                        )
                        this.setCurrentItem(
                            it,
                            false,
                        )
                    }
                }

                // On SUCCESS, the toolbar title shows the subject, and its visibility follows the
                // current fragment's updateSwipeState. On ERROR, the when takes the first matching
                // branch, so a code in both allCodes and logoutCodes gets the security dialog.
                viewModel.getMessageResource().observe(this) {
                    val status = it.status
                    if (status == MpStatus.SUCCESS && it.data != null) {
                        binding.inBodiesToolbar.tvTitle.text = it.data?.subject

                        getCurrentBodyFragment()?.let { fragment ->
                            setTitleVisible(fragment.updateSwipeState())
                        }
                    } else if (status == MpStatus.ERROR) {
                        when (it.errorCode) {
                            in ErrorCode.allCodes -> {
                                showMoreMenu(it.errorCode)
                            }
                            in ErrorCode.logoutCodes -> {
                                dialogHelper.showConfirmDialog(
                                    context = this,
                                    title = "",
                                    message = getResources().getString(R.string.logout_from_manager),
                                    btnYes = getResources().getString(R.string.comm_dialog_confirm),
                                    positiveListener = { _, _ ->
                                        ReAuthHelper.startRestart(
                                            this,
                                            viewModel.userId,
                                            viewModel.userEmail,
                                        )
                                    },
                                    negativeListener = { _, _ -> },
                                )
                            }
                            ErrorCode.ENFORCE_SECURE_MODE -> {
                                SimpleDialogFragment(
                                    title = R.string.login_retry_auth_title,
                                    info = R.string.login_retry_auth_description,
                                    positiveStr = R.string.comm_confirm_yes,
                                    isVisibleCancel = false,
                                    positiveFunc = {
                                        ReAuthHelper.clearAndRestart(this)
                                    },
                                ).show(supportFragmentManager, "AppRestartForReAuth")
                            }

                            ErrorCode.NOT_ALLOWED_ACCESS_IP -> {
                                ReAuthHelper.startRestart(this, viewModel.userId, viewModel.userEmail)
                            }

                            // Confirming this dialog sets isMessageNotFound, so finish adds
                            // messageNotFound to the result.
                            50000006 -> {
                                dialogHelper.showConfirmDialog(
                                    context = this,
                                    title = "",
                                    message = getResources().getString(R.string.bodies_load_failed),
                                    btnYes = getResources().getString(R.string.comm_dialog_confirm),
                                    positiveListener = { _, _ ->
                                        isMessageNotFound = true
                                        finish()
                                    },
                                    negativeListener = { _, _ -> },
                                )
                            }
                            else -> {
                                showErrorToast(it.errorCode)
                            }
                        }
                    }
                }

                // 이 bodiesfragment를 대상으로 패널 setup
                viewModel.currentMessageState.observe(this) { res ->
                    res?.also {
                        val message = it.message.data
                        if (it.message.status == MpStatus.SUCCESS && message != null) {
                            applyMailboxActions(
                                workWithToolbar = !(message.isStarred && folderRemoteId == MpMailboxType.STARRED.reservedId),
                                mailBox = message.remoteMailboxId,
                                mpSettingMailReadWrite = it.readWriteSetting,
                            )
                            isReadToggled = true
                            readIds.add(messageId)
                            // A message that loads counts as read even if it had been toggled to
                            // unread earlier, since the sync subtracts unreadIds from readIds.
                            unreadIds.remove(messageId)
                            syncReadStatus(immediate = false)

                            // Only a message whose flag is already read updates the icon and
                            // fragment here.
                            if (MessageSnippetEntity.isReadFlag(message.messageFlag)) updateToolbarState(isReadToggled)
                        } else if (it.message.status == MpStatus.ERROR) {
                            // A failed load hides the action buttons, whatever mailbox the message
                            // is in.
                            applyMailboxActions(
                                workWithToolbar = false,
                                mailBox = -1L,
                                mpSettingMailReadWrite = it.readWriteSetting,
                            )
                        }
                    }
                }
            }
        }
    }

    // Message ids whose read state is sent to the server on the next sync
    private val readIds: MutableSet<Long> = mutableSetOf()

    /**
     * Ids the user toggled to unread. They win over readIds in syncReadStatus.
     */
    private val unreadIds: MutableSet<Long> = mutableSetOf()

    /**
     * For example, readIds {5, 7} with unreadIds {7} sends [5] as read and [7] as unread. Both
     * calls are made every time, even with empty lists, and all ids use the current folderRowId.
     */
    private fun syncReadStatus(immediate: Boolean = false) {
        val readTargetIds = readIds - unreadIds
        viewModel.updateMessages(folderRowId, readTargetIds.toList(), true, isSyncNow = immediate)
        viewModel.updateMessages(folderRowId, unreadIds.toList(), false, isSyncNow = immediate)
    }

    /**
     * 보안 팝업
     */
    private fun showMoreMenu(errCode: Int) {
        // The dialog's action restarts authentication with the view model's user id and email.
        ReAuthHelper.showErrorDialog(
            this,
            binding.root,
            errCode,
        ) { ReAuthHelper.startRestart(this, viewModel.userId, viewModel.userEmail) }
    }

    private fun onPageChanged(position: Int) {
        messageIdCache?.let { messageIds ->
            messageId = messageIds.getIdAt(position)
            binding.root.postDelayed({ reloadBody() }, 100)
        }
    }

    private fun reloadBody() {
        getCurrentBodyFragment()?.loadActivityViewModel()
    }

    private fun applyMailboxActions(workWithToolbar: Boolean, mailBox: Long, mpSettingMailReadWrite: MpSettingMailReadWrite) {
        // photoTwo, photoOne and photoFour share one visibility; photoThree is only hidden for
        // sent mail.
        binding.toolbarInclude.photoTwo.visibility = if (workWithToolbar) View.VISIBLE else View.GONE

        binding.toolbarInclude.photoOne
            .visibility = if (workWithToolbar) View.VISIBLE else View.GONE
        binding.toolbarInclude.photoFour
            .visibility = if (workWithToolbar) View.VISIBLE else View.GONE

        if (mailBox == MpMailboxType.SPAM.reservedId) {
            isSpam = true
        }

        if (mailBox == MpMailboxType.SENT.reservedId) {
            isSent = true
            binding.toolbarInclude.photoThree.visibility = View.GONE
        }

        val resId =
            if (mailBox in deleteFolderIds)
                R.drawable.ic_body_trash_24dp
            else
                R.drawable.ic_body_toolbar_trash
        binding.toolbarInclude.photoFour.setImageDrawable(ContextCompat.getDrawable(this, resId))

        // True only when auto reply is enabled and the folder found by folderRemoteId has a type
        // in protectedFolderIds. It uses the folder the list came from, not the message's mailBox.
        // If no folder matches, UNKNOWN's id is checked instead.
        canReport =
            if (mpSettingMailReadWrite.isAutoReplyEnabled) {
                val folder =
                    viewModel
                        .mailboxes
                        .value
                        .orEmpty()
                        .find { it.remoteId == folderRemoteId }

                val mailboxType = folder?.type ?: MpMailboxType.UNKNOWN
                mailboxType.reservedId in protectedFolderIds
            } else {
                false
            }
    }

    private fun setResultWithPosition(isDeleteProcessed: Boolean) {
        setResult(
            RESULT_OK,
            Intent().apply {
                // Reports the pager's current page, so the calling list can return to it.
                putExtra("messagePosition", binding.viewPager.currentItem)
            },
        )
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. RESULT_OK from compose reloads the current message.
     */
    private val composeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            LogWriter.info(
                "BodiesActivity",
                -1L,
                "ComposeLauncher",
            )
            if (result.resultCode == RESULT_OK)
                getCurrentBodyFragment()?.refreshMessage()
        }

    private fun dispatchAction(id: Int) {
        val targetArray = listOf(messageId)
        // id must be a valid ordinal of MpMessageActionType; values()[id] throws for any other
        // number. Every action targets only the current messageId.
        when (MpMessageActionType.values()[id]) {
            MpMessageActionType.ACTION_REPLY,
            MpMessageActionType.ACTION_REPLY_ALL,
            MpMessageActionType.ACTION_FORWARD,
            MpMessageActionType.ACTION_RESEND,
            -> {
                // toReplyType picks the compose mode; startCompose ignores NORMAL.
                startCompose(MpMessageActionType.toReplyType(MpMessageActionType.values()[id]))
            }

            MpMessageActionType.ACTION_MOVE -> {
                // Read changes are sent first, while folderRowId still names the message's current
                // folder.
                syncReadStatus(false)
                MoveMailDialog()
                    .withParam(
                        MoveMailDialog.Param(
                            messageFolderRowId = folderRowId,
                            actionTargetIds = targetArray,
                        ),
                    ).show(supportFragmentManager, MoveMailDialog::class.java.simpleName)
            }

            MpMessageActionType.ACTION_SPAM -> {
                // isSpam is cleared as soon as the unblock is confirmed; the outcome arrives later
                // through spamResult.
                if (isSpam) {
                    dialogHelper.showConfirmDialog(
                        context = this,
                        title = getString(R.string.spam_allow_title),
                        message = getString(R.string.spam_allow_message),
                        btnYes = getString(R.string.spam_allow_button),
                        btnNo = getString(R.string.comm_dialog_cancel),
                        positiveListener = { _, _ ->
                            viewModel.markAsSpam(targetArray, MpMessageSpamActionParam.unblock)
                            isSpam = false
                        },
                        negativeListener = { _, _ -> },
                    )
                } else {
                    // The block dialog shows only when awaitSpamResult returns true; failures
                    // surface as a snackbar with the code's message.
                    val result =
                        viewModel.awaitSpamResult(targetArray) { code ->
                            UiHelper.showSnackbar(binding.root, ErrorCode.toMessage(this, code))
                        }
                    if (result) {
                        val actionTitle = SpannableStringBuilder(getString(R.string.spam_disallow_button))
                        actionTitle.setSpan(ForegroundColorSpan(Color.RED), 0, actionTitle.length, 0)
                        dialogHelper.showConfirmDialog(
                            context = this,
                            title = getString(R.string.spam_disallow_title),
                            message = getString(R.string.spam_disallow_message),
                            btnYes = getString(R.string.spam_disallow_button),
                            btnNo = getString(R.string.comm_dialog_cancel),
                            positiveListener = { _, _ ->
                                viewModel.markAsSpam(targetArray, MpMessageSpamActionParam.block)
                                isSpam = true
                            },
                            negativeListener = { _, _ -> },
                            isCancelable = false,
                        )
                    }
                }
            }

            MpMessageActionType.ACTION_MALICIOUS -> {
                MaliciousReportBottomSheet
                    .Param(
                        targetMessageIds = targetArray,
                    ).let { param ->
                        MaliciousReportBottomSheet()
                            .also { dialog ->
                                dialog.withParam(param)
                                dialog.show(
                                    supportFragmentManager,
                                    "BodiesActivity",
                                )

                                // Stored so that a successful report result can dismiss this
                                // sheet.
                                dialogFragment = dialog
                            }
                    }
            }

            MpMessageActionType.ACTION_REFRESH -> {
                getCurrentBodyFragment()?.refreshMessage()
            }

            else -> {}
        }
    }

    private fun startCompose(type: MailSendAction?) {
        when (type) {
            MailSendAction.NORMAL -> {}
            else -> {
                // Runs for every type except NORMAL, including null. The result returns through
                // composeLauncher.
                val intent = Intent(this, ComposeActivity::class.java)
                intent.putExtra("repMode", type)

                intent.putExtra("messageId", messageId)
                composeLauncher.launch(intent)
            }
        }
    }

    /**
     * @see updateReadIcon
     * @see setBodyReadStatus
     */
    private fun updateToolbarState(toRead: Boolean) {
        updateReadIcon(toRead)
        setBodyReadStatus(toRead)
    }

    private fun setTitleVisible(isSpam: Boolean) {
        // True shows the toolbar title, false removes it from layout.
        binding.inBodiesToolbar.tvTitle.visibility = if (isSpam) View.VISIBLE else View.GONE
    }

    /**
     * 가벼운 처리.
     * @see updateToolbarState
     */
    private fun updateReadIcon(read: Boolean) {
        binding.toolbarInclude.photoThree.setImageDrawable(
            ContextCompat.getDrawable(this, if (read) R.drawable.ic_body_toolbar_read else R.drawable.ic_body_toolbar_unread),
        )
    }

    private fun bindActionButtons() {
        // The actions bar (layout_body_actions): photoFour is iv_trash, photoThree iv_read,
        // photoOne iv_forward and photoTwo iv_more.
        binding.toolbarInclude.apply {
            // 삭제
            photoFour.setOnSingleClickListener {
                // Read changes are sent before the delete, for the same folder row.
                val targetArray = listOf(messageId)
                syncReadStatus(false)
                // Deleting from TRASH, SPAM or DRAFT asks for confirmation first; deleting from
                // any other folder runs at once.
                if (folderRemoteId in deleteFolderIds) {
                    dialogHelper.showConfirmDialog(
                        context = this@BodiesActivity,
                        title = "",
                        message = getString(R.string.bodies_delete_forever),
                        btnYes = getString(R.string.comm_dialog_delete),
                        btnNo = getString(R.string.comm_dialog_cancel),
                        positiveListener = { _, _ ->
                            viewModel.applyMessageAction(folderRowId, targetArray)
                        },
                        negativeListener = { _, _ -> },
                        isCancelable = false,
                    )
                } else {
                    viewModel.applyMessageAction(folderRowId, targetArray)
                }
            }

            // 읽음 액션
            photoThree.setOnSingleClickListener {
                // For example, tapping on a read message makes isReadToggled false and adds the id
                // to unreadIds. The sync then sends it as unread, even though readIds still holds
                // it.
                isReadToggled = isReadToggled.not()
                if (isReadToggled) {
                    unreadIds.remove(messageId)
                } else {
                    unreadIds.add(messageId)
                }
                updateToolbarState(isReadToggled)
                syncReadStatus(false)
            }

            // 전달 액션
            photoOne.setOnSingleClickListener {
                val dialog = MessageActionDialogFragment()
                dialog.withParam(
                    MessageActionDialogFragment.ActionParam(
                        viewType = MpMessageActionViewType.ACTION_FORWARD.type,
                        isMailBoxSent = isSent,
                    ),
                )
                dialog.show(
                    supportFragmentManager,
                    "BodiesActivity",
                )
            }

            // more 액션
            photoTwo.setOnSingleClickListener {
                // The more dialog also gets the spam and report flags, so its entries match the
                // current mailbox.
                val dialog = MessageActionDialogFragment()
                dialog.withParam(
                    MessageActionDialogFragment.ActionParam(
                        viewType = MpMessageActionViewType.ACTION_MORE.type,
                        isMailBoxSent = isSent,
                        spamReported = isSpam,
                        maliciousVisible = canReport,
                    ),
                )
                dialog.show(
                    supportFragmentManager,
                    "BodiesActivity",
                )
            }
        }
    }

    private fun showPagerOrFragment(vpVisible: Boolean) {
        // Exactly one of the frame and the pager is visible.
        binding.frameLayout.setVisible(!vpVisible)
        binding.viewPager.setVisible(vpVisible)
    }

    private fun setVpSwipeStatus(enabled: Boolean) {
        // Passed to the fragments, so a page can stop the user from swiping away.
        binding.viewPager.isUserInputEnabled = enabled
    }

    /**
     * In pager mode, asks the adapter for the fragment at the current item; the result may be
     * null.
     */
    private fun getCurrentBodyFragment(): BodiesItemFragment? =
        bodyFragment ?: pagerAdapter?.getFragment(binding.viewPager.currentItem)

    private fun setBodyReadStatus(read: Boolean) {
        getCurrentBodyFragment()?.setReadStatus(read)
    }

    private fun showSpamResult(result: MpMessageSpamResult) {
        val message =
            if (result.actionParam == MpMessageSpamActionParam.block) {
                getString(R.string.spam_disallowed_message)
            } else {
                getString(R.string.spam_allowed_message)
            }
        // For example, 3 successes and 1 failure show "message (3/4)"; with no failures only the
        // message is shown.
        showToast(
            if (result.failures.isNotEmpty()) {
                "$message (${result.successes.size}/${result.successes.size + result.failures.size})"
            } else {
                message
            },
        )
    }

    companion object {
        /**
         * Static, so every instance shares it until createIntent replaces it. When it is null,
         * loadInitialState falls back to a single fragment.
         */
        private var messageIdCache: MpMessageIdCache? = null

        private val deleteFolderIds =
            setOf(
                MpMailboxType.TRASH.reservedId,
                MpMailboxType.SPAM.reservedId,
                MpMailboxType.DRAFT.reservedId,
            )

        private val protectedFolderIds =
            setOf(
                MpMailboxType.ALL_MAIL.reservedId,
                MpMailboxType.UNREAD.reservedId,
                MpMailboxType.STARRED.reservedId,
                MpMailboxType.INBOX.reservedId,
                MpMailboxType.OTHER.reservedId,
                MpMailboxType.MY_MAIL.reservedId,
                MpMailboxType.SPAM.reservedId,
                MpMailboxType.TRASH.reservedId,
            )

        /**
         * Stores the id cache in the companion rather than in the intent; callers still add extras
         * such as messageId and folderRowId, which initViews reads.
         */
        fun createIntent(
            context: Context,
            messageIdCache: MpMessageIdCache?,
        ): Intent {
            BodiesActivity.messageIdCache = messageIdCache
            return Intent(context, BodiesActivity::class.java)
        }
    }
}
