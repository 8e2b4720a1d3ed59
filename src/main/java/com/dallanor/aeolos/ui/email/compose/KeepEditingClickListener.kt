/*
 * Dialog button listener whose click handler is empty, so clicking changes nothing here.
 */
package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface

internal object KeepEditingClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { /* no-op */ }
}
