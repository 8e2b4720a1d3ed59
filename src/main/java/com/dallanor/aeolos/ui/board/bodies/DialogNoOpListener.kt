/*
 * Dialog click listener whose onClick ignores both arguments and does nothing.
 */
package com.dallanor.aeolos.ui.board.bodies

import android.content.DialogInterface

internal object DialogNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}

}
