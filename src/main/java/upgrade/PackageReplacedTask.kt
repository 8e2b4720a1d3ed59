package upgrade

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.log.LogWriter
import com.dallanor.aeolos.worker.general.RepositoryUpdateWorker
import app.prefs.AccountPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Runs once after the app was updated in place. An update can hand the app a new FCM token, so
 * the push registration is flagged as due; the next start registers the device again
 * (PushRepository.registerPush). The repository's setting-updated flag is reset in the background
 * (RepositoryUpdateWorker), as the new version's settings are not loaded yet.
 */
class PackageReplacedTask(private val context: Context) : KoinComponent {

    private val accountPref: AccountPreferences by inject()

    fun execute() {
        LogWriter.info("PackageReplacedTask", -1L, "package replaced: ${context.packageName}")
        accountPref.needToPushLogin = true
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(RepositoryUpdateWorker::class.java))
    }
}
