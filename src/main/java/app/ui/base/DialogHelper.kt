/*
 * Builds and shows AlertDialogs with the app's themes and fonts while holding at most one dialog
 * in the dialog field. Each show method fills an AlertDialog.Builder and passes it to
 * configureDialog, which shows it only when no dialog is held or reset is true, then styles title
 * and message and installs dismiss and cancel listeners that clear the field. While a dialog is
 * open, a further show call without reset is ignored. dismiss closes the held dialog and clears
 * the field; the base activity and fragment call it in onDestroy.
 */
package app.ui.base

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

class DialogHelper {
    /**
     * Null once the dialog is dismissed or cancelled, which lets the next show call build a new
     * one.
     */
    private var dialog: AlertDialog? = null

    /**
     * findViewById finds these views only after the dialog has been shown, so both style methods
     * run after builder.show().
     */
    private fun applyMessageStyle(alertDialog: AlertDialog?) {
        alertDialog?.findViewById<TextView>(android.R.id.message)
            ?.setTextAppearance(com.dallanor.aeolos2.R.style.AlertDialogThemeMessage)
    }

    private fun applyTitleStyle(context: Context, alertDialog: AlertDialog?) {
        alertDialog?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
            ?.typeface = ResourcesCompat.getFont(context, com.dallanor.aeolos2.R.font.spoqa_han_sans_neo_medium)
    }

    private fun configureDialog(
        context: Context,
        builder: AlertDialog.Builder,
        clearOld: Boolean,
        isMsgLinkify: Boolean,
        reset: Boolean
    ) {
        // With reset false and a dialog open, the builder is discarded and nothing changes.
        if (dialog == null || reset) {
            // The old dialog's listeners are removed first so its dismissal cannot null the field
            // after it has been set to the new dialog.
            dialog?.setOnDismissListener(null)
            dialog?.setOnCancelListener(null)
            dialog?.dismiss()
            dialog = builder.show()
            // Makes links in the message respond to taps; among the show methods only
            // showInfoDialog asks for this.
            if (isMsgLinkify) {
                dialog?.findViewById<TextView>(android.R.id.message)
                    ?.movementMethod = LinkMovementMethod.getInstance()
            }
            if (clearOld) {
                applyMessageStyle(dialog)
                applyTitleStyle(context, dialog)
            } else {
                applyTitleStyle(context, dialog)
            }
            // Both dismiss and cancel clear the field, so the helper does not keep a closed
            // dialog.
            dialog?.setOnDismissListener(::onDismissed)
            dialog?.setOnCancelListener(::onCancelled)
        }
    }

    private fun onDismissed(di: DialogInterface) {
        this.dialog = null
    }

    private fun onCancelled(di: DialogInterface) {
        this.dialog = null
    }

    private fun onChoiceSelected(
        onSelectedIndex: (Int) -> Unit,
        di: DialogInterface,
        selectedIndex: Int
    ) {
        onSelectedIndex(selectedIndex)
    }

    /**
     * With no dialog held this only clears the field.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * 컨펌 목적의 다이얼로그 출력
     */
    fun showConfirmDialog(
        context: Context, title: String,
        btnYes: String, btnNo: String? = null,
        message: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
        clearOld: Boolean = true,
        isCancelable: Boolean = true,
        reset: Boolean = false,
    ) {
        // clearOld picks the AlertDialogConfirm or AlertDialogCancel theme; a null btnNo leaves
        // out the negative button, so negativeListener is then never attached.
        val builder =
            AlertDialog.Builder(context, if (clearOld) com.dallanor.aeolos2.R.style.AlertDialogConfirm else com.dallanor.aeolos2.R.style.AlertDialogCancel).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(isCancelable)
                setPositiveButton(btnYes, positiveListener)
                if (btnNo != null) {
                    setNegativeButton(btnNo, negativeListener)
                }
            }
        // reset true replaces an open dialog instead of being ignored.
        configureDialog(context, builder, true, false, reset)
    }

    /**
     * [showConfirmDialog] under the name and parameter names (positiveText, negativeText) the board,
     * contacts and report screens use.
     */
    fun showDialog(
        context: Context, title: String,
        positiveText: String, negativeText: String? = null,
        message: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
    ) = showConfirmDialog(context, title, positiveText, negativeText, message, positiveListener, negativeListener)

    /**
     * The confirm dialog as the mail body screen calls it: the message as [content], the buttons as
     * [positiveStr]/[negativeStr] (no negative button when null), and whether a touch outside the
     * dialog cancels it.
     */
    fun showDialog(
        context: Context, title: String,
        content: CharSequence,
        positiveStr: String, negativeStr: String? = null,
        positiveListener: (DialogInterface, Int) -> Unit,
        negativeListener: (DialogInterface, Int) -> Unit = { _, _ -> },
        canceledOnTouchOutside: Boolean = true,
    ) {
        val builder =
            AlertDialog.Builder(context, com.dallanor.aeolos2.R.style.AlertDialogConfirm).apply {
                setTitle(title)
                setMessage(content)
                // The Kotlin lambdas are taken where DialogInterface.OnClickListener is expected
                // through SAM conversion.
                setPositiveButton(positiveStr, positiveListener)
                if (negativeStr != null) {
                    setNegativeButton(negativeStr, negativeListener)
                }
            }
        // Recorded before configureDialog because only a newly built dialog gets the outside-touch
        // setting; a dialog already open keeps its own.
        val shown = dialog == null
        configureDialog(context, builder, true, false, false)
        if (shown) dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    /**
     * 정보 목적의 다이얼로그 출력
     */
    fun showInfoDialog(
        context: Context, isCancelable: Boolean,
        btnYes: String, title: String,
        message: CharSequence,
        positiveListener: DialogInterface.OnClickListener
    ) {
        val builder =
            AlertDialog.Builder(context, com.dallanor.aeolos2.R.style.AlertDialogTheme).apply {
                setTitle(title)
                setMessage(message)
                setCancelable(isCancelable)
                setPositiveButton(btnYes, positiveListener)
            }
        // The only call with isMsgLinkify true, so links in message can be tapped.
        configureDialog(context, builder, true, true, false)
    }

    fun showChoiceDialog(
        context: Context,
        title: String,
        btnYes: String,
        btnNo: String,
        values: Array<String>,
        onSelectedIndex: (Int) -> Unit,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener
    ) {
        val builder =
            AlertDialog.Builder(context, com.dallanor.aeolos2.R.style.ComposeAlertDialogTheme).apply {
                setTitle(title)
                // Index 0 starts checked and onSelectedIndex fires only on a tap, so if the user
                // confirms without tapping, the callback has not run for index 0.
                setSingleChoiceItems(values, 0) { di, selectedIndex ->
                    onChoiceSelected(onSelectedIndex, di, selectedIndex)
                }
                setPositiveButton(btnYes, positiveListener)
                setNegativeButton(btnNo, negativeListener)
            }
        configureDialog(context, builder, true, false, false)
    }
}
