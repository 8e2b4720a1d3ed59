/*
 * Builds the app.compose ComposeViewModel, resolving all four constructor arguments from Koin.
 */
package app.di

import app.compose.ComposeViewModel
import org.koin.core.definition.Definition

internal val InboxViewModelDefinition: Definition<ComposeViewModel> = {
    ComposeViewModel(
        get(), get(), get(), get()
    )
}
