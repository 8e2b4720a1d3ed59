/*
 * A bottom sheet that edits an event's recurrence, backed by a RecurrenceViewModel built from the
 * begin and end times and the incoming rule string. onViewCreated binds the view model, stretches
 * the sheet to screen height and then wires the toolbar, the pickers and the observers, in that
 * order. Each wheel pushes its choice (interval, count or end date) into the view model, and
 * LiveData observers push values back onto the wheels and the summary label. On save the built
 * rule's string reaches onSuccessCallBack only when its status is NO_ERROR, and the sheet closes
 * either way.
 */
package calendar.recurrence

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import app.ui.base.BaseBottomSheet
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import com.dallanor.aeolos.ui.calendar.CalendarDefaults
import com.dallanor.aeolos.ui.calendar.edit.EventEditCalendarFragment2
import com.dallanor.aeolos.ui.picker.MpDatePickerView
import com.dallanor.aeolos.ui.picker.MpSinglePickerView
import com.dallanor.aeolos2.R
import app.databinding.PickerBinding
import app.databinding.PickerLayoutBinding
import app.databinding.RecurrenceDialogBindingBase
import calendar.event.PickerField
import app.log.LogWriter
import calendar.model.MonthlyType
import calendar.model.RecurrenceFrequency
import calendar.model.RepeatUnit
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import recurrence.RecurResult
import recurrence.RecurStatus
import app.support2.CrashLogger
import app.util.DateFormatter
import app.util.FragmentTransactionHelper
import util.setVisible

/**
 * ctx supplies every resource lookup, and begin is the start instant that the monthly, weekly and
 * yearly summaries format.
 */
