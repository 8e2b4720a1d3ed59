/*
 * Holds the app's single Room database, optionally encrypted with SQLCipher through SafeRoom, and
 * manages its lifecycle. getDatabase lazily builds one shared instance under the companion lock.
 * buildDatabase loads a passphrase, wires it into a SupportFactory when one is present, and
 * registers the schema migrations with a destructive fallback. encryptDatabase converts an
 * unencrypted file, first closing and clearing the shared instance so the next getDatabase call
 * reopens it with the key; invalidateDatabase closes and clears it the same way. Room's generated
 * subclass implements the abstract DAO getters.
 */
package com.dallanor.aeolos.db

import android.app.ActivityManager
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.commonsware.cwac.saferoom.SQLCipherUtils
import com.commonsware.cwac.saferoom.SupportFactory
import app.contacts5.BoardDao
import app.contacts5.CalendarDao
import app.contacts5.ContactDao
import app.contacts5.ContactFolderDao
import app.contacts5.ContactGroupDao
import app.contacts5.ContactMetaDao
import app.contacts5.DomainDao
import app.contacts5.EmailDao
import app.contacts5.MailGroupDao
import app.contacts5.MailboxMessageDao
import app.contacts5.MessageDao
import app.contacts5.SettingDao
import app.log.LogWriter
import app.migrations.AccountEasColumnsMigration
import app.migrations.AccountMemberUrlMigration
import app.migrations.AccountPhoneMigration
import app.migrations.AccountPushUrlMigration
import app.migrations.ApprovalSnippetsMigration
import app.migrations.ContactTagsMigration
import app.migrations.LockScreenSettingMigration
import app.migrations.MailboxRootTypeMigration
import app.migrations.MessageFixesMigration
import app.migrations.PropertiesDedupMigration
import app.migrations.UserSettingsMigration
import app.secure.DbPassPhraseHandler
import account.store.AlarmSettingDao
import account.store.AttachmentDao
import account.store.FolderDao
import account.store.MailMessageDao
import account.store.MessageContentDao
import account.store.MessageFlagDao
import account.store.MessagePartDao
import account.store.MessageRecordDao
import account.store.ReadReceiptDao
import account.store.LongScalarDao
import account.store.SyncFolderDao
import app.support2.CrashLogger
import app.task.MailApiException
import java.io.IOException
import java.security.NoSuchAlgorithmException

abstract class MpDatabase : RoomDatabase() {
    companion object {
        private const val TAG = "MpDatabase"
        private const val FILENAME = "aeolos-data.db"
        /**
         * Passed to LogWriter in the slot where account-specific calls give an account id, for
         * lines tied to no account.
         */
        private const val GLOBAL_NONE = -1L

        /**
         * Volatile so the unlocked first read in getDatabase sees an instance that another thread
         * built and published inside the lock.
         */
        @Volatile
        private var instance: MpDatabase? = null

        /**
         * Called only from getDatabase, inside the companion lock, with the application context.
         */
        private fun buildDatabase(context: Context): MpDatabase {
            // If the key cannot be loaded, the error is logged and thrown, so the database never
            // opens without its key.
            var passPhrase: ByteArray? = null
            try {
                passPhrase = DbPassPhraseHandler(context).loadOrCreatePassPhrase(false)
            } catch (e: Exception) {
                LogWriter.error(TAG, GLOBAL_NONE, "unexpected", e)
                throw e
            }
            // A null passphrase gives a null factory, and openHelperFactory(null) leaves Room on
            // its default unencrypted helper, so the file opens without SQLCipher.
            val factory = if (passPhrase != null)
                SupportFactory(passPhrase) else null
            // The state is only logged; the build runs the same way whether the file is missing,
            // unencrypted or encrypted.
            val state = SQLCipherUtils.getDatabaseState(context, FILENAME)
            LogWriter.verbose(TAG, GLOBAL_NONE, "database state [%s, mode=%s]", state,
                    if (factory == null) "normal" else "secure")
            return Room.databaseBuilder(context, MpDatabase::class.java, FILENAME)
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                            // Wipes the local key bytes once the database has opened.
                            passPhrase?.fill(0)
                            LogWriter.verbose(TAG, GLOBAL_NONE, "database opened. $FILENAME")
                        }

                        // Runs for a newly created file, before onOpen; it wipes the key bytes as
                        // well, and wiping them a second time changes nothing.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            passPhrase?.fill(0)
                            LogWriter.verbose(TAG, GLOBAL_NONE, "database created. $FILENAME")
                        }

