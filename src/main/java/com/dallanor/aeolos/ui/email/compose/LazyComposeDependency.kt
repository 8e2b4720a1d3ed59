package com.dallanor.aeolos.ui.email.compose

import androidx.activity.ComponentActivity
import dn.a_2

class LazyComposeDependency(
    private val activity: ComponentActivity
) : () -> a_2 {
    /**
     * Calls a_2.a on every invoke, giving the activity as both arguments.
     */
    override fun invoke(): a_2 {
        return a_2.a(activity, activity)
    }
}
