/*
 * Moves the schema from 17 to 18 by lowering one lock screen setting stored in properties under
 * account_id -2: when its max_password_failed_attempts value is 10, it becomes 5.
 */
package app.migrations

import android.database.DatabaseUtils
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object LockScreenSettingMigration : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            val LOCK_SCREEN_SETTING_TAG = "lock_screen_setting"
            val LOCK_SCREEN_SETTING_MAX_PW_FAIL_ATTEMPTS_KEY = "max_password_failed_attempts"

            val rawQuery =
                "SELECT value FROM properties WHERE account_id = -2 AND " +
                        "`tag` = ${DatabaseUtils.sqlEscapeString(LOCK_SCREEN_SETTING_TAG)} AND " +
                        "`key` = ${DatabaseUtils.sqlEscapeString(LOCK_SCREEN_SETTING_MAX_PW_FAIL_ATTEMPTS_KEY)} AND " +
                        "`value` = 10"
            val cursor = database.query(rawQuery)
            cursor?.use {
                while (it.moveToNext()) {
                    // Runs only when the query returned a row holding 10; the UPDATE itself does
                    // not test value, so every row with this tag and key for account -2 becomes 5.
                    database.execSQL(
                        "UPDATE `properties` SET `value` = 5 WHERE `account_id` = -2 AND " +
                                "`tag` = ${DatabaseUtils.sqlEscapeString(LOCK_SCREEN_SETTING_TAG)} AND " +
                                "`key` = ${DatabaseUtils.sqlEscapeString(LOCK_SCREEN_SETTING_MAX_PW_FAIL_ATTEMPTS_KEY)}"
                    )
                }
            }
        }
    }
}
