package app.di

import app.renneren.EasDocumentViewModel
import app.prefs.GeneralPreferences
import app.task.AppExecutors
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; each call builds a new EasDocumentViewModel from three scope
 * values.
 */
val SearchViewModelFactory: Function2<vn.a_2, sn.a_2, EasDocumentViewModel> = { scope, _ ->
    EasDocumentViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AppExecutors::class, null, null)
    )
}
