/*
 * Dialog button listener with an empty click body; dialog and which go unused.
 */
package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { /* no-op */ }
}
