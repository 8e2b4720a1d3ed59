/*
 * Dialog button listener whose click does nothing with either dialog or which.
 */
package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { /* no-op */ }
}
