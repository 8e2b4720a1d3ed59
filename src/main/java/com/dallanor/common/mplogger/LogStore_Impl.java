package com.dallanor.common.mplogger;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.log.LogEntry;
import app.log.LogLevelConverter;
import app.log.LogStore;

/** The "logs" table of LogDatabase: batch inserts and reads by minimum level. */
final class LogStore_Impl implements LogStore {

    private final RoomDatabase db;

    LogStore_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void write(@NonNull List<LogEntry> entries) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = db.compileStatement(
                "INSERT INTO `logs` (`timestamp`,`level`,`tag`,`tag_id`,`message`) VALUES (?,?,?,?,?)");
        db.beginTransaction();
        try {
            for (LogEntry entry : new ArrayList<>(entries)) {
                statement.bindLong(1, entry.getTimestamp());
                statement.bindLong(2, LogLevelConverter.toValue(entry.getLevel()));
                statement.bindString(3, entry.getTag());
                statement.bindLong(4, entry.getTagId());
                statement.bindString(5, entry.getMessage());
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
            } finally {
                try {
                    statement.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    @NonNull
    public List<LogEntry> readEntries(int level) {
        db.assertNotSuspendingTransaction();
        List<LogEntry> result = new ArrayList<>();
        try (Cursor cursor = db.query(new SimpleSQLiteQuery(
                "SELECT `id`,`timestamp`,`level`,`tag`,`tag_id`,`message` FROM `logs` WHERE `level` >= ? ORDER BY `id`",
                new Object[]{level}))) {
            while (cursor.moveToNext()) {
                LogEntry entry = new LogEntry();
                entry.setSequence(cursor.getLong(0));
                entry.setTimestamp(cursor.getLong(1));
                entry.setLevel(LogLevelConverter.toLogLevel(cursor.getInt(2)));
                entry.setTag(cursor.getString(3));
                entry.setTagId(cursor.getLong(4));
                entry.setMessage(cursor.getString(5));
                result.add(entry);
            }
        }
        return result;
    }
}
