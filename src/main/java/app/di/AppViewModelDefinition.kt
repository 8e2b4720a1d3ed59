/*
 * Builds the compose.viewmodel ComposeViewModel from one dependency resolved from the Koin scope.
 */
package app.di

import compose.viewmodel.ComposeViewModel
import org.koin.core.definition.Definition

internal val AppViewModelDefinition: Definition<ComposeViewModel> = {
    ComposeViewModel(
        get()
    )
}
