/*
 * Wraps a Room migration body so that an Exception from it is logged to CrashLogger and LogWriter
 * instead of being rethrown. It then records through RepositoryPrefs that the last migration did
 * not succeed.
 */
package app.migrations

import androidx.room.migration.Migration
import app.log.LogWriter
import app.prefs2.RepositoryPrefs
import app.support2.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MigrationRunner : KoinComponent {

    /**
     * Koin resolves this lazily, so it is first fetched only when a migration fails.
     */
    private val databaseService: RepositoryPrefs by inject()

    /**
     * Runs [block]; if it fails, the failure is reported and a wipe of the local data is requested.
     */
    fun runMigrationSafely(
        migration: Migration,
        block: () -> Unit
    ) {
        try {
            block()
        } catch (e: Exception) {
            val message = "db migration failure: [${migration.startVersion}->${migration.endVersion}]"
            CrashLogger.logMessage(message)
            CrashLogger.recordException(e)
            LogWriter.errorWithThrowable("MigrationUtils", -1, message, e)
            // Failures here, Errors included, are only printed. An Error thrown by block itself is
            // not caught.
            try {
                databaseService.setLastMigrationSucceeded(false)
                LogWriter.info(
                    "MigrationUtils",
                    -1,
                    "wipe data requested by migration fallback."
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
    }
}