                        // Fires when no migration covers the version change and the fallback below
                        // drops and recreates the tables, losing stored rows; here it is only
                        // logged.
                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            super.onDestructiveMigration(db)
                            LogWriter.warning(TAG, GLOBAL_NONE, "database destructive migration. $FILENAME")
                        }
                    })
                    .openHelperFactory(factory)
                    .addMigrations(ApprovalSnippetsMigration,
                            MailboxRootTypeMigration,
                            ContactTagsMigration,
                            MessageFixesMigration,
                            AccountEasColumnsMigration,
                            LockScreenSettingMigration,
                            AccountMemberUrlMigration,
                            AccountPushUrlMigration,
                            PropertiesDedupMigration,
                            AccountPhoneMigration,
                            UserSettingsMigration)
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * Returns true on every normal path, including an already encrypted file and a file that
         * is neither encrypted nor unencrypted, such as one that does not exist yet; each failure
         * instead surfaces as a MailApiException.
         */
        @Throws(MailApiException::class)
        fun encryptDatabase(context: Context): Boolean {
            var passPhrase: ByteArray? = null
            try {
                val state = SQLCipherUtils.getDatabaseState(context, FILENAME)
                if (state == SQLCipherUtils.State.ENCRYPTED) {
                    LogWriter.info(TAG, GLOBAL_NONE, "already encrypted")
                    return true
                }
                // The key is loaded only after the early return, so an already encrypted database
                // never reaches key loading.
                passPhrase = DbPassPhraseHandler(context).loadOrCreatePassPhrase(true)
                LogWriter.info(TAG, GLOBAL_NONE, "try to encrypt database...")

                if (state == SQLCipherUtils.State.UNENCRYPTED) {
                    // The open instance must be closed before its file is rewritten; clearing the
                    // field makes the next getDatabase call rebuild it with the key.
                    if (instance != null) {
                        LogWriter.verbose(TAG, GLOBAL_NONE, "database close for encryption")
                        synchronized(this) {
                            instance?.close()
                            instance = null
                        }
                    }

                    SQLCipherUtils.encrypt(context, FILENAME, passPhrase)
                    LogWriter.info(TAG, GLOBAL_NONE, "database encryption success.")
                } else {
                    LogWriter.info(TAG, GLOBAL_NONE, "database will be encrypted.")
                }
            } catch (e: NoSuchAlgorithmException) {
                CrashLogger.recordException(e)
                throw MailApiException(50000023, "failed to generate a encryption key", e)
            } catch (e: IOException) {
                CrashLogger.recordException(e)
                throw MailApiException(50000023, "failed to encrypt db", e)
            } catch (e: Exception) {
                CrashLogger.recordException(e)
                throw MailApiException(50000012, "unexpected", e)
            } finally {
                // Runs on success, on the early return and on every failure, so loaded key bytes
                // are always wiped before the method exits.
                passPhrase?.fill(0)
            }

            return true
        }

        /**
         * Double-checked locking: once the instance is built, the fast path skips the lock, and
         * the second check inside the lock stops two racing threads from both building one. The
         * application context is used so the long-lived singleton keeps no reference to an
         * Activity.
         */
        fun getDatabase(context: Context): MpDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext)
                        .also { instance = it }
            }
        }

        /** Same as getDatabase. */
        fun getInstance(context: Context): MpDatabase = getDatabase(context)

        /** The companion itself, for callers that reach the database through a provider. */
        val provider: Companion
            get() = this

        /**
         * True once the database file is encrypted: the encryption setting reads it as its status
         * (an encrypted database can't be switched back).
         */
        fun isReady(context: Context): Boolean = isEncrypted(context)

        /** True on devices that Android reports as low-RAM; they get a smaller database cache. */
        fun isLowMemoryDevice(context: Context): Boolean =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

        /**
         * Closes and forgets the shared instance; the next getDatabase call builds a fresh one,
         * reading the passphrase and the file state again.
         */
        fun invalidateDatabase() {
            LogWriter.info(TAG, GLOBAL_NONE, "invalidate the database")
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }

        /**
         * Reads the file's state on every call without caching it; a missing file or an
         * unencrypted one both give false.
         */
        fun isEncrypted(context: Context): Boolean {
            return SQLCipherUtils.getDatabaseState(context, FILENAME) == SQLCipherUtils.State.ENCRYPTED
        }
    }

    abstract val mailMessageDao: MailMessageDao
    abstract val settingDao: SettingDao
    abstract val boardDao: BoardDao
    abstract val calendarDao: CalendarDao
    abstract val contactDao: ContactDao
    abstract val contactGroupDao: ContactGroupDao
    abstract val folderDao: FolderDao
    abstract val contactMetaDao: ContactMetaDao
    abstract val contactFolderDao: ContactFolderDao
    abstract val mailGroupDao: MailGroupDao
    abstract val syncFolderDao: SyncFolderDao
    abstract val messagePartDao: MessagePartDao
    abstract val messageRecordDao: MessageRecordDao
    abstract val attachmentDao: AttachmentDao
    abstract val messageDao: MessageDao
    abstract val mailboxMessageDao: MailboxMessageDao
    abstract val alarmSettingDao: AlarmSettingDao
    abstract val longScalarDao: LongScalarDao

    /** Runs raw single-value queries (PRAGMA page_size, VACUUM) for the storage tools. */
    fun rawQueryDao(): LongScalarDao = longScalarDao
    abstract val readReceiptDao: ReadReceiptDao
    abstract val messageFlagDao: MessageFlagDao
    abstract val domainDao: DomainDao
    abstract val emailDao: EmailDao
    /**
     * Written with its full package name because ContactDao is already imported from app.contacts5
     * for contactDao.
     */
    abstract val accountStoreDao: account.store.ContactDao
    abstract val messageContentDao: MessageContentDao
}
