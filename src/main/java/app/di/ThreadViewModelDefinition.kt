/*
 * Builds a MaliciousReportViewModel from two dependencies that Koin resolves by type.
 */
package app.di

import app.compose2.MaliciousReportViewModel
import org.koin.core.definition.Definition

internal val ThreadViewModelDefinition: Definition<MaliciousReportViewModel> = {
    MaliciousReportViewModel(
        get(), get()
    )
}
