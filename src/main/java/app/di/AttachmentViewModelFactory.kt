/*
 * Builds a FolderSelectViewModel whose single dependency is the AccountRepository resolved from
 * the scope.
 */
package app.di

import app.folderselect.FolderSelectViewModel
import jalvino.AccountRepository

val AttachmentViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FolderSelectViewModel> = { scope, _ ->
    FolderSelectViewModel(
        scope.get(AccountRepository::class, null, null)
    )
}
