package app.di

import app.support2.PriorityNotifier
import app.tasks.TaskRepository
import kotlin.jvm.functions.Function2

/**
 * Ignores its second argument and returns a new TaskRepository on every call.
 */
val TaskViewModelFactory: Function2<vn.a_2, sn.a_2, TaskRepository> = { scope, _ ->
    TaskRepository(
        scope.g(PriorityNotifier::class, null, null)
    )
}
