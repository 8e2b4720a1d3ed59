/*
 * Shows a dialog that cannot be cancelled, built from string resource ids and two callbacks. Each
 * click handler dismisses the dialog first and then runs its callback. The width is set in
 * onStart, after the dialog window exists, so it is applied again on every start.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.SimpleDialogBinding
import app.util.ViewUtils
import com.dallanor.aeolos2.R

class SimpleDialogFragment(
    private val title: Int,
    private val info: Int,
    private val positiveStr: Int,
    private val isVisibleCancel: Boolean,
    private val negativeFunc: () -> Unit = {},
    private val positiveFunc: () -> Unit,
) : DialogFragment() {

    lateinit var binding: SimpleDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SimpleDialogBinding.inflate(inflater, container, false)
        // Back presses and touches outside do not close the dialog; only the two click handlers
        // do.
        isCancelable = false

        setupViews()

        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.MpSimpleDialog
    }

    override fun onStart() {
        super.onStart()

        applyDialogWidth()
    }

    private fun applyDialogWidth() {
        // Converts the dimension resource into pixels for the current display.
        val width = resources.getDimensionPixelSize(R.dimen.md_328)
        dialog?.window?.apply {
            attributes = attributes.apply {
                this.width = width
            }
        }
    }

    private fun setupViews() {
        binding.run {
            negativeButton.text = getString(title)
            titleText.text = getString(info)
            // messageText is shown only when isVisibleCancel is true, and its click runs the
            // negative action, so hiding it removes that path.
            ViewUtils.isVisible(messageText, isVisibleCancel)
            positiveButton.text = getString(positiveStr)

            messageText.setOnClickListener(::onNegativeClick)
            positiveButton.setOnClickListener(::onPositiveClick)
        }
    }

    private fun onNegativeClick(view: View) {
        // The dialog is dismissed before the callback runs, so a callback that opens another
        // dialog does not stack it on top of this one.
        dismiss()
        negativeFunc.invoke()
    }

    private fun onPositiveClick(view: View) {
        dismiss()
        positiveFunc.invoke()
    }
}
