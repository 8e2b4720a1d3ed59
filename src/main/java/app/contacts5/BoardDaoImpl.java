/*
 * Stores boards rows through Room. bindBoard writes one BoardEntity into the eleven columns shared
 * by the insert and the full-row update. query reads any SELECT * result back through the matching
 * decoders. Targeted writes (the sync time, the favorite flag, deletion by row id) use reusable
 * shared statements run by executeShared, each in its own transaction. getBoard, findBoard,
 * findByAccountId and updateUpdatedAt only forward to the core methods.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mail.packing.CapabilityCodec;
import com.dallanor.aeolos.model.v2.board.MpBoardType;
import entity.BoardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps BoardEntity rows of the boards table. updatedAt is stored in last_synced.
 */
public final class BoardDaoImpl implements BoardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BoardEntity> __insertionAdapterOfBoardEntity;

  private final EntityDeletionOrUpdateAdapter<BoardEntity> __updateAdapterOfBoardEntity;

  /**
   * Each shared statement is acquired and bound for one call, then released by executeShared.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSynced;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public BoardDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardEntity = new EntityInsertionAdapter<BoardEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the row id. A set id replaces
        // the row with that id.
        return "INSERT OR REPLACE INTO `boards` (`id`,`account_id`,`parent_id`,`board_id`,`display_name`,`type`,`is_favorite`,`has_new_post`,`order_no`,`capability`,`last_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardEntity value) {
        bindBoard(stmt, value);
      }
    };
    this.__updateAdapterOfBoardEntity = new EntityDeletionOrUpdateAdapter<BoardEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict instead of replacing rows.
        return "UPDATE OR ABORT `boards` SET `id` = ?,`account_id` = ?,`parent_id` = ?,`board_id` = ?,`display_name` = ?,`type` = ?,`is_favorite` = ?,`has_new_post` = ?,`order_no` = ?,`capability` = ?,`last_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardEntity value) {
        bindBoard(stmt, value);
        // Position 12 is the WHERE id. Positions 1 to 11 come from bindBoard, in the insert's
        // column order.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfUpdateLastSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE boards SET last_synced = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE boards SET is_favorite = ? WHERE account_id = ? AND board_id = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM boards WHERE id = ?";
      }
    };
  }

  private static void bindBoard(SupportSQLiteStatement stmt, BoardEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getAccountId());
    stmt.bindLong(3, value.getParentId());
    stmt.bindLong(4, value.getBoardId());
    stmt.bindString(5, value.getDisplayName());
    // The type is stored as its int value and read back with MpBoardType.fromValue.
    stmt.bindLong(6, value.getType().getValue());
    stmt.bindLong(7, value.isFavorite() ? 1 : 0);
    stmt.bindLong(8, value.getHasNewPost() ? 1 : 0);
    stmt.bindLong(9, value.getOrderNo());
    // Capability is kept in one text column. query decodes it with the same CapabilityCodec, so
    // the encode and decode sides must change together.
    stmt.bindString(10, CapabilityCodec.INSTANCE.encode(value.getCapability()));
    stmt.bindLong(11, value.getUpdatedAt());
  }

  @Override
  public BoardEntity findByBoardId(final long boardId) {
    // Looks up by server board id across all accounts, with no account filter. Returns the first
    // matching row, or null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM boards WHERE board_id = ? LIMIT 1", 1);
    _statement.bindLong(1, boardId);
    final List<BoardEntity> _list = query(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public BoardEntity findById(final long rowId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM boards WHERE id = ?", 1);
    _statement.bindLong(1, rowId);
    final List<BoardEntity> _list = query(_statement);
    // Returns only the first row, or null when the id is unknown.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<BoardEntity> findByAccount(final long accountId) {
    // Ordered by order_no. Rows with the same order_no come back in no fixed order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM boards WHERE account_id = ? ORDER BY order_no ASC", 1);
    _statement.bindLong(1, accountId);
    return query(_statement);
  }

  private List<BoardEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the SELECT * column order does not matter. A missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "board_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfHasNewPost = CursorUtil.getColumnIndexOrThrow(_cursor, "has_new_post");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
      final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
      final List<BoardEntity> _result = new ArrayList<BoardEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BoardEntity _item = new BoardEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setAccountId(_cursor.getLong(_cursorIndexOfAccountId));
        _item.setParentId(_cursor.getLong(_cursorIndexOfParentId));
        _item.setBoardId(_cursor.getLong(_cursorIndexOfBoardId));
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setType(MpBoardType.Companion.fromValue(_cursor.getInt(_cursorIndexOfType)));
        // Any nonzero integer reads as true, which covers the 1 or 0 written by bindBoard.
        _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        _item.setHasNewPost(_cursor.getInt(_cursorIndexOfHasNewPost) != 0);
        _item.setOrderNo(_cursor.getInt(_cursorIndexOfOrderNo));
        _item.setCapability(CapabilityCodec.INSTANCE.decode(_cursor.getString(_cursorIndexOfCapability)));
        // last_synced is read into updatedAt, the reverse of position 11 in bindBoard.
        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfLastSynced));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final BoardEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned or replaced.
      final long _result = __insertionAdapterOfBoardEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<BoardEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row ids in list order. All rows are written in one transaction.
      final List<Long> _result = __insertionAdapterOfBoardEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BoardEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, which is 0 when no row has this id.
      final int _total = __updateAdapterOfBoardEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateLastSynced(final long rowId, final long lastSynced) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSynced.acquire();
    _stmt.bindLong(1, lastSynced);
    _stmt.bindLong(2, rowId);
    return executeShared(__preparedStmtOfUpdateLastSynced, _stmt);
  }

  @Override
  public int updateEnabled(final long accountId, final long boardId, final boolean enabled) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    // The enabled flag is written to is_favorite as 1 or 0, for the board with this server id in
    // this account.
    _stmt.bindLong(1, enabled ? 1 : 0);
    _stmt.bindLong(2, accountId);
    _stmt.bindLong(3, boardId);
    return executeShared(__preparedStmtOfUpdateFavorite, _stmt);
  }

  @Override
  public int deleteById(final long rowId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, rowId);
    // Deletes by local row id, not by server board id.
    return executeShared(__preparedStmtOfDeleteById, _stmt);
  }

  /**
   * Runs an already bound shared statement in a transaction and returns the number of rows
   * changed.
   */
  private int executeShared(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction and also runs when the statement throws, so the
      // shared statement can be acquired again.
      shared.release(_stmt);
    }
  }

  @Override
  public BoardEntity getBoard(final long rowId) {
    // Same as findById: the first row with this row id, or null.
    return findById(rowId);
  }

  @Override
  public BoardEntity findBoard(final long rowId) {
    return findById(rowId);
  }

  @Override
  public List<BoardEntity> findByAccountId(final long accountId) {
    return findByAccount(accountId);
  }

  /** updatedAt is the last_synced column. */
  @Override
  public int updateUpdatedAt(final long rowId, final long updatedAt) {
    return updateLastSynced(rowId, updatedAt);
  }
}
