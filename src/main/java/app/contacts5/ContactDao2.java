/*
 * Stores, changes, deletes and reads rows of the SQLite contacts table through one Room database
 * and implements the ContactDao interface. Writes go through a whole-row insertion adapter, a
 * whole-row update adapter, shared single-purpose statements, or statements compiled for each
 * call. Reads bind their arguments into pooled RoomSQLiteQuery objects and copy each cursor row
 * into an entity, snippet, record or pair object. Four methods return paging factories whose data
 * sources re-run one bound query page by page. Converter classes turn lists, enums, paths and
 * dates into column values on the way in and back on the way out, so the write and read sides must
 * use matching converter pairs.
 */
package app.contacts5;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import converter.ContactGroupTypeConverter;
import converter.ContactTypeConverter;
import converter.EmailListConverter;
import converter.PathConverter;
import converter.PhoneListConverter;
import entity.ContactEntity;
import entity.ContactFolderState;
import entity.ContactRecord;
import entity.ContactSnippetDraft;
import entity.EmptyContactSnippet;
import entity.MutableContactSnippet;
import entity.NameAddressPair;
import entity.PhoneNumbers;
import converter.DateConverter;

/**
 * Data-access class over the contacts table. Most reads also consult contact_folders.is_hidden.
 * Every write follows one bracket: assertNotSuspendingTransaction(), then beginTransaction(), then the work and setTransactionSuccessful() inside a try, with endTransaction() in
 * the finally. Every read binds its values, calls assertNotSuspendingTransaction(), and then releases the cursor and the
 * statement in a finally.
 */
public final class ContactDao2 implements ContactDao {
   /**
    * The one database that every adapter, shared statement and query in this class is tied to.
    * Transactions begin and end on it, DBUtil.query runs reads against it, and the paging data
    * sources watch its tables for changes. Each write pairs beginTransaction() with
    * endTransaction(), so code added here must keep that pairing intact.
    */
   private final RoomDatabase database;
   /**
    * Two adapters carry the full-row SQL and bindings. Each SharedSQLiteStatement field carries one fixed statement
    * text, supplied once in the constructor.
    */
   private final androidx.room.EntityInsertionAdapter<ContactEntity> insertionAdapter;
   private final androidx.room.SharedSQLiteStatement deleteByAccountStatement;
   /**
    * Shared DELETE-by-id statement used by deleteById. That method acquires it, binds index 1 and
    * releases it, so one compiled statement is reused across calls instead of compiling the DELETE
    * text every time.
    */
   private final androidx.room.SharedSQLiteStatement deleteByIdStatement;
   /**
    * Shared statement used by deleteByTypeEmail. Index 1 is the has_photo value, index 2 the photo
    * text, and index 3 the id in the WHERE clause. Both photo columns therefore change together in
    * one statement.
    */
   private final androidx.room.SharedSQLiteStatement updatePhotoStatement;
   /**
    * Whole-row update adapter. Within this class only update() uses it, and its handle() call runs
    * the UPDATE for one entity and reports how many rows changed.
    */
   private final androidx.room.EntityDeletionOrUpdateAdapter<ContactEntity> updateAdapter;
   /**
    * Shared statement used by renameFolder. It writes folder_name on every row whose
    * reserved_folder_name matches, with no account filter.
    */
   private final androidx.room.SharedSQLiteStatement updateFolderNameStatement;
   /**
    * Shared statement used by renameReserved. It writes department on every row whose
    * reserved_department_name matches, with no account filter.
    */
   private final androidx.room.SharedSQLiteStatement updateDepartmentStatement;

