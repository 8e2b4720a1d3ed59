/*
 * Collects initializers in registration order and turns them into a ViewModelFactory.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<Initializer<out ViewModel>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers += Initializer(clazz.java, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        // The list is copied into a new array, so initializers added after build do not reach a
        // factory that was already built.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
