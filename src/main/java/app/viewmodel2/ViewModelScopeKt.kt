/*
 * Extension functions that resolve a ViewModel from a root scope and pass every argument on to
 * getViewModel unchanged.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.di2.DependencyContainer
import app.scope.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Resolves through the root scope of the container's registry, using the same arguments as the
 * Koin overload below.
 */
fun <T : ViewModel> DependencyContainer.resolveViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T = registry.rootScope.getViewModel(qualifier, state, owner, clazz, parameters)

/**
 * The same for the running Koin application, through its root scope.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Koin.resolveViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T = scopeRegistry.rootScope.getViewModel(qualifier, state, owner, clazz, parameters)
