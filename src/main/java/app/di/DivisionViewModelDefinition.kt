/*
 * Builds a FolderListViewModel from two dependencies that Koin resolves by type.
 */
package app.di

import folderlist.FolderListViewModel
import org.koin.core.definition.Definition

internal val DivisionViewModelDefinition: Definition<FolderListViewModel> = {
    FolderListViewModel(
        get(), get()
    )
}
