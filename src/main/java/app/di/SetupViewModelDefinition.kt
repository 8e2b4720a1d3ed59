/*
 * Builds a MailDetailViewModel, resolving all four constructor arguments from Koin by type.
 */
package app.di

import app.bodies2.MailDetailViewModel
import org.koin.core.definition.Definition

internal val SetupViewModelDefinition: Definition<MailDetailViewModel> = {
    MailDetailViewModel(
        get(), get(), get(), get()
    )
}
