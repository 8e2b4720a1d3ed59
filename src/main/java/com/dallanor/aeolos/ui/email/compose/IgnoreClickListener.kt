/*
 * Dialog button listener that takes no action on click, ignoring both arguments.
 */
package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface

internal object IgnoreClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { /* no-op */ }
}
