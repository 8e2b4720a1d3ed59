/*
 * Moves the schema from 20 to 21: collapses properties rows that repeat an account, tag and key
 * into one row, then adds a unique index over properties and an is_hidden column to
 * contact_folders. The index is built after the cleanup, so the duplicates the query finds are
 * gone first.
 */
package app.migrations

import app.log.LogWriter
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PropertiesDedupMigration : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            // Finds tag/key pairs stored more than once for an account. In SQLite the other columns
            // come from one row of each group.
            val cursor = database.query("SELECT account_id, tag, key, value, COUNT(*) FROM properties GROUP BY account_id, tag, key HAVING COUNT(*) > 1")

            val accountIdIndex = cursor.getColumnIndex("account_id")
            val tagIndex = cursor.getColumnIndex("tag")
            val keyIndex = cursor.getColumnIndex("key")
            val valueIndex = cursor.getColumnIndex("value")
            // Each index is -1 if the column is missing; the count column is named after its
            // expression, COUNT(*).
            val countIndex = cursor.getColumnIndex("COUNT(*)")

            if (accountIdIndex >= 0 &&
                tagIndex >= 0 &&
                keyIndex >= 0 &&
                valueIndex >= 0 &&
                countIndex >= 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val accountId = cursor.getLong(accountIdIndex)
                        val tag = cursor.getString(tagIndex)
                        val key = cursor.getString(keyIndex)
                        val value = cursor.getString(valueIndex)
                        val count = cursor.getInt(countIndex)

                        if (count > 0) {
                            LogWriter.warning(TAG, -1L, "Has Duplicated Column !!! $tag, $key, $count")
                            // Deletes every row of the group and reinserts one with the value the
                            // grouped query reported, so other values are lost. Example: three
                            // rows for account 5, tag a, key b with values x, y, x end as one row
                            // holding whichever value SQLite returned.
                            database.execSQL("DELETE FROM `properties` WHERE `account_id` = ? AND `tag` = ? AND `key` = ?", arrayOf(accountId, tag, key))
                            database.execSQL("INSERT INTO `properties` (`account_id`, `tag`, `key`, `value`) VALUES (?, ?, ?, ?);", arrayOf(accountId, tag, key, value))
                        }
                    } while (cursor.moveToNext())
                }
            }

            cursor.close()

            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "`index_properties_account_id_tag_key_value` ON `properties`" +
                    " (`account_id`, `tag`, `key`, `value`)")

            database.execSQL("ALTER TABLE contact_folders ADD COLUMN is_hidden INTEGER NOT NULL DEFAULT 0")
        }
    }

    private const val TAG = "Migration"
}
