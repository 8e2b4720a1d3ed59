package app.di3

import app.di2.DependencyContainer
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * The scopes of a DependencyContainer, kept by a Koin instance of its own: its root scope is both
 * the default scope that instance lookups go through and the scope view models come from.
 */
@OptIn(KoinInternalApi::class)
class Registry(private val container: DependencyContainer) {
    private val koin = Koin()

    val rootScope: Scope
        get() = koin.scopeRegistry.rootScope

    val defaultScope: Scope
        get() = rootScope

    fun loadModules(modules: List<Module>) {
        koin.loadModules(modules)
    }
}
