package com.dallanor.aeolos.ui.email.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ComposeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelOwner,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Each call resolves the model for ComposeViewModel through Koin and hands over the
        // providers uncalled, so their values are read there.
        return activity.getViewModel<ComposeViewModel>(
            qualifier,
            ownerProvider,
            parametersProvider
        )
    }
}
