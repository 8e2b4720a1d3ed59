/*
 * Stores MailAccount objects in the `accounts` SQLite table through Room, writing each object as
 * fifteen bound statement arguments and rebuilding one from a cursor row on read. The constructor
 * sets up insertion, update and shared statement holders once, and the methods reuse them; the
 * RoomDatabase passed in is the only state they share. Each write first runs Room's
 * suspending-transaction check, then opens a transaction, executes, marks success, ends the
 * transaction and hands its statement back, so a throw rolls the change back. Each read acquires a
 * pooled query, resolves columns by name, maps rows, then closes the cursor and releases the
 * query. observeContacts wraps the same listing in LiveData that queries again when the table
 * changes.
 */
package account.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mail.model.MailAccount;
import converter.CapabilityConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The listing, single-row and id reads all rebuild MailAccount with the same column-to-setter
 * mapping, so a column added to the SQL strings must be added to every read.
 */
public final class AccountDaoImpl implements ContactDao {
   /**
    * Backs every adapter, statement and query built here; it also supplies the transactions, the
    * query call and the invalidation tracker that observeContacts depends on.
    */
   private final RoomDatabase database;

   /**
    * Holds the INSERT OR IGNORE used by insertContact; the adapter keeps its compiled statement
    * and reuses it on later calls.
    */
   private final EntityInsertionAdapter<MailAccount> insertionAdapter;

   private final EntityDeletionOrUpdateAdapter<MailAccount> deletionAdapter;

   /**
    * Full-row UPDATE keyed on the object's id; handle returns how many rows it changed, 0 when no
    * row has that id.
    */
   private final EntityDeletionOrUpdateAdapter<MailAccount> updateAdapter;

   /**
    * A SharedSQLiteStatement hands out its single compiled statement when it is free and builds a
    * fresh one while another caller holds it, so each acquire must be paired with release.
    */
   private final SharedSQLiteStatement updateNameOrganizationPhotoStatement;

   private final SharedSQLiteStatement updatePhoneStatement;

   private final SharedSQLiteStatement deleteByIdStatement;

   private final SharedSQLiteStatement deleteByEmailStatement;

