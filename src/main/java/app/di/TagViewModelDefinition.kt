/*
 * Builds a ContactsViewModel from two dependencies resolved from the Koin scope.
 */
package app.di

import app.contacts3.ContactsViewModel
import org.koin.core.definition.Definition

internal val TagViewModelDefinition: Definition<ContactsViewModel> = {
    ContactsViewModel(
        get(), get()
    )
}