class EventRecurrenceDialog(
    private val ctx: Context,
    private val begin: Long,
    private val end: Long,
    private val rRule: String,
    private val onSuccessCallBack: (String) -> Unit // rRule 문자열 콜백
) : BaseBottomSheet<RecurrenceDialogBindingBase, EventRecurrenceDialog.Param>(R.layout.dialog_event_recurrence) {

    /**
     * Koin creates this lazily on first access, passing begin, end and rRule as the view model's
     * parameters.
     */
    private val recurrenceViewModel by viewModel<RecurrenceViewModel> {
        parametersOf(begin, end, rRule)
    }

    private val dialogBinding
        get() = binding

    /**
     * Dismisses only when the back key is released, then returns false, so the dialog is not told
     * that the event was handled.
     */
    private fun handleBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return false
    }

    /**
     * The weekly wheel's selection becomes the weekly interval. The other frequencies follow the
     * same pattern with their own binding and RepeatUnit.
     */
    private fun setupWeeklyPicker() {
        dialogBinding.repeatBinding.pickerView.setupPicker(RepeatUnit.WEEK) { num ->
            recurrenceViewModel.setInterval(RecurrenceFrequency.FREQ_WEEKLY, num)
        }
    }

    private fun setupYearlyPicker() {
        dialogBinding.memoBinding.picker.setupPicker(RepeatUnit.YEAR) { num ->
            recurrenceViewModel.setInterval(RecurrenceFrequency.FREQ_YEARLY, num)
        }
    }

    private fun setupSections() {
        setupToolbar()
        setupPickers()
        observeViewModel()
    }

    /**
     * Any exception from building the rule or from the callback is recorded and swallowed. dismiss
     * runs regardless, so a failed or rejected rule closes the sheet without a callback.
     */
    private fun submitRecurrence() {
        try {
            handleResult(recurrenceViewModel.buildRule())
        } catch (e: Exception) {
            CrashLogger.recordException(e)
        }
        dismiss()
    }

    /**
     * post defers the scroll until the pending layout runs, so a section that was just made
     * visible is measured first.
     */
    private fun scheduleScrollToBottom() {
        dialogBinding.nsContainer.apply {
            post { scrollToBottom(this) }
        }
    }

    private fun scrollToBottom(scrollView: NestedScrollView) {
        scrollView.smoothScrollTo(0, scrollView.bottom)
    }

    /**
     * interval 을 기반으로 주/일/월/년 단위 피커 초기값을 설정한다.
     */
    private fun applyPickerInterval(pickerView: MpSinglePickerView?, interval: Int?) {
        // Converts a one-based interval to the zero-based wheel index. An interval of 3 selects
        // index 2, and a null interval selects index 0. A null picker makes this a no-op.
        pickerView?.pickerValue = (interval ?: 1) - 1
    }

    private fun setSummaryText(text: String) {
        dialogBinding.tvCurrentRecurrenceLabel.text = text
    }

    /**
     * Every observer uses this sheet as its lifecycle owner. The order of registration matters
     * only in that each LiveData replays its current value once active.
     */
    private fun observeViewModel() {
        recurrenceViewModel.apply {
            // Shows or hides the end-date section and syncs the date wheel when shown. The scroll
            // is scheduled in both cases.
            endByDate.observe(this@EventRecurrenceDialog) {
                dialogBinding.dateBinding.clRecurOptionEndDate.visibility =
                    if (it) View.VISIBLE else View.GONE
                // The shown date wheel stands on the end date
                if (it) updateDatePicker()
                scheduleScrollToBottom()
            }

            // Acts only on enabling. A stored count of 5 puts the wheel on index 4, and a missing
            // count puts it on index 0.
            endByCount.observe(this@EventRecurrenceDialog) { isEnabled ->
                if (isEnabled) {
                    dialogBinding.dateBinding.mpvOptionTimes.apply {
                        pickerValue = (activeSettings?.value?.count ?: 1) - 1
                    }
                    scheduleScrollToBottom()
                }
            }

            // Each branch casts the matching settings LiveData's value, so that value must be
            // non-null and of the matching type when this frequency is selected.
            frequencySelection.observe(this@EventRecurrenceDialog) { freq ->
                when (freq) {
                    RecurrenceFrequency.FREQ_DAILY -> {
                        applyPickerInterval(
                            dialogBinding.headerBinding.picker,
                            (recurrenceViewModel.daily.value as DailySettings).interval
                        )
                    }

                    RecurrenceFrequency.FREQ_WEEKLY -> {
                        applyPickerInterval(
                            dialogBinding.repeatBinding.pickerView,
                            (recurrenceViewModel.weekly.value as WeeklySettings).interval
                        )
                    }

                    RecurrenceFrequency.FREQ_MONTHLY -> {
                        applyPickerInterval(
                            dialogBinding.timeBinding.picker,
                            (recurrenceViewModel.monthly.value as MonthlySettings).interval
                        )
                    }

                    RecurrenceFrequency.FREQ_YEARLY -> {
                        applyPickerInterval(
                            dialogBinding.memoBinding.picker,
                            (recurrenceViewModel.yearly.value as YearlySettings).interval
                        )
                    }

                    else -> {
                        // Frequencies without a wheel leave every picker untouched.
                        applyPickerInterval(null, null)
                    }
                }
            }

            // A null value is ignored. true re-wires the summary for the current frequency, and
            // false shows the no-recurrence text.
            customRepeat.observe(this@EventRecurrenceDialog) { isRepeat ->
                if (isRepeat == null) return@observe
                if (isRepeat) {
                    handleFrequency(frequency.value)
                } else {
                    setNoRecurrenceSummary()
                }
            }

            frequency.observe(this@EventRecurrenceDialog) { freq ->
                freq?.let(::handleFrequency)
            }

            // Re-syncs the date wheel whenever the end-date picker becomes the active field.
            pickerMode.observe(this@EventRecurrenceDialog) { field ->
                if (field == PickerField.END_DATE_PICKER) {
                    updateDatePicker()
                }
            }
        }
    }

    /**
     * Only NO_ERROR forwards the rule string. Every other status is just logged.
     */
    private fun handleResult(result: RecurResult) {
        when (result.recurStatus) {
            RecurStatus.NO_ERROR -> {
                LogWriter.debug("EventRecurrenceDialog", -1L, "rRule is available: ${result.ruleString}")
                onSuccessCallBack(result.ruleString)
            }

            else -> {
                LogWriter.debug("EventRecurrenceDialog", -1L, "recurrence error: ${result.recurStatus}")
            }
        }
    }

    /**
     * Clears the observers on all four settings LiveData first, so at most one of them drives the
     * summary label at a time. The newly observed one then delivers its current value straight
     * away.
     */
    private fun handleFrequency(frequency: RecurrenceFrequency?) {
        recurrenceViewModel.daily.removeObservers(this@EventRecurrenceDialog)
        recurrenceViewModel.weekly.removeObservers(this@EventRecurrenceDialog)
        recurrenceViewModel.monthly.removeObservers(this@EventRecurrenceDialog)
        recurrenceViewModel.yearly.removeObservers(this@EventRecurrenceDialog)
        when (frequency) {
            RecurrenceFrequency.FREQ_DAILY -> {
                recurrenceViewModel.daily.observe(this@EventRecurrenceDialog) {
                    it?.let { settings ->
                        updateDailySummary(settings.interval)
                    }
                }
            }

            RecurrenceFrequency.FREQ_WEEKLY -> {
                recurrenceViewModel.weekly.observe(this@EventRecurrenceDialog) {
                    it?.let { settings ->
                        updateWeeklySummary(settings.interval, settings.weekdays)
                    }
                }
            }

            RecurrenceFrequency.FREQ_MONTHLY -> {
                recurrenceViewModel.monthly.observe(this@EventRecurrenceDialog) {
                    it?.let { settings ->
                        updateMonthlySummary(dialogBinding.timeBinding, settings.interval)
                    }
                }
            }

            RecurrenceFrequency.FREQ_YEARLY -> {
                recurrenceViewModel.yearly.observe(this@EventRecurrenceDialog) {
                    it?.let { settings ->
                        updateYearlySummary(dialogBinding.memoBinding, settings.interval)
                    }
                }
            }

            else -> {
                // A null or other frequency shows the no-recurrence text.
                setNoRecurrenceSummary()
            }
        }
    }

    /**
     * num both selects the plural form and fills the format.
     */
    private fun updateDailySummary(num: Int) {
        val summary =
            ctx.resources.getQuantityString(R.plurals.event_recurrence_day, num, num)
        setSummaryText(summary)
    }

    /**
     * Fills both monthly option labels: hintText with the interval and begin's day of the month
     * (for example 15), and unitText with the interval plus the formatted week of the month and
     * weekday. The summary copies whichever label matches monthlyBy, which requires a non-null
     * MonthlySettings value.
     */
    private fun updateMonthlySummary(binding: PickerLayoutBinding, num: Int) {
        val startDate = DateTime(begin)
        val date = DateFormatter.formatDate(ctx, DateFormatter.weekOfMonth(startDate))
        val target = CalendarDay(startDate)
        val dayOfWeek = DateFormatter.formatDayOfWeek(ctx, target.dayOfWeek)

        binding.hintText.text = ctx.resources.getQuantityString(
            R.plurals.event_recurrence_month,
            num,
            num,
            startDate.dayOfMonth
        )
        binding.unitText.text = ctx.resources.getQuantityString(
            R.plurals.event_recurrence_month2,
            num,
            num,
            "$date $dayOfWeek",
        )

        val monthly = recurrenceViewModel.monthly.value as MonthlySettings
        val summary = when (monthly.monthlyBy) {
            MonthlyType.MONTHLY_BY_DATE -> binding.hintText.text
            MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK -> binding.unitText.text
        }

        setSummaryText(summary.toString())
    }

    /**
     * Joda numbers weekdays 1 for Monday to 7 for Sunday. The % 7 maps Sunday to 0 and leaves
     * Monday to Saturday as 1 to 6 before weekdaysFor turns the result into a weekday array.
     */
    private fun updateWeeklySummary(num: Int, weekList: BooleanArray) {
        // With no weekday ticked the rule repeats on the start's weekday (RecurrenceViewModel.buildRule)
        val byDay = CalendarHelper.formatWeekdays(
            if (weekList.any { it }) weekList else WeeklySettings.weekdaysFor(DateTime(begin).dayOfWeek % 7)
        )
        val summary =
            ctx.resources.getQuantityString(R.plurals.event_recurrence_week, num, num, byDay)

        setSummaryText(summary)
    }

    /**
     * Uses begin's month and day. For example, a start on the 10th of month 3 formats month 3 and
     * day 10 into the plural text selected by num.
     */
    private fun updateYearlySummary(binding: PickerBinding, num: Int) {
        val dateTime = DateTime(begin)
        val month = DateFormatter.formatMonth(ctx, dateTime.monthOfYear)
        val summary = ctx.resources.getQuantityString(
            R.plurals.event_recurrence_year,
            num,
            num,
            month,
            dateTime.dayOfMonth
        )

        setSummaryText(summary)
    }

    private fun setNoRecurrenceSummary() {
        setSummaryText(ctx.resources.getString(R.string.calendar_edit_no_iterator))
    }

    /**
     * Replaces whatever occupies fl_recur_calendar_start with a calendar fragment given the same
     * begin, end and rule.
     */
    private fun showCalendarEditFragment() {
        val fragment = EventEditCalendarFragment2.newInstance(Param(begin, end, rRule))

        FragmentTransactionHelper.transaction(childFragmentManager) {
            replace(R.id.fl_recur_calendar_start, fragment)
        }
    }

    private fun setupDailyPicker() {
        dialogBinding.headerBinding.picker.setupPicker(RepeatUnit.DAY) { num ->
            recurrenceViewModel.setInterval(RecurrenceFrequency.FREQ_DAILY, num)
        }
    }

    private fun setupMonthlyPicker() {
        dialogBinding.timeBinding.picker.setupPicker(RepeatUnit.MONTH) { num ->
            recurrenceViewModel.setInterval(RecurrenceFrequency.FREQ_MONTHLY, num)
        }
        // Shown with the frequency (no frequencySelection sets it), the wheel stands on the interval from the start
        applyPickerInterval(dialogBinding.timeBinding.picker, recurrenceViewModel.monthly.value?.interval)
    }

    /**
     * Wheel indices are zero-based. The year is the index into CalendarDefaults.defaultRange, so
     * (2, 0, 14) becomes the range's third year, January, the 15th, at the start of the day. An
     * impossible day for the month, or an out-of-range year index, throws. The catch then drops
     * that selection and leaves the stored end date unchanged.
     */
    private fun setupDatePickerWheel() {
        dialogBinding.dateBinding.mpvOptionDatePicker.apply {
            refreshAdapters()
            setWheelListener(object : MpDatePickerView.DateSelectListener {
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    try {
                        val updatedDate = DateTime()
                            .withYear(CalendarDefaults.defaultRange.elementAt(year))
                            .withMonthOfYear(month + 1)
                            .withDayOfMonth(day + 1)
                            .withTimeAtStartOfDay()
                        recurrenceViewModel.setEndDate(updatedDate)
                    } catch (_: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Makes initialDay take only the first synced end date, while later syncs move only the three
     * wheel positions.
     */
    private var initialDaySet = false
    /**
     * Needs a non-null endDateState value. An end date in month 7 on the 20th sets the month wheel
     * to 6 and the day wheel to 19. The year wheel gets the year's index in defaultRange.
     */
    private fun updateDatePicker() {
        val endDate = recurrenceViewModel.endDateState.value as DateTime
        dialogBinding.dateBinding.mpvOptionDatePicker.apply {
            initialDate = endDate.withTimeAtStartOfDay()
            // The current month index is stored before second is overwritten below.
            prevValue = second
            first = CalendarDefaults.defaultRange.indexOf(endDate.year)
            second = endDate.monthOfYear - 1
            third = endDate.dayOfMonth - 1

            if (!initialDaySet) {
                initialDay = endDate.dayOfMonth - 1
                initialDaySet = true
            }
        }
    }

    /**
     * The wheels are configured before the calendar fragment is attached, and observeViewModel
     * runs only after all of this.
     */
    private fun setupPickers() {
        setupDailyPicker()
        setupWeeklyPicker()
        setupMonthlyPicker()
        setupYearlyPicker()
        setupRepeatCountPicker()
        setupDatePickerWheel()
        showCalendarEditFragment()
    }

    /**
     * The initial count is placed on the wheel before its listener is attached. Each later change
     * passes the current frequency, which the cast requires to be non-null.
     */
    private fun setupRepeatCountPicker() {
        dialogBinding.dateBinding.mpvOptionTimes.apply {
            pickerValue = (recurrenceViewModel.activeSettings?.value?.count ?: 1) - 1
            setupPicker(RepeatUnit.COUNT) { num ->
                recurrenceViewModel.setCount(
                    recurrenceViewModel.frequency.value as RecurrenceFrequency,
                    num
                )
            }
        }
    }

    /**
     * Turning off dragging means the sheet closes only through the back image, the back key or
     * save.
     */
    private fun setupToolbar() {
        behavior.isDraggable = false
        dialogBinding.toolbarInclude.apply {
            setTitle(getString(R.string.calendar_event_recurrence))
            backImage.setOnClickListener { onCloseClicked(it) }
            menuImage.setVisible(true)
            menuImage.setOnClickListener { onSaveClicked(it) }
        }
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            handleBackKey(dialogInterface, keyCode, event)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        submitRecurrence()
    }

    /**
     * Setting the binding's lifecycle owner lets the layout observe the view model. If the view
     * has no layout params, the height override is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogBinding.apply {
            setViewModel(recurrenceViewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        view.layoutParams = view.layoutParams?.apply {
            height = ctx.resources.displayMetrics.heightPixels
        }
        setupSections()
    }

    /**
     * Carries the begin, end and rule strings into EventEditCalendarFragment2. The defaults are
     * zero times and an empty rule.
     */
    @Parcelize
    data class Param(
        val begin: Long = 0L,
        val end: Long = 0L,
        val rRule: String = ""
    ) : Parcelable

    companion object
}
