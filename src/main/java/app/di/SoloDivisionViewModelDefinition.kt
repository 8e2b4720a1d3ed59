/*
 * Builds the ContactSnippetViewModel of the division.solo package from two dependencies that Koin
 * resolves.
 */
package app.di

import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel
import org.koin.core.definition.Definition

internal val SoloDivisionViewModelDefinition: Definition<ContactSnippetViewModel> = {
    ContactSnippetViewModel(
        get(), get()
    )
}
