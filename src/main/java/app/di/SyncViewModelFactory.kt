/*
 * Builds a SupportInquiryViewModel from the scope's Application, AccountRepository and
 * GeneralPreferences, passed in that order, with no caller parameters.
 */
package app.di

import android.app.Application
import app.prefs.GeneralPreferences
import app.support.SupportInquiryViewModel
import jalvino.AccountRepository

val SyncViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SupportInquiryViewModel> = { scope, _ ->
    SupportInquiryViewModel(
        scope.get(Application::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null)
    )
}
