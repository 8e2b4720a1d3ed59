/*
 * A bean instance whose synchronized resolution takes no lock and simply delegates to the base
 * class's resolve.
 */
package instance

import app.di2.DependencyContainer
import org.koin.core.definition.BeanDefinition

class FactoryInstance<T>(
    koin: DependencyContainer,
    beanDefinition: BeanDefinition<T>
) : BeanInstance<T>(koin, beanDefinition) {

    override fun resolveSynchronized(context: ResolutionContext): T {
        return resolve(context)
    }
}
