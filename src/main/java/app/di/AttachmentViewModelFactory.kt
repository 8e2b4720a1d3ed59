package app.di

import app.folderselect.FolderSelectViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; FolderSelectViewModel needs only the account repository.
 */
val AttachmentViewModelFactory: Function2<vn.a_2, sn.a_2, FolderSelectViewModel> = { scope, _ ->
    FolderSelectViewModel(
        scope.g(AccountRepository::class, null, null)
    )
}
