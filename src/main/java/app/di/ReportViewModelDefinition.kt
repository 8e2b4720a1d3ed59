/*
 * Builds an AccountTaskViewModel from a single dependency taken from the Koin scope.
 */
package app.di

import app.account.task.AccountTaskViewModel
import org.koin.core.definition.Definition

internal val ReportViewModelDefinition: Definition<AccountTaskViewModel> = {
    AccountTaskViewModel(
        get()
    )
}
