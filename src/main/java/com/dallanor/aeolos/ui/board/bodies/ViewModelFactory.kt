package com.dallanor.aeolos.ui.board.bodies

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Produces the [ViewModelOwner] for the activity, passing the activity for both arguments.
 */
class ViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelOwner {
    /**
     * Every invoke makes a fresh call; nothing here caches the result.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
