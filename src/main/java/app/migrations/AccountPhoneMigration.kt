/*
 * Moves the schema from version 21 to 22 by adding a nullable phone TEXT column to accounts, NULL
 * for existing rows.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AccountPhoneMigration : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `phone` TEXT")
        }
    }
}
