/*
 * Builds the Room database for StoreRoundTripTest by hand rather than through a generated
 * implementation. StoreTestDatabase_Impl supplies the open helper, the invalidation tracker and
 * the table clearing that RoomDatabase asks subclasses for. Room's builders look the
 * implementation up by the abstract class's name plus _Impl, so the two names must stay paired.
 * When a new database opens at version 23, createAllTables runs each statement in TABLES. onOpen
 * then turns foreign keys on so the ON DELETE CASCADE clauses take effect.
 */
package app.contacts5

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * A Room database holding a few tables of MpDatabase's schema 23 (same CREATE statements), for
 * round trips through the stores that MpDatabase hands out.
 */
abstract class StoreTestDatabase : RoomDatabase()

class StoreTestDatabase_Impl : StoreTestDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 23, the schema these CREATE statements follow; on a new database RoomOpenHelper
        // calls createAllTables before onCreate.
        val delegate = object : RoomOpenHelper.Delegate(23) {
            override fun createAllTables(db: SupportSQLiteDatabase) = TABLES.forEach { db.execSQL(it) }
            // Left empty; a database built in memory is created fresh each time, so no rebuild
            // path is expected here.
            override fun dropAllTables(db: SupportSQLiteDatabase) {}
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Keeps the opened database in RoomDatabase's own field before the invalidation
                // tracker is set up on it.
                mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(db)
            }
        }
        // The same string serves as identity hash and legacy hash; RoomOpenHelper records it when
        // it creates the database.
        val callback = RoomOpenHelper(config, delegate, "test", "test")
        // The name comes from the builder's configuration; an in-memory builder gives no name,
        // which makes the helper open a database without a file.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Watches every table named in TABLE_NAMES.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLE_NAMES)

    override fun clearAllTables() {
        // Walks TABLE_NAMES backwards, emptying the child tables before accounts.
        TABLE_NAMES.reversed().forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") }
    }

    companion object {
        /**
         * The names the tracker watches and clearAllTables empties; each one matches one CREATE
         * statement in TABLES.
         */
        val TABLE_NAMES = arrayOf("accounts", "calendar_folders", "message_changes", "message_fixes", "attachment_metas", "settings", "user_settings", "contact_folders")
        /**
         * Run in list order by createAllTables. accounts comes first. Every table except
         * user_settings references accounts.id with ON DELETE CASCADE, so removing an account
         * removes its rows in them.
         */
        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email_address` TEXT, `name` TEXT, `organization` TEXT, `photo` TEXT, `mail_resource_url` TEXT, `caldav_resource_url` TEXT, `calendar_resource_url` TEXT, `capability` INTEGER NOT NULL, `eas_resource_url` TEXT, `subdomain` TEXT, `sid` TEXT, `member_url` TEXT, `push_url` TEXT, `phone` TEXT)",
            "CREATE TABLE IF NOT EXISTS `calendar_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `cal_id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `color` TEXT NOT NULL, `dav_color` TEXT NOT NULL, `dav_order` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `is_visible` INTEGER NOT NULL, `is_sync_enabled` INTEGER NOT NULL, `reference_uri` TEXT NOT NULL, `ctag` TEXT NOT NULL, `sync_token` TEXT NOT NULL, `sync_token_request` TEXT NOT NULL, `is_sync_collection_supported` INTEGER NOT NULL, `is_default_alarm_enabled` INTEGER NOT NULL, `last_synced` INTEGER NOT NULL, `last_event_synced` INTEGER NOT NULL, `privilege` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `message_changes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `mailbox_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `origin_flag` TEXT NOT NULL, `old_message_flag` TEXT NOT NULL, `new_message_flag` TEXT NOT NULL, `old_is_starred` INTEGER NOT NULL, `new_is_starred` INTEGER NOT NULL, `old_is_pinned` INTEGER NOT NULL, `new_is_pinned` INTEGER NOT NULL, `old_mailbox_id` INTEGER NOT NULL, `new_mailbox_id` INTEGER NOT NULL, `delete` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `message_fixes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `has_attachments` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `attachment_metas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `att_key` TEXT NOT NULL, `filename` TEXT NOT NULL, `file_path` TEXT, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `domain` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `last_synced` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `user_settings` (`email` TEXT NOT NULL, `notify_all` TEXT NOT NULL, `etiquette_time` TEXT NOT NULL, `exclude_mail` TEXT NOT NULL, `exclude_board` TEXT NOT NULL, `my_post_notification` TEXT NOT NULL, `exclude_eas` TEXT NOT NULL, `main_screen` TEXT NOT NULL, `schedule_display_start` INTEGER NOT NULL, `schedule_display_end` INTEGER NOT NULL, `unselected_reminder` TEXT NOT NULL, `event_reminder_toggle` INTEGER NOT NULL, `event_reminder` TEXT NOT NULL, `all_day_event_reminder_toggle` INTEGER NOT NULL, `all_day_event_reminder` TEXT NOT NULL, PRIMARY KEY(`email`))",
            "CREATE TABLE IF NOT EXISTS `contact_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `reserved_name` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `path` TEXT NOT NULL, `id_path` TEXT NOT NULL, `path_flags` INTEGER NOT NULL, `sort_base` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
    }
}
