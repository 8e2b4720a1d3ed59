/*
 * Koin factory that builds an AccountAttachmentViewModel from GeneralPreferences,
 * AccountPreferences and AccountRepository, resolved in the scope without qualifiers. Parameters
 * passed at the call site are ignored.
 */
package app.di

import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import mail.account.AccountAttachmentViewModel
import jalvino.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AltTripleViewModelFactory : Function2<Scope, ParametersHolder, AccountAttachmentViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): AccountAttachmentViewModel {
        return AccountAttachmentViewModel(viewModel.get(GeneralPreferences::class, null, null), viewModel.get(
            AccountPreferences::class, null, null), viewModel.get(AccountRepository::class, null, null))
    }
}
