/*
 * Builds a ContactSearchViewModel from two dependencies that Koin resolves by type.
 */
package app.di

import app.main.ContactSearchViewModel
import org.koin.core.definition.Definition

internal val MessageViewModelDefinition: Definition<ContactSearchViewModel> = {
    ContactSearchViewModel(
        get(), get()
    )
}
