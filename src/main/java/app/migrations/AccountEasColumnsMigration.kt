/*
 * Upgrades the schema from version 16 to 17 by adding three nullable TEXT columns to accounts, so
 * every existing account row reads NULL in them.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AccountEasColumnsMigration : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `eas_resource_url` TEXT")
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `subdomain` TEXT")
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `sid` TEXT")
        }
    }
}
