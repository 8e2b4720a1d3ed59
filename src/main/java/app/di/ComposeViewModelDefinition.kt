/*
 * Builds the email ComposeViewModel, resolving its three constructor arguments from Koin by type.
 */
package app.di

import com.dallanor.aeolos.ui.email.compose.ComposeViewModel
import org.koin.core.definition.Definition

internal val ComposeViewModelDefinition: Definition<ComposeViewModel> = {
    ComposeViewModel(
        get(), get(), get()
    )
}
