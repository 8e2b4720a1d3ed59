/*
 * Koin factory that builds a MailSettingsViewModel from GeneralPreferences, AccountPreferences and
 * AccountRepository taken from the scope without qualifiers. Parameters passed at the call site
 * are unused.
 */
package app.di

import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.viewmodel3.MailSettingsViewModel
import jalvino.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultTripleViewModelFactory : Function2<Scope, ParametersHolder, MailSettingsViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): MailSettingsViewModel {
        return MailSettingsViewModel(viewModel.get(GeneralPreferences::class, null, null), viewModel.get(AccountPreferences::class, null, null), viewModel.get(AccountRepository::class, null, null))
    }
}
