package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.di2.DependencyContainer
import app.di2.ParametersHolder
import app.factory.Qualifier
import app.owner.ModelFactory
import app.scope.getViewModel
import kotlin.reflect.KClass

/**
 * Always resolves through the root scope, so the view model never comes from a child scope.
 */
fun <T : ViewModel> DependencyContainer.resolveViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ModelFactory,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T = registry.rootScope.getViewModel(qualifier, state, owner, clazz, parameters)