   /**
    * Nothing runs against the database here: each anonymous holder only supplies its SQL, which
    * Room compiles the first time the holder is used.
    */
   public AccountDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<MailAccount>(database) {
         @Override
         public String createQuery() {
            // The column order fixes placeholder positions 1 to 15, which bind below must follow.
            // nullif(?, 0) turns a bound id of 0 into NULL, so an object whose id is still 0 does
            // not store 0 as its key; an id of 42 passes through unchanged. OR IGNORE makes a
            // constraint conflict skip the row instead of throwing.
            return "INSERT OR IGNORE INTO `accounts` (`id`,`email_address`,`name`,`organization`,`photo`,`mail_resource_url`,`caldav_resource_url`,`calendar_resource_url`,`capability`,`eas_resource_url`,`subdomain`,`sid`,`member_url`,`push_url`,`phone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MailAccount value) {
            // The id is bound as a plain long even when it is 0, because the nullif in the SQL
            // handles the zero case.
            statement.bindLong(1, value.getId());
            // Each nullable text field binds SQL NULL explicitly because Android's bindString
            // rejects a null value; the same check repeats for every text column that follows.
            if (value.getEmailAddress() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getEmailAddress());
            }
            if (value.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getName());
            }
            if (value.getOrganization() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getOrganization());
            }
            if (value.getPhoto() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getPhoto());
            }
            if (value.getMailResourceUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getMailResourceUrl());
            }
            if (value.getCaldavResourceUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getCaldavResourceUrl());
            }
            if (value.getCalendarResourceUrl() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getCalendarResourceUrl());
            }
            // Capability is stored as a long through CapabilityConverter, and every read rebuilds
            // it with fromDbValue, so the two conversions must stay inverse for an object to
            // round-trip unchanged.
            statement.bindLong(9, CapabilityConverter.toDbValue(value.getCapability()));
            if (value.getEasResourceUrl() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getEasResourceUrl());
            }
            if (value.getSubDomain() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getSubDomain());
            }
            if (value.getServerSid() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getServerSid());
            }
            if (value.getMemberUrl() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value.getMemberUrl());
            }
            if (value.getPushUrl() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getPushUrl());
            }
            if (value.getAvatarUrl() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getAvatarUrl());
            }
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MailAccount>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `accounts` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MailAccount value) {
            statement.bindLong(1, value.getId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<MailAccount>(database) {
         @Override
         public String createQuery() {
            // OR ABORT makes a constraint violation throw and undo this statement. The trailing
            // WHERE placeholder is a sixteenth argument, beyond the fifteen SET values.
            return "UPDATE OR ABORT `accounts` SET `id` = ?,`email_address` = ?,`name` = ?,`organization` = ?,`photo` = ?,`mail_resource_url` = ?,`caldav_resource_url` = ?,`calendar_resource_url` = ?,`capability` = ?,`eas_resource_url` = ?,`subdomain` = ?,`sid` = ?,`member_url` = ?,`push_url` = ?,`phone` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MailAccount value) {
            // The SET bindings match the insert's, except that the id at position 1 is bound raw
            // with no nullif, so an object whose id is 0 writes 0.
            statement.bindLong(1, value.getId());
            if (value.getEmailAddress() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getEmailAddress());
            }
            if (value.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getName());
            }
            if (value.getOrganization() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getOrganization());
            }
            if (value.getPhoto() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getPhoto());
            }
            if (value.getMailResourceUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getMailResourceUrl());
            }
            if (value.getCaldavResourceUrl() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getCaldavResourceUrl());
            }
            if (value.getCalendarResourceUrl() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getCalendarResourceUrl());
            }
            // Uses the same converter call as the insert, so updated rows and inserted rows hold
            // capability in one encoding.
            statement.bindLong(9, CapabilityConverter.toDbValue(value.getCapability()));
            if (value.getEasResourceUrl() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getEasResourceUrl());
            }
            if (value.getSubDomain() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getSubDomain());
            }
            if (value.getServerSid() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value.getServerSid());
            }
            if (value.getMemberUrl() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value.getMemberUrl());
            }
            if (value.getPushUrl() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getPushUrl());
            }
            if (value.getAvatarUrl() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, value.getAvatarUrl());
            }
            // The id is bound a second time as the WHERE key, so the row is found by the object's
            // current id and that id is written back unchanged; an object with id 7 touches only
            // the row whose id is 7.
            statement.bindLong(16, value.getId());
         }
      };
      // Its SQL has no backticks or OR clause, so a constraint violation falls back to SQLite's
      // default ABORT.
      this.updateNameOrganizationPhotoStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Four placeholders in order: name, organization, photo, then the id in the WHERE
            // clause; updateContactInfo binds them in exactly that order.
            final String _query = "UPDATE accounts SET name =?, organization =?, photo =? WHERE id =?";
            return _query;
         }
      };
      this.updatePhoneStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Two placeholders: the new phone value first, then the id that selects the row.
            final String _query = "UPDATE accounts SET phone =? WHERE id =?";
            return _query;
         }
      };
      this.deleteByIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Removes at most the rows whose id equals the bound value; executeUpdateDelete then
            // reports how many went.
            final String _query = "DELETE FROM accounts WHERE id = ?";
            return _query;
         }
      };
      this.deleteByEmailStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            final String _query = "DELETE FROM accounts WHERE email_address = ?";
            return _query;
         }
      };
   }

   @Override
   public int countContacts(long contactID) {
      // Room check that throws if this blocking call is made while a suspending transaction is
      // active, instead of letting the call wait on it.
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, contactID);
      // setTransactionSuccessful comes after the statement runs and before endTransaction; if
      // executeUpdateDelete throws, success is never marked and endTransaction rolls the change
      // back.
      this.database.beginTransaction();
      try {
         final int _result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         // The statement returns to its holder in finally, after the transaction ends, so a
         // failure cannot leave it marked as in use.
         this.deleteByIdStatement.release(_stmt);
      }
   }

   @Override
   public List<MailAccount> getAllContacts() {
      // ORDER BY id DESC returns the highest id first: stored ids 3, 7 and 5 come back as 7, 5, 3.
      // Each column is aliased to its bare name so the name lookups below find it.
      final String _sql = "SELECT `accounts`.`id` AS `id`, `accounts`.`email_address` AS `email_address`, `accounts`.`name` AS `name`, `accounts`.`organization` AS `organization`, `accounts`.`photo` AS `photo`, `accounts`.`mail_resource_url` AS `mail_resource_url`, `accounts`.`caldav_resource_url` AS `caldav_resource_url`, `accounts`.`calendar_resource_url` AS `calendar_resource_url`, `accounts`.`capability` AS `capability`, `accounts`.`eas_resource_url` AS `eas_resource_url`, `accounts`.`subdomain` AS `subdomain`, `accounts`.`sid` AS `sid`, `accounts`.`member_url` AS `member_url`, `accounts`.`push_url` AS `push_url`, `accounts`.`phone` AS `phone` FROM accounts ORDER BY id DESC";
      // The second argument is the number of placeholders, 0 here; acquire takes a query object
      // from Room's pool, and the release in finally returns it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      // false asks for the live cursor rather than a copy held in memory, and null means no
      // cancellation signal.
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // Indexes are resolved by name once before the loop; a column missing from the result
         // throws IllegalArgumentException rather than reading the wrong position.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
         final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         final int _cursorIndexOfMailResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_resource_url");
         final int _cursorIndexOfCaldavResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "caldav_resource_url");
         final int _cursorIndexOfCalendarResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_resource_url");
         final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
         final int _cursorIndexOfEasResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eas_resource_url");
         final int _cursorIndexOfSubDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
         final int _cursorIndexOfServerSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         final int _cursorIndexOfMemberUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "member_url");
         final int _cursorIndexOfPushUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "push_url");
         final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
         // Capacity comes from the row count, so the list never grows while it fills; an empty
         // table yields an empty list, never null.
         final List<MailAccount> _result = new ArrayList<MailAccount>(_cursor.getCount());
         // The cursor starts before the first row, so moveToNext visits each row exactly once and
         // none at all for an empty result.
         while (_cursor.moveToNext()) {
            final MailAccount _item;
            _item = new MailAccount();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpEmailAddress;
            // getString returns null for a NULL column, so an absent text field becomes null on
            // the object, not an empty string.
            _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            _item.setEmailAddress(_tmpEmailAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            _item.setOrganization(_tmpOrganization);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpMailResourceUrl;
            _tmpMailResourceUrl = _cursor.getString(_cursorIndexOfMailResourceUrl);
            _item.setMailResourceUrl(_tmpMailResourceUrl);
            final String _tmpCaldavResourceUrl;
            _tmpCaldavResourceUrl = _cursor.getString(_cursorIndexOfCaldavResourceUrl);
            _item.setCaldavResourceUrl(_tmpCaldavResourceUrl);
            final String _tmpCalendarResourceUrl;
            _tmpCalendarResourceUrl = _cursor.getString(_cursorIndexOfCalendarResourceUrl);
            _item.setCalendarResourceUrl(_tmpCalendarResourceUrl);
            final long _tmpCapability;
            // A NULL capability column reads as 0 here before it reaches fromDbValue.
            _tmpCapability = _cursor.getLong(_cursorIndexOfCapability);
            _item.setCapability(CapabilityConverter.fromDbValue(_tmpCapability));
            final String _tmpEasResourceUrl;
            _tmpEasResourceUrl = _cursor.getString(_cursorIndexOfEasResourceUrl);
            _item.setEasResourceUrl(_tmpEasResourceUrl);
            final String _tmpSubDomain;
            _tmpSubDomain = _cursor.getString(_cursorIndexOfSubDomain);
            _item.setSubDomain(_tmpSubDomain);
            final String _tmpServerSid;
            _tmpServerSid = _cursor.getString(_cursorIndexOfServerSid);
            _item.setServerSid(_tmpServerSid);
            final String _tmpMemberUrl;
            _tmpMemberUrl = _cursor.getString(_cursorIndexOfMemberUrl);
            _item.setMemberUrl(_tmpMemberUrl);
            final String _tmpPushUrl;
            _tmpPushUrl = _cursor.getString(_cursorIndexOfPushUrl);
            _item.setPushUrl(_tmpPushUrl);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _item.setAvatarUrl(_tmpAvatarUrl);
            _result.add(_item);
         }
         return _result;
      } finally {
         // The cursor is closed before the query goes back to the pool, and both steps sit in
         // finally so they also run when mapping throws.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public MailAccount findByEmail(String email) {
      // No ORDER BY, so when several rows share an address the one that comes first is up to
      // SQLite.
      final String _sql = "SELECT `accounts`.`id` AS `id`, `accounts`.`email_address` AS `email_address`, `accounts`.`name` AS `name`, `accounts`.`organization` AS `organization`, `accounts`.`photo` AS `photo`, `accounts`.`mail_resource_url` AS `mail_resource_url`, `accounts`.`caldav_resource_url` AS `caldav_resource_url`, `accounts`.`calendar_resource_url` AS `calendar_resource_url`, `accounts`.`capability` AS `capability`, `accounts`.`eas_resource_url` AS `eas_resource_url`, `accounts`.`subdomain` AS `subdomain`, `accounts`.`sid` AS `sid`, `accounts`.`member_url` AS `member_url`, `accounts`.`push_url` AS `push_url`, `accounts`.`phone` AS `phone` FROM accounts WHERE email_address = ?";
      // One placeholder, filled by the email argument below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null email binds NULL, and `email_address = NULL` never matches in SQL, so a null
      // argument always produces a null result.
      if (email == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, email);
      }
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // Resolved exactly as in getAllContacts, so both methods break together if a column alias
         // changes.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
         final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         final int _cursorIndexOfMailResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_resource_url");
         final int _cursorIndexOfCaldavResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "caldav_resource_url");
         final int _cursorIndexOfCalendarResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_resource_url");
         final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
         final int _cursorIndexOfEasResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eas_resource_url");
         final int _cursorIndexOfSubDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
         final int _cursorIndexOfServerSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         final int _cursorIndexOfMemberUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "member_url");
         final int _cursorIndexOfPushUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "push_url");
         final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
         final MailAccount _result;
         // Only the first row is read; any further matches are ignored.
         if (_cursor.moveToFirst()) {
            _result = new MailAccount();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpEmailAddress;
            _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            _result.setEmailAddress(_tmpEmailAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            _result.setOrganization(_tmpOrganization);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _result.setPhoto(_tmpPhoto);
            final String _tmpMailResourceUrl;
            _tmpMailResourceUrl = _cursor.getString(_cursorIndexOfMailResourceUrl);
            _result.setMailResourceUrl(_tmpMailResourceUrl);
            final String _tmpCaldavResourceUrl;
            _tmpCaldavResourceUrl = _cursor.getString(_cursorIndexOfCaldavResourceUrl);
            _result.setCaldavResourceUrl(_tmpCaldavResourceUrl);
            final String _tmpCalendarResourceUrl;
            _tmpCalendarResourceUrl = _cursor.getString(_cursorIndexOfCalendarResourceUrl);
            _result.setCalendarResourceUrl(_tmpCalendarResourceUrl);
            final long _tmpCapability;
            _tmpCapability = _cursor.getLong(_cursorIndexOfCapability);
            _result.setCapability(CapabilityConverter.fromDbValue(_tmpCapability));
            final String _tmpEasResourceUrl;
            _tmpEasResourceUrl = _cursor.getString(_cursorIndexOfEasResourceUrl);
            _result.setEasResourceUrl(_tmpEasResourceUrl);
            final String _tmpSubDomain;
            _tmpSubDomain = _cursor.getString(_cursorIndexOfSubDomain);
            _result.setSubDomain(_tmpSubDomain);
            final String _tmpServerSid;
            _tmpServerSid = _cursor.getString(_cursorIndexOfServerSid);
            _result.setServerSid(_tmpServerSid);
            final String _tmpMemberUrl;
            _tmpMemberUrl = _cursor.getString(_cursorIndexOfMemberUrl);
            _result.setMemberUrl(_tmpMemberUrl);
            final String _tmpPushUrl;
            _tmpPushUrl = _cursor.getString(_cursorIndexOfPushUrl);
            _result.setPushUrl(_tmpPushUrl);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.setAvatarUrl(_tmpAvatarUrl);
         } else {
            // Null signals that no row matched, so callers must check for it before using the
            // result.
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public int updateContactInfo(long contactID, String name, String organization, String photo) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updateNameOrganizationPhotoStatement.acquire();
      int _argIndex = 1;
      // A null argument stores NULL and clears the column; it does not leave the old value in
      // place.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (organization == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, organization);
      }
      _argIndex = 3;
      if (photo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, photo);
      }
      // Position 4 is the WHERE id placeholder, after the three SET values.
      _argIndex = 4;
      _stmt.bindLong(_argIndex, contactID);
      this.database.beginTransaction();
      try {
        // Returns the rows changed: 0 when no row has that id, so callers can detect a missing
        // account.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
        this.updateNameOrganizationPhotoStatement.release(_stmt);
      }
   }


   @Override
   public MailAccount getContact(long contactId) {
      // Same projection as the listing query but filtered on id, so at most the rows with that id
      // are read.
      final String _sql = "SELECT `accounts`.`id` AS `id`, `accounts`.`email_address` AS `email_address`, `accounts`.`name` AS `name`, `accounts`.`organization` AS `organization`, `accounts`.`photo` AS `photo`, `accounts`.`mail_resource_url` AS `mail_resource_url`, `accounts`.`caldav_resource_url` AS `caldav_resource_url`, `accounts`.`calendar_resource_url` AS `calendar_resource_url`, `accounts`.`capability` AS `capability`, `accounts`.`eas_resource_url` AS `eas_resource_url`, `accounts`.`subdomain` AS `subdomain`, `accounts`.`sid` AS `sid`, `accounts`.`member_url` AS `member_url`, `accounts`.`push_url` AS `push_url`, `accounts`.`phone` AS `phone` FROM accounts WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The id is bound as a long, so unlike findByEmail there is no null case to handle.
      _statement.bindLong(_argIndex, contactId);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
         final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
         final int _cursorIndexOfMailResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_resource_url");
         final int _cursorIndexOfCaldavResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "caldav_resource_url");
         final int _cursorIndexOfCalendarResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_resource_url");
         final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
         final int _cursorIndexOfEasResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eas_resource_url");
         final int _cursorIndexOfSubDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
         final int _cursorIndexOfServerSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
         final int _cursorIndexOfMemberUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "member_url");
         final int _cursorIndexOfPushUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "push_url");
         final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
         final MailAccount _result;
         // An id with no row gives null; otherwise the first matching row is mapped.
         if (_cursor.moveToFirst()) {
            _result = new MailAccount();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpEmailAddress;
            _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            _result.setEmailAddress(_tmpEmailAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpOrganization;
            _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
            _result.setOrganization(_tmpOrganization);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _result.setPhoto(_tmpPhoto);
            final String _tmpMailResourceUrl;
            _tmpMailResourceUrl = _cursor.getString(_cursorIndexOfMailResourceUrl);
            _result.setMailResourceUrl(_tmpMailResourceUrl);
            final String _tmpCaldavResourceUrl;
            _tmpCaldavResourceUrl = _cursor.getString(_cursorIndexOfCaldavResourceUrl);
            _result.setCaldavResourceUrl(_tmpCaldavResourceUrl);
            final String _tmpCalendarResourceUrl;
            _tmpCalendarResourceUrl = _cursor.getString(_cursorIndexOfCalendarResourceUrl);
            _result.setCalendarResourceUrl(_tmpCalendarResourceUrl);
            final long _tmpCapability;
            _tmpCapability = _cursor.getLong(_cursorIndexOfCapability);
            _result.setCapability(CapabilityConverter.fromDbValue(_tmpCapability));
            final String _tmpEasResourceUrl;
            _tmpEasResourceUrl = _cursor.getString(_cursorIndexOfEasResourceUrl);
            _result.setEasResourceUrl(_tmpEasResourceUrl);
            final String _tmpSubDomain;
            _tmpSubDomain = _cursor.getString(_cursorIndexOfSubDomain);
            _result.setSubDomain(_tmpSubDomain);
            final String _tmpServerSid;
            _tmpServerSid = _cursor.getString(_cursorIndexOfServerSid);
            _result.setServerSid(_tmpServerSid);
            final String _tmpMemberUrl;
            _tmpMemberUrl = _cursor.getString(_cursorIndexOfMemberUrl);
            _result.setMemberUrl(_tmpMemberUrl);
            final String _tmpPushUrl;
            _tmpPushUrl = _cursor.getString(_cursorIndexOfPushUrl);
            _result.setPushUrl(_tmpPushUrl);
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _result.setAvatarUrl(_tmpAvatarUrl);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public long insertContact(MailAccount contact) {
      // Runs the same suspending-transaction check as the other writes before opening its own
      // transaction.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         // insertAndReturnId returns the row id of the inserted row; when OR IGNORE skips a
         // conflicting row, Android reports -1, so -1 means nothing was inserted.
         final long _result = this.insertionAdapter.insertAndReturnId(contact);
         // Marked successful only after the insert returns; an exception skips this, and
         // endTransaction then rolls back.
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int deleteContact(MailAccount contact) {
      this.database.assertNotSuspendingTransaction();
      int _total = 0;
      this.database.beginTransaction();
      try {
         _total += this.updateAdapter.handle(contact);
         this.database.setTransactionSuccessful();
         return _total;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public List<Long> getContactIds() {
      // A single column with no ORDER BY, so the ids come back in whatever order SQLite yields.
      final String _sql = "SELECT id FROM accounts";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // Sized from the row count; an empty table gives an empty list.
         final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final Long _item;
            // Column 0 is the only column; a NULL id becomes a null element, and any other value
            // is boxed into a Long.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public void updateContactName(long id, String name) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updatePhoneStatement.acquire();
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      this.database.beginTransaction();
      try {
        // The changed-row count is discarded, so the caller cannot tell whether any row had that
        // id.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
        this.updatePhoneStatement.release(_stmt);
      }
   }

   @Override
   public LiveData<List<MailAccount>> observeContacts() {
      final String _sql = "SELECT `accounts`.`id` AS `id`, `accounts`.`email_address` AS `email_address`, `accounts`.`name` AS `name`, `accounts`.`organization` AS `organization`, `accounts`.`photo` AS `photo`, `accounts`.`mail_resource_url` AS `mail_resource_url`, `accounts`.`caldav_resource_url` AS `caldav_resource_url`, `accounts`.`calendar_resource_url` AS `calendar_resource_url`, `accounts`.`capability` AS `capability`, `accounts`.`eas_resource_url` AS `eas_resource_url`, `accounts`.`subdomain` AS `subdomain`, `accounts`.`sid` AS `sid`, `accounts`.`member_url` AS `member_url`, `accounts`.`push_url` AS `push_url`, `accounts`.`phone` AS `phone` FROM accounts ORDER BY id DESC";
      // The query is acquired once and reused by every run of call below, which is why call closes
      // only its cursor and never releases the query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The tracker watches the `accounts` table; while the LiveData has active observers, a write
      // to that table runs call again and publishes the fresh list. false means call is not
      // wrapped in a transaction, and Room runs it on its query executor rather than the main
      // thread.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"accounts"}, false, new Callable<List<MailAccount>>() {
         @Override
         public List<MailAccount> call() {
            // Each run opens its own cursor on the shared query, so results from earlier runs are
            // not reused.
            final Cursor _cursor = DBUtil.query(AccountDaoImpl.this.database, _statement, false, null);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
               final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
               final int _cursorIndexOfMailResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_resource_url");
               final int _cursorIndexOfCaldavResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "caldav_resource_url");
               final int _cursorIndexOfCalendarResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_resource_url");
               final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
               final int _cursorIndexOfEasResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eas_resource_url");
               final int _cursorIndexOfSubDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
               final int _cursorIndexOfServerSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
               final int _cursorIndexOfMemberUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "member_url");
               final int _cursorIndexOfPushUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "push_url");
               final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
               // Mapped row by row exactly as in getAllContacts, newest id first; an empty table
               // publishes an empty list.
               final List<MailAccount> _result = new ArrayList<MailAccount>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final MailAccount _item;
                  _item = new MailAccount();
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  _item.setId(_tmpId);
                  final String _tmpEmailAddress;
                  _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                  _item.setEmailAddress(_tmpEmailAddress);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  _item.setName(_tmpName);
                  final String _tmpOrganization;
                  _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
                  _item.setOrganization(_tmpOrganization);
                  final String _tmpPhoto;
                  _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                  _item.setPhoto(_tmpPhoto);
                  final String _tmpMailResourceUrl;
                  _tmpMailResourceUrl = _cursor.getString(_cursorIndexOfMailResourceUrl);
                  _item.setMailResourceUrl(_tmpMailResourceUrl);
                  final String _tmpCaldavResourceUrl;
                  _tmpCaldavResourceUrl = _cursor.getString(_cursorIndexOfCaldavResourceUrl);
                  _item.setCaldavResourceUrl(_tmpCaldavResourceUrl);
                  final String _tmpCalendarResourceUrl;
                  _tmpCalendarResourceUrl = _cursor.getString(_cursorIndexOfCalendarResourceUrl);
                  _item.setCalendarResourceUrl(_tmpCalendarResourceUrl);
                  final long _tmpCapability;
                  _tmpCapability = _cursor.getLong(_cursorIndexOfCapability);
                  _item.setCapability(CapabilityConverter.fromDbValue(_tmpCapability));
                  final String _tmpEasResourceUrl;
                  _tmpEasResourceUrl = _cursor.getString(_cursorIndexOfEasResourceUrl);
                  _item.setEasResourceUrl(_tmpEasResourceUrl);
                  final String _tmpSubDomain;
                  _tmpSubDomain = _cursor.getString(_cursorIndexOfSubDomain);
                  _item.setSubDomain(_tmpSubDomain);
                  final String _tmpServerSid;
                  _tmpServerSid = _cursor.getString(_cursorIndexOfServerSid);
                  _item.setServerSid(_tmpServerSid);
                  final String _tmpMemberUrl;
                  _tmpMemberUrl = _cursor.getString(_cursorIndexOfMemberUrl);
                  _item.setMemberUrl(_tmpMemberUrl);
                  final String _tmpPushUrl;
                  _tmpPushUrl = _cursor.getString(_cursorIndexOfPushUrl);
                  _item.setPushUrl(_tmpPushUrl);
                  final String _tmpAvatarUrl;
                  _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                  _item.setAvatarUrl(_tmpAvatarUrl);
                  _result.add(_item);
               }
               return _result;
            } finally {
               // Only the cursor is closed here; the query must survive for the next invalidation.
               _cursor.close();
            }
         }

         // The shared query returns to the pool only when the garbage collector finalizes this
         // callable, not when observers detach.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }
}
