package app.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal class ScopedSavedStateViewModelFactory<T : ViewModel?>(
    private val scope: vn.a_2,
    val parameters: dn.b_2<T>
) :
    AbstractSavedStateViewModelFactory(
        parameters.e()
            ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
        parameters.b()
    ) {
    override fun <T : ViewModel?> create(
        key: String, modelClass: Class<T>, handle: SavedStateHandle
    ): T {
        return scope.g(parameters.a(), parameters.d()) {
            // Falls back to an empty holder when no parameters were given
            val holder = parameters.c()?.invoke() ?: sn.a_2()
            `in`.a_2.d.a(handle, holder)
        }
    }
}
