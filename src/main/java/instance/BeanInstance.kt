package instance

import app.di2.DependencyContainer
import org.koin.core.definition.BeanDefinition

/**
 * Creates the instances of one bean definition: resolve runs the definition with the context's
 * scope and parameters; resolveSynchronized is what callers use, and each kind decides whether
 * it locks and keeps the instance.
 */
abstract class BeanInstance<T>(
    protected val koin: DependencyContainer,
    val beanDefinition: BeanDefinition<T>
) {
    open fun resolve(context: ResolutionContext): T {
        return try {
            beanDefinition.definition.invoke(context.scope, context.parameters)
        } catch (e: Exception) {
            koin.getLogger().error("Instance creation error: could not create instance for $beanDefinition: $e")
            throw IllegalStateException("Could not create instance for $beanDefinition", e)
        }
    }

    abstract fun resolveSynchronized(context: ResolutionContext): T
}
