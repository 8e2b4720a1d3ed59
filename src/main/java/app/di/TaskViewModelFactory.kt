/*
 * Builds a TaskRepository whose only dependency is the PriorityNotifier resolved from the scope.
 */
package app.di

import app.support2.PriorityNotifier
import app.tasks.TaskRepository

val TaskViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TaskRepository> = { scope, _ ->
    TaskRepository(
        scope.get(PriorityNotifier::class, null, null)
    )
}