   /**
    * Builds the adapter and statement objects around __db and does nothing else. No SQL is
    * compiled here: each shared statement compiles its createQuery() text the first time it is
    * acquired. Every object keeps the same database reference, so they all share the transactions
    * that the methods below open on that database.
    */
   public ContactDao2(RoomDatabase __db) {
      this.database = __db;
      // Insertion adapter for whole ContactEntity rows, called by insert and insertAll inside
      // their own transactions. Its createQuery() text and its bind() indices must agree column by
      // column. Adding a column therefore means editing the column list, the placeholder list and
      // the bind indices together, and doing the same in the update adapter.
      this.insertionAdapter = new androidx.room.EntityInsertionAdapter<ContactEntity>(__db) {
         @Override
         public String createQuery() {
            // The 34 column names and 34 placeholders must stay in the same order as the indices
            // bound in bind() below. The first value goes through nullif(?, 0), so a row id of 0 is
            // written as NULL instead of 0. OR IGNORE makes SQLite skip a row that breaks a
            // UNIQUE, NOT NULL or CHECK constraint rather than fail the statement.
            return "INSERT OR IGNORE INTO `contacts` (`id`,`account_id`,`folder_id`,`item_id`,`folder_name`,`reserved_folder_name`,`emails`,`phones`,`employeeId`,`zip_code`,`address`,`birthday`,`home_page`,`notes`,`company_name`,`department`,`reserved_department_name`,`position`,`job_title`,`is_favorite`,`is_concurrent`,`type`,`meta_type`,`has_photo`,`photo`,`created_date_time`,`name`,`primary_email`,`path`,`member_count`,`sort_base`,`sort_base_2`,`sort_base_3`,`tags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Binds the 34 values in column order. Index 1 is the row id, and through the nullif in
         // the SQL a getRowId() of 0 is stored as NULL while 42 stays 42. Numeric fields and flags
         // use bindLong, and nullable strings choose between bindNull and bindString.
         @Override
         public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ContactEntity entity) {
            statement.bindLong(1, entity.getRowId());
            statement.bindLong(2, entity.getAccountId());
            statement.bindLong(3, entity.getFolderRowId());
            statement.bindLong(4, entity.getItemId());
            // Every nullable text column uses the same branch: a null getter result goes to bindNull and
            // anything else to bindString, each at the column's own index.
            if (entity.getNormalizedFolderName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getNormalizedFolderName());
            }

            if (entity.getFolderName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getFolderName());
            }

            // The email list is stored as the one string the converter returns. A null result
            // takes the bindNull branch, like any other null text.
            String _tmp = EmailListConverter.fromEmailList(entity.getEmailAddresses());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, _tmp);
            }

            String _tmp_1 = PhoneListConverter.fromPhoneList(entity.getPhoneNumbers());
            if (_tmp_1 == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, _tmp_1);
            }

            if (entity.getEmployeeId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getEmployeeId());
            }

            if (entity.getZipCode() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getZipCode());
            }

            if (entity.getAddress() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getAddress());
            }

            if (entity.getBirthday() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getBirthday());
            }

            if (entity.getHomePage() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getHomePage());
            }

            if (entity.getNotes() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getNotes());
            }

            if (entity.getCompanyName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getCompanyName());
            }

            if (entity.getNormalizedDepartment() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getNormalizedDepartment());
            }

            if (entity.getDepartment() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getDepartment());
            }

            if (entity.getPosition() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getPosition());
            }

            if (entity.getJobTitle() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getJobTitle());
            }

            // Booleans are stored as integers, with true bound as 1 and false as 0. The readers
            // turn them back with getInt(...) != 0, so any nonzero stored value reads as true. The
            // is_favorite >= ? filters in the paging queries work on these 0 and 1 values: a bound
            // 0 admits both kinds of row, and a bound 1 admits only favorites.
            long _tmp_2 = entity.isFavorite() ? 1L : 0L;
            statement.bindLong(20, _tmp_2);
            long _tmp_3 = entity.isConcurrent() ? 1L : 0L;
            statement.bindLong(21, _tmp_3);
            // The folder-type and meta-type enums go through their converters to the integers
            // stored in type and meta_type. The delete and find methods below compare those
            // columns against raw ints from the caller, so callers must pass the same integer
            // codes the converters produce or nothing will match.
            statement.bindLong(22, ContactTypeConverter.fromContactType(entity.getFolderType()));
            statement.bindLong(23, ContactGroupTypeConverter.fromGroupType(entity.getMetaType()));
            long _tmp_6 = entity.getHasPhoto() ? 1L : 0L;
            statement.bindLong(24, _tmp_6);
            if (entity.getPhoto() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getPhoto());
            }

            // The creation date is stored as the long that DateConverter.fromDate returns. The
            // ContactEntity readers turn created_date_time back into a date with
            // DateConverter.toDate, so the two converter methods must stay inverse to each other.
            statement.bindLong(26, DateConverter.fromDate(entity.getCreateDateTime()));
            if (entity.getDisplayName() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getDisplayName());
            }

            if (entity.getPrimaryEmail() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getPrimaryEmail());
            }

            String _tmp_8 = PathConverter.fromPath(entity.getPath());
            if (_tmp_8 == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, _tmp_8);
            }

            // member_count and the three sort columns are bound as longs. sort_base, sort_base_2
            // and sort_base_3 are the ORDER BY keys of the list and paging queries below, so the
            // values written here decide the order in which those queries return rows.
            statement.bindLong(30, entity.getMemberCount());
            statement.bindLong(31, entity.getHash());
            statement.bindLong(32, entity.getHashBucket());
            statement.bindLong(33, entity.getFolderTypeCode());
            if (entity.getSearchKey() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entity.getSearchKey());
            }

         }
      };
      // Whole-row update adapter used by update(). Binding indices 1 to 34 follow the same column
      // order as the insertion adapter's bind(), and index 35 carries the id that picks the row to
      // change. The two bind bodies have to be edited together when a column changes.
      this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
         @Override
         public String createQuery() {
            // This uses the same 34 columns in the same order as the insert, with the id bound a
            // second time at index 35 for the WHERE clause. Unlike the insert, id is bound as is,
            // with no nullif. OR ABORT makes a constraint violation fail this statement and back
            // out its own changes. Earlier statements under the same beginTransaction()/endTransaction() bracket are not
            // undone by it.
            return "UPDATE OR ABORT `contacts` SET `id` = ?,`account_id` = ?,`folder_id` = ?,`item_id` = ?,`folder_name` = ?,`reserved_folder_name` = ?,`emails` = ?,`phones` = ?,`employeeId` = ?,`zip_code` = ?,`address` = ?,`birthday` = ?,`home_page` = ?,`notes` = ?,`company_name` = ?,`department` = ?,`reserved_department_name` = ?,`position` = ?,`job_title` = ?,`is_favorite` = ?,`is_concurrent` = ?,`type` = ?,`meta_type` = ?,`has_photo` = ?,`photo` = ?,`created_date_time` = ?,`name` = ?,`primary_email` = ?,`path` = ?,`member_count` = ?,`sort_base` = ?,`sort_base_2` = ?,`sort_base_3` = ?,`tags` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ContactEntity entity) {
            // Index 1 writes id back with the same getRowId() value that index 35 matches on, so
            // the SET leaves id as it was. An entity whose row id matches no stored row changes
            // nothing, and handle() then reports 0.
            statement.bindLong(1, entity.getRowId());
            statement.bindLong(2, entity.getAccountId());
            statement.bindLong(3, entity.getFolderRowId());
            statement.bindLong(4, entity.getItemId());
            if (entity.getNormalizedFolderName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getNormalizedFolderName());
            }

            if (entity.getFolderName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getFolderName());
            }

            String _tmp = EmailListConverter.fromEmailList(entity.getEmailAddresses());
            if (_tmp == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, _tmp);
            }

            String _tmp_1 = PhoneListConverter.fromPhoneList(entity.getPhoneNumbers());
            if (_tmp_1 == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, _tmp_1);
            }

            if (entity.getEmployeeId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getEmployeeId());
            }

            if (entity.getZipCode() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getZipCode());
            }

            if (entity.getAddress() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getAddress());
            }

            if (entity.getBirthday() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getBirthday());
            }

            if (entity.getHomePage() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getHomePage());
            }

            if (entity.getNotes() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getNotes());
            }

            if (entity.getCompanyName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getCompanyName());
            }

            if (entity.getNormalizedDepartment() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getNormalizedDepartment());
            }

            if (entity.getDepartment() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getDepartment());
            }

            if (entity.getPosition() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getPosition());
            }

            if (entity.getJobTitle() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getJobTitle());
            }

            long _tmp_2 = entity.isFavorite() ? 1L : 0L;
            statement.bindLong(20, _tmp_2);
            long _tmp_3 = entity.isConcurrent() ? 1L : 0L;
            statement.bindLong(21, _tmp_3);
            statement.bindLong(22, ContactTypeConverter.fromContactType(entity.getFolderType()));
            statement.bindLong(23, ContactGroupTypeConverter.fromGroupType(entity.getMetaType()));
            long _tmp_6 = entity.getHasPhoto() ? 1L : 0L;
            statement.bindLong(24, _tmp_6);
            if (entity.getPhoto() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getPhoto());
            }

            statement.bindLong(26, DateConverter.fromDate(entity.getCreateDateTime()));
            if (entity.getDisplayName() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getDisplayName());
            }

            if (entity.getPrimaryEmail() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getPrimaryEmail());
            }

            String _tmp_8 = PathConverter.fromPath(entity.getPath());
            if (_tmp_8 == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, _tmp_8);
            }

            statement.bindLong(30, entity.getMemberCount());
            statement.bindLong(31, entity.getHash());
            statement.bindLong(32, entity.getHashBucket());
            statement.bindLong(33, entity.getFolderTypeCode());
            if (entity.getSearchKey() == null) {
               statement.bindNull(34);
            } else {
               statement.bindString(34, entity.getSearchKey());
            }

            // WHERE `id` = ?
            statement.bindLong(35, entity.getRowId());
         }
      };
      // Statement text that deletes all of one account's rows. Its single placeholder takes the
      // account id.
      this.deleteByAccountStatement = new androidx.room.SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM contacts WHERE account_id =?";
         }
      };
      this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM contacts WHERE id =?";
         }
      };
      // has_photo and photo are set in one statement, so a reader never sees one column changed
      // without the other. The WHERE clause matches on id.
      this.updatePhotoStatement = new androidx.room.SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "UPDATE contacts SET has_photo =?, photo =? WHERE id =?";
         }
      };
      // The match uses reserved_folder_name while the SET writes folder_name. Index 1 is the new
      // value because the SET placeholder comes first in the text, and index 2 is the name to
      // match.
      this.updateFolderNameStatement = new androidx.room.SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "UPDATE contacts SET folder_name =? WHERE reserved_folder_name =?";
         }
      };
      // Same layout as the folder rename: index 1 is the new department value and index 2 the
      // reserved_department_name value to match.
      this.updateDepartmentStatement = new androidx.room.SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "UPDATE contacts SET department =? WHERE reserved_department_name =?";
         }
      };
   }

   /**
    * Inserts one row and returns the id from insertAndReturnId. Because the SQL uses INSERT OR
    * IGNORE, a row skipped for a constraint does not throw. Android's
    * SQLiteStatement.executeInsert reports -1 when no row was inserted, so callers must check for
    * -1 rather than wait for an exception. An exception from a bind step or a converter still
    * leaves the transaction uncommitted.
    */
   @Override
   public long insert(final ContactEntity entity) {
      // Order matters. assertNotSuspendingTransaction() comes first, and beginTransaction() comes before the try. setTransactionSuccessful() is reached only if the
      // adapter call returns without throwing, while endTransaction() always runs in the finally. Keep any
      // further write inside the try so an exception still skips setTransactionSuccessful().
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long _result;
      try {
         // A single entity goes through insertAndReturnId(). insertAll below hands the whole list to insertAndReturnIdsList() under one
         // beginTransaction()/endTransaction() pair, not one pair per element.
         _result = this.insertionAdapter.insertAndReturnId(entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      // The id is returned only after endTransaction() has run in the finally, so the caller gets
      // the id after the write has been committed or rolled back.
      return _result;
   }

   /**
    * The whole list shares one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. If insertAndReturnIdsList() throws, setTransactionSuccessful() is skipped for every
    * element, not just the failing one.
    */
   @Override
   public List<Long> insertAll(final List<ContactEntity> entities) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List<Long> _result;
      try {
         // Returns one id per entity in list order, and an entity skipped by OR IGNORE yields -1
         // in its slot. For three entities where the second collides, the result is [id1, -1,
         // id3]. An empty list runs no insert, returns an empty list and commits an empty
         // transaction.
         _result = this.insertionAdapter.insertAndReturnIdsList(entities);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Removes the account's rows whose type is one of types, and returns what executeUpdateDelete()
    * returns.
    */
   @Override
   public int deleteByTypes(final long accountId, final int[] types) {
      // The SQL is built at call time because the number of IN placeholders depends on
      // types.length. For that reason a shared statement cannot be used.
      this.database.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM contacts WHERE account_id =");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND type IN (");
      // For types {2, 7} this appends "?,?", which gives DELETE FROM contacts WHERE account_id =?
      // AND type IN (?,?). An empty array appends nothing and yields IN (). SQLite treats an empty
      // list as matching no row, so nothing is deleted and 0 is returned.
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, types.length);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The statement is compiled fresh from the built text on every call, because the text
      // changes with the array length.
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      _stmt.bindLong(1, accountId);
      // The account id fills index 1, so the type values start at index 2 and run up to
      // types.length + 1. With {2, 7}, the 2 lands at index 2 and the 7 at index 3.
      int _argIndex = 2;
      for (int _item : types) {
         _stmt.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      // The statement is built and bound before beginTransaction(). A failure while building it therefore happens
      // before the bracket opens, and endTransaction() is never reached.
      this.database.beginTransaction();

      int _result;
      try {
         // executeUpdateDelete returns the number of rows removed, and that number becomes the
         // method's result. A result of 0 means no row of that account had one of the listed
         // types.
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Like deleteByTypes, but it filters on meta_type. It removes the account's
    * rows whose meta_type is in metaTypes and returns what executeUpdateDelete() returns.
    */
   @Override
   public int deleteByMetaTypes(final long accountId, final int[] metaTypes) {
      // Same shape as deleteByTypes. Index 1 is the account id and indices 2 onward hold the meta
      // types in array order, so {1, 3} binds 1 at index 2 and 3 at index 3.
      this.database.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM contacts WHERE account_id =");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND meta_type IN (");
      // An empty metaTypes array gives meta_type IN (), which matches nothing. The call then
      // deletes no rows and returns 0.
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, metaTypes.length);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      _stmt.bindLong(1, accountId);
      int _argIndex = 2;
      for (int _item : metaTypes) {
         _stmt.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      this.database.beginTransaction();

      int _result;
      try {
         // The returned count covers only the rows removed by this single DELETE. Rows of the same
         // account with other meta_type values stay in place.
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Deletes every row whose id appears in ids, with all of them removed in one transaction. Ids
    * with no row are simply not matched. Repeating an id in the array removes it only once,
    * because IN tests membership. The count of removed rows is dropped, so callers cannot tell how
    * many ids existed.
    */
   @Override
   public void deleteByIds(final long[] ids) {
      this.database.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM contacts WHERE id IN (");
      // For ids {5, 9, 12} the text becomes DELETE FROM contacts WHERE id IN (?,?,?), and an empty
      // array gives IN (), which removes nothing. Each id is its own bound variable, so very long
      // arrays run into SQLite's limit on host parameters per statement.
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, ids.length);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      // No fixed argument comes before the list here, so the ids bind from index 1: with {5, 9,
      // 12}, 5 goes to index 1, 9 to index 2 and 12 to index 3.
      int _argIndex = 1;
      for (long _item : ids) {
         _stmt.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * The statement comes from the deleteByIdStatement field through acquire(). It is handed back through
    * f() in the finally, after endTransaction(), so both run even when executeUpdateDelete() throws. Index 1 is rebound on every
    * call.
    */
   @Override
   public void deleteById(final long id) {
      this.database.assertNotSuspendingTransaction();
      // acquire() hands out the shared compiled DELETE, and the release in the finally returns it
      // for the next call. The bind happens before beginTransaction(), so it must not throw, or
      // the statement would not be released.
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
      _stmt.bindLong(1, id);
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByIdStatement.release(_stmt);
      }

   }

   /**
    * Replaces every column of the row whose id equals entity.getRowId() and returns the number of
    * rows the UPDATE changed, which is 0 when no row has that id. A constraint violation makes OR
    * ABORT throw. setTransactionSuccessful() is then skipped, and endTransaction() rolls the
    * transaction back.
    */
   @Override
   public int update(final ContactEntity entity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int _result;
      try {
         // handle() binds the entity and returns the changed-row count from executeUpdateDelete.
         // Adding 0 leaves that count unchanged.
         _result = this.updateAdapter.handle(entity) + 0;
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return _result;
   }

   /**
    * Sets folder_name to newName on every row, in any account, whose reserved_folder_name equals
    * oldName, and returns how many rows changed. In ContactEntity terms this rewrites
    * normalizedFolderName on the rows whose folderName matches, following the mapping in bind(). A
    * null oldName binds NULL, and reserved_folder_name = NULL is never true, so the result is 0. A
    * null newName clears folder_name on the matched rows.
    */
   @Override
   public int renameFolder(final String oldName, final String newName) {
      this.database.assertNotSuspendingTransaction();
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateFolderNameStatement.acquire();
      // newName is bound at index 1 and oldName at index 2, because the SET placeholder comes
      // before the WHERE placeholder in the text. That is the reverse of the parameter order.
      if (newName == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newName);
      }

      if (oldName == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, oldName);
      }

      this.database.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.updateFolderNameStatement.release(_stmt);
      }

      return _result;
   }

   /**
    * Same pattern as renameFolder, applied to the department pair. department, which is the
    * entity's normalizedDepartment, becomes newName wherever reserved_department_name, which is
    * the entity's department, equals oldName. It returns the count of changed rows. A null oldName
    * matches nothing and returns 0.
    */
   @Override
   public int renameReserved(final String oldName, final String newName) {
      this.database.assertNotSuspendingTransaction();
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updateDepartmentStatement.acquire();
      if (newName == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newName);
      }

      if (oldName == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, oldName);
      }

      this.database.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.updateDepartmentStatement.release(_stmt);
      }

      return _result;
   }

   /**
    * Runs updatePhotoStatement, which is an UPDATE: it sets has_photo and photo on the row whose
    * id equals the type argument, and it removes no row. The changed-row count is dropped, so a
    * call with an id that no row has does nothing and reports nothing.
    */
   @Override
   public void deleteByTypeEmail(final long type, final int hasPhoto, final String photo) {
      this.database.assertNotSuspendingTransaction();
      androidx.sqlite.db.SupportSQLiteStatement _stmt = this.updatePhotoStatement.acquire();
      // hasPhoto is widened to long and stored exactly as given, without being reduced to 0 or 1.
      // findMetaByEmail and findMetaByTypes match has_photo =1, and findAllMeta matches has_photo
      // =0, so a stored value of 2 would appear in none of them.
      long _tmp = hasPhoto;
      _stmt.bindLong(1, _tmp);
      if (photo == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, photo);
      }

      // The type argument fills the WHERE id =? placeholder at index 3, after the two SET values.
      _stmt.bindLong(3, type);
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.updatePhotoStatement.release(_stmt);
      }

   }

   /**
    * Counts the rows of one account and type whose job_title equals jobTitle, and returns that
    * count rather than a row id. For three matching rows it returns 3, and with no match it
    * returns 0. A null jobTitle binds NULL, which is never equal to anything in SQL, so the result
    * is 0.
    */
   @Override
   public long findIdByJobTitle(final long accountId, final int type, final String jobTitle) {
      final String _sql = "\n            SELECT count(*)\n            FROM contacts\n            WHERE account_id =? AND type =? AND job_title =?\n        ";
      // acquire takes a query object with room for three arguments from Room's shared pool. It
      // must be handed back with release() in the finally after the cursor is closed, or the
      // pooled object is not reused.
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, type);
      if (jobTitle == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, jobTitle);
      }

      this.database.assertNotSuspendingTransaction();
      // The false argument tells DBUtil.query not to copy the cursor. The rows are therefore read
      // from the live cursor, which must be closed in the finally before the method returns.
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      long _result;
      try {
         // SELECT count(*) without GROUP BY yields exactly one row, so moveToFirst succeeds. The
         // 0L branch only covers a cursor with no rows at all.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
         } else {
            _result = 0L;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Same counting query as findIdByJobTitle, but matched on position instead of job_title. It
    * returns the number of matching rows, which is 0 when none match or when position is null.
    */
   @Override
   public long findIdByPosition(final long accountId, final int type, final String position) {
      final String _sql = "\n            SELECT count(*)\n            FROM contacts\n            WHERE account_id =? AND type =? AND position =?\n        ";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, type);
      if (position == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, position);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      long _result;
      try {
         if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
         } else {
            _result = 0L;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Counts the rows in one folder and leaves out rows whose folder is hidden. A folder holding 8
    * rows with is_hidden 0 returns 8, and the same folder with is_hidden 1 returns 0. A folderId
    * that no row uses also returns 0.
    */
   @Override
   public long countInFolder(final long folderId) {
      // The subquery reads is_hidden for the row's own folder. When is_hidden is 0, NOT 0 is true
      // and the row is counted, and when it is 1 the row is dropped. If no contact_folders row has
      // that id, or is_hidden is NULL, the subquery gives NULL. NOT NULL is also NULL, so the row
      // is dropped as well.
      final String _sql = "\n            SELECT count(*)\n            FROM contacts c\n            WHERE folder_id =?\n                AND NOT (SELECT is_hidden FROM contact_folders WHERE id = c.folder_id)\n        ";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, folderId);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      long _result;
      try {
         if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
         } else {
            _result = 0L;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Builds a paged, sorted list for one account. It keeps rows whose is_favorite is at least
    * favorite and whose type is in types, and drops rows in hidden or missing folders. Favorites
    * come first, then rows ordered by sort_base, then by sort_value, then by sort_base_3. With
    * favorite 0 both favorites and other rows match, and with 1 only favorites match.
    */
   @Override
   public androidx.paging.DataSource.Factory<Integer, EmptyContactSnippet> pageFavorites(final long accountId, final int favorite, final int[] types) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("\n");
      _stringBuilder.append("            SELECT ");
      _stringBuilder.append("*");
      _stringBuilder.append(",");
      _stringBuilder.append("\n");
      // sort_value falls back to primary_email when name is the empty string. A name of '' with
      // primary_email a@x gives a@x, and a name of Ops gives Ops. A NULL name makes name =''
      // evaluate to NULL, so the ELSE branch returns that NULL name, and the row sorts by NULL.
      _stringBuilder.append("            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value ");
      _stringBuilder.append("\n");
      _stringBuilder.append("            FROM contacts c");
      _stringBuilder.append("\n");
      _stringBuilder.append("            WHERE account_id =");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND is_favorite >=");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND type IN (");
      // types.length decides how many placeholders go into the IN list and how many argument slots
      // the query object reserves. An empty array yields IN (), and the paged list is then empty.
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") ");
      _stringBuilder.append("\n");
      _stringBuilder.append("                AND NOT (SELECT is_hidden FROM contact_folders WHERE id = c.folder_id)");
      _stringBuilder.append("\n");
      // The ORDER BY gives the limit-and-offset paging a repeatable row order. Rows that tie on
      // all four keys have no defined order among themselves, so such rows could move between
      // pages when the data changes.
      _stringBuilder.append("            ORDER BY is_favorite DESC, sort_base ASC, sort_value ASC, sort_base_3 ASC");
      _stringBuilder.append("\n");
      _stringBuilder.append("        ");
      String _sql = _stringBuilder.toString();
      // The argument count is the two fixed values plus one per type. For types {1, 4, 6} the
      // count is 5: accountId at 1, favorite at 2, and the types at 3, 4 and 5.
      final int _argCount = 2 + _inputSize;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, favorite);
      int _argIndex = 3;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      // All bindings are made before this object is returned. Every call to create() wraps the same
      // _statement, so later changes to the arguments have no effect.
      return new androidx.paging.DataSource.Factory<Integer, EmptyContactSnippet>() {
         @Override
         public androidx.room.paging.LimitOffsetDataSource<EmptyContactSnippet> create() {
            // Each data source pages through the bound query by wrapping it with a row count and
            // LIMIT/OFFSET windows. It invalidates itself when contacts or contact_folders
            // changes, so hiding a folder also refreshes the list. The false argument means page
            // loads are not each wrapped in a transaction.
            return new androidx.room.paging.LimitOffsetDataSource<EmptyContactSnippet>(ContactDao2.this.database, _statement, false, "contacts", "contact_folders") {
               @Override
               protected List<EmptyContactSnippet> convertRows(Cursor cursor) {
                  // Columns land in setters with other names. item_id goes to setLoadedAt,
                  // folder_name to setFirstName, department to setTitle, and job_title to
                  // setIndexKey. is_favorite and is_concurrent go to setFavorite and setDirty.
                  // photo goes to setPhoto and member_count to setTimestamp. sort_base,
                  // sort_base_2 and sort_base_3 go to setMaxCount, setMaxBytes and setFolderId,
                  // and sort_value goes to setSourceName. Every EmptyContactSnippet reader in this
                  // class uses this same mapping.
                  int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
                  int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "folder_name");
                  int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primary_email");
                  int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "department");
                  int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "position");
                  int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "job_title");
                  int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                  int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_concurrent");
                  int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                  int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meta_type");
                  int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo");
                  int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                  int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member_count");
                  int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
                  int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_2");
                  int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_3");
                  int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_value");
                  // convertRows is called once for each loaded page, with a cursor over that
                  // page's rows only. The list is sized to the page's row count and keeps the
                  // cursor's order, which is the ORDER BY order.
                  List<EmptyContactSnippet> _result = new ArrayList<>(cursor.getCount());

                  while (cursor.moveToNext()) {
                     EmptyContactSnippet _item = new EmptyContactSnippet();
                     _item.setId(cursor.getLong(_cursorIndexOfId));
                     _item.setLoadedAt(cursor.getLong(_cursorIndexOfLoadedAt));
                     _item.setFirstName(cursor.getString(_cursorIndexOfFirstName));
                     _item.setName(cursor.getString(_cursorIndexOfName));
                     _item.setEmailAddress(cursor.getString(_cursorIndexOfEmail));
                     _item.setTitle(cursor.getString(_cursorIndexOfTitle));
                     _item.setPosition(cursor.getString(_cursorIndexOfPosition));
                     _item.setIndexKey(cursor.getString(_cursorIndexOfIndexKey));
                     int _tmp = cursor.getInt(_cursorIndexOfSelected);
                     boolean _tmpSelected = _tmp != 0;
                     _item.setFavorite(_tmpSelected);
                     int _tmp_1 = cursor.getInt(_cursorIndexOfDirty);
                     boolean _tmpDirty = _tmp_1 != 0;
                     _item.setDirty(_tmpDirty);
                     int _tmp_2 = cursor.getInt(_cursorIndexOfFolderType);
                     _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
                     int _tmp_3 = cursor.getInt(_cursorIndexOfMetaType);
                     _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
                     _item.setPhoto(cursor.getString(_cursorIndexOfIndex));
                     String _tmp_4 = cursor.getString(_cursorIndexOfPath);
                     _item.setPath(PathConverter.toPath(_tmp_4));
                     _item.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
                     _item.setMaxCount(cursor.getInt(_cursorIndexOfMaxCount));
                     _item.setMaxBytes(cursor.getInt(_cursorIndexOfMaxBytes));
                     _item.setFolderId(cursor.getInt(_cursorIndexOfFolderId));
                     _item.setSourceName(cursor.getString(_cursorIndexOfSourceName));
                     _result.add(_item);
                  }

                  return _result;
               }
            };
         }
      };
   }

   /**
    * Paged search that adds a tag filter to the favorites listing and copies the caller's keyword
    * into every row. Rows must belong to accountId, have is_favorite >= favorite, have a type in
    * types and tags LIKE tagValues, and sit in a folder that is present and not hidden. The order
    * uses sort_base_2 rather than sort_base.
    */
   @Override
   public androidx.paging.DataSource.Factory<Integer, MutableContactSnippet> searchFavorites(final long accountId, final int favorite, final int[] types, final String tagValues, final String keyword) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("\n");
      _stringBuilder.append("            SELECT ");
      _stringBuilder.append("*");
      _stringBuilder.append(", ");
      // The keyword placeholder sits in the SELECT list, ahead of every WHERE placeholder, so it
      // takes index 1 and each other argument moves up by one. SQLite returns the bound value
      // unchanged as the keyword column of each row.
      _stringBuilder.append("?");
      _stringBuilder.append(" AS keyword,");
      _stringBuilder.append("\n");
      _stringBuilder.append("            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value");
      _stringBuilder.append("\n");
      _stringBuilder.append("            FROM contacts c");
      _stringBuilder.append("\n");
      _stringBuilder.append("            WHERE account_id =");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND is_favorite >=");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND type IN (");
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // tagValues is used as a LIKE pattern. The caller supplies the % and _ wildcards, and
      // because of the ESCAPE clause a backslash makes a following % or _ literal. A pattern of
      // %work% matches any tags text containing work, and SQLite's LIKE ignores ASCII case by
      // default. A null tagValues makes LIKE yield NULL, so no row matches.
      _stringBuilder.append(") AND tags LIKE ");
      _stringBuilder.append("?");
      _stringBuilder.append(" ESCAPE '\\'");
      _stringBuilder.append("\n");
      _stringBuilder.append("                AND NOT (SELECT is_hidden FROM contact_folders WHERE id = c.folder_id)");
      _stringBuilder.append("\n");
      // The ORDER BY keys are favorites first, then sort_base_2, sort_value and sort_base_3. Rows
      // equal on all of these have no fixed relative order between pages.
      _stringBuilder.append("            ORDER BY is_favorite DESC, sort_base_2 ASC, sort_value ASC, sort_base_3 ASC");
      _stringBuilder.append("\n");
      _stringBuilder.append("        ");
      String _sql = _stringBuilder.toString();
      // The count is four fixed arguments plus one per type. With two types it is 6: keyword at 1,
      // accountId at 2, favorite at 3, the types at 4 and 5, and tagValues at 6.
      final int _argCount = 4 + _inputSize;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      if (keyword == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, keyword);
      }

      _statement.bindLong(2, accountId);
      _statement.bindLong(3, favorite);
      int _argIndex = 4;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      // tagValues is bound at _argCount because its placeholder is the last one in the text. This
      // holds only while nothing with a placeholder is appended after the tags LIKE clause.
      if (tagValues == null) {
         _statement.bindNull(_argCount);
      } else {
         _statement.bindString(_argCount, tagValues);
      }

      return new androidx.paging.DataSource.Factory<Integer, MutableContactSnippet>() {
         @Override
         public androidx.room.paging.LimitOffsetDataSource<MutableContactSnippet> create() {
            // The data source watches contacts and contact_folders, the two tables the query
            // reads, so edits to either one invalidate the loaded pages.
            return new androidx.room.paging.LimitOffsetDataSource<MutableContactSnippet>(ContactDao2.this.database, _statement, false, "contacts", "contact_folders") {
               @Override
               protected List<MutableContactSnippet> convertRows(Cursor cursor) {
                  // MutableContactSnippet gets a different mapping from the EmptyContactSnippet
                  // readers. department goes to setEmail, job_title to setIndexText, photo to
                  // setIndexKey and primary_email to setSearchKey. The echoed keyword goes to
                  // setSearchTerm, and emails goes through the email converter to
                  // setEmailAddresses. The other columns use the same setters as in the
                  // EmptyContactSnippet readers.
                  int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
                  int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "folder_name");
                  int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int _cursorIndexOfIndexText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "department");
                  int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "position");
                  int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "job_title");
                  int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                  int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_concurrent");
                  int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                  int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meta_type");
                  int _cursorIndexOfIndexKey_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo");
                  int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                  int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member_count");
                  int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
                  int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_2");
                  int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_3");
                  int _cursorIndexOfSearchKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primary_email");
                  int _cursorIndexOfEmailAddresses = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "emails");
                  int _cursorIndexOfSearchTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
                  int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_value");
                  List<MutableContactSnippet> _result = new ArrayList<>(cursor.getCount());

                  while (cursor.moveToNext()) {
                     MutableContactSnippet _item = new MutableContactSnippet();
                     _item.setId(cursor.getLong(_cursorIndexOfId));
                     _item.setLoadedAt(cursor.getLong(_cursorIndexOfLoadedAt));
                     _item.setFirstName(cursor.getString(_cursorIndexOfFirstName));
                     _item.setName(cursor.getString(_cursorIndexOfName));
                     _item.setEmail(cursor.getString(_cursorIndexOfIndexText));
                     _item.setPosition(cursor.getString(_cursorIndexOfPosition));
                     _item.setIndexText(cursor.getString(_cursorIndexOfIndexKey));
                     int _tmp = cursor.getInt(_cursorIndexOfSelected);
                     boolean _tmpSelected = _tmp != 0;
                     _item.setFavorite(_tmpSelected);
                     int _tmp_1 = cursor.getInt(_cursorIndexOfDirty);
                     boolean _tmpDirty = _tmp_1 != 0;
                     _item.setDirty(_tmpDirty);
                     int _tmp_2 = cursor.getInt(_cursorIndexOfFolderType);
                     _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
                     int _tmp_3 = cursor.getInt(_cursorIndexOfMetaType);
                     _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
                     _item.setIndexKey(cursor.getString(_cursorIndexOfIndexKey_1));
                     String _tmp_4 = cursor.getString(_cursorIndexOfPath);
                     _item.setPath(PathConverter.toPath(_tmp_4));
                     _item.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
                     _item.setMaxCount(cursor.getInt(_cursorIndexOfMaxCount));
                     _item.setMaxBytes(cursor.getInt(_cursorIndexOfMaxBytes));
                     _item.setFolderId(cursor.getInt(_cursorIndexOfFolderId));
                     _item.setSearchKey(cursor.getString(_cursorIndexOfSearchKey));
                     // The emails text is turned back into a list by
                     // EmailListConverter.toEmailList, which is the inverse of the fromEmailList
                     // call made when the row was written.
                     _item.setEmailAddresses(EmailListConverter.toEmailList(cursor.getString(_cursorIndexOfEmailAddresses)));
                     _item.setSearchTerm(cursor.getString(_cursorIndexOfSearchTerm));
                     _item.setSourceName(cursor.getString(_cursorIndexOfSourceName));
                     _result.add(_item);
                  }

                  return _result;
               }
            };
         }
      };
   }

   /**
    * Paged search over one account and type. It keeps rows whose emails text contains email, whose
    * tags match tagPattern, and whose primary_email differs from excludedEmail. Unlike the other
    * paging queries it reads no folder state, so rows in hidden folders are included. The
    * parameter list is in a different order from the SQL placeholders, and the bindings follow the
    * SQL.
    */
   @Override
   public androidx.paging.DataSource.Factory<Integer, EmptyContactSnippet> searchByDomain(final long accountId, final String excludedEmail, final int type, final String tagPattern, final String keyword, final String email) {
      // The emails test is a plain substring match built as '%' || email || '%'. This LIKE has no
      // ESCAPE clause, so a % or _ inside email still acts as a wildcard: x_y.com also matches
      // xzy.com.
      final String _sql = "\n            SELECT `id`, `item_id`, `folder_name`, `name`, `primary_email`, `department`, `position`, `job_title`, `is_favorite`, `is_concurrent`, `type`, `meta_type`, `photo`, `path`, `member_count`, `sort_base`, `sort_base_2`, `sort_base_3`, ? AS keyword,\n            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value\n            FROM contacts c\n            WHERE account_id =? AND type = ? AND tags LIKE ? ESCAPE '\\'\n                AND c.emails LIKE '%' || ? || '%' AND primary_email != ?\n            ORDER BY is_favorite DESC, sort_base_2 ASC, sort_value ASC, sort_base_3 ASC\n        ";
      // The six placeholders, in text order, are keyword, accountId, type, tagPattern, email and
      // excludedEmail, and they take indices 1 to 6 in that order.
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 6);
      if (keyword == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, keyword);
      }

      _statement.bindLong(2, accountId);
      _statement.bindLong(3, type);
      if (tagPattern == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindString(4, tagPattern);
      }

      // email fills index 5 inside the concatenation. A null email makes '%' || NULL || '%'
      // evaluate to NULL, so the LIKE matches no row.
      if (email == null) {
         _statement.bindNull(5);
      } else {
         _statement.bindString(5, email);
      }

      // primary_email != ? drops rows whose primary_email is NULL. A null excludedEmail drops
      // every row, because comparing anything with NULL gives NULL.
      if (excludedEmail == null) {
         _statement.bindNull(6);
      } else {
         _statement.bindString(6, excludedEmail);
      }

      return new androidx.paging.DataSource.Factory<Integer, EmptyContactSnippet>() {
         @Override
         public androidx.room.paging.LimitOffsetDataSource<EmptyContactSnippet> create() {
            // Only contacts is watched, matching the one table this query reads, so changes to
            // contact_folders do not refresh these pages.
            return new androidx.room.paging.LimitOffsetDataSource<EmptyContactSnippet>(ContactDao2.this.database, _statement, false, "contacts") {
               @Override
               protected List<EmptyContactSnippet> convertRows(Cursor cursor) {
                  int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
                  int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "folder_name");
                  int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primary_email");
                  int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "department");
                  int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "position");
                  int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "job_title");
                  int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                  int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_concurrent");
                  int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                  int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meta_type");
                  int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo");
                  int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                  int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member_count");
                  int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
                  int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_2");
                  int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_3");
                  int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_value");
                  List<EmptyContactSnippet> _result = new ArrayList<>(cursor.getCount());

                  while (cursor.moveToNext()) {
                     EmptyContactSnippet _item = new EmptyContactSnippet();
                     _item.setId(cursor.getLong(_cursorIndexOfId));
                     _item.setLoadedAt(cursor.getLong(_cursorIndexOfLoadedAt));
                     _item.setFirstName(cursor.getString(_cursorIndexOfFirstName));
                     _item.setName(cursor.getString(_cursorIndexOfName));
                     _item.setEmailAddress(cursor.getString(_cursorIndexOfEmail));
                     _item.setTitle(cursor.getString(_cursorIndexOfTitle));
                     _item.setPosition(cursor.getString(_cursorIndexOfPosition));
                     _item.setIndexKey(cursor.getString(_cursorIndexOfIndexKey));
                     int _tmp = cursor.getInt(_cursorIndexOfSelected);
                     boolean _tmpSelected = _tmp != 0;
                     _item.setFavorite(_tmpSelected);
                     int _tmp_1 = cursor.getInt(_cursorIndexOfDirty);
                     boolean _tmpDirty = _tmp_1 != 0;
                     _item.setDirty(_tmpDirty);
                     int _tmp_2 = cursor.getInt(_cursorIndexOfFolderType);
                     _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
                     int _tmp_3 = cursor.getInt(_cursorIndexOfMetaType);
                     _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
                     _item.setPhoto(cursor.getString(_cursorIndexOfIndex));
                     String _tmp_4 = cursor.getString(_cursorIndexOfPath);
                     _item.setPath(PathConverter.toPath(_tmp_4));
                     _item.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
                     _item.setMaxCount(cursor.getInt(_cursorIndexOfMaxCount));
                     _item.setMaxBytes(cursor.getInt(_cursorIndexOfMaxBytes));
                     _item.setFolderId(cursor.getInt(_cursorIndexOfFolderId));
                     _item.setSourceName(cursor.getString(_cursorIndexOfSourceName));
                     _result.add(_item);
                  }

                  return _result;
               }
            };
         }
      };
   }

   /**
    * Same listing as pageFavorites except that the second sort key is sort_base_2 instead of
    * sort_base. The two methods return the same rows and can differ only in their order.
    */
   @Override
   public androidx.paging.DataSource.Factory<Integer, EmptyContactSnippet> pageContacts(final long accountId, final int favorite, final int[] types) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("\n");
      _stringBuilder.append("            SELECT ");
      _stringBuilder.append("*");
      _stringBuilder.append(",");
      _stringBuilder.append("\n");
      _stringBuilder.append("            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value");
      _stringBuilder.append("\n");
      _stringBuilder.append("            FROM contacts c");
      _stringBuilder.append("\n");
      _stringBuilder.append("            WHERE account_id =");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND is_favorite >=");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND type IN (");
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      _stringBuilder.append("\n");
      _stringBuilder.append("                AND NOT (SELECT is_hidden FROM contact_folders WHERE id = c.folder_id)");
      _stringBuilder.append("\n");
      // This ORDER BY is the same as the one in searchFavorites, so a tag-filtered search and this
      // plain listing sort rows the same way.
      _stringBuilder.append("            ORDER BY is_favorite DESC, sort_base_2 ASC, sort_value ASC, sort_base_3 ASC");
      _stringBuilder.append("\n");
      _stringBuilder.append("        ");
      String _sql = _stringBuilder.toString();
      final int _argCount = 2 + _inputSize;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, favorite);
      int _argIndex = 3;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      return new androidx.paging.DataSource.Factory<Integer, EmptyContactSnippet>() {
         @Override
         public androidx.room.paging.LimitOffsetDataSource<EmptyContactSnippet> create() {
            // Both tables are watched because the hidden-folder test reads contact_folders, so
            // hiding a folder removes its rows from the pages.
            return new androidx.room.paging.LimitOffsetDataSource<EmptyContactSnippet>(ContactDao2.this.database, _statement, false, "contacts", "contact_folders") {
               @Override
               protected List<EmptyContactSnippet> convertRows(Cursor cursor) {
                  int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
                  int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "folder_name");
                  int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primary_email");
                  int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "department");
                  int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "position");
                  int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "job_title");
                  int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                  int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_concurrent");
                  int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "type");
                  int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meta_type");
                  int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "photo");
                  int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "path");
                  int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member_count");
                  int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base");
                  int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_2");
                  int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_base_3");
                  int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_value");
                  List<EmptyContactSnippet> _result = new ArrayList<>(cursor.getCount());

                  while (cursor.moveToNext()) {
                     EmptyContactSnippet _item = new EmptyContactSnippet();
                     _item.setId(cursor.getLong(_cursorIndexOfId));
                     _item.setLoadedAt(cursor.getLong(_cursorIndexOfLoadedAt));
                     _item.setFirstName(cursor.getString(_cursorIndexOfFirstName));
                     _item.setName(cursor.getString(_cursorIndexOfName));
                     _item.setEmailAddress(cursor.getString(_cursorIndexOfEmail));
                     _item.setTitle(cursor.getString(_cursorIndexOfTitle));
                     _item.setPosition(cursor.getString(_cursorIndexOfPosition));
                     _item.setIndexKey(cursor.getString(_cursorIndexOfIndexKey));
                     int _tmp = cursor.getInt(_cursorIndexOfSelected);
                     boolean _tmpSelected = _tmp != 0;
                     _item.setFavorite(_tmpSelected);
                     int _tmp_1 = cursor.getInt(_cursorIndexOfDirty);
                     boolean _tmpDirty = _tmp_1 != 0;
                     _item.setDirty(_tmpDirty);
                     int _tmp_2 = cursor.getInt(_cursorIndexOfFolderType);
                     _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
                     int _tmp_3 = cursor.getInt(_cursorIndexOfMetaType);
                     _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
                     _item.setPhoto(cursor.getString(_cursorIndexOfIndex));
                     String _tmp_4 = cursor.getString(_cursorIndexOfPath);
                     _item.setPath(PathConverter.toPath(_tmp_4));
                     _item.setTimestamp(cursor.getLong(_cursorIndexOfTimestamp));
                     _item.setMaxCount(cursor.getInt(_cursorIndexOfMaxCount));
                     _item.setMaxBytes(cursor.getInt(_cursorIndexOfMaxBytes));
                     _item.setFolderId(cursor.getInt(_cursorIndexOfFolderId));
                     _item.setSourceName(cursor.getString(_cursorIndexOfSourceName));
                     _result.add(_item);
                  }

                  return _result;
               }
            };
         }
      };
   }

   /**
    * Returns at most limit rows of one folder and skips rows whose folder is hidden or missing.
    * Favorites come first, then rows by sort_base and then by sort_value. The query runs at once
    * and returns a plain list, unlike the paging methods, so the caller gets no updates when the
    * data changes.
    */
   @Override
   public List<EmptyContactSnippet> findInFolder(final long folderId, final int limit) {
      final String _sql = "\n            SELECT `id`, `item_id`, `folder_name`, `name`, `primary_email`, `department`, `position`, `job_title`, `is_favorite`, `is_concurrent`, `type`, `meta_type`, `photo`, `path`, `member_count`, `sort_base`, `sort_base_2`, `sort_base_3`,\n            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value\n            FROM contacts c\n            WHERE folder_id =?\n                AND NOT (SELECT is_hidden FROM contact_folders WHERE id = c.folder_id)\n            ORDER BY is_favorite DESC, sort_base ASC, sort_value ASC LIMIT ?\n        ";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
      _statement.bindLong(1, folderId);
      // limit fills the LIMIT placeholder. In SQLite a negative LIMIT means no upper bound, so -1
      // returns every matching row and 0 returns none.
      _statement.bindLong(2, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<EmptyContactSnippet> _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_value");
         // The list is sized to the cursor's row count, which is at most limit. An empty cursor
         // gives an empty list, never null.
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            EmptyContactSnippet _item = new EmptyContactSnippet();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setLoadedAt(_cursor.getLong(_cursorIndexOfLoadedAt));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setEmailAddress(_cursor.getString(_cursorIndexOfEmail));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
            _item.setIndexKey(_cursor.getString(_cursorIndexOfIndexKey));
            int _tmp = _cursor.getInt(_cursorIndexOfSelected);
            boolean _tmpSelected = _tmp != 0;
            _item.setFavorite(_tmpSelected);
            int _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            boolean _tmpDirty = _tmp_1 != 0;
            _item.setDirty(_tmpDirty);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfFolderType);
            _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
            int _tmp_3 = _cursor.getInt(_cursorIndexOfMetaType);
            _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
            _item.setPhoto(_cursor.getString(_cursorIndexOfIndex));
            String _tmp_4 = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(PathConverter.toPath(_tmp_4));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setMaxCount(_cursor.getInt(_cursorIndexOfMaxCount));
            _item.setMaxBytes(_cursor.getInt(_cursorIndexOfMaxBytes));
            _item.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSourceName(_cursor.getString(_cursorIndexOfSourceName));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Loads at most limit rows of one account and type whose job_title equals jobTitle, with
    * favorites first and then by sort_base and sort_value. It does not check whether the folder is
    * hidden. A null jobTitle matches nothing and gives an empty list.
    */
   @Override
   public List<EmptyContactSnippet> findByJobTitle(final long accountId, final int type, final String jobTitle, final int limit) {
      // The query selects the same columns and the same computed sort_value as findInFolder, so
      // the EmptyContactSnippet mapping below is identical.
      final String _sql = "\n            SELECT `id`, `item_id`, `folder_name`, `name`, `primary_email`, `department`, `position`, `job_title`, `is_favorite`, `is_concurrent`, `type`, `meta_type`, `photo`, `path`, `member_count`, `sort_base`, `sort_base_2`, `sort_base_3`,\n            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value\n            FROM contacts\n            WHERE account_id =? AND type =? AND job_title =?\n            ORDER BY is_favorite DESC, sort_base ASC, sort_value ASC LIMIT ?\n        ";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 4);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, type);
      if (jobTitle == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, jobTitle);
      }

      _statement.bindLong(4, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<EmptyContactSnippet> _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_value");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            EmptyContactSnippet _item = new EmptyContactSnippet();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setLoadedAt(_cursor.getLong(_cursorIndexOfLoadedAt));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setEmailAddress(_cursor.getString(_cursorIndexOfEmail));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
            _item.setIndexKey(_cursor.getString(_cursorIndexOfIndexKey));
            int _tmp = _cursor.getInt(_cursorIndexOfSelected);
            boolean _tmpSelected = _tmp != 0;
            _item.setFavorite(_tmpSelected);
            int _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            boolean _tmpDirty = _tmp_1 != 0;
            _item.setDirty(_tmpDirty);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfFolderType);
            _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
            int _tmp_3 = _cursor.getInt(_cursorIndexOfMetaType);
            _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
            _item.setPhoto(_cursor.getString(_cursorIndexOfIndex));
            String _tmp_4 = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(PathConverter.toPath(_tmp_4));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setMaxCount(_cursor.getInt(_cursorIndexOfMaxCount));
            _item.setMaxBytes(_cursor.getInt(_cursorIndexOfMaxBytes));
            _item.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSourceName(_cursor.getString(_cursorIndexOfSourceName));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Same as findByJobTitle but matched on position. The limit placeholder is index 4, after the
    * three filter values.
    */
   @Override
   public List<EmptyContactSnippet> findContactsByPosition(final long accountId, final int type, final String position, final int limit) {
      final String _sql = "\n            SELECT `id`, `item_id`, `folder_name`, `name`, `primary_email`, `department`, `position`, `job_title`, `is_favorite`, `is_concurrent`, `type`, `meta_type`, `photo`, `path`, `member_count`, `sort_base`, `sort_base_2`, `sort_base_3`,\n            CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value\n            FROM contacts\n            WHERE account_id =? AND type =? AND position =?\n            ORDER BY is_favorite DESC, sort_base ASC, sort_value ASC LIMIT ?\n        ";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 4);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, type);
      if (position == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, position);
      }

      _statement.bindLong(4, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<EmptyContactSnippet> _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_value");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            EmptyContactSnippet _item = new EmptyContactSnippet();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setLoadedAt(_cursor.getLong(_cursorIndexOfLoadedAt));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setEmailAddress(_cursor.getString(_cursorIndexOfEmail));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
            _item.setIndexKey(_cursor.getString(_cursorIndexOfIndexKey));
            // These conversions are written inline, but they read the same columns through the
            // same converters as the other EmptyContactSnippet readers.
            _item.setFavorite(_cursor.getInt(_cursorIndexOfSelected) != 0);
            _item.setDirty(_cursor.getInt(_cursorIndexOfDirty) != 0);
            _item.setFolderType(ContactTypeConverter.toContactType(_cursor.getInt(_cursorIndexOfFolderType)));
            _item.setMetaType(ContactGroupTypeConverter.toGroupType(_cursor.getInt(_cursorIndexOfMetaType)));
            _item.setPhoto(_cursor.getString(_cursorIndexOfIndex));
            String _tmp = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(PathConverter.toPath(_tmp));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            _item.setMaxCount(_cursor.getInt(_cursorIndexOfMaxCount));
            _item.setMaxBytes(_cursor.getInt(_cursorIndexOfMaxBytes));
            _item.setFolderId(_cursor.getInt(_cursorIndexOfFolderId));
            _item.setSourceName(_cursor.getString(_cursorIndexOfSourceName));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns up to limit ContactRecord objects for one account and type. The query has no ORDER
    * BY, so SQLite decides which rows fall inside the limit.
    */
   @Override
   public List<ContactRecord> findItemsByType(final long accountId, final int type, final int limit) {
      // Only four columns are read. The record gets item_id as its id, primary_email as its title,
      // photo as its subtitle and name as its name.
      final String _sql = "SELECT item_id, primary_email, photo, name  FROM contacts WHERE account_id =? AND type=? LIMIT ?";
      final int _argCount = 3;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, type);
      _statement.bindLong(3, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<ContactRecord> _result;
      try {
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            ContactRecord _item = new ContactRecord();
            long _tmpId = _cursor.getLong(_cursorIndexOfItemId);
            _item.setId(_tmpId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _item.setTitle(_tmpTitle);
            String _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.setSubtitle(_tmpSubtitle);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Lists each distinct position value among one account's rows of one type. A NULL position
    * appears at most once, as null, because DISTINCT treats NULLs as equal. The query sets no
    * order.
    */
   @Override
   public List<String> findNamesByType(final long accountId, final int type) {
      final String _sql = "SELECT DISTINCT position FROM contacts WHERE account_id =? AND type =?";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, type);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<String> _result;
      try {
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            // Column 0 is read by index because the query returns a single column.
            String _item = _cursor.getString(0);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Same as findNamesByType but collects distinct job_title values. The folderCode argument is
    * compared against the type column.
    */
   @Override
   public List<String> findNamesByFolder(final long accountId, final int folderCode) {
      final String _sql = "SELECT DISTINCT job_title FROM contacts WHERE account_id =? AND type =?";
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, folderCode);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<String> _result;
      try {
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            String _item = _cursor.getString(0);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the phone lists of the rows whose id is in ids, one PhoneNumbers object per matching
    * row. Ids with no row produce nothing, so the list can be shorter than ids. Its order is
    * whatever SQLite returns, not the order of ids, so entries cannot be matched to ids by
    * position.
    */
   @Override
   public List<PhoneNumbers> findByRowIds(final long[] ids) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT phones FROM contacts WHERE id IN (");
      int _inputSize = ids.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // Every argument is an id, so the count equals ids.length. An empty array builds IN () and
      // returns an empty list.
      final int _argCount = 0 + _inputSize;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (long _item : ids) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<PhoneNumbers> _result;
      try {
         int _cursorIndexOfPhoneNumbers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            PhoneNumbers _item = new PhoneNumbers();
            String _tmp = _cursor.getString(_cursorIndexOfPhoneNumbers);
            // The stored phones text is rebuilt into a list by PhoneListConverter.toPhoneList, the
            // inverse of the fromPhoneList call in bind().
            _item.setPhoneNumbers(PhoneListConverter.toPhoneList(_tmp));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Loads full ContactEntity rows for one account whose type is in types and whose tags match
    * tagValues. Favorites come first, then rows by sort_base, up to limit rows. It reads no folder
    * state, so rows in hidden folders are included.
    */
   @Override
   public List<ContactEntity> findContactsPage(final long accountId, final int[] types, final String tagValues, final int limit) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("\n");
      _stringBuilder.append("    SELECT ");
      _stringBuilder.append("*");
      _stringBuilder.append(" FROM contacts");
      _stringBuilder.append("\n");
      _stringBuilder.append("     WHERE account_id = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND type IN (");
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") AND tags LIKE ");
      _stringBuilder.append("?");
      _stringBuilder.append(" ESCAPE '\\' ORDER BY is_favorite DESC, sort_base ASC LIMIT ");
      _stringBuilder.append("?");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String _sql = _stringBuilder.toString();
      // The count is three fixed arguments plus one per type. With types {3, 8}: accountId at 1,
      // the types at 2 and 3, tagValues at 4 and limit at 5, so _argCount is 5.
      final int _argCount = 3 + _inputSize;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      int _argIndex = 2;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      // The tag placeholder follows the IN list, so its index is 2 + types.length, which is 4 for
      // two types.
      final int _tagIndex = 2 + _inputSize;
      if (tagValues == null) {
         _statement.bindNull(_tagIndex);
      } else {
         _statement.bindString(_tagIndex, tagValues);
      }

      // limit is bound at _argCount because its placeholder is the last one in the text.
      _statement.bindLong(_argCount, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<ContactEntity> _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
         int _cursorIndexOfFolderRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         // Columns and entity fields pair up as in bind(): folder_name feeds
         // setNormalizedFolderName and reserved_folder_name feeds setFolderName. The department
         // pair below follows the same pattern, so an entity read here and passed to update()
         // writes each value back to the column it came from.
         int _cursorIndexOfNormalizedFolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfFolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_folder_name");
         int _cursorIndexOfEmailAddresses = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
         int _cursorIndexOfPhoneNumbers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
         int _cursorIndexOfEmployeeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
         int _cursorIndexOfZipCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
         int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
         int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
         int _cursorIndexOfHomePage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "home_page");
         int _cursorIndexOfNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
         int _cursorIndexOfCompanyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
         int _cursorIndexOfNormalizedDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_department_name");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfJobTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfIsConcurrent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfHasPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_photo");
         int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfCreateDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
         int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfHashBucket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderTypeCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         // tags feeds setSearchKey, which matches bind() writing getSearchKey() into tags.
         int _cursorIndexOfSearchKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            ContactEntity _item = new ContactEntity();
            long _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            _item.setRowId(_tmpRowId);
            long _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _item.setAccountId(_tmpAccountId);
            long _tmpFolderRowId = _cursor.getLong(_cursorIndexOfFolderRowId);
            _item.setFolderRowId(_tmpFolderRowId);
            long _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            _item.setItemId(_tmpItemId);
            String _tmpNormalizedFolderName = _cursor.getString(_cursorIndexOfNormalizedFolderName);
            _item.setNormalizedFolderName(_tmpNormalizedFolderName);
            String _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            _item.setFolderName(_tmpFolderName);
            String _tmp = _cursor.getString(_cursorIndexOfEmailAddresses);
            _item.setEmailAddresses(EmailListConverter.toEmailList(_tmp));
            String _tmp_1 = _cursor.getString(_cursorIndexOfPhoneNumbers);
            _item.setPhoneNumbers(PhoneListConverter.toPhoneList(_tmp_1));
            String _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
            _item.setEmployeeId(_tmpEmployeeId);
            String _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _item.setZipCode(_tmpZipCode);
            String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            String _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.setBirthday(_tmpBirthday);
            String _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
            _item.setHomePage(_tmpHomePage);
            String _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            String _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            String _tmpNormalizedDepartment = _cursor.getString(_cursorIndexOfNormalizedDepartment);
            _item.setNormalizedDepartment(_tmpNormalizedDepartment);
            String _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            _item.setDepartment(_tmpDepartment);
            String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            String _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            _item.setJobTitle(_tmpJobTitle);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            boolean _tmpIsFavorite = _tmp_2 != 0;
            _item.setFavorite(_tmpIsFavorite);
            int _tmp_3 = _cursor.getInt(_cursorIndexOfIsConcurrent);
            boolean _tmpIsConcurrent = _tmp_3 != 0;
            _item.setConcurrent(_tmpIsConcurrent);
            int _tmp_4 = _cursor.getInt(_cursorIndexOfFolderType);
            _item.setFolderType(ContactTypeConverter.toContactType(_tmp_4));
            int _tmp_5 = _cursor.getInt(_cursorIndexOfMetaType);
            _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_5));
            int _tmp_6 = _cursor.getInt(_cursorIndexOfHasPhoto);
            boolean _tmpHasPhoto = _tmp_6 != 0;
            _item.setHasPhoto(_tmpHasPhoto);
            String _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            long _tmp_7 = _cursor.getLong(_cursorIndexOfCreateDateTime);
            // created_date_time is read as a long and turned back into the entity's date by
            // DateConverter.toDate, the inverse of the fromDate call in bind().
            _item.setCreateDateTime(DateConverter.toDate(_tmp_7));
            String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.setDisplayName(_tmpDisplayName);
            String _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _item.setPrimaryEmail(_tmpPrimaryEmail);
            String _tmp_8 = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(PathConverter.toPath(_tmp_8));
            long _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            // The three sort columns are read with getInt, while the insert writes them with bindLong().
            // Values outside the int range would not survive the round trip.
            int _tmpHash = _cursor.getInt(_cursorIndexOfHash);
            _item.setHash(_tmpHash);
            int _tmpHashBucket = _cursor.getInt(_cursorIndexOfHashBucket);
            _item.setHashBucket(_tmpHashBucket);
            int _tmpFolderTypeCode = _cursor.getInt(_cursorIndexOfFolderTypeCode);
            _item.setFolderTypeCode(_tmpFolderTypeCode);
            String _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            _item.setSearchKey(_tmpSearchKey);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the id of a row with this item_id and type, or null when there is none. No account is
    * checked. With several matches, the first row SQLite returns is used and the rest are ignored.
    */
   @Override
   public Long loadIdByItemId(final long itemId, final int folderCode) {
      final String _sql = "SELECT id FROM contacts WHERE item_id = ? AND type = ?";
      final int _argCount = 2;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, itemId);
      _statement.bindLong(2, folderCode);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      Long _result;
      try {
         // The isNull(0) check lets the boxed result tell a missing or NULL id apart from a real
         // id of 0, returning null instead of 0.
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Finds the first row of one account and type whose primary_email equals address. It returns
    * that row's id, account_id, folder_id, item_id and type in a ContactFolderState, or null when
    * none matches. A null address matches nothing.
    */
   @Override
   public ContactFolderState findFolderByEmail(final long accountId, final int folderCode, final String address) {
      final String _sql = "SELECT `id`, `account_id`, `folder_id`, `item_id`, `type`  FROM contacts WHERE account_id =? AND primary_email =? AND type =? LIMIT 1";
      final int _argCount = 3;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      if (address == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, address);
      }

      _statement.bindLong(3, folderCode);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      ContactFolderState _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
         int _cursorIndexOfFolderRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         // getColumnIndexOrThrow runs before moveToFirst, so a missing column throws even when no
         // row matched.
         if (_cursor.moveToFirst()) {
            _result = new ContactFolderState();
            long _tmpParentId = _cursor.getLong(_cursorIndexOfId);
            // The columns land in setters with other names: id goes to setParentId, account_id to
            // setFolderId, folder_id to setOwnerId and item_id to setAccountId.
            _result.setParentId(_tmpParentId);
            long _tmpFolderId = _cursor.getLong(_cursorIndexOfAccountId);
            _result.setFolderId(_tmpFolderId);
            long _tmpOwnerId = _cursor.getLong(_cursorIndexOfFolderRowId);
            _result.setOwnerId(_tmpOwnerId);
            long _tmpAccountId = _cursor.getLong(_cursorIndexOfItemId);
            _result.setAccountId(_tmpAccountId);
            int _tmp = _cursor.getInt(_cursorIndexOfFolderType);
            _result.setFolderType(ContactTypeConverter.toContactType(_tmp));
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Looks up one account's row of a given type by item_id and returns it as a ContactRecord, or
    * null when there is none. LIMIT 1 keeps a single row when several match.
    */
   @Override
   public ContactRecord findByContactId(final long accountId, final int folderCode, final long itemId) {
      final String _sql = "SELECT item_id, primary_email, photo, name  FROM contacts WHERE account_id =? AND item_id =? AND type =? LIMIT 1";
      final int _argCount = 3;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, itemId);
      _statement.bindLong(3, folderCode);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      ContactRecord _result;
      try {
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         if (_cursor.moveToFirst()) {
            _result = new ContactRecord();
            long _tmpId = _cursor.getLong(_cursorIndexOfItemId);
            _result.setId(_tmpId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _result.setTitle(_tmpTitle);
            String _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.setSubtitle(_tmpSubtitle);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the first row of one account with this meta_type and item_id as an
    * EmptyContactSnippet, or null when none matches. The query has no LIMIT, so with several
    * matches only the first row from the cursor is used.
    */
   @Override
   public EmptyContactSnippet findMetaByReference(final long accountId, final int metaType, final long itemId) {
      final String _sql = "SELECT `id`, `item_id`, `folder_name`, `name`, `primary_email`, `department`, `position`, `job_title`, `is_favorite`, `is_concurrent`, `type`, `meta_type`, `photo`, `path`, `member_count`, `sort_base`, `sort_base_2`, `sort_base_3`, CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value FROM contacts WHERE account_id =? AND meta_type =? AND item_id =?";
      final int _argCount = 3;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      _statement.bindLong(2, metaType);
      _statement.bindLong(3, itemId);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      EmptyContactSnippet _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_value");
         // Only the first row is converted. The else branch gives null when the cursor is empty,
         // which callers must handle.
         if (_cursor.moveToFirst()) {
            _result = new EmptyContactSnippet();
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            long _tmpLoadedAt = _cursor.getLong(_cursorIndexOfLoadedAt);
            _result.setLoadedAt(_tmpLoadedAt);
            String _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmailAddress(_tmpEmail);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            String _tmpIndexKey = _cursor.getString(_cursorIndexOfIndexKey);
            _result.setIndexKey(_tmpIndexKey);
            int _tmp = _cursor.getInt(_cursorIndexOfSelected);
            boolean _tmpSelected = _tmp != 0;
            _result.setFavorite(_tmpSelected);
            int _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            boolean _tmpDirty = _tmp_1 != 0;
            _result.setDirty(_tmpDirty);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfFolderType);
            _result.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
            int _tmp_3 = _cursor.getInt(_cursorIndexOfMetaType);
            _result.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
            String _tmpIndexKey_1 = _cursor.getString(_cursorIndexOfIndex);
            _result.setPhoto(_tmpIndexKey_1);
            String _tmp_4 = _cursor.getString(_cursorIndexOfPath);
            _result.setPath(PathConverter.toPath(_tmp_4));
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            int _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            _result.setMaxCount(_tmpMaxCount);
            int _tmpMaxBytes = _cursor.getInt(_cursorIndexOfMaxBytes);
            _result.setMaxBytes(_tmpMaxBytes);
            int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            _result.setFolderId(_tmpFolderId);
            String _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
            _result.setSourceName(_tmpSourceName);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Looks up one row by id as an EmptyContactSnippet, with sort_value computed as in the list
    * queries. It returns null when no row has that id. Hidden folders are not checked.
    */
   @Override
   public EmptyContactSnippet findById(final long id) {
      final String _sql = "SELECT `id`, `item_id`, `folder_name`, `name`, `primary_email`, `department`, `position`, `job_title`, `is_favorite`, `is_concurrent`, `type`, `meta_type`, `photo`, `path`, `member_count`, `sort_base`, `sort_base_2`, `sort_base_3`, CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value FROM contacts WHERE id =?";
      final int _argCount = 1;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, id);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      EmptyContactSnippet _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_value");
         if (_cursor.moveToFirst()) {
            _result = new EmptyContactSnippet();
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            long _tmpLoadedAt = _cursor.getLong(_cursorIndexOfLoadedAt);
            _result.setLoadedAt(_tmpLoadedAt);
            String _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmailAddress(_tmpEmail);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            String _tmpIndexKey = _cursor.getString(_cursorIndexOfIndexKey);
            _result.setIndexKey(_tmpIndexKey);
            int _tmp = _cursor.getInt(_cursorIndexOfSelected);
            boolean _tmpSelected = _tmp != 0;
            _result.setFavorite(_tmpSelected);
            int _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            boolean _tmpDirty = _tmp_1 != 0;
            _result.setDirty(_tmpDirty);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfFolderType);
            _result.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
            int _tmp_3 = _cursor.getInt(_cursorIndexOfMetaType);
            _result.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
            String _tmpIndexKey_1 = _cursor.getString(_cursorIndexOfIndex);
            _result.setPhoto(_tmpIndexKey_1);
            String _tmp_4 = _cursor.getString(_cursorIndexOfPath);
            _result.setPath(PathConverter.toPath(_tmp_4));
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            int _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            _result.setMaxCount(_tmpMaxCount);
            int _tmpMaxBytes = _cursor.getInt(_cursorIndexOfMaxBytes);
            _result.setMaxBytes(_tmpMaxBytes);
            int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            _result.setFolderId(_tmpFolderId);
            String _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
            _result.setSourceName(_tmpSourceName);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Loads every column of the row with this id into a ContactEntity, or returns null when there
    * is no such row. Each column is listed with an alias equal to its own name, so the cursor
    * names match what findContactsPage reads and the same mapping applies.
    */
   @Override
   public ContactEntity findContactRow(final long contactId) {
      final String _sql = "SELECT `contacts`.`id` AS `id`, `contacts`.`account_id` AS `account_id`, `contacts`.`folder_id` AS `folder_id`, `contacts`.`item_id` AS `item_id`, `contacts`.`folder_name` AS `folder_name`, `contacts`.`reserved_folder_name` AS `reserved_folder_name`, `contacts`.`emails` AS `emails`, `contacts`.`phones` AS `phones`, `contacts`.`employeeId` AS `employeeId`, `contacts`.`zip_code` AS `zip_code`, `contacts`.`address` AS `address`, `contacts`.`birthday` AS `birthday`, `contacts`.`home_page` AS `home_page`, `contacts`.`notes` AS `notes`, `contacts`.`company_name` AS `company_name`, `contacts`.`department` AS `department`, `contacts`.`reserved_department_name` AS `reserved_department_name`, `contacts`.`position` AS `position`, `contacts`.`job_title` AS `job_title`, `contacts`.`is_favorite` AS `is_favorite`, `contacts`.`is_concurrent` AS `is_concurrent`, `contacts`.`type` AS `type`, `contacts`.`meta_type` AS `meta_type`, `contacts`.`has_photo` AS `has_photo`, `contacts`.`photo` AS `photo`, `contacts`.`created_date_time` AS `created_date_time`, `contacts`.`name` AS `name`, `contacts`.`primary_email` AS `primary_email`, `contacts`.`path` AS `path`, `contacts`.`member_count` AS `member_count`, `contacts`.`sort_base` AS `sort_base`, `contacts`.`sort_base_2` AS `sort_base_2`, `contacts`.`sort_base_3` AS `sort_base_3`, `contacts`.`tags` AS `tags` FROM contacts WHERE id =?";
      final int _argCount = 1;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, contactId);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      ContactEntity _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
         int _cursorIndexOfFolderRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfNormalizedFolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfFolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_folder_name");
         int _cursorIndexOfEmailAddresses = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
         int _cursorIndexOfPhoneNumbers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
         int _cursorIndexOfEmployeeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
         int _cursorIndexOfZipCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
         int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
         int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
         int _cursorIndexOfHomePage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "home_page");
         int _cursorIndexOfNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
         int _cursorIndexOfCompanyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
         int _cursorIndexOfNormalizedDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_department_name");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfJobTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfIsConcurrent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfHasPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_photo");
         int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfCreateDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
         int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfHashBucket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderTypeCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSearchKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         // A single moveToFirst is enough because id is matched by equality. If several rows
         // shared an id, only the first would be returned.
         if (_cursor.moveToFirst()) {
            _result = new ContactEntity();
            long _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            _result.setRowId(_tmpRowId);
            long _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _result.setAccountId(_tmpAccountId);
            long _tmpFolderRowId = _cursor.getLong(_cursorIndexOfFolderRowId);
            _result.setFolderRowId(_tmpFolderRowId);
            long _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            _result.setItemId(_tmpItemId);
            String _tmpNormalizedFolderName = _cursor.getString(_cursorIndexOfNormalizedFolderName);
            _result.setNormalizedFolderName(_tmpNormalizedFolderName);
            String _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            _result.setFolderName(_tmpFolderName);
            String _tmp = _cursor.getString(_cursorIndexOfEmailAddresses);
            _result.setEmailAddresses(EmailListConverter.toEmailList(_tmp));
            String _tmp_1 = _cursor.getString(_cursorIndexOfPhoneNumbers);
            _result.setPhoneNumbers(PhoneListConverter.toPhoneList(_tmp_1));
            String _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
            _result.setEmployeeId(_tmpEmployeeId);
            String _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _result.setZipCode(_tmpZipCode);
            String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            String _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            String _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
            _result.setHomePage(_tmpHomePage);
            String _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _result.setNotes(_tmpNotes);
            String _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _result.setCompanyName(_tmpCompanyName);
            String _tmpNormalizedDepartment = _cursor.getString(_cursorIndexOfNormalizedDepartment);
            _result.setNormalizedDepartment(_tmpNormalizedDepartment);
            String _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            _result.setDepartment(_tmpDepartment);
            String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            String _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            _result.setJobTitle(_tmpJobTitle);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            boolean _tmpIsFavorite = _tmp_2 != 0;
            _result.setFavorite(_tmpIsFavorite);
            int _tmp_3 = _cursor.getInt(_cursorIndexOfIsConcurrent);
            boolean _tmpIsConcurrent = _tmp_3 != 0;
            _result.setConcurrent(_tmpIsConcurrent);
            int _tmp_4 = _cursor.getInt(_cursorIndexOfFolderType);
            _result.setFolderType(ContactTypeConverter.toContactType(_tmp_4));
            int _tmp_5 = _cursor.getInt(_cursorIndexOfMetaType);
            _result.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_5));
            int _tmp_6 = _cursor.getInt(_cursorIndexOfHasPhoto);
            boolean _tmpHasPhoto = _tmp_6 != 0;
            _result.setHasPhoto(_tmpHasPhoto);
            String _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _result.setPhoto(_tmpPhoto);
            long _tmp_7 = _cursor.getLong(_cursorIndexOfCreateDateTime);
            _result.setCreateDateTime(DateConverter.toDate(_tmp_7));
            String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result.setDisplayName(_tmpDisplayName);
            String _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _result.setPrimaryEmail(_tmpPrimaryEmail);
            String _tmp_8 = _cursor.getString(_cursorIndexOfPath);
            _result.setPath(PathConverter.toPath(_tmp_8));
            long _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
            _result.setMemberCount(_tmpMemberCount);
            int _tmpHash = _cursor.getInt(_cursorIndexOfHash);
            _result.setHash(_tmpHash);
            int _tmpHashBucket = _cursor.getInt(_cursorIndexOfHashBucket);
            _result.setHashBucket(_tmpHashBucket);
            int _tmpFolderTypeCode = _cursor.getInt(_cursorIndexOfFolderTypeCode);
            _result.setFolderTypeCode(_tmpFolderTypeCode);
            String _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            _result.setSearchKey(_tmpSearchKey);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns the first row, in any account, whose type equals folderCode and whose primary_email
    * equals the phone argument, as a full ContactEntity, or null when none matches. A null phone
    * binds NULL and matches nothing.
    */
   @Override
   public ContactEntity findByType(final int folderCode, final String phone) {
      final String _sql = "SELECT `contacts`.`id` AS `id`, `contacts`.`account_id` AS `account_id`, `contacts`.`folder_id` AS `folder_id`, `contacts`.`item_id` AS `item_id`, `contacts`.`folder_name` AS `folder_name`, `contacts`.`reserved_folder_name` AS `reserved_folder_name`, `contacts`.`emails` AS `emails`, `contacts`.`phones` AS `phones`, `contacts`.`employeeId` AS `employeeId`, `contacts`.`zip_code` AS `zip_code`, `contacts`.`address` AS `address`, `contacts`.`birthday` AS `birthday`, `contacts`.`home_page` AS `home_page`, `contacts`.`notes` AS `notes`, `contacts`.`company_name` AS `company_name`, `contacts`.`department` AS `department`, `contacts`.`reserved_department_name` AS `reserved_department_name`, `contacts`.`position` AS `position`, `contacts`.`job_title` AS `job_title`, `contacts`.`is_favorite` AS `is_favorite`, `contacts`.`is_concurrent` AS `is_concurrent`, `contacts`.`type` AS `type`, `contacts`.`meta_type` AS `meta_type`, `contacts`.`has_photo` AS `has_photo`, `contacts`.`photo` AS `photo`, `contacts`.`created_date_time` AS `created_date_time`, `contacts`.`name` AS `name`, `contacts`.`primary_email` AS `primary_email`, `contacts`.`path` AS `path`, `contacts`.`member_count` AS `member_count`, `contacts`.`sort_base` AS `sort_base`, `contacts`.`sort_base_2` AS `sort_base_2`, `contacts`.`sort_base_3` AS `sort_base_3`, `contacts`.`tags` AS `tags` FROM contacts WHERE type =? AND primary_email =? LIMIT 1";
      final int _argCount = 2;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, folderCode);
      // The phone value fills the primary_email placeholder at index 2, after the type at index 1.
      if (phone == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, phone);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      ContactEntity _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfAccountId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
         int _cursorIndexOfFolderRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfNormalizedFolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfFolderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_folder_name");
         int _cursorIndexOfEmailAddresses = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
         int _cursorIndexOfPhoneNumbers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
         int _cursorIndexOfEmployeeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
         int _cursorIndexOfZipCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
         int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
         int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
         int _cursorIndexOfHomePage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "home_page");
         int _cursorIndexOfNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
         int _cursorIndexOfCompanyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
         int _cursorIndexOfNormalizedDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reserved_department_name");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfJobTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfIsFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfIsConcurrent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfHasPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_photo");
         int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfCreateDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
         int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfHashBucket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderTypeCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         int _cursorIndexOfSearchKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         if (_cursor.moveToFirst()) {
            _result = new ContactEntity();
            long _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            _result.setRowId(_tmpRowId);
            long _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            _result.setAccountId(_tmpAccountId);
            long _tmpFolderRowId = _cursor.getLong(_cursorIndexOfFolderRowId);
            _result.setFolderRowId(_tmpFolderRowId);
            long _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            _result.setItemId(_tmpItemId);
            String _tmpNormalizedFolderName = _cursor.getString(_cursorIndexOfNormalizedFolderName);
            _result.setNormalizedFolderName(_tmpNormalizedFolderName);
            String _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            _result.setFolderName(_tmpFolderName);
            String _tmp = _cursor.getString(_cursorIndexOfEmailAddresses);
            _result.setEmailAddresses(EmailListConverter.toEmailList(_tmp));
            String _tmp_1 = _cursor.getString(_cursorIndexOfPhoneNumbers);
            _result.setPhoneNumbers(PhoneListConverter.toPhoneList(_tmp_1));
            String _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
            _result.setEmployeeId(_tmpEmployeeId);
            String _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            _result.setZipCode(_tmpZipCode);
            String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            String _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            String _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
            _result.setHomePage(_tmpHomePage);
            String _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _result.setNotes(_tmpNotes);
            String _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _result.setCompanyName(_tmpCompanyName);
            String _tmpNormalizedDepartment = _cursor.getString(_cursorIndexOfNormalizedDepartment);
            _result.setNormalizedDepartment(_tmpNormalizedDepartment);
            String _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            _result.setDepartment(_tmpDepartment);
            String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            String _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            _result.setJobTitle(_tmpJobTitle);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            boolean _tmpIsFavorite = _tmp_2 != 0;
            _result.setFavorite(_tmpIsFavorite);
            int _tmp_3 = _cursor.getInt(_cursorIndexOfIsConcurrent);
            boolean _tmpIsConcurrent = _tmp_3 != 0;
            _result.setConcurrent(_tmpIsConcurrent);
            int _tmp_4 = _cursor.getInt(_cursorIndexOfFolderType);
            _result.setFolderType(ContactTypeConverter.toContactType(_tmp_4));
            int _tmp_5 = _cursor.getInt(_cursorIndexOfMetaType);
            _result.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_5));
            int _tmp_6 = _cursor.getInt(_cursorIndexOfHasPhoto);
            boolean _tmpHasPhoto = _tmp_6 != 0;
            _result.setHasPhoto(_tmpHasPhoto);
            String _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _result.setPhoto(_tmpPhoto);
            long _tmp_7 = _cursor.getLong(_cursorIndexOfCreateDateTime);
            _result.setCreateDateTime(DateConverter.toDate(_tmp_7));
            String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result.setDisplayName(_tmpDisplayName);
            String _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _result.setPrimaryEmail(_tmpPrimaryEmail);
            String _tmp_8 = _cursor.getString(_cursorIndexOfPath);
            _result.setPath(PathConverter.toPath(_tmp_8));
            long _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount);
            _result.setMemberCount(_tmpMemberCount);
            int _tmpHash = _cursor.getInt(_cursorIndexOfHash);
            _result.setHash(_tmpHash);
            int _tmpHashBucket = _cursor.getInt(_cursorIndexOfHashBucket);
            _result.setHashBucket(_tmpHashBucket);
            int _tmpFolderTypeCode = _cursor.getInt(_cursorIndexOfFolderTypeCode);
            _result.setFolderTypeCode(_tmpFolderTypeCode);
            String _tmpSearchKey = _cursor.getString(_cursorIndexOfSearchKey);
            _result.setSearchKey(_tmpSearchKey);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Like findByContactId, but the row is found by primary_email instead of item_id, and the phone
    * argument is compared with primary_email. It returns null when no row of that account and type
    * matches.
    */
   @Override
   public ContactRecord findByEmail(final long accountId, final int folderCode, final String phone) {
      final String _sql = "SELECT item_id, primary_email, photo, name FROM contacts WHERE account_id =? AND primary_email =? AND type =? LIMIT 1";
      final int _argCount = 3;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      if (phone == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, phone);
      }

      _statement.bindLong(3, folderCode);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      ContactRecord _result;
      try {
         int _cursorIndexOfItemId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         if (_cursor.moveToFirst()) {
            _result = new ContactRecord();
            long _tmpId = _cursor.getLong(_cursorIndexOfItemId);
            _result.setId(_tmpId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _result.setTitle(_tmpTitle);
            String _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.setSubtitle(_tmpSubtitle);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Finds a row of the given type with has_photo =1 whose primary_email equals the photo
    * argument. It returns that row's primary_email as the name and its photo as the address, or
    * null when none matches. The metaType argument is compared with type, not with meta_type.
    */
   @Override
   public NameAddressPair findMetaByEmail(final int metaType, final String photo) {
      final String _sql = "SELECT primary_email, photo FROM contacts WHERE type =? AND has_photo =1 AND primary_email =? LIMIT 1";
      final int _argCount = 2;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, metaType);
      if (photo == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, photo);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      NameAddressPair _result;
      try {
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         if (_cursor.moveToFirst()) {
            _result = new NameAddressPair();
            String _tmpName = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _result.setName(_tmpName);
            String _tmpAddress = _cursor.getString(_cursorIndexOfPhoto);
            _result.setAddress(_tmpAddress);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Returns up to limit rows whose type is in types and whose has_photo is 1, ordered by type
    * ascending. Each row becomes a NameAddressPair holding primary_email and photo.
    */
   @Override
   public List<NameAddressPair> findMetaByTypes(final int[] types, final int limit) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT primary_email, photo FROM contacts WHERE type IN (");
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // For types {1, 2} and limit 10 the text ends with type IN (?,?) AND has_photo =1 ORDER BY
      // type ASC LIMIT ?, which takes three arguments: 1 and 2 for the types and 10 for the limit.
      // Rows that share a type have no fixed order among themselves.
      _stringBuilder.append(") AND has_photo =1 ORDER BY type ASC LIMIT ");
      _stringBuilder.append("?");
      String _sql = _stringBuilder.toString();
      // The count is one slot per type plus one for the limit, so an empty types array still needs
      // one slot for the limit.
      final int _argCount = 0 + _inputSize + 1;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      // limit takes the last index, types.length + 1. With an empty types array that is index 1,
      // and IN () makes the result empty.
      _statement.bindLong(_argCount, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<NameAddressPair> _result;
      try {
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            NameAddressPair _item = new NameAddressPair();
            String _tmpName = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _item.setName(_tmpName);
            String _tmpAddress = _cursor.getString(_cursorIndexOfPhoto);
            _item.setAddress(_tmpAddress);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Mirror of findMetaByTypes for rows with has_photo =0. The arguments bind the same way, with
    * the types first and the limit last.
    */
   @Override
   public List<NameAddressPair> findAllMeta(final int[] types, final int limit) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT primary_email, photo FROM contacts WHERE type IN (");
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // ORDER BY type without a direction sorts ascending, the same order as findMetaByTypes.
      _stringBuilder.append(") AND has_photo =0 ORDER BY type LIMIT ");
      _stringBuilder.append("?");
      String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize + 1;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      _statement.bindLong(_argCount, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<NameAddressPair> _result;
      try {
         int _cursorIndexOfPrimaryEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            NameAddressPair _item = new NameAddressPair();
            String _tmpName = _cursor.getString(_cursorIndexOfPrimaryEmail);
            _item.setName(_tmpName);
            String _tmpAddress = _cursor.getString(_cursorIndexOfPhoto);
            _item.setAddress(_tmpAddress);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Loads up to limit rows of one account whose type is in types and whose tags match tagValues,
    * as ContactSnippetDraft objects. They are ordered by favorite, then sort_base, then
    * sort_value. Hidden folders are not filtered.
    */
   @Override
   public List<ContactSnippetDraft> searchContacts(final long accountId, final int[] types, final String tagValues, final int limit) {
      StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
      _stringBuilder.append("\n");
      _stringBuilder.append("    SELECT ");
      _stringBuilder.append("*");
      _stringBuilder.append(",");
      _stringBuilder.append("\n");
      _stringBuilder.append("     CASE WHEN name ='' THEN primary_email ELSE name END AS sort_value");
      _stringBuilder.append("\n");
      _stringBuilder.append("     FROM contacts WHERE account_id = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND type IN (");
      int _inputSize = types.length;
      androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") AND tags LIKE ");
      _stringBuilder.append("?");
      _stringBuilder.append(" ESCAPE '\\' ORDER BY is_favorite DESC, sort_base ASC, sort_value ASC LIMIT ");
      _stringBuilder.append("?");
      _stringBuilder.append("\n");
      _stringBuilder.append("    ");
      String _sql = _stringBuilder.toString();
      // Same argument layout as findContactsPage: accountId first, then the types, then tagValues
      // at 2 + types.length, then limit at the last index.
      final int _argCount = 3 + _inputSize;
      final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, accountId);
      int _argIndex = 2;
      for (int _item : types) {
         _statement.bindLong(_argIndex, _item);
         ++_argIndex;
      }

      final int _tagIndex = 2 + _inputSize;
      if (tagValues == null) {
         _statement.bindNull(_tagIndex);
      } else {
         _statement.bindString(_tagIndex, tagValues);
      }

      _statement.bindLong(_argCount, limit);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);

      List<ContactSnippetDraft> _result;
      try {
         int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfLoadedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
         int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
         int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primary_email");
         int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "department");
         int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
         int _cursorIndexOfIndexKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
         int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfDirty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_concurrent");
         int _cursorIndexOfFolderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfMetaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meta_type");
         int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
         int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
         int _cursorIndexOfMaxCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base");
         int _cursorIndexOfMaxBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_2");
         int _cursorIndexOfFolderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_base_3");
         // Besides the usual snippet columns, tags goes to setSearchTerm, and emails goes through
         // EmailListConverter.toEmailList to setEmailAddresses.
         int _cursorIndexOfSearchTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
         int _cursorIndexOfEmailAddresses = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
         int _cursorIndexOfSourceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_value");
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            ContactSnippetDraft _item = new ContactSnippetDraft();
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            long _tmpLoadedAt = _cursor.getLong(_cursorIndexOfLoadedAt);
            _item.setLoadedAt(_tmpLoadedAt);
            String _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            String _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmailAddress(_tmpEmail);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            String _tmpIndexKey = _cursor.getString(_cursorIndexOfIndexKey);
            _item.setIndexKey(_tmpIndexKey);
            int _tmp = _cursor.getInt(_cursorIndexOfSelected);
            boolean _tmpSelected = _tmp != 0;
            _item.setFavorite(_tmpSelected);
            int _tmp_1 = _cursor.getInt(_cursorIndexOfDirty);
            boolean _tmpDirty = _tmp_1 != 0;
            _item.setDirty(_tmpDirty);
            int _tmp_2 = _cursor.getInt(_cursorIndexOfFolderType);
            _item.setFolderType(ContactTypeConverter.toContactType(_tmp_2));
            int _tmp_3 = _cursor.getInt(_cursorIndexOfMetaType);
            _item.setMetaType(ContactGroupTypeConverter.toGroupType(_tmp_3));
            String _tmpIndexKey_1 = _cursor.getString(_cursorIndexOfIndex);
            _item.setPhoto(_tmpIndexKey_1);
            String _tmp_4 = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(PathConverter.toPath(_tmp_4));
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            int _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            _item.setMaxCount(_tmpMaxCount);
            int _tmpMaxBytes = _cursor.getInt(_cursorIndexOfMaxBytes);
            _item.setMaxBytes(_tmpMaxBytes);
            int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            _item.setFolderId(_tmpFolderId);
            String _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
            _item.setSearchTerm(_tmpSearchTerm);
            String _tmp_5 = _cursor.getString(_cursorIndexOfEmailAddresses);
            _item.setEmailAddresses(EmailListConverter.toEmailList(_tmp_5));
            String _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
            _item.setSourceName(_tmpSourceName);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }
}
