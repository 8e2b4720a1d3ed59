package app.di

import app.prefs.GeneralPreferences
import eas.EasViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; builds a new EasViewModel per call.
 */
val FolderViewModelFactory: Function2<vn.a_2, sn.a_2, EasViewModel> = { scope, _ ->
    EasViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null)
    )
}
