/*
 * Builds a BoardListViewModel from two dependencies that Koin resolves by type.
 */
package app.di

import app.board5.BoardListViewModel
import org.koin.core.definition.Definition

internal val SearchViewModelDefinition: Definition<BoardListViewModel> = {
    BoardListViewModel(
        get(), get()
    )
}
