/*
 * Room database holding log entries, shared as one instance per process, with an SQLite trigger
 * that caps the logs table by row id. getInstance uses double-checked locking on a volatile field,
 * so concurrent first calls build only one database. The maxRowNum of that first call is the one
 * written into the trigger.
 */
package com.dallanor.common.mplogger

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.log.LogEntry
import app.log.LogStore

@Database(
    entities = [LogEntry::class],
    version = 1,
    exportSchema = true
)
abstract class LogDatabase : RoomDatabase() {
    abstract fun logDao(): LogStore

    companion object {

        @Volatile
        private var instance: LogDatabase? = null

        /** The one log database of the process, created on first use. */
        fun getInstance(context: Context, maxRowNum: Int): LogDatabase =
            instance ?: synchronized(this) {
                instance ?: create(context, maxRowNum).also { instance = it }
            }

        /**
         * Builds a new database on every call, separate from the shared instance.
         */
        fun create(context: Context, maxRowNum: Int): LogDatabase =
            Room.databaseBuilder(context.applicationContext,
                LogDatabase::class.java, "mp-logs.db")
                .addCallback(TriggerCallback(maxRowNum))
                .build()

        private class TriggerCallback(
            private val maxRowNum: Int
        ) : RoomDatabase.Callback() {

            // Runs only when the database file is first created, so a different maxRowNum later
            // leaves an existing trigger unchanged.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)

                // After each insert, rows whose id is at most new.id minus maxRowNum are deleted.
                // For example, with maxRowNum 1000 and a new id of 1500, ids up to 500 are
                // removed, leaving at most the latest 1000 ids.
                db.execSQL(
                    "CREATE TRIGGER trigger_insert AFTER INSERT ON logs " +
                            "BEGIN " +
                            "DELETE FROM logs  WHERE id <= (new.id - $maxRowNum);" +
                            "END")
            }
        }
    }
}
