package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ScopedViewModelFactory<T : ViewModel?>(
    private val scope: vn.a_2,
    private val parameters: dn.b_2<T>
) : ViewModelProvider.Factory {
    /**
     * Every call returns what scope.g builds from parameters, whatever modelClass is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.g(parameters.a(), parameters.d(), parameters.c())
    }
}
