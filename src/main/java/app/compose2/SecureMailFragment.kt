/*
 * Shows a dialog where the user sets a password for a secure mail and sends the choice back
 * through a callback. Any stored password is loaded from the shared compose view model and shown
 * in the field. Focus and text changes of the password field combine into a three-state status.
 * That status sets the title colour, the icon and whether the toolbar's secure action is on.
 * Subscriptions are cleared and removeObserver is called whether the dialog closes by dismiss or
 * by cancel.
 */
package app.compose2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import app.databinding.LayoutSecureMailBinding
import app.support2.AppUtils
import app.ui.base.BaseDialogFragment
import app.util.inputMethodManager
import app.util.setOnSingleClickListener
import app.util.showToastResource
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.email.compose.ComposeViewModel
import com.dallanor.aeolos2.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * ctx resolves colours and the font, and emailId goes to the password check. removeObserver runs
 * on every close. sendSecureMail gets the expiration checkbox state and the typed password.
 */
class SecureMailFragment(private val ctx: Context,
                         private val emailId: String,
                         private val removeObserver: () -> Unit,
                         private val sendSecureMail: (Boolean, String) -> Unit) :
    BaseDialogFragment<LayoutSecureMailBinding, Bundle>(R.layout.layout_secure_mail) {
    /**
     * activityViewModels gives the same ComposeViewModel instance the host activity uses, so the
     * password load and its result are shared with the compose screen.
     */
    private val viewModel: ComposeViewModel by activityViewModels()
    /**
     * clear() disposes the current subscriptions but leaves the container usable, unlike
     * dispose().
     */
    private var disposeBag = CompositeDisposable()
    override fun setupViews() {
    }

    /**
     * DISABLED and REJECTED are styled the same, so only ENABLED changes what the user sees.
     */
    private enum class PasswordStatus { DISABLED, REJECTED, ENABLED }

    // Rejects input that contains anything other than ASCII letters, digits and symbols
    private val asciiFilter = InputFilter { src, _, _, _, _, _ ->
        if (!Regex("^[a-zA-Z0-9!@#\$%^&*?_~`+\\-\\\\|=\\[{\\]}'\";:.>,</()]+\$").matches(src.toString())) "" else src
    }

    // Blocks further input once the password has 20 characters
    private val lengthFilter = InputFilter { src, _, _, dest, _, _ ->
        if (dest.length >= 20) "" else src
    }

    /**
     * Called from the send click, from the live-data observer and at the end of onViewCreated; the
     * last call to run decides the binding's isEnabled flag.
     */
    fun setLoading(loading: Boolean) {
        binding.isEnabled = loading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the load first; its loading, success and error states all arrive through
        // encryptionPassword below.
        viewModel.loadEncryptionPassword()

        viewModel.encryptionPassword.observe(viewLifecycleOwner) { resource ->
            updateLoading(resource.isLoading())

            if (resource.status == MpStatus.SUCCESS) {
                // Assumes a SUCCESS resource always has data; a null here would throw.
                setPasswordText(resource.data!!)
            }

            if (resource.status == MpStatus.ERROR) {
                resource.errorCode
                showToastResource(R.string.compose_secure_password_error)
            }
        }

        setupClickListeners()
        observePasswordStatus()
        // LiveData delivers to a new observer only once the view lifecycle starts, so this runs
        // before the first delivery, and that delivery then overrides the flag.
        setLoading(true)
    }

    private fun setupClickListeners() {
        binding.inMailSenderToolbar.ivClose.setOnSingleClickListener {
            dismiss()
        }

        // Disables close and send before invoking the callback, so a second tap cannot send again;
        // nothing in this class turns them back on.
        binding.inMailSenderToolbar.secureIcon.setOnSingleClickListener {
            val expiration = binding.checkOne.isChecked
            val password = binding.tietPassword.text.toString()
            binding.isEnabled = true
            setToolbarEnabled(false)
            hideKeyboard()
            sendSecureMail.invoke(expiration, password)
        }

        // Filters run in array order, so the character check applies before the length limit.
        binding.tietPassword.filters = arrayOf(asciiFilter, lengthFilter)

        binding.vPasswordVisibilityExt.setOnSingleClickListener {
            togglePasswordVisibility()
        }
    }

    private fun observePasswordStatus() {
        // Both rxbinding sources emit their current value on subscribe, so combineLatest produces
        // a status as soon as the view is set up, not only after the first edit.
        Observable.combineLatest(
            binding.tietPassword.focusChanges(),
            binding.tietPassword.textChanges(),
            BiFunction<Boolean, CharSequence, PasswordStatus> { hasFocus, password ->
                computePasswordStatus(hasFocus, password.toString())
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { status ->
                    applyStatusStyle(status)
                    applySendEnabled(status)
                }
            ).addTo(disposeBag)
    }

    private fun computePasswordStatus(
        hasFocus: Boolean,
        password: String
    ): PasswordStatus = when {
        // An unfocused empty field counts as neutral; a focused empty field falls through to
        // isPasswordAllowed like any other text.
        !hasFocus && password.isEmpty() ->
            PasswordStatus.DISABLED

        AppUtils.isPasswordAllowed(emailId, password) ->
            PasswordStatus.ENABLED

        else ->
            PasswordStatus.REJECTED
    }

    private fun applyStatusStyle(status: PasswordStatus) {
        val (colorRes, iconRes) = when (status) {
            PasswordStatus.ENABLED ->
                R.color.status_success_600 to R.drawable.ic_mail_secure_confirm

            else ->
                R.color.cool_gray_400 to R.drawable.ic_mail_secure_disabled
        }

        binding.titleText.setTextColor(
            ContextCompat.getColor(ctx, colorRes)
        )
        binding.iconView.setImageResource(iconRes)
    }

    private fun applySendEnabled(status: PasswordStatus) {
        // The toolbar's secure action follows the status, so sending is only offered for an
        // allowed password.
        binding.inMailSenderToolbar.setSecure(status == PasswordStatus.ENABLED)
    }

    private fun setPasswordText(text: String) {
        binding.tietPassword.setText(text)
        // Places the cursor after the loaded text instead of at position 0.
        binding.tietPassword.setSelection(text.length)
    }

    private fun hideKeyboard() {
        val view = binding.tietPassword
        // Uses the password field's window token, so the keyboard shown for that field is the one
        // hidden.
        binding.root.context.inputMethodManager()
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setToolbarEnabled(isEnabled: Boolean) {
        binding.inMailSenderToolbar.ivClose.isEnabled = isEnabled
        binding.inMailSenderToolbar.secureIcon.isEnabled = isEnabled
    }

    private fun updateLoading(loading: Boolean) {
        setLoading(loading)
    }

    /**
     * Clears the subscriptions and runs the owner's callback before the base dismissal.
     */
    override fun dismiss() {
        disposeBag.clear()
        removeObserver()
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling with back or an outside tap does not go through dismiss(), so the same cleanup runs here.
        disposeBag.clear()
        removeObserver()
        super.onCancel(dialog)
    }

    private fun togglePasswordVisibility() {
        // checkTwo's checked state records visibility; flipping it here decides which input type
        // follows.
        val isVisible = !binding.checkTwo.isChecked
        binding.checkTwo.isChecked = isVisible

        val (inputType, iconRes) = if (isVisible) {
            InputType.TYPE_CLASS_TEXT to
                    R.drawable.selector_password_visible
        } else {
            (InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD) to
                    R.drawable.selector_password_invisible
        }

        // A password input type switches the field to a monospace typeface and moves the cursor,
        // so the cursor is put back at the end and the regular font is applied again after this
        // line.
        binding.tietPassword.inputType = inputType
        binding.checkTwo.background =
            ContextCompat.getDrawable(binding.root.context, iconRes)

        binding.tietPassword.setSelection(
            binding.tietPassword.length()
        )

        binding.tietPassword.typeface =
            ResourcesCompat.getFont(
                ctx,
                R.font.spoqa_han_sans_neo_regular
            )
    }

    companion object
}
