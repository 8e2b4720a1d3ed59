/*
 * Builds a bare schema-20 database in memory with only the accounts, contact_folders and
 * properties columns the last migrations touch. It then runs PropertiesDedupMigration,
 * AccountPhoneMigration and UserSettingsMigration directly on it. Koin is started with the test's
 * RepositoryPrefs, so the success flag the test reads comes from the same instance. tearDown stops
 * Koin so the next test can start it again. count and columns read single numbers and column names
 * back to check the results.
 */
package app.migrations

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.prefs2.RepositoryPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The last steps of MpDatabase's migration path (20 -> 21 -> 22 -> 23) on a schema-20 file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationPathTest {

    private lateinit var helper: SupportSQLiteOpenHelper
    private lateinit var db: SupportSQLiteDatabase
    private lateinit var prefs: RepositoryPrefs

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        prefs = RepositoryPrefs(app)
        startKoin { modules(module { single { prefs } }) }
        // name(null) opens an in-memory database; version 20 with empty callbacks means the helper
        // creates no tables, so setUp builds them by hand.
        helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(20) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        db = helper.writableDatabase
        db.execSQL("CREATE TABLE `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email_address` TEXT)")
        db.execSQL("CREATE TABLE `contact_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE `properties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `tag` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL)")
    }

    @After
    fun tearDown() {
        helper.close()
        stopKoin()
    }

    /**
     * Reads the first column of the first row; used with COUNT(*) and with single-row selects.
     */
    private fun count(sql: String): Int = db.query(sql).use { it.moveToFirst(); it.getInt(0) }

    private fun columns(table: String): List<String> =
        db.query("PRAGMA table_info(`$table`)").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toList()
        }

    @Test
    fun migratesFrom20To23() {
        db.execSQL("INSERT INTO accounts (email_address) VALUES ('kim@mail.example')")
        db.execSQL("INSERT INTO contact_folders (account_id) VALUES (1)")
        // Three identical rows for one account, tag and key, plus one row with another key: after
        // dedup, 1 + 1 = 2 rows remain.
        repeat(3) { db.execSQL("INSERT INTO properties (account_id, tag, key, value) VALUES (1, 'badge', 'mail_badge_count', '4')") }
        db.execSQL("INSERT INTO properties (account_id, tag, key, value) VALUES (1, 'badge', 'eas_badge_count', '2')")

        // Run in the 20 -> 21 -> 22 -> 23 order the class describes.
        listOf(PropertiesDedupMigration, AccountPhoneMigration, UserSettingsMigration).forEach { it.migrate(db) }

        // Duplicated tag/key pairs are kept once, and the unique index now stops a new copy.
        assertEquals(1, count("SELECT COUNT(*) FROM properties WHERE key = 'mail_badge_count'"))
        assertEquals(2, count("SELECT COUNT(*) FROM properties"))
        assertEquals(1, count("SELECT COUNT(*) FROM sqlite_master WHERE name = 'index_properties_account_id_tag_key_value'"))
        // Existing folders are not hidden, existing accounts have no phone, and user_settings exists.
        assertEquals(0, count("SELECT is_hidden FROM contact_folders"))
        assertTrue(columns("accounts").contains("phone"))
        assertEquals(1, count("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = 'user_settings'"))
        assertTrue(prefs.isLastMigrationSucceeded())
    }

    @Test
    fun eachAccountKeepsItsOwnPropertyWhenTagAndKeyMatch() {
        // Two accounts with ids 1 and 2; their rows share tag and key but differ in account_id and
        // value.
        db.execSQL("INSERT INTO accounts (email_address) VALUES ('kim@mail.example'), ('lee@mail.example')")
        db.execSQL("INSERT INTO properties (account_id, tag, key, value) VALUES (1, 'badge', 'mail_badge_count', '4')")
        db.execSQL("INSERT INTO properties (account_id, tag, key, value) VALUES (2, 'badge', 'mail_badge_count', '7')")

        PropertiesDedupMigration.migrate(db)

        // Two accounts' properties are no duplicates: both stay, each with its own value.
        assertEquals(1, count("SELECT COUNT(*) FROM properties WHERE account_id = 1 AND value = '4'"))
        assertEquals(1, count("SELECT COUNT(*) FROM properties WHERE account_id = 2 AND value = '7'"))
        assertEquals(2, count("SELECT COUNT(*) FROM properties"))
    }

    @Test
    fun failedStepIsSwallowedAndAsksForAWipe() {
        // With accounts gone, the step that adds the phone column has no table to alter.
        db.execSQL("DROP TABLE accounts")

        AccountPhoneMigration.migrate(db)

        // The migration returns normally; the flag tells the repository to wipe the local data.
        assertFalse(prefs.isLastMigrationSucceeded())
    }

    @Test
    fun userSettingsStepCanRunTwice() {
        // The first run creates user_settings; the second finds it already present and must still
        // record success.
        UserSettingsMigration.migrate(db)
        UserSettingsMigration.migrate(db)

        assertTrue(prefs.isLastMigrationSucceeded())
        // Checks a few of the columns, not the whole table definition.
        assertTrue(columns("user_settings").containsAll(listOf("email", "event_reminder_toggle", "all_day_event_reminder")))
    }
}
