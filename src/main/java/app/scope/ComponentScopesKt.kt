package app.scope

import android.content.ComponentCallbacks
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

fun ComponentCallbacks.getComponentScope(): Koin {
    return if (this is KoinComponent) {
        getKoin()
    } else {
        // Receivers that are not KoinComponent fall back to GlobalContext.get().
        GlobalContext.get()
    }
}

/**
 * The view model of clazz from this scope, kept in the store of owner's ViewModelStoreOwner:
 * an existing instance is returned, otherwise the scope's definition creates it, with the state
 * bundle for state view models.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Scope.getViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T {
    val ownerDef = owner()
    val parameter = ViewModelParameter(
        clazz, qualifier, state, parameters, ownerDef.storeOwner, ownerDef.stateRegistry
    )
    val provider = ViewModelProvider(ownerDef.storeOwner, pickFactory(parameter))
    return if (qualifier != null) provider.get(qualifier.value, clazz.java) else provider.get(clazz.java)
}
