package app.di

import app.common.enums.SaveType
import calendar.reminder.ReminderSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ListDependencyViewModelFactory : Function2<Scope, ParametersHolder, ReminderSelectionViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): ReminderSelectionViewModel {
        val saveType = params.elementAt<SaveType>(0, SaveType::class)
        // Set::class only checks the raw type, so the Long element type is not verified when
        // this parameter is read.
        val eventReminders = params.elementAt<Set<Long>>(1, Set::class)
        return ReminderSelectionViewModel(saveType, eventReminders)
    }
}
