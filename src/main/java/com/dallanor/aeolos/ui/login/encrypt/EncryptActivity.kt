/*
 * Shows a screen that can gate on a terms-of-service dialog and hands the view model's outcome
 * back to the caller. initViews sets the status bar, registers back handling that reopens the
 * login screen, then shows a non-cancelable terms dialog only when terms are not yet accepted and
 * the email domain matches one host. onBindingReady wires view model events: a result event goes
 * through back handling, and a state event returns its three values as a RESULT_OK result before
 * finishing. The base class and this class share one view model instance.
 */
package com.dallanor.aeolos.ui.login.encrypt

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos2.R
import app.databinding.SettingsFormBinding
import app.common.enums.LoginMode
import app.mail.ui.EmailTextUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.AppPreferences
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.matchesDomain
import compose.viewmodel.ComposeViewModel

class EncryptActivity : BaseActivity<SettingsFormBinding, ComposeViewModel>() {

    private val viewModel by viewModel<ComposeViewModel>()

    private val accountStore: AppPreferences by inject()

    /**
     * Links the privacy and terms labels inside the full sentence by finding each label
     * case-insensitively and spanning exactly its length.
     */
    private fun getStyledTermsText(): CharSequence {
        val fullText = getString(R.string.board_ugc_terms_of_service_info)
        val privacyText = getString(R.string.support_privacy)
        val termsText = getString(R.string.support_terms_of_use)

        return SpannableStringBuilder(fullText).apply {
            fullText.indexOf(privacyText, 0, ignoreCase = true).let {
                setSpan(
                    URLSpan("https://www.service-site.example/front/member/terms/private"),
                    it,
                    it + privacyText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            fullText.indexOf(termsText, 0, ignoreCase = true).let {
                setSpan(
                    URLSpan("https://www.service-site.example/front/member/terms/service"),
                    it,
                    it + termsText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // On back, return to a fresh login screen.
    private fun navigateToLogin() {
        addOnBackPressedHandler {
            // CLEAR_TOP removes activities stacked above an existing login screen, and the
            // NEW_LOGIN mode extra tells it to start a new login.
            startActivity(Intent(this, LoginActivity::class.java).apply {
                putExtra("loginMode", LoginMode.NEW_LOGIN.mode)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
            finish()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_encrypt

    override fun initViews() {
        applyStatusBarStyle()
        navigateToLogin()

        // orEmpty keeps the domain lookup from receiving null when the caller sent no address.
        val emailAddress = intent.getStringExtra("emailAddress").orEmpty()
        val isTermsAccepted = accountStore.isTermsOfServiceAccepted()
        if (!isTermsAccepted && EmailTextUtils.getDomainPart(emailAddress).matchesDomain("t01.demo-host.example")) {
            dialogHelper.showInfoDialog(
                context = this,
                title = getString(R.string.board_ugc_terms_of_service),
                message = getStyledTermsText(),
                isCancelable = false,
                btnYes = getString(R.string.comm_continue),
                positiveListener = { _, _ -> accountStore.setTermsOfService(true) },
            )
        }
    }

    override fun onBindingReady() {
        viewModel.expanded.observe(this) {
            // Collapsing clears the pending send data.
            if (!it) {
                viewModel.clearSend()
            }
        }
        viewModel.result.observe(this, EventObserver {
            // Goes through the back dispatcher rather than finishing directly, so registered back
            // handling applies.
            onBackPressedDispatcher.onBackPressed()
        })
        viewModel.state.observe(this, EventObserver {
            val password = it.first
            val biometric = it.second
            val dbs = it.third

            Intent().apply {
                putExtra("password", password)
                putExtra("biometric", biometric)
                putExtra("dbs", dbs)
                // The result is set before finish so the caller receives these extras.
                setResult(RESULT_OK, this)
            }
            finish()
        })
    }

    /**
     * Returns the lazily created instance above, so the base class sees the same view model.
     */
    override fun createViewModel(): ComposeViewModel = viewModel

    fun applyStatusBarStyle() {
        UiHelper.setStatusBarStyle(this)
    }
}
