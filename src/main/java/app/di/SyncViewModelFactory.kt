package app.di

import android.app.Application
import app.prefs.GeneralPreferences
import app.support.SupportInquiryViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; builds a SupportInquiryViewModel from Application, repository and
 * preferences.
 */
val SyncViewModelFactory: Function2<vn.a_2, sn.a_2, SupportInquiryViewModel> = { scope, _ ->
    SupportInquiryViewModel(
        scope.g(Application::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null)
    )
}
