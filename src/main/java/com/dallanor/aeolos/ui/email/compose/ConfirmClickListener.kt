/*
 * On any dialog button click, calls finishAndGoToHome on the held activity, whatever the button.
 */
package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface

internal class ConfirmClickListener(
    private val activity: ComposeActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finishAndGoToHome()
    }
}
