/*
 * Builds a SnippetApprovalViewModel; Koin supplies both arguments, matching each by parameter
 * type.
 */
package app.di

import approval.request.SnippetApprovalViewModel
import org.koin.core.definition.Definition

internal val FolderViewModelDefinition: Definition<SnippetApprovalViewModel> = {
    SnippetApprovalViewModel(
        get(),
        get()
    )
}
