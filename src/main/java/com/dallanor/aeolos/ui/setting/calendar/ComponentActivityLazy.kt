/*
 * Gives Koin a ViewModelOwner that uses one activity as both store owner and saved-state registry
 * owner.
 */
package com.dallanor.aeolos.ui.setting.calendar

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ComponentActivityLazy(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
