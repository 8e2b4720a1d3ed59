/*
 * Moves the schema from version 22 to 23 by creating the user_settings table. The work runs
 * through MigrationRunner, so an SQL failure is logged and flagged rather than thrown.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object UserSettingsMigration : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            // The statement does nothing if the table already exists, even if its columns differ.
            // Email is the primary key, giving one row per email. Only the two reminder toggles
            // have defaults, so inserts must supply every other column.
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `user_settings` (
                        `email` TEXT PRIMARY KEY NOT NULL,
                        `notify_all` TEXT NOT NULL,
                        `etiquette_time` TEXT NOT NULL,
                        `exclude_mail` TEXT NOT NULL,
                        `exclude_board` TEXT NOT NULL,
                        `my_post_notification` TEXT NOT NULL,
                        `exclude_eas` TEXT NOT NULL,
                        `main_screen` TEXT NOT NULL,
                        `schedule_display_start` INTEGER NOT NULL,
                        `schedule_display_end` INTEGER NOT NULL,
                        `unselected_reminder` TEXT NOT NULL,
                        `event_reminder_toggle` INTEGER NOT NULL DEFAULT 1,
                        `event_reminder` TEXT NOT NULL,
                        `all_day_event_reminder_toggle` INTEGER NOT NULL DEFAULT 1,
                        `all_day_event_reminder` TEXT NOT NULL
                    )
                """
            )
        }
    }
}
