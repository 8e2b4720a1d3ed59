/*
 * Builds a PostBodyViewModel; Koin resolves each of its four arguments by parameter type.
 */
package app.di

import com.dallanor.aeolos.ui.board.bodies.PostBodyViewModel
import org.koin.core.definition.Definition

internal val BoardBodyViewModelDefinition: Definition<PostBodyViewModel> = {
    PostBodyViewModel(
        get(), get(), get(), get()
    )
}
