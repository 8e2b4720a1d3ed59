/*
 * Shows one calendar event read-only. The intent's event id and occurrence range go into the view
 * model's item, which then loads the event and its calendar folder. Results come back through
 * LiveData streams observed here. The folder result sets colors and the DavPrivilege that gates
 * the completion checkbox and the more sheet. The event result binds the title, dates, organizer,
 * location, memo, alarms and users, with attachments following when attachStateData emits. A
 * completion toggle, a delete, or an OK from the edit screen each end with RESULT_OK and
 * detailFinish, and deleting a recurring event first runs checkAttachLimit, whose two event
 * streams pick the plain or the scoped dialog.
 */
package com.dallanor.aeolos.ui.calendar.detail

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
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
import app.util.DateFormatter
import util.applyRightTransition
import util.dpToPx
import util.setVisible
import util.showToast
import app.calendar6.CalendarHelper
import app.log.LogWriter
import strikethrough.StrikeThroughDecorator
import app.ui.ReAuthHelper
import app.ui.UiHelper

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalendarDetailActivity : BaseActivity<CalendarDetailBinding, CalendarDetailViewModel>() {

    /**
     * Koin resolves this lazily on first access, and createViewModel hands that same instance to
     * BaseActivity.
     */
    private val viewModel: CalendarDetailViewModel by viewModel()

    override fun createViewModel(): CalendarDetailViewModel = viewModel


    private lateinit var strikeThroughPainting: StrikeThroughDecorator
    /**
     * Holds DavPrivilege.getDefault() until a successful folder load replaces it in
     * applyPrivilege, so a more sheet opened before then uses the default flags.
     */
    private var privilege = DavPrivilege.getDefault()
    private lateinit var attachManager: AttachManager
    /**
     * Reads through the lateinit attachManager once bindAttachments has run. attachmentState
     * arrives a looper turn after the event (its stored paths are read on a worker thread), so a
     * delete or completion confirmed in between takes the loaded event's own attachments.
     */
    private val attachments: List<EventAttachment>
        get() = if (::attachManager.isInitialized) attachManager.getChangedItems()
        else viewModel.eventStateData.value?.data?.attachments.orEmpty()


    override fun getLayoutId(): Int = R.layout.activity_calendar_detail

    override fun initViews() {
        setupToolbarAndAppBar()
        setupStrikeThrough()
        // Runs last so the folder observer and the strike decorator exist before loadEvent and
        // loadFolder start.
        loadEventArgs()
    }

    private fun setupToolbarAndAppBar() = with(binding) {
        setSupportActionBar(headerInclude.toolbar)

        UiHelper.setActionBarStyle(this@CalendarDetailActivity, supportActionBar)

        UiHelper.setStatusBarStyle(this@CalendarDetailActivity)

        val activity = this@CalendarDetailActivity

        // Show the event title in the toolbar once it has scrolled past the title view
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val titleY = tvTitle.screenLocation()[1]
            if (scrollY > titleY) {
                headerInclude.titleText.text = tvTitle.text.toString()
            } else if (scrollY <= titleY) {
                headerInclude.titleText.text = ""
            }
        }

        // A null outline provider leaves the app bar without a shadow outline.
        appBar.outlineProvider = null

        headerInclude.startImage.setOnClickListener { activity.detailFinish() }
        headerInclude.endImage.setOnClickListener {
            // A new sheet is built on each tap; its edit and delete actions are method references
            // into startEventEditActivity and eventDelete.
            EventMoreDialog().withParam(
                EventMoreDialog.Param(
                    activity::startEventEditActivity,
                    activity::eventDelete,
                    activity.privilege.writable,
                    activity.privilege.deletable,
                )
            ).show(activity.supportFragmentManager, TAG)
        }

        // Registered inside the toolbar setup, which initViews runs before loadEventArgs, so the
        // folder result has an observer before loadFolder is called.
        activity.observeFolder()
    }

    private fun setupStrikeThrough() {
        // lateinit, and used by bindFolder and applyTitleStrike, so it must exist before any
        // folder or event result arrives; initViews builds it before loadEventArgs.
        strikeThroughPainting = StrikeThroughDecorator(binding.tvTitle).apply {
            setStrokeWidth(dpToPx(1).toFloat())
            setDuration(0L)
        }
    }

    private fun loadEventArgs() {
        // A missing extra reads as 0L; begin and end are the occurrence range shown by
        // bindDateRange and sent to the edit screen.
        viewModel.item.eventId = intent.getLongExtra(CalendarNavigator.EXTRA_EVENT_ID, 0L)
        viewModel.item.begin = intent.getLongExtra(CalendarNavigator.EXTRA_EVENT_BEGIN, 0L)
        viewModel.item.end = intent.getLongExtra(CalendarNavigator.EXTRA_EVENT_END, 0L)

        viewModel.loadEvent()

        viewModel.loadFolder()
    }

    private fun observeFolder() {
        viewModel.folderStateData.observe(this) { resource ->
            resource ?: return@observe
            // A SUCCESS with null data does nothing and ERROR is only logged, so the folder views
            // and the default privilege stay as they were.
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

    override fun onBindingReady() {
        viewModel.eventStateData.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    val event = resource.data
                    if (event != null) {
                        LogWriter.debug(TAG, -1L, "event detail: $event")
                        // applyEvent runs before bindEvent, so the view model has taken the event
                        // before bindEvent starts loadAttachmentStatus.
                        viewModel.applyEvent(event)
                        bindEvent(event)
                    }
                }

                MpStatus.ERROR -> {
                    LogWriter.debug(TAG, -1L, "event failed to load: $resource")
                    // The event no longer exists
                    if (resource.errorCode == 50000009) {
                        dialogHelper.showConfirmDialog(
                            this,
                            "",
                            resources.getString(R.string.comm_dialog_confirm),
                            message = resources.getString(R.string.calendar_detail_not_found_message),
                            positiveListener = { _, _ -> detailFinish() },
                            negativeListener = { _, _ -> },
                        )
                    } else {
                        // Any other error code closes the screen right after the toast; the
                        // not-found dialog closes only on its positive button, and its negative
                        // button leaves the screen open.
                        showToast(R.string.calender_detail_load_error)
                        detailFinish()
                    }
                }

                else -> {
                }
            }
        }

        viewModel.totalStateData.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    LogWriter.debug(TAG, -1L, "event completion success")
                    showToast(R.string.calendar_edit_update_complete_message)
                    // The strike follows viewModel.item.isComplete, then RESULT_OK goes to the
                    // caller and the screen closes; on error the checkbox keeps the state the user
                    // set.
                    applyTitleStrike(viewModel.item.isComplete)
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

        viewModel.countStateData.observe(this) { resource ->
            resource ?: return@observe
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    // A successful delete likewise returns RESULT_OK and closes; an error only
                    // toasts, leaving the event shown.
                    showToast(R.string.calendar_detail_delete_complete_message)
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

        viewModel.attachStateData.observe(this) { state ->
            state ?: return@observe
            // Each emission builds a fresh AttachManager in bindAttachments, replacing the one the
            // attachments getter reads.
            bindAttachments(state.attaches, state.attachStatus, state.fileExist)
        }

        viewModel.saveState.observe(this) { resource ->
            resource ?: return@observe
            // Only error codes listed in ErrorCode.allCodes get the re-authentication dialog;
            // every other saveState value is ignored here.
            if (resource.status == MpStatus.ERROR && ErrorCode.allCodes.contains(resource.errorCode)) {
                ReAuthHelper.showErrorDialog(this, binding.root, resource.errorCode) {
                    ReAuthHelper.startRestartWithEmail(this, viewModel.accountId, viewModel.userEmail, false)
                }
            }
        }

        // Deleting this occurrence would leave none: it is deleted as a single event
        viewModel.limitOkEvents.observe(this, EventObserver<Unit> { showDeleteDialog() })

        // When limitExceededEvents fires, the user picks a recurrence scope in
        // showRepeatDeleteDialog instead of the plain confirm.
        viewModel.limitExceededEvents.observe(this, EventObserver<Unit> { showRepeatDeleteDialog() })
    }

    private fun updateAttachCount() {
        // Called from makeAttachList; a count of 0 hides endLayout, while 3 shows "3" beside the
        // manager's size label.
        val count = attachManager.count()
        binding.apply {
            endDateText.text = count.toString()
            repeatText.text = attachManager.getSizeLabel()
            endLayout.setVisible(count > 0)
        }
    }

    private fun makeAttachList() {

        // Builds the list in viewing mode, keyed by the account, calendar and event ids held by
        // the view model, and then refreshes the count row.
        AttachUiKitHelper.setupAttachList(
            attachManager = attachManager,
            activity = this@CalendarDetailActivity,
            view = binding.rvAttachList,
            viewType = BoardAccessType.VIEWING,
            attachParam = AttachUiKitHelper.CalendarAttachParam(
                viewModel.accountId,
                viewModel.item.calendarId,
                viewModel.item.eventId
            ),
            dialogManager = dialogHelper,
            fragmentManager = this@CalendarDetailActivity.supportFragmentManager
        )

        updateAttachCount()
    }

    private fun bindEvent(event: MpEvent) {
        bindTitle(event.title, event.isCompleted)
        bindDateRange(event.isAllDay)
        bindOrganizer(event.organizer.displayName(this, event.calendarId))
        bindLocation(event.location)
        bindMemo(event.description)

        // Attachments are bound only from the attachStateData observer, not from this call.
        viewModel.loadAttachmentStatus(event.attachments)

        bindAttendees(event.alarms, event.isAllDay)

        // Passing modifiedDateTime == createdDateTime hides the modifier row when both times are
        // equal, as for an event never edited.
        bindModifier(event.modifier, event.modifiedDateTime, event.modifiedDateTime == event.createdDateTime)

        bindRegister(event.creator, event.createdDateTime)

        // Clears loading once every row has been filled from the event.
        viewModel.setLoading(false)
    }

    private fun bindAttendees(alarms: List<EventAlarm>, allDay: Boolean) {

        val visible = alarms.isNotEmpty()

        binding.startLayout.setVisible(visible)

        // An empty alarm list hides startLayout and stops here.
        if (!visible) return

        val sortedAlarms = CalendarHelper.sortAlarms(alarms, allDay)

        binding.tvAlarm.text = StringBuffer().apply {
            sortedAlarms.forEachIndexed { i, alarm ->

                val formatAlarm = CalendarHelper.formatAlarm(alarm, allDay)

                append(formatAlarm)

                // The separator is skipped after lastIndex, so three sorted alarms read "a, b, c"
                // with no trailing comma.
                if (i != sortedAlarms.lastIndex) {
                    append(", ")
                }
            }
        }
    }

    private fun bindAttachments(
        attachments: List<EventAttachment>,
        downloading: Map<Long, MpFileDownloading>,
        downloaded: Map<Long, String>,
    ) {
        LogWriter.debug(TAG, -1L, "setEventAttachments, attachments size: ${attachments.size}")

        // A new manager is made on each attachStateData emission with makeAttachList as its
        // callback, and downloaded is copied into a mutable map for addChangedParams.
        attachManager = AttachManager(this, ::makeAttachList)
        attachManager.addChangedParams(attachments, downloading, downloaded.toMutableMap())
    }

    private fun bindFolder(folder: MpCalendarFolder) {
        // The folder name goes to locationText, and the folder color tints both the checkbox
        // button and the location icon; the strike color is a fixed gray whatever the folder.
        binding.repeatLayout.setVisible(true)
        val folderName = folder.displayName
        val folderColor = folder.color
        binding.locationText.text = folderName
        binding.allDayCheckBox.buttonDrawable?.setTintList(ColorStateList.valueOf(ColorParser.parseColorOr(folderColor)))
        binding.locationIcon.setColorFilter(ColorParser.parseColorOr(folderColor), PorterDuff.Mode.SRC_IN)
        strikeThroughPainting.setColor(getColor(R.color.cool_gray_400))
    }

    private fun bindRegister(creator: EventUser, createdDateTime: Long) {

        // The row shows only when creator.isValid is false and the creation time is positive;
        // bindUser fills its views whether it shows or not.
        val visible = !creator.isValid && createdDateTime > 0L

        binding.clRegister.setVisible(visible)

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
        binding.locationLayout.setVisible(!memo.isBlank())
        binding.attachmentText.text = memo
    }

    private fun bindLocation(location: String) {
        binding.attendeesLayout.setVisible(!location.isBlank())
        binding.tvLocation.text = location
    }

    private fun bindModifier(modifier: EventUser, modifiedDateTime: Long, sameAsCreated: Boolean) {

        // Needs isValid false, a positive time and a modification time different from creation;
        // when the row is hidden, bindUser is skipped.
        val visible = !modifier.isValid && modifiedDateTime > 0L && !sameAsCreated

        binding.memoLayout.setVisible(visible)

        if (binding.memoLayout.visibility != View.VISIBLE) return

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
        binding.alarmLayout.setVisible(true)
        // The range comes from the intent's begin and end in viewModel.item, not from the event's
        // own fields, so the occurrence that was opened is the one shown.
        val startDateTime = DateTime(viewModel.item.begin)
        val endDateTime = DateTime(viewModel.item.end)
        // All-day events show dates only; otherwise each date carries its time, with " ~ " ending
        // the first line and the end on the second.
        binding.tvDate.text =
            if (allDay) {
                String.format(
                    "%s ~ \n%s",
                    DateFormatter.format(startDateTime, 8),
                    DateFormatter.format(endDateTime, 8),
                )
            } else {
                String.format(
                    "%s %s ~ \n%s %s",
                    DateFormatter.format(startDateTime, 8),
                    DateFormatter.formatTime(startDateTime, 2),
                    DateFormatter.format(endDateTime, 8),
                    DateFormatter.formatTime(endDateTime, 2),
                )
            }
    }

    private fun bindTitle(title: String, completed: Boolean) {
        binding.footerLayout.setVisible(!title.isBlank())
        binding.tvTitle.text = title

        // On the first bind, isChecked is set before this listener is attached, so the stored
        // state does not call updateEvent; a user toggle does, carrying the current attachments.
        binding.allDayCheckBox.isChecked = completed
        applyTitleStrike(completed)
        binding.allDayCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateEvent(isChecked, attachments)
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
        nameTv.text = user.displayname
        groupNameTv.text = user.emailAddress
        elapsedTv.text = DateFormatter.format(DateTime(dateTime), 9)
        // A blank photoUri skips Glide and leaves the ImageView as it was; otherwise the photo
        // loads circle-cropped, with the default profile as placeholder.
        if (!user.photoUri.isBlank()) {
            com.bumptech.glide.Glide.with(this)
                .load(user.photoUri)
                .placeholder(R.drawable.ic_default_profile)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(profileIv)
        }
    }

    private fun applyPrivilege(privilege: DavPrivilege) {
        // The more sheet offers edit and delete as the privilege allows, read when it opens.
        this.privilege = privilege
        // The checkbox is enabled when either edit or delete is allowed; with neither, completion
        // cannot be toggled.
        binding.allDayCheckBox.isEnabled = privilege.writable || privilege.deletable
    }

    private fun detailFinish() {
        // When opened with the fcm_notification extra set, CalendarActivity is started with
        // CLEAR_TOP and NEW_TASK before this screen finishes, so the calendar stays open after the
        // detail closes.
        if (intent.getBooleanExtra("fcm_notification", false)) {
            startActivity(Intent(this, CalendarActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        finish()
        applyRightTransition()
    }

    private fun startEventEditActivity() {
        // Opens the editor in MODIFY mode for the same occurrence, and its result returns to
        // eventModifyLauncher.
        CalendarNavigator.openEventEdit(
            this,
            MpEventEditParam(
                viewModel.item.eventId,
                viewModel.item.begin,
                viewModel.item.end,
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

        // Posted to the main looper, so the strike starts or resets on a later turn, after the
        // color change above.
        Handler(Looper.getMainLooper()).post {
            strikeThroughPainting.apply {
                if (completed) start() else reset()
            }
        }
    }

    private fun eventDelete() {
        // A blank recurrence rule goes straight to the confirm dialog; a recurring event calls
        // checkAttachLimit, and the dialog then comes from the limitOkEvents and
        // limitExceededEvents observers.
        if (viewModel.item.rRule.value.isBlank()) {
            showDeleteDialog()
        } else {
            viewModel.checkAttachLimit()
        }
    }

    private fun showDeleteDialog() {
        dialogHelper.showConfirmDialog(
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
        // A null scope marks the single-event delete, unlike deleteRepeatEvent, which passes the
        // scope chosen in the dialog.
        viewModel.applyEditScope(null, attachments)
    }

    private fun dismissDialog() {
    }

    private fun showRepeatDeleteDialog() {
        // Each insert uses the current size as its key, giving 0 THIS_EVENT, 1
        // THIS_AND_FUTURE_EVENTS and 2 ALL_EVENT, so each key matches its row index in values.
        val editRecurrenceScope = linkedMapOf<Int, RecurrenceEditScope>().apply {
            this[size] = RecurrenceEditScope.THIS_EVENT
        }.apply {
            this[size] = RecurrenceEditScope.THIS_AND_FUTURE_EVENTS
        }.apply {
            this[size] = RecurrenceEditScope.ALL_EVENT
        }
        // Defaults to THIS_EVENT, so confirming without a selection sends THIS_EVENT, while
        // picking row 2 sends ALL_EVENT.
        var type = editRecurrenceScope[0]
        dialogHelper.showChoiceDialog(
            context = this,
            title = resources.getString(R.string.calendar_detail_repeat_delete),
            btnYes = resources.getString(R.string.comm_delete),
            btnNo = resources.getString(R.string.calendar_edit_cancel),
            values = editRecurrenceScope.values.map { getString(it.resId) }.toTypedArray(),
            onSelectedIndex = { position ->
                type = editRecurrenceScope[position]
            },
            positiveListener = { _, _ -> deleteRepeatEvent(type) },
            negativeListener = { _, _ -> dismissRepeatDialog() },
        )
    }

    private fun deleteRepeatEvent(editScope: RecurrenceEditScope?) {
        viewModel.applyEditScope(editScope, attachments)
    }

    private fun dismissRepeatDialog() {
    }

    private val attachPickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
            uri?.let {
                AttachUiKitHelper.exportAttachment(
                    application,
                    it,
                    attachManager.getEditingAttach(),
                )
            }
        }

    private val eventModifyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            LogWriter.info(TAG, -1L, "eventModifyLauncher")
            // Any result other than RESULT_OK, such as a cancelled edit, leaves the detail open;
            // an OK is passed on to the caller and the screen closes.
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            setResult(Activity.RESULT_OK, Intent())
            detailFinish()
        }

    companion object {
        private const val TAG = "CalendarDetailActivity"
    }
}

/** Position of this view on the screen, (x, y). */
private fun View.screenLocation(): IntArray = IntArray(2).also { getLocationOnScreen(it) }

/**
 * The organizer's name for the detail row: the display name, else the part of the address before
 * '@'. The calendar and context are taken for callers that name the owner per calendar; the event's
 * own organizer is used for every calendar here.
 */
private fun EventUser.displayName(context: android.content.Context, calendarId: Long): String =
    displayname.ifBlank { domain }
