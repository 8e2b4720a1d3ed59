/*
 * Koin factory that builds a KindViewModel from the scope's unqualified AccountRepository.
 * Call-site parameters are ignored.
 */
package app.di

import eas.kind.KindViewModel
import jalvino.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDependencyViewModelFactory : Function2<Scope, ParametersHolder, KindViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): KindViewModel {
        return KindViewModel(viewModel.get(AccountRepository::class, null, null))
    }
}
