package com.dallanor.aeolos.ui.board.bodies

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

/**
 * The producers are passed on as lambdas without being called here, and the requested class is
 * always PostBodyViewModel.
 */
class ViewModelLazyInit(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any,
    private val factoryProducer: () -> Any,
    private val extrasProducer: () -> Any
) : () -> PostBodyViewModel {
    override fun invoke(): PostBodyViewModel {
        // Resolves the activity's view model
        // Koin 3.1 resolves the view model from the owner alone; the factory and extras producers
        // have no counterpart there.
        @Suppress("UNCHECKED_CAST")
        return activity.getViewModel(qualifier, ownerProducer as () -> ViewModelOwner)
    }
}
