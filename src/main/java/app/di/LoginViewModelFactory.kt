/*
 * Builds a DbStatusViewModel from the Application instance held in the scope.
 */
package app.di

import android.app.Application
import app.status.DbStatusViewModel

val LoginViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DbStatusViewModel> = { scope, _ ->
    DbStatusViewModel(
        scope.get(Application::class, null, null)
    )
}
