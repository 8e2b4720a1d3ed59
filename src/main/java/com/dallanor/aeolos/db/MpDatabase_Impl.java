/*
 * Implements the Room database MpDatabase as one SQLite file holding 21 tables and 3 views for
 * accounts, mailboxes, message snippets and bodies, contacts, boards, calendars and settings. Each
 * of the 24 DAO getters builds one implementation object bound to this database on first call and
 * caches it in a volatile field. createOpenHelper gives Room a delegate that creates, drops and
 * validates the schema, turns on foreign keys on every open and starts invalidation tracking.
 * createInvalidationTracker tells Room which tables and views to watch. clearAllTables empties
 * every table in one transaction, checkpoints the log and vacuums the file when no outer
 * transaction remains open.
 */
package com.dallanor.aeolos.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.contacts5.AttachmentMetaDaoImpl;
import app.contacts5.BoardDao;
import app.contacts5.BoardDaoImpl;
import app.contacts5.CalendarDao;
import app.contacts5.CalendarFolderStore;
import app.contacts5.ContactDao;
import app.contacts5.ContactDao2;
import app.contacts5.ContactDirtySyncDao;
import app.contacts5.ContactFolderDao;
import app.contacts5.ContactGroupDao;
import app.contacts5.ContactMetaDao;
import app.contacts5.ContactMetaGroupDaoImpl;
import app.contacts5.MailGroupDao;
import account.store.MessageChangeDaoImpl;
import app.contacts5.MessageDao;
import app.contacts5.MessageFixDaoImpl;
import account.store.MessageRecordDao;
import app.contacts5.PublicGroupDaoImpl;
import app.contacts5.PublicUserDaoImpl;
import account.store.ReadReceiptDao;
import account.store.ReadReceiptDaoImpl;
import account.store.ReadReceiptSnippetDaoImpl;
import app.contacts5.SettingDao;
import account.store.AlarmSettingDao;
import account.store.ApprovalMessageDao;
import account.store.ApprovalSnippetDao;
import account.store.AttachmentDao;
import account.store.ContactFolderDaoImpl;
import app.contacts5.EmailDao;
import account.store.AccountDaoImpl;
import account.store.FolderDao;
import account.store.LongScalarDao;
import account.store.LongScalarDaoImpl;
import account.store.MailMessageDao;
import account.store.MailboxDaoImpl;
import app.contacts5.MailboxMessageDao;
import account.store.MessageBodyRoomDao;
import account.store.MessageContentDao;
import app.contacts5.DomainDao;
import account.store.MessageFlagDao;
import app.contacts5.SettingsRoomDao;
import account.store.MessagePartDao;
import account.store.MessageQueryDaoImpl;
import app.contacts5.MessageSnippetDaoImpl;
import account.store.PropertyDaoImpl;
import app.contacts5.UserSettingsRoomDao;
import account.store.SyncFolderDao;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of MpDatabase. It supplies the abstract DAO getters and the hooks RoomDatabase
 * calls to build the open helper, build the invalidation tracker and clear data. A single instance
 * can be used from many threads: each DAO field is volatile and each getter guards construction
 * with a lock on this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MpDatabase_Impl extends MpDatabase {
  // Cache for the mail-message DAO. It is null until getMailMessageDao first runs and then stays
  // fixed for the life of this database object. Because the field is volatile, the unlocked read
  // in the getter sees a fully constructed instance even when another thread wrote it.
  private volatile MailMessageDao mailMessageDao;

  private volatile SettingDao settingDao;

  private volatile BoardDao boardDao;

  private volatile CalendarDao calendarDao;

  private volatile ContactDao contactDao;

  private volatile ContactGroupDao contactGroupDao;

  private volatile FolderDao folderDao;

  private volatile ContactMetaDao contactMetaDao;

  private volatile ContactFolderDao contactFolderDao;

  private volatile MailGroupDao mailGroupDao;

  private volatile SyncFolderDao syncFolderDao;

  private volatile MessagePartDao messagePartDao;

  private volatile MessageRecordDao messageRecordDao;

  private volatile AttachmentDao attachmentDao;

  private volatile MessageDao messageDao;

  private volatile MailboxMessageDao mailboxMessageDao;

  private volatile AlarmSettingDao alarmSettingDao;

  private volatile LongScalarDao longScalarDao;

  private volatile ReadReceiptDao readReceiptDao;

  private volatile MessageFlagDao messageFlagDao;

  private volatile DomainDao domainDao;

  private volatile EmailDao emailDao;

  // Declared with the fully qualified account.store.ContactDao because the simple name ContactDao
  // already refers to the app.contacts5 interface imported above and used by contactDao.
  private volatile account.store.ContactDao accountStoreDao;

  private volatile MessageContentDao messageContentDao;

  // Returns the single MailMessageDao for this database, built on first use as an
  // ApprovalSnippetDao bound to this instance. Double-checked locking keeps the common path free
  // of locks. Example: threads A and B both read null at the outer check. A takes the monitor and
  // constructs the DAO. B waits, re-checks inside the lock, finds A's object and returns it, so
  // only one instance is ever created.
  @Override
  public MailMessageDao getMailMessageDao() {
    // Fast path. Once construction has succeeded, every later call returns here without taking the
    // monitor, so repeated DAO lookups cost one volatile read.
    if (mailMessageDao != null) {
      return mailMessageDao;
    } else {
      // Every getter locks on this same database object. First-time construction of different DAOs
      // is therefore serialized, and any other code that synchronizes on this instance competes
      // for the same monitor.
      synchronized(this) {
        // Re-check under the lock. Another thread may have filled the field between the unlocked
        // read and acquiring the monitor. Without this test a second DAO would be built and would
        // overwrite the first, and callers could hold two different instances.
        if(mailMessageDao == null) {
          // The constructor receives this database object. It runs at most once per database
          // instance, while the monitor is held.
          mailMessageDao = new ApprovalSnippetDao(this);
        }
        // The return sits inside the synchronized block, so the caller gets either the instance
        // just stored or the one stored earlier by another thread, never null.
        return mailMessageDao;
      }
    }
  }

  // Lazily creates and caches the SettingDao as an AttachmentMetaDaoImpl. It uses the same
  // unlocked read, lock on this and re-check as getMailMessageDao, so repeated calls return one
  // shared object.
  @Override
  public SettingDao getSettingDao() {
    if (settingDao != null) {
      return settingDao;
    } else {
      synchronized(this) {
        if(settingDao == null) {
          settingDao = new AttachmentMetaDaoImpl(this);
        }
        return settingDao;
      }
    }
  }

  // BoardDao is served by a BoardDaoImpl. It is created once under the shared monitor and returned
  // from the volatile field on every later call.
  @Override
  public BoardDao getBoardDao() {
    if (boardDao != null) {
      return boardDao;
    } else {
      synchronized(this) {
        if(boardDao == null) {
          boardDao = new BoardDaoImpl(this);
        }
        return boardDao;
      }
    }
  }

  // CalendarDao requests receive a CalendarFolderStore built with this database on first call.
  // Concurrent first calls still yield a single instance because construction is re-checked inside
  // the lock.
  @Override
  public CalendarDao getCalendarDao() {
    if (calendarDao != null) {
      return calendarDao;
    } else {
      synchronized(this) {
        if(calendarDao == null) {
          calendarDao = new CalendarFolderStore(this);
        }
        return calendarDao;
      }
    }
  }

  // The ContactDao here is the app.contacts5 interface, implemented by ContactDao2. The
  // account.store interface with the same simple name has its own cached object behind
  // getAccountStoreDao.
  @Override
  public ContactDao getContactDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new ContactDao2(this);
        }
        return contactDao;
      }
    }
  }

  // ContactGroupDao is backed by ContactDirtySyncDao. It is created lazily and cached in
  // contactGroupDao for the life of this database object.
  @Override
  public ContactGroupDao getContactGroupDao() {
    if (contactGroupDao != null) {
      return contactGroupDao;
    } else {
      synchronized(this) {
        if(contactGroupDao == null) {
          contactGroupDao = new ContactDirtySyncDao(this);
        }
        return contactGroupDao;
      }
    }
  }

  // FolderDao resolves to a ContactFolderDaoImpl from the account.store package. The instance is
  // created once and reused by every caller.
  @Override
  public FolderDao getFolderDao() {
    if (folderDao != null) {
      return folderDao;
    } else {
      synchronized(this) {
        if(folderDao == null) {
          folderDao = new ContactFolderDaoImpl(this);
        }
        return folderDao;
      }
    }
  }

  // ContactMetaDao is implemented by ContactMetaGroupDaoImpl. The first caller pays for
  // construction and later callers take the lock-free path.
  @Override
  public ContactMetaDao getContactMetaDao() {
    if (contactMetaDao != null) {
      return contactMetaDao;
    } else {
      synchronized(this) {
        if(contactMetaDao == null) {
          contactMetaDao = new ContactMetaGroupDaoImpl(this);
        }
        return contactMetaDao;
      }
    }
  }

  // ContactFolderDao calls return a PublicGroupDaoImpl, so code typed to ContactFolderDao runs
  // that class's methods. It is built once and cached.
  @Override
  public ContactFolderDao getContactFolderDao() {
    if (contactFolderDao != null) {
      return contactFolderDao;
    } else {
      synchronized(this) {
        if(contactFolderDao == null) {
          contactFolderDao = new PublicGroupDaoImpl(this);
        }
        return contactFolderDao;
      }
    }
  }

  // MailGroupDao is served by PublicUserDaoImpl, constructed lazily with this database and kept in
  // the volatile mailGroupDao field.
  @Override
  public MailGroupDao getMailGroupDao() {
    if (mailGroupDao != null) {
      return mailGroupDao;
    } else {
      synchronized(this) {
        if(mailGroupDao == null) {
          mailGroupDao = new PublicUserDaoImpl(this);
        }
        return mailGroupDao;
      }
    }
  }

  // SyncFolderDao resolves to a MailboxDaoImpl created on first use. The re-check inside the lock
  // keeps a racing caller from replacing it.
  @Override
  public SyncFolderDao getSyncFolderDao() {
    if (syncFolderDao != null) {
      return syncFolderDao;
    } else {
      synchronized(this) {
        if(syncFolderDao == null) {
          syncFolderDao = new MailboxDaoImpl(this);
        }
        return syncFolderDao;
      }
    }
  }

  // MessagePartDao is implemented by MessageBodyRoomDao, built once per database object under the
  // shared lock.
  @Override
  public MessagePartDao getMessagePartDao() {
    if (messagePartDao != null) {
      return messagePartDao;
    } else {
      synchronized(this) {
        if(messagePartDao == null) {
          messagePartDao = new MessageBodyRoomDao(this);
        }
        return messagePartDao;
      }
    }
  }

  // MessageRecordDao is backed by MessageChangeDaoImpl, created lazily and reused on every later
  // call.
  @Override
  public MessageRecordDao getMessageRecordDao() {
    if (messageRecordDao != null) {
      return messageRecordDao;
    } else {
      synchronized(this) {
        if(messageRecordDao == null) {
          messageRecordDao = new MessageChangeDaoImpl(this);
        }
        return messageRecordDao;
      }
    }
  }

  // AttachmentDao requests get a MessageQueryDaoImpl. The field is assigned only while the monitor
  // is held, so at most one such object exists per database.
  @Override
  public AttachmentDao getAttachmentDao() {
    if (attachmentDao != null) {
      return attachmentDao;
    } else {
      synchronized(this) {
        if(attachmentDao == null) {
          attachmentDao = new MessageQueryDaoImpl(this);
        }
        return attachmentDao;
      }
    }
  }

  // MessageDao is implemented by MessageFixDaoImpl and cached after the first call.
  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageFixDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  // MailboxMessageDao resolves to a MessageSnippetDaoImpl created on first use under the shared
  // lock on this.
  @Override
  public MailboxMessageDao getMailboxMessageDao() {
    if (mailboxMessageDao != null) {
      return mailboxMessageDao;
    } else {
      synchronized(this) {
        if(mailboxMessageDao == null) {
          mailboxMessageDao = new MessageSnippetDaoImpl(this);
        }
        return mailboxMessageDao;
      }
    }
  }

  // AlarmSettingDao is served by PropertyDaoImpl. Once created, it is returned without locking.
  @Override
  public AlarmSettingDao getAlarmSettingDao() {
    if (alarmSettingDao != null) {
      return alarmSettingDao;
    } else {
      synchronized(this) {
        if(alarmSettingDao == null) {
          alarmSettingDao = new PropertyDaoImpl(this);
        }
        return alarmSettingDao;
      }
    }
  }

  // LongScalarDao is implemented by LongScalarDaoImpl, built lazily with this database and reused
  // afterwards.
  @Override
  public LongScalarDao getLongScalarDao() {
    if (longScalarDao != null) {
      return longScalarDao;
    } else {
      synchronized(this) {
        if(longScalarDao == null) {
          longScalarDao = new LongScalarDaoImpl(this);
        }
        return longScalarDao;
      }
    }
  }

  // ReadReceiptDao resolves to ReadReceiptDaoImpl. Concurrent first calls pass through the
  // monitor, so only one instance is built.
  @Override
  public ReadReceiptDao getReadReceiptDao() {
    if (readReceiptDao != null) {
      return readReceiptDao;
    } else {
      synchronized(this) {
        if(readReceiptDao == null) {
          readReceiptDao = new ReadReceiptDaoImpl(this);
        }
        return readReceiptDao;
      }
    }
  }

  // MessageFlagDao calls return a ReadReceiptSnippetDaoImpl, created once and kept for reuse.
  @Override
  public MessageFlagDao getMessageFlagDao() {
    if (messageFlagDao != null) {
      return messageFlagDao;
    } else {
      synchronized(this) {
        if(messageFlagDao == null) {
          messageFlagDao = new ReadReceiptSnippetDaoImpl(this);
        }
        return messageFlagDao;
      }
    }
  }

  // DomainDao is backed by SettingsRoomDao, constructed lazily under the lock on this.
  @Override
  public DomainDao getDomainDao() {
    if (domainDao != null) {
      return domainDao;
    } else {
      synchronized(this) {
        if(domainDao == null) {
          domainDao = new SettingsRoomDao(this);
        }
        return domainDao;
      }
    }
  }

  // EmailDao resolves to UserSettingsRoomDao, built on first request and cached in emailDao.
  @Override
  public EmailDao getEmailDao() {
    if (emailDao != null) {
      return emailDao;
    } else {
      synchronized(this) {
        if(emailDao == null) {
          emailDao = new UserSettingsRoomDao(this);
        }
        return emailDao;
      }
    }
  }

  // Returns the account.store ContactDao, implemented by AccountDaoImpl. This is a separate cached
  // object from the app.contacts5 ContactDao returned by getContactDao.
  @Override
  public account.store.ContactDao getAccountStoreDao() {
    if (accountStoreDao != null) {
      return accountStoreDao;
    } else {
      synchronized(this) {
        if(accountStoreDao == null) {
          accountStoreDao = new AccountDaoImpl(this);
        }
        return accountStoreDao;
      }
    }
  }

  // MessageContentDao is served by ApprovalMessageDao, created once with this database and reused
  // on later calls.
  @Override
  public MessageContentDao getMessageContentDao() {
    if (messageContentDao != null) {
      return messageContentDao;
    } else {
      synchronized(this) {
        if(messageContentDao == null) {
          messageContentDao = new ApprovalMessageDao(this);
        }
        return messageContentDao;
      }
    }
  }

  // Deletes every row from all 21 tables in one transaction and leaves tables, indices and views
  // in place, then shrinks the file. DELETE does not reset the AUTOINCREMENT counters kept in
  // sqlite_sequence. If the largest account id ever used was 5, the next account inserted after
  // clearing still gets id 6 or higher.
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException when called on the main thread, unless the builder allowed
    // main-thread queries. The deletes, checkpoint and VACUUM can all take noticeable time on a
    // large file.
    super.assertNotMainThread();
    // The writable handle is fetched once and reused after the transaction ends, for the
    // checkpoint and VACUUM in the finally block.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through RoomDatabase rather than the raw handle. This keeps
      // Room's invalidation tracking in step, so observers of these tables can be notified once it
      // ends.
      super.beginTransaction();
      // Foreign keys are checked at commit, so the order of the deletes below does not matter.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // SQLite resets defer_foreign_keys at the end of every transaction, so the deferred checking
      // does not outlive this call. Only the check is deferred: deleting accounts first still
      // fires the ON DELETE CASCADE actions of child tables such as mailboxes and message_snippets
      // at once, and the later deletes then find fewer rows.
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `mailboxes`");
      _db.execSQL("DELETE FROM `contact_folders`");
      _db.execSQL("DELETE FROM `message_snippets`");
      _db.execSQL("DELETE FROM `message_bodies`");
      _db.execSQL("DELETE FROM `message_changes`");
      _db.execSQL("DELETE FROM `message_fixes`");
      _db.execSQL("DELETE FROM `read_receipt_snippets`");
      _db.execSQL("DELETE FROM `approval_snippets`");
      _db.execSQL("DELETE FROM `file_attachments`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `contact_dirty_sync`");
      _db.execSQL("DELETE FROM `contact_public_groups`");
      _db.execSQL("DELETE FROM `contact_public_users`");
      _db.execSQL("DELETE FROM `contact_meta_groups`");
      // properties declares no foreign key to accounts, so the account delete above does not touch
      // it. Only this explicit statement empties it.
      _db.execSQL("DELETE FROM `properties`");
      _db.execSQL("DELETE FROM `boards`");
      _db.execSQL("DELETE FROM `attachment_metas`");
      _db.execSQL("DELETE FROM `calendar_folders`");
      _db.execSQL("DELETE FROM `settings`");
      // user_settings is keyed by email text and has no reference to accounts, so no cascade
      // reaches it either.
      _db.execSQL("DELETE FROM `user_settings`");
      // Marks the work for commit. If any DELETE above throws, this line is skipped and
      // endTransaction rolls every delete back, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction opened above. When this call runs nested inside a caller's
      // transaction, the deletes become durable only when that outer transaction commits.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. This test skips the VACUUM when a caller's
      // outer transaction is still open after endTransaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes go back to the file system instead
        // of staying as free pages inside the database.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which tables exist and which views depend on them, so that observed queries can be
  // re-run after writes. The table list follows the same order that createAllTables and
  // clearAllTables use.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Left empty because no table here is an FTS table whose shadow tables would need mapping back
    // to a content table.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // Each view mapped to the tables it reads from
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(3);
    // messages reads message_snippets joined with message_bodies, so a write to either table must
    // wake observers of this view.
    HashSet<String> _tmpSet = new HashSet<String>(2);
    _tmpSet.add("message_snippets");
    _tmpSet.add("message_bodies");
    viewTables.put("messages", _tmpSet);
    // approval_messages draws on approval_snippets plus message_bodies.
    HashSet<String> _tmpSet0 = new HashSet<String>(2);
    _tmpSet0.add("approval_snippets");
    _tmpSet0.add("message_bodies");
    viewTables.put("approval_messages", _tmpSet0);
    // read_receipt_messages draws on read_receipt_snippets plus message_bodies. message_bodies
    // appears in all three sets, so an insert into message_bodies invalidates every view, while an
    // insert into approval_snippets invalidates only approval_messages.
    HashSet<String> _tmpSet1 = new HashSet<String>(2);
    _tmpSet1.add("read_receipt_snippets");
    _tmpSet1.add("message_bodies");
    viewTables.put("read_receipt_messages", _tmpSet1);
    // Lists all 21 tables but not the views, which the tracker resolves through viewTables. An
    // observer naming a table that is neither listed nor a known view is rejected by the tracker,
    // so a new table must be added here.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "accounts","mailboxes","contact_folders","message_snippets","message_bodies","message_changes","message_fixes","read_receipt_snippets","approval_snippets","file_attachments","contacts","contact_dirty_sync","contact_public_groups","contact_public_users","contact_meta_groups","properties","boards","attachment_metas","calendar_folders","settings","user_settings");
  }

  // Builds the open helper Room uses for this file and wires in the delegate below, which creates,
  // drops, opens and validates the schema. RoomOpenHelper compares the delegate's version and
  // identity hash with what the stored file records. That comparison decides whether the file is
  // created, migrated or refused.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 23 is the schema version given to RoomOpenHelper.Delegate. A file stored at a lower version
    // must go through migrations, or destructive recreation if the builder allows it. The first
    // string after the delegate is the identity hash and must equal the value inserted into
    // room_master_table in createAllTables, or opens fail the identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(23) {
      // Builds the full schema on a new file, and again after dropAllTables during destructive
      // recreation. Every statement here has a matching expectation in onValidateSchema, so an
      // edit made in one place alone fails validation on the next open.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // accounts is the root of the foreign-key graph. 17 of the other 20 tables reference it
        // directly with ON DELETE CASCADE. contact_public_users is reached only through
        // contact_public_groups, and properties and user_settings not at all. AUTOINCREMENT means
        // an id is never handed out again after its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email_address` TEXT, `name` TEXT, `organization` TEXT, `photo` TEXT, `mail_resource_url` TEXT, `caldav_resource_url` TEXT, `calendar_resource_url` TEXT, `capability` INTEGER NOT NULL, `eas_resource_url` TEXT, `subdomain` TEXT, `sid` TEXT, `member_url` TEXT, `push_url` TEXT, `phone` TEXT)");
        // Unique on email_address, so a second account with the same address is rejected. SQLite
        // treats NULLs as distinct in a unique index, so several rows with a NULL address can
        // coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_email_address` ON `accounts` (`email_address`)");
        // mailbox_id is a separate column from the local id. The snippet tables point at the local
        // id through their own mailbox_id, so deleting one mailboxes row also removes the message,
        // read-receipt and approval snippets filed under it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mailboxes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `mailbox_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `abs_display_name` TEXT NOT NULL, `msg_count` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `approval_wait_count` INTEGER NOT NULL, `order_no` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `root_type` INTEGER NOT NULL, `last_synced` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mailboxes_account_id` ON `mailboxes` (`account_id`)");
        // One row per account_id and mailbox_id pair. Account 1 may hold mailbox_id 7 only once,
        // while account 2 may hold its own mailbox_id 7.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mailboxes_account_id_mailbox_id` ON `mailboxes` (`account_id`, `mailbox_id`)");
        // contacts rows reference contact_folders.id with ON DELETE CASCADE, so removing a folder
        // also removes the contacts filed in it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `reserved_name` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `path` TEXT NOT NULL, `id_path` TEXT NOT NULL, `path_flags` INTEGER NOT NULL, `sort_base` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_folders_account_id` ON `contact_folders` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_folders_account_id_type_parent_id` ON `contact_folders` (`account_id`, `type`, `parent_id`)");
        // The uniqueness covers account, type and folder_id, so two folders of different type may
        // share a folder_id within one account.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_folders_account_id_type_folder_id` ON `contact_folders` (`account_id`, `type`, `folder_id`)");
        // message_snippets has two cascading references, to accounts and to mailboxes, so a row is
        // removed when either parent is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_snippets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `mailbox_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `remote_mailbox_id` INTEGER NOT NULL, `subject` TEXT NOT NULL, `received_dt` INTEGER NOT NULL, `recipient_count` INTEGER NOT NULL, `message_flag` TEXT NOT NULL, `origin_flag` TEXT NOT NULL, `has_attachments` INTEGER NOT NULL, `is_starred` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `importance` INTEGER NOT NULL, `from_recipient` TEXT NOT NULL, `to_recipient` TEXT NOT NULL, `abs_display_name` TEXT NOT NULL, `flags` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`mailbox_id`) REFERENCES `mailboxes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_snippets_mailbox_id` ON `message_snippets` (`mailbox_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_snippets_account_id` ON `message_snippets` (`account_id`)");
        // This index and the next two start with mailbox_id and end with received_dt. SQLite can
        // use them to filter one mailbox, optionally by message_flag or is_starred, and return
        // rows in received_dt order without a separate sort.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_snippets_mailbox_id_received_dt` ON `message_snippets` (`mailbox_id`, `received_dt`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_snippets_mailbox_id_message_flag_received_dt` ON `message_snippets` (`mailbox_id`, `message_flag`, `received_dt`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_snippets_mailbox_id_is_starred_received_dt` ON `message_snippets` (`mailbox_id`, `is_starred`, `received_dt`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_snippets_account_id_message_id` ON `message_snippets` (`account_id`, `message_id`)");
        // A message_id appears at most once per mailbox. The same message_id in two different
        // mailboxes is allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_snippets_mailbox_id_message_id` ON `message_snippets` (`mailbox_id`, `message_id`)");
        // message_bodies references only accounts, not mailboxes. Deleting a mailbox leaves its
        // bodies in place, while deleting the account removes them. All three views join bodies to
        // snippets on account_id and message_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_bodies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scope` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `received_dt` INTEGER NOT NULL, `load_state` INTEGER NOT NULL, `is_fishing` INTEGER NOT NULL, `has_unsafe_attachments` INTEGER NOT NULL, `to_recipients` TEXT NOT NULL, `cc_recipients` TEXT NOT NULL, `bcc_recipients` TEXT NOT NULL, `attachments` TEXT NOT NULL, `sender_locale` TEXT NOT NULL, `body` TEXT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_bodies_scope` ON `message_bodies` (`scope`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_bodies_account_id` ON `message_bodies` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_bodies_message_id` ON `message_bodies` (`message_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_bodies_account_id_message_id` ON `message_bodies` (`account_id`, `message_id`)");
        // At most one body per account, message and scope. messages and read_receipt_messages read
        // scope 0 and approval_messages reads scope 1, so one message can hold one body of each
        // scope side by side, for example rows (1, 100, 0) and (1, 100, 1).
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_bodies_account_id_message_id_scope` ON `message_bodies` (`account_id`, `message_id`, `scope`)");
        // `delete` is an SQL keyword and is quoted with backticks here, and any hand-written query
        // on message_changes must quote it the same way. Each old_ and new_ column pair stores the
        // value before and after a change in one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_changes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `mailbox_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `origin_flag` TEXT NOT NULL, `old_message_flag` TEXT NOT NULL, `new_message_flag` TEXT NOT NULL, `old_is_starred` INTEGER NOT NULL, `new_is_starred` INTEGER NOT NULL, `old_is_pinned` INTEGER NOT NULL, `new_is_pinned` INTEGER NOT NULL, `old_mailbox_id` INTEGER NOT NULL, `new_mailbox_id` INTEGER NOT NULL, `delete` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_changes_account_id` ON `message_changes` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_changes_message_id` ON `message_changes` (`message_id`)");
        // One change row per account and message. A second change for the same message conflicts
        // with the first unless the writer replaces or updates the existing row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_changes_account_id_message_id` ON `message_changes` (`account_id`, `message_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_fixes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `has_attachments` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_fixes_account_id_message_type` ON `message_fixes` (`account_id`, `message_type`)");
        // One row per account, message_type and message_id, so a single message_id can carry one
        // row for each message_type.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_fixes_account_id_message_type_message_id` ON `message_fixes` (`account_id`, `message_type`, `message_id`)");
        // Like message_snippets, each read-receipt row cascades away with either its account or
        // its mailbox. Several integer time columns here, such as schedule_send_dt, are NOT NULL,
        // so writers must always supply a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_receipt_snippets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `mailbox_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `recipient_count` INTEGER NOT NULL, `subject` TEXT NOT NULL, `received_dt` INTEGER NOT NULL, `has_attachments` INTEGER NOT NULL, `is_starred` INTEGER NOT NULL, `from_recipient` TEXT NOT NULL, `is_deleted` INTEGER NOT NULL, `schedule_send_dt` INTEGER NOT NULL, `is_schedule_send_expired` INTEGER NOT NULL, `read_receipts` TEXT NOT NULL, `to_recipient` TEXT NOT NULL, `importance` INTEGER NOT NULL, FOREIGN KEY(`mailbox_id`) REFERENCES `mailboxes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_receipt_snippets_message_id` ON `read_receipt_snippets` (`message_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_receipt_snippets_mailbox_id` ON `read_receipt_snippets` (`mailbox_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_receipt_snippets_account_id` ON `read_receipt_snippets` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_receipt_snippets_mailbox_id_received_dt` ON `read_receipt_snippets` (`mailbox_id`, `received_dt`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_receipt_snippets_account_id_message_id` ON `read_receipt_snippets` (`account_id`, `message_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_read_receipt_snippets_mailbox_id_message_id` ON `read_receipt_snippets` (`mailbox_id`, `message_id`)");
        // received_dt is the only column in this table without NOT NULL. Its validation entry
        // below has the not-null flag false to match, and approval_messages passes the NULL
        // through for such rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `approval_snippets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `mailbox_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `subject` TEXT NOT NULL, `received_dt` INTEGER, `message_flag` TEXT NOT NULL, `has_attachments` INTEGER NOT NULL, `schedule_send_dt` INTEGER NOT NULL, `is_schedule_send_expired` INTEGER NOT NULL, `from_recipient` TEXT NOT NULL, `status` INTEGER NOT NULL, `read_dt` INTEGER NOT NULL, `send_dt` INTEGER NOT NULL, `approval_da_user` TEXT NOT NULL, `importance` INTEGER NOT NULL, FOREIGN KEY(`mailbox_id`) REFERENCES `mailboxes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_approval_snippets_mailbox_id` ON `approval_snippets` (`mailbox_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_approval_snippets_account_id` ON `approval_snippets` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_approval_snippets_account_id_message_id` ON `approval_snippets` (`account_id`, `message_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_approval_snippets_mailbox_id_received_dt` ON `approval_snippets` (`mailbox_id`, `received_dt`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_approval_snippets_mailbox_id_message_id` ON `approval_snippets` (`mailbox_id`, `message_id`)");
        // attachment_id is the primary key, is NOT NULL and has no AUTOINCREMENT, so every insert
        // must supply it, and reusing an existing value conflicts. `from` is quoted because it is
        // an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_attachments` (`attachment_id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `filename` TEXT, `size` INTEGER NOT NULL, `file_type` TEXT, `folder_full_pathname` TEXT, `date_received` INTEGER, `from` TEXT, PRIMARY KEY(`attachment_id`), FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_attachments_attachment_id` ON `file_attachments` (`attachment_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_attachments_account_id` ON `file_attachments` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_attachments_message_id` ON `file_attachments` (`message_id`)");
        // contacts has two cascading parents, accounts and contact_folders. Every column is NOT
        // NULL, so writers must store empty text or zero rather than NULL for absent values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `folder_name` TEXT NOT NULL, `reserved_folder_name` TEXT NOT NULL, `emails` TEXT NOT NULL, `phones` TEXT NOT NULL, `employeeId` TEXT NOT NULL, `zip_code` TEXT NOT NULL, `address` TEXT NOT NULL, `birthday` TEXT NOT NULL, `home_page` TEXT NOT NULL, `notes` TEXT NOT NULL, `company_name` TEXT NOT NULL, `department` TEXT NOT NULL, `reserved_department_name` TEXT NOT NULL, `position` TEXT NOT NULL, `job_title` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `is_concurrent` INTEGER NOT NULL, `type` INTEGER NOT NULL, `meta_type` INTEGER NOT NULL, `has_photo` INTEGER NOT NULL, `photo` TEXT NOT NULL, `created_date_time` INTEGER NOT NULL, `name` TEXT NOT NULL, `primary_email` TEXT NOT NULL, `path` TEXT NOT NULL, `member_count` INTEGER NOT NULL, `sort_base` INTEGER NOT NULL, `sort_base_2` INTEGER NOT NULL, `sort_base_3` INTEGER NOT NULL, `tags` TEXT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`folder_id`) REFERENCES `contact_folders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id` ON `contacts` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_folder_id` ON `contacts` (`folder_id`)");
        // Six composite indices start with account_id, and five of them continue with type, so
        // filters on account and type can use an index prefix. index_contacts_type_has_photo
        // instead starts with type.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id_type` ON `contacts` (`account_id`, `type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id_type_is_favorite` ON `contacts` (`account_id`, `type`, `is_favorite`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id_type_position` ON `contacts` (`account_id`, `type`, `position`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id_type_job_title` ON `contacts` (`account_id`, `type`, `job_title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id_type_meta_type` ON `contacts` (`account_id`, `type`, `meta_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_account_id_meta_type` ON `contacts` (`account_id`, `meta_type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_type_has_photo` ON `contacts` (`type`, `has_photo`)");
        // The (account_id, sync_flag) index lets the rows with one sync_flag value for an account
        // be selected without scanning the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_dirty_sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `sync_flag` INTEGER NOT NULL, `contact_row_id` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `data_1` TEXT NOT NULL, `data_2` TEXT NOT NULL, `data_3` TEXT NOT NULL, `data_4` TEXT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_dirty_sync_account_id` ON `contact_dirty_sync` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_dirty_sync_account_id_sync_flag` ON `contact_dirty_sync` (`account_id`, `sync_flag`)");
        // contact_row_id is unique on its own, so a contact row can have at most one
        // contact_dirty_sync row across all accounts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_dirty_sync_contact_row_id` ON `contact_dirty_sync` (`contact_row_id`)");
        // Deleting a group cascades to its contact_public_users rows. Removing an account
        // therefore clears those users in two steps: accounts to contact_public_groups, then
        // contact_public_groups to contact_public_users.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_public_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `remote_group_id` INTEGER NOT NULL, `remote_parent_id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `reserved_display_name` TEXT NOT NULL, `path` TEXT NOT NULL, `id_path` TEXT NOT NULL, `path_flags` INTEGER NOT NULL, `sort_base` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_public_groups_account_id` ON `contact_public_groups` (`account_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_public_groups_account_id_remote_group_id` ON `contact_public_groups` (`account_id`, `remote_group_id`)");
        // contact_public_users has no account_id column; group_id is its only link. The (group_id,
        // contact_id) pair is unique, so a contact appears once per group but may belong to many
        // groups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_public_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL, `email_address` TEXT NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `contact_public_groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_public_users_group_id` ON `contact_public_users` (`group_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_public_users_group_id_contact_id` ON `contact_public_users` (`group_id`, `contact_id`)");
        // Only the id primary key is unique, so nothing in the schema prevents two meta groups
        // with the same account, type and reference_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_meta_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `reference_id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `member_count` INTEGER NOT NULL, `path` TEXT NOT NULL, `id_path` TEXT NOT NULL, `path_flags` INTEGER NOT NULL, `sort_base` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_meta_groups_account_id` ON `contact_meta_groups` (`account_id`)");
        // properties has no foreign key, so its rows survive deletion of the account whose id they
        // hold. tag, key and value are nullable, and SQLite treats each NULL as distinct in a
        // unique index, so two rows (1, NULL, 'k', 'v') can both be stored despite the unique
        // index created below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `properties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `tag` TEXT, `key` TEXT, `value` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_account_id` ON `properties` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_tag` ON `properties` (`tag`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_key` ON `properties` (`key`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_properties_account_id_tag_key_value` ON `properties` (`account_id`, `tag`, `key`, `value`)");
        // board_id is unique per account. capability is TEXT here, unlike the INTEGER capability
        // column of accounts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `board_id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `has_new_post` INTEGER NOT NULL, `order_no` INTEGER NOT NULL, `capability` TEXT NOT NULL, `last_synced` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_boards_account_id` ON `boards` (`account_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_boards_account_id_board_id` ON `boards` (`account_id`, `board_id`)");
        // att_key is unique per account, and file_path is the only nullable column in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_metas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `att_key` TEXT NOT NULL, `filename` TEXT NOT NULL, `file_path` TEXT, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_metas_account_id` ON `attachment_metas` (`account_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attachment_metas_account_id_att_key` ON `attachment_metas` (`account_id`, `att_key`)");
        // cal_id is indexed but not unique, so the schema accepts the same cal_id twice, even
        // within one account.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `cal_id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `color` TEXT NOT NULL, `dav_color` TEXT NOT NULL, `dav_order` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `is_visible` INTEGER NOT NULL, `is_sync_enabled` INTEGER NOT NULL, `reference_uri` TEXT NOT NULL, `ctag` TEXT NOT NULL, `sync_token` TEXT NOT NULL, `sync_token_request` TEXT NOT NULL, `is_sync_collection_supported` INTEGER NOT NULL, `is_default_alarm_enabled` INTEGER NOT NULL, `last_synced` INTEGER NOT NULL, `last_event_synced` INTEGER NOT NULL, `privilege` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_calendar_folders_account_id` ON `calendar_folders` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_calendar_folders_cal_id` ON `calendar_folders` (`cal_id`)");
        // The (account_id, domain, name) index is not unique, so several rows may hold the same
        // name within a domain for one account. Deleting the account removes them all by cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `domain` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `last_synced` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_account_id` ON `settings` (`account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_account_id_domain` ON `settings` (`account_id`, `domain`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_account_id_domain_name` ON `settings` (`account_id`, `domain`, `name`)");
        // user_settings is keyed by the email text alone and has no other index and no foreign
        // key, so it is independent of accounts rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_settings` (`email` TEXT NOT NULL, `notify_all` TEXT NOT NULL, `etiquette_time` TEXT NOT NULL, `exclude_mail` TEXT NOT NULL, `exclude_board` TEXT NOT NULL, `my_post_notification` TEXT NOT NULL, `exclude_eas` TEXT NOT NULL, `main_screen` TEXT NOT NULL, `schedule_display_start` INTEGER NOT NULL, `schedule_display_end` INTEGER NOT NULL, `unselected_reminder` TEXT NOT NULL, `event_reminder_toggle` INTEGER NOT NULL, `event_reminder` TEXT NOT NULL, `all_day_event_reminder_toggle` INTEGER NOT NULL, `all_day_event_reminder` TEXT NOT NULL, PRIMARY KEY(`email`))");
        // Views are created without IF NOT EXISTS, so this step expects them to be absent, as on a
        // new file or after dropAllTables. The view joins each snippet to its body on account_id
        // and message_id and keeps body rows of scope 0. The text must match the ViewInfo string
        // in onValidateSchema exactly, including the spacing of B.scope =0.
        _db.execSQL("CREATE VIEW `messages` AS SELECT S.account_id, S.mailbox_id, S.remote_mailbox_id, S.message_id, S.subject, S.received_dt, S.message_flag, S.has_attachments, S.is_starred, S.origin_flag, S.from_recipient, S.to_recipient, S.abs_display_name, S.importance, S.is_pinned, S.flags, B.load_state, B.is_fishing, B.has_unsafe_attachments, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body FROM message_snippets AS S LEFT JOIN message_bodies AS B USING(account_id, message_id) WHERE B.scope =0");
        // Same join for approval_snippets, filtered to scope 1. The unqualified scope resolves to
        // message_bodies, because approval_snippets has no scope column.
        _db.execSQL("CREATE VIEW `approval_messages` AS SELECT S.account_id, S.mailbox_id, S.message_id, S.subject, S.received_dt, S.message_flag, S.has_attachments, S.schedule_send_dt, S.is_schedule_send_expired, S.from_recipient, S.status, S.read_dt, S.send_dt, S.approval_da_user, S.importance, B.load_state, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body FROM approval_snippets AS S LEFT JOIN message_bodies AS B USING(account_id, message_id) WHERE scope = 1");
        // read_receipt_messages takes scope 0 bodies, the same scope the messages view uses, so
        // both views can show the same body row for one account and message_id.
        _db.execSQL("CREATE VIEW `read_receipt_messages` AS SELECT S.account_id, S.mailbox_id, S.message_id, S.recipient_count, S.subject, S.received_dt, S.has_attachments, S.is_starred, S.from_recipient, S.is_deleted, S.schedule_send_dt, S.is_schedule_send_expired, S.read_receipts, S.to_recipient, S.importance, B.load_state, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body FROM read_receipt_snippets AS S LEFT JOIN message_bodies AS B USING(account_id, message_id) WHERE scope = 0");
        // room_master_table holds the identity hash that RoomOpenHelper reads when the file is
        // opened, to confirm that the stored schema matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running createAllTables again
        // overwrites the hash instead of adding a second row. The literal must equal the identity
        // hash passed to RoomOpenHelper in createOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b599798977eb137df7c770fdde61d29b')");
      }

      // Drops every table and view when Room recreates the file destructively; createAllTables
      // then builds the schema again. IF EXISTS lets it run on a file where only part of the
      // schema is present.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `mailboxes`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_folders`");
        _db.execSQL("DROP TABLE IF EXISTS `message_snippets`");
        _db.execSQL("DROP TABLE IF EXISTS `message_bodies`");
        _db.execSQL("DROP TABLE IF EXISTS `message_changes`");
        _db.execSQL("DROP TABLE IF EXISTS `message_fixes`");
        _db.execSQL("DROP TABLE IF EXISTS `read_receipt_snippets`");
        _db.execSQL("DROP TABLE IF EXISTS `approval_snippets`");
        _db.execSQL("DROP TABLE IF EXISTS `file_attachments`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_dirty_sync`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_public_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_public_users`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_meta_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `properties`");
        _db.execSQL("DROP TABLE IF EXISTS `boards`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment_metas`");
        _db.execSQL("DROP TABLE IF EXISTS `calendar_folders`");
        _db.execSQL("DROP TABLE IF EXISTS `settings`");
        _db.execSQL("DROP TABLE IF EXISTS `user_settings`");
        // SQLite keeps a view's definition even after its base tables are dropped, so each view
        // needs its own DROP statement.
        _db.execSQL("DROP VIEW IF EXISTS `messages`");
        _db.execSQL("DROP VIEW IF EXISTS `approval_messages`");
        _db.execSQL("DROP VIEW IF EXISTS `read_receipt_messages`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were added. After everything is dropped, each callback is told about the
        // destructive migration, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the schema has been created for a new file. It only forwards the event, with
      // the same connection, to each registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on RoomDatabase first, so RoomDatabase methods used by the
        // tracker setup and callbacks below already see an open database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so that writes to the tracked
        // tables can be detected. It runs before the user callbacks, so writes they make are
        // already tracked.
        internalInitInvalidationTracker(_db);
        // Callbacks see the database only after foreign keys and tracking are on.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No work is done before migrations; the hook is left empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any triggers carrying Room's FTS content-sync name prefix. No table in this
        // schema is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live schema against the expected shape, tables first and then views, and
      // returns at the first mismatch. The message names the table, its entity class and both
      // descriptions, and RoomOpenHelper treats a false result as a fatal schema error. Because it
      // returns early, a message names only the first mismatching object in this order, starting
      // with accounts.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column map is sized to its table's column count, 15 for accounts. Column arguments
        // are name, SQL type, not-null flag, position in the primary key (0 when not part of it),
        // default value and origin.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(15);
        // id is marked not-null with primary-key position 1, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in createAllTables.
        _columnsAccounts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // email_address is nullable, so its flag is false. Changing only the CREATE statement or
        // only this flag makes validation fail on the next open.
        _columnsAccounts.put("email_address", new TableInfo.Column("email_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("organization", new TableInfo.Column("organization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("mail_resource_url", new TableInfo.Column("mail_resource_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("caldav_resource_url", new TableInfo.Column("caldav_resource_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("calendar_resource_url", new TableInfo.Column("calendar_resource_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Apart from id, capability is the only NOT NULL column of accounts.
        _columnsAccounts.put("capability", new TableInfo.Column("capability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("eas_resource_url", new TableInfo.Column("eas_resource_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("subdomain", new TableInfo.Column("subdomain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("sid", new TableInfo.Column("sid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("member_url", new TableInfo.Column("member_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("push_url", new TableInfo.Column("push_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // accounts references no other table, so its foreign-key set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(1);
        // The unique flag is true, matching CREATE UNIQUE INDEX. A non-unique index of the same
        // name in the file would not match.
        _indicesAccounts.add(new TableInfo.Index("index_accounts_email_address", true, Arrays.asList("email_address")));
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        // TableInfo.read queries the live file for this table's columns, foreign keys and indices.
        // A missing table reads back with no columns and so fails the comparison.
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        // Any difference in a column's type, nullability or primary-key position, or in the
        // foreign-key or index set, makes this check fail.
        if (! _infoAccounts.equals(_existingAccounts)) {
          // The message gives the table, then its entity class in parentheses, then the expected
          // and found descriptions, so a failing migration can be diagnosed by comparing the two.
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.dallanor.aeolos.db.entity.MpAccountEntity).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // mailboxes has 13 columns, all NOT NULL, so every not-null flag in this block is true.
        final HashMap<String, TableInfo.Column> _columnsMailboxes = new HashMap<String, TableInfo.Column>(13);
        _columnsMailboxes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("mailbox_id", new TableInfo.Column("mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("abs_display_name", new TableInfo.Column("abs_display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("msg_count", new TableInfo.Column("msg_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("approval_wait_count", new TableInfo.Column("approval_wait_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("order_no", new TableInfo.Column("order_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("root_type", new TableInfo.Column("root_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMailboxes.put("last_synced", new TableInfo.Column("last_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailboxes = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns. CASCADE then NO ACTION is therefore the reverse of the
        // ON UPDATE NO ACTION ON DELETE CASCADE order in the CREATE text.
        _foreignKeysMailboxes.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMailboxes = new HashSet<TableInfo.Index>(2);
        _indicesMailboxes.add(new TableInfo.Index("index_mailboxes_account_id", false, Arrays.asList("account_id")));
        // Two indices are expected for mailboxes, and only the composite one is unique.
        _indicesMailboxes.add(new TableInfo.Index("index_mailboxes_account_id_mailbox_id", true, Arrays.asList("account_id", "mailbox_id")));
        final TableInfo _infoMailboxes = new TableInfo("mailboxes", _columnsMailboxes, _foreignKeysMailboxes, _indicesMailboxes);
        final TableInfo _existingMailboxes = TableInfo.read(_db, "mailboxes");
        if (! _infoMailboxes.equals(_existingMailboxes)) {
          return new RoomOpenHelper.ValidationResult(false, "mailboxes(com.dallanor.aeolos.db.entity.v2.MpMailboxEntity).\n"
                  + " Expected:\n" + _infoMailboxes + "\n"
                  + " Found:\n" + _existingMailboxes);
        }
        // contact_folders has 14 columns, one cascading reference to accounts and three indices.
        final HashMap<String, TableInfo.Column> _columnsContactFolders = new HashMap<String, TableInfo.Column>(14);
        _columnsContactFolders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("reserved_name", new TableInfo.Column("reserved_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("id_path", new TableInfo.Column("id_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("path_flags", new TableInfo.Column("path_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("sort_base", new TableInfo.Column("sort_base", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFolders.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactFolders = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContactFolders.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContactFolders = new HashSet<TableInfo.Index>(3);
        _indicesContactFolders.add(new TableInfo.Index("index_contact_folders_account_id", false, Arrays.asList("account_id")));
        _indicesContactFolders.add(new TableInfo.Index("index_contact_folders_account_id_type_parent_id", false, Arrays.asList("account_id", "type", "parent_id")));
        // Only this index is unique. Two contact_folders rows may share account_id, type and
        // parent_id, but not account_id, type and folder_id.
        _indicesContactFolders.add(new TableInfo.Index("index_contact_folders_account_id_type_folder_id", true, Arrays.asList("account_id", "type", "folder_id")));
        final TableInfo _infoContactFolders = new TableInfo("contact_folders", _columnsContactFolders, _foreignKeysContactFolders, _indicesContactFolders);
        final TableInfo _existingContactFolders = TableInfo.read(_db, "contact_folders");
        if (! _infoContactFolders.equals(_existingContactFolders)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_folders(com.dallanor.aeolos.db.entity.v2.MpContactFolderEntity).\n"
                  + " Expected:\n" + _infoContactFolders + "\n"
                  + " Found:\n" + _existingContactFolders);
        }
        // message_snippets has 18 columns, two foreign keys and seven indices. The index set must
        // match exactly, so an index added by a migration but missing here, or the reverse, fails
        // validation.
        final HashMap<String, TableInfo.Column> _columnsMessageSnippets = new HashMap<String, TableInfo.Column>(18);
        _columnsMessageSnippets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("mailbox_id", new TableInfo.Column("mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("remote_mailbox_id", new TableInfo.Column("remote_mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("received_dt", new TableInfo.Column("received_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("recipient_count", new TableInfo.Column("recipient_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("message_flag", new TableInfo.Column("message_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("origin_flag", new TableInfo.Column("origin_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("has_attachments", new TableInfo.Column("has_attachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("is_starred", new TableInfo.Column("is_starred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("from_recipient", new TableInfo.Column("from_recipient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("to_recipient", new TableInfo.Column("to_recipient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("abs_display_name", new TableInfo.Column("abs_display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSnippets.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageSnippets = new HashSet<TableInfo.ForeignKey>(2);
        // Both foreign keys cascade on delete. The sets are compared by membership, so the order
        // of these two adds does not matter.
        _foreignKeysMessageSnippets.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        _foreignKeysMessageSnippets.add(new TableInfo.ForeignKey("mailboxes", "CASCADE", "NO ACTION", Arrays.asList("mailbox_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageSnippets = new HashSet<TableInfo.Index>(7);
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_mailbox_id", false, Arrays.asList("mailbox_id")));
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_account_id", false, Arrays.asList("account_id")));
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_mailbox_id_received_dt", false, Arrays.asList("mailbox_id", "received_dt")));
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_mailbox_id_message_flag_received_dt", false, Arrays.asList("mailbox_id", "message_flag", "received_dt")));
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_mailbox_id_is_starred_received_dt", false, Arrays.asList("mailbox_id", "is_starred", "received_dt")));
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_account_id_message_id", false, Arrays.asList("account_id", "message_id")));
        // The unique flag is true only for (mailbox_id, message_id); the other six entries are
        // non-unique.
        _indicesMessageSnippets.add(new TableInfo.Index("index_message_snippets_mailbox_id_message_id", true, Arrays.asList("mailbox_id", "message_id")));
        final TableInfo _infoMessageSnippets = new TableInfo("message_snippets", _columnsMessageSnippets, _foreignKeysMessageSnippets, _indicesMessageSnippets);
        final TableInfo _existingMessageSnippets = TableInfo.read(_db, "message_snippets");
        if (! _infoMessageSnippets.equals(_existingMessageSnippets)) {
          return new RoomOpenHelper.ValidationResult(false, "message_snippets(com.dallanor.aeolos.db.entity.MpMessageSnippetEntity).\n"
                  + " Expected:\n" + _infoMessageSnippets + "\n"
                  + " Found:\n" + _existingMessageSnippets);
        }
        // message_bodies has 14 NOT NULL columns and one reference to accounts.
        final HashMap<String, TableInfo.Column> _columnsMessageBodies = new HashMap<String, TableInfo.Column>(14);
        _columnsMessageBodies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("scope", new TableInfo.Column("scope", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("received_dt", new TableInfo.Column("received_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("load_state", new TableInfo.Column("load_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("is_fishing", new TableInfo.Column("is_fishing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("has_unsafe_attachments", new TableInfo.Column("has_unsafe_attachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("to_recipients", new TableInfo.Column("to_recipients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("cc_recipients", new TableInfo.Column("cc_recipients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("bcc_recipients", new TableInfo.Column("bcc_recipients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("sender_locale", new TableInfo.Column("sender_locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBodies.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageBodies = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageBodies.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageBodies = new HashSet<TableInfo.Index>(5);
        _indicesMessageBodies.add(new TableInfo.Index("index_message_bodies_scope", false, Arrays.asList("scope")));
        _indicesMessageBodies.add(new TableInfo.Index("index_message_bodies_account_id", false, Arrays.asList("account_id")));
        _indicesMessageBodies.add(new TableInfo.Index("index_message_bodies_message_id", false, Arrays.asList("message_id")));
        _indicesMessageBodies.add(new TableInfo.Index("index_message_bodies_account_id_message_id", false, Arrays.asList("account_id", "message_id")));
        // The only unique index of the five; it enforces one body per account, message and scope.
        _indicesMessageBodies.add(new TableInfo.Index("index_message_bodies_account_id_message_id_scope", true, Arrays.asList("account_id", "message_id", "scope")));
        final TableInfo _infoMessageBodies = new TableInfo("message_bodies", _columnsMessageBodies, _foreignKeysMessageBodies, _indicesMessageBodies);
        final TableInfo _existingMessageBodies = TableInfo.read(_db, "message_bodies");
        if (! _infoMessageBodies.equals(_existingMessageBodies)) {
          return new RoomOpenHelper.ValidationResult(false, "message_bodies(com.dallanor.aeolos.db.entity.MpMessageBodyEntity).\n"
                  + " Expected:\n" + _infoMessageBodies + "\n"
                  + " Found:\n" + _existingMessageBodies);
        }
        // message_changes has 14 columns. The map key for the keyword column is the bare word
        // delete, because the backticks belong to SQL syntax only.
        final HashMap<String, TableInfo.Column> _columnsMessageChanges = new HashMap<String, TableInfo.Column>(14);
        _columnsMessageChanges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("mailbox_id", new TableInfo.Column("mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("origin_flag", new TableInfo.Column("origin_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("old_message_flag", new TableInfo.Column("old_message_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("new_message_flag", new TableInfo.Column("new_message_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("old_is_starred", new TableInfo.Column("old_is_starred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("new_is_starred", new TableInfo.Column("new_is_starred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("old_is_pinned", new TableInfo.Column("old_is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("new_is_pinned", new TableInfo.Column("new_is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("old_mailbox_id", new TableInfo.Column("old_mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageChanges.put("new_mailbox_id", new TableInfo.Column("new_mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is true, matching `delete` INTEGER NOT NULL.
        _columnsMessageChanges.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageChanges = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageChanges.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageChanges = new HashSet<TableInfo.Index>(3);
        _indicesMessageChanges.add(new TableInfo.Index("index_message_changes_account_id", false, Arrays.asList("account_id")));
        _indicesMessageChanges.add(new TableInfo.Index("index_message_changes_message_id", false, Arrays.asList("message_id")));
        // Unique across account and message, as created.
        _indicesMessageChanges.add(new TableInfo.Index("index_message_changes_account_id_message_id", true, Arrays.asList("account_id", "message_id")));
        final TableInfo _infoMessageChanges = new TableInfo("message_changes", _columnsMessageChanges, _foreignKeysMessageChanges, _indicesMessageChanges);
        final TableInfo _existingMessageChanges = TableInfo.read(_db, "message_changes");
        if (! _infoMessageChanges.equals(_existingMessageChanges)) {
          return new RoomOpenHelper.ValidationResult(false, "message_changes(com.dallanor.aeolos.db.entity.MpMessageChangeEntity).\n"
                  + " Expected:\n" + _infoMessageChanges + "\n"
                  + " Found:\n" + _existingMessageChanges);
        }
        // message_fixes has five columns and two indices; the one that adds message_id is unique.
        final HashMap<String, TableInfo.Column> _columnsMessageFixes = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageFixes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFixes.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFixes.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFixes.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFixes.put("has_attachments", new TableInfo.Column("has_attachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageFixes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageFixes.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageFixes = new HashSet<TableInfo.Index>(2);
        _indicesMessageFixes.add(new TableInfo.Index("index_message_fixes_account_id_message_type", false, Arrays.asList("account_id", "message_type")));
        _indicesMessageFixes.add(new TableInfo.Index("index_message_fixes_account_id_message_type_message_id", true, Arrays.asList("account_id", "message_type", "message_id")));
        final TableInfo _infoMessageFixes = new TableInfo("message_fixes", _columnsMessageFixes, _foreignKeysMessageFixes, _indicesMessageFixes);
        final TableInfo _existingMessageFixes = TableInfo.read(_db, "message_fixes");
        if (! _infoMessageFixes.equals(_existingMessageFixes)) {
          return new RoomOpenHelper.ValidationResult(false, "message_fixes(com.dallanor.aeolos.db.entity.v2.MpMessageFixEntity).\n"
                  + " Expected:\n" + _infoMessageFixes + "\n"
                  + " Found:\n" + _existingMessageFixes);
        }
        // read_receipt_snippets has 16 columns.
        final HashMap<String, TableInfo.Column> _columnsReadReceiptSnippets = new HashMap<String, TableInfo.Column>(16);
        _columnsReadReceiptSnippets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("mailbox_id", new TableInfo.Column("mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("recipient_count", new TableInfo.Column("recipient_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("received_dt", new TableInfo.Column("received_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("has_attachments", new TableInfo.Column("has_attachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("is_starred", new TableInfo.Column("is_starred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("from_recipient", new TableInfo.Column("from_recipient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("schedule_send_dt", new TableInfo.Column("schedule_send_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("is_schedule_send_expired", new TableInfo.Column("is_schedule_send_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("read_receipts", new TableInfo.Column("read_receipts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("to_recipient", new TableInfo.Column("to_recipient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadReceiptSnippets.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadReceiptSnippets = new HashSet<TableInfo.ForeignKey>(2);
        // Foreign keys are added mailboxes first, then accounts, as in the CREATE text, although
        // the set comparison ignores order.
        _foreignKeysReadReceiptSnippets.add(new TableInfo.ForeignKey("mailboxes", "CASCADE", "NO ACTION", Arrays.asList("mailbox_id"), Arrays.asList("id")));
        _foreignKeysReadReceiptSnippets.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReadReceiptSnippets = new HashSet<TableInfo.Index>(6);
        _indicesReadReceiptSnippets.add(new TableInfo.Index("index_read_receipt_snippets_message_id", false, Arrays.asList("message_id")));
        _indicesReadReceiptSnippets.add(new TableInfo.Index("index_read_receipt_snippets_mailbox_id", false, Arrays.asList("mailbox_id")));
        _indicesReadReceiptSnippets.add(new TableInfo.Index("index_read_receipt_snippets_account_id", false, Arrays.asList("account_id")));
        _indicesReadReceiptSnippets.add(new TableInfo.Index("index_read_receipt_snippets_mailbox_id_received_dt", false, Arrays.asList("mailbox_id", "received_dt")));
        _indicesReadReceiptSnippets.add(new TableInfo.Index("index_read_receipt_snippets_account_id_message_id", false, Arrays.asList("account_id", "message_id")));
        _indicesReadReceiptSnippets.add(new TableInfo.Index("index_read_receipt_snippets_mailbox_id_message_id", true, Arrays.asList("mailbox_id", "message_id")));
        final TableInfo _infoReadReceiptSnippets = new TableInfo("read_receipt_snippets", _columnsReadReceiptSnippets, _foreignKeysReadReceiptSnippets, _indicesReadReceiptSnippets);
        final TableInfo _existingReadReceiptSnippets = TableInfo.read(_db, "read_receipt_snippets");
        if (! _infoReadReceiptSnippets.equals(_existingReadReceiptSnippets)) {
          return new RoomOpenHelper.ValidationResult(false, "read_receipt_snippets(com.dallanor.aeolos.db.entity.MpReadReceiptSnippetEntity).\n"
                  + " Expected:\n" + _infoReadReceiptSnippets + "\n"
                  + " Found:\n" + _existingReadReceiptSnippets);
        }
        // approval_snippets has 16 columns and two cascading references.
        final HashMap<String, TableInfo.Column> _columnsApprovalSnippets = new HashMap<String, TableInfo.Column>(16);
        _columnsApprovalSnippets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("mailbox_id", new TableInfo.Column("mailbox_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null flag false, matching the received_dt column written without NOT NULL; every
        // other column in this table has the flag true.
        _columnsApprovalSnippets.put("received_dt", new TableInfo.Column("received_dt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("message_flag", new TableInfo.Column("message_flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("has_attachments", new TableInfo.Column("has_attachments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("schedule_send_dt", new TableInfo.Column("schedule_send_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("is_schedule_send_expired", new TableInfo.Column("is_schedule_send_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("from_recipient", new TableInfo.Column("from_recipient", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("read_dt", new TableInfo.Column("read_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("send_dt", new TableInfo.Column("send_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("approval_da_user", new TableInfo.Column("approval_da_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApprovalSnippets.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApprovalSnippets = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysApprovalSnippets.add(new TableInfo.ForeignKey("mailboxes", "CASCADE", "NO ACTION", Arrays.asList("mailbox_id"), Arrays.asList("id")));
        _foreignKeysApprovalSnippets.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesApprovalSnippets = new HashSet<TableInfo.Index>(5);
        _indicesApprovalSnippets.add(new TableInfo.Index("index_approval_snippets_mailbox_id", false, Arrays.asList("mailbox_id")));
        _indicesApprovalSnippets.add(new TableInfo.Index("index_approval_snippets_account_id", false, Arrays.asList("account_id")));
        _indicesApprovalSnippets.add(new TableInfo.Index("index_approval_snippets_account_id_message_id", false, Arrays.asList("account_id", "message_id")));
        _indicesApprovalSnippets.add(new TableInfo.Index("index_approval_snippets_mailbox_id_received_dt", false, Arrays.asList("mailbox_id", "received_dt")));
        _indicesApprovalSnippets.add(new TableInfo.Index("index_approval_snippets_mailbox_id_message_id", true, Arrays.asList("mailbox_id", "message_id")));
        final TableInfo _infoApprovalSnippets = new TableInfo("approval_snippets", _columnsApprovalSnippets, _foreignKeysApprovalSnippets, _indicesApprovalSnippets);
        final TableInfo _existingApprovalSnippets = TableInfo.read(_db, "approval_snippets");
        if (! _infoApprovalSnippets.equals(_existingApprovalSnippets)) {
          return new RoomOpenHelper.ValidationResult(false, "approval_snippets(com.dallanor.aeolos.db.entity.MpApprovalSnippetEntity).\n"
                  + " Expected:\n" + _infoApprovalSnippets + "\n"
                  + " Found:\n" + _existingApprovalSnippets);
        }
        // file_attachments has nine columns, five of them nullable: filename, file_type,
        // folder_full_pathname, date_received and from.
        final HashMap<String, TableInfo.Column> _columnsFileAttachments = new HashMap<String, TableInfo.Column>(9);
        // Here attachment_id, not id, holds primary-key position 1.
        _columnsFileAttachments.put("attachment_id", new TableInfo.Column("attachment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("folder_full_pathname", new TableInfo.Column("folder_full_pathname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileAttachments.put("date_received", new TableInfo.Column("date_received", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key is the bare word from; only SQL text needs the backticks.
        _columnsFileAttachments.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileAttachments = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFileAttachments.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFileAttachments = new HashSet<TableInfo.Index>(3);
        _indicesFileAttachments.add(new TableInfo.Index("index_file_attachments_attachment_id", false, Arrays.asList("attachment_id")));
        _indicesFileAttachments.add(new TableInfo.Index("index_file_attachments_account_id", false, Arrays.asList("account_id")));
        _indicesFileAttachments.add(new TableInfo.Index("index_file_attachments_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoFileAttachments = new TableInfo("file_attachments", _columnsFileAttachments, _foreignKeysFileAttachments, _indicesFileAttachments);
        final TableInfo _existingFileAttachments = TableInfo.read(_db, "file_attachments");
        if (! _infoFileAttachments.equals(_existingFileAttachments)) {
          return new RoomOpenHelper.ValidationResult(false, "file_attachments(com.dallanor.aeolos.db.entity.MpFileAttachmentEntity).\n"
                  + " Expected:\n" + _infoFileAttachments + "\n"
                  + " Found:\n" + _existingFileAttachments);
        }
        // contacts has 34 columns, all NOT NULL, references to accounts and contact_folders, and
        // nine non-unique indices.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(34);
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("folder_name", new TableInfo.Column("folder_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("reserved_folder_name", new TableInfo.Column("reserved_folder_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("emails", new TableInfo.Column("emails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("phones", new TableInfo.Column("phones", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // employeeId is the only camel-case column name, and lookups here and in SQL must use this
        // exact spelling.
        _columnsContacts.put("employeeId", new TableInfo.Column("employeeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("zip_code", new TableInfo.Column("zip_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("birthday", new TableInfo.Column("birthday", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("home_page", new TableInfo.Column("home_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("department", new TableInfo.Column("department", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("reserved_department_name", new TableInfo.Column("reserved_department_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("job_title", new TableInfo.Column("job_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("is_concurrent", new TableInfo.Column("is_concurrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("meta_type", new TableInfo.Column("meta_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("has_photo", new TableInfo.Column("has_photo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("created_date_time", new TableInfo.Column("created_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("primary_email", new TableInfo.Column("primary_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("sort_base", new TableInfo.Column("sort_base", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("sort_base_2", new TableInfo.Column("sort_base_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("sort_base_3", new TableInfo.Column("sort_base_3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysContacts.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        // contacts is the only table that references contact_folders, and both of its references
        // cascade on delete.
        _foreignKeysContacts.add(new TableInfo.ForeignKey("contact_folders", "CASCADE", "NO ACTION", Arrays.asList("folder_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(9);
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id", false, Arrays.asList("account_id")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_folder_id", false, Arrays.asList("folder_id")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id_type", false, Arrays.asList("account_id", "type")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id_type_is_favorite", false, Arrays.asList("account_id", "type", "is_favorite")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id_type_position", false, Arrays.asList("account_id", "type", "position")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id_type_job_title", false, Arrays.asList("account_id", "type", "job_title")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id_type_meta_type", false, Arrays.asList("account_id", "type", "meta_type")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_account_id_meta_type", false, Arrays.asList("account_id", "meta_type")));
        _indicesContacts.add(new TableInfo.Index("index_contacts_type_has_photo", false, Arrays.asList("type", "has_photo")));
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "contacts(com.dallanor.aeolos.db.entity.v2.MpContactEntity).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // contact_dirty_sync has 12 columns and three indices.
        final HashMap<String, TableInfo.Column> _columnsContactDirtySync = new HashMap<String, TableInfo.Column>(12);
        _columnsContactDirtySync.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("sync_flag", new TableInfo.Column("sync_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("contact_row_id", new TableInfo.Column("contact_row_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("data_1", new TableInfo.Column("data_1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("data_2", new TableInfo.Column("data_2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("data_3", new TableInfo.Column("data_3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDirtySync.put("data_4", new TableInfo.Column("data_4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactDirtySync = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContactDirtySync.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContactDirtySync = new HashSet<TableInfo.Index>(3);
        _indicesContactDirtySync.add(new TableInfo.Index("index_contact_dirty_sync_account_id", false, Arrays.asList("account_id")));
        _indicesContactDirtySync.add(new TableInfo.Index("index_contact_dirty_sync_account_id_sync_flag", false, Arrays.asList("account_id", "sync_flag")));
        // A unique index over one column. Index names are part of the comparison, so the name must
        // match the CREATE statement exactly.
        _indicesContactDirtySync.add(new TableInfo.Index("index_contact_dirty_sync_contact_row_id", true, Arrays.asList("contact_row_id")));
        final TableInfo _infoContactDirtySync = new TableInfo("contact_dirty_sync", _columnsContactDirtySync, _foreignKeysContactDirtySync, _indicesContactDirtySync);
        final TableInfo _existingContactDirtySync = TableInfo.read(_db, "contact_dirty_sync");
        if (! _infoContactDirtySync.equals(_existingContactDirtySync)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_dirty_sync(com.dallanor.aeolos.db.entity.v2.MpContactDirtySyncEntity).\n"
                  + " Expected:\n" + _infoContactDirtySync + "\n"
                  + " Found:\n" + _existingContactDirtySync);
        }
        // contact_public_groups has 10 columns. The (account_id, remote_group_id) index is unique,
        // so a remote group is stored once per account.
        final HashMap<String, TableInfo.Column> _columnsContactPublicGroups = new HashMap<String, TableInfo.Column>(10);
        _columnsContactPublicGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("remote_group_id", new TableInfo.Column("remote_group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("remote_parent_id", new TableInfo.Column("remote_parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("reserved_display_name", new TableInfo.Column("reserved_display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("id_path", new TableInfo.Column("id_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("path_flags", new TableInfo.Column("path_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicGroups.put("sort_base", new TableInfo.Column("sort_base", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactPublicGroups = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContactPublicGroups.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContactPublicGroups = new HashSet<TableInfo.Index>(2);
        _indicesContactPublicGroups.add(new TableInfo.Index("index_contact_public_groups_account_id", false, Arrays.asList("account_id")));
        _indicesContactPublicGroups.add(new TableInfo.Index("index_contact_public_groups_account_id_remote_group_id", true, Arrays.asList("account_id", "remote_group_id")));
        final TableInfo _infoContactPublicGroups = new TableInfo("contact_public_groups", _columnsContactPublicGroups, _foreignKeysContactPublicGroups, _indicesContactPublicGroups);
        final TableInfo _existingContactPublicGroups = TableInfo.read(_db, "contact_public_groups");
        if (! _infoContactPublicGroups.equals(_existingContactPublicGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_public_groups(com.dallanor.aeolos.db.entity.v2.MpContactPublicGroupEntity).\n"
                  + " Expected:\n" + _infoContactPublicGroups + "\n"
                  + " Found:\n" + _existingContactPublicGroups);
        }
        // contact_public_users has four columns.
        final HashMap<String, TableInfo.Column> _columnsContactPublicUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsContactPublicUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicUsers.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicUsers.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactPublicUsers.put("email_address", new TableInfo.Column("email_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactPublicUsers = new HashSet<TableInfo.ForeignKey>(1);
        // Its only foreign key points at contact_public_groups, not accounts.
        _foreignKeysContactPublicUsers.add(new TableInfo.ForeignKey("contact_public_groups", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContactPublicUsers = new HashSet<TableInfo.Index>(2);
        _indicesContactPublicUsers.add(new TableInfo.Index("index_contact_public_users_group_id", false, Arrays.asList("group_id")));
        _indicesContactPublicUsers.add(new TableInfo.Index("index_contact_public_users_group_id_contact_id", true, Arrays.asList("group_id", "contact_id")));
        final TableInfo _infoContactPublicUsers = new TableInfo("contact_public_users", _columnsContactPublicUsers, _foreignKeysContactPublicUsers, _indicesContactPublicUsers);
        final TableInfo _existingContactPublicUsers = TableInfo.read(_db, "contact_public_users");
        if (! _infoContactPublicUsers.equals(_existingContactPublicUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_public_users(com.dallanor.aeolos.db.entity.v2.MpContactPublicUserEntity).\n"
                  + " Expected:\n" + _infoContactPublicUsers + "\n"
                  + " Found:\n" + _existingContactPublicUsers);
        }
        // contact_meta_groups has 10 columns, one reference to accounts and one non-unique index.
        final HashMap<String, TableInfo.Column> _columnsContactMetaGroups = new HashMap<String, TableInfo.Column>(10);
        _columnsContactMetaGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("id_path", new TableInfo.Column("id_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("path_flags", new TableInfo.Column("path_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactMetaGroups.put("sort_base", new TableInfo.Column("sort_base", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactMetaGroups = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContactMetaGroups.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContactMetaGroups = new HashSet<TableInfo.Index>(1);
        _indicesContactMetaGroups.add(new TableInfo.Index("index_contact_meta_groups_account_id", false, Arrays.asList("account_id")));
        final TableInfo _infoContactMetaGroups = new TableInfo("contact_meta_groups", _columnsContactMetaGroups, _foreignKeysContactMetaGroups, _indicesContactMetaGroups);
        final TableInfo _existingContactMetaGroups = TableInfo.read(_db, "contact_meta_groups");
        if (! _infoContactMetaGroups.equals(_existingContactMetaGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_meta_groups(com.dallanor.aeolos.db.entity.v2.MpContactMetaGroupEntity).\n"
                  + " Expected:\n" + _infoContactMetaGroups + "\n"
                  + " Found:\n" + _existingContactMetaGroups);
        }
        // properties has five columns, three of them nullable text.
        final HashMap<String, TableInfo.Column> _columnsProperties = new HashMap<String, TableInfo.Column>(5);
        _columnsProperties.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperties.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperties.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperties.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProperties.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set is expected, matching the CREATE statement, which has no REFERENCES clause.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProperties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProperties = new HashSet<TableInfo.Index>(4);
        _indicesProperties.add(new TableInfo.Index("index_properties_account_id", false, Arrays.asList("account_id")));
        _indicesProperties.add(new TableInfo.Index("index_properties_tag", false, Arrays.asList("tag")));
        _indicesProperties.add(new TableInfo.Index("index_properties_key", false, Arrays.asList("key")));
        // The unique index covers account_id, tag, key and value in that order, and a different
        // column order would not match.
        _indicesProperties.add(new TableInfo.Index("index_properties_account_id_tag_key_value", true, Arrays.asList("account_id", "tag", "key", "value")));
        final TableInfo _infoProperties = new TableInfo("properties", _columnsProperties, _foreignKeysProperties, _indicesProperties);
        final TableInfo _existingProperties = TableInfo.read(_db, "properties");
        if (! _infoProperties.equals(_existingProperties)) {
          return new RoomOpenHelper.ValidationResult(false, "properties(com.dallanor.aeolos.db.entity.MpPropertyEntity).\n"
                  + " Expected:\n" + _infoProperties + "\n"
                  + " Found:\n" + _existingProperties);
        }
        // boards has 11 NOT NULL columns, and board_id is unique per account.
        final HashMap<String, TableInfo.Column> _columnsBoards = new HashMap<String, TableInfo.Column>(11);
        _columnsBoards.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("board_id", new TableInfo.Column("board_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("has_new_post", new TableInfo.Column("has_new_post", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("order_no", new TableInfo.Column("order_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("capability", new TableInfo.Column("capability", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoards.put("last_synced", new TableInfo.Column("last_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoards = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBoards.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBoards = new HashSet<TableInfo.Index>(2);
        _indicesBoards.add(new TableInfo.Index("index_boards_account_id", false, Arrays.asList("account_id")));
        _indicesBoards.add(new TableInfo.Index("index_boards_account_id_board_id", true, Arrays.asList("account_id", "board_id")));
        final TableInfo _infoBoards = new TableInfo("boards", _columnsBoards, _foreignKeysBoards, _indicesBoards);
        final TableInfo _existingBoards = TableInfo.read(_db, "boards");
        if (! _infoBoards.equals(_existingBoards)) {
          return new RoomOpenHelper.ValidationResult(false, "boards(com.dallanor.aeolos.db.entity.v2.MpBoardEntity).\n"
                  + " Expected:\n" + _infoBoards + "\n"
                  + " Found:\n" + _existingBoards);
        }
        // attachment_metas has five columns; only file_path has the not-null flag false.
        final HashMap<String, TableInfo.Column> _columnsAttachmentMetas = new HashMap<String, TableInfo.Column>(5);
        _columnsAttachmentMetas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentMetas.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentMetas.put("att_key", new TableInfo.Column("att_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentMetas.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentMetas.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentMetas = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAttachmentMetas.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAttachmentMetas = new HashSet<TableInfo.Index>(2);
        _indicesAttachmentMetas.add(new TableInfo.Index("index_attachment_metas_account_id", false, Arrays.asList("account_id")));
        _indicesAttachmentMetas.add(new TableInfo.Index("index_attachment_metas_account_id_att_key", true, Arrays.asList("account_id", "att_key")));
        final TableInfo _infoAttachmentMetas = new TableInfo("attachment_metas", _columnsAttachmentMetas, _foreignKeysAttachmentMetas, _indicesAttachmentMetas);
        final TableInfo _existingAttachmentMetas = TableInfo.read(_db, "attachment_metas");
        if (! _infoAttachmentMetas.equals(_existingAttachmentMetas)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment_metas(com.dallanor.aeolos.db.entity.v2.MpAttachmentMetaEntity).\n"
                  + " Expected:\n" + _infoAttachmentMetas + "\n"
                  + " Found:\n" + _existingAttachmentMetas);
        }
        // calendar_folders has 19 NOT NULL columns and two non-unique indices, one on account_id
        // and one on cal_id.
        final HashMap<String, TableInfo.Column> _columnsCalendarFolders = new HashMap<String, TableInfo.Column>(19);
        _columnsCalendarFolders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("cal_id", new TableInfo.Column("cal_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("dav_color", new TableInfo.Column("dav_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("dav_order", new TableInfo.Column("dav_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("is_visible", new TableInfo.Column("is_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("is_sync_enabled", new TableInfo.Column("is_sync_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("reference_uri", new TableInfo.Column("reference_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("ctag", new TableInfo.Column("ctag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("sync_token", new TableInfo.Column("sync_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("sync_token_request", new TableInfo.Column("sync_token_request", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("is_sync_collection_supported", new TableInfo.Column("is_sync_collection_supported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("is_default_alarm_enabled", new TableInfo.Column("is_default_alarm_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("last_synced", new TableInfo.Column("last_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("last_event_synced", new TableInfo.Column("last_event_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFolders.put("privilege", new TableInfo.Column("privilege", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarFolders = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCalendarFolders.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCalendarFolders = new HashSet<TableInfo.Index>(2);
        _indicesCalendarFolders.add(new TableInfo.Index("index_calendar_folders_account_id", false, Arrays.asList("account_id")));
        _indicesCalendarFolders.add(new TableInfo.Index("index_calendar_folders_cal_id", false, Arrays.asList("cal_id")));
        final TableInfo _infoCalendarFolders = new TableInfo("calendar_folders", _columnsCalendarFolders, _foreignKeysCalendarFolders, _indicesCalendarFolders);
        final TableInfo _existingCalendarFolders = TableInfo.read(_db, "calendar_folders");
        if (! _infoCalendarFolders.equals(_existingCalendarFolders)) {
          return new RoomOpenHelper.ValidationResult(false, "calendar_folders(com.dallanor.aeolos.db.entity.v2.MpCalendarFolderEntity).\n"
                  + " Expected:\n" + _infoCalendarFolders + "\n"
                  + " Found:\n" + _existingCalendarFolders);
        }
        // settings has six columns and three non-unique indices that extend from account_id to
        // domain to name.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(6);
        _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("last_synced", new TableInfo.Column("last_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSettings.add(new TableInfo.ForeignKey("accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(3);
        _indicesSettings.add(new TableInfo.Index("index_settings_account_id", false, Arrays.asList("account_id")));
        _indicesSettings.add(new TableInfo.Index("index_settings_account_id_domain", false, Arrays.asList("account_id", "domain")));
        // This index is not unique, so duplicate names under one account and domain pass
        // validation as well as insertion.
        _indicesSettings.add(new TableInfo.Index("index_settings_account_id_domain_name", false, Arrays.asList("account_id", "domain", "name")));
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "settings");
        if (! _infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(com.dallanor.aeolos.db.entity.v2.MpSettingEntity).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // user_settings has 15 columns.
        final HashMap<String, TableInfo.Column> _columnsUserSettings = new HashMap<String, TableInfo.Column>(15);
        // email holds primary-key position 1 and is the table's only key.
        _columnsUserSettings.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("notify_all", new TableInfo.Column("notify_all", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("etiquette_time", new TableInfo.Column("etiquette_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("exclude_mail", new TableInfo.Column("exclude_mail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("exclude_board", new TableInfo.Column("exclude_board", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("my_post_notification", new TableInfo.Column("my_post_notification", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("exclude_eas", new TableInfo.Column("exclude_eas", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("main_screen", new TableInfo.Column("main_screen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("schedule_display_start", new TableInfo.Column("schedule_display_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("schedule_display_end", new TableInfo.Column("schedule_display_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("unselected_reminder", new TableInfo.Column("unselected_reminder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("event_reminder_toggle", new TableInfo.Column("event_reminder_toggle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("event_reminder", new TableInfo.Column("event_reminder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("all_day_event_reminder_toggle", new TableInfo.Column("all_day_event_reminder_toggle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSettings.put("all_day_event_reminder", new TableInfo.Column("all_day_event_reminder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty. An index or foreign key added to user_settings in the file without
        // a matching entry here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSettings = new TableInfo("user_settings", _columnsUserSettings, _foreignKeysUserSettings, _indicesUserSettings);
        final TableInfo _existingUserSettings = TableInfo.read(_db, "user_settings");
        if (! _infoUserSettings.equals(_existingUserSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "user_settings(com.dallanor.aeolos.db.entity.v2.MpUserSettingsEntity).\n"
                  + " Expected:\n" + _infoUserSettings + "\n"
                  + " Found:\n" + _existingUserSettings);
        }
        // ViewInfo compares the view name and its full SQL text, so this string must match the
        // CREATE VIEW statement in createAllTables character for character, whitespace included.
        final ViewInfo _viewMessages = new ViewInfo("messages", "CREATE VIEW `messages` AS SELECT S.account_id, S.mailbox_id, S.remote_mailbox_id, S.message_id, S.subject, S.received_dt, S.message_flag, S.has_attachments, S.is_starred, S.origin_flag, S.from_recipient, S.to_recipient, S.abs_display_name, S.importance, S.is_pinned, S.flags, B.load_state, B.is_fishing, B.has_unsafe_attachments, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body FROM message_snippets AS S LEFT JOIN message_bodies AS B USING(account_id, message_id) WHERE B.scope =0");
        // ViewInfo.read fetches the stored definition from sqlite_master. A missing view reads
        // back without SQL and fails the comparison.
        final ViewInfo _existingMessages = ViewInfo.read(_db, "messages");
        if (! _viewMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.dallanor.aeolos.db.entity.MpMessage).\n"
                  + " Expected:\n" + _viewMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // approval_messages is checked the same way against its stored SQL, including the
        // unqualified scope = 1 filter.
        final ViewInfo _viewApprovalMessages = new ViewInfo("approval_messages", "CREATE VIEW `approval_messages` AS SELECT S.account_id, S.mailbox_id, S.message_id, S.subject, S.received_dt, S.message_flag, S.has_attachments, S.schedule_send_dt, S.is_schedule_send_expired, S.from_recipient, S.status, S.read_dt, S.send_dt, S.approval_da_user, S.importance, B.load_state, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body FROM approval_snippets AS S LEFT JOIN message_bodies AS B USING(account_id, message_id) WHERE scope = 1");
        final ViewInfo _existingApprovalMessages = ViewInfo.read(_db, "approval_messages");
        if (! _viewApprovalMessages.equals(_existingApprovalMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "approval_messages(com.dallanor.aeolos.db.entity.MpApprovalMessage).\n"
                  + " Expected:\n" + _viewApprovalMessages + "\n"
                  + " Found:\n" + _existingApprovalMessages);
        }
        // read_receipt_messages is the last object checked.
        final ViewInfo _viewReadReceiptMessages = new ViewInfo("read_receipt_messages", "CREATE VIEW `read_receipt_messages` AS SELECT S.account_id, S.mailbox_id, S.message_id, S.recipient_count, S.subject, S.received_dt, S.has_attachments, S.is_starred, S.from_recipient, S.is_deleted, S.schedule_send_dt, S.is_schedule_send_expired, S.read_receipts, S.to_recipient, S.importance, B.load_state, B.to_recipients, B.cc_recipients, B.bcc_recipients, B.attachments, B.sender_locale, B.body FROM read_receipt_snippets AS S LEFT JOIN message_bodies AS B USING(account_id, message_id) WHERE scope = 0");
        final ViewInfo _existingReadReceiptMessages = ViewInfo.read(_db, "read_receipt_messages");
        if (! _viewReadReceiptMessages.equals(_existingReadReceiptMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "read_receipt_messages(com.dallanor.aeolos.db.entity.MpReadReceiptMessage).\n"
                  + " Expected:\n" + _viewReadReceiptMessages + "\n"
                  + " Found:\n" + _existingReadReceiptMessages);
        }
        // Reached only when all 21 tables and 3 views match. A true result with no message lets
        // the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b599798977eb137df7c770fdde61d29b", "bd201af5eb95c461e1c1dcb920424f9b");
    // The SQLite configuration takes the application context and the file name from Room's
    // configuration. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whatever factory the configuration carries, so the open callback above
    // runs on that factory's connections.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
