package host

import android.app.Activity
import app.log.LogWriter

/**
 * Keeps the server host of the signed-in account that the open screens work against, so that a
 * change of host (another server after a re-login) can be told from the stored one.
 */
object HostHelper {
    private const val TAG = "HostHelper"

    @Volatile
    var currentHost: String? = null
        private set

    /**
     * Records [serverHost] for [activity]'s account. Returns true when it differs from the host
     * recorded before (the first call included).
     */
    fun setHostState(activity: Activity, serverHost: String): Boolean {
        val changed = currentHost != serverHost
        if (changed) {
            LogWriter.info(TAG, -1L, "host of ${activity.javaClass.simpleName}: $serverHost")
            currentHost = serverHost
        }
        return changed
    }
}
