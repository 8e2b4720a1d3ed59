/*
 * Declares the statements on mailboxes and their sync bookkeeping (last synced time, unread and
 * approval wait counts), then gives them the aliases the mail tasks use. Each default method
 * forwards unchanged to one abstract method, so renaming an alias never changes a query, while
 * changing an abstract method changes every alias mapped to it. Single mailboxes are looked up by
 * one of three keys: row id, account plus mailbox type, or account plus server-side mailbox id.
 */
package account.store;

import entity.MailboxEntity;
import entity.MailboxInfo;
import entity.MailboxState;
import java.util.List;

/**
 * Mailboxes and their sync state (table mailboxes), implemented by MailboxDaoImpl.
 */
public interface SyncFolderDao {
  List<Long> insertSyncFolders(List<MailboxEntity> syncFolders);
  int deleteSyncFolderById(long syncFolderId);
  int updateLastSynced(long mailboxId, long lastSynced);
  int updateItemCount(long mailboxId, long unreadCount);
  List<MailboxInfo> getAccountSyncs(long accountId);
  int deleteSyncFolder(MailboxEntity mailboxEntity);
  MailboxEntity getSyncFolder(long accountId, int mailboxType);
  int updateSyncFolder(MailboxEntity mailboxEntity);
  long insertSyncFolder(MailboxEntity mailboxEntity);
  List<MailboxEntity> getSyncFolders(long accountId);
  List<MailboxEntity> getSyncFoldersByTypes(long accountId, int[] types);
  /**
   * Has no account id parameter, unlike the other methods here that take an array of types.
   */
  int updateLastSyncedByTypes(int[] types, long lastSynced);
  /**
   * Writes the last synced time and the approval wait count in one call; updateWaitCount below
   * forwards here.
   */
  int updateSyncState(long syncFolderId, long lastSynced, long approvalWaitCount);
  List<MailboxState> getMailboxes(long accountId);
  MailboxEntity getSyncFolderByRowId(long syncFolderId);
  MailboxEntity getSyncFolderByMailbox(long accountId, long mailboxId);

  // The same queries under the names the mail tasks call them by.

  /** The account's mailboxes. */
  default List<MailboxEntity> list(long accountId) { return getSyncFolders(accountId); }

  default List<MailboxEntity> listByTypes(long accountId, int[] types) { return getSyncFoldersByTypes(accountId, types); }

  default List<MailboxState> loadMailboxStates(long accountId) { return getMailboxes(accountId); }

  /** The mailbox with this row id, or null. */
  default MailboxEntity findById(long rowId) { return getSyncFolderByRowId(rowId); }

  default MailboxEntity getMailbox(long rowId) { return getSyncFolderByRowId(rowId); }

  /**
   * Overloaded by arity: findMailbox(7) looks up row id 7, while findMailbox(7, 3) looks up the
   * mailbox of type 3 in account 7.
   */
  default MailboxEntity findMailbox(long rowId) { return getSyncFolderByRowId(rowId); }

  /** The account's mailbox of this type (MpMailboxType.value), or null. */
  default MailboxEntity findMailbox(long accountId, int mailboxType) { return getSyncFolder(accountId, mailboxType); }

  /**
   * findByType, getByType, findMailboxByType and getMailboxByType all reach getSyncFolder, so they
   * return the same row for the same arguments.
   */
  default MailboxEntity findByType(long accountId, int mailboxType) { return getSyncFolder(accountId, mailboxType); }

  default MailboxEntity getByType(long accountId, int mailboxType) { return getSyncFolder(accountId, mailboxType); }

  default MailboxEntity findMailboxByType(long accountId, int mailboxType) { return getSyncFolder(accountId, mailboxType); }

  default MailboxEntity getMailboxByType(long accountId, int mailboxType) { return getSyncFolder(accountId, mailboxType); }

  /** The account's mailbox with this server-side mailbox id, or null. */
  default MailboxEntity findSystemBox(long accountId, long remoteId) { return getSyncFolderByMailbox(accountId, remoteId); }

  default MailboxEntity getByRemoteId(long accountId, long remoteId) { return getSyncFolderByMailbox(accountId, remoteId); }

  default long insert(MailboxEntity mailbox) { return insertSyncFolder(mailbox); }

  default List<Long> insertAll(List<MailboxEntity> mailboxes) { return insertSyncFolders(mailboxes); }

  default int update(MailboxEntity mailbox) { return updateSyncFolder(mailbox); }

  default int remove(MailboxEntity mailbox) { return deleteSyncFolder(mailbox); }

  default int delete(long rowId) { return deleteSyncFolderById(rowId); }

  default int updateWaitCount(long rowId, long lastSynced, long approvalWaitCount) {
    return updateSyncState(rowId, lastSynced, approvalWaitCount);
  }
}
