/*
 * Builds a MessageBodyViewModel with two dependencies resolved by type from the scope.
 */
package app.di

import com.dallanor.aeolos.ui.email.bodies.MessageBodyViewModel
import org.koin.core.definition.Definition

internal val BodyViewModelDefinition: Definition<MessageBodyViewModel> = {
    MessageBodyViewModel(
        get(), get()
    )
}
