package app.core

import androidx.sqlite.db.SimpleSQLiteQuery
import app.log.LogWriter
import app.support2.CrashLogger
import com.dallanor.aeolos.db.MpDatabase

object DatabaseUtils2 {
    fun getDatabaseSize(database: MpDatabase): Long {
        return try {
            val pageSize = database.longScalarDao.countByQuery(SimpleSQLiteQuery("PRAGMA page_size"))
            val pageCount = database.longScalarDao.countByQuery(SimpleSQLiteQuery("PRAGMA page_count"))
            // page_size is in bytes, so the product is the database size in bytes. A return of 0
            // can also mean the query failed.
            pageSize * pageCount
        } catch (e: Exception) {
            LogWriter.error("RawQueryUtils", -1L, "failed to get db size.", e)
            0L
        }
    }

    fun vacuumDatabase(database: MpDatabase): Boolean {
        return try {
            // True only means no exception was thrown, and failures are also reported to
            // CrashLogger.
            database.longScalarDao.countByQuery(SimpleSQLiteQuery("VACUUM"))
            true
        } catch (e: Exception) {
            LogWriter.error("RawQueryUtils", -1L, "failed to vacuum db.", e)
            CrashLogger.recordException(e)
            false
        }
    }
}
