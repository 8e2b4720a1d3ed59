package com.dallanor.aeolos.ui.calendar.detail

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos.ui.calendar.CalendarNavigator
import com.dallanor.aeolos2.R

import app.attach.AttachManager
import app.attach.AttachUiKitHelper
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.support2.ColorParser
import app.config.ErrorCode
import app.databinding.CalendarDetailBinding
import app.picker.month.EventMoreDialog
import calendar.event.MpEventEditParam
import calendar.event.RecurrenceEditScope
import app.common.enums.BoardAccessType
import app.common.enums.SaveType
import app.calendar5.EventAlarm
import app.calendar5.EventAttachment
import app.calendar5.EventUser
import app.calendar5.MpEvent
import extension.dpToPx
import extension.formatDate
import extension.formatTime
import extension.overridePendingTransitionForBackAnim
import extension.screenLocation
import extension.setVisible
import extension.showToast
import app.calendar6.CalendarHelper
import app.log.LogWriter
import strikethrough.StrikeThroughDecorator
import app.ui.ReAuthHelper
import app.ui.UiHelper

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalendarDetailActivity : BaseActivity<CalendarDetailBinding, CalendarDetailViewModel>() {

    private val viewModel: CalendarDetailViewModel by viewModel()

    override fun createViewModel(): CalendarDetailViewModel = viewModel


    private lateinit var strikeThroughPainting: StrikeThroughDecorator
    private lateinit var removeMenuItem: MenuItem
    private lateinit var editMenuItem: MenuItem
    private lateinit var attachManager: AttachManager
    /**
     * Reads through the lateinit attachManager. Before bindAttachments has run once, this throws
     * UninitializedPropertyAccessException, so completion and delete rely on attachmentState
     * having emitted first.
     */
    private val attachments: List<EventAttachment>
        get() = attachManager.attachList


    override fun getLayoutId2(): Int = R.layout.activity_calendar_detail

    override fun initViews() {
        setupToolbarAndAppBar()
        setupStrikeThrough()
        loadEventArgs()
    }

    override fun setupToolbarAndAppBar() = with(binding) {
        setSupportActionBar(layoutToolbar.toolbar)

        UiHelper.initActionBar(this@CalendarDetailActivity, supportActionBar)

        UiHelper.setStatusBar(this@CalendarDetailActivity)

        val activity = this@CalendarDetailActivity

        // Show the event title in the toolbar once it has scrolled past the title view
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val titleY = tvTitle.screenLocation()[1]
            // Compares scroll offset with the title's on-screen Y. Once scrolled past, the toolbar
            // shows the title text, and otherwise it is cleared.
            if (scrollY > titleY) {
                layoutToolbar.tvToolbarTitle.text = tvTitle.text.toString()
            } else if (scrollY <= titleY) {
                layoutToolbar.tvToolbarTitle.text = ""
            }
        }

        // A null outline provider removes the app bar's elevation shadow.
        appBarLayout.outlineProvider = null

        layoutToolbar.btnBack.setOnClickListener { activity.detailFinish() }
        layoutToolbar.btnMore.setOnClickListener {
            EventMoreDialog().apply {
                setMenuListener(
                    EventMoreDialog.MenuListener(
                        activity::startEventEditActivity,
                        activity::eventDelete,
                    )
                )
            }.show(activity.supportFragmentManager, TAG)
        }

        activity.observeFolder()
    }

    private fun setupStrikeThrough() {
        strikeThroughPainting = StrikeThroughDecorator(binding.tvTitle).apply {
            setStrokeWidth(dpToPx(1))
            // A zero duration makes the strike draw at once instead of animating on each bind.
            setAnimationDuration(0L)
        }
    }

    private fun loadEventArgs() {
        // Missing extras fall back to 0.
        viewModel.eventInfo.eventId = intent.getLongExtra("eventId", 0L)
        viewModel.eventInfo.eventBegin = intent.getLongExtra("eventBegin", 0L)
        viewModel.eventInfo.eventEnd = intent.getLongExtra("eventEnd", 0L)

        // The event and folder requests run independently. Their results can arrive in either
        // order, which is why privilege handling tolerates partial setup.
        viewModel.fetchEventDetail()

        viewModel.fetchFolder()
    }

    private fun observeFolder() {
        viewModel.folder.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    val folder = resource.data
                    if (folder != null) {
                        bindFolder(folder)
                        applyPrivilege(folder.privilege)
                    }
                }

                MpStatus.ERROR -> {
                    LogWriter.debug(TAG, -1L, "The Calendar Failed To Load: $resource")
                }

                else -> {
                }
            }
        }
    }

    override fun initObservers() {
        viewModel.eventDetail.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    val event = resource.data
                    if (event != null) {
                        LogWriter.debug(TAG, -1L, "event detail: $event")
                        viewModel.setEvent(event)
                        bindEvent(event)
                    }
                }

                MpStatus.ERROR -> {
                    LogWriter.debug(TAG, -1L, "event failed to load: $resource")
                    // The event no longer exists
                    if (resource.code == 50000009) {
                        // The screen closes only from the positive button. The negative button
                        // leaves it open.
                        dialogHelper.showDialog(
                            this,
                            "",
                            resources.getString(R.string.comm_dialog_confirm),
                            message = resources.getString(R.string.calendar_detail_not_found_message),
                            positiveListener = { _, _ -> detailFinish() },
                            negativeListener = { _, _ -> },
                        )
                    } else {
                        // Any other load error closes the screen after the toast.
                        showToast(R.string.calender_detail_load_error)
                        detailFinish()
                    }
                }

                else -> {
                }
            }
        }

        viewModel.completionResult.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    LogWriter.debug(TAG, -1L, "event completion success")
                    showToast(R.string.calendar_edit_update_complete_message)
                    // Updates the title before finishing so the change is visible while the screen
                    // closes.
                    applyTitleStrike(viewModel.eventInfo.completed)
                    // RESULT_OK with an empty Intent tells the launcher the event changed.
                    setResult(Activity.RESULT_OK, Intent())
                    detailFinish()
                }

                MpStatus.ERROR -> {
                    LogWriter.debug(TAG, -1L, "error event completion! $resource")
                    showToast(R.string.calendar_edit_update_error_message)
                }

                else -> {
                }
            }
        }

        viewModel.deleteResult.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    showToast(R.string.calendar_detail_delete_complete_message)
                    // Same result contract as completion, so the launcher treats delete as a
                    // change.
                    setResult(Activity.RESULT_OK, Intent())
                    detailFinish()
                }

                MpStatus.ERROR -> {
                    LogWriter.debug(TAG, -1L, "error delete event: $resource")
                    showToast(R.string.calendar_edit_delete_error_message)
                }

                else -> {
                }
            }
        }

        viewModel.attachmentState.observe(this) { state ->
            state ?: return@observe
            bindAttachments(state.attachments, state.downloading, state.downloaded)
        }

        viewModel.errorResult.observe(this) { resource ->
            resource ?: return@observe
            // Only re-authentication codes are handled here. Other errors are left to the specific
            // observers.
            if (ErrorCode.reAuthCodes.contains(resource.code)) {
                ReAuthHelper.showErrorSnackbar(this, binding.root, resource.code) {
                    ReAuthHelper.requestReAuth(this, viewModel.accountId, viewModel.accountEmail, false)
                }
            }
        }

        viewModel.showDeleteDialogEvent.observe(this, EventObserver<Unit> { showDeleteDialog() })

        viewModel.showRepeatDeleteDialogEvent.observe(this, EventObserver<Unit> { showRepeatDeleteDialog() })
    }

    private fun updateAttachCount() {
        val count = attachManager.attachCount
        binding.apply {
            tvAttachCount.text = count.toString()
            tvAttachSize.text = attachManager.totalSizeText
            layoutAttach.setVisible(count > 0)
        }
    }

    private fun makeAttachList() {

        attachManager.run {
            AttachUiKitHelper.initAttachView(
                attachManager = this,
                activity = this@CalendarDetailActivity,
                attachRecyclerView = binding.rvAttachList,
                boardAccessType = BoardAccessType.VIEWING,
                attachTarget = AttachUiKitHelper.AttachTarget(
                    viewModel.accountId,
                    viewModel.eventInfo.calendarId,
                    viewModel.eventInfo.eventId
                ),
                attachPickerLauncher = attachPickerLauncher,
                dialogHelper = dialogHelper,
                fragmentManager = this@CalendarDetailActivity.supportFragmentManager
            )
        }

        // The counter is refreshed after the list view is rebuilt. The section is hidden when the
        // count is zero.
        updateAttachCount()
    }

    private fun bindEvent(event: MpEvent) {
        bindTitle(event.title, event.completed)
        // The range is read from viewModel.eventInfo, not from the event, so setEvent must run
        // before bindEvent.
        bindDateRange(event.allDay)
        bindOrganizer(event.organizer.displayName(this, event.calendarId))
        bindLocation(event.location)
        bindMemo(event.description)

        viewModel.loadAttachments(event.attachments)

        bindAttendees(event.alarms, event.allDay)

        // When modification time equals creation time, the event is treated as never modified.
        bindModifier(event.modifier, event.modifiedDateTime, event.modifiedDateTime == event.createdDateTime)

        bindRegister(event.creator, event.createdDateTime)

        viewModel.setLoading(false)
    }

    private fun bindAttendees(alarms: List<EventAlarm>, allDay: Boolean) {

        // The section is hidden when there are no alarms.
        val visible = alarms.isNotEmpty()

        binding.layoutAlarm.setVisible(visible)

        if (!visible) return

        val sortedAlarms = CalendarHelper.sortAlarms(alarms, allDay)

        binding.tvAlarm.text = StringBuffer().apply {
            sortedAlarms.forEachIndexed { i, alarm ->

                val formatAlarm = CalendarHelper.formatAlarm(alarm, allDay)

                append(formatAlarm)

                // The separator is skipped after the last alarm. For example, three alarms give
                // "a, b, c".
                if (i != sortedAlarms.lastIndex) {
                    append(", ")
                }
            }
        }
    }

    private fun bindAttachments(
        attachments: List<EventAttachment>,
        downloading: Map<Long, MpFileDownloading?>,
        downloaded: Map<Long, String?>,
    ) {
        LogWriter.debug(TAG, -1L, "setEventAttachments, attachments size: ${attachments.size}")

        // A new AttachManager replaces the previous one on every attachmentState emission. The
        // list view is rebuilt in makeAttachList once it reports loaded.
        attachManager = AttachManager(
            activity = this,
            onLoaded = ::makeAttachList,
        )

        attachManager.run {

            init()
            setAttachments(attachments, downloading, downloaded)
        }
    }

    private fun bindFolder(folder: MpCalendarFolder) {
        binding.layoutFolder.setVisible(true)
        val folderName = folder.displayName
        val folderColor = folder.color
        binding.tvFolderName.text = folderName
        // The folder color tints both the completion checkbox and the color dot.
        binding.cbComplete.buttonDrawable?.setTintList(ColorStateList.valueOf(ColorParser.parseColorOr(folderColor)))
        binding.ivFolderColor.setColorFilter(ColorParser.parseColorOr(folderColor), PorterDuff.Mode.SRC_IN)
        // The strike line uses a fixed gray regardless of folder color.
        strikeThroughPainting.setColor(getColor(R.color.cool_gray_400))
    }

    private fun bindRegister(creator: EventUser, createdDateTime: Long) {

        val visible = !creator.isValid || createdDateTime > 0L

        binding.layoutRegister.setVisible(visible)

        binding.apply {
            bindUser(
                user = creator,
                dateTime = createdDateTime,
                nameTv = tvRegisterName,
                groupNameTv = tvRegisterId,
                elapsedTv = tvRegisterDay,
                profileIv = ivRegisterAvatar,
            )
        }
    }

    private fun bindMemo(memo: String) {
        binding.layoutMemo.setVisible(!memo.isBlank())
        binding.tvMemo.text = memo
    }

    private fun bindLocation(location: String) {
        binding.layoutLocation.setVisible(!location.isBlank())
        binding.tvLocation.text = location
    }

    private fun bindModifier(modifier: EventUser, modifiedDateTime: Long, sameAsCreated: Boolean) {

        val visible = !modifier.isValid && modifiedDateTime > 0L && !sameAsCreated

        binding.layoutModifier.setVisible(visible)

        // Returns while hidden, so the modifier fields are left unbound.
        if (binding.layoutModifier.visibility != View.VISIBLE) return

        binding.apply {
            bindUser(
                user = modifier,
                dateTime = modifiedDateTime,
                nameTv = tvModifierName,
                groupNameTv = tvModifierId,
                elapsedTv = tvModifiedDay,
                profileIv = ivModifierAvatar,
            )
        }
    }

    private fun bindOrganizer(calendarOwnerName: String) {
        binding.layoutOrganizer.setVisible(!calendarOwnerName.isBlank())
        binding.tvOrganizer.text = calendarOwnerName
    }

    private fun bindDateRange(allDay: Boolean) {
        binding.layoutDate.setVisible(true)
        val startDateTime = viewModel.eventInfo.beginDateTime
        val endDateTime = viewModel.eventInfo.endDateTime
        binding.tvDate.text =
            if (allDay) {
                // All-day events show dates only, and timed events add the time. The " ~ \n" puts
                // the end on its own line.
                String.format(
                    "%s ~ \n%s",
                    formatDate(startDateTime, 8),
                    formatDate(endDateTime, 8),
                )
            } else {
                String.format(
                    "%s %s ~ \n%s %s",
                    formatDate(startDateTime, 8),
                    formatTime(startDateTime),
                    formatDate(endDateTime, 8),
                    formatTime(endDateTime),
                )
            }
    }

    private fun bindTitle(title: String, completed: Boolean) {
        binding.layoutTitle.setVisible(!title.isBlank())
        binding.tvTitle.text = title

        binding.cbComplete.isChecked = completed
        applyTitleStrike(completed)
        // The listener is attached after isChecked is set, so setting the initial state during
        // binding does not call updateCompletion.
        binding.cbComplete.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateCompletion(isChecked, attachments)
        }
    }

    private fun bindUser(
        user: EventUser,
        dateTime: Long,
        nameTv: TextView,
        groupNameTv: TextView,
        elapsedTv: TextView,
        profileIv: ImageView,
    ) {
        nameTv.text = user.name
        groupNameTv.text = user.userId
        // dateTime is epoch milliseconds, as taken by the Joda DateTime(long) constructor.
        elapsedTv.text = formatDate(DateTime(dateTime), 9)
        // The avatar is loaded only for a non-blank URL. Otherwise the ImageView keeps its layout
        // drawable.
        if (!user.profileUrl.isBlank()) {
            UiHelper.glide(this)
                .load(user.profileUrl)
                .Y(R.drawable.ic_default_profile)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(profileIv)
        }
    }

    private fun applyPrivilege(privilege: DavPrivilege) {
        // Privileges can arrive before the menu items exist. The isInitialized checks keep that
        // case from throwing.
        if (::removeMenuItem.isInitialized) {
            removeMenuItem.isVisible = privilege.deletable
        }
        if (::editMenuItem.isInitialized) {
            editMenuItem.isVisible = privilege.writable
        }
        // Toggling completion needs either write or delete privilege.
        binding.cbComplete.isEnabled = privilege.writable || privilege.deletable
    }

    private fun detailFinish() {
        // When opened from a push notification, the calendar screen is started with CLEAR_TOP and
        // NEW_TASK before finishing, so leaving the detail lands on the calendar.
        if (intent.getBooleanExtra("fcm_notification", false)) {
            startActivity(Intent(this, CalendarActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        finish()
        overridePendingTransitionForBackAnim()
    }

    private fun startEventEditActivity() {
        CalendarNavigator.openEventEdit(
            this,
            MpEventEditParam(
                viewModel.eventInfo.eventId,
                viewModel.eventInfo.eventBegin,
                viewModel.eventInfo.eventEnd,
                SaveType.MODIFY
            ),
            eventModifyLauncher,
        )
    }

    private fun applyTitleStrike(completed: Boolean) {
        binding.tvTitle.setTextColor(
            if (completed) getColor(R.color.material_gray_500)
            else getColor(R.color.material_gray_950)
        )

        // Posted to the main looper so the strike runs after the current binding pass, not in the
        // middle of it.
        Handler(Looper.getMainLooper()).post {
            strikeThroughPainting.apply {
                if (completed) strike() else clear()
            }
        }
    }

    private fun eventDelete() {
        // A blank recurrence rule means a single event, which is confirmed directly. Repeating
        // events go through the ViewModel, and the scope picker opens when
        // showRepeatDeleteDialogEvent fires.
        if (viewModel.eventInfo.recurrence.rule.isBlank()) {
            showDeleteDialog()
        } else {
            viewModel.requestRepeatDelete()
        }
    }

    private fun showDeleteDialog() {
        dialogHelper.showDialog(
            this@CalendarDetailActivity,
            "",
            getString(R.string.comm_dialog_delete),
            getString(R.string.comm_dialog_cancel),
            getString(R.string.calendar_detail_delete_message),
            { _, _ -> deleteEvent() },
            { _, _ -> dismissDialog() },
            false,
        )
    }

    private fun deleteEvent() {
        viewModel.deleteEvent(attachments = attachments)
    }

    private fun dismissDialog() {
    }

    private fun showRepeatDeleteDialog() {
        val editRecurrenceScope = linkedMapOf<Int, RecurrenceEditScope>().apply {
            // Each entry is keyed by the map's size at insertion, so the keys are 0, 1, 2 in
            // insertion order and match the dialog list positions. A clicked position can then
            // index the map directly.
            this[size] = RecurrenceEditScope.THIS_EVENT
        }.apply {
            // Inserted second, so key 1.
            this[size] = RecurrenceEditScope.THIS_AND_FUTURE_EVENTS
        }.apply {
            // Inserted third, so key 2.
            this[size] = RecurrenceEditScope.ALL_EVENT
        }
        // Defaults to THIS_EVENT (key 0) when the user confirms without tapping an item. A
        // position outside 0..2 would make type null, and that null is passed to deleteEvent.
        var type = editRecurrenceScope[0]
        dialogHelper.showSingleChoiceDialog(
            context = this,
            title = resources.getString(R.string.calendar_detail_repeat_delete),
            positiveText = resources.getString(R.string.comm_delete),
            negativeText = resources.getString(R.string.calendar_edit_cancel),
            items = editRecurrenceScope.values.map { getString(it.titleRes) }.toTypedArray(),
            itemClickListener = { position ->
                type = editRecurrenceScope[position]
            },
            onClickListener = { _, _ -> deleteRepeatEvent(type) },
            dismissListener = { _, _ -> dismissRepeatDialog() },
        )
    }

    private fun deleteRepeatEvent(editScope: RecurrenceEditScope?) {
        viewModel.deleteEvent(editScope, attachments)
    }

    private fun dismissRepeatDialog() {
    }

    /**
     * OpenDocumentTree returns a folder URI for saving the currently selected attachment. A
     * cancelled picker returns null and nothing is saved.
     */
    private val attachPickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
            uri?.let {
                AttachUiKitHelper.saveFile(
                    application = application,
                    uri = it,
                    snap = attachManager.selectedSnap,
                )
            }
        }

    private val eventModifyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            LogWriter.info(TAG, -1L, "eventModifyLauncher")
            // Any result other than RESULT_OK keeps this screen open. An edit propagates RESULT_OK
            // and closes it, so the list reloads.
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            setResult(Activity.RESULT_OK, Intent())
            detailFinish()
        }

    companion object {
        private const val TAG = "CalendarDetailActivity"
    }
}
