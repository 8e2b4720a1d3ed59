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
  int updateLastSyncedByTypes(int[] types, long lastSynced);
  int updateSyncState(long syncFolderId, long lastSynced, long approvalWaitCount);
  List<MailboxState> getMailboxes(long accountId);
  MailboxEntity getSyncFolderByRowId(long syncFolderId);
  MailboxEntity getSyncFolderByMailbox(long accountId, long mailboxId);
}
