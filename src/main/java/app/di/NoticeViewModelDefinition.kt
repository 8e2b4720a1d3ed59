/*
 * Builds a ReportViewModel from a single dependency taken from the Koin scope.
 */
package app.di

import app.board.comments.ReportViewModel
import org.koin.core.definition.Definition

internal val NoticeViewModelDefinition: Definition<ReportViewModel> = {
    ReportViewModel(
        get()
    )
}
