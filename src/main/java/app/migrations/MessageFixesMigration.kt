/*
 * Moves the schema from 15 to 16 by creating the message_fixes table and its two indexes; IF NOT
 * EXISTS lets each statement pass when the object already exists. Rows go with their account
 * through ON DELETE CASCADE when foreign keys are enforced.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MessageFixesMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        "`message_fixes` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`account_id` INTEGER NOT NULL, " +
                        "`message_type` INTEGER NOT NULL, " +
                        "`message_id` INTEGER NOT NULL, " +
                        "`has_attachments` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS " +
                        "`index_message_fixes_account_id_message_type` ON `message_fixes` (`account_id`, `message_type`)"
            )
            // Keeps one row per account, message type and message id; a duplicate insert fails.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_message_fixes_account_id_message_type_message_id` " +
                        "ON `message_fixes` (`account_id`, `message_type`, `message_id`)"
            )
        }
    }
}
