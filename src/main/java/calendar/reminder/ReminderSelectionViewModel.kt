/*
 * Decides whether the reminder picker may save, based on the chosen reminder minutes and the
 * all-day toggle. It compares them against the minutes the picker opened with. The value is
 * recomputed through LiveDataMerger from allDay and the selected set.
 */
package calendar.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.enums.SaveType
import app.reminder.model.ReminderNode
import app.ui.base.BaseViewModel
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.util.LiveDataMerger

class ReminderSelectionViewModel(
    private val actionType: SaveType,
    private val initialSelectedReminders: Set<Long>
) : BaseViewModel<Any>() {
    private val hasInitialSelection = initialSelectedReminders.isNotEmpty()

    /**
     * Starts true only when an initial selection exists, so an empty opening selection begins with
     * the toggle off.
     */
    private val _allDay = MutableNonNullLiveData(initialSelectedReminders.isNotEmpty())
    val allDay: NonNullLiveData<Boolean> = _allDay

    private val _selectedReminders = MutableNonNullLiveData(initialSelectedReminders)
    private val _canSave = MediatorLiveData<Boolean>()
    val canSave: LiveData<Boolean> = _canSave

    init {
        // Hands allDay and _selectedReminders to the merger as sources, with evaluateCanSave as
        // the function that produces canSave's value.
        LiveDataMerger.merge(_canSave, arrayOf(allDay, _selectedReminders)) { evaluateCanSave() }
    }

    fun setAllDay(isAllDay: Boolean) = _allDay.setValue(isAllDay)

    /**
     * Only nodes with isSelected set are kept, and their minutes are reduced to a set, so
     * duplicate minutes collapse and order is lost.
     */
    fun selectReminders(reminders: List<ReminderNode>) = _selectedReminders.setValue(
        reminders.asSequence()
            .filter { reminder -> reminder.isSelected }
            .map { reminder -> reminder.alarm.minutes }
            .toSet()
    )

    /**
     * NEW always allows saving. With initial {10, 30}, choosing {10, 30} with allDay on gives
     * false, while {10} or turning allDay off gives true. With no initial selection, saving needs
     * at least one reminder and allDay on.
     */
    private fun evaluateCanSave(): Boolean =
        actionType == SaveType.NEW || if (hasInitialSelection) _selectedReminders.value != initialSelectedReminders || !_allDay.value else _selectedReminders.value.isNotEmpty() && _allDay.value
}
