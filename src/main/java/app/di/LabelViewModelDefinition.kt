/*
 * Builds the contacts.snippet ContactSnippetViewModel from two dependencies resolved by Koin.
 */
package app.di

import contacts.snippet.ContactSnippetViewModel
import org.koin.core.definition.Definition

internal val LabelViewModelDefinition: Definition<ContactSnippetViewModel> = {
    ContactSnippetViewModel(
        get(), get()
    )
}
