/*
 * Builds a MailActionViewModel from two Koin-resolved dependencies and ignores the definition
 * parameters.
 */
package app.di

import app.mailbox.MailActionViewModel
import org.koin.core.definition.Definition

internal val ContactListViewModelDefinition: Definition<MailActionViewModel> = {
    MailActionViewModel(
        get(), get()
    )
}
