/*
 * Stores and loads one row of per-user settings in the user_settings table, looked up by email
 * address, through a RoomDatabase. Each row holds notification options as nullable strings, two
 * integer schedule display bounds, reminder strings and two boolean toggles stored as integers.
 * insert writes an entity in one transaction through a prepared INSERT OR REPLACE. findByEmail,
 * and getByEmail which simply calls it, read the first matching row back into a new entity or
 * return null. The column order of the insert, the aliases of the select and the argument order of
 * the entity constructor call must stay in step when a column is added.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.UserSettingsEntity;

public final class UserSettingsRoomDao implements EmailDao {
  /**
   * The database every method uses; each call first asserts it is not inside a suspending
   * transaction.
   */
  private final RoomDatabase database;

  /**
   * Prepared once in the constructor and reused by every insert call to bind an entity's fifteen
   * fields.
   */
  private final androidx.room.EntityInsertionAdapter<UserSettingsEntity> __insertionAdapterOfUserSettingsEntity;

  public UserSettingsRoomDao(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfUserSettingsEntity = new androidx.room.EntityInsertionAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders, one per column in the order listed, which bind fills by the same
        // index. OR REPLACE replaces a row that clashes on a unique or primary key instead of
        // aborting the insert.
        return "INSERT OR REPLACE INTO `user_settings` (`email`,`notify_all`,`etiquette_time`,`exclude_mail`,`exclude_board`,`my_post_notification`,`exclude_eas`,`main_screen`,`schedule_display_start`,`schedule_display_end`,`unselected_reminder`,`event_reminder_toggle`,`event_reminder`,`all_day_event_reminder_toggle`,`all_day_event_reminder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserSettingsEntity entity) {
        // Each nullable string is bound as SQL NULL when null, so the column stores NULL rather
        // than failing the bind.
        if (entity.getEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmail());
        }
        if (entity.getNotificationAll() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNotificationAll());
        }
        if (entity.getNotificationEtiquetteTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNotificationEtiquetteTime());
        }
        if (entity.getNotificationExcludeMail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNotificationExcludeMail());
        }
        if (entity.getNotificationExcludeBoard() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNotificationExcludeBoard());
        }
        if (entity.getNotificationMyPost() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNotificationMyPost());
        }
        if (entity.getNotificationExcludeEas() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotificationExcludeEas());
        }
        if (entity.getCalMainScreen() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCalMainScreen());
        }
        // The two schedule bounds are primitives bound as longs; findByEmail reads them back with
        // getInt, so they round-trip unchanged only while they fit in an int.
        statement.bindLong(9, entity.getCalScheduleDisplayStart());
        statement.bindLong(10, entity.getCalScheduleDisplayEnd());
        if (entity.getCalUnselectedReminder() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCalUnselectedReminder());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.getCalEventReminderToggle() ? 1 : 0;
        statement.bindLong(12, _tmp);
        if (entity.getCalEventReminder() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCalEventReminder());
        }
        final int _tmp_1 = entity.getCalAllDayEventReminderToggle() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        if (entity.getCalAllDayEventReminder() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCalAllDayEventReminder());
        }
      }
    };
  }

  @Override
  public UserSettingsEntity findByEmail(final String email) {
    // Every column is aliased to its own name so the getColumnIndexOrThrow lookups below resolve,
    // and a missing column throws instead of yielding a wrong value. The = comparison means a null
    // email matches no row.
    final String _sql = "SELECT `user_settings`.`email` AS `email`, `user_settings`.`notify_all` AS `notify_all`, `user_settings`.`etiquette_time` AS `etiquette_time`, `user_settings`.`exclude_mail` AS `exclude_mail`, `user_settings`.`exclude_board` AS `exclude_board`, `user_settings`.`my_post_notification` AS `my_post_notification`, `user_settings`.`exclude_eas` AS `exclude_eas`, `user_settings`.`main_screen` AS `main_screen`, `user_settings`.`schedule_display_start` AS `schedule_display_start`, `user_settings`.`schedule_display_end` AS `schedule_display_end`, `user_settings`.`unselected_reminder` AS `unselected_reminder`, `user_settings`.`event_reminder_toggle` AS `event_reminder_toggle`, `user_settings`.`event_reminder` AS `event_reminder`, `user_settings`.`all_day_event_reminder_toggle` AS `all_day_event_reminder_toggle`, `user_settings`.`all_day_event_reminder` AS `all_day_event_reminder` FROM user_settings WHERE email = ?";
    // Taken from a shared pool with room for one argument and handed back by release in the
    // finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (email == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, email);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfNotificationAll = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notify_all");
      final int _cursorIndexOfNotificationEtiquetteTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "etiquette_time");
      final int _cursorIndexOfNotificationExcludeMail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_mail");
      final int _cursorIndexOfNotificationExcludeBoard = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_board");
      final int _cursorIndexOfNotificationMyPost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "my_post_notification");
      final int _cursorIndexOfNotificationExcludeEas = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "exclude_eas");
      final int _cursorIndexOfCalMainScreen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "main_screen");
      final int _cursorIndexOfCalScheduleDisplayStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_display_start");
      final int _cursorIndexOfCalScheduleDisplayEnd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_display_end");
      final int _cursorIndexOfCalUnselectedReminder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unselected_reminder");
      final int _cursorIndexOfCalEventReminderToggle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_reminder_toggle");
      final int _cursorIndexOfCalEventReminder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_reminder");
      final int _cursorIndexOfCalAllDayEventReminderToggle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "all_day_event_reminder_toggle");
      final int _cursorIndexOfCalAllDayEventReminder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "all_day_event_reminder");
      final UserSettingsEntity _result;
      // Only the first row counts; with no match the result stays null.
      if (_cursor.moveToFirst()) {
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpNotificationAll;
        _tmpNotificationAll = _cursor.getString(_cursorIndexOfNotificationAll);
        final String _tmpNotificationEtiquetteTime;
        _tmpNotificationEtiquetteTime = _cursor.getString(_cursorIndexOfNotificationEtiquetteTime);
        final String _tmpNotificationExcludeMail;
        _tmpNotificationExcludeMail = _cursor.getString(_cursorIndexOfNotificationExcludeMail);
        final String _tmpNotificationExcludeBoard;
        _tmpNotificationExcludeBoard = _cursor.getString(_cursorIndexOfNotificationExcludeBoard);
        final String _tmpNotificationMyPost;
        _tmpNotificationMyPost = _cursor.getString(_cursorIndexOfNotificationMyPost);
        final String _tmpNotificationExcludeEas;
        _tmpNotificationExcludeEas = _cursor.getString(_cursorIndexOfNotificationExcludeEas);
        final String _tmpCalMainScreen;
        _tmpCalMainScreen = _cursor.getString(_cursorIndexOfCalMainScreen);
        final int _tmpCalScheduleDisplayStart;
        // getInt returns 0 for a NULL column, so an absent bound reads back as 0.
        _tmpCalScheduleDisplayStart = _cursor.getInt(_cursorIndexOfCalScheduleDisplayStart);
        final int _tmpCalScheduleDisplayEnd;
        _tmpCalScheduleDisplayEnd = _cursor.getInt(_cursorIndexOfCalScheduleDisplayEnd);
        final String _tmpCalUnselectedReminder;
        _tmpCalUnselectedReminder = _cursor.getString(_cursorIndexOfCalUnselectedReminder);
        final boolean _tmpCalEventReminderToggle;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCalEventReminderToggle);
        // Any nonzero integer reads as true, so a stored 2 is still true, while NULL reads as 0
        // and so as false.
        _tmpCalEventReminderToggle = _tmp != 0;
        final String _tmpCalEventReminder;
        _tmpCalEventReminder = _cursor.getString(_cursorIndexOfCalEventReminder);
        final boolean _tmpCalAllDayEventReminderToggle;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCalAllDayEventReminderToggle);
        _tmpCalAllDayEventReminderToggle = _tmp_1 != 0;
        final String _tmpCalAllDayEventReminder;
        _tmpCalAllDayEventReminder = _cursor.getString(_cursorIndexOfCalAllDayEventReminder);
        // The fifteen values are passed by position, so reordering the entity constructor's
        // parameters would swap fields silently wherever neighbouring types match.
        _result = new UserSettingsEntity(_tmpEmail,_tmpNotificationAll,_tmpNotificationEtiquetteTime,_tmpNotificationExcludeMail,_tmpNotificationExcludeBoard,_tmpNotificationMyPost,_tmpNotificationExcludeEas,_tmpCalMainScreen,_tmpCalScheduleDisplayStart,_tmpCalScheduleDisplayEnd,_tmpCalUnselectedReminder,_tmpCalEventReminderToggle,_tmpCalEventReminder,_tmpCalAllDayEventReminderToggle,_tmpCalAllDayEventReminder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final UserSettingsEntity vararg) {
    this.database.assertNotSuspendingTransaction();
    // The write commits only if insert returns normally; an exception skips
    // setTransactionSuccessful and endTransaction rolls it back.
    this.database.beginTransaction();
    try {
      // Unlike the settings insert, no row id is handed back to the caller.
      this.__insertionAdapterOfUserSettingsEntity.insert(vararg);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Gives the same result as findByEmail for the same argument, including null when nothing
   * matches.
   */
  @Override
  public UserSettingsEntity getByEmail(final String email) {
    return findByEmail(email);
  }
}
