/*
 * Builds a CommentViewModel, resolving its three constructor arguments from Koin by type.
 */
package app.di

import app.board.comments.CommentViewModel
import org.koin.core.definition.Definition

internal val RuleViewModelDefinition: Definition<CommentViewModel> = {
    CommentViewModel(
        get(), get(), get()
    )
}
