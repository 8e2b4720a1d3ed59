/*
 * Shows two time-of-day settings, each a row with a formatted label and a wheel time picker, and
 * writes wheel changes straight into MailSettingsViewModel's savedSyncPeriod and pendingSyncPeriod
 * as minutes. setupTimePickers turns each stored minute count into wheel positions, and each wheel
 * listener turns positions back into minutes through computeMinutes. Clicking a row picks which
 * picker is visible and which label is highlighted. Every exit goes through finish, which saves
 * only when the view model reports a change.
 */
package com.dallanor.aeolos.ui.setting.calendar

import app.calendar6.CalendarDay
import app.databinding.TimePickerSettingBinding
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.util.DateFormatter
import app.util.addOnBackPressedHandler
import app.util.applyRightTransition
import app.util.setVisible
import app.viewmodel3.MailSettingsViewModel
import com.dallanor.aeolos.ui.picker.MpTimePickerView
import com.dallanor.aeolos2.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CalendarScheduleDisplayActivity : BaseActivity<TimePickerSettingBinding, MailSettingsViewModel>() {
    /**
     * LazyThreadSafetyMode.NONE takes no lock, so this must be read from one thread only;
     * createViewModel hands the same instance to the base class.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MailSettingsViewModel>(owner = ComponentActivityLazy(this))
    }

    private val scheduleViewModel: MailSettingsViewModel
        get() = viewModelLazy.value

    override fun getLayoutId() = R.layout.activity_calendar_schedule_diaplay

    override fun initViews() {
        // Back presses, including the one the toolbar icon dispatches, end in finish.
        registerBackCallback()
        setupToolbar()
        setupViews()
    }

    override fun createViewModel() = scheduleViewModel

    override fun finish() {
        scheduleViewModel.let {
            // Saving and RESULT_OK happen only after a real change; otherwise the caller gets the
            // default cancelled result.
            if (it.hasSettingsChanged()) {
                it.saveSettings()
                setResult(RESULT_OK)
            }
        }
        super.finish()
        applyRightTransition()
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbarInclude.titleText.text = getString(R.string.calendar_schedule_display)
        UiHelper.setStatusBarStyle(this)
        binding.appBar.outlineProvider = null
        binding.toolbarInclude.iconView.setOnClickListener { onNavigationClick() }
    }

    private fun setupViews() {
        updateStatusLabels()
        setupTimePickers()
        setupTabListeners()
    }

    private fun updateStatusLabels() = binding.run {
        reminderSetting.setMenuStatusLabel(DateFormatter.formatTime(scheduleViewModel.savedSyncPeriod))
        repeatSetting.setMenuStatusLabel(DateFormatter.formatTime(scheduleViewModel.pendingSyncPeriod))
    }

    private fun setupTimePickers() = binding.run {
        // Minutes become milliseconds (minutes × 60 × 1000) and are added to
        // CalendarDay().dateTime; the wheels are seeded from the hour and minute of that result.
        val savedCalendar = CalendarDay().dateTime
            .plus(scheduleViewModel.savedSyncPeriod.toLong() * 60 * 1000)
        val pendingCalendar = CalendarDay().dateTime
            .plus(scheduleViewModel.pendingSyncPeriod.toLong() * 60 * 1000)

        endTimePicker.run {
            refreshAdapters()
            setCircular(true)
            setWheelListener(object : MpTimePickerView.TimeSelectListener {
                override fun onTimeSelected(
                    firstIndex: Int,
                    secondIndex: Int,
                    thirdIndex: Int
                ) {
                    // A negative hour or minute index leaves label and view model unchanged; a
                    // negative third index is handled inside computeMinutes.
                    if (firstIndex < 0 || secondIndex < 0) return
                    val totalMinutes = computeMinutes(firstIndex, secondIndex, thirdIndex)
                    binding.reminderSetting.setMenuStatusLabel(DateFormatter.formatTime(totalMinutes))
                    // Each wheel move writes to the view model at once, and finish later saves it
                    // if it changed.
                    scheduleViewModel.savedSyncPeriod = totalMinutes
                }
            })

            // Index 0 of the hour wheel is hour 0 and of the minute wheel 00, as computeMinutes reads them.
            first = savedCalendar.hourOfDay % 12
            // Minutes drop to the ten-minute step: a resulting 13:47 gives first 1, second 4 and
            // third 1, which computeMinutes turns back into 820, not 827.
            second = savedCalendar.minuteOfHour / 10
            third = if (savedCalendar.hourOfDay < 12) 0 else 1
        }

        startTimePicker.run {
            refreshAdapters()
            setCircular(true)
            setWheelListener(object : MpTimePickerView.TimeSelectListener {
                override fun onTimeSelected(
                    firstIndex: Int,
                    secondIndex: Int,
                    thirdIndex: Int
                ) {
                    if (firstIndex < 0 || secondIndex < 0) return
                    val totalMinutes = computeMinutes(firstIndex, secondIndex, thirdIndex)
                    binding.repeatSetting.setMenuStatusLabel(DateFormatter.formatTime(totalMinutes))
                    // Same conversion as the other picker, but for repeatSetting and
                    // pendingSyncPeriod.
                    scheduleViewModel.pendingSyncPeriod = totalMinutes
                }
            })

            first = pendingCalendar.hourOfDay % 12
            second = pendingCalendar.minuteOfHour / 10
            third = if (pendingCalendar.hourOfDay < 12) 0 else 1
        }
    }

    // Turns the wheel indices (hour, ten-minute step, half of the day) into minutes.
    private fun computeMinutes(hour: Int, minute: Int, amPm: Int): Int {
        // A negative half index counts as the first half; hour 3, minute 2, half 1 gives 720 + 180
        // + 20 = 920, and the largest result, from 11, 5, 1, is 1430.
        val hourIndex = if (amPm < 0) 0 else amPm
        return ((hourIndex * 12 * 60) + hour * 60) + (minute * 10)
    }

    private fun setupTabListeners() = binding.run {
        reminderSetting.setOnClickListener { selectFirstTab() }
        repeatSetting.setOnClickListener { selectSecondTab() }
    }

    /**
     * Only one picker is shown at a time; the row tinted color_dallanor marks which one.
     */
    private fun TimePickerSettingBinding.selectFirstTab() {
        reminderSetting.setSelectInfoColor(R.color.color_dallanor)
        repeatSetting.setSelectInfoColor(R.color.cool_gray_600)
        endTimePicker.setVisible(true)
        startTimePicker.setVisible(false)
    }


    private fun TimePickerSettingBinding.selectSecondTab() {
        reminderSetting.setSelectInfoColor(R.color.cool_gray_600)
        repeatSetting.setSelectInfoColor(R.color.color_dallanor)
        endTimePicker.setVisible(false)
        startTimePicker.setVisible(true)
    }

    private fun onNavigationClick() {
        // Going through the dispatcher instead of calling finish directly makes the callback from
        // registerBackCallback run.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun registerBackCallback() {
        addOnBackPressedHandler { finish() }
    }
}
