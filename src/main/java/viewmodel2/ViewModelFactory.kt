/*
 * A ViewModelProvider.Factory that creates a ViewModel by running the registered initializer whose
 * class equals the requested one.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private vararg val initializers: Initializer<out ViewModel>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var vm: T? = null
        // Every initializer is checked, so when several match, the last one decides. A null or
        // wrong-typed result leaves vm null and leads to IllegalArgumentException.
        initializers.forEach { init ->
            if (init.clazz == modelClass)
                vm = init.initializer.invoke(extras) as? T
        }

        if (vm == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        } else {
            return vm!!
        }
    }
}
