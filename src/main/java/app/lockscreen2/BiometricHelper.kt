/*
 * Shows the system biometric prompt for the lock screen when biometrics are enabled, and cancels
 * it on request. The prompt is built once at construction. It uses the policy manager's
 * authCallback, taken from Koin, and one background executor shared by all instances, so results
 * reach that callback off the UI thread. authenticate() builds the title, subtitle and fallback
 * button text from string resources each time it is called.
 */
package app.lockscreen2

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.lockscreen.MpPolicyManager
import com.dallanor.aeolos2.R
import org.koin.core.component.KoinComponent
import java.util.concurrent.Executors

class BiometricHelper (
    private val activity: FragmentActivity,
    private val useBiometric: Boolean
) : KoinComponent {

    private companion object {
        private val callbackExecutor = Executors.newSingleThreadExecutor()
    }

    private val prompt: BiometricPrompt = createPrompt()

    /**
     * Does nothing when useBiometric is false, so callers can call it without checking the flag.
     */
    fun authenticate() {
        if (useBiometric) {
            val promptInfo = buildPromptInfo()
            prompt.authenticate(promptInfo)
        }
    }

    fun cancel() {
        prompt.cancelAuthentication()
    }

    private fun createPrompt(): BiometricPrompt {
        // Prompt callbacks run on a shared single background thread, not the UI thread.
        val mainExecutor = callbackExecutor
        val policyManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<MpPolicyManager>()
        }
        val callback = policyManager.authCallback
        return BiometricPrompt(activity, mainExecutor, callback)
    }

    private fun buildPromptInfo(): BiometricPrompt.PromptInfo {
        // BiometricPrompt needs negative button text when device credentials are not allowed, and
        // here that button offers the password instead.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.app_name))
            .setSubtitle(activity.getString(R.string.locksetting_biometric_info_message))
            .setNegativeButtonText(activity.getString(R.string.locksetting_biometric_use_password))
            .build()
    }
}
