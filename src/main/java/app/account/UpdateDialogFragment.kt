/*
 * Shows a non-cancelable prompt offering an app update, with the version inserted into a string
 * resource and the release notes shown as given. The skip button appears only when the update is
 * skippable. Skipping dismisses the dialog and then runs the negative callback. Accepting runs the
 * positive callback but leaves the dialog open. The width is set in onStart, after the window
 * exists.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.AppUpdateDialogBinding
import app.util.ViewUtils
import com.dallanor.aeolos2.R

class UpdateDialogFragment(
    private val appVersion: String,
    private val updateNotes: String,
    private val isSkippable: Boolean,
    private val negativeFunc: () -> Unit,
    private val positiveFunc: () -> Unit,
) : DialogFragment() {

    lateinit var binding: AppUpdateDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppUpdateDialogBinding.inflate(inflater, container, false)
        isCancelable = false

        setupViews()

        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.MpAppUpdateDialog
    }

    override fun onStart() {
        super.onStart()

        applyDialogWidth()
    }

    private fun applyDialogWidth() {
        val width = resources.getDimensionPixelSize(R.dimen.md_328)
        dialog?.window?.apply {
            attributes = attributes.apply {
                this.width = width
            }
        }
    }

    private fun setupViews() {
        binding.run {
            titleText.text =
                String.format(getString(R.string.app_update_dialog_info), appVersion)

            versionText.text = updateNotes

            // When isSkippable is false, the positive button is the only way out, because the
            // dialog is also non-cancelable.
            ViewUtils.isVisible(negativeButton, isSkippable)
            negativeButton.setOnClickListener(::onNegativeClick)
            positiveButton.setOnClickListener(::onPositiveClick)
        }
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        negativeFunc.invoke()
    }

    private fun onPositiveClick(view: View) {
        // No dismiss here, so the dialog stays on screen unless positiveFunc or its caller closes
        // it.
        positiveFunc.invoke()
    }
}
