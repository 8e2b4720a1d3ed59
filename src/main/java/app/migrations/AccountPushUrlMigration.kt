/*
 * Moves the schema from version 19 to 20 by adding a nullable push_url TEXT column to accounts,
 * NULL for existing rows.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AccountPushUrlMigration : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `push_url` TEXT")
        }
    }
}
