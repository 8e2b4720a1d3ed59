/*
 * Builds a BoardsViewModel, resolving its four constructor arguments from Koin by type.
 */
package app.di

import app.board5.BoardsViewModel
import org.koin.core.definition.Definition

internal val AccountViewModelDefinition: Definition<BoardsViewModel> = {
    BoardsViewModel(
        get(), get(), get(), get()
    )
}
