/*
 * Keeps at most one instance per definition: resolveSynchronized creates it under a lock on this
 * object and returns the stored value afterward.
 */
package instance

import app.di2.DependencyContainer
import org.koin.core.definition.BeanDefinition

class SingleInstance<T>(
    koin: DependencyContainer,
    beanDefinition: BeanDefinition<T>
) : BeanInstance<T>(koin, beanDefinition) {
    private var instance: T? = null
    val isCreated: Boolean get() = instance != null

    /**
     * This method never stores anything, so until resolveSynchronized has run, every call builds a
     * new value through the base class.
     */
    override fun resolve(context: ResolutionContext): T {
        if (instance == null) return super.resolve(context)
        return instance ?: error("Single instance created couldn't return value")
    }

    override fun resolveSynchronized(context: ResolutionContext): T {
        synchronized(this) {
            if (!isCreated) instance = resolve(context)
        }

        // The value is read after the lock is released; once it is set it is never cleared.
        return instance ?: error("Single instance created couldn't return value")
    }
}
