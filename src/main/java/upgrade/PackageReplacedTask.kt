package upgrade

import android.content.Context
import app.log.LogWriter
import app.prefs.AccountPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Runs once after the app was updated in place. An update can hand the app a new FCM token, so
 * the push registration is flagged as due; the next start registers the device again
 * (PushRepository.registerPush).
 */
class PackageReplacedTask(private val context: Context) : KoinComponent {

    private val accountPref: AccountPreferences by inject()

    fun execute() {
        LogWriter.info("PackageReplacedTask", -1L, "package replaced: ${context.packageName}")
        accountPref.needToPushLogin = true
    }
}
