/*
 * Koin factory that resolves AccountRepository and then GeneralPreferences from the scope, in
 * constructor order, to build a CalendarFolderViewModel. Call-site parameters are ignored.
 */
package app.di

import app.picker.month.CalendarFolderViewModel
import app.prefs.GeneralPreferences
import jalvino.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairDependencyViewModelFactory : Function2<Scope, ParametersHolder, CalendarFolderViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): CalendarFolderViewModel {
        return CalendarFolderViewModel(viewModel.get(AccountRepository::class, null, null), viewModel.get(
            GeneralPreferences::class, null, null))
    }
}
