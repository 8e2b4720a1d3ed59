/*
 * Carries the scope and parameters for one resolution. Parameters come from the optional supplier,
 * invoked once at construction, or from an empty holder when none is given.
 */
package instance

import app.di2.DependencyContainer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

class ResolutionContext(
    private val koin: DependencyContainer,
    val scope: Scope,
    private val parameterHolder: (() -> ParametersHolder)? = null,
) {

    val parameters: ParametersHolder = parameterHolder?.invoke() ?: emptyParametersHolder()
}
