/*
 * An AlertDialog whose content is the inflated DbEncryptionDialogBinding layout. Title and
 * description text go into that binding, and clicks on its titleView or subtitleView run the given
 * callback with this dialog, then dismiss it.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.databinding.DbEncryptionDialogBinding

class ActionDialog @JvmOverloads constructor(context: Context) : AlertDialog(context) {
    private val binding = DbEncryptionDialogBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setView(binding.root)
    }

    override fun setTitle(title: CharSequence?) { binding.setTitle(title) }

    /**
     * A null callback still installs the listener, so a click on titleView then only dismisses the
     * dialog. A later call replaces the earlier listener.
     */
    fun setPositiveButton(callback: ((AlertDialog) -> Unit)?) {
        binding.titleView.setOnClickListener {
            callback?.invoke(this)
            dismiss()
        }
    }

    fun setNegativeButton(callback: ((AlertDialog) -> Unit)?) {
        binding.subtitleView.setOnClickListener {
            callback?.invoke(this)
            dismiss()
        }
    }

    fun setDescription(description: CharSequence?) { binding.setSubtitle(description) }
}
