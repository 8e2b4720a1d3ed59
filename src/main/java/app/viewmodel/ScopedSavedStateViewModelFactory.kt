/*
 * Builds ViewModels through a Koin scope while supplying Android saved state. Construction fails
 * unless parameters carries a registry owner. The create method ignores key and modelClass and
 * resolves parameters.clazz with its qualifier.
 */
package app.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal class ScopedSavedStateViewModelFactory<T : ViewModel>(
    private val scope: Scope,
    val parameters: ViewModelParameter<T>
) :
    AbstractSavedStateViewModelFactory(
        parameters.registryOwner
            ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
        parameters.state?.invoke()
    ) {
    override fun <T : ViewModel> create(
        key: String, modelClass: Class<T>, handle: SavedStateHandle
    ): T {
        return scope.get(parameters.clazz, parameters.qualifier) {
            // Falls back to an empty holder when no parameters were given
            val holder = parameters.parameters?.invoke() ?: emptyParametersHolder()
            // The handle goes in at index 0, so the ViewModel definition receives it before any
            // caller-supplied parameters.
            holder.insert(0, handle)
        }
    }
}
