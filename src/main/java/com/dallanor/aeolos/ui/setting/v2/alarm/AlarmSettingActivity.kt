/*
 * Drives a notification settings screen by mirroring the view model's push settings into switches,
 * labels and two time pickers, and by sending user changes back through its update, save and
 * toggle calls. onBindingReady wires the observers: saved settings set the quiet-hours switch and
 * labels, message events become toasts, and emissions observed on days rebuild the pickers.
 * Routing events from the view model open one of four sub-screens. Back navigation returns the
 * notification-enabled flag as the result. Both pickers edit the view model's shared
 * etiquetteTime, and wheelsSettling mutes their listeners while they are repositioned.
 */
package com.dallanor.aeolos.ui.setting.v2.alarm

import android.app.Activity
import android.content.Intent
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.calendar6.CalendarDay
import com.dallanor.aeolos.ui.picker.MpTimePickerView
import com.dallanor.aeolos.ui.setting.v2.alarm.board.BoardAlarmSettingActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.board.BoardAlarmSettingMyPostActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.eas.EasAlarmSettingActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.mail.MailAlarmSettingActivity
import com.dallanor.aeolos2.R
import app.databinding.AlarmSettingBinding
import app.pushdto.PushSettingDto
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applyRightTransition
import util.formatElapsedDuration
import util.observeTogether
import util.setVisible
import util.setVisibleAll
import util.showToast

