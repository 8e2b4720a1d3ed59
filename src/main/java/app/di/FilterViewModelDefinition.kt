/*
 * Builds a SnippetViewModel from two dependencies resolved from the Koin scope.
 */
package app.di

import app.snippet.SnippetViewModel
import org.koin.core.definition.Definition

internal val FilterViewModelDefinition: Definition<SnippetViewModel> = {
    SnippetViewModel(
        get(), get()
    )
}
