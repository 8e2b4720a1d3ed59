/*
 * Shows a sheet where the user types a description for reporting the messages whose ids arrive in
 * Param, and hands the report to MaliciousReportViewModel. onViewCreated wires a text watcher,
 * which enables the save button only for non-empty text and trims input above 100 KSC5601 bytes,
 * and a throttled save listener, which opens a confirm dialog. Confirming shows the progress bar
 * and starts the report. observeResult then hides the bar, shows toasts for failures or errors,
 * and on success posts a fragment result under REQUEST_KEY.
 */
package app.compose2

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.config.ErrorCode
import app.config.ServerErrorMapper
import app.databinding.EditFormBinding
import app.log.LogWriter
import app.ui.base.BaseDialogFragment
import app.ui.base.ThrottledClickListener
import app.util.setVisible
import app.util.showToast
import app.util.showToastResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos2.R
import java.io.UnsupportedEncodingException
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Param comes through the base class, and getParam supplies the target message ids only when the
 * user submits.
 */
class MaliciousReportBottomSheet : BaseDialogFragment<EditFormBinding, MaliciousReportBottomSheet.Param>(R.layout.dialog_report_malicious) {

    /**
     * Koin supplies the view model scoped to this fragment, so its result survives while the sheet
     * stays open.
     */
    private val viewModel: MaliciousReportViewModel by viewModel()

    override fun setupViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.progressInclude) {
            // The icon of the included toolbar acts as cancel here and closes the sheet
            // without reporting anything.
            this.icon.setOnClickListener(::onCancelClicked)
        }

        with(binding) {
            inputText.addTextChangedListener(textWatcher)
            // Focusing the field and asking for a visible soft input state together open the
            // keyboard as soon as the sheet appears.
            inputText.requestFocus()
            saveButton.setOnClickListener(submitClickListener)
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        // The result observer is registered here, so a report can only be started after the
        // observer exists.
        observeResult()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (binding.inputText.isFocusable) {
                try {
                    val text = binding.inputText.text.toString()
                    val byteArray = text.toByteArray(charset("KSC5601"))
                } catch (u: UnsupportedEncodingException) {
                    LogWriter.info(TAG, -1, "unsupported encoding exception: $u")
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            binding.saveButton.let {
                // Both flags track emptiness, so the save button cannot send a report with an
                // empty description.
                it.isActivated = s.toString().isNotEmpty()
                it.isEnabled = s.toString().isNotEmpty()
            }

            // Keep the input within 100 bytes in KSC5601
            try {
                val text = s.toString()
                val byteArray = text.toByteArray(charset("KSC5601"))

                // Over 100 bytes, the last character is deleted; the deletion fires
                // this watcher again, so it repeats until the text fits. For example, 51 Hangul
                // syllables at 2 bytes each make 102 bytes and lose one.
                if (byteArray.size > 100) {
                    // Removing one character at a time keeps the cut at the end of the text, even
                    // if the user typed in the middle.
                    s.delete(s.length - 1, s.length)
                }
            } catch (u: UnsupportedEncodingException) {
                LogWriter.info(TAG, -1, "unsupported encoding exception: $u")
            }
        }
    }

    /**
     * The throttled base listener keeps quick repeated taps from stacking several confirm dialogs.
     */
    private val submitClickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(view: View) {
            val text = binding.inputText.text.toString()
            try {
                submitText(text)
            } catch (u: UnsupportedEncodingException) {
                LogWriter.info(TAG, -1, "unsupported encoding exception: $u")
            }
        }
    }

    private fun submitText(text: String) {
        // The ids and text are captured now, so edits made while the dialog is open do not reach
        // the report.
        showConfirmDialog(getParam().targetMessageIds, text)
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun showConfirmDialog(targetArray: List<Long>, text: String) {
        // Only the positive button starts the report; the negative handler is empty and sends
        // nothing.
        dialogHelper.showConfirmDialog(
                context = requireContext(),
                title = getString(R.string.mail_report_malicious_confirm_title),
                message = getString(R.string.mail_report_malicious_confirm_description),
                btnYes = resources.getString(R.string.comm_dialog_confirm),
                btnNo = resources.getString(R.string.comm_confirm_no),
                positiveListener = { d, w -> onConfirmClicked(targetArray, text, d, w) },
                negativeListener = { d, w -> onDialogCancelClicked(d, w) }
        )
    }

    private fun onConfirmClicked(targetArray: List<Long>, text: String, dialog: DialogInterface, which: Int) {
        // The progress bar stays visible until a SUCCESS or ERROR result arrives; any other status
        // leaves it shown.
        binding.progressBar.setVisible(true)
        viewModel.reportMessages(targetArray, text)
    }

    private fun onDialogCancelClicked(dialog: DialogInterface, which: Int) {}

    private fun observeResult() {
        // The fragment is the lifecycle owner, and null results are skipped.
        viewModel.result.observe(this) { result ->
            if (result != null) {
                when (result.status) {
                    MpStatus.SUCCESS -> {
                        binding.progressBar.setVisible(false)

                        result.data?.let {
                            if (it.failures.isNotEmpty()) {
                                // Counts failures whose second value equals 50200010. For example,
                                // no successes and one such failure gives the first toast. Two
                                // successes and one such failure gives the second. Failures with
                                // only other codes give the generic failure toast.
                                val alreadySized = it.failures.filter {
                                    it.second == 50200010
                                }.size

                                when {
                                    (it.successes.isEmpty() && alreadySized == 1) -> showToastResource(R.string.spam_can_not_spam_register_address)
                                    alreadySized > 0 -> showToastResource(R.string.spam_can_not_spam_register_some_address)
                                    else -> showToastResource(R.string.mail_report_malicious_result_failure)
                                }
                            }
                        }

                        // This is posted after any SUCCESS, even when some messages failed and a
                        // toast was shown, and the sheet is not dismissed here.
                        setFragmentResult(REQUEST_KEY, bundleOf("isSuccess" to true))
                    }
                    MpStatus.ERROR -> {
                        binding.progressBar.setVisible(false)
                        // The raw server code is first mapped to an app ErrorCode and then turned
                        // into a localized message.
                        val errorCode = ServerErrorMapper.mapServerError(result.errorCode)
                        showToast(ErrorCode.toMessage(requireContext(), errorCode))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    @Parcelize
    data class Param(val targetMessageIds: List<Long>) : Parcelable

    companion object {
        const val TAG = "MaliciousReportBottomSheet"
        /**
         * A caller listening for this key receives the isSuccess bundle set in observeResult.
         */
        const val REQUEST_KEY = "reportMalicious"
    }
}
