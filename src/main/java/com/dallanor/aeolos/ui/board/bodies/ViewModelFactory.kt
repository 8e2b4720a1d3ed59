package com.dallanor.aeolos.ui.board.bodies

import androidx.activity.ComponentActivity

/**
 * Produces the [dn.a_2] instance for the activity, passing the activity for both arguments.
 */
class ViewModelFactory(private val activity: ComponentActivity) : () -> dn.a_2 {
    /**
     * Every invoke makes a fresh call; nothing here caches the result.
     */
    override fun invoke(): dn.a_2 = dn.a_2.c.a(activity, activity)
}