class AlarmSettingActivity : BaseActivity<AlarmSettingBinding, AlarmSettingViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_alarm_setting

    override fun initViews() {
        setupToolbar()
        finishWithResult()
        setupListeners()
        updateAlarmMenuVisibility()
    }

    override fun onBindingReady() {
        observeScopeRouting()

        viewModel.setting.observe(this, ObserverAdapter { setting: PushSettingDto? ->
            if (setting != null) {
                // Quiet hours count as on when the setting lists at least one day; null or empty
                // days turn the switch off and hide the footer.
                val isEtiquetteOn = !setting.days.isNullOrEmpty()
                binding.defaultSetting.setMenuSwitchChecked(isEtiquetteOn)
                binding.footerContainer.setVisible(isEtiquetteOn)
                // Both labels are read from etiquetteTime, not from the setting passed in, so they
                // show whatever times the view model currently holds.
                binding.notificationSetting.setMenuStatusLabel(viewModel.etiquetteTime.startMinutes.formatElapsedDuration())
                binding.alertSetting.setMenuStatusLabel(viewModel.etiquetteTime.endMinutes.formatElapsedDuration())
            }
        })

        viewModel.stringMessages.observe(
            this,
            EventObserver {
                showToast(it)
            }
        )

        viewModel.days.observeTogether(this) {
            setupTimePickers()
        }
    }

    override fun createViewModel() = viewModel

    /**
     * True while the wheels are rebuilt: they report the positions they are given, which are not
     * the user's choice.
     */
    private var wheelsSettling = false

    private fun setupTimePickers() {
        wheelsSettling = true
        // The stored minutes are added as milliseconds, and only hourOfDay and minuteOfHour of the
        // result are used to place the wheels below.
        val startTime = CalendarDay().dateTime.plus(viewModel.etiquetteTime.startMinutes * 60 * 1000L)
        val endTime = CalendarDay().dateTime.plus(viewModel.etiquetteTime.endMinutes * 60 * 1000L)

        // The third wheel is AM/PM; a PM selection adds 12 hours
        binding.startTimePicker.refreshAdapters()
        binding.startTimePicker.setCircular(true)
        binding.startTimePicker.setWheelListener(object : MpTimePickerView.TimeSelectListener {
          override fun onTimeSelected(hourIndex: Int, minuteIndex: Int, ampmIndex: Int) {
            // Negative indexes mean a wheel has no selection. Those callbacks, and any that fire
            // during a rebuild, are dropped.
            if (wheelsSettling || hourIndex < 0 || minuteIndex < 0) {
                return
            }
            viewModel.etiquetteTime.apply {
                // Example: hour index 3 with AM/PM index 1 gives startHour 15, and minute index 4
                // gives 40. A negative AM/PM index counts as AM.
                startHour = hourIndex + (ampmIndex.takeIf { i -> i >= 0 } ?: 0) * 12
                startMinute = minuteIndex * 10
            }.run {
                // All four fields are passed, so the end time is re-sent unchanged together with
                // the new start.
                viewModel.updateEtiquetteTime(startHour, startMinute, endHour, endMinute)
            }
          }
        })

        // Example: 15:47 sets first 3, second 4 and third 1, so the wheels can only show minutes
        // rounded down to ten.
        binding.startTimePicker.first = startTime.hourOfDay % 12
        binding.startTimePicker.second = startTime.minuteOfHour / 10
        binding.startTimePicker.third = startTime.hourOfDay.takeIf { it >= 12 }?.let { 1 } ?: 0

        binding.endTimePicker.refreshAdapters()
        binding.endTimePicker.setCircular(true)
        binding.endTimePicker.setWheelListener(object : MpTimePickerView.TimeSelectListener {
          override fun onTimeSelected(hourIndex: Int, minuteIndex: Int, ampmIndex: Int) {
            if (wheelsSettling || hourIndex < 0 || minuteIndex < 0) {
                return
            }
            viewModel.etiquetteTime.apply {
                endHour = hourIndex + (ampmIndex.takeIf { i -> i >= 0 } ?: 0) * 12
                endMinute = minuteIndex * 10
            }.run {
                viewModel.updateEtiquetteTime(startHour, startMinute, endHour, endMinute)
            }
          }
        })

        binding.endTimePicker.first = endTime.hourOfDay % 12
        binding.endTimePicker.second = endTime.minuteOfHour / 10
        binding.endTimePicker.third = endTime.hourOfDay.takeIf { it >= 12 }?.let { 1 } ?: 0

        // The flag is cleared only after all six wheel positions are set, so that later user moves
        // reach the listeners.
        wheelsSettling = false
    }

    /**
     * The delegate resolves lazily on first access, so it is ready by the time initViews and the
     * observers read it.
     */
    private val viewModel by viewModel<AlarmSettingViewModel>()

    /**
     * createViewModel returns the same delegated instance, so this reads the current enabled flag
     * to show or hide the four option rows.
     */
    private fun updateAlarmMenuVisibility() {
        with(binding) {
            listOf(vibrateContainer, repeatContainer, locationSetting, reminderContainer)
                .setVisibleAll(createViewModel().getIsNotificationEnabled())
        }
    }

    private fun observeScopeRouting() {
        // Each routing event is handled once. Any scope outside the four listed opens nothing.
        viewModel.scope.observe(this, EventObserver {
            when (it) {
                AlarmSettingViewModel.AlarmScope.MAIL -> {
                    openScreen(MailAlarmSettingActivity::class.java)
                    applyLeftTransition()
                }
                AlarmSettingViewModel.AlarmScope.BOARD -> {
                    openScreen(BoardAlarmSettingActivity::class.java)
                    applyLeftTransition()
                }
                AlarmSettingViewModel.AlarmScope.BOARD_MY -> {
                    openScreen(BoardAlarmSettingMyPostActivity::class.java)
                    applyLeftTransition()
                }
                AlarmSettingViewModel.AlarmScope.EAS -> {
                    openScreen(EasAlarmSettingActivity::class.java)
                    applyLeftTransition()
                }
                else -> Unit
            }
        })
    }

    private fun <T : Activity> openScreen(screen: Class<T>) {
        Intent(this, screen).apply {
            // SINGLE_TOP reuses the target screen if it is already on top, instead of stacking a
            // second copy.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }.let(::startActivity)
    }

    private fun finishWithResult() {
        // Back always finishes with RESULT_OK and the "notificationOnOff" extra, whatever changed
        // on the screen.
        addOnBackPressedHandler {
            Intent().apply {
                putExtra("notificationOnOff", viewModel.getIsNotificationEnabled())
            }.also {
                setResult(RESULT_OK, it)
                finish()
                applyRightTransition()
            }
        }
    }

    private fun setupListeners() = with(binding) {
        defaultSetting.setOnCheckedChangedListener { _, isChecked: Boolean ->
            footerContainer.setVisible(isChecked)
            // Turning quiet hours on resubmits the current times. Turning them off only calls
            // saveSetting.
            if (isChecked) {
                viewModel.etiquetteTime.run {
                    viewModel.updateEtiquetteTime(startHour, startMinute, endHour, endMinute)
                }
            } else {
                viewModel.saveSetting()
            }
        }
        enableSetting.setOnCheckedChangedListener { _, isChecked: Boolean ->
            listOf(vibrateContainer, repeatContainer, locationSetting, reminderContainer).setVisibleAll(isChecked)
            viewModel.toggleAlarm(isChecked)
        }
        enableSetting.setOnClickListener {
            // Tapping anywhere on the row inverts the switch's current state.
            enableSetting.setMenuSwitchChecked(!enableSetting.getMenuSwitchChecked())
        }

        // Only one picker is visible at a time, and the highlight color marks whether the start or
        // the end time is being edited.
        notificationSetting.setOnClickListener {
            notificationSetting.setSelectInfoColor(R.color.color_dallanor)
            alertSetting.setSelectInfoColor(R.color.cool_gray_600)
            startTimePicker.setVisible(true)
            endTimePicker.setVisible(false)
        }
        alertSetting.setOnClickListener {
            notificationSetting.setSelectInfoColor(R.color.cool_gray_600)
            alertSetting.setSelectInfoColor(R.color.color_dallanor)
            startTimePicker.setVisible(false)
            endTimePicker.setVisible(true)
        }
    }

    fun setupToolbar() = with(binding) {
        UiHelper.setActionBarStyle(this@AlarmSettingActivity, supportActionBar)
        toolbarInclude.setTitle(getString(R.string.setting_notification))
        UiHelper.setStatusBarStyle(this@AlarmSettingActivity)

        appBarLayout.setOutlineProvider(null)
        toolbarInclude.iconView.setOnClickListener {
            // The icon goes through the dispatcher, so the handler from finishWithResult sets the
            // result just as the system back action does.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object
}
