/*
 * Moves the schema from version 18 to 19 by adding a nullable member_url TEXT column to accounts,
 * NULL for existing rows.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AccountMemberUrlMigration : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `member_url` TEXT")
        }
    }
}
