package com.dallanor.aeolos.ui.board.bodies

import androidx.activity.ComponentActivity

/**
 * The producers are passed on as lambdas without being called here, and the requested class is
 * always PostBodyViewModel.
 */
class ViewModelLazyInit(
    private val activity: ComponentActivity,
    private val qualifier: tn.a_2?,
    private val ownerProducer: () -> Any,
    private val factoryProducer: () -> Any,
    private val extrasProducer: () -> Any
) : () -> PostBodyViewModel {
    override fun invoke(): PostBodyViewModel {
        // Resolves the activity's view model
        return fn.a_2.a(activity,
            qualifier,
            ownerProducer,
            factoryProducer,
            PostBodyViewModel::class,
            extrasProducer)
    }
}
