package instance

import app.di2.DependencyContainer
import parameter.ParametersHolder
import parameter.emptyParametersHolder
import scope.Scope

class ResolutionContext(
    private val koin: DependencyContainer,
    val scope: Scope,
    private val parameterHolder: (() -> ParametersHolder)? = null,
) {

    /**
     * The supplier runs once, at construction; without one, parameters stay empty.
     */
    val parameters: ParametersHolder = parameterHolder?.invoke() ?: emptyParametersHolder()
}
