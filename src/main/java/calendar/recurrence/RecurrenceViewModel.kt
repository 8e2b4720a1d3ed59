/*
 * Holds the state of a recurrence editor for one event and turns it into a rule string. The
 * constructor's begin gives the event start and its end gives the initial end date. The given rule
 * is parsed once at creation to preselect a frequency, interval, end condition, weekdays and
 * monthly mode. Each frequency keeps its own settings object in its own state holder, and the
 * setters mutate the instance for the chosen frequency and write it back. buildRule reads the
 * chosen frequency's settings into a RecurrenceModel, and ruleChanged compares its result with the
 * original rule string.
 */
package calendar.recurrence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.calendar3.DateTimeUtils
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import app.ui.base.BaseViewModel
import app.ui.base.DistinctLiveData
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.util.DateFormatter
import app.util.merge
import calendar.event.PickerField
import calendar.model.EndCondition
import calendar.model.MonthlyType
import calendar.model.RecurrenceFrequency
import java.util.Locale
import org.joda.time.DateTime
import recurrence.RecurResult
import recurrence.RecurStatus
import recurrence.RecurrenceRuleBuilder
import app.recurrence.EventRecurrence

/**
 * ViewModel for recurrence settings
 */
internal class RecurrenceViewModel(
    begin: Long, end: Long, rRule: String
) : BaseViewModel<Any>() {

    /**
     * Both bounds come from the constructor millis.
     */
    private val start: DateTime = DateTime(begin)
    private val end: DateTime = DateTime(end)

    private val customRepeatState: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val customRepeat: NonNullLiveData<Boolean> = customRepeatState

    private val frequencyState: DistinctLiveData<RecurrenceFrequency?> = DistinctLiveData(null)
    val frequency: LiveData<RecurrenceFrequency?> = frequencyState

    private val dailyState = MutableNonNullLiveData(DailySettings())
    val daily: NonNullLiveData<DailySettings> = dailyState

    private val weeklyState = MutableNonNullLiveData(WeeklySettings())
    val weekly: NonNullLiveData<WeeklySettings> = weeklyState

    private val monthlyState = MutableNonNullLiveData(MonthlySettings())
    val monthly: NonNullLiveData<MonthlySettings> = monthlyState

    private val yearlyState = MutableNonNullLiveData(YearlySettings())
    val yearly: NonNullLiveData<YearlySettings> = yearlyState

    val endDateState = MutableNonNullLiveData(DateTime(end))
    /**
     * Shows the chosen end date, formatted by DateFormatter with the style argument 4.
     */
    val endDateText: LiveData<String> = endDateState.map { DateFormatter.formatShortDate(it, 4) }
    private val weekdaysText: LiveData<String> = weekly.map { CalendarHelper.formatWeekdays(it.weekdays) }
    private val endByDateState = MutableNonNullLiveData(false)
    val endByDate: LiveData<Boolean> = endByDateState
    private val frequencySelectionState = MutableLiveData<RecurrenceFrequency?>()
    val frequencySelection: LiveData<RecurrenceFrequency?> = frequencySelectionState
    private val endByCountState = MutableNonNullLiveData(false)
    val endByCount: LiveData<Boolean> = endByCountState
    /**
     * Holds the settings of the current frequency, or the daily settings while no frequency is
     * set.
     */
    val activeSettings = MediatorLiveData<RecurrenceSettings>()
    private val pickerState = MutableLiveData(PickerField.END_CALENDAR)
    val pickerMode: LiveData<PickerField> = pickerState

    /**
     * True when the rule built from the current state differs from the rule string passed to the
     * constructor.
     */
    private val ruleChanged = MediatorLiveData<Boolean>()
    val ruleChangedView:LiveData<Boolean> = ruleChanged

    private val mutableCurrentStart = MutableNonNullLiveData(DateTime(end))
    val currentStart: NonNullLiveData<DateTime> = mutableCurrentStart

    /**
     * Both ends start at the initial end date, and setEndDate only ever replaces the first one.
     */
    private val rangeState = MutableNonNullLiveData(
        CalendarDay(DateTime(end)) to CalendarDay(DateTime(end))
    )

    val range: NonNullLiveData<Pair<CalendarDay, CalendarDay>> = rangeState

    init {
        activeSettings.merge(frequency, daily, monthly, weekly, yearly) {
            activeStateOf(frequencyState.value)?.value ?: dailyState.value
        }
        ruleChanged.merge(customRepeat, activeSettings, endDateState) {
            rRule != buildRule().ruleString
        }
        // Runs before parsing. parseRRule only changes monthlyBy among the monthly fields, so the
        // day fields keep these start-based defaults.
        initDefaultMonthly()
        parseRRule(rRule)
    }

    /**
     * Maps a frequency to its mutable state. Null or an unmatched frequency gives null, and every
     * setter that uses this then does nothing.
     */
    private fun activeStateOf(frequency: RecurrenceFrequency?): MutableNonNullLiveData<out RecurrenceSettings>? =
        when (frequency) {
            RecurrenceFrequency.FREQ_DAILY -> dailyState
            RecurrenceFrequency.FREQ_WEEKLY -> weeklyState
            RecurrenceFrequency.FREQ_MONTHLY -> monthlyState
            RecurrenceFrequency.FREQ_YEARLY -> yearlyState
            else -> null
        }

    /**
     * Settings of the currently chosen frequency, or null when none is chosen
     */
    fun selectedSettings(): LiveData<out RecurrenceSettings>? =
        when (frequencyState.value) {
            RecurrenceFrequency.FREQ_DAILY -> daily
            RecurrenceFrequency.FREQ_WEEKLY -> weekly
            RecurrenceFrequency.FREQ_MONTHLY -> monthly
            RecurrenceFrequency.FREQ_YEARLY -> yearly
            else -> null
        }

    private fun initDefaultMonthly() {
        monthlyState.value = monthlyState.value.apply {
            dayOfMonth = start.dayOfMonth
            weekOfMonth = CalendarDay(start).dayOfWeek - 1
            dayOfWeek = DateFormatter.getDayOfWeek(start)
        }
    }

    /**
     * If parsing throws, the exception is swallowed and the fields read below keep whatever
     * EventRecurrence already held.
     */
    private fun parseRRule(rRule: String) {
        val recurrence = EventRecurrence()
        try {
            recurrence.parse(rRule)
        } catch (ignored: Exception) {
        }
        // setFrequency comes before toggleRepeat. Repeat starts off, so the toggle switches it on
        // with the parsed frequency and does not fall back to daily.
        RecurrenceFrequency.fromIndex(recurrence.freq)?.let { freq ->
            setFrequency(freq)
            toggleRepeat()
        }
        // A zero interval is treated as absent, leaving the default interval of 1.
        if (recurrence.interval != 0) {
            setInterval(frequency.value!!, recurrence.interval)
        }
        recurrence.until?.let { time ->
            val parsedTime = DateTimeUtils.parseCalendar(time)
            parsedTime?.let { cal ->
                setEndDate(DateTime(cal.timeInMillis))
                val frequencyValue = frequency.value!!
                setEndType(frequencyValue, EndCondition.END_BY_DATE)
            }
        }
        // This runs after the UNTIL branch, so a rule with both COUNT and UNTIL ends up with
        // END_BY_COUNT. For example, COUNT=5 on a weekly rule sets the weekly count to 5, its end
        // type to END_BY_COUNT and isSelected to true.
        if (recurrence.count != 0) setCount(frequency.value!!, recurrence.count)
        // addWeekdays only sets flags and never clears them. It runs once on the fresh weekly
        // settings.
        if (frequency.value == RecurrenceFrequency.FREQ_WEEKLY) {
            weeklyState.value = weeklyState.value.apply {
                addWeekdays(recurrence.byday)
            }
        }
        // A monthly rule with bydayNum is shown as by nth day of week.
        if (frequency.value == RecurrenceFrequency.FREQ_MONTHLY && recurrence.bydayNum != null) {
            monthlyState.value = monthlyState.value.apply {
                monthlyBy = MonthlyType.MONTHLY_BY_NTH_DAY_OF_WEEK
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setCount(frequency: RecurrenceFrequency?, count: Int) {
        // setEndType marks the settings selected, and buildRule copies count and endType only from
        // selected settings.
        val state = activeStateOf(frequency) ?: return
        setEndType(frequency, EndCondition.END_BY_COUNT)
        (state as MutableNonNullLiveData<RecurrenceSettings>).value = state.value.apply {
            this.count = count
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setInterval(freq: RecurrenceFrequency, interval: Int) {
        val state = activeStateOf(freq) ?: return
        (state as MutableNonNullLiveData<RecurrenceSettings>).value = state.value.apply {
            this.interval = interval
        }
    }

    fun toggleRepeat() {
        // On the first switch-on with no frequency, daily is chosen, so buildRule has a frequency
        // to work with.
        if (customRepeatState.value.not() && frequencyState.value == null)
            setFrequency(RecurrenceFrequency.FREQ_DAILY)
        customRepeatState.value = customRepeatState.value.not()
    }

    @Suppress("UNCHECKED_CAST")
    fun toggleSelected() {
        frequencyState.value?.let { frequency ->
            val state = activeStateOf(frequency) ?: return
            (state as MutableNonNullLiveData<RecurrenceSettings>).value = state.value.apply {
                // isSelected decides whether buildRule includes endType and count.
                isSelected =
                    state.value.isSelected.not()
            }
        }
    }

    fun buildRule(): RecurResult {
        // With repeat off, no model is built. The result is NO_ERROR with an empty rule.
        if (customRepeatState.value.not()) return RecurResult(RecurStatus.NO_ERROR, "")
        val model = RecurrenceRuleBuilder.RecurrenceModel()
        when (frequencyState.value) {
            RecurrenceFrequency.FREQ_DAILY -> {
                val daily: DailySettings =
                    daily.value
                model.interval = daily.interval
                if (daily.isSelected) {
                    model.endType = daily.endType
                    model.count = daily.count
                }
            }
            RecurrenceFrequency.FREQ_WEEKLY -> {
                val weekly: WeeklySettings =
                    weekly.value
                model.interval = weekly.interval
                if (weekly.isSelected) {
                    model.endType = weekly.endType
                    model.count = weekly.count
                }
                // With no weekday ticked, the event start's weekday is used (Joda's Sunday, 7, is flag 0).
                model.weekdays = if (weekly.hasWeekdays()) weekly.weekdays else WeeklySettings.weekdaysFor(start.dayOfWeek % 7)
            }
            RecurrenceFrequency.FREQ_MONTHLY -> {
                val monthly: MonthlySettings =
                    monthly.value
                model.interval = monthly.interval
                if (monthly.isSelected) {
                    model.endType = monthly.endType
                    model.count = monthly.count
                }
                model.monthlyType = monthly.monthlyBy
                model.dayOfMonth = monthly.dayOfMonth
                // Values are passed to the model exactly as assigned here.
                model.dayOfWeek = monthly.weekOfMonth
                model.weekOfMonth = monthly.dayOfWeek
            }
            RecurrenceFrequency.FREQ_YEARLY -> {
                val yearly: YearlySettings =
                    yearly.value
                model.interval = yearly.interval
                if (yearly.isSelected) {
                    model.endType = yearly.endType
                    model.count = yearly.count
                }
            }
            else -> return RecurResult(RecurStatus.NO_ERROR, "")
        }
        // This is non-null here, because the else branch has already returned.
        model.frequency = frequencyState.value!!
        // The end date is set on every build, whatever the end type.
        model.endDate = endDateState.value.toCalendar(Locale.getDefault())
        return RecurrenceRuleBuilder().buildRule(model)
    }

    fun toggleEndByCount() {
        // The end type is written even when the toggle turns the flag off, and setEndType also
        // marks the settings selected.
        setEndType(frequencyState.value, EndCondition.END_BY_COUNT)
        endByCountState.value = endByCountState.value.not()
    }

    fun toggleEndByDate() {
        setEndType(frequencyState.value, EndCondition.END_BY_DATE)
        endByDateState.value = endByDateState.value.not()
    }

    fun togglePicker() {
        pickerState.value = if (pickerState.value == PickerField.END_CALENDAR)
            PickerField.END_DATE_PICKER else PickerField.END_CALENDAR
    }

    fun selectFrequency(freq: RecurrenceFrequency) {
        // Selecting the current frequency again clears the selection. For example, tapping
        // FREQ_WEEKLY twice gives FREQ_WEEKLY and then null.
        frequencySelectionState.value =
            if (freq == frequencySelectionState.value) null else freq
    }

    fun setFrequency(freq: RecurrenceFrequency) {
        // Switching frequency clears the end-by-count flag. The per-frequency settings keep their
        // own values.
        endByCountState.value = false
        frequencyState.value = freq
    }

    fun setMonthlyBy(value: MonthlyType) {
        monthlyState.value = monthlyState.value.apply {
            this.monthlyBy = value
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setEndType(
        frequency: RecurrenceFrequency?,
        value: EndCondition
    ) {
        val state = activeStateOf(frequency) ?: return
        (state as MutableNonNullLiveData<RecurrenceSettings>).value = state.value.apply {
            this.endType = value
            this.isSelected = true
        }
    }

    fun shiftCurrentStart(amount: Int) {
        // Moves the displayed month. A negative amount moves it back, so -1 goes one month
        // earlier.
        mutableCurrentStart.value = mutableCurrentStart.value.plusMonths(amount)
    }

    fun setEndDate(dateTime: DateTime) {
        endDateState.value = dateTime
        // The displayed month jumps to the new end date.
        mutableCurrentStart.value = dateTime
        rangeState.value = CalendarDay(dateTime) to rangeState.value.second
    }

    fun toggleWeekday(weekdayIndex: Int) {
        // Index 0 is Sunday through 6 for Saturday, matching addWeekdays. An index outside 0 to 6
        // throws.
        weeklyState.value = weekly.value.apply {
            weekdays[weekdayIndex] = weekdays[weekdayIndex].not()
        }
    }
}
