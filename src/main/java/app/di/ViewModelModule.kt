/*
 * Gathers the screen view models into one Koin module. Each viewModel entry except the last
 * forwards its scope and definition parameters to a shared Definition lambda. The last entry
 * builds ApprovalViewModel inline. Koin keys entries by class, so the three ComposeViewModel
 * classes from different packages do not collide.
 */
package app.di

import mail.approval.ApprovalViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // invoke(this, it) runs the definition with this Scope as its receiver and passes the
    // ParametersHolder on. This lets a definition that destructures its parameters still receive
    // them.
    viewModel { AppViewModelDefinition.invoke(this, (it)) }
    viewModel { SetupViewModelDefinition.invoke(this, (it)) }
    viewModel { SignInViewModelDefinition.invoke(this, (it)) }
    viewModel { AccountViewModelDefinition.invoke(this, (it)) }
    viewModel { DivisionViewModelDefinition.invoke(this, (it)) }
    viewModel { FolderViewModelDefinition.invoke(this, (it)) }
    viewModel { FilterViewModelDefinition.invoke(this, (it)) }
    viewModel { TagViewModelDefinition.invoke(this, (it)) }
    viewModel { RuleViewModelDefinition.invoke(this, (it)) }
    viewModel { SettingsViewModelDefinition.invoke(this, (it)) }
    viewModel { SyncViewModelDefinition.invoke(this, (it)) }
    viewModel { ContactViewModelDefinition.invoke(this, (it)) }
    viewModel { ReportViewModelDefinition.invoke(this, (it)) }
    viewModel { InboxViewModelDefinition.invoke(this, (it)) }
    viewModel { BodyViewModelDefinition.invoke(this, (it)) }
    viewModel { ThreadViewModelDefinition.invoke(this, (it)) }
    viewModel { ComposeViewModelDefinition.invoke(this, (it)) }
    // Only this entry reads definition parameters. Callers must pass two Long values, the mail id
    // first and then the receipt id.
    viewModel { ReceiptDetailViewModelDefinition.invoke(this, (it)) }
    viewModel { ContactListViewModelDefinition.invoke(this, (it)) }
    viewModel { MessageViewModelDefinition.invoke(this, (it)) }
    viewModel { LabelViewModelDefinition.invoke(this, (it)) }
    viewModel { SoloDivisionViewModelDefinition.invoke(this, (it)) }
    viewModel { BoardBodyViewModelDefinition.invoke(this, (it)) }
    viewModel { BoardPostingViewModelDefinition.invoke(this, (it)) }
    viewModel { SearchViewModelDefinition.invoke(this, (it)) }
    viewModel { NoticeViewModelDefinition.invoke(this, (it)) }
    viewModel { ApprovalViewModel(get(), get(), get(), get(), get()) }
}
