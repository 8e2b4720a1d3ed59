/*
 * Wraps a Registry whose default scope does the real work. loadModules records Koin modules and
 * hands them to the registry. resolve looks up an instance by class, qualifier and lazy parameters
 * in that scope, and close closes it.
 */
package app.di2

import app.di3.InstanceRegistry
import app.di3.Registry
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

class DependencyContainer {
    val registry = Registry(this)
    private val resolver = InstanceRegistry(this)
    private var logger: Logger = EmptyLogger()
    private val loadedModules: HashSet<Module> = HashSet()

    fun close() {
        registry.defaultScope.close()
    }

    fun getLogger(): Logger = logger
    fun <T : Any> resolve(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T {
        return registry.defaultScope.get(
            clazz = clazz,
            qualifier = qualifier,
            parameters = parameters
        )
    }

    fun loadModules(modules: List<Module>, closeAfterLoad: Boolean = false) {
        // Because loadedModules is a HashSet, a module loaded twice is recorded once.
        this.loadedModules += modules
        this.registry.loadModules(modules)

        if(closeAfterLoad) {
            this.close()
        }
    }
}
