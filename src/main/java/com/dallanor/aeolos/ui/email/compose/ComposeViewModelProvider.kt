package com.dallanor.aeolos.ui.email.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

class ComposeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: tn.a_2?,
    private val scopeProvider: () -> Any?,
    private val parametersProvider: () -> Any?,
    private val extraProvider: () -> Any?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Each call builds the model for ComposeViewModel::class and hands over the providers
        // uncalled, so their values are read there.
        return fn.a_2.a(
            activity,
            qualifier,
            scopeProvider,
            parametersProvider,
            ComposeViewModel::class,
            extraProvider
        )
    }
}
