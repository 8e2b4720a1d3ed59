/*
 * Builds a BoardPostsViewModel from two dependencies that Koin resolves by type.
 */
package app.di

import app.calmeno.BoardPostsViewModel
import org.koin.core.definition.Definition

internal val SignInViewModelDefinition: Definition<BoardPostsViewModel> = {
    BoardPostsViewModel(
        get(), get()
    )
}
