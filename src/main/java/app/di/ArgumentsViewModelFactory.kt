/*
 * Koin factory that builds a RecurrenceViewModel only from call-site parameters. The scope is not
 * used.
 */
package app.di

import calendar.recurrence.RecurrenceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArgumentsViewModelFactory : Function2<Scope, ParametersHolder, RecurrenceViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): RecurrenceViewModel {
        // Callers must pass accountId, folderId and folderType in this positional order.
        val accountId = params.elementAt<Long>(0, Long::class)
        val folderId = params.elementAt<Long>(1, Long::class)
        val folderType = params.elementAt<String>(2, String::class)
        return RecurrenceViewModel(accountId, folderId, folderType)
    }
}
