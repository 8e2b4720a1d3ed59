/*
 * Builds a ContactViewModel from two dependencies resolved from the Koin scope.
 */
package app.di

import app.contacts2.ContactViewModel
import org.koin.core.definition.Definition

internal val ContactViewModelDefinition: Definition<ContactViewModel> = {
    ContactViewModel(
        get(), get()
    )
}
