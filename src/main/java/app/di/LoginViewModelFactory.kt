package app.di

import android.app.Application
import app.status.DbStatusViewModel
import kotlin.jvm.functions.Function2

/**
 * Ignores its second argument; DbStatusViewModel gets only the Application.
 */
val LoginViewModelFactory: Function2<vn.a_2, sn.a_2, DbStatusViewModel> = { scope, _ ->
    DbStatusViewModel(
        scope.g(Application::class, null, null)
    )
}
