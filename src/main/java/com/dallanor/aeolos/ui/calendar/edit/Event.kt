/*
 * Two fixed singleton cases of a sealed type, so a `when` over them covers every case.
 */
package com.dallanor.aeolos.ui.calendar.edit

sealed class Event {
    object EventPrimary : Event()
    object EventSecondary : Event()
}
