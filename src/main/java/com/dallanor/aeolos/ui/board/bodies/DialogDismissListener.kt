package com.dallanor.aeolos.ui.board.bodies

import android.content.DialogInterface

// Stateless click listener used by the working-failed dialog; does nothing.
internal object DialogDismissListener : DialogInterface.OnClickListener {
    /**
     * which is ignored, so every button behaves the same through this listener.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
