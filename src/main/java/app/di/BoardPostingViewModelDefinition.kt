/*
 * Builds a PostViewModel with two dependencies that Koin resolves by parameter type.
 */
package app.di

import com.dallanor.aeolos.ui.board.posting.PostViewModel
import org.koin.core.definition.Definition

internal val BoardPostingViewModelDefinition: Definition<PostViewModel> = {
    PostViewModel(
        get(), get()
    )
}
