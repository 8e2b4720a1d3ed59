package com.dallanor.aeolos.ui.email.compose

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class LazyComposeDependency(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {
    /**
     * Calls ViewModelOwner.from on every invoke, giving the activity as both arguments.
     */
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
