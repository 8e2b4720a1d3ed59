/*
 * Builds a SpamViewModel from two dependencies resolved from the Koin scope.
 */
package app.di

import app.mail.SpamViewModel
import org.koin.core.definition.Definition

internal val SettingsViewModelDefinition: Definition<SpamViewModel> = {
    SpamViewModel(
        get(), get()
    )
}
