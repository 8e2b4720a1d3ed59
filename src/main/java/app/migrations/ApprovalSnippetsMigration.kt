/*
 * Moves the schema from 12 to 13 by rebuilding approval_snippets and the approval_messages view
 * over it, then resetting calendar folder sync state. The old table and view are dropped first, so
 * any rows the table held are discarded, not copied into the new layout. The steps run in order
 * inside the block given to MigrationRunner.runMigrationSafely: table, indexes, view, calendar
 * reset.
 */
package app.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object ApprovalSnippetsMigration : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        MigrationRunner.runMigrationSafely(this) {
            // This DROP has no IF EXISTS, unlike the view drop below, so the step expects the
            // table to exist at version 12.
            database.execSQL("DROP TABLE `approval_snippets`")
            database.execSQL("DROP VIEW IF EXISTS `approval_messages`")

            // Every column except received_dt is NOT NULL; both foreign keys use ON DELETE
            // CASCADE, so deleting a mailbox or account row also deletes its snippets when foreign
            // keys are enforced.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        "`approval_snippets` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`account_id` INTEGER NOT NULL, " +
                        "`mailbox_id` INTEGER NOT NULL, " +
                        "`message_id` INTEGER NOT NULL, " +
                        "`subject` TEXT NOT NULL, " +
                        "`received_dt` INTEGER, " +
                        "`message_flag` TEXT NOT NULL, " +
                        "`has_attachments` INTEGER NOT NULL, " +
                        "`schedule_send_dt` INTEGER NOT NULL, " +
                        "`is_schedule_send_expired` INTEGER NOT NULL, " +
                        "`from_recipient` TEXT NOT NULL, " +
                        "`status` INTEGER NOT NULL, " +
                        "`read_dt` INTEGER NOT NULL, " +
                        "`send_dt` INTEGER NOT NULL, " +
                        "`approval_da_user` TEXT NOT NULL, " +
                        "`importance` INTEGER NOT NULL, " +

                        "FOREIGN KEY(`mailbox_id`) REFERENCES `mailboxes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                        "FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
            )


            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_approval_snippets_mailbox_id` ON `approval_snippets` (`mailbox_id`)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_approval_snippets_account_id` ON `approval_snippets` (`account_id`)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_approval_snippets_account_id_message_id` ON `approval_snippets` (`account_id`, `message_id`)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_approval_snippets_mailbox_id_received_dt` ON `approval_snippets` " +
                        "(`mailbox_id`, `received_dt`)"
            )
            // Allows one snippet per message per mailbox; inserting a second row with the same
            // mailbox_id and message_id fails.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_approval_snippets_mailbox_id_message_id` ON " +
                        "`approval_snippets` (`mailbox_id`, `message_id`)"
            )

            // Joins each snippet to its message_bodies row on both account_id and message_id;
            // scope is not a column of approval_snippets, so the filter reads it from the joined
            // body table.
            database.execSQL(
                "CREATE VIEW `approval_messages` AS " +
                        "SELECT" +
                        " S.account_id, S.mailbox_id, S.message_id, S.subject, S.received_dt, S.message_flag, S.has_attachments, S.schedule_send_dt, S.is_schedule_send_expired, S.from_recipient, S.status, S.read_dt, S.send_dt, S.approval_da_user, S.importance," +
                        " B.load_state, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body" +
                        " FROM approval_snippets AS S" +
                        " LEFT JOIN message_bodies AS B USING(account_id, message_id)" +
                        " WHERE scope = 1"
            )

            // No WHERE clause, so every calendar_folders row gets its sync token and both sync
            // times reset.
            database.execSQL(
                "UPDATE `calendar_folders` SET `sync_token_request`= \"\", `last_synced`= 0, `last_event_synced`= 0"
            )
        }
    }
}
