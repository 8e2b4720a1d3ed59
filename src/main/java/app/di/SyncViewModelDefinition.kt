/*
 * Builds an ApprovalWaitViewModel from two dependencies that Koin resolves by type.
 */
package app.di

import app.approval.wait.ApprovalWaitViewModel
import org.koin.core.definition.Definition

internal val SyncViewModelDefinition: Definition<ApprovalWaitViewModel> = {
    ApprovalWaitViewModel(
        get(), get()
    )
}
