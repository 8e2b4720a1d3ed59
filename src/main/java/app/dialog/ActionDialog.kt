package app.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.c
import app.databinding.DbEncryptionDialogBinding

class ActionDialog @JvmOverloads constructor(context: Context) : c(context) {
    private val binding = DbEncryptionDialogBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        m(binding.root)
    }

    override fun p(title: CharSequence?) { binding.title = title }

    /**
     * The callback runs before dismiss(), and a null callback still dismisses. Calling this again
     * replaces the earlier listener on titleView.
     */
    fun setPositiveButton(callback: ((c) -> Unit)?) {
        binding.titleView.setOnClickListener {
            callback?.invoke(this)
            dismiss()
        }
    }

    fun setNegativeButton(callback: ((c) -> Unit)?) {
        binding.subtitleView.setOnClickListener {
            callback?.invoke(this)
            dismiss()
        }
    }

    fun setDescription(description: CharSequence?) { binding.subtitle = description }
}
