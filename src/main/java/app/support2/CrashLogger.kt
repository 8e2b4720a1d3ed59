/*
 * Wraps Firebase Crashlytics calls that enable collection, record exceptions, log messages and set
 * the domain key. Each method catches any Exception from Crashlytics and drops it, so a logging
 * failure does not reach the caller.
 */
package app.support2

import app.task.MailApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger {

    fun setCrashlyticsEnabled(enabled: Boolean) {
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
        } catch (e: Exception) {
        }
    }

    fun recordException(t: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(t)
        } catch (e: Exception) {
        }
    }

    fun recordErrorWithKeys(t: MailApiException) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // The description is logged before the exception itself is recorded.
            crashlytics.log(t.description)
            crashlytics.recordException(t)
        } catch (e: Exception) {
        }
    }

    fun logMessage(str: String) {
        try {
            if (!str.isBlank()) {
                // A 5000-character message is logged as the marker followed by its first 4096
                // characters, and a shorter message is logged unchanged.
                val marker = if (str.length > 4096) "(log truncated)\n" else ""
                FirebaseCrashlytics.getInstance().log(marker + str.take(4096))
            }
        } catch (e: Exception) {
        }
    }

    fun setUserDomain(domain: String?) {
        try {
            if (domain == null || domain.isBlank()) {
                FirebaseCrashlytics.getInstance().setCustomKey("domain", "none")
            } else {
                domain.split("@")
                        .getOrNull(1)?.let { user ->
                            FirebaseCrashlytics.getInstance().setCustomKey("domain", user)
                        }
            }
        } catch (e: Exception) {
        }
    }
}
