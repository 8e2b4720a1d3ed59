/*
 * Builds an EasDocumentViewModel from AccountRepository, GeneralPreferences and AppExecutors, each
 * resolved from the scope and passed in that order, without reading caller parameters.
 */
package app.di

import app.renneren.EasDocumentViewModel
import app.prefs.GeneralPreferences
import app.task.AppExecutors
import jalvino.AccountRepository

val SearchViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, EasDocumentViewModel> = { scope, _ ->
    EasDocumentViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AppExecutors::class, null, null)
    )
}
